/*
 * Lets a user view and edit a customer's bank account groups, each shown as a row of input views
 * built at run time, with new rows allowed until ten exist. getBankInfo posts the customer id,
 * rebuilds the rows from the server's list and stores the loaded model as the baseline for change
 * checks. The returned operation type decides the menu title and whether rows can be edited. Rows
 * are tracked by seven parallel lists and the group layout's children, all sharing one index, with
 * flag holding the last index. Submitting validates every row, copies the fields into models and
 * posts them only when they differ from the baseline, then reloads on success.
 */
package com.quavoro.qyngapp.ui.app.info.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.ui.app.BankSelectActivity;
import com.quavoro.qyngapp.utils.NumCheckUtils;
import com.quavoro.qyngapp.utils.ViewIdUtil;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.bean.crm.BankAllModel;
import com.quavoro.qyngcom.bean.crm.ChannelTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerBankAddModel;
import com.quavoro.qyngcom.bean.crm.CustomerEditBankModel;
import com.quavoro.qyngcom.bean.crm.DataSubmitTypeModel;
import com.quavoro.qyngcom.bean.crm.OperationTypeEnum;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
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
 * Expects the arguments "id", a decimal customer id that is parsed with Integer.parseInt on load,
 * refresh and submit, and "type", a ChannelTypeEnum constant name.
 */
public class EditCustomerBankFragment extends BaseFragment {

    /**
     * 动态添加组
     */
    private LinearLayout llBankGroup;
    /**
     * Clicking it appends one empty row; it is disabled along with the rows when the operation
     * type forbids editing.
     */
    private LinearLayout llAdd;
    /* 删除组列表 */
    private LinkedList<TextView> deleteViewList;
    /* 银行名称 */
    private LinkedList<TextView> bankNameList;
    /* 银行账户 */
    private LinkedList<EditText> bankAccountList;
    /* 银行账号 */
    private LinkedList<EditText> bankNumberList;
    /* 开户行 */
    private LinkedList<EditText> bankOpenList;
    /*备注 */
    private LinkedList<EditText> bankRemarkList;

    /**
     * One entry per row holding the bank chosen for it, passed to the bank selection screen; rows
     * filled from the server only get the bank name set.
     */
    private LinkedList<BankAllModel> bankAllModels;
    /* 当前添加组flag */
    private int flag;

    /**
     * Kept from onPrepareOptionsMenu so checkOptionMenu can update the menu after a load; while it
     * is null, checkOptionMenu changes neither the menu nor the row views.
     */
    private Menu aMenu;
    /**
     * Overwritten in initView by the "type" argument; a null or empty value skips the
     * hint-visibility check there.
     */
    private String channelType = "省平台";
    private String customerId;
    /**
     * Scratch fields filled by getTextData for one row and read straight away by its caller; each
     * call overwrites all five.
     */
    private String strBankName;
    private String strBankAccount;
    private String strBankNumber;
    private String strBankOpen;
    private String strBankRemark;

    /**
     * Model from the last successful load, used as the baseline for isSame; null until a load
     * succeeds.
     */
    private CustomerEditBankModel customerEditBankModel;
    /**
     * Operation code from the last load; checkOptionMenu maps four known codes to menu and edit
     * states, and any other value leaves both as they were.
     */
    private int operationType;
    /**
     * Rebuilt by setDataModel from the rows in order; the submit model and the callback model both
     * receive this same list.
     */
    private List<CustomerBankAddModel> customerBankAddModels;
    private RefreshLayout refreshView;
    private TextView tvRetailerHint;
    /**
     * Index of the row whose bank name was last tapped, so onActivityResult knows which row gets
     * the chosen bank.
     */
    private int clickFlag = 0;


