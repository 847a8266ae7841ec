/*
 * Builds a form of repeatable address groups and hands them out as CustomerAddressAddModel
 * objects. Each group has a region picker, a detail address, a contact name, a phone, a default
 * checkbox and a delete button. Nine parallel LinkedLists hold each group's views and its picked
 * province, city and district, all indexed by group position, and flag holds the last position.
 * addAddressView appends to every list and deleteView removes from every list, so they must stay
 * the same length. Adding a group, and getCallBack, first validate every existing group, and the
 * groups are serialized and rebuilt when the fragment is recreated.
 */
package com.quavoro.qyngapp.ui.app.info.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.utils.ViewIdUtil;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.bean.crm.CustomerAddressAddModel;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.AddressSelector;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 客户地址添加
 */
public class AddCustomerAddressFragment extends BaseFragment {

    /**
     * Container whose child at index i is group i's item view; deleteView relies on that match
     * when it calls removeViewAt.
     */
    private LinearLayout llAddressGroup;
    private LinkedList<CheckBox> defaultList;
    private LinkedList<TextView> deleteViewList;
    private LinkedList<TextView> tvAddressList;
    private LinkedList<EditText> etAddressDetailList;
    private LinkedList<EditText> etAddressContactList;
    private LinkedList<EditText> etAddressPhoneList;
    /**
     * Province, city and district picked for each group. A new empty group stores empty strings
     * here, and the picker writes here as well as into the group's displayed text.
     */
    private LinkedList<String> provinceList;
    private LinkedList<String> cityList;
    private LinkedList<String> districtList;
    /**
     * Position of the last group, so the group count is flag + 1, and -1 means no groups. It is
     * also the index where addAddressView inserts next.
     */
    private int flag = -1;
    private AddressSelector addressSelector;

