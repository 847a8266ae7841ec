/*
 * Shows a customer's delivery addresses as editable rows. The user can add, delete and fill in
 * rows and mark one as the default, then send the whole set back to the server. Loading fetches
 * the list, rebuilds every row from scratch and reads an operation type that decides whether the
 * menu button saves, submits for approval, shows a pending state or is hidden, and whether rows
 * can be edited. Each row's widgets and its chosen province, city and district sit at the same
 * index in nine parallel lists, with flag as the last index, so every add, delete and reset must
 * change all of them together. Submitting checks every row, copies the rows into models and sends
 * only when the result differs from the last loaded data, after which the list is loaded again.
 */
package com.quavoro.qyngapp.ui.app.info.edit;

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
import com.quavoro.qyngapp.utils.ViewIdUtil;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.bean.crm.CustomerAddressAddModel;
import com.quavoro.qyngcom.bean.crm.CustomerEditAddressModel;
import com.quavoro.qyngcom.bean.crm.DataSubmitTypeModel;
import com.quavoro.qyngcom.bean.crm.OperationTypeEnum;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.AddressSelector;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:新增编辑客户地址
 */
public class EditCustomerAddressFragment extends BaseFragment {

    private RefreshLayout refreshView;
    private LinearLayout llAdd;
    private LinearLayout llAddressGroup;

    //最后一个item的下标，无item时为-1
    private int flag;
    /**
     * Parallel per-row lists: index i in every list, and child i of llAddressGroup, belong to the
     * same row, so the lists must always grow and shrink together.
     */
    private LinkedList<CheckBox> defaultList;
    private LinkedList<TextView> deleteViewList;
    private LinkedList<TextView> tvAddressList;
    private LinkedList<EditText> etAddressDetailList;
    private LinkedList<EditText> etAddressContactList;
    private LinkedList<EditText> etAddressPhoneList;
    /**
     * Raw region parts picked for each row, kept apart from the joined display text; they hold ""
     * until a region is picked or loaded.
     */
    private LinkedList<String> provinceList;
    private LinkedList<String> cityList;
    private LinkedList<String> districtList;

    private AddressSelector addressSelector;
    private String customerId;