    /**
     * Layout whose views initView looks up: the row group, the add button, the refresh view and
     * the hint.
     */
    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_bank_add;
    }

    /**
     * Wires the add and refresh handlers, creates the row lists, reads the arguments and starts
     * the first load; flag is set to -1 and the lists are created before any row can be added,
     * because addBankView and the validators index into them.
     */
    @Override
    protected void initView() {
        llBankGroup = (LinearLayout) findViewById(R.id.ll_bank_group);
        llAdd = (LinearLayout) findViewById(R.id.ll_add);
        refreshView = (RefreshLayout) findViewById(R.id.refresh_view);
        tvRetailerHint = (TextView) findViewById(R.id.tv_retailer_hint);
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag is the last index, so flag 9 means ten rows exist and the toast blocks an
                // eleventh; at flag 8, with nine rows, one more may still be added.
                if (flag > 8) {
                    ToastUtil.showShort("银行信息最多可添加10组");
                } else {
                    // A new row is appended only once every existing row passes isDataInputAll,
                    // which toasts the first problem it finds.
                    if (isAllData()) {
                        addBankView(null);
                    }
                }
            }
        });

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();

            }
        });
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called, which is where the
        // submit item is created and aMenu captured.
        setHasOptionsMenu(true);
        flag = -1;


        deleteViewList = new LinkedList<>();
        bankNameList = new LinkedList<>();
        bankAccountList = new LinkedList<>();
        bankNumberList = new LinkedList<>();
        bankOpenList = new LinkedList<>();
        bankRemarkList = new LinkedList<>();
        bankAllModels = new LinkedList<>();

        customerBankAddModels = new ArrayList<>();

        Bundle arguments = getArguments();
        customerId = arguments.getString("id");
        channelType = arguments.getString("type");
        // Integer.parseInt throws NumberFormatException if "id" is not a decimal integer.
        getBankInfo(Integer.parseInt(customerId));


        if (!MTextUtils.isEmpty(channelType)) {
            // ChannelTypeEnum.valueOf throws IllegalArgumentException for a name that is not a
            // constant. The hint is shown for every type except 省平台 and 县级商, the same two types
            // for which the delete handler keeps at least one row.
            if ((ChannelTypeEnum.valueOf(channelType) != ChannelTypeEnum.省平台) && (ChannelTypeEnum.valueOf(channelType) != ChannelTypeEnum.县级商)) {
                tvRetailerHint.setVisibility(View.VISIBLE);
            } else {
                tvRetailerHint.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Swipe-to-refresh reloads from the server, which discards unsaved edits because a successful
     * load rebuilds all rows.
     */
    @Override
    public void onRefreshData() {
        getBankInfo(Integer.parseInt(customerId));

    }

    /**
     * Adds the single submit item; its title, visibility and enabled state are set later by
     * checkOptionMenu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        addMenuItem(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Creates item id 0, shown in the action bar when there is room. A click validates all rows,
     * builds a model from their text and sends it only if it differs from the loaded baseline; for
     * OPERATION_TYPE_CAN_BY_CHECK the user must confirm first. With no baseline loaded, the
     * no-change toast is shown instead. Returning true marks the click handled whether or not
     * anything is sent.
     */
    private void addMenuItem(Menu menu) {
        MenuItem item = menu.add(0, 0, 0, "提交");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (isAllData()) {
                    setDataModel();
                    CustomerEditBankModel model = new CustomerEditBankModel();
                    model.setCustomerId(Integer.parseInt(customerId));
                    model.setBankList(customerBankAddModels);
                    if (customerEditBankModel != null && !customerEditBankModel.isSame(model)) {
                        /* 可操作并且审核中需二次弹窗确认 */
                        if (operationType == OperationTypeEnum.OPERATION_TYPE_CAN_BY_CHECK.code) {
                            AlertDialogUtil.confirmDialog(ac, "提示", "提交后将进入审批流程，审批通过后生效，确定要提交吗？", new AlertDialogUtil.onAlertDialogListener() {
                                @Override
                                public void onSure() {
                                    setBankInfo(model);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                        } else {
                            setBankInfo(model);
                        }
                    } else {
                        ToastUtil.showShort("数据未改变，无需提交");
                    }

                }
                return true;
            }
        });
    }

    /**
     * Runs each time the menu is prepared; storing the menu lets later loads update it, and
     * checkOptionMenu is applied here in case a load finished before the menu existed.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        aMenu = menu;
        checkOptionMenu();
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * 处理菜单显示隐藏
     */
    private void checkOptionMenu() {
        // Each branch sets the item's visibility, enabled state and title together with
        // setViewEnable, so the menu and the rows agree on whether editing is allowed; a code
        // matching none of the four branches changes nothing.
        if (aMenu != null) {
            /* 正常编辑状态 */
            if (operationType == OperationTypeEnum.OPERATION_TYPE_NORMAL.code) {
                for (int i = 0; i < aMenu.size(); i++) {
                    aMenu.getItem(i).setVisible(true);
                    aMenu.getItem(i).setEnabled(true);
                    aMenu.getItem(i).setTitle("保存");
                }
                setViewEnable(true);
            } else if (operationType == OperationTypeEnum.OPERATION_TYPE_CHECKING.code) {
                for (int i = 0; i < aMenu.size(); i++) {
                    aMenu.getItem(i).setVisible(true);
                    aMenu.getItem(i).setEnabled(false);
                    aMenu.getItem(i).setTitle("审核中");
                }
                setViewEnable(false);
            } else if (operationType == OperationTypeEnum.OPERATION_TYPE_NO.code) {
                for (int i = 0; i < aMenu.size(); i++) {
                    aMenu.getItem(i).setVisible(false);
                    aMenu.getItem(i).setEnabled(false);
                    aMenu.getItem(i).setTitle("");
                }
                setViewEnable(false);
            } else if (operationType == OperationTypeEnum.OPERATION_TYPE_CAN_BY_CHECK.code) {
                for (int i = 0; i < aMenu.size(); i++) {
                    aMenu.getItem(i).setVisible(true);
                    aMenu.getItem(i).setEnabled(true);
                    aMenu.getItem(i).setTitle("提交");
                }
                setViewEnable(true);
            }

        }
    }

    /**
     * Only views of rows that exist at the time are touched; rows added later keep their default
     * enabled state until this runs again, which is why getBankInfo calls checkOptionMenu after
     * rebuilding rows.
     */
    private void setViewEnable(boolean b) {
        llAdd.setEnabled(b);
        for (int i = 0; i < bankNameList.size(); i++) {
            bankNameList.get(i).setEnabled(b);
        }

        for (int i = 0; i < bankAccountList.size(); i++) {
            bankAccountList.get(i).setEnabled(b);
        }

        for (int i = 0; i < bankNumberList.size(); i++) {
            bankNumberList.get(i).setEnabled(b);
        }

        for (int i = 0; i < bankOpenList.size(); i++) {
            bankOpenList.get(i).setEnabled(b);
        }

        for (int i = 0; i < bankRemarkList.size(); i++) {
            bankRemarkList.get(i).setEnabled(b);
        }

        for (int i = 0; i < deleteViewList.size(); i++) {
            deleteViewList.get(i).setEnabled(b);
        }
    }

    /**
     * Copies row i's five texts into the shared str fields; i must be in 0..flag or LinkedList.get
     * throws IndexOutOfBoundsException.
     */
    private void getTextData(int i) {
        strBankName = bankNameList.get(i).getText().toString();
        strBankAccount = bankAccountList.get(i).getText().toString();
        strBankNumber = bankNumberList.get(i).getText().toString();
        strBankOpen = bankOpenList.get(i).getText().toString();
        strBankRemark = bankRemarkList.get(i).getText().toString();
    }

    // 判断一组银行信息是否填写完整
    private boolean isDataInputAll(int i) {
        // Checks run in a fixed order and stop at the first failure, so only one toast appears,
        // and the remark is optional. The group number is 1-based: row 0 fails as 第1组. The bank
        // number must also pass NumCheckUtils.isBankNo.
        getTextData(i);
        if (MTextUtils.isEmpty(strBankName)) {
            ToastUtil.showShort("第" + (i + 1) + "组请选择银行");
            return false;
        } else if (MTextUtils.isEmpty(strBankAccount)) {
            ToastUtil.showShort("第" + (i + 1) + "组请填写账户名称");
            return false;
        } else if (MTextUtils.isEmpty(strBankNumber) || !NumCheckUtils.isBankNo(strBankNumber)) {
            ToastUtil.showShort("第" + (i + 1) + "组请填写正确的银行账号");
            return false;
        } else if (MTextUtils.isEmpty(strBankOpen)) {
            ToastUtil.showShort("第" + (i + 1) + "组请填写开户行");
            return false;
        }
        return true;
    }

    private boolean isAllData() {
        // With no rows (flag -1) the loop does not run and the result is true; otherwise it stops
        // at the first incomplete row, so later rows are neither checked nor reported.
        for (int i = 0; i <= flag; i++) {
            if (!isDataInputAll(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求接口数据:  1.未编辑前数据展示 2.编辑后提交成功数据展示(服务器数据返回成功后,再显示最新数据)
     */
    private void getBankInfo(int id) {
        // The spinner is turned off again in both onFailure and onFinished.
        refreshView.setRefreshing(true);
        String url = API.Customer.getEditBankList();
        HttpManagerS manager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        JSONObject json = new JSONObject();
        try {
            json.put("CustomerId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server receives one body field "data" whose value is JSON text, for example
        // {"CustomerId":12} for id 12.
        params.addBodyParameter("data", json.toString());
        manager.send(url, params, new RequestCallBack<NetBean<CustomerEditBankModel, CustomerEditBankModel>>() {

            @Override
            public void onSuccess(NetBean<CustomerEditBankModel, CustomerEditBankModel> result) {
                // On a result that is not ok, the rows on screen are left as they are and only the
                // server's message is shown.
                if (result.isOk()) {
                    // Clearing first keeps a reload, such as after a submit or a swipe, from
                    // appending the server's rows after the ones already shown.
                    reSetUi();
                    // Stored as the baseline, so after a submit and reload the rows compare as
                    // unchanged until edited again.
                    customerEditBankModel = result.getData();
                    setDepartData(customerEditBankModel.getBankList());
                    // operationType is applied after the rows exist so that setViewEnable inside
                    // checkOptionMenu reaches the new rows too.
                    operationType = result.getData().getOperationType();
                    checkOptionMenu();
                } else {
                    ToastUtil.showShort(result.getInfo());
                }

            }

            @Override
            public void onFailure(Exception ex, String des) {
                super.onFailure(ex, des);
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
     * 扩展适配多组数据
     */
    private void setDepartData(List<CustomerBankAddModel> list) {
        // An empty list leaves no rows, and flag stays at the -1 set by reSetUi.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                addBankView(list.get(i));
            }

        }
    }

    /**
     * Appends one row and registers its views at index flag in every list; a null model gives an
     * empty row, otherwise the fields are filled from the model.
     */
    private void addBankView(CustomerBankAddModel model) {
        // Incremented first so flag becomes the new row's index: with three rows (flag 2) the new
        // row goes at index 3.
        flag++;
        BankAllModel allModel = new BankAllModel();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // 添加子布局 VIEW
        View bankItem = inflater.inflate(R.layout.item_customer_bank_add, null);
        final LinearLayout llItem = (LinearLayout) bankItem.findViewById(R.id.ll_bank_item);

        // The group's children are exactly the rows, so child flag and list index flag refer to
        // the same row; deleteView relies on this when it removes by index.
        llBankGroup.addView(llItem, flag);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llItem.getLayoutParams();
        // topMargin is in pixels, not dp.
        params.topMargin = 20;
        llItem.setLayoutParams(params);

        //Bank ItemView 初始化
        TextView tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        // These lookups go through the fragment rather than bankItem; they reach the newly added
        // row because each earlier row's views had their layout ids replaced by generated ones
        // just below.
        EditText etBankAccount = (EditText) findViewById(R.id.et_bank_user);
        EditText etBankNumber = (EditText) findViewById(R.id.et_bank_number);
        EditText etBankOpen = (EditText) findViewById(R.id.et_bank_open);
        EditText etBankRemark = (EditText) findViewById(R.id.et_bank_remark);
        TextView tvBankDelete = (TextView) findViewById(R.id.tv_bank_delete);


        //设置id,避免数据默认恢复
        tvBankName.setId(ViewIdUtil.generateViewId());
        etBankAccount.setId(ViewIdUtil.generateViewId());
        etBankNumber.setId(ViewIdUtil.generateViewId());
        etBankOpen.setId(ViewIdUtil.generateViewId());
        etBankRemark.setId(ViewIdUtil.generateViewId());
        tvBankDelete.setId(ViewIdUtil.generateViewId());

        //设置监听
        tvBankName.setOnClickListener(new View.OnClickListener() {
            // The row index is found by identity at click time rather than captured, because
            // deleting rows shifts indexes; clickFlag keeps it until the result arrives.
            @Override
            public void onClick(View view) {
                //打开银行界面,回调口带值
                for (int i = 0; i < bankNameList.size(); i++) {
                    if (view == bankNameList.get(i)) {
                        clickFlag = i;
                    }
                }
                Intent intent = new Intent(ac, BankSelectActivity.class);
                // Passes the row's current BankAllModel, which for a new row is a fresh object
                // with nothing set and for a loaded row holds only a name.
                intent.putExtra("selectData", (Serializable) bankAllModels.get(clickFlag));
                // The same request code 0X65 is matched in onActivityResult.
                startActivityForResult(intent, 0X65);
            }
        });

        tvBankDelete.setOnClickListener(new View.OnClickListener() {
            // For 省平台 and 县级商 the last remaining row cannot be deleted, while other types may
            // delete every row. In both branches a row whose five fields are all empty is removed
            // without a prompt, and any other row needs confirmation.
            @Override
            public void onClick(View view) {
                // 省平台、县级商至少保留一组
                if ((ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.省平台) ||
                        (ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.县级商)) {
                    // With one row the 不可删除 toast is shown; with two or more, the tapped row is
                    // located by identity.
                    if (deleteViewList.size() > 1) {
                        for (int i = 0; i < deleteViewList.size(); i++) {
                            if (view == deleteViewList.get(i)) {
                                if (isRowEmpty(i)) {
                                    deleteView(view);
                                } else {
                                    // deleteView looks the row up again on confirmation, so it
                                    // removes the tapped row even if indexes shifted while the
                                    // dialog was open.
                                    AlertDialogUtil.confirmDialog(ac, "删除确认", "确定删除该组数据？", new AlertDialogUtil.onAlertDialogListener() {
                                        @Override
                                        public void onSure() {
                                            deleteView(view);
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


                } else {

                    for (int i = 0; i < deleteViewList.size(); i++) {
                        if (view == deleteViewList.get(i)) {
                            if (isRowEmpty(i)) {
                                deleteView(view);
                            } else {
                                AlertDialogUtil.confirmDialog(ac, "删除确认", "确定删除该组数据？", new AlertDialogUtil.onAlertDialogListener() {
                                    @Override
                                    public void onSure() {
                                        deleteView(view);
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
                }


            }
        });

        //加入集合
        deleteViewList.add(flag, tvBankDelete);
        // Every list gets its entry at the same index, keeping all seven parallel with the group's
        // children.
        bankNameList.add(flag, tvBankName);
        bankAccountList.add(flag, etBankAccount);
        bankNumberList.add(flag, etBankNumber);
        bankOpenList.add(flag, etBankOpen);
        bankRemarkList.add(flag, etBankRemark);
        bankAllModels.add(flag, allModel);

        /* 查看模式下数据填充 */
        if (model != null) {
            tvBankName.setText(model.getBank_Name());
            etBankAccount.setText(model.getAccount_Name());
            etBankNumber.setText(model.getBank_Account());
            etBankOpen.setText(model.getOpen_Bank());
            etBankRemark.setText(model.getRemark());

            // Only the name is copied into the row's BankAllModel; the set call writes back the
            // same object already stored at flag.
            allModel.setName(model.getBank_Name());
            bankAllModels.set(flag, allModel);

        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the bank selection request that carry
        // BankSelectActivity.INTENT_RESULT_CODE are handled; the chosen bank is read from the
        // BANK_CHECK_DATA extra.
        if (requestCode == 0X65 && resultCode == BankSelectActivity.INTENT_RESULT_CODE) {
            BankAllModel bankAllModel = (BankAllModel) data.getSerializableExtra(BankSelectActivity.BANK_CHECK_DATA);
            setBankChange(bankAllModel);
        }
    }

    //更新银行数据,清除填写内容
    private void setBankChange(BankAllModel bankAllModel) {
        // Changing the bank clears that row's account name, number, branch and remark, so details
        // entered for the old bank are not kept for the new one.
        bankAllModels.set(clickFlag, bankAllModel);
        bankNameList.get(clickFlag).setText(bankAllModel.getName());
        bankAccountList.get(clickFlag).setText("");
        bankNumberList.get(clickFlag).setText("");
        bankOpenList.get(clickFlag).setText("");
        bankRemarkList.get(clickFlag).setText("");
    }

    /**
     * 判断该组item是否输入了数据
     */
    private boolean isRowEmpty(int position) {
        // A row counts as empty only when all five texts, the optional remark included, are empty;
        // a row holding just a remark still asks for confirmation before deletion.
        String bankName = bankNameList.get(position).getText().toString();
        String bankAccount = bankAccountList.get(position).getText().toString();
        String bankNumber = bankNumberList.get(position).getText().toString();
        String bankOpen = bankOpenList.get(position).getText().toString();
        String bankRemark = bankRemarkList.get(position).getText().toString();

        if (!TextUtils.isEmpty(bankName)) {
            return false;
        } else if (!TextUtils.isEmpty(bankAccount)) {
            return false;
        } else if (!TextUtils.isEmpty(bankNumber)) {
            return false;
        } else if (!TextUtils.isEmpty(bankOpen)) {
            return false;
        } else if (!TextUtils.isEmpty(bankRemark)) {
            return false;
        }
        return true;

    }

    // 清除对应组
    private void deleteView(View view) {
        // Finds the row by identity of its delete view; if it is no longer present, index stays -1
        // and nothing is removed.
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
                bankNameList.remove(index);
                bankAccountList.remove(index);
                bankNumberList.remove(index);
                bankOpenList.remove(index);
                bankRemarkList.remove(index);
                bankAllModels.remove(index);
                // Removing the group child at the same index keeps views and lists in step, and
                // decrementing flag keeps it pointing at the last row.
                llBankGroup.removeViewAt(index);
                flag--;
            }
        }
    }

    /**
     * 去除已布局数据ui
     */
    private void reSetUi() {
        // Empties all lists and the group and returns flag to -1, the no-rows state that
        // addBankView increments from.
        deleteViewList.clear();
        bankNameList.clear();
        bankAccountList.clear();
        bankNumberList.clear();
        bankOpenList.clear();
        bankRemarkList.clear();
        bankAllModels.clear();

        flag = -1;

        llBankGroup.removeAllViewsInLayout();
    }


    private void setDataModel() {
        // Clearing first makes the list mirror the rows exactly, so two rows give two models in
        // row order however many times submit is pressed. Text is copied without validation, so
        // callers that skip isAllData get incomplete rows as typed.
        customerBankAddModels.clear();
        for (int i = 0; i <= flag; i++) {
            getTextData(i);
            CustomerBankAddModel model = new CustomerBankAddModel();
            model.setBank_Name(strBankName);
            model.setAccount_Name(strBankAccount);
            model.setBank_Account(strBankNumber);
            model.setOpen_Bank(strBankOpen);
            model.setRemark(strBankRemark);
            customerBankAddModels.add(model);
        }
    }

    /**
     * 提交服务器
     */
    private void setBankInfo(CustomerEditBankModel bankModel) {
        //bankModel:当前保存的数据(customerEditBankModel为初始化数据,用于对比是否有数据改变)
        refreshView.setRefreshing(true);
        String url = API.Customer.editBankList();
        HttpManagerS manager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        // The whole model, customer id plus every row, is serialized by GsonUtils into the single
        // "data" field.
        params.addBodyParameter("data", GsonUtils.toJSON(bankModel));
        manager.send(url, params, new RequestCallBack<NetBean<DataSubmitTypeModel, DataSubmitTypeModel>>() {

            @Override
            public void onSuccess(NetBean<DataSubmitTypeModel, DataSubmitTypeModel> result) {
                // On success the rows are reloaded so the screen and the baseline reflect what the
                // server now holds; the server's message is shown whether or not the result is ok.
                if (result.isOk()) {
                    getBankInfo(Integer.parseInt(customerId));
                }
                ToastUtil.showShort(result.getInfo());
            }

            @Override
            public void onFailure(Exception ex, String des) {
                super.onFailure(ex, des);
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
     * Lets a host ask whether the current rows match the loaded data: it rebuilds the list from
     * the rows without validation and passes the isSame result to the callback, or true when
     * nothing has been loaded yet. Calling it also replaces the contents of customerBankAddModels.
     */
    public void getCallBack(CallBack callBack) {
        setDataModel();
        CustomerEditBankModel model = new CustomerEditBankModel();
        model.setCustomerId(Integer.parseInt(customerId));
        model.setBankList(customerBankAddModels);
        boolean isUpdate;
        if (customerEditBankModel != null){
            isUpdate = customerEditBankModel.isSame(model);
        } else {
            isUpdate = true;
        }


        callBack.getBaseData(isUpdate);
    }

    /**
     * Receives the value computed by getCallBack; true means the rows match the baseline or that
     * no baseline exists.
     */
    public interface CallBack {
        void getBaseData(boolean isUpdate);
    }
}
