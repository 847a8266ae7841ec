/*
 * Builds a form of up to ten customer-contact rows. Each row has a phone number picked through
 * EditUsualActivity, a typed name, a position chosen from a list loaded from the server, and a
 * default checkbox. Each row's views sit in five parallel LinkedLists, plus the phones list, all
 * indexed by row and kept in the same order as the children of llContactGroup; flag holds the last
 * row's index. Rows are added through addView and removed through deleteView or a full clear on
 * restore, and each of these updates the layout and every list together. A host collects the rows
 * by calling getCallBack, which reaches its CallBack only when every row passes validation.
 */
package com.quavoro.qyngapp.ui.app.info.add;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.net.HttpMethod;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.ui.app.EditUsualActivity;
import com.quavoro.qyngapp.utils.ViewIdUtil;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.bean.crm.ContactModel;
import com.quavoro.qyngcom.bean.crm.CustomerContactAddModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AddCustomerContactFragment extends BaseFragment {
    /**
     * Request code used to launch EditUsualActivity and to recognise its reply in
     * onActivityResult.
     */
    private static int REQUEST_CODE = 2301;
    /**
     * Index of the last row, so the row count is flag + 1, and -1 means no rows. addView
     * increments it before use and deleteView decrements it.
     */
    private int flag = -1;
    /**
     * Row whose phone field launched EditUsualActivity. It is saved in instance state so the
     * result still lands on that row after the fragment is recreated.
     */
    private int clickFlag = 0;
    /**
     * Scratch fields that getTextData fills for one row and its caller reads right after.
     */
    private String strMobile;
    private String strContactName;
    private String strContactPosition;
    private int isDefault;
    private LinearLayout llContactGroup;
    /**
     * Parallel per-row lists: index i in each refers to the same row and to child i of
     * llContactGroup.
     */
    private LinkedList<TextView> deleteViewList;
    private LinkedList<CheckBox> defaultList;
    private LinkedList<TextView> tvMobileList;
    private LinkedList<EditText> etNameList;
    private LinkedList<TextView> etPositionList;
    private List<CustomerContactAddModel> customerContactAddModelList;
    /**
     * Phone number per row, "" until one is chosen; the whole list is passed to EditUsualActivity.
     */
    private List<String> phones = new ArrayList<>();

    /**
     * Position options from the server, filled asynchronously, so the dialog shows whatever has
     * arrived by then.
     */
    List<String> positions = new ArrayList<>();

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_contact_add;
    }

    @Override
    protected void initView() {
        LinearLayout llAdd = (LinearLayout) findViewById(R.id.ll_add);
        llContactGroup = (LinearLayout) findViewById(R.id.ll_contact_group);
        RefreshLayout refreshView = (RefreshLayout) findViewById(R.id.refresh_view);
        refreshView.setEnabled(false);
        deleteViewList = new LinkedList<>();
        defaultList = new LinkedList<>();
        tvMobileList = new LinkedList<>();
        etNameList = new LinkedList<>();
        etPositionList = new LinkedList<>();
        customerContactAddModelList = new ArrayList<>();
        // The form starts with one row, which addView makes the default.
        addView(null);
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag above 8 means rows 0 to 9, ten in all, already exist. Otherwise a new row
                // is added only when every existing row passes validation, and the first
                // incomplete row shows its toast.
                if (flag > 8) {
                    ToastUtil.showShort("联系人最多可添加10组");
                } else if (isAllData()) {
                    addView(null);
                }
            }
        });
        getContactPositionType();
    }

    private void getContactPositionType() {
        // The loading indicator is switched off again in onFinished.
        setRefreshing(true);
        String url = API.Customer.getContactPositionType();
        new HttpManagerS.Builder().setHttpMethod(HttpMethod.GET).build()
                .send(url, HttpManagerS.params(), new RequestCallBack<NetBean<String, String>>() {
                    @Override
                    public void onSuccess(NetBean<String, String> result) {
                        if (result.isOk()) {
                            if (result.getDatas() != null) {
                                // When datas is null, positions is left unchanged.
                                positions.addAll(result.getDatas());
                            }
                        } else {
                            ToastUtil.showShort(result.getInfo());
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        setRefreshing(false);
                    }
                });
    }

    private void addView(final CustomerContactAddModel customerContactAddModel) {
        // Incrementing first makes flag the new row's index. That index equals the current list
        // size, so the row is appended at the end.
        flag++;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_customer_contact_add, null);
        LinearLayout llContactItem = view.findViewById(R.id.ll_contact_item);
        // Inserting at flag keeps the layout child index equal to the list index.
        llContactGroup.addView(llContactItem, flag);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llContactItem.getLayoutParams();
        params.topMargin = 20;
        llContactItem.setLayoutParams(params);
        // These lookups use the layout's fixed ids. Renaming the views below keeps the next row's
        // lookups from matching this row again.
        final TextView tvContactPhoneAdd = (TextView) findViewById(R.id.tv_contact_phone_add);
        final EditText etContactNameAdd = (EditText) findViewById(R.id.et_contact_name_add);
        final TextView etContactPositionAdd = (TextView) findViewById(R.id.et_contact_position_add);
        final CheckBox chbContactDefault = (CheckBox) findViewById(R.id.chb_contact_default);
        final TextView tvContactDelete = (TextView) findViewById(R.id.tv_contact_delete);
        tvContactPhoneAdd.setId(ViewIdUtil.generateViewId());
        etContactNameAdd.setId(ViewIdUtil.generateViewId());
        etContactPositionAdd.setId(ViewIdUtil.generateViewId());
        chbContactDefault.setId(ViewIdUtil.generateViewId());
        tvContactDelete.setId(ViewIdUtil.generateViewId());
        // Only the first row starts as the default, with its delete button hidden; later rows
        // start unchecked and deletable. The checked state is set here before the change listener
        // exists, so the labels are set by hand.
        if (flag != 0) {
            chbContactDefault.setText("设为默认");
            chbContactDefault.setChecked(false);
            tvContactDelete.setVisibility(View.VISIBLE);
        } else {
            chbContactDefault.setText("已设为默认");
            chbContactDefault.setChecked(true);
            tvContactDelete.setVisibility(View.GONE);
        }
        if (customerContactAddModel != null) {
            tvContactPhoneAdd.setText(customerContactAddModel.getContactMobile());
            etContactNameAdd.setText(customerContactAddModel.getContactName());
            etContactPositionAdd.setText(customerContactAddModel.getPosition());
        }
        tvContactPhoneAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked row is found by identity, because row indexes shift after deletions.
                for (int i = 0; i < tvMobileList.size(); i++) {
                    if (v == tvMobileList.get(i)) {
                        clickFlag = i;
                    }
                }
                Intent intent = new Intent(ac, EditUsualActivity.class);
                intent.putExtra(EditUsualActivity.DATA, tvContactPhoneAdd.getText().toString());
                intent.putExtra(EditUsualActivity.DEFAULT_DATA, defaultList.get(clickFlag).isChecked());
                intent.putStringArrayListExtra(EditUsualActivity.DATA_ALL, (ArrayList<String>) phones);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        tvContactDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                for (int i = 0; i < deleteViewList.size(); i++) {
                    if (v == deleteViewList.get(i)) {
                        // An empty row is removed at once; a row with any text needs confirmation
                        // first.
                        if (isRowEmpty(i)) {
                            deleteView(v);
                        } else {
                            AlertDialogUtil.confirmDialog(ac, "删除确认", "确定删除该组数据？",
                                    new AlertDialogUtil.onAlertDialogListener() {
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
        });
        chbContactDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick runs after the checkbox has already toggled, so clicking the default row
                // would uncheck it. Forcing it back on and unchecking all the others keeps exactly
                // one default.
                chbContactDefault.setChecked(true);
                for (int i = 0; i < defaultList.size(); i++) {
                    if (defaultList.get(i) != v) {
                        defaultList.get(i).setChecked(false);
                    }
                }
            }
        });
        chbContactDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The default row hides its delete button, so it cannot be deleted until another
                // row becomes the default.
                if (isChecked) {
                    tvContactDelete.setVisibility(View.GONE);
                    chbContactDefault.setText("已设为默认");
                } else {
                    tvContactDelete.setVisibility(View.VISIBLE);
                    chbContactDefault.setText("设为默认");
                }
            }
        });
        etContactPositionAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPositionDialog(etContactPositionAdd);
            }
        });
        // Registering the views at flag keeps all lists aligned; phones gets "" until a number is
        // picked.
        deleteViewList.add(flag, tvContactDelete);
        defaultList.add(flag, chbContactDefault);
        tvMobileList.add(flag, tvContactPhoneAdd);
        etNameList.add(flag, etContactNameAdd);
        etPositionList.add(flag, etContactPositionAdd);
        phones.add(flag, "");
    }

    private void showPositionDialog(TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("职位选择");
        // -1 preselects nothing. Choosing an option writes that position into the row's field and
        // closes the dialog.
        builder.setSingleChoiceItems(positions.toArray(new String[0]), -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                textView.setText(positions.get(which));
            }
        });
        builder.create().show();
    }

    /**
     * Returns true only when phone, name and position are all empty.
     */
    private boolean isRowEmpty(int position) {
        String strMobileCheck = tvMobileList.get(position).getText().toString();
        String strNameCheck = etNameList.get(position).getText().toString();
        String strPositionCheck = etPositionList.get(position).getText().toString();
        if (!TextUtils.isEmpty(strMobileCheck)) {
            return false;
        }
        if (!TextUtils.isEmpty(strNameCheck)) {
            return false;
        }
        return TextUtils.isEmpty(strPositionCheck);
    }

    private void getTextData(int position) {
        strMobile = tvMobileList.get(position).getText().toString();
        strContactName = etNameList.get(position).getText().toString();
        strContactPosition = etPositionList.get(position).getText().toString();
        // isDefault is 1 for the checked default row and 0 otherwise, matching the value
        // setIsDirector receives.
        if (defaultList.get(position).isChecked()) {
            isDefault = 1;
        } else {
            isDefault = 0;
        }
    }

    /**
     * Validates row i in the order phone, name, position and stops at the first gap. The toast
     * uses a 1-based number, so i = 2 shows 第3组.
     */
    private boolean isDataInputAll(int i) {
        getTextData(i);
        if (MTextUtils.isEmpty(strMobile)) {
            ToastUtil.showShort("第" + (i + 1) + "组请输入正确的联系电话");
            return false;
        }
        if (MTextUtils.isEmpty(strContactName)) {
            ToastUtil.showShort("第" + (i + 1) + "组请填写联系人姓名");
            return false;
        }
        if (MTextUtils.isEmpty(strContactPosition)) {
            ToastUtil.showShort("第" + (i + 1) + "组请填写职位");
            return false;
        }
        return true;
    }

    private boolean isAllData() {
        // The inclusive bound covers all flag + 1 rows.
        for (int i = 0; i <= flag; i++) {
            if (!isDataInputAll(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds one model per row, in row order, from the current view text, without validating it.
     */
    private ArrayList<CustomerContactAddModel> setDataModel() {
        ArrayList<CustomerContactAddModel> customerContactAddModels = new ArrayList<>();

        for (int i = 0; i <= flag; i++) {
            getTextData(i);
            CustomerContactAddModel customerContactAddModel = new CustomerContactAddModel();
            customerContactAddModel.setContactMobile(strMobile);
            customerContactAddModel.setContactName(strContactName);
            customerContactAddModel.setPosition(strContactPosition);
            customerContactAddModel.setIsDirector(isDefault);
            customerContactAddModels.add(customerContactAddModel);
        }
        return customerContactAddModels;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Rows are saved as data because the views themselves are rebuilt when the state is
        // restored.
        outState.putSerializable("Contacts", setDataModel());
        outState.putInt("clickFlag", clickFlag);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            ArrayList<CustomerContactAddModel> customerContactAddModel = (ArrayList<CustomerContactAddModel>) savedInstanceState.getSerializable("Contacts");
            clickFlag = savedInstanceState.getInt("clickFlag", 0);
            if (customerContactAddModel != null) {
                // Resets the form to empty before replaying the saved rows through addView.
                flag = -1;
                llContactGroup.removeAllViews();
                deleteViewList.clear();
                defaultList.clear();
                tvMobileList.clear();
                etNameList.clear();
                etPositionList.clear();
                phones.clear();
                int isDefaultIndex = 0;
                for (CustomerContactAddModel assistantAddModel : customerContactAddModel) {
                    addView(assistantAddModel);
                    // addView inserted "" for this row, so the saved number replaces it.
                    phones.set(flag, assistantAddModel.getContactMobile());
                    if (assistantAddModel.getIsDirector() == 1) {
                        // The last row marked as director wins; if no row is marked, row 0 stays
                        // the default.
                        isDefaultIndex = customerContactAddModel.indexOf(assistantAddModel);
                    }
                }
                // Each setChecked call fires that row's change listener, so labels and delete
                // buttons follow the restored default.
                for (int i = 0; i < defaultList.size(); i++) {
                    if (i != isDefaultIndex) {
                        defaultList.get(i).setChecked(false);
                    } else {
                        defaultList.get(i).setChecked(true);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies from EditUsualActivity carrying its own result code update the form.
        if (requestCode == REQUEST_CODE && resultCode == EditUsualActivity.RESULT_CODE) {
            ContactModel contactModel = (ContactModel) data.getSerializableExtra(EditUsualActivity.RESULT);
            tvMobileList.get(clickFlag).setText(contactModel.getContactMobile());
            // Name and position are cleared because they belonged to the previous number.
            etNameList.get(clickFlag).setText("");
            etPositionList.get(clickFlag).setText("");
            // A returned name is filled in and locked; without one, the name field stays editable
            // with a hint for manual entry.
            if (MTextUtils.isEmpty(contactModel.getContactName())) {
                etNameList.get(clickFlag).setEnabled(true);
                etNameList.get(clickFlag).setHint("请输入联系人姓名");
            } else {
                etNameList.get(clickFlag).setText(contactModel.getContactName());
                etNameList.get(clickFlag).setEnabled(false);
            }
            // Updating phones keeps it in step with the row, so the next launch receives the
            // current numbers.
            phones.set(clickFlag, contactModel.getContactMobile());
        }
    }

    /**
     * Finds the row by its delete button's identity, removes that index from every list and from
     * the layout, then decrements flag. A view that matches no row changes nothing.
     */
    private void deleteView(View view) {
        if (view != null) {
            int removeIndex = -1;
            for (int j = 0; j < deleteViewList.size(); j++) {
                if (deleteViewList.get(j) == view) {
                    removeIndex = j;
                    break;
                }
            }
            if (removeIndex >= 0) {
                deleteViewList.remove(removeIndex);
                defaultList.remove(removeIndex);
                tvMobileList.remove(removeIndex);
                etNameList.remove(removeIndex);
                etPositionList.remove(removeIndex);
                phones.remove(removeIndex);
                llContactGroup.removeViewAt(removeIndex);
                flag--;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to this instance's row views and resets the row index.
        flag = -1;
        deleteViewList.clear();
        defaultList.clear();
        tvMobileList.clear();
        etNameList.clear();
        etPositionList.clear();
    }

    /**
     * Clears the previous result, then validates every row. Only if all pass does it fill the list
     * with fresh models and pass it to callBack; otherwise the callback is skipped and the failing
     * row's toast explains why.
     */
    public void getCallBack(CallBack callBack) {
        customerContactAddModelList.clear();
        if (isAllData()) {
            ArrayList<CustomerContactAddModel> contacts = setDataModel();
            customerContactAddModelList.addAll(contacts);
            callBack.getNext(customerContactAddModelList);
        }
    }

    /**
     * Receives the validated contacts, one per row, in display order.
     */
    public interface CallBack {
        void getNext(List<CustomerContactAddModel> contacts);
    }
}