    /**
     * Scratch fields that getTextData fills for one row at a time; validation and model building
     * read them right after each call.
     */
    private String address;
    private String detailAddress;
    private String addressContact;
    private String addressMobile;
    private String province;
    private String city;
    private String district;
    /**
     * 1 when the row's checkbox is checked, otherwise 0, matching the isDefault value sent to the
     * server.
     */
    private int addressDefault;
    /**
     * Last successfully loaded server state and the baseline for change detection; null until the
     * first load succeeds, and while null nothing is submitted.
     */
    private CustomerEditAddressModel addressModel;
    /**
     * Reused list rebuilt by setAddressDataModels; the submit model is handed this same list
     * object.
     */
    private List<CustomerAddressAddModel> customerAddressAddModelList;
    /**
     * Menu kept from onPrepareOptionsMenu so checkOptionMenu can restyle it when data arrives
     * later; null before the menu is prepared.
     */
    private Menu aMenu;
    /**
     * Server-supplied code that drives menu state and editability; set on each successful load.
     */
    private int operationType;

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_address_add;
    }

    @Override
    protected void initView() {
        llAddressGroup = (LinearLayout) findViewById(R.id.ll_address_group);
        llAdd = (LinearLayout) findViewById(R.id.ll_add);
        refreshView = (RefreshLayout) findViewById(R.id.refresh_view);
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu callbacks are
        // not invoked, so the submit item would never appear.
        setHasOptionsMenu(true);
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag is the last row index, so flag 9 means ten rows already exist and adding is
                // refused; flag 8 (nine rows) still allows a tenth.
                if(flag> 8) {
                    ToastUtil.showShort("地址信息最多可添加10组");
                    return;
                }
                // A new row is added only when every existing row passes validation; the first
                // failing row shows its own toast.
                if(isAllData()) {
                    // null means a blank row; when it is the only row it starts as the default.
                    addAddressView(null);
                }
            }
        });
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });
        //init data
        flag = -1;
        // The lists must exist before getAddressInfo runs, because its success callback clears and
        // refills them.
        defaultList = new LinkedList<>();
        deleteViewList = new LinkedList<>();
        tvAddressList = new LinkedList<>();
        etAddressDetailList = new LinkedList<>();
        etAddressContactList = new LinkedList<>();
        etAddressPhoneList = new LinkedList<>();
        provinceList = new LinkedList<>();
        cityList = new LinkedList<>();
        districtList = new LinkedList<>();
        customerAddressAddModelList = new ArrayList<>();
        // The id argument is parsed as an int here and on every reload; a non-numeric value throws
        // NumberFormatException.
        customerId = getArguments().getString("id");
        getAddressInfo(Integer.parseInt(customerId));
    }

    @Override
    public void onRefreshData() {
        // A successful reload rebuilds all rows from the server, so unsaved edits are discarded.
        getAddressInfo(Integer.parseInt(customerId));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        addMenuItem(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * 添加menu
     */
    private void addMenuItem(Menu menu) {
        // Item id 0 with a placeholder title; checkOptionMenu later changes the title, visibility
        // and enabled state according to operationType.
        MenuItem menuItem = menu.add(0, 0, 0, "提交");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (isAllData()) {
                    // Rows are copied into customerAddressAddModelList only after all of them have
                    // passed validation.
                    setAddressDataModels();
                    final CustomerEditAddressModel submitModel = new CustomerEditAddressModel();
                    submitModel.setCustomerId(Integer.parseInt(customerId));
                    submitModel.setAddressInfos(customerAddressAddModelList);
                    // Nothing is sent when no baseline was loaded or when isSame reports the
                    // edited set equal to the loaded one.
                    if(addressModel == null || addressModel.isSame(submitModel)){
                        ToastUtil.showShort("数据未改变，无需提交");
                        return true;
                    }
                    // For this operation type the change goes through approval, so the user
                    // confirms first; cancelling or dismissing sends nothing.
                    if(operationType == OperationTypeEnum.OPERATION_TYPE_CAN_BY_CHECK.code) {
                        AlertDialogUtil.confirmDialog(ac, "提示", "提交后将进入审批流程，审批通过后生效，确定要提交吗？", new AlertDialogUtil.onAlertDialogListener() {
                            @Override
                            public void onSure() {
                                setAddressInfo(submitModel);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
                    }else{
                        setAddressInfo(submitModel);
                    }
                }
                // Returning true marks the click as handled on every path, including failed
                // validation.
                return true;
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        aMenu = menu;
        // Covers the case where data arrived before the menu existed: the stored operationType is
        // applied now.
        checkOptionMenu();
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Maps operationType to menu state. Normal shows an enabled save item, checking shows a
     * disabled pending title, no-permission hides the item, and can-by-check shows an enabled
     * submit item. Every branch except the hidden one also switches row editing on or off. Any
     * other value leaves the menu and views unchanged.
     */
    private void checkOptionMenu(){
        if(aMenu != null){
            if(operationType == OperationTypeEnum.OPERATION_TYPE_NORMAL.code){
                for(int i = 0; i < aMenu.size(); i++) {
                    aMenu.getItem(i).setVisible(true);
                    aMenu.getItem(i).setEnabled(true);
                    aMenu.getItem(i).setTitle("保存");
                }
                setViewEnable(true);
            }else if(operationType == OperationTypeEnum.OPERATION_TYPE_CHECKING.code){
                for(int i = 0; i < aMenu.size(); i++) {
                    aMenu.getItem(i).setVisible(true);
                    aMenu.getItem(i).setEnabled(false);
                    aMenu.getItem(i).setTitle("审核中");
                }
                setViewEnable(false);
            }else if(operationType == OperationTypeEnum.OPERATION_TYPE_NO.code){
                for(int i = 0; i < aMenu.size(); i++) {
                    aMenu.getItem(i).setVisible(false);
                    aMenu.getItem(i).setEnabled(false);
                    aMenu.getItem(i).setTitle("");
                }
                setViewEnable(false);
            }else if(operationType == OperationTypeEnum.OPERATION_TYPE_CAN_BY_CHECK.code){
                for(int i = 0; i < aMenu.size(); i++) {
                    aMenu.getItem(i).setVisible(true);
                    aMenu.getItem(i).setEnabled(true);
                    aMenu.getItem(i).setTitle("提交");
                }
                setViewEnable(true);
            }
        }
    }

    /**
     * Turns the add button and every existing row widget on or off. Rows added later are not
     * touched, but the add button is disabled whenever editing is off.
     */
    private void setViewEnable(boolean enable){
        llAdd.setEnabled(enable);
        for(int i = 0; i < tvAddressList.size(); i++){
            tvAddressList.get(i).setEnabled(enable);
        }
        for(int i = 0; i < etAddressDetailList.size(); i++){
            etAddressDetailList.get(i).setEnabled(enable);
        }
        for(int i = 0; i < etAddressContactList.size(); i++){
            etAddressContactList.get(i).setEnabled(enable);
        }
        for(int i = 0; i < etAddressPhoneList.size(); i++){
            etAddressPhoneList.get(i).setEnabled(enable);
        }
        for(int i = 0; i < defaultList.size(); i++){
            defaultList.get(i).setEnabled(enable);
        }
        for(int i = 0; i < deleteViewList.size(); i++){
            deleteViewList.get(i).setEnabled(enable);
        }
    }

    /**
     * Reads one row's four texts, its stored region parts and its checkbox into the shared scratch
     * fields, overwriting whatever the previous call left there.
     */
    private void getTextData(final int position){
        address = tvAddressList.get(position).getText().toString();
        detailAddress = etAddressDetailList.get(position).getText().toString();
        addressContact = etAddressContactList.get(position).getText().toString();
        addressMobile = etAddressPhoneList.get(position).getText().toString();
        province = provinceList.get(position);
        city = cityList.get(position);
        district = districtList.get(position);
        if(defaultList.get(position).isChecked()){
            addressDefault = 1;
        }else{
            addressDefault = 0;
        }
    }

    /**
     * @describe 单个数据信息的是否完善
     **/
    private boolean isDataInputAll(final int position) {
        // 1.地址信息选择
        getTextData(position);
        // Checks stop at the first failure and show one toast naming the 1-based group, so
        // position 2 is reported as group 3. The detail text passes only when its length is
        // between 5 and 100 characters inclusive.
        if (MTextUtils.isEmpty(address)) {
            ToastUtil.showShort("第" + (position+1) + "组" + "请选择仓库地址");
            return false;
        }
        // 2.详细地址
        if (MTextUtils.isEmpty(detailAddress) || detailAddress.length()< 5 || detailAddress.length()> 100) {
            ToastUtil.showShort("第" + (position+1) + "组" + "请填写5-30个字的详细地址");
            return false;
        }
        // 3.联系人
        if (MTextUtils.isEmpty(addressContact)) {
            ToastUtil.showShort("第" + (position+1) + "组" + "请填写联系人姓名");
            return false;
        }
        // 4.联系电话
        if (MTextUtils.isEmpty(addressMobile) || !MTextUtils.isPhone(addressMobile)) {
            ToastUtil.showShort("第" + (position+1) + "组" + "请填写正确的联系电话");
            return false;
        }
        return true;
    }

    /**
     * 校验所有数据的可行性
     **/
    private boolean isAllData() {
        // Walks rows 0 through flag in order; with no rows (flag -1) the loop never runs and the
        // result is true.
        for (int i =0; i <= flag; i++) {
            if (!isDataInputAll(i)) {
                return false;
            }
        }
        return true;
    }

    private void getAddressInfo(int customerId){
        // The spinner is cleared in both onFailure and onFinished, so it stops whatever the
        // outcome.
        refreshView.setRefreshing(true);
        String url = API.Customer.getEditAddressInfo();
        HttpManagerS hManager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        JSONObject object = new JSONObject();
        try {
            object.put("CustomerId",customerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server expects a form field named data that holds the JSON object with CustomerId.
        params.addBodyParameter("data", object.toString());
        hManager.send(url, params, new RequestCallBack<NetBean<CustomerEditAddressModel, CustomerEditAddressModel>>() {
            @Override
            public void onSuccess(NetBean<CustomerEditAddressModel, CustomerEditAddressModel> bean) {
                if (bean.isOk()) {
                    // Order matters: old rows are cleared before new ones are built so a refresh
                    // does not duplicate them, and checkOptionMenu runs last so setViewEnable
                    // reaches the newly built rows.
                    reSetUi();
                    addressModel = bean.getData();
                    setDepartData(addressModel.getAddressInfos());
                    operationType = addressModel.getOperationType();
                    checkOptionMenu();
                } else {
                    // On a non-OK reply the existing rows and baseline stay as they were.
                    ToastUtil.showShort(bean.getInfo());
                }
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

    private void setDepartData(List<CustomerAddressAddModel> datas){
        if(datas.size() > 0){
            for (int i = 0 ; i < datas.size(); i++){
                // Each server address becomes one row, in server order.
                addAddressView(datas.get(i));
            }
        }
    }

    private void addAddressView(final CustomerAddressAddModel addData) {
        // flag is raised first so it equals the new row's index for the inserts below.
        flag++;
        View addAddressView = LayoutInflater.from(getContext()).inflate(R.layout.item_customer_address_add, null);
        LinearLayout itemLayout = addAddressView.findViewById(R.id.ll_address_item);
        // Inserting at index flag keeps row children at positions 0..flag in list order, which
        // deleteView's removeViewAt depends on.
        llAddressGroup.addView(itemLayout, flag);
        // The view was inflated without a parent, so its layout params come from addView as
        // LinearLayout params, which makes this cast hold. topMargin is in pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
        params.topMargin = 20;
        itemLayout.setLayoutParams(params);

        // These lookups search the whole fragment view tree and return the first view with each
        // id. Older rows had their ids replaced below, so only the new row still carries these
        // ids.
        final TextView tvAddressAdd = (TextView) findViewById(R.id.tv_address_add);
        final EditText etAddressDetailAdd = (EditText) findViewById(R.id.et_address_detail_add);
        final EditText etAddressNameAdd = (EditText) findViewById(R.id.et_address_name_add);
        final EditText etAddressPhoneAdd = (EditText) findViewById(R.id.et_address_phone_add);
        final CheckBox chbAddressDefault = (CheckBox) findViewById(R.id.chb_address_default);
        final TextView tvAddressDelete = (TextView) findViewById(R.id.tv_address_delete);

        // Gives each widget a fresh id so the next row's lookups cannot find this row's widgets,
        // and so rows do not share an id.
        tvAddressAdd.setId(ViewIdUtil.generateViewId());
        etAddressDetailAdd.setId(ViewIdUtil.generateViewId());
        etAddressNameAdd.setId(ViewIdUtil.generateViewId());
        etAddressPhoneAdd.setId(ViewIdUtil.generateViewId());
        chbAddressDefault.setId(ViewIdUtil.generateViewId());
        tvAddressDelete.setId(ViewIdUtil.generateViewId());
        tvAddressAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is found at click time by identity, so rows deleted earlier shift it
                // correctly; it falls back to 0 if the view is not found.
                int position = 0;
                for(int i = 0; i < tvAddressList.size(); i++) {
                    if (v == tvAddressList.get(i)) {
                        position = i;
                    }
                }
                final int finalPosition = position;
                // A single selector is created on first use and then shared by all rows.
                if(addressSelector == null){
                    addressSelector = new AddressSelector(ac);
                }
                setRefreshing(true);
                addressSelector.checkAreaData(new AddressSelector.OnLoadListener() {
                    @Override
                    public void onLoadFinish() {
                        setRefreshing(false);
                        // The picker opens preset to the row's stored parts, which are "" for a
                        // row never picked.
                        addressSelector.showPicker(provinceList.get(finalPosition), cityList.get(finalPosition), districtList.get(finalPosition));
                    }
                });
                // The result listener is registered again on every tap, so the picked region goes
                // to the row that was tapped last.
                addressSelector.getAddressData(new AddressSelector.OnSureClickListener() {
                    @Override
                    public void getAddress(String province, String city, String district) {
                        // With an empty district the display is "province-city"; otherwise it is
                        // "province-city-district".
                        if(MTextUtils.isEmpty(district)){
                            tvAddressAdd.setText(province + "-" + city);
                        }else{
                            tvAddressAdd.setText(province + "-" + city + "-" + district);
                        }
                        provinceList.set(finalPosition, province);
                        cityList.set(finalPosition, city);
                        districtList.set(finalPosition, district);
                    }
                });
            }
        });

        chbAddressDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click has already toggled the box, so it is forced back to checked: the
                // default cannot be cleared by tapping it, only by tapping another row's box.
                chbAddressDefault.setChecked(true);
                //让其余的CheckBox设置false
                for (int i = 0; i < defaultList.size(); i++) {
                    if (defaultList.get(i) != v) {
                        defaultList.get(i).setChecked(false);
                    }
                }
            }
        });

        // The default row hides its delete button, so the default row cannot be deleted.
        chbAddressDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvAddressDelete.setVisibility(View.GONE);
                    chbAddressDefault.setText("已设为收货地址");
                }else {
                    tvAddressDelete.setVisibility(View.VISIBLE);
                    chbAddressDefault.setText("设为收货地址");
                }
            }
        });

        tvAddressDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // After deleteView removes v from the list, later iterations cannot match it
                // again, so at most one row is deleted per click.
                for(int i = 0; i < deleteViewList.size(); i++) {
                    if (v == deleteViewList.get(i)) {
                        // A row whose four texts are all empty is removed without asking for
                        // confirmation.
                        if(isRowEmpty(i)){
                            deleteView(v);
                        }else{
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

        //初始化数据
        deleteViewList.add(flag, tvAddressDelete);
        defaultList.add(flag, chbAddressDefault);
        tvAddressList.add(flag, tvAddressAdd);
        etAddressDetailList.add(flag, etAddressDetailAdd);
        etAddressContactList.add(flag, etAddressNameAdd);
        etAddressPhoneList.add(flag, etAddressPhoneAdd);
        // Region parts start as "" so the picker and submit steps always have an entry at this
        // index.
        provinceList.add(flag, "");
        cityList.add(flag, "");
        districtList.add(flag, "");
        if(addData != null){
            if(MTextUtils.isEmpty(addData.getDistrict())){
                tvAddressAdd.setText(addData.getProvince() + "-" + addData.getCity());
            }else{
                tvAddressAdd.setText(addData.getProvince() + "-" + addData.getCity() + "-" + addData.getDistrict());
            }

            etAddressDetailAdd.setText(addData.getAddress());
            etAddressNameAdd.setText(addData.getName());
            etAddressPhoneAdd.setText(addData.getTel());
            // Only 0 means not default; any other value shows the row as the default.
            if(addData.getIsDefault() == 0) {
                chbAddressDefault.setChecked(false);
                chbAddressDefault.setText("设为收货地址");
                tvAddressDelete.setVisibility(View.VISIBLE);
            }else{
                chbAddressDefault.setChecked(true);
                chbAddressDefault.setText("已设为收货地址");
                tvAddressDelete.setVisibility(View.GONE);
            }
            // Stores the loaded raw parts so the picker preselects them and an unchanged row
            // resubmits the same values; district may be empty.
            provinceList.set(flag, addData.getProvince());
            cityList.set(flag, addData.getCity());
            districtList.set(flag, addData.getDistrict());
        }else {
            // A blank row becomes the default only when it is the first row (index 0); later blank
            // rows start unchecked and deletable.
            if (flag != 0) {
                chbAddressDefault.setText("设为收货地址");
                chbAddressDefault.setChecked(false);
                tvAddressDelete.setVisibility(View.VISIBLE);
            } else {
                chbAddressDefault.setText("已设为收货地址");
                chbAddressDefault.setChecked(true);
                tvAddressDelete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty means all four texts are empty; the region parts and the checkbox are ignored. The
     * locals shadow the scratch fields, so this does not disturb getTextData's state.
     */
    private boolean isRowEmpty(int position){
        String address = tvAddressList.get(position).getText().toString();
        String detailAddress = etAddressDetailList.get(position).getText().toString();
        String addressContact = etAddressContactList.get(position).getText().toString();
        String addressMobile = etAddressPhoneList.get(position).getText().toString();
        if(!TextUtils.isEmpty(address)){
            return false;
        }
        if(!TextUtils.isEmpty(detailAddress)){
            return false;
        }
        if(!TextUtils.isEmpty(addressContact)){
            return false;
        }
        if(!TextUtils.isEmpty(addressMobile)){
            return false;
        }
        return true;
    }

    private void deleteView(View view){
        if(view != null) {
            // -1 means the view was not found, and then nothing changes.
            int deleteVIndex = -1;
            for (int i = 0; i < deleteViewList.size(); i++) {
                if (deleteViewList.get(i) == view) {
                    deleteVIndex = i;
                    break;
                }
            }
            if(deleteVIndex >= 0) {
                deleteViewList.remove(deleteVIndex);
                defaultList.remove(deleteVIndex);
                tvAddressList.remove(deleteVIndex);
                etAddressDetailList.remove(deleteVIndex);
                etAddressContactList.remove(deleteVIndex);
                etAddressPhoneList.remove(deleteVIndex);
                provinceList.remove(deleteVIndex);
                cityList.remove(deleteVIndex);
                districtList.remove(deleteVIndex);
                // Removes the child at the same index, relying on rows being the group's first
                // children in list order.
                llAddressGroup.removeViewAt(deleteVIndex);
                //标志位减1
                flag--;
            }
        }
    }

    /**
     * Returns to the no-rows state (flag -1) so rows can be built fresh; all nine lists and the
     * group's children are cleared together.
     */
    private void reSetUi(){
        deleteViewList.clear();
        defaultList.clear();
        tvAddressList.clear();
        etAddressDetailList.clear();
        etAddressContactList.clear();
        etAddressPhoneList.clear();
        provinceList.clear();
        cityList.clear();
        districtList.clear();
        flag = -1;
        // Removes the children without requesting a layout pass; rows are normally added right
        // after, in the same load callback.
        llAddressGroup.removeAllViewsInLayout();
    }

    /**
     * Builds one model per row, in row order, from the scratch fields; the default flag is sent as
     * 1 or 0. It does no validation.
     */
    private void setAddressDataModels(){
        customerAddressAddModelList.clear();
        for (int i = 0; i <= flag; i++) {
            getTextData(i);
            CustomerAddressAddModel addData = new CustomerAddressAddModel();
            addData.setProvince(province);
            addData.setCity(city);
            addData.setDistrict(district);
            addData.setAddress(detailAddress);
            addData.setName(addressContact);
            addData.setTel(addressMobile);
            addData.setIsDefault(addressDefault);
            customerAddressAddModelList.add(addData);
        }
    }

    /**
     * The model is sent as JSON in the data form field.
     */
    private void setAddressInfo(CustomerEditAddressModel customerEditAddressModel){
        refreshView.setRefreshing(true);
        String url = API.Customer.editAddressInfo();
        HttpManagerS hManager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("data", GsonUtils.toJSON(customerEditAddressModel));
        hManager.send(url, params, new RequestCallBack<NetBean<DataSubmitTypeModel, DataSubmitTypeModel>>() {
            @Override
            public void onSuccess(NetBean<DataSubmitTypeModel, DataSubmitTypeModel> bean) {
                if (bean.isOk()) {
                    // On success the list is reloaded, which also replaces the baseline, so the
                    // next comparison uses the saved data.
                    getAddressInfo(Integer.parseInt(customerId));
                }
                // The server's info text is shown on both success and rejection.
                ToastUtil.showShort(bean.getInfo());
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
     * Reports to the caller whether the current rows match the loaded data, without validating
     * them. A missing baseline counts as unchanged. It overwrites the shared model list and
     * scratch fields.
     */
    public void getCallBack(CallBack callBack) {
        setAddressDataModels();
        CustomerEditAddressModel submitModel = new CustomerEditAddressModel();
        submitModel.setCustomerId(Integer.parseInt(customerId));
        submitModel.setAddressInfos(customerAddressAddModelList);
        boolean isSame = addressModel != null ? addressModel.isSame(submitModel) : true;
        callBack.getBaseData(isSame);
    }

    /**
     * Receives the change check result from getCallBack: true when nothing differs from the loaded
     * data.
     */
    public interface CallBack {
        void getBaseData(boolean isSame);
    }
}