    /**
     * Scratch values for one group, overwritten by each getTextData call and read right after it.
     */
    private String address;
    private String detailAddress;
    private String addressContact;
    private String addressMobile;
    private int addressDefault;
    private String province;
    private String city;
    private String district;

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_customer_address_add;
    }

    @Override
    protected void initView() {
        llAddressGroup = (LinearLayout) findViewById(R.id.ll_address_group);
        LinearLayout llAdd = (LinearLayout) findViewById(R.id.ll_add);
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setEnabled(false);
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag > 8 means ten groups already exist (positions 0 to 9), so an eleventh is
                // refused.
                if (flag > 8) {
                    ToastUtil.showShort("地址信息最多可添加10组");
                } else {
                    // A new group is added only when every existing group passes validation;
                    // isAllData shows a toast for the first failing group.
                    if (isAllData()) {
                        addAddressView(null);
                    }
                }
            }
        });
        defaultList = new LinkedList<>();
        deleteViewList = new LinkedList<>();
        tvAddressList = new LinkedList<>();
        etAddressDetailList = new LinkedList<>();
        etAddressContactList = new LinkedList<>();
        etAddressPhoneList = new LinkedList<>();
        provinceList = new LinkedList<>();
        cityList = new LinkedList<>();
        districtList = new LinkedList<>();
        // The form starts with one empty group, which becomes the default.
        addAddressView(null);
    }

    private void addAddressView(CustomerAddressAddModel addressAddModel) {
        flag++;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_customer_address_add, null);
        LinearLayout llAddressAddItem = (LinearLayout) view.findViewById(R.id.ll_address_item);
        llAddressGroup.addView(llAddressAddItem, flag);
        // The params are read after addView, so they are the ones held for llAddressGroup; the
        // margin of 20 is in pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llAddressAddItem.getLayoutParams();
        layoutParams.topMargin = 20;
        llAddressAddItem.setLayoutParams(layoutParams);
        // The new item's views still carry the layout ids; they are looked up and then given unique ids
        final TextView tvAddressAdd = (TextView) findViewById(R.id.tv_address_add);
        EditText etAddressDetail = (EditText) findViewById(R.id.et_address_detail_add);
        EditText etAddressName = (EditText) findViewById(R.id.et_address_name_add);
        EditText etAddressPhone = (EditText) findViewById(R.id.et_address_phone_add);
        final CheckBox chbAddressDefault = (CheckBox) findViewById(R.id.chb_address_default);
        final TextView tvAddressDelete = (TextView) findViewById(R.id.tv_address_delete);
        // Giving each view a fresh id is what lets the next addAddressView find its own views by
        // the layout ids instead of these.
        tvAddressAdd.setId(ViewIdUtil.generateViewId());
        etAddressDetail.setId(ViewIdUtil.generateViewId());
        etAddressName.setId(ViewIdUtil.generateViewId());
        etAddressPhone.setId(ViewIdUtil.generateViewId());
        chbAddressDefault.setId(ViewIdUtil.generateViewId());
        tvAddressDelete.setId(ViewIdUtil.generateViewId());

        // Only the first group starts as the default, checked and with its delete button hidden;
        // later groups start unchecked and deletable.
        if (flag != 0) {
            chbAddressDefault.setText("设为收货地址");
            chbAddressDefault.setChecked(false);
            tvAddressDelete.setVisibility(View.VISIBLE);
        } else {
            chbAddressDefault.setText("已设为收货地址");
            chbAddressDefault.setChecked(true);
            tvAddressDelete.setVisibility(View.GONE);
        }

        // For a restored group the region text joins whichever parts are set; for example,
        // province A, city B and an empty district give "A-B". With no model the group starts
        // blank.
        String ad = "";
        String pro = "";
        String cit = "";
        String dis = "";
        if (addressAddModel != null) {
            pro = addressAddModel.getProvince();
            cit = addressAddModel.getCity();
            dis = addressAddModel.getDistrict();
            if (!MTextUtils.isEmpty(pro)) {
                ad += pro;
            }
            if (!MTextUtils.isEmpty(cit)) {
                ad += "-" + cit;
            }
            if (!MTextUtils.isEmpty(dis)) {
                ad += "-" + dis;
            }
            if (!TextUtils.isEmpty(ad)) {
                tvAddressAdd.setText(ad);
            }
            etAddressDetail.setText(addressAddModel.getAddress());
            etAddressName.setText(addressAddModel.getName());
            etAddressPhone.setText(addressAddModel.getTel());
        }
        tvAddressAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is found by identity at click time, because deletions shift
                // positions; if no match is found it stays 0.
                int position = 0;
                for (int i = 0; i < tvAddressList.size(); i++) {
                    if (view == tvAddressList.get(i)) {
                        position = i;
                    }
                }
                // One selector is created on the first click and then shared by all groups.
                if (addressSelector == null) {
                    addressSelector = new AddressSelector(ac);
                }
                setRefreshing(true);
                final int finalPosition = position;
                // Area data is checked first. Once it has loaded, the loading state is cleared and
                // the picker opens preset to this group's stored province, city and district.
                addressSelector.checkAreaData(new AddressSelector.OnLoadListener() {
                    @Override
                    public void onLoadFinish() {
                        setRefreshing(false);
                        addressSelector.showPicker(provinceList.get(finalPosition), cityList.get(finalPosition), districtList.get(finalPosition));
                    }
                });

                // The confirm listener is registered again on every click, so the picked names go
                // to the group just tapped; an empty district gives "province-city".
                addressSelector.getAddressData(new AddressSelector.OnSureClickListener() {
                    @Override
                    public void getAddress(String proName, String cityName, String disName) {
                        if (MTextUtils.isEmpty(disName)) {
                            tvAddressAdd.setText(proName + "-" + cityName);
                        } else {
                            tvAddressAdd.setText(proName + "-" + cityName + "-" + disName);
                        }
                        // The names are stored separately because the models are built from these
                        // lists, not from the displayed text.
                        provinceList.set(finalPosition, proName);
                        cityList.set(finalPosition, cityName);
                        districtList.set(finalPosition, disName);
                    }
                });
            }
        });

        tvAddressDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                for (int i = 0; i < deleteViewList.size(); i++) {
                    if (view == deleteViewList.get(i)) {
                        // isRowEmpty is true only when all four fields are empty. Such a group is
                        // removed at once, and any other group asks for confirmation first.
                        if (!isRowEmpty(i)) {
                            AlertDialogUtil.confirmDialog(ac, "删除确认", "确定删除该组数据？", new AlertDialogUtil.onAlertDialogListener() {
                                @Override
                                public void onSure() {
                                    // deleteView looks the position up again, because it may have
                                    // shifted while the dialog was open.
                                    deleteView(view);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                        } else {
                            deleteView(view);
                        }
                    }
                }
            }
        });

        chbAddressDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping always leaves this box checked and unchecks every other group, so the
                // boxes act as one radio group and a default can't be cleared by tapping it.
                chbAddressDefault.setChecked(true);
                for (int i = 0; i < defaultList.size(); i++) {
                    if (defaultList.get(i) == v) {
                        continue;
                    }
                    defaultList.get(i).setChecked(false);
                }
            }
        });

        chbAddressDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The default group hides its delete button, so the group marked as default can't
                // be deleted. setChecked calls from other code also fire this listener.
                if (isChecked) {
                    tvAddressDelete.setVisibility(View.GONE);
                    chbAddressDefault.setText("已设为收货地址");
                } else {
                    tvAddressDelete.setVisibility(View.VISIBLE);
                    chbAddressDefault.setText("设为收货地址");
                }
            }
        });
        // Every list is inserted at the same position flag, keeping all nine lists aligned with
        // the child order of llAddressGroup.
        deleteViewList.add(flag, tvAddressDelete);
        defaultList.add(flag, chbAddressDefault);
        tvAddressList.add(flag, tvAddressAdd);
        etAddressDetailList.add(flag, etAddressDetail);
        etAddressContactList.add(flag, etAddressName);
        etAddressPhoneList.add(flag, etAddressPhone);
        provinceList.add(flag, pro);
        cityList.add(flag, cit);
        districtList.add(flag, dis);
    }

    /**
     * Used only to decide whether deleting needs confirmation; it reads the displayed region text,
     * not provinceList.
     */
    private boolean isRowEmpty(int position) {
        String address = tvAddressList.get(position).getText().toString();
        String detailAddress = etAddressDetailList.get(position).getText().toString();
        String addressContact = etAddressContactList.get(position).getText().toString();
        String addressMobile = etAddressPhoneList.get(position).getText().toString();
        if (!TextUtils.isEmpty(address))
            return false;
        if (!TextUtils.isEmpty(detailAddress))
            return false;
        if (!TextUtils.isEmpty(addressContact))
            return false;
        return TextUtils.isEmpty(addressMobile);
    }

    /**
     * Copies group position into the scratch fields; addressDefault becomes 1 when the default box
     * is checked and 0 otherwise.
     */
    private void getTextData(int position) {
        address = tvAddressList.get(position).getText().toString();
        detailAddress = etAddressDetailList.get(position).getText().toString();
        addressContact = etAddressContactList.get(position).getText().toString();
        addressMobile = etAddressPhoneList.get(position).getText().toString();
        province = provinceList.get(position);
        city = cityList.get(position);
        district = districtList.get(position);
        if (defaultList.get(position).isChecked()) {
            addressDefault = 1;
        } else {
            addressDefault = 0;
        }
    }

    /**
     * Checks region, detail, contact and phone in that order and stops at the first failure,
     * showing a toast with a 1-based group number, so position 2 reports group 3. The detail must
     * be 5 to 500 characters inclusive, so 4 fails and 5 passes; the phone is only checked for
     * being non-empty.
     */
    private boolean isDataInputAll(int position) {
        getTextData(position);
        if (MTextUtils.isEmpty(address)) {
            ToastUtil.showShort("第" + (position + 1) + "组请选择仓库地址");
            return false;
        }
        if (MTextUtils.isEmpty(detailAddress) || !(detailAddress.length() >= 5 && detailAddress.length() <= 500)) {
            ToastUtil.showShort("第" + (position + 1) + "组请填写5-500个字的详细地址");
            return false;
        }
        if (MTextUtils.isEmpty(addressContact)) {
            ToastUtil.showShort("第" + (position + 1) + "组请填写联系人姓名");
            return false;
        }
        if (MTextUtils.isEmpty(addressMobile)) {
            ToastUtil.showShort("第" + (position + 1) + "组请填写正确的联系电话");
            return false;
        }
        return true;
    }

    /**
     * Stops at the first invalid group, so at most one toast is shown; with flag at -1 the loop is
     * skipped and it returns true.
     */
    private boolean isAllData() {
        for (int i = 0; i <= flag; i++) {
            if (!isDataInputAll(i))
                return false;
        }
        return true;
    }

    /**
     * Builds one model per group, in display order, from the picked region parts and the field
     * text; no validation happens here.
     */
    private ArrayList<CustomerAddressAddModel> getAddressDataModels() {
        ArrayList<CustomerAddressAddModel> addressAddList = new ArrayList<>();
        for (int i = 0; i <= flag; i++) {
            getTextData(i);
            CustomerAddressAddModel customerAddressAddModel = new CustomerAddressAddModel();
            customerAddressAddModel.setProvince(province);
            customerAddressAddModel.setCity(city);
            customerAddressAddModel.setDistrict(district);
            customerAddressAddModel.setAddress(detailAddress);
            customerAddressAddModel.setName(addressContact);
            customerAddressAddModel.setTel(addressMobile);
            customerAddressAddModel.setIsDefault(addressDefault);
            addressAddList.add(customerAddressAddModel);
        }
        return addressAddList;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved without validation, so incomplete groups are kept as typed.
        ArrayList<CustomerAddressAddModel> addressAddList = getAddressDataModels();
        outState.putSerializable("datas", addressAddList);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            ArrayList<CustomerAddressAddModel> addressAddList = (ArrayList<CustomerAddressAddModel>) savedInstanceState.getSerializable("datas");
            if (addressAddList != null) {
                // All state is reset first so the rebuilt groups start at position 0; otherwise
                // the groups created in initView would remain alongside them.
                flag = -1;
                llAddressGroup.removeAllViews();
                deleteViewList.clear();
                defaultList.clear();
                tvAddressList.clear();
                etAddressDetailList.clear();
                etAddressContactList.clear();
                etAddressPhoneList.clear();
                provinceList.clear();
                cityList.clear();
                districtList.clear();
                // chb ends as the last saved group with isDefault 1, or 0 if none has it; for
                // example, defaults at positions 1 and 3 leave 3 checked.
                int chb = 0;
                for (CustomerAddressAddModel customerAddressAddModel : addressAddList) {
                    addAddressView(customerAddressAddModel);
                    if (customerAddressAddModel.getIsDefault() == 1) {
                        chb = flag;
                    }
                }
                // Setting every box explicitly is needed because addAddressView always checks the
                // first group. Each setChecked also updates that group's delete button and label
                // through the change listener.
                for (int i = 0; i < defaultList.size(); i++) {
                    if (i != chb) {
                        defaultList.get(i).setChecked(false);
                    } else {
                        defaultList.get(i).setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * A null view, or one that is not a current group's delete button, changes nothing. Removing
     * index i from every list and from llAddressGroup shifts later groups down by one, which is
     * why the click handlers look positions up again.
     */
    private void deleteView(View view) {
        int i = -1;
        if (view != null) {
            for (int n = 0; n < deleteViewList.size(); n++) {
                if (deleteViewList.get(n) == view) {
                    i = n;
                    break;
                }
            }
            if (i >= 0) {
                deleteViewList.remove(i);
                defaultList.remove(i);
                tvAddressList.remove(i);
                etAddressDetailList.remove(i);
                etAddressContactList.remove(i);
                etAddressPhoneList.remove(i);
                provinceList.remove(i);
                cityList.remove(i);
                districtList.remove(i);
                llAddressGroup.removeViewAt(i);
                flag--;
            }
        }
    }

    /**
     * getNext is called only when every group is valid; otherwise the toast from the first failing
     * group is the only result.
     */
    public void getCallBack(CallBack callBack) {
        if (isAllData()) {
            callBack.getNext(getAddressDataModels());
        }
    }

    /**
     * Receives the validated groups in display order.
     */
    public interface CallBack {
        void getNext(List<CustomerAddressAddModel> customeraddress);
    }
}
