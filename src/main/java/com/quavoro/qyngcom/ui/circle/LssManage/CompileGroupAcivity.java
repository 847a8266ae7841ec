/*
 * Collects an organisation's details in a form, checks them and sends them to the server as a new
 * organisation or as changes to an existing one. onCreate reads the extras into fields and creates
 * the CircleManageUitls helper with this screen as its listener; init wires the views, then
 * initData fills them and decides which may be edited. The type and area pickers write groupType
 * and province/city/area, which commit later reads along with the field texts. commit makes the
 * request, and the three listener callbacks either close with a result or report the failure.
 */
package com.quavoro.qyngcom.ui.circle.LssManage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.CircleCommonModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.AddressSelector;
import com.quavoro.qyngcom.widget.CircleLayoutView;
import com.quavoro.uihelper.window.Alert;

/**
 * 组织（圈子）编辑: adds an organisation under a customer (Circle/AddCircle) or saves the changes
 * of one (Circle/UpdateCircle), through {@link CircleManageUitls}.
 * <p>
 * Extras: {@link #INTENT_KEY_DATAID} the customer the new organisation goes under (its Pid);
 * {@link #INTENT_KEY_ADD} true to add, false to work on {@link #INTENT_KEY_MODEL};
 * {@link #INTENT_KEY_EDIT} whether the fields the model already fills may be changed (empty ones
 * stay open, so a form can always be completed); {@link #INTENT_KEY_MODEL} the organisation
 * (CircleCommonModel), e.g. the receiver a scanned QR code named. A model with a leader user is
 * added with that user (IsExistUser=1, no password asked); otherwise a new user is registered
 * with the phone number and password given here.
 * <p>
 * Result: RESULT_OK with "isok"=1 after the server accepted the request.
 */
