/*
 * Builds a form of up to ten repeatable bank-account rows inside llBankGroup, checks them and
 * hands them to a caller as CustomerBankAddModel objects. Each row's widgets and its selected
 * BankAllModel sit in eight parallel LinkedLists that share one index per row, and flag holds the
 * index of the last row. Every add, delete and restore must change all eight lists and the
 * container together, or the indices drift apart. A bank is picked in BankSelectActivity and comes
 * back through onActivityResult, with clickFlag remembering which row asked. The channel type from
 * the arguments decides the starting row, the minimum row count and whether the inter-bank field
 * is required.
 */
package com.quavoro.qyngapp.ui.app.info.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.ui.app.BankSelectActivity;
import com.quavoro.qyngapp.utils.NumCheckUtils;
import com.quavoro.qyngapp.utils.ViewIdUtil;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.bean.crm.BankAllModel;
import com.quavoro.qyngcom.bean.crm.ChannelTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerBankAddModel;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AddCustomerBankFragment extends BaseFragment {

    /**
     * Container whose child views are the rows in the same order as the lists, so deleteView can
     * remove a row from it by the same index.
     */
    private LinearLayout llBankGroup;

    /**
     * Delete buttons, one per row; a click finds its row by identity lookup here, because indices
     * shift after earlier rows are deleted.
     */
    private LinkedList<TextView> deleteViewList;

    /**
     * Index of the last row, so the row count is flag + 1; -1 means no rows. For example, three
     * rows give flag = 2.
     */
    private int flag = -1;
    private TextView tvRetailerHint;
    private LinkedList<TextView> bankNameList;
    private LinkedList<EditText> bankAccountList;
    private LinkedList<EditText> bankNumberList;
    private LinkedList<EditText> bankOpenList;
    private LinkedList<EditText> bankRemarkList;
    private LinkedList<BankAllModel> bankAllModels;
    /**
     * Index of the row whose bank picker was opened last; setBankChange writes the result into
     * that row. It is kept across saved state.
     */
    private int clickFlag = 0;
    private LinkedList<EditText> bankOpenIdList;
    /**
     * Scratch values filled by getTextData for one row and read straight after the call; they mean
     * nothing between calls.
     */
    private String strBankName, strBankAccount, strBankNumber, strBankOpen, strBankRemark, strBankOpenId;
    /**
     * Replaced in initView by the "type" argument and again in onViewStateRestored.
     */
    private String channelType = ChannelTypeEnum.省平台.name();


    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_bank_add;
    }

    @Override
    protected void initView() {
        llBankGroup = (LinearLayout) findViewById(R.id.ll_bank_group);
        LinearLayout llAdd = (LinearLayout) findViewById(R.id.ll_add);
        tvRetailerHint = (TextView) findViewById(R.id.tv_retailer_hint);

        RefreshLayout refreshView = (RefreshLayout) findViewById(R.id.refresh_view);
        // Refresh is turned off so the wrapping RefreshLayout does not react on this form.
        refreshView.setEnabled(false);

        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag > 8 means flag is 9, that is ten rows, so an eleventh is refused with a
                // toast.
                if (flag > 8) {
                    ToastUtil.showShort("银行信息最多可添加10组");
                } else {
                    // With rows present, a new row is added only when isAllData passes, which
                    // shows a toast for the first incomplete row otherwise.
                    if (flag != -1) {
                        if (isAllData()) {
                            addBankView(null);
                        }

                    } else {
                        addBankView(null);
                    }

                }
            }
        });
        deleteViewList = new LinkedList<>();
        bankNameList = new LinkedList<>();
        bankAccountList = new LinkedList<>();
        bankNumberList = new LinkedList<>();
        bankOpenList = new LinkedList<>();
        bankRemarkList = new LinkedList<>();
        bankAllModels = new LinkedList<>();
        bankOpenIdList = new LinkedList<>();

        // The lists above must exist before this, since addBankView writes into them. 省平台 and 县级商
        // start with one blank row and the hint hidden; any other non-empty type starts with no
        // rows and shows tvRetailerHint.
        Bundle bundle = getArguments();
        channelType = bundle.getString("type");
        if (!MTextUtils.isEmpty(channelType)) {
            if (ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.省平台 || ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.县级商) {
                addBankView(null);
                tvRetailerHint.setVisibility(View.GONE);
            } else {
                tvRetailerHint.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Appends one row and registers its widgets; a non-null model fills the fields, null leaves
     * them blank, and either way the row gets a fresh empty BankAllModel.
     */
    private void addBankView(CustomerBankAddModel model) {
        // Incrementing first makes flag the new row's index, used for the container position and
        // for every list insert below.
        flag++;
        BankAllModel bankAllModel = new BankAllModel();
        View push;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_customer_bank_add, null);
        push = view.findViewById(R.id.ll_bank_item);
        llBankGroup.addView(push, flag);
        // The cast works because addView gave the row LinearLayout parameters; the margin is in
        // pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) push.getLayoutParams();
        params.topMargin = 20;
        push.setLayoutParams(params);

        // The new item still carries the layout ids; they are replaced right after lookup
        // so the next added item is found instead of this one.
        TextView tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        EditText etBankUser = (EditText) findViewById(R.id.et_bank_user);
        EditText etBankNumber = (EditText) findViewById(R.id.et_bank_number);
        EditText etBankOpen = (EditText) findViewById(R.id.et_bank_open);
        EditText etBankRemark = (EditText) findViewById(R.id.et_bank_remark);
        TextView tvBankDelete = (TextView) findViewById(R.id.tv_bank_delete);
        EditText etBankOpenId = (EditText) findViewById(R.id.et_bank_open_id);
        tvBankName.setId(ViewIdUtil.generateViewId());
        etBankUser.setId(ViewIdUtil.generateViewId());
        etBankNumber.setId(ViewIdUtil.generateViewId());
        etBankOpen.setId(ViewIdUtil.generateViewId());
        etBankRemark.setId(ViewIdUtil.generateViewId());
        tvBankDelete.setId(ViewIdUtil.generateViewId());
        etBankOpenId.setId(ViewIdUtil.generateViewId());
        if (model != null) {
            tvBankName.setText(model.getBank_Name());
            etBankUser.setText(model.getAccount_Name());
            etBankNumber.setText(model.getBank_Account());
            etBankOpen.setText(model.getOpen_Bank());
            etBankRemark.setText(model.getRemark());
            etBankOpenId.setText(model.getInterBank_Account());
        }

        View tvBankOpenIdDot = findViewById(R.id.tv_bank_open_id_dot);
        tvBankOpenIdDot.setId(ViewIdUtil.generateViewId());
        // The marker shows only for 省平台, matching isDataInputAll, which requires the inter-bank
        // field only for that type; INVISIBLE keeps its space in the layout.
        if (ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.省平台) {
            tvBankOpenIdDot.setVisibility(View.VISIBLE);
        } else {
            tvBankOpenIdDot.setVisibility(View.INVISIBLE);
        }

        tvBankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row index is found by identity rather than stored, because deletions of
                // earlier rows shift it.
                for (int i = 0; i < bankNameList.size(); i++) {
                    if (v == bankNameList.get(i)) {
                        clickFlag = i;
                    }
                }
                Intent intent = new Intent(ac, BankSelectActivity.class);
                // Sends the row's current model, which for a new or restored row is an empty
                // BankAllModel; request code 101 is matched in onActivityResult.
                intent.putExtra("selectData", (Serializable) bankAllModels.get(clickFlag));
                startActivityForResult(intent, 101);
            }
        });

        tvBankDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For these two types at least one row must remain, so deletion happens only while
                // more than one row exists.
                if (ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.省平台
                        || ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.县级商) {
                    if (deleteViewList.size() > 1) {
                        for (int i = 0; i < deleteViewList.size(); i++) {
                            if (v == deleteViewList.get(i)) {
                                // A blank row is removed at once; a filled one asks for
                                // confirmation first, and deleteView then finds the row again, so
                                // the index is right even if rows changed meanwhile.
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

                } else {

                    // Other types may delete every row, taking flag back to -1, after which
                    // getCallBack passes an empty list without checks.
                    for (int i = 0; i < deleteViewList.size(); i++) {
                        if (v == deleteViewList.get(i)) {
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
                }
            }
        });
        // flag equals each list's current size here, so these inserts are appends; all eight lists
        // must gain one entry together.
        deleteViewList.add(flag, tvBankDelete);
        bankNameList.add(flag, tvBankName);
        bankAccountList.add(flag, etBankUser);
        bankNumberList.add(flag, etBankNumber);
        bankOpenList.add(flag, etBankOpen);
        bankRemarkList.add(flag, etBankRemark);
        bankAllModels.add(flag, bankAllModel);
        bankOpenIdList.add(flag, etBankOpenId);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the text of each row is saved; the selected BankAllModel objects are not, so
        // restored rows start with fresh empty models.
        outState.putSerializable("datas", getDataModel());
        outState.putInt("clickFlag", clickFlag);
        outState.putString("channelType", channelType);
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            channelType=savedInstanceState.getString("channelType");
            clickFlag = savedInstanceState.getInt("clickFlag");
            ArrayList<CustomerBankAddModel> models = (ArrayList<CustomerBankAddModel>) savedInstanceState.getSerializable("datas");
            if (models != null) {
                // Rows initView already built, such as the default blank row, are dropped first;
                // otherwise restored rows would be added after them. flag is reset so addBankView
                // starts again at index 0.
                flag = -1;
                llBankGroup.removeAllViews();
                deleteViewList.clear();
                bankNameList.clear();
                bankAccountList.clear();
                bankNumberList.clear();
                bankOpenList.clear();
                bankRemarkList.clear();
                bankAllModels.clear();
                bankOpenIdList.clear();
                for (CustomerBankAddModel model : models) {
                    addBankView(model);
                }

            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // Any other result code, such as a cancelled picker, leaves the row unchanged.
            if (resultCode == BankSelectActivity.INTENT_RESULT_CODE) {
                setBankChange((BankAllModel) data.getSerializableExtra(BankSelectActivity.BANK_CHECK_DATA));
            }
        }
    }

    /**
     * Stores the chosen model in the row that opened the picker, shows its name and clears the
     * other five fields, so details typed for a different bank are not kept.
     */
    private void setBankChange(BankAllModel model) {
        bankAllModels.set(clickFlag, model);
        bankNameList.get(clickFlag).setText(model.getName());
        bankAccountList.get(clickFlag).setText("");
        bankNumberList.get(clickFlag).setText("");
        bankOpenList.get(clickFlag).setText("");
        bankRemarkList.get(clickFlag).setText("");
        bankOpenIdList.get(clickFlag).setText("");

    }

    /**
     * A row counts as empty when name, account name, number, opening bank and remark are all
     * blank; for 省平台 the inter-bank field must be blank too. For other types it is ignored, so a
     * row with only that field filled is deleted without confirmation.
     */
    private boolean isRowEmpty(int i) {
        String bankName = bankNameList.get(i).getText().toString();
        String bankAccount = bankAccountList.get(i).getText().toString();
        String bankNumber = bankNumberList.get(i).getText().toString();
        String bankOpen = bankOpenList.get(i).getText().toString();
        String bankRemark = bankRemarkList.get(i).getText().toString();
        String bankOpenId = bankOpenIdList.get(i).getText().toString();
        if (!TextUtils.isEmpty(bankName)) {
            return false;
        } else if (!TextUtils.isEmpty(bankAccount)) {
            return false;
        } else if (!TextUtils.isEmpty(bankNumber)) {
            return false;
        } else if (!TextUtils.isEmpty(bankOpen)) {
            return false;
        } else if (ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.省平台) {
            if (!TextUtils.isEmpty(bankOpenId)) {
                return false;
            } else if (!TextUtils.isEmpty(bankRemark)) {
                return false;
            } else {
                return true;
            }
        }
        if (!TextUtils.isEmpty(bankRemark)) {
            return false;
        } else {
            return true;
        }

    }


    /**
     * Reads all six texts of row i into the shared str fields for the caller to use right away.
     */
    private void getTextData(int i) {
        strBankName = bankNameList.get(i).getText().toString();
        strBankAccount = bankAccountList.get(i).getText().toString();
        strBankNumber = bankNumberList.get(i).getText().toString();
        strBankOpen = bankOpenList.get(i).getText().toString();
        strBankRemark = bankRemarkList.get(i).getText().toString();
        strBankOpenId = bankOpenIdList.get(i).getText().toString();
    }

    /**
     * Checks row i field by field and toasts only the first failure with a one-based group number,
     * for example i = 2 reports group 3. The account number must also pass NumCheckUtils.isBankNo,
     * the inter-bank field is required only for 省平台, and the remark is never required.
     */
    private boolean isDataInputAll(int i) {
        getTextData(i);
        if (MTextUtils.isEmpty(strBankName)) {
            ToastUtil.showShort("第"+(i+1)+"组请选择银行");
            return false;
        } else if (MTextUtils.isEmpty(strBankAccount)) {
            ToastUtil.showShort("第"+(i+1)+"组请填写账户名称");
            return false;
        } else if (MTextUtils.isEmpty(strBankNumber)||!NumCheckUtils.isBankNo(strBankNumber)) {
            ToastUtil.showShort("第"+(i+1)+"组请填写正确的银行账号");
            return false;
        } else if (MTextUtils.isEmpty(strBankOpen)) {
            ToastUtil.showShort("第"+(i+1)+"组请填写开户行");
            return false;
        } else if (ChannelTypeEnum.valueOf(channelType) == ChannelTypeEnum.省平台 && MTextUtils.isEmpty(strBankOpenId)) {
            ToastUtil.showShort("第"+(i+1)+"组请填写联行号");
            return false;
        }
        return true;
    }

    /**
     * Stops at the first failing row, so at most one toast appears; with no rows the loop does not
     * run and the result is true.
     */
    private boolean isAllData() {
        for (int i = 0; i <= flag; i++) {
            if (!isDataInputAll(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Snapshots every row's text without checking it; with no rows the list is empty.
     */
    private ArrayList<CustomerBankAddModel> getDataModel() {
        ArrayList<CustomerBankAddModel> list = new ArrayList<>();
        for (int i = 0; i <= flag; i++) {
            getTextData(i);
            CustomerBankAddModel bankAddModel = new CustomerBankAddModel();
            bankAddModel.setBank_Name(strBankName);
            bankAddModel.setAccount_Name(strBankAccount);
            bankAddModel.setBank_Account(strBankNumber);
            bankAddModel.setOpen_Bank(strBankOpen);
            bankAddModel.setRemark(strBankRemark);
            bankAddModel.setInterBank_Account(strBankOpenId);
            list.add(bankAddModel);
        }
        return list;
    }

    /**
     * The local flag shadows the field and holds the found index; the same index is removed from
     * every list and the container before the field is decremented. A view not found, such as one
     * already deleted, changes nothing.
     */
    private void deleteView(View View) {
        if (View != null) {
            int flag = -1;
            for (int i = 0; i < deleteViewList.size(); i++) {
                if (deleteViewList.get(i) == View) {
                    flag = i;
                    break;
                }
            }
            if (flag >= 0) {
                deleteViewList.remove(flag);
                bankNameList.remove(flag);
                bankAccountList.remove(flag);
                bankNumberList.remove(flag);
                bankOpenList.remove(flag);
                bankRemarkList.remove(flag);
                bankAllModels.remove(flag);
                llBankGroup.removeViewAt(flag);
                bankOpenIdList.remove(flag);
                this.flag--;
            }
        }
    }

    /**
     * The list is built before checking; with no rows it is passed on empty. Otherwise the
     * callback runs only when every row is complete, and on failure it is not called at all.
     */
    public void getCallBack(CallBack callBack) {
        ArrayList<CustomerBankAddModel> list = getDataModel();
        if (flag != -1) {
            if (isAllData()) {
                callBack.getNext(list);
            }

        } else {
            callBack.getNext(list);
        }
    }

    /**
     * Receiver for the finished list of rows, called from getCallBack.
     */
    public interface CallBack {
        void getNext(List<CustomerBankAddModel> list);
    }


}
