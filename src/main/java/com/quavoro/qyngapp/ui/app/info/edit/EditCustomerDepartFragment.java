/*
 * Shows and edits the parent customers ("上级客户") of one customer as a stack of row views, then
 * submits them to the server. Each row keeps its data at the same index in several parallel lists,
 * and flag holds the last row index. Loading goes getDepartList → reSetUi → setDepartData →
 * addDepartView per parent, then checkOptionMenu applies the returned operation type. Picking a
 * parent row goes SearchCustomerActivity → onActivityResult → getProByCustomerId, and picking
 * purchased products goes DepartProductChooseActivity → onActivityResult. Submitting goes
 * isAllData → setDataModel → isSame comparison → setDepartInfo, which reloads on success.
 */
package com.quavoro.qyngapp.ui.app.info.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.ui.app.DepartProductChooseActivity;
import com.quavoro.qyngapp.utils.ViewIdUtil;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.bean.crm.ChannelTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerEditDepartModel;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.crm.CustomerParentsAddModel;
import com.quavoro.qyngcom.bean.crm.CustomerProductModel;
import com.quavoro.qyngcom.bean.crm.CustomerSearchTypeEnum;
import com.quavoro.qyngcom.bean.crm.DataSubmitTypeModel;
import com.quavoro.qyngcom.bean.crm.OperationTypeEnum;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.crm.SearchCustomerActivity;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs fragment arguments with "id", a numeric customer id, and "type", the name of a
 * ChannelTypeEnum constant, before initView runs.
 */
public class EditCustomerDepartFragment extends BaseFragment {

    private LinearLayout llDepartGroup;
    private LinearLayout llAdd;
    private RefreshLayout refreshView;
    /**
     * 组的标识，删除从0开始
     */
    private int flag;
    /**
     * Set from each load response; checkOptionMenu maps four OperationTypeEnum codes to menu state
     * and row enabling, and the submit item reads it to decide whether to confirm first.
     */
    private int operationType;

    /**
     * The eight LinkedLists below are parallel: index i in each describes the i-th child of
     * llDepartGroup, so every add, remove and clear must touch all of them together.
     */
    private LinkedList<TextView> deleteViewList;
    private LinkedList<TextView> tvDepartList;
    private LinkedList<TextView> tvDistributionProductList;
    private LinkedList<TextView> tvPurchasedProductList;
    /**
     * All products the row's chosen parent sells, filled from the load response or from
     * getProByCustomerId.
     */
    private LinkedList<List<CustomerProductModel>> proList;
    /**
     * Products chosen as purchased for each row; these list objects are handed directly into the
     * submitted models.
     */
    private LinkedList<List<CustomerProductModel>> proSaleList;
    /**
     * Scratch slot written by getTextData; holds a reference to one row's list in proSaleList, not
     * a copy.
     */
    private List<CustomerProductModel> saleProModelList;
    private List<CustomerParentsAddModel> customerParentsAddModels;
    /**
     * Snapshot from the last successful load, compared through isSame against the edited state to
     * detect changes; null until the first load succeeds.
     */
    private CustomerEditDepartModel customerEditDepartModel;
    private String customerId;
    /**
     * Index of the row whose parent selector was tapped last; onActivityResult and the product
     * request callback both write to that row.
     */
    private int clickFlag;
    /**
     * 点击进货产品位置的标志
     */
    private int clickPro;

    /**
     * Kept from onPrepareOptionsMenu so checkOptionMenu can update the menu when a load response
     * arrives later.
     */
    private Menu aMenu;

    /**
     * Scratch values filled by getTextData(i) for one row at a time and read straight after by
     * setDataModel or isDataInputAll.
     */
    private String strDepart;
    private String strChannel;
    private String strDisPro;
    private String strPurPro;
    private int strParentId;

    /**
     * Parent customer id per row; 0 marks a row with no parent chosen yet, and id 1 is shown with
     * "所有" as its distribution products.
     */
    private LinkedList<Integer> departIdList;
    private LinkedList<String> channelList;

    /**
     * Must equal a ChannelTypeEnum constant name, since the parent selector calls
     * ChannelTypeEnum.valueOf on it and would throw otherwise.
     */
    private String channelType;