public class CompileGroupAcivity extends ToolBarActivity implements View.OnClickListener,
        CircleManageUitls.CircleManageUitlsListner {

    /**
     * Extra keys callers must use; INTENT_KEY_MODEL is the plain string "model", unlike the other
     * three.
     */
    public static final String INTENT_KEY_DATAID = "intent_key_dataid";
    public static final String INTENT_KEY_ADD = "intent_key_add";
    public static final String INTENT_KEY_EDIT = "intent_key_edit";
    public static final String INTENT_KEY_MODEL = "model";

    /**
     * 组织类型 (CircleGroupType values).
     */
    static final String[] GROUP_TYPES = {"经销商", "零售商", "农场主"};

    private CircleLayoutView clv_parent, clv_name, clv_type, clv_area, clv_address, clv_contact,
            clv_phone, clv_password;
    private TextView tv_exist_user;
    private Button btn_commit;

    /**
     * Parent customer id from INTENT_KEY_DATAID; -1 when the extra is absent, which commit rejects
     * when adding because it requires a value above 0.
     */
    private int dataId;
    private boolean isAdd;
    private boolean isEdit;
    private CircleCommonModel model;
    /**
     * True when the organisation's leader is an existing user (the model names one).
     */
    private boolean existUser;

    /**
     * Set from the model in initData and by chooseType; commit refuses to send while it is empty.
     */
    private String groupType = "";
    /**
     * Only chooseArea's picker sets these, so they stay "" and are sent empty unless an area is
     * picked on this screen.
     */
    private String province = "", city = "", area = "";

    private AddressSelector addressSelector;
    private CircleManageUitls circleManageUitls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compile_group);
        Intent intent = getIntent();
        dataId = intent.getIntExtra(INTENT_KEY_DATAID, -1);
        isAdd = intent.getBooleanExtra(INTENT_KEY_ADD, false);
        isEdit = intent.getBooleanExtra(INTENT_KEY_EDIT, false);
        // Any other type of extra leaves model null, and the form then opens empty.
        Object extra = intent.getSerializableExtra(INTENT_KEY_MODEL);
        if (extra instanceof CircleCommonModel) {
            model = (CircleCommonModel) extra;
        }

        // The listener must be set before any request can be made, because commit's results arrive
        // only through onSucess, onFiall and onError.
        circleManageUitls = new CircleManageUitls(this);
        circleManageUitls.setCircleManageUitlsListner(this);

        // init must run first: initData writes into the views that init looks up.
        init();
        initData();
    }

    private void init() {
        tv_exist_user = (TextView) findViewById(R.id.tv_exist_user);
        clv_parent = (CircleLayoutView) findViewById(R.id.clv_parent);
        clv_name = (CircleLayoutView) findViewById(R.id.clv_name);
        clv_type = (CircleLayoutView) findViewById(R.id.clv_type);
        clv_area = (CircleLayoutView) findViewById(R.id.clv_area);
        clv_address = (CircleLayoutView) findViewById(R.id.clv_address);
        clv_contact = (CircleLayoutView) findViewById(R.id.clv_contact);
        clv_phone = (CircleLayoutView) findViewById(R.id.clv_phone);
        clv_password = (CircleLayoutView) findViewById(R.id.clv_password);
        btn_commit = (Button) findViewById(R.id.btn_commit);

        clv_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        clv_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The pickers check isEnabled themselves, so a field that initData disabled ignores taps.
        clv_type.setCircleLayoutViewListener(new CircleLayoutView.CircleLayoutViewListener() {
            @Override
            public void onClick(int index) {
                if (clv_type.isEnabled()) {
                    chooseType();
                }
            }
        });
        clv_area.setCircleLayoutViewListener(new CircleLayoutView.CircleLayoutViewListener() {
            @Override
            public void onClick(int index) {
                if (clv_area.isEnabled()) {
                    chooseArea();
                }
            }
        });
        btn_commit.setOnClickListener(this);
    }

    private void initData() {
        if (isAdd) {
            setTitle(R.string.compile_group_title_add);
            btn_commit.setText(R.string.compile_group_submit_add);
        } else if (isEdit) {
            setTitle(R.string.compile_group_title_edit);
            btn_commit.setText(R.string.compile_group_submit_edit);
        } else {
            setTitle(R.string.compile_group_title_view);
            btn_commit.setVisibility(View.GONE);
        }

        // 上级客户: the service customer the scan was made for
        CustomerModel circleUser = MApplication.getCircleUser();
        // The parent row shows only when adding and the application's current circle customer is
        // the same one as dataId; otherwise it stays as the layout left it.
        if (isAdd && circleUser != null && circleUser.getCustomerId() == dataId
                && MTextUtils.notEmpty(circleUser.getCustomerName())) {
            clv_parent.setVisibility(View.VISIBLE);
            clv_parent.setContent(circleUser.getCustomerName());
            clv_parent.setImagRightVisible(false);
        }

        String name = "", address = "", contact = "", phone = "";
        if (model != null) {
            name = emptyIfNull(model.getName());
            address = emptyIfNull(model.getAddress());
            contact = emptyIfNull(model.getLeaderUserName());
            phone = emptyIfNull(model.getLeaderMobile());
            groupType = emptyIfNull(model.getCircleGroupType());
            // A non-empty leader user id marks the leader as an existing account; commit then
            // sends that id, skips the phone-format check and asks for no password.
            existUser = MTextUtils.notEmpty(model.getLeaderUserId());
        }
        // Without edit rights only the fields the model leaves empty can be filled in; viewing
        // (neither add nor edit) locks everything.
        boolean canWrite = isAdd || isEdit;
        // lock is true whenever edit rights are absent, including when adding; canWrite still
        // decides whether anything can be typed at all.
        boolean lock = !isEdit;
        // Example: adding (isAdd true, isEdit false) with a model named "X" and no address gives
        // lock true, so the name is read-only while the empty address stays editable.
        bind(clv_name, name, canWrite && !(lock && MTextUtils.notEmpty(name)));
        bind(clv_address, address, canWrite && !(lock && MTextUtils.notEmpty(address)));
        // Contact and phone are also locked when the leader is an existing user, even if the model
        // leaves them empty, unless edit rights are given.
        bind(clv_contact, contact, canWrite && !(lock && existUser) && !(lock && MTextUtils.notEmpty(contact)));
        bind(clv_phone, phone, canWrite && !(lock && existUser) && !(lock && MTextUtils.notEmpty(phone)));

        clv_type.setContent(groupType);
        // The type field follows the same rule as the text fields, and its arrow hides whenever it
        // cannot be opened.
        boolean typeOpen = canWrite && !(lock && MTextUtils.notEmpty(groupType));
        clv_type.setEnabled(typeOpen);
        clv_type.setImagRightVisible(typeOpen);

        // The model carries no province/city/district: the area is picked here when allowed.
        clv_area.setEnabled(canWrite);
        clv_area.setImagRightVisible(canWrite);
        clv_area.setVisibility(canWrite ? View.VISIBLE : View.GONE);

        // Shows the existing leader as the contact, followed by the phone in full-width brackets
        // when there is one, e.g. "Li（13800000000）" passed into the string resource.
        if (existUser) {
            tv_exist_user.setVisibility(View.VISIBLE);
            tv_exist_user.setText(getString(R.string.compile_group_exist_user,
                    contact + (MTextUtils.notEmpty(phone) ? "（" + phone + "）" : "")));
        }
        // A new leader user needs a login password.
        clv_password.setVisibility(isAdd && !existUser ? View.VISIBLE : View.GONE);
        // The password box is never locked: it only appears when adding a new leader user, and
        // then it must be typed.
        clv_password.setEditAble(true);
    }

    /**
     * Fills a field and sets whether it can be typed into, always in that order.
     */
    private void bind(CircleLayoutView view, String content, boolean editable) {
        view.setContent(content);
        view.setEditAble(editable);
    }

    /**
     * Turns null and empty text (as MTextUtils judges it) into "", so the fields and later
     * comparisons never see null.
     */
    private static String emptyIfNull(String text) {
        return MTextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * 选择组织类型
     */
    private void chooseType() {
        // Pre-checks the current type in the dialog; -1 when groupType is empty or matches no
        // entry, so nothing starts checked.
        int checked = -1;
        for (int i = 0; i < GROUP_TYPES.length; i++) {
            if (GROUP_TYPES[i].equals(groupType)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this).setTitle(R.string.compile_group_type)
                .setSingleChoiceItems(GROUP_TYPES, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing an entry saves it immediately and closes the dialog; there is
                        // no separate confirm step.
                        groupType = GROUP_TYPES[which];
                        clv_type.setContent(groupType);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 选择省市区 (area data from AddressSelector: the local area table, loaded if needed)
     */
    private void chooseArea() {
        // The selector and its result listener are created once and then reused on later taps.
        if (addressSelector == null) {
            addressSelector = new AddressSelector(this);
            addressSelector.getAddressData(new AddressSelector.OnSureClickListener() {
                @Override
                public void getAddress(String proName, String cityName, String disName) {
                    province = emptyIfNull(proName);
                    city = emptyIfNull(cityName);
                    area = emptyIfNull(disName);
                    StringBuilder text = new StringBuilder(province);
                    if (MTextUtils.notEmpty(city)) text.append("-").append(city);
                    if (MTextUtils.notEmpty(area)) text.append("-").append(area);
                    clv_area.setContent(text.toString());
                }
            });
        }
        // The area table is checked on every open; the picker appears only after loading finishes,
        // starting from the area chosen last time.
        setRefreshing(true);
        addressSelector.checkAreaData(new AddressSelector.OnLoadListener() {
            @Override
            public void onLoadFinish() {
                setRefreshing(false);
                addressSelector.showPicker(province, city, area);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            commit();
        }
    }

    /**
     * Checks the form and sends it: AddCircle when adding, UpdateCircle otherwise.
     */
    private void commit() {
        // Reading the field texts, even from locked fields, sends the values shown from the model
        // along with anything typed.
        String name = clv_name.getContent().trim();
        String address = clv_address.getContent().trim();
        String contact = clv_contact.getContent().trim();
        String phone = clv_phone.getContent().trim();
        String password = clv_password.getContent().trim();

        if (MTextUtils.isEmpty(name)) {
            Alert.ShowInfo(this, getString(R.string.compile_group_empty_name));
            return;
        }
        if (MTextUtils.isEmpty(groupType)) {
            Alert.ShowInfo(this, getString(R.string.compile_group_empty_type));
            return;
        }
        if (MTextUtils.isEmpty(contact)) {
            Alert.ShowInfo(this, getString(R.string.compile_group_empty_contact));
            return;
        }
        if (MTextUtils.isEmpty(phone)) {
            Alert.ShowInfo(this, getString(R.string.compile_group_empty_phone));
            return;
        }
        // The phone must pass MTextUtils.isPhone only for a new leader user; an existing user's
        // stored number is sent as is.
        if (!existUser && !MTextUtils.isPhone(phone)) {
            Alert.ShowInfo(this, getString(R.string.compile_group_bad_phone));
            return;
        }

        // Both requests share this organisation data; the add-only and update-only values are set
        // in the branches below.
        CircleManageUitls.OrgModle org = new CircleManageUitls.OrgModle();
        org.setName(name);
        org.setCircleGroupType(groupType);
        org.setProvince(province);
        org.setCity(city);
        org.setArea(area);
        org.setAddress(address);
        org.setUserName(contact);

        if (isAdd) {
            // Checked before the password so that a missing parent is reported first, as a toast
            // rather than a dialog.
            if (dataId <= 0) {
                ToastUtil.showShort(R.string.compile_group_no_parent);
                return;
            }
            if (!existUser && MTextUtils.isEmpty(password)) {
                Alert.ShowInfo(this, getString(R.string.compile_group_empty_password));
                return;
            }
            org.setPid(String.valueOf(dataId));
            // "1" tells the server to attach the existing user given by person's id; "0" means
            // register the person sent with the password.
            org.setIsExistUser(existUser ? "1" : "0");

            CircleManageUitls.PersonModlel person = new CircleManageUitls.PersonModlel();
            person.setUserName(contact);
            person.setTrueName(contact);
            person.setMobile(phone);
            person.setTel(phone);
            // existUser can only be true when a model was supplied, so model is not null here.
            if (existUser) {
                person.setId(model.getLeaderUserId());
            } else {
                person.setPassword(password);
            }
            // Records the logged-in user as creator when one is available; otherwise CreateMan is
            // left unset.
            UserModel user = MApplication.getUsermodel();
            if (user != null) {
                person.setCreateMan(user.getId());
            }
            circleManageUitls.AddCircle(person, org, null);
        } else {
            // Uses the model's Id, falling back to its DataId when Id is 0, and sends 0 when there
            // is no model.
            int id = model == null ? 0 : (model.getId() != 0 ? model.getId() : model.getDataId());
            org.setId(String.valueOf(id));
            // Without a positive dataId the parent is sent as null, not as "-1".
            org.setPid(dataId > 0 ? String.valueOf(dataId) : null);
            circleManageUitls.UpdateCircle(org, null, model == null ? null : model.getRootCode(), null);
        }
    }

    @Override
    public void onSucess(CircleManageUitls.TYPE type, Object self) {
        ToastUtil.showShort(isAdd ? R.string.compile_group_add_ok : R.string.compile_group_edit_ok);
        Intent intent = new Intent();
        intent.putExtra("isok", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFiall(CircleManageUitls.TYPE type, String ms) {
        Alert.ShowInfo(this, ms);
    }

    @Override
    public void onError(CircleManageUitls.TYPE type, String ms) {
        // A failed call shows its message as a toast, or the network-error text when there is no
        // message.
        ToastUtil.showShort(MTextUtils.isEmpty(ms) ? getString(R.string.net_connect_error) : ms);
    }
}
