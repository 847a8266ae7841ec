/*
 * Lets the user enter one or more parent-customer rows, each holding a chosen parent customer, the
 * products that parent distributes and the subset purchased from it. Each row's views and data sit
 * at the same index in several parallel linked lists and at the same child index of the group
 * layout, and flag holds the last index. Picking a customer or products opens another activity:
 * clickFlag and clickPro remember which row the result belongs to, and a customer pick starts a
 * network fetch of that parent's products. Rows are serialised on save and rebuilt on restore, and
 * getCallBack hands them to a caller only when every row is complete.
 */
package com.quavoro.qyngapp.ui.app.info.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.ui.app.DepartProductChooseActivity;
import com.quavoro.qyngapp.utils.ViewIdUtil;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.bean.crm.ChannelTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.crm.CustomerParentsAddModel;
import com.quavoro.qyngcom.bean.crm.CustomerProductModel;
import com.quavoro.qyngcom.bean.crm.CustomerSearchTypeEnum;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.crm.SearchCustomerActivity;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomerDepartFragment extends BaseFragment {

    /**
     * Index of the last row, so the row count is flag + 1; -1 means no rows yet, and every add or
     * delete moves it by one.
     */
    private int flag = -1;
    private LinearLayout llDepartGroup;
    /**
     * Parallel per-row lists: index i in each of them, and child i of llDepartGroup, describe the
     * same row, so every insert and removal must touch all of them at the same index.
     */
    private LinkedList<TextView> deleteViewList, tvDepartList, tvDistributionProductList, tvPurchasedProductList;
    private LinkedList<Integer> departIdList;
    private LinkedList<List<CustomerProductModel>> proList;//所有的分销产品的集合
    private LinkedList<List<CustomerProductModel>> proSaleList;//进货产品的集合
    private LinkedList<String> channelList;//渠道集合

    /**
     * Row whose customer search is pending, set before launching the search and read again when
     * the result or the product fetch comes back.
     */
    private int clickFlag = 0;
    private int clickPro = 0;//点击进货时的flag
    /**
     * Passed to ChannelTypeEnum.valueOf on search clicks and on search results, so it must equal a
     * constant name of that enum.
     */
    private String channelType = "县级商";
    /**
     * Scratch values filled by getTextData for one row and read right after by its caller.
     */
    private List<CustomerProductModel> saleProModelList;
    private int parCustomerId;

    @Override
    protected void initView() {
        llDepartGroup = (LinearLayout) findViewById(R.id.ll_depart_group);

        LinearLayout llAdd = (LinearLayout) findViewById(R.id.ll_add);
        RefreshLayout refreshView = (RefreshLayout) findViewById(R.id.refresh_view);
        refreshView.setEnabled(false);


        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAllData stops at the first incomplete row and shows a toast, so a new row is
                // appended only when all existing rows are filled in.
                if (isAllData()) {
                    addDepartView(null);
                }

            }
        });

        // The lists are created before the first addDepartView call, which inserts into them.
        deleteViewList = new LinkedList<>();
        tvDepartList = new LinkedList<>();
        tvDistributionProductList = new LinkedList<>();
        tvPurchasedProductList = new LinkedList<>();
        departIdList = new LinkedList<>();
        proList = new LinkedList<>();
        proSaleList = new LinkedList<>();
        channelList = new LinkedList<>();
        saleProModelList = new ArrayList<>();
        addDepartView(null);

        // The "type" argument, when arguments exist, replaces the default channel type; the first
        // row is already added, but the value is only read later, on clicks and results.
        Bundle arguments = getArguments();
        if (arguments != null) {
            channelType = arguments.getString("type");
        }


    }

    private String strDepart, strDisPro, strPurPro, strChannel;

    /**
     * @param model 父客户
     */
    private void addDepartView(CustomerParentsAddModel model) {
        // The new row goes at index flag + 1 of the group and of every list, which is always the
        // end because flag is the last index.
        flag++;
        ArrayList<CustomerProductModel> available = new ArrayList<>();
        ArrayList<CustomerProductModel> purchase = new ArrayList<>();


        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_customer_depart_add, null);
        LinearLayout llDepartItem = (LinearLayout) inflate.findViewById(R.id.ll_depart_item);
        llDepartGroup.addView(llDepartItem, flag);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llDepartItem.getLayoutParams();
        // The margin is in pixels and separates stacked rows.
        layoutParams.topMargin = 20;
        llDepartItem.setLayoutParams(layoutParams);

        // The row's views are found by layout id from the fragment, not from inflate; each then
        // gets a fresh id, so the layout ids survive only in the newest row and the next lookup
        // cannot match an earlier row's views.
        final TextView tvDepart = (TextView) findViewById(R.id.tv_depart_customer_add);
        final TextView tvDistributionProduct = (TextView) findViewById(R.id.tv_depart_distribution_products);
        final TextView tvPurchasedProduct = (TextView) findViewById(R.id.tv_depart_purchased_products);
        final TextView tvDelete = (TextView) findViewById(R.id.tv_depart_delete);
        tvDepart.setId(ViewIdUtil.generateViewId());
        tvDistributionProduct.setId(ViewIdUtil.generateViewId());
        tvPurchasedProduct.setId(ViewIdUtil.generateViewId());
        tvDelete.setId(ViewIdUtil.generateViewId());
        // A new empty row has customer id 0 and an empty channel; a restored row takes both, and
        // the name, from the saved model. This local channelType hides the field.
        int customerId = 0;
        String channelType = "";
        if (model != null) {
            channelType = model.getChannelType();
            customerId = model.getCustomerId();
            tvDepart.setText(model.getCustomerName());
        }

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The last remaining row cannot be deleted; for others the index is found by
                // comparing view identity.
                if (deleteViewList.size() > 1) {
                    for (int i = 0; i < deleteViewList.size(); i++) {
                        if (v == deleteViewList.get(i)) {

                            // An empty row is removed at once; a row with any text is removed only
                            // after the confirm dialog's onSure.
                            if (isRowEmpty(i)) {
                                deleteView(v);
                            } else {
                                AlertDialogUtil.confirmDialog(ac, "删除确认", "确定删除该组数据？", new AlertDialogUtil.onAlertDialogListener() {
                                    @Override
                                    public void onSure() {
                                        deleteView(v);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                        }
                    }
                } else {

                    ToastUtil.showShort("不可删除");
                }
            }
        });
        //跳转查找客户界面
        tvDepart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row is found by view identity, since rows shift position after deletions.
                for (int i = 0; i < tvDepartList.size(); i++) {
                    if (v == tvDepartList.get(i)) {
                        clickFlag = i;
                    }
                }

                Intent intent = new Intent(ac, SearchCustomerActivity.class);

                // Uses the fragment's channel type, not the row's local one, so every search is
                // limited to the same channel.
                intent.putExtra("intent_key_channel_type", ChannelTypeEnum.valueOf(AddCustomerDepartFragment.this.channelType));
                intent.putExtra("intent_key_search_type", CustomerSearchTypeEnum.SEARCH_TYPE_EDIT);//选择或者编辑
                ArrayList<Integer> checkedIds = new ArrayList<>();
                // Sends the row's current parent id (0 for an unpicked row) as the pre-checked
                // customer.
                checkedIds.add(departIdList.get(clickFlag));
                intent.putExtra("intent_key_check_customer_ids", checkedIds);
                startActivityForResult(intent, 10001);
            }
        });
        //跳转进货商品选择界面
        tvPurchasedProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < tvPurchasedProductList.size(); i++) {
                    if (v == tvPurchasedProductList.get(i)) {
                        clickPro = i;
                    }
                }
                // Products can be chosen only after a parent is picked and its distributed
                // products are shown.
                if (MTextUtils.isEmpty(tvDepartList.get(clickPro).getText().toString())) {
                    ToastUtil.showShort("请先选择上级客户");
                } else if (MTextUtils.isEmpty(tvDistributionProductList.get(clickPro).getText().toString())) {
                    ToastUtil.showShort("上级客户销售产品为空，请重新选择上级客户或联系业务员");
                } else {

                    //赋值操作
                    for (int i = 0; i < proList.get(clickPro).size(); i++) {
                        // Every product is unticked, then ticked again when its name equals the
                        // name of an already purchased product; when the purchased text is empty
                        // all stay unticked.
                        proList.get(clickPro).get(i).setChecked(false);
                        if (!MTextUtils.isEmpty(tvPurchasedProductList.get(clickPro).getText().toString())) {
                            for (int j = 0; j < proSaleList.get(clickPro).size(); j++) {
                                if (proList.get(clickPro).get(i).getPro_Name().equals(proSaleList.get(clickPro).get(j).getPro_Name())) {
                                    proList.get(clickPro).get(i).setChecked(true);
                                }
                            }
                        }
                    }

                    Intent intent = new Intent(ac, DepartProductChooseActivity.class);
                    intent.putExtra(DepartProductChooseActivity.PRO_ALL_DATA_GET_KEY, (Serializable) proList.get(clickPro));
                    intent.putExtra(DepartProductChooseActivity.PRO_SELECT_DATA_GET_KEY, (Serializable) proSaleList.get(clickPro));
                    // Besides this row's lists, the purchased lists of all rows are passed too.
                    intent.putExtra(DepartProductChooseActivity.PRO_SELECT_DATA_ALL, proSaleList);
                    startActivityForResult(intent, DepartProductChooseActivity.INTENT_CODE);
                }

            }
        });
        // Recorded at the same index as the view just added to the group, keeping lists and
        // children aligned.
        deleteViewList.add(flag, tvDelete);
        tvDepartList.add(flag, tvDepart);
        tvDistributionProductList.add(flag, tvDistributionProduct);
        tvPurchasedProductList.add(flag, tvPurchasedProduct);
        departIdList.add(flag, customerId);
        channelList.add(flag, channelType);
        proList.add(flag, available);
        proSaleList.add(flag, purchase);

    }


    /**
     * 该组是否尚未录入任何数据
     */
    private boolean isRowEmpty(int i) {

        // True only when all three texts are empty; any one filled text makes the row count as
        // entered.
        String srtDepart = tvDepartList.get(i).getText().toString();
        String strDistribution = tvDistributionProductList.get(i).getText().toString();
        String strPurchased = tvPurchasedProductList.get(i).getText().toString();
        if (!TextUtils.isEmpty(srtDepart)) {
            return false;
        }
        if (!TextUtils.isEmpty(strDistribution)) {
            return false;
        }
        if (!TextUtils.isEmpty(strPurchased)) {
            return false;
        }

        return true;
    }

    /**
     * 读取第i组的录入信息
     */
    private void getTextData(int i) {
        // Loads row i into the shared scratch fields, overwriting whatever row was loaded before.
        strDepart = tvDepartList.get(i).getText().toString();
        strDisPro = tvDistributionProductList.get(i).getText().toString();
        strPurPro = tvPurchasedProductList.get(i).getText().toString();
        strChannel = channelList.get(i);
        saleProModelList = proSaleList.get(i);
        parCustomerId = departIdList.get(i);
    }

    /**
     * @return 单组是否填写完整
     */
    private boolean isDataInputAll(int i) {

        // Checked in order parent, distributed products, purchased products; only the first gap is
        // reported, with a 1-based row number, so i = 0 shows group 1.
        getTextData(i);
        if (MTextUtils.isEmpty(strDepart)) {
            ToastUtil.showShort("第" + (i + 1) + "组请选择上级客户");
            return false;
        }
        if (MTextUtils.isEmpty(strDisPro)) {
            ToastUtil.showShort("第" + (i + 1) + "组经销产品为空，请重新选择上级客户");
            return false;
        }
        if (MTextUtils.isEmpty(strPurPro)) {
            ToastUtil.showShort("第" + (i + 1) + "组请选择进货产品");
            return false;
        }

        return true;

    }

    /**
     * @return 所有信息是否录入完整
     */
    private boolean isAllData() {
        // Runs over rows 0 to flag inclusive and returns at the first failing row, so at most one
        // toast appears.
        for (int i = 0; i <= flag; i++) {
            if (!isDataInputAll(i)) {

                return false;
            }
        }
        return true;
    }

    /**
     * 获取所有输入框的文本内容
     *
     * @return 返回每个上级客户的 名字，分销产品，进货产品
     */
    private ArrayList<CustomerParentsAddModel> getDepartDatas() {
        // One model per row in row order, built without any validation.
        ArrayList<CustomerParentsAddModel> customerVisitTaskModels = new ArrayList<>();
        for (int i = 0; i <= flag; i++) {

            getTextData(i);
            CustomerParentsAddModel customerVisitModel = new CustomerParentsAddModel();

            customerVisitModel.setChannelType(strChannel);
            customerVisitModel.setCustomerName(strDepart);
            customerVisitModel.setSaleProList(saleProModelList);
            customerVisitModel.setCustomerId(parCustomerId);

            customerVisitTaskModels.add(customerVisitModel);
        }

        return customerVisitTaskModels;
    }

    /**
     * 获取所有输入框的文本内容 并且不验证 数据是否为空
     *
     * @return 返回每个上级客户的 名字，分销产品，进货产品
     */
    private ArrayList<CustomerParentsAddModel> getSaveDepartDatas() {
        ArrayList<CustomerParentsAddModel> customerVisitTaskModels = new ArrayList<>();
        for (int i = 0; i <= flag; i++) {

            getTextData(i);
            // Unlike getDepartDatas, the full distributed list is kept as well, so a restore can
            // rebuild the distributed text.
            List<CustomerProductModel> customerProductModels = proList.get(i);

            CustomerParentsAddModel customerVisitModel = new CustomerParentsAddModel();

            customerVisitModel.setChannelType(strChannel);
            customerVisitModel.setCustomerName(strDepart);
            customerVisitModel.setSaleProList(saleProModelList);
            customerVisitModel.setAllProList(customerProductModels);
            customerVisitModel.setCustomerId(parCustomerId);

            customerVisitTaskModels.add(customerVisitModel);
        }

        return customerVisitTaskModels;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The click indices are saved too, so a result that arrives after recreation still goes to
        // the right row.
        outState.putSerializable("datas", getSaveDepartDatas());
        outState.putString("channelType", channelType);
        outState.putInt("clickFlag", clickFlag);
        outState.putInt("clickPro", clickPro);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            ArrayList<?> customerParentsAddModel = (ArrayList<?>) savedInstanceState.getSerializable("datas");
            if (null != customerParentsAddModel) {
                // All rows are dropped and rebuilt from the saved models; flag is reset so
                // addDepartView starts again at index 0.
                flag = -1;

                deleteViewList.clear();
                tvDepartList.clear();
                tvDistributionProductList.clear();
                tvPurchasedProductList.clear();
                departIdList.clear();
                channelList.clear();
                proList.clear();
                proSaleList.clear();
                llDepartGroup.removeAllViews();

                for (CustomerParentsAddModel model : ((ArrayList<CustomerParentsAddModel>) customerParentsAddModel)) {
                    addDepartView(model);
                }

                // Distributed products are set first because setProductsData blanks the purchased
                // text and list; running the purchased pass first would wipe it.
                for (int i = 0; i < customerParentsAddModel.size(); i++) {
                    clickFlag = i;
                    setProductsData(((CustomerParentsAddModel) customerParentsAddModel.get(i)).getAllProList());
                }

                // setProData writes to clickPro, so the index is pointed at each row in turn.
                for (int i = 0; i < customerParentsAddModel.size(); i++) {
                    clickPro = i;
                    setProData(((CustomerParentsAddModel) customerParentsAddModel.get(i)).getSaleProList());
                }

            }
            // The saved indices overwrite the values the loops above left behind.
            channelType = savedInstanceState.getString("channelType");
            clickFlag = savedInstanceState.getInt("clickFlag", 0);
            clickPro = savedInstanceState.getInt("clickPro", 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            // Only the first selected customer is used.
            List<CustomerModel> customerModels = (List<CustomerModel>) data.getSerializableExtra("result_selected_key");
            if (null != customerModels && customerModels.size() > 0) {
                CustomerModel model = customerModels.get(0);

                // (Only the duplicate rule is added here.) The retailer check depends on valueOf,
                // so channelType must name an enum constant.
                if (ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.零售商 && model.getCustomerId() == 1) {//零售商不可选择ID为1的上级客户
                    ToastUtil.showShort("零售商的上级客户不可以选择样例公司，请重新选择");
                } else if (departIdList.contains(model.getCustomerId()) && departIdList.get(clickFlag) != model.getCustomerId()) {
                    ToastUtil.showShort("不可添加相同的上级客户，请重新选择");
                } else {
                    tvDepartList.get(clickFlag).setText(model.getCustomerName());

                    departIdList.set(clickFlag, model.getCustomerId());
                    channelList.set(clickFlag, model.getChannelType());
                    // The row's name, id and channel change at once; its product texts change only
                    // when the fetch returns.
                    getProByCustomerId(model.getCustomerId());
                }
            }

        } else if (requestCode == DepartProductChooseActivity.INTENT_CODE && resultCode == DepartProductChooseActivity.INTENT_RESULT_CODE) {
            // A null list leaves the row unchanged, because setProData returns early.
            List<CustomerProductModel> productModels = (List<CustomerProductModel>) data.getSerializableExtra(DepartProductChooseActivity.PRO_LIST_BACK_KEY);
            setProData(productModels);

        }

    }

    /**
     * Joins the product names with "、", so A and B become "A、B", and writes them into row
     * clickFlag. The row's purchased text and list are cleared because earlier picks belonged to
     * the previous product list.
     */
    private void setProductsData(List<CustomerProductModel> datas) {

        StringBuilder availStringBuilder = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            availStringBuilder.append(datas.get(i).getPro_Name());
            if (i != datas.size() - 1) {
                availStringBuilder.append("、");
            }
        }
        // For parent id 1 a fixed text replaces the joined names; an empty list gives an empty
        // text, which later blocks product choice and validation for the row.
        if (departIdList.get(clickFlag) == 1) {//上级客户ID为1时，销售产品为所有
            tvDistributionProductList.get(clickFlag).setText("所有");
        } else {
            tvDistributionProductList.get(clickFlag).setText(availStringBuilder.toString());
        }
        proList.set(clickFlag, datas);
        tvPurchasedProductList.get(clickFlag).setText("");
        proSaleList.get(clickFlag).clear();
    }

    /**
     * Writes the joined names of the chosen products into row clickPro and makes that list the
     * row's purchased selection.
     */
    private void setProData(List<CustomerProductModel> productModels) {
        if (productModels == null) {
            return;
        }
        StringBuilder purStringBuilder = new StringBuilder();
        for (int i = 0; i < productModels.size(); i++) {
            purStringBuilder.append(productModels.get(i).getPro_Name());
            if (i != productModels.size() - 1) {
                purStringBuilder.append("、");
            }
        }
        tvPurchasedProductList.get(clickPro).setText(purStringBuilder.toString());
        proSaleList.set(clickPro, productModels);
    }


    /**
     * Receives one model per row, in row order, once all rows pass validation.
     */
    public interface CallBack {
        /**
         * 返回当前界面的 上级客户的 信息 的集合
         */
        void getNext(List<CustomerParentsAddModel> datas);
    }

    /**
     * 当更改上级客户后请求网络 获取相关的产品信息
     */
    private void getProByCustomerId(int customerId) {
        // The request body is a single "data" parameter holding the JSON object {"CustomerId":
        // id}.
        setRefreshing(true);
        String url = API.Customer.getProListByCustomerId();
        HttpManagerS builder = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        JSONObject object = new JSONObject();
        try {
            object.put("CustomerId", customerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("data", object.toString());
        builder.send(url, params, new RequestCallBack<NetBean<CustomerProductModel, CustomerProductModel>>() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(NetBean<CustomerProductModel, CustomerProductModel> result) {
                // The result lands in whatever row clickFlag points to when the response arrives.
                if (result.isOk()) {
                    ArrayList<CustomerProductModel> datas = result.getDatas();
                    setProductsData(datas);
                } else {
                    ToastUtil.showShort(result.getInfo());
                    // Only the two texts are blanked, which is enough to make this row fail
                    // validation.
                    tvDistributionProductList.get(clickFlag).setText("");
                    tvPurchasedProductList.get(clickFlag).setText("");

                }

            }

            @Override
            public void onFailure(Exception exception, String msg) {
                super.onFailure(exception, msg);
                // The indicator is turned off on failure and again in onFinished; onSuccess itself
                // does not turn it off.
                setRefreshing(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();

                setRefreshing(false);
            }
        });

    }

    /**
     * 移除指定的集合元素
     *
     * @param view 被点击的删除按钮
     */
    private void deleteView(View view) {
        // The index is found by view identity, and nothing happens when the view is not in the
        // list.
        if (view != null) {
            int index = -1;
            for (int i = 0; i < deleteViewList.size(); i++) {
                if (deleteViewList.get(i) == view) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                deleteViewList.remove(index);
                tvDepartList.remove(index);
                tvDistributionProductList.remove(index);
                tvPurchasedProductList.remove(index);
                // The group child is removed at the same index as the list entries, which holds
                // because rows are always appended at the end.
                llDepartGroup.removeViewAt(index);
                departIdList.remove(index);
                proList.remove(index);
                proSaleList.remove(index);
                channelList.remove(index);
                // Keeps flag equal to the row count minus one.
                --flag;
            }
        }
    }


    public void getCallBack(CallBack callBack) {
        // The data is gathered before validation, but the callback runs only when isAllData
        // passes; otherwise the user sees the toast for the first incomplete row and the callback
        // is not called.
        ArrayList<CustomerParentsAddModel> datas = getDepartDatas();
        if (isAllData()) {
            callBack.getNext(datas);
        }
    }

    @Override
    protected int initViewLayoutId() {
        // Layout that holds the row group, the add button and the refresh view looked up in
        // initView.
        return R.layout.fragment_customer_depart_add;
    }

}