    /**
     * The default channel type is replaced in initView by the "type" argument.
     */
    public EditCustomerDepartFragment() {
        clickFlag = 0;
        clickPro = 0;
        channelType = "县级商";
    }

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_depart_add;
    }

    @Override
    protected void initView() {
        llDepartGroup = (LinearLayout) findViewById(R.id.ll_depart_group);
        llAdd = (LinearLayout) findViewById(R.id.ll_add);
        refreshView = (RefreshLayout) findViewById(R.id.refresh_view);

        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called and the submit item
        // appears.
        setHasOptionsMenu(true);

        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new empty row is added only when every existing row is complete; isAllData has
                // already shown a toast for the first incomplete row.
                if (isAllData()) {
                    addDepartView(null);
                }
            }
        });

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });

        // With no rows flag is -1, so the first addDepartView makes it 0 and loops running to flag
        // cover every row.
        flag = -1;//设置标识从0开始
        deleteViewList = new LinkedList<>();
        tvDepartList = new LinkedList<>();
        tvDistributionProductList = new LinkedList<>();
        tvPurchasedProductList = new LinkedList<>();
        departIdList = new LinkedList<>();
        channelList = new LinkedList<>();
        proList = new LinkedList<>();
        proSaleList = new LinkedList<>();
        saleProModelList = new ArrayList<>();
        customerParentsAddModels = new ArrayList<>();

        // Throws if arguments are missing, and Integer.parseInt throws NumberFormatException for a
        // non-numeric "id".
        Bundle bundle = getArguments();
        customerId = bundle.getString("id");
        channelType = bundle.getString("type");

        // A load clears and rebuilds every row, so pull-to-refresh drops unsaved edits.
        getDepartList(Integer.parseInt(customerId));
    }

    @Override
    public void onRefreshData() {
        getDepartList(Integer.parseInt(customerId));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item is added before super so the fragment's own item is present whatever the
        // superclass adds.
        addMenuItem(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void addMenuItem(Menu menu) {
        // Item id 0; checkOptionMenu later sets its title and state by looping over all items of
        // the menu.
        MenuItem menuItem = menu.add(0, 0, 0, "提交");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Rows are validated before submitting; the new model is built from the current
                // rows and compared with the last loaded snapshot.
                if (isAllData()) {
                    setDataModel();
                    final CustomerEditDepartModel customerEditDepartModel = new CustomerEditDepartModel();
                    customerEditDepartModel.setCustomerId(Integer.parseInt(customerId));
                    customerEditDepartModel.setParentCustomers(customerParentsAddModels);

                    // Submitting needs a prior successful load: customerEditDepartModel is
                    // dereferenced here without a null check.
                    if (!EditCustomerDepartFragment.this.customerEditDepartModel.isSame(customerEditDepartModel)) {
                        // In the "can submit for approval" state the user confirms first, because
                        // the change goes through approval; in the other enabled state it is sent
                        // directly.
                        if (operationType == OperationTypeEnum.OPERATION_TYPE_CAN_BY_CHECK.code) {

                            AlertDialogUtil.confirmDialog(ac, "提示", "提交后将进入审批流程，审批通过后生效，确定要提交吗？", new AlertDialogUtil.onAlertDialogListener() {
                                @Override
                                public void onSure() {
                                    setDepartInfo(customerEditDepartModel);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            });

                        } else {
                            setDepartInfo(customerEditDepartModel);
                        }
                    } else {
                        // Nothing is sent when isSame reports the edited rows match the loaded
                        // ones.
                        ToastUtil.showShort("数据未改变，无需提交");
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Called when the menu is prepared; the reference is stored so a later load response can
        // restyle the same menu.
        this.aMenu = menu;
        checkOptionMenu();
        super.onPrepareOptionsMenu(menu);
    }

    private void checkOptionMenu() {
        // Load responses can arrive before the menu exists, in which case the menu is styled when
        // onPrepareOptionsMenu runs.
        if (aMenu == null) {
            return;
        }

        // Codes other than these four leave the menu and the row views unchanged.
        if (operationType == OperationTypeEnum.OPERATION_TYPE_NORMAL.code) {
            //正常
            for (int i = 0; i < aMenu.size(); i++) {
                aMenu.getItem(i).setVisible(true);
                aMenu.getItem(i).setEnabled(true);
                aMenu.getItem(i).setTitle("保存");
            }

            setViewEnable(true);

        } else if (operationType == OperationTypeEnum.OPERATION_TYPE_CHECKING.code) {
            //审批中
            for (int i = 0; i < aMenu.size(); i++) {
                aMenu.getItem(i).setVisible(true);
                aMenu.getItem(i).setEnabled(false);
                aMenu.getItem(i).setTitle("审核中");
            }

            setViewEnable(false);

        } else if (operationType == OperationTypeEnum.OPERATION_TYPE_NO.code) {
            //不可操作
            for (int i = 0; i < aMenu.size(); i++) {
                aMenu.getItem(i).setVisible(false);
                aMenu.getItem(i).setEnabled(false);
                aMenu.getItem(i).setTitle("");
            }

            setViewEnable(false);
        } else if (operationType == OperationTypeEnum.OPERATION_TYPE_CAN_BY_CHECK.code) {
            //可提交审批
            for (int i = 0; i < aMenu.size(); i++) {
                aMenu.getItem(i).setVisible(true);
                aMenu.getItem(i).setEnabled(true);
                aMenu.getItem(i).setTitle("提交");
            }

            setViewEnable(true);
        }
    }

    /**
     * Distribution product views are left out because they only display the parent's products and
     * have no click handler.
     */
    private void setViewEnable(boolean enable) {
        llAdd.setEnabled(enable);
        for (int i = 0; i < tvDepartList.size(); i++) {
            tvDepartList.get(i).setEnabled(enable);
        }
        for (int i = 0; i < tvPurchasedProductList.size(); i++) {
            tvPurchasedProductList.get(i).setEnabled(enable);
        }
        for (int i = 0; i < deleteViewList.size(); i++) {
            deleteViewList.get(i).setEnabled(enable);
        }
    }

    private void setDataModel() {
        // Rebuilt from scratch each time; with flag at -1 the result is an empty list.
        customerParentsAddModels.clear();
        // Each model gets the row's own proSaleList object, so later edits to that list also
        // change the built model.
        for (int i = 0; i <= flag; i++) {
            getTextData(i);
            CustomerParentsAddModel customerParentsAddModel = new CustomerParentsAddModel();
            customerParentsAddModel.setChannelType(strChannel);
            customerParentsAddModel.setCustomerName(strDepart);
            customerParentsAddModel.setSaleProList(saleProModelList);
            customerParentsAddModel.setCustomerId(strParentId);
            customerParentsAddModels.add(customerParentsAddModel);
        }
    }

    private void getTextData(int i) {
        // Reads one row into the shared scratch fields; i must be within 0..flag or the list get
        // calls throw.
        strDepart = tvDepartList.get(i).getText().toString();
        strDisPro = tvDistributionProductList.get(i).getText().toString();
        strPurPro = tvPurchasedProductList.get(i).getText().toString();
        strChannel = channelList.get(i);
        saleProModelList = proSaleList.get(i);
        strParentId = departIdList.get(i);
    }

    /**
     * 判断所有的TextView是否都有值
     *
     * @param i
     * @return true有值，false没有值
     */
    private boolean isDataInputAll(int i) {
        // Checks in order parent name, distribution products, purchased products, and the toast
        // gives a one-based row number, e.g. row index 2 shows "第3组".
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

    private boolean isAllData() {
        boolean allComplete = true;
        // Stops at the first incomplete row so only one toast appears; with no rows it returns
        // true.
        for (int i = 0; i <= this.flag; i++) {
            if (!isDataInputAll(i)) {
                allComplete = false;
                break;
            } else {
                continue;
            }
        }
        return allComplete;
    }

    /**
     * 获取数据
     *
     * @param customerId 客户ID
     */
    private void getDepartList(int customerId) {
        // The spinner is turned off again in both onFailure and onFinished.
        refreshView.setRefreshing(true);
        String url = API.Customer.getEditParentCustomer();
        HttpManagerS.Builder httpManagerBuilder = new HttpManagerS.Builder();
        HttpManagerS httpManager = httpManagerBuilder.build();
        RequestParams params = HttpManagerS.params();

        // The request body is a single "data" form field holding JSON such as {"CustomerId":42}.
        JSONObject json = new JSONObject();
        try {
            json.put("CustomerId", customerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("data", json.toString());

        httpManager.send(url, params, new RequestCallBack<NetBean<CustomerEditDepartModel, CustomerEditDepartModel>>() {
            @Override
            public void onSuccess(NetBean<CustomerEditDepartModel, CustomerEditDepartModel> result) {
                if (result.isOk()) {
                    // Rows are cleared only after a successful response, so a failed reload keeps
                    // the current rows on screen.
                    reSetUi();
                    customerEditDepartModel = result.getData();
                    setDepartData(customerEditDepartModel.getParentCustomers());
                    operationType = customerEditDepartModel.getOperationType();
                    checkOptionMenu();
                } else {
                    ToastUtil.showShort(result.getInfo());
                }
            }

            @Override
            public void onFailure(Exception ex, String errorMsg) {
                // Stopping the spinner here as well as in onFinished keeps it off even if only
                // onFailure is delivered.
                super.onFailure(ex, errorMsg);
                refreshView.setRefreshing(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                refreshView.setRefreshing(false);
            }
        });
    }

    /**
     * 添加数据
     *
     * @param list 上级客户数据
     */
    private void setDepartData(List<CustomerParentsAddModel> list) {
        // Rows are added in response order, so index i in the parallel lists matches the i-th
        // parent returned.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                addDepartView(list.get(i));
            }
        }
    }

    /**
     * 添加视图
     * 如果传入的Model==null则添加空的View
     *
     * @param customerParentsAddModel model
     */
    private void addDepartView(CustomerParentsAddModel customerParentsAddModel) {
        // flag is incremented first and then used as the insert index, appending the row after the
        // existing ones in both the layout and the lists.
        flag++;
        List<CustomerProductModel> productModelList = new ArrayList<>();
        List<CustomerProductModel> saleProList = new ArrayList<>();

        // Inflated with no parent, so the layout params are created by addView below; that is why
        // they can be read and cast after adding.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_customer_depart_add, null);
        LinearLayout llDepartView = (LinearLayout) view.findViewById(R.id.ll_depart_item);
        llDepartGroup.addView(llDepartView, flag);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llDepartView.getLayoutParams();
        // Adds 20 px of space above each row.
        layoutParams.topMargin = 20;
        llDepartView.setLayoutParams(layoutParams);

        // Views are looked up by their layout ids through the fragment; each one then receives a
        // fresh generated id, so those layout ids stop matching this row before the next row is
        // added and looked up.
        TextView tvDepart = (TextView) findViewById(R.id.tv_depart_customer_add);
        TextView tvDistribution = (TextView) findViewById(R.id.tv_depart_distribution_products);
        TextView tvPurchase = (TextView) findViewById(R.id.tv_depart_purchased_products);
        TextView tvDelete = (TextView) findViewById(R.id.tv_depart_delete);

        tvDepart.setId(ViewIdUtil.generateViewId());
        tvDistribution.setId(ViewIdUtil.generateViewId());
        tvPurchase.setId(ViewIdUtil.generateViewId());
        tvDelete.setId(ViewIdUtil.generateViewId());

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The last remaining row cannot be deleted; otherwise the tapped delete view is
                // matched to its row index.
                if (deleteViewList.size() > 1) {
                    for (int i = 0; i < deleteViewList.size(); i++) {
                        if (v == deleteViewList.get(i)) {
                            // An empty row is removed at once, and a row holding any text asks for
                            // confirmation first.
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

        tvDepart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view is matched by identity to find its row index, stored in
                // clickFlag for onActivityResult.
                for (int i = 0; i < tvDepartList.size(); i++) {
                    if (v == tvDepartList.get(i)) {
                        clickFlag = i;
                    }
                }
                Intent intent = new Intent(ac, SearchCustomerActivity.class);
                // Search results return with request code 10001; the row's current parent id, 0
                // for an empty row, is passed as already checked.
                intent.putExtra("intent_key_channel_type", ChannelTypeEnum.valueOf(channelType));
                intent.putExtra("intent_key_search_type", CustomerSearchTypeEnum.SEARCH_TYPE_EDIT);

                ArrayList<Integer> checkedIds = new ArrayList<>();
                checkedIds.add(departIdList.get(clickFlag));
                intent.putExtra("intent_key_check_customer_ids", checkedIds);

                startActivityForResult(intent, 10001);
            }
        });

        tvPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < tvPurchasedProductList.size(); i++) {
                    if (v == tvPurchasedProductList.get(i)) {
                        clickPro = i;
                    }
                }

                // Products can be chosen only after the row has a parent and that parent's
                // products loaded, both judged by the text shown.
                if (MTextUtils.isEmpty(tvDepartList.get(clickPro).getText().toString())) {
                    ToastUtil.showShort("请先选择上级客户");
                } else if (MTextUtils.isEmpty(tvDistributionProductList.get(clickPro).getText().toString())) {
                    ToastUtil.showShort("上级客户销售产品为空，请重新选择上级客户或联系业务员");
                } else {

                    // Marks an item in the row's full product list as checked when its Pro_Name
                    // equals that of any chosen product, e.g. all [A, B, C] with chosen [B] checks
                    // only B.
                    for (int i = 0; i < proList.get(clickPro).size(); i++) {
                        proList.get(clickPro).get(i).setChecked(false);
                        for (int j = 0; j < proSaleList.get(clickPro).size(); j++) {
                            if (proList.get(clickPro).get(i).getPro_Name().equals(proSaleList.get(clickPro).get(j).getPro_Name())) {
                                proList.get(clickPro).get(i).setChecked(true);
                            }
                        }
                    }

                    Intent intent = new Intent(ac, DepartProductChooseActivity.class);
                    intent.putExtra(DepartProductChooseActivity.PRO_ALL_DATA_GET_KEY, (Serializable) proList.get(clickPro));
                    intent.putExtra(DepartProductChooseActivity.PRO_SELECT_DATA_GET_KEY, (Serializable) proSaleList.get(clickPro));
                    // The chooser also receives every row's chosen lists; the LinkedList is passed
                    // as one Serializable extra.
                    intent.putExtra(DepartProductChooseActivity.PRO_SELECT_DATA_ALL, proSaleList);
                    startActivityForResult(intent, DepartProductChooseActivity.INTENT_CODE);
                }
            }
        });

        // Placeholders: parent id 0, empty channel and empty product lists, replaced below when a
        // model is given.
        deleteViewList.add(flag, tvDelete);
        tvDepartList.add(flag, tvDepart);
        tvDistributionProductList.add(flag, tvDistribution);
        tvPurchasedProductList.add(flag, tvPurchase);
        departIdList.add(flag, 0);
        channelList.add(flag, "");
        proList.add(flag, productModelList);
        proSaleList.add(flag, saleProList);

        // A null model leaves an empty row for the user to fill in.
        if (customerParentsAddModel != null) {
            tvDepart.setText(customerParentsAddModel.getCustomerName());
            // Parent id 1 shows "所有" instead of joining its product names.
            if (customerParentsAddModel.getCustomerId() == 1) {
                tvDistribution.setText("所有");
            } else {
                tvDistribution.setText(setProductsData(customerParentsAddModel.getAllProList()));
            }
            tvPurchase.setText(setProductsData(customerParentsAddModel.getSaleProList()));
            proSaleList.set(flag, customerParentsAddModel.getSaleProList());
            proList.set(flag, customerParentsAddModel.getAllProList());
            departIdList.set(flag, customerParentsAddModel.getCustomerId());
            channelList.set(flag, customerParentsAddModel.getChannelType());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the parent search started for row clickFlag; only the first selected
        // customer is used.
        if ((requestCode == 10001) && (resultCode == Activity.RESULT_OK)) {

            List<CustomerModel> list = (List<CustomerModel>) data.getSerializableExtra("result_selected_key");

            if (list != null && list.size() > 0) {
                CustomerModel customerModel = list.get(0);
                // For a retailer customer, parent id 1 is rejected and the row is left unchanged.
                if (ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.零售商) {
                    if (customerModel.getCustomerId() == 1) {
                        ToastUtil.showShort("零售商的上级客户不可以选择示例企业，请重新选择");
                        return;
                    }
                }

                // A parent already used by another row is rejected, but choosing the same parent
                // again for the same row is allowed; e.g. ids [5, 8] with clickFlag 0 rejects 8
                // and accepts 5.
                if (departIdList.contains(customerModel.getCustomerId())) {
                    if (departIdList.get(clickFlag) != customerModel.getCustomerId()) {
                        ToastUtil.showShort("不可添加相同的上级客户，请重新选择");
                        return;
                    }
                }

                // Name, id and channel are updated at once, while distribution products come from
                // the request started next.
                tvDepartList.get(clickFlag).setText(customerModel.getCustomerName());
                departIdList.set(clickFlag, customerModel.getCustomerId());
                channelList.set(clickFlag, customerModel.getChannelType());
                // The product request also clears the row's purchased products, since they
                // belonged to the previous parent.
                getProByCustomerId(customerModel.getCustomerId());
            }
        } else if (requestCode == DepartProductChooseActivity.INTENT_CODE && resultCode == DepartProductChooseActivity.INTENT_RESULT_CODE) {
            // Result from the product chooser for row clickPro; the returned list replaces the
            // row's chosen list and its text.
            List<CustomerProductModel> list = (List<CustomerProductModel>) data.getSerializableExtra(DepartProductChooseActivity.PRO_LIST_BACK_KEY);
            tvPurchasedProductList.get(clickPro).setText(setProductsData(list));
            proSaleList.set(clickPro, list);
        }
    }

    /**
     * 上级产品列表
     *
     * @param id 上级客户ID
     */
    private void getProByCustomerId(int id) {
        // Loads the products of the parent just picked, which become that row's distribution
        // products.
        refreshView.setRefreshing(true);
        String url = API.Customer.getProListByCustomerId();
        HttpManagerS.Builder httpManagerBuilder = new HttpManagerS.Builder();
        HttpManagerS httpManager = httpManagerBuilder.build();
        RequestParams params = HttpManagerS.params();
        JSONObject json = new JSONObject();
        try {
            json.put("CustomerId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("data", json.toString());
        httpManager.send(url, params, new RequestCallBack<NetBean<CustomerProductModel, CustomerProductModel>>() {
            @Override
            public void onSuccess(NetBean<CustomerProductModel, CustomerProductModel> result) {

                if (result.isOk()) {

                    List<CustomerProductModel> productModels = result.getDatas();
                    // The row is addressed through clickFlag as it stands when the response
                    // arrives.
                    if (departIdList.get(clickFlag) == 1) {
                        tvDistributionProductList.get(clickFlag).setText("所有");
                    } else {
                        tvDistributionProductList.get(clickFlag).setText(setProductsData(productModels));
                    }

                    // The fetched list replaces the row's full list, and the chosen list is
                    // emptied in place so the user must pick purchased products again.
                    proList.set(clickFlag, productModels);
                    tvPurchasedProductList.get(clickFlag).setText("");
                    proSaleList.get(clickFlag).clear();
                } else {
                    // On a server-side error the row keeps its new parent name and id but loses
                    // all product data, which makes isDataInputAll reject it until another parent
                    // is picked.
                    tvDistributionProductList.get(clickFlag).setText("");
                    proList.get(clickFlag).clear();
                    tvPurchasedProductList.get(clickFlag).setText("");
                    proSaleList.get(clickFlag).clear();
                    ToastUtil.showShort(result.getInfo());
                }

            }

            @Override
            public void onFailure(Exception ex, String errorMsg) {
                // The spinner is stopped in both callbacks, the same as the other requests.
                super.onFailure(ex, errorMsg);
                refreshView.setRefreshing(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                refreshView.setRefreshing(false);
            }
        });
    }

    /**
     * A row counts as empty only when parent, distribution and purchased texts are all empty; any
     * text returns false.
     */
    private boolean isRowEmpty(int i) {
        String strDepart = tvDepartList.get(i).getText().toString();
        String strDisPro = tvDistributionProductList.get(i).getText().toString();
        String strPurPro = tvPurchasedProductList.get(i).getText().toString();

        if (!TextUtils.isEmpty(strDepart)) {
            return false;
        }
        if (!TextUtils.isEmpty(strDisPro)) {
            return false;
        }
        if (!TextUtils.isEmpty(strPurPro)) {
            return false;
        }

        return true;
    }

    /**
     * 删除视图
     *
     * @param view
     */
    private void deleteView(View view) {
        // Finds the row by the delete view's identity; a view not in the list leaves everything
        // unchanged.
        if (view == null) {
            return;
        }

        int id = -1;
        for (int i = 0; i < deleteViewList.size(); i++) {
            if (deleteViewList.get(i) == view) {
                id = i;
                break;
            }
        }

        // The same index is removed from every parallel list and from llDepartGroup, which stays
        // in step because rows occupy child positions 0..flag.
        if (id >= 0) {
            deleteViewList.remove(id);
            tvDepartList.remove(id);
            tvDistributionProductList.remove(id);
            tvPurchasedProductList.remove(id);
            llDepartGroup.removeViewAt(id);
            departIdList.remove(id);
            channelList.remove(id);
            proList.remove(id);
            proSaleList.remove(id);
            flag--;
        }
    }

    /**
     * 重置UI
     */
    private void reSetUi() {
        // Clears all parallel lists and row views and sets flag back to -1 before a load rebuilds
        // the rows.
        deleteViewList.clear();
        tvDepartList.clear();
        tvDistributionProductList.clear();
        tvPurchasedProductList.clear();
        departIdList.clear();
        channelList.clear();
        proList.clear();
        proSaleList.clear();
        flag = -1;
        llDepartGroup.removeAllViewsInLayout();
    }

    /**
     * Joins product names with "、", e.g. [A, B, C] gives "A、B、C" and an empty list gives empty
     * text, which the validators treat as missing.
     */
    private StringBuilder setProductsData(List<CustomerProductModel> productModels) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < productModels.size(); i++) {
            stringBuilder.append(productModels.get(i).getPro_Name());
            if (i != productModels.size() - 1) {
                stringBuilder.append("、");
            }
        }
        return stringBuilder;
    }


    /**
     * 网络传输数据
     *
     * @param data data
     */
    private void setDepartInfo(CustomerEditDepartModel data) {
        // Sends the whole model as JSON in the "data" field, and on success reloads so the rows
        // and the operation type reflect the server's state.
        refreshView.setRefreshing(true);
        String url = API.Customer.editParentCustomer();
        HttpManagerS.Builder httpManagerBuilder = new HttpManagerS.Builder();
        HttpManagerS httpManager = httpManagerBuilder.build();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("data", GsonUtils.toJSON(data));
        httpManager.send(url, params, new RequestCallBack<NetBean<DataSubmitTypeModel, DataSubmitTypeModel>>() {
            @Override
            public void onSuccess(NetBean<DataSubmitTypeModel, DataSubmitTypeModel> result) {
                // The server's info message is shown whether or not the submit succeeded.
                if (result.isOk()) {
                    getDepartList(Integer.parseInt(customerId));
                }
                ToastUtil.showShort(result.getInfo());
            }

            @Override
            public void onFailure(Exception ex, String errorMsg) {
                super.onFailure(ex, errorMsg);
                refreshView.setRefreshing(false);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                refreshView.setRefreshing(false);
            }
        });
    }

    /**
     * Builds the model from the current rows and passes the isSame result against the last loaded
     * snapshot to the callback.
     */
    public void getCallBack(CallBack callBack) {
        setDataModel();
        CustomerEditDepartModel customerEditDepartModel = new CustomerEditDepartModel();
        customerEditDepartModel.setCustomerId(Integer.parseInt(customerId));
        customerEditDepartModel.setParentCustomers(customerParentsAddModels);
        // Without a loaded snapshot the callback receives true.
        boolean isChange = true;
        if (this.customerEditDepartModel != null) {
            isChange = this.customerEditDepartModel.isSame(customerEditDepartModel);
        }
        callBack.getBaseData(isChange);
    }

    /**
     * Implemented by the caller of getCallBack to receive the comparison result.
     */
    public interface CallBack {
        void getBaseData(boolean isChange);
    }

}
