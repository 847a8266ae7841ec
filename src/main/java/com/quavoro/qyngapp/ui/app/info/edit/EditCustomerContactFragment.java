/*
 * Lets the user edit a customer's contact rows (mobile, name, position, default flag) and submit
 * them. Contacts are fetched by customer id, each becomes an inflated row in a container, and the
 * row widgets and values are kept in parallel lists indexed by row position, with flag holding the
 * last index. The submit menu item and the inputs are enabled or disabled by the operation type
 * the server returns. On submit every row is validated, copied into models, compared with the
 * loaded data and posted, sometimes after an approval prompt, and a successful post reloads the
 * list.
 */
package com.quavoro.qyngapp.ui.app.info.edit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.ui.app.EditUsualActivity;
import com.quavoro.qyngapp.utils.ViewIdUtil;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.bean.crm.ContactModel;
import com.quavoro.qyngcom.bean.crm.CustomerContactAddModel;
import com.quavoro.qyngcom.bean.crm.CustomerEditContactModel;
import com.quavoro.qyngcom.bean.crm.DataSubmitTypeModel;
import com.quavoro.qyngcom.bean.crm.OperationTypeEnum;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人
 */
public class EditCustomerContactFragment extends BaseFragment {

    /**
     * llContactGroup holds one child per contact row, in the same order as the parallel lists
     * below; llAdd appends a new empty row.
     */
    private LinearLayout llContactGroup, llAdd;

    /**
     * flag is the index of the last row, so it is -1 with no rows and equals row count minus one;
     * isDefault is a scratch 1/0 value written by getTextData.
     */
    private int flag, isDefault;
    /**
     * These lists, defaultList, contactIdList, etNameList and phones are parallel: index i in each
     * belongs to the same row, so every add and remove must touch all of them at the same index.
     */
    private LinkedList<TextView> deleteViewList, etPositionList, tvMobileList;
    private LinkedList<CheckBox> defaultList;
    /**
     * Holds 0 for rows the user added and the server contact id for rows that were loaded.
     */
    private LinkedList<Integer> contactIdList;
    private LinkedList<EditText> etNameList;
    /**
     * Mobile of each row, passed whole to EditUsualActivity; it is created as an ArrayList so the
     * cast in the phone click handler holds.
     */
    private List<String> phones;
    /**
     * strMobile, strContactName and strContactPosition are scratch fields filled by getTextData
     * and read right after by the caller.
     */
    private String strMobile; //电话号码
    private String strContactName; //联系人姓名
    private String strContactPosition; //联系人职位
    /**
     * Rebuilt by setDataModel on each submit; it is also the list handed to the submit model.
     */
    private java.util.List<CustomerContactAddModel> customerContactAddModelList;
    private String customerId;

    private RefreshLayout refreshView;

    private int operationType;

    /**
     * Data from the last successful load; submit is ignored while it is null and changes are
     * detected by comparing against it.
     */
    private CustomerEditContactModel customerEditContactModel;

    /**
     * Row index of the phone field last tapped, used by onActivityResult to write the picked
     * contact back into that row.
     */
    private int clickFlag = 0;

    /**
     * Saved in onPrepareOptionsMenu so checkOptionMenu can also run after a load that finishes
     * later.
     */
    private Menu aMenu;

    private static int REQUEST_CODE = 2301;

    private int contactId;


    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_contact_add;
    }

    @Override
    protected void initView() {
        llContactGroup = (LinearLayout) findViewById(R.id.ll_contact_group);
        llAdd = (LinearLayout) findViewById(R.id.ll_add);
        refreshView = (RefreshLayout) findViewById(R.id.refresh_view);
        setHasOptionsMenu(true);
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag 9 means ten rows already exist, so an eleventh is refused; otherwise every
                // existing row must pass validation before an empty one is added.
                if (flag > 8) {
                    ToastUtil.showShort("联系人最多可添加10组");
                } else {
                    if (isAllData()) {
                        addContactView(null);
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
        // Reset before the first load so the first added row gets index 0.
        flag = -1;
        deleteViewList = new LinkedList<>();
        defaultList = new LinkedList<>();
        tvMobileList = new LinkedList<>();
        etNameList = new LinkedList<>();
        etPositionList = new LinkedList<>();
        contactIdList = new LinkedList<>();
        customerContactAddModelList = new ArrayList<>();
        phones = new ArrayList<>();
        // The "id" argument must be a numeric string, as it is parsed to an int here and on every
        // reload and submit.
        customerId = getArguments().getString("id");
        getContactListInfo(Integer.parseInt(customerId));
    }


    @Override
    public void onRefreshData() {
        getContactListInfo(Integer.parseInt(customerId));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        addMenuItem(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * 设置Item事件
     *
     * @param menu
     */
    private void addMenuItem(Menu menu) {
        // A single item with id 0 is added; checkOptionMenu later changes its title, visibility
        // and enabled state.
        MenuItem menuItem = menu.add(Menu.NONE, 0, Menu.NONE, "提交");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);//设置显示在右上角
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Nothing happens until the contact list has loaded and every row is valid;
                // setDataModel must run before the submit model is built because it fills
                // customerContactAddModelList.
                if (customerEditContactModel != null && isAllData()) {
                    setDataModel(); //获取数据
                    CustomerEditContactModel customerSubmitModel = new CustomerEditContactModel();
                    customerSubmitModel.setCustomerId(Integer.parseInt(customerId));
                    customerSubmitModel.setContactsUsers(customerContactAddModelList);
                    if (!customerEditContactModel.isSame(customerSubmitModel)) {
                        // Only when the operation type needs approval and the default contact
                        // changed is the user asked to confirm; any other change is posted at
                        // once.
                        if (operationType == OperationTypeEnum.OPERATION_TYPE_CAN_BY_CHECK.code && isChangeDefault(customerSubmitModel)) {
                            AlertDialogUtil.confirmDialog(ac, "提示", "提交后将进入审批流程，审批通过后生效，确定要提交吗？", new AlertDialogUtil.onAlertDialogListener() {
                                @Override
                                public void onSure() {
                                    setContactInfo(customerSubmitModel);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                        } else {
                            setContactInfo(customerSubmitModel);

                        }

                    } else {
                        ToastUtil.showShort("数据未改变，无需提交");
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu may be prepared before or after the load finishes, so the state is applied both
        // here and in the load callback.
        this.aMenu = menu;
        checkOptionMenu();
        super.onPrepareOptionsMenu(menu);
    }

    private void checkOptionMenu() {
        if (aMenu != null) {
            // Normal: item titled save and inputs editable; checking: item shown but disabled and
            // inputs locked; no permission: item hidden and inputs locked; approval needed: item
            // titled submit and inputs editable.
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
     * Acts only on rows that exist when called, which is why the load callback builds the rows
     * before calling checkOptionMenu.
     */
    private void setViewEnable(boolean b) {
        llAdd.setEnabled(b);
        for (int i = 0; i < tvMobileList.size(); i++) {
            tvMobileList.get(i).setEnabled(b);
        }
        for (int i = 0; i < etNameList.size(); i++) {
            etNameList.get(i).setEnabled(b);
        }
        for (int i = 0; i < etPositionList.size(); i++) {
            etPositionList.get(i).setEnabled(b);
        }
        for (int i = 0; i < defaultList.size(); i++) {
            defaultList.get(i).setEnabled(b);
        }
        for (int i = 0; i < deleteViewList.size(); i++) {
            deleteViewList.get(i).setEnabled(b);
        }
    }

    /**
     * 判断主联系人姓名 手机号是否有修改，比较是否改了
     *
     * @param customerSubmitModel
     * @return
     */
    private boolean isChangeDefault(CustomerEditContactModel customerSubmitModel) {
        // Starting with empty models means that when neither list marks a default, both sides stay
        // empty and are compared as such.
        CustomerContactAddModel originCustomerContactAddModel = new CustomerContactAddModel();
        CustomerContactAddModel customerContactAddModel = new CustomerContactAddModel();

        int oldPosition =0;
        int newPosition = 0;

        // No loaded contacts counts as a change of default.
        if(customerEditContactModel.getContactsUsers()==null){
            return true;
        }else {
            // If several rows are marked default the last one wins in each loop; with none marked,
            // the position stays 0.
            for (int i = 0; i < customerEditContactModel.getContactsUsers().size(); i++) {
                if (customerEditContactModel.getContactsUsers().get(i).getIsDirector() == 1) {
                    originCustomerContactAddModel = customerEditContactModel.getContactsUsers().get(i);
                    oldPosition= i;
                }
            }

            for (int i = 0; i < customerSubmitModel.getContactsUsers().size(); i++) {
                if (customerSubmitModel.getContactsUsers().get(i).getIsDirector() == 1) {
                    customerContactAddModel = customerSubmitModel.getContactsUsers().get(i);
                    newPosition = i;
                }
            }

            // Moving the default to another row counts as a change even if the contact data
            // matches, e.g. default at row 0 before and row 2 now returns true.
            if(oldPosition!=newPosition){
                return true;
            }
        }


        return !originCustomerContactAddModel.isSame(customerContactAddModel);
    }

    /**
     * 获取联系人详情
     */
    private void getContactListInfo(int customerId) {
        // The refresh spinner is shown during the request and turned off in both onFailure and
        // onFinished.
        refreshView.setRefreshing(true);
        String url = API.Customer.getEditContactUsers();
        HttpManagerS client = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is a JSON string such as {"CustomerId":12} sent in the "data"
            // field.
            jsonObject.put("CustomerId", customerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("data", jsonObject.toString());

        client.send(url, params, new RequestCallBack<NetBean<CustomerEditContactModel, CustomerEditContactModel>>() {

            @Override
            public void onSuccess(NetBean<CustomerEditContactModel, CustomerEditContactModel> result) {
                if (result.isOk()) {
                    // Old rows and lists are cleared before the new ones are built so row indexes
                    // restart at 0.
                    cleanData();
                    customerEditContactModel = result.getData();
                    List<CustomerContactAddModel> customerContactAddModels = customerEditContactModel.getContactsUsers();
                    // The rows must exist before checkOptionMenu runs, since it enables or
                    // disables the row widgets that exist at that moment.
                    setContactData(customerContactAddModels);
                    operationType = customerEditContactModel.getOperationType();
                    checkOptionMenu();
                } else {
                    ToastUtil.showShort(result.getInfo());
                }
            }

            @Override
            public void onFailure(Exception ex, String errMsg) {
                super.onFailure(ex, errMsg);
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
     * 设置联系人数据
     */
    private void setContactData(java.util.List<CustomerContactAddModel> customerContactAddModels) {
        // Each model is appended in list order, so row i matches contact i.
        if (customerContactAddModels.size() > 0) {
            for (int i = 0; i < customerContactAddModels.size(); i++) {
                addContactView(customerContactAddModels.get(i));
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 检查是否没填写
     *
     * @param position
     * @return
     */
    private boolean isRowEmpty(int position) {
        // Returns true only when mobile, name and position are all empty; the delete handler then
        // skips its confirmation.
        String mobile = tvMobileList.get(position).getText().toString();
        String contactName = etNameList.get(position).getText().toString();
        String contactPosition = etPositionList.get(position).getText().toString();

        if (!TextUtils.isEmpty(mobile)) {
            return false;
        }
        if (!TextUtils.isEmpty(contactName)) {
            return false;
        }
        if (!TextUtils.isEmpty(contactPosition)) {
            return false;
        }

        return true;
    }

    /**
     * 读取指定组的输入内容
     *
     * @param position
     */
    private void getTextData(int position) {
        // Copies row values into the shared scratch fields instead of returning them, so callers
        // must read those fields before reading another row.
        strMobile = tvMobileList.get(position).getText().toString();
        strContactName = etNameList.get(position).getText().toString();
        strContactPosition = etPositionList.get(position).getText().toString();

        if (defaultList.get(position).isChecked()) {
            isDefault = 1;
        } else {
            isDefault = 0;
        }

        // Loaded rows carry their server id and new rows carry 0, as set in addContactView.
        contactId = contactIdList.get(position);
    }


    /**
     * 输入的数据是否可用
     */
    private boolean isDataInputAll(int position) {
        // Checks run in order phone, name, position and stop at the first failure; the message
        // numbers rows from 1, so position 2 reports group 3.
        getTextData(position);

        if (MTextUtils.isEmpty(strMobile) || !MTextUtils.isPhone(strMobile)) {
            ToastUtil.showShort("第" + (position + 1) + "组请输入正确的联系电话");
            return false;
        }

        if (MTextUtils.isEmpty(strContactName)) {
            ToastUtil.showShort("第" + (position + 1) + "组请填写联系人姓名");
            return false;
        }

        if (MTextUtils.isEmpty(strContactPosition)) {
            ToastUtil.showShort("第" + (position + 1) + "组请填写职位");
            return false;
        }
        return true;
    }

    /**
     * 全部都是可用的
     *
     * @return
     */
    private boolean isAllData() {
        // Walks rows 0 to flag and stops at the first invalid row, so only one message shows; with
        // no rows it returns true.
        for (int i = 0; i <= flag; i++) {
            if (!isDataInputAll(i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 提交数据对象
     */
    private void setDataModel() {
        // Cleared first so repeated submits do not stack rows; each row is read through
        // getTextData and turned into a new model.
        customerContactAddModelList.clear();
        for (int i = 0; i <= flag; i++) {
            getTextData(i);
            CustomerContactAddModel customerContactAddModel = new CustomerContactAddModel();
            customerContactAddModel.setContactMobile(strMobile);
            customerContactAddModel.setContactName(strContactName);
            customerContactAddModel.setPosition(strContactPosition);
            customerContactAddModel.setIsDirector(isDefault);
            customerContactAddModel.setContactId(contactId);
            customerContactAddModelList.add(customerContactAddModel);
        }
    }

    /**
     * 添加联系人布局
     */
    private void addContactView(CustomerContactAddModel customerContactAddModel) {
        // The new row takes index flag+1 in both the container and every parallel list.
        flag += 1;
        // Inflated with a null parent, so only the ll_contact_item layout is added to the
        // container, at the row's index, with a 20 pixel top margin.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_customer_contact_add, null);
        LinearLayout llContactItem = view.findViewById(R.id.ll_contact_item);
        llContactGroup.addView(llContactItem, flag);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llContactItem.getLayoutParams();
        layoutParams.topMargin = 20;
        llContactItem.setLayoutParams(layoutParams);

        // 先前添加的组已换过id，这里查到的是刚加入的组
        final TextView tvContactPhoneAdd = (TextView) findViewById(R.id.tv_contact_phone_add);
        final EditText etContactNameAdd = (EditText) findViewById(R.id.et_contact_name_add);
        final TextView etContactPositionAdd = (TextView) findViewById(R.id.et_contact_position_add);
        final CheckBox chbContactDefault = (CheckBox) findViewById(R.id.chb_contact_default);
        final TextView tvContactDelete = (TextView) findViewById(R.id.tv_contact_delete);

        // Giving every widget a fresh id here is what lets the fixed-id lookups above find only
        // the next added row.
        tvContactPhoneAdd.setId(ViewIdUtil.generateViewId());
        etContactNameAdd.setId(ViewIdUtil.generateViewId());
        etContactPositionAdd.setId(ViewIdUtil.generateViewId());
        chbContactDefault.setId(ViewIdUtil.generateViewId());
        tvContactDelete.setId(ViewIdUtil.generateViewId());


        tvContactPhoneAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped view's index in tvMobileList is kept in clickFlag so the result from
                // EditUsualActivity goes back to that row.
                for (int i = 0; i < tvMobileList.size(); i++) {
                    if (view == tvMobileList.get(i)) {
                        clickFlag = i;
                    }
                }

                Intent intent = new Intent(ac, EditUsualActivity.class);
                intent.putExtra(EditUsualActivity.DATA, tvContactPhoneAdd.getText().toString());
                // Sends the current number, whether this row is the default, and every row's
                // number to the editor screen.
                intent.putExtra(EditUsualActivity.DEFAULT_DATA, defaultList.get(clickFlag).isChecked());

                intent.putStringArrayListExtra(EditUsualActivity.DATA_ALL, (ArrayList<String>) phones);

                startActivityForResult(intent, REQUEST_CODE);

            }
        });

        chbContactDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like a radio group: the tapped box is forced checked and every other row's
                // box is cleared, so exactly one default remains.
                chbContactDefault.setChecked(true);
                for (int i = 0; i < defaultList.size(); i++) {
                    if (defaultList.get(i) != view) {
                        defaultList.get(i).setChecked(false);
                    }
                }
            }
        });

        chbContactDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isDefault) {
                // The default row hides its delete button, so the default contact cannot be
                // removed; any other row shows it.
                if (isDefault) {
                    tvContactDelete.setVisibility(View.GONE);
                    chbContactDefault.setText("已设为默认");
                } else {
                    tvContactDelete.setVisibility(View.VISIBLE);
                    chbContactDefault.setText("设为默认");
                }
            }
        });

        tvContactDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is found by matching the clicked view against deleteViewList; an empty
                // row is removed at once, a filled one after confirmation.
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
        });

        // Placeholders go in at index flag in every list; contact id 0 and an empty phone are
        // replaced below when a loaded contact is given.
        deleteViewList.add(flag, tvContactDelete);
        defaultList.add(flag, chbContactDefault);
        tvMobileList.add(flag, tvContactPhoneAdd);
        etNameList.add(flag, etContactNameAdd);
        etPositionList.add(flag, etContactPositionAdd);
        contactIdList.add(flag, 0);
        phones.add(flag, "");

        if (customerContactAddModel != null) {
            tvContactPhoneAdd.setText(customerContactAddModel.getContactMobile());
            etContactNameAdd.setText(customerContactAddModel.getContactName());
            etContactPositionAdd.setText(customerContactAddModel.getPosition());
            // isDirector 0 means a plain contact; any other value makes this row the default and
            // hides its delete button.
            if (customerContactAddModel.getIsDirector() == 0) {
                chbContactDefault.setChecked(false);
                chbContactDefault.setText("设为默认");
                tvContactDelete.setVisibility(View.VISIBLE);
            } else {
                chbContactDefault.setChecked(true);
                chbContactDefault.setText("已设为默认");
                tvContactDelete.setVisibility(View.GONE);
            }
            contactIdList.set(flag, customerContactAddModel.getContactId());
            phones.set(flag, customerContactAddModel.getContactMobile());

        } else {
            // A new empty row becomes the default only when it is the first row (flag 0); later
            // new rows start as non-default.
            if (flag != 0) {
                chbContactDefault.setText("设为默认");
                chbContactDefault.setChecked(false);
                tvContactDelete.setVisibility(View.VISIBLE);
            } else {
                chbContactDefault.setText("已设为默认");
                chbContactDefault.setChecked(true);
                tvContactDelete.setVisibility(View.GONE);
            }
        }
    }

    private void deleteView(View view) {
        if (view != null) {
            int deleterView = -1;
            // Looks up the row index by identity and stops at the first match; a view not found
            // leaves everything unchanged.
            for (int i = 0; i < deleteViewList.size(); i++) {
                if (deleteViewList.get(i) == view) {
                    deleterView = i;
                    break;
                }
            }
            if (deleterView >= 0 && deleterView < deleteViewList.size()) {
                deleteViewList.remove(deleterView);
                defaultList.remove(deleterView);
                tvMobileList.remove(deleterView);
                etNameList.remove(deleterView);
                etPositionList.remove(deleterView);
                contactIdList.remove(deleterView);
                phones.remove(deleterView);
                // Container children were inserted at the same indexes as the lists, so removing
                // child i removes the matching row; flag then drops by one to stay at row count
                // minus one.
                llContactGroup.removeViewAt(deleterView);
                flag -= 1;
            }
        }
    }


    private void cleanData() {
        deleteViewList.clear();
        defaultList.clear();
        tvMobileList.clear();
        etNameList.clear();
        etPositionList.clear();
        contactIdList.clear();
        phones.clear();
        flag = -1;
        // flag returns to -1 so the next added row is row 0 again.
        llContactGroup.removeAllViewsInLayout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only this fragment's request with the editor's own result code; other results
        // are passed to the superclass and ignored here.
        if (requestCode == REQUEST_CODE && resultCode == EditUsualActivity.RESULT_CODE) {
            ContactModel contactModel = (ContactModel) data.getSerializableExtra(EditUsualActivity.RESULT);
            // The picked mobile fills the row, and name and position are cleared because they
            // described the old number.
            tvMobileList.get(clickFlag).setText(contactModel.getContactMobile());
            etNameList.get(clickFlag).setText("");
            etPositionList.get(clickFlag).setText("");

            // A contact with no name leaves the name field editable with a hint; with a name, the
            // field is filled and locked.
            if (MTextUtils.isEmpty(contactModel.getContactName())) {
                etNameList.get(clickFlag).setEnabled(true);
                etNameList.get(clickFlag).setHint("请输入联系人姓名");
            } else {
                etNameList.get(clickFlag).setText(contactModel.getContactName());
                etNameList.get(clickFlag).setEnabled(false);
            }
            // Keeps the shared phone list in step with the row so the next editor call sees the
            // new number.
            phones.set(clickFlag, contactModel.getContactMobile());

        }

    }

    /**
     * 提交编辑联系人信息
     *
     * @param customerSubmitModel
     */
    private void setContactInfo(CustomerEditContactModel customerSubmitModel) {
        refreshView.setRefreshing(true);
        String url = API.Customer.editContactsUsers();
        HttpManagerS client = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        // The whole model, customer id and every row, is sent as JSON in the "data" field.
        params.addBodyParameter("data", GsonUtils.toJSON(customerSubmitModel));

        client.send(url, params, new RequestCallBack<NetBean<DataSubmitTypeModel, DataSubmitTypeModel>>() {
            @Override
            public void onSuccess(NetBean<DataSubmitTypeModel, DataSubmitTypeModel> result) {
                // A successful post reloads the list so rows, ids and operation type match the
                // server; the server message is shown either way.
                if (result.isOk()) {
                    getContactListInfo(Integer.parseInt(customerId));
                }
                ToastUtil.showShort(result.getInfo());
            }

            @Override
            public void onFailure(Exception ex, String errMsg) {
                super.onFailure(ex, errMsg);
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
     * Lets a caller ask whether the rows differ from the loaded data.
     */
    public interface CallBack {
        void getBaseData(boolean isEdit);
    }

    /**
     * Builds the same model as a submit but does not post it; passes true when it matches the
     * loaded data or nothing has loaded, false otherwise.
     */
    public void getCallBack(CallBack callBack) {
        setDataModel();
        CustomerEditContactModel customerSubmitModel = new CustomerEditContactModel();
        customerSubmitModel.setCustomerId(Integer.parseInt(customerId));
        customerSubmitModel.setContactsUsers(customerContactAddModelList);

        boolean isEdit;

        if (customerEditContactModel != null) {
            isEdit = customerEditContactModel.isSame(customerSubmitModel);
        } else {
            isEdit = true;
        }

        callBack.getBaseData(isEdit);

    }
}
