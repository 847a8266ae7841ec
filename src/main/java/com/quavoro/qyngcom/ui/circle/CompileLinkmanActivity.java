/*
 * Shows an edit form for one member of a circle and sends the edited fields back to the server.
 * onCreate reads the user id, the circle id and the IsManager and IsLeader flags from the intent.
 * It asks CircleUtils to load the user, then binds the views and applies the permission rules.
 * OnSussess receives the loaded UserModel, shows the one panel that matches the user's kind and
 * sets the shared `type` field. The "完成" menu item calls upPerson, which uses `type` to choose a
 * password field, a validator and one of four CircleManageUitls update calls. onSucess returns
 * RESULT_OK with extra isok=1 and closes, while onFiall shows the server's message and keeps the
 * form open.
 */
package com.quavoro.qyngcom.ui.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.MemberCertification;
import com.quavoro.qyngcom.bean.UserDistributorModel;
import com.quavoro.qyngcom.bean.UserFarmerModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.UserRetailerModel;
import com.quavoro.qyngcom.ui.circle.LssManage.CircleManageUitls;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.CircleUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.uihelper.window.Alert;

/**
 * The activity is its own listener for view clicks, for the user-load callbacks from CircleUtils
 * and for the update callbacks from CircleManageUitls.
 */
public class CompileLinkmanActivity extends ToolBarActivity implements View.OnClickListener, CircleUtils.CircleListener, CircleManageUitls.CircleManageUitlsListner {
    private LinearLayout ll_addzhuanjia;
    private LinearLayout ll_addjingxiaoshang;
    private LinearLayout ll_add_lingshoushang;
    private LinearLayout ll_add_nongchangzhu;
    private LinearLayout LL_company_product;
    private LinearLayout LL_company_product_lss;
    private LinearLayout LL_manage;
    TextView organization_type;
    private EditText et_name_zhuanjia;//专家名称
    private EditText et_zhuanjia_phone;//手机号
    private EditText et_name_jingxiaoshang;//经销商名称
    private EditText et_phone_jingxiaoshang;//经销商电话
    private EditText et_lingshoushang_name;//零售商名称
    private EditText et_lingshoushang_phone;//零售商手机
    private EditText et_nongchangzhu_name;//农场主名称
    private EditText et_nongchangzhu_phone;//农场主手机
    private EditText et_password;//密码
    private EditText et_role_jingxiaoshang;//经销商密码
    private TextView tv_company_work;//公司职务
    private EditText et_pass_lss;//零售商密码
    private EditText et_pass_ncz;//农场主密码
    SwitchCompat cb_mode;
    /**
     * Position chosen in the company-post dialog; it starts at 0 and is kept between openings, so
     * the dialog preselects the last choice.
     */
    private int index = 0;
    /**
     * Stays empty until OnSussess runs; it then holds the user type for the expert case or the
     * role type otherwise, and upPerson and passwordField branch on it.
     */
    String type = "";
    /**
     * Holds the most recently created instance until it is destroyed.
     */
    private static CompileLinkmanActivity me;
    //判断是否有编辑权限：管理员或圈主
    private int IsManager;
    private int IsLeader;

    String userId;
    String circleId;
    /**
     * utils loads the member and circleManageUitls sends the update; the activity listens to both.
     */
    CircleUtils utils;
    CircleManageUitls circleManageUitls;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_criclenewperson_manage);
        Intent intent = getIntent();
        userId = intent.getStringExtra("UserId");
        circleId = intent.getStringExtra("circleId");
        IsManager = intent.getIntExtra("IsManager", -1);
        IsLeader = intent.getIntExtra("IsLeader", -1);
        // The result arrives in OnSussess, which writes into the views that init assigns.
        getUsermodel(userId);
        me = this;
        init();
        // Created here and used only by upPerson; its result comes back through onSucess or
        // onFiall.
        circleManageUitls = new CircleManageUitls(this);
        circleManageUitls.setCircleManageUitlsListner(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The "完成" item is added unless the user is circle leader and not manager, the same case
        // in which init makes the form read-only.
        if (!(IsManager == 0 && IsLeader == 1)) {
            addMenuItem(menu);
        }
        return true;
    }

    private void addMenuItem(Menu menu) {
        // Group, id and order are all 0; the listener returns true so the click counts as handled
        // after upPerson starts the submit.
        MenuItem menu_commit = menu.add(0, 0, 0,"完成");
        menu_commit.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu_commit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                //提交修改数据
                upPerson();
                return true;
            }
        });
    }


    /**
     * Id of the loaded user; upPerson sends it as Id for the expert type and as CreateMan for the
     * other three types.
     */
    private String modelId;
    private void getUsermodel(String myId) {
        utils = new CircleUtils(this);
        utils.getCircleUserModle(myId, circleId);
        utils.setCircleListener(this);
    }

    private UserModel modle;

    /**
     * Looks up every view, hides the company-product sections and the four selector buttons, then
     * applies the permission flags.
     */
    private void init() {
        ll_addzhuanjia = (LinearLayout) findViewById(R.id.ll_addzhuanjia);
        ll_addjingxiaoshang = (LinearLayout) findViewById(R.id.ll_addjingxiaoshang);
        ll_add_lingshoushang = (LinearLayout) findViewById(R.id.ll_add_lingshoushang);
        ll_add_nongchangzhu = (LinearLayout) findViewById(R.id.ll_add_nongchangzhu);

        LL_company_product = (LinearLayout) findViewById(R.id.LL_company_product);
        LL_company_product.setVisibility(View.GONE);
        LL_company_product_lss = (LinearLayout) findViewById(R.id.LL_company_product_lss);
        LL_manage = (LinearLayout) findViewById(R.id.LL_manage);
        LL_company_product_lss.setVisibility(View.GONE);

        organization_type = (TextView) findViewById(R.id.organization_type);
        et_name_zhuanjia = (EditText) findViewById(R.id.et_name_zhuanjia);
        et_zhuanjia_phone = (EditText) findViewById(R.id.et_zhuanjia_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        et_name_jingxiaoshang = (EditText) findViewById(R.id.et_name_jingxiaoshang);
        et_phone_jingxiaoshang = (EditText) findViewById(R.id.et_phone_jingxiaoshang);
        et_role_jingxiaoshang = (EditText) findViewById(R.id.et_role_jingxiaoshang);
        tv_company_work = (TextView) findViewById(R.id.tv_company_work);
        tv_company_work.setOnClickListener(this);
        et_lingshoushang_name = (EditText) findViewById(R.id.et_lingshoushang_name);
        et_lingshoushang_phone = (EditText) findViewById(R.id.et_lingshoushang_phone);
        et_nongchangzhu_name = (EditText) findViewById(R.id.et_nongchangzhu_name);
        et_nongchangzhu_phone = (EditText) findViewById(R.id.et_nongchangzhu_phone);
        et_pass_lss = (EditText) findViewById(R.id.et_role_lingshoushang);
        et_pass_ncz = (EditText) findViewById(R.id.et_password_NCZ);
        cb_mode = (SwitchCompat) findViewById(R.id.cb_mode);

        findViewById(R.id.btn_seleter).setVisibility(View.GONE);
        findViewById(R.id.btn_seleter_jxs).setVisibility(View.GONE);
        findViewById(R.id.btn_seleter_ncz).setVisibility(View.GONE);
        findViewById(R.id.btn_seleter_lss).setVisibility(View.GONE);


        // Manager and not leader shows LL_manage. Leader and not manager disables every input. Any
        // other combination leaves the inputs enabled and LL_manage as the layout sets it.
        if (IsManager == 1 && IsLeader == 0) {
            LL_manage.setVisibility(View.VISIBLE);
        } else if (IsManager == 0 && IsLeader == 1) {
            //圈主且非管理员时不可编辑
            et_name_zhuanjia.setEnabled(false);
            et_name_zhuanjia.setFocusable(false);
            et_zhuanjia_phone.setEnabled(false);
            et_zhuanjia_phone.setFocusable(false);
            et_password.setEnabled(false);
            et_password.setFocusable(false);

            et_name_jingxiaoshang.setEnabled(false);
            et_name_jingxiaoshang.setFocusable(false);
            et_phone_jingxiaoshang.setEnabled(false);
            et_phone_jingxiaoshang.setFocusable(false);
            et_role_jingxiaoshang.setEnabled(false);
            et_role_jingxiaoshang.setFocusable(false);


            // A disabled view does not fire its click listener, so the company-post dialog cannot
            // be opened in read-only mode.
            tv_company_work.setEnabled(false);
            tv_company_work.setFocusable(false);

            et_lingshoushang_name.setEnabled(false);
            et_lingshoushang_name.setFocusable(false);
            et_lingshoushang_phone.setEnabled(false);
            et_lingshoushang_phone.setFocusable(false);
            // The switch only needs setEnabled, since focus does not matter for it the way it does
            // for a text field.
            cb_mode.setEnabled(false);

            et_nongchangzhu_name.setEnabled(false);
            et_nongchangzhu_name.setFocusable(false);
            et_nongchangzhu_phone.setEnabled(false);
            et_nongchangzhu_phone.setFocusable(false);

            et_pass_lss.setEnabled(false);
            et_pass_lss.setFocusable(false);

            et_pass_ncz.setEnabled(false);
            et_pass_ncz.setFocusable(false);

            // Clears any items already on the toolbar menu; onCreateOptionsMenu leaves out "完成"
            // under the same condition.
            toolbar.getMenu().clear();
        }
    }

    /**
     * Checks the password, fills the fields shared by all four types, then lets the type's getter
     * validate and add its own fields before choosing the update call.
     */
    private void upPerson() {
        CircleManageUitls.PersonModlel modlel = new CircleManageUitls.PersonModlel();
        // The check reads the password field of the panel shown for the type. Each getter later
        // replaces this password with its own field's value.
        String pass = passwordField().getText().toString();
        if (TextUtils.isEmpty(pass)) {
            ToastUtil.showShort("请输入密码！");
            return;
        }
        // The switch state is sent as "1" or "0"; OnSussess turns the switch on when the loaded
        // model's IsHighMode is 1.
        String isHighMode = cb_mode.isChecked() ? "1" : "0";
        modlel.setCircleId(circleId);
        // A whitespace-only password such as "  " passes the check above because its length is 2,
        // then the getter trims it to "" and stores null.
        modlel.setPassword(pass);
        modlel.setIsHighMode(isHighMode);
        // When type matches no branch, for example while it is still empty before the load
        // finishes, nothing is sent and no message appears.
        if (type.equals("抗联专家")) {//"抗联专家" "经销商" "零售商" "农场主"
            modlel.setId(modelId);

            modlel = getZhuanJiaModle(modlel);
            // A null result means a required field was empty and the getter has already shown an
            // alert.
            if (modlel != null) {
                circleManageUitls.UpdateExpert(modlel);
            }
        } else if (type.equals("经销商")) {
            modlel.setCreateMan(modelId);

            modlel = getJXSModle(modlel);
            if (modlel != null) {
                circleManageUitls.UpdateUserDistributor(modlel);
            }
        } else if (type.equals("零售商")) {
            modlel.setCreateMan(modelId);

            modlel = getLSSModle(modlel);
            if (modlel != null) {
                circleManageUitls.UpdateUserRetailer(modlel);
            }
        } else if (type.equals("农场主")) {
            modlel.setCreateMan(modelId);

            modlel = getNCZModle(modlel);
            if (modlel != null) {
                circleManageUitls.UpdateUserFarmer(modlel);
            }
        }

    }

    /**
     * The expert type and any unmatched type fall through to et_password.
     */
    private EditText passwordField() {
        if (type.equals("经销商")) return et_role_jingxiaoshang;
        if (type.equals("零售商")) return et_pass_lss;
        if (type.equals("农场主")) return et_pass_ncz;
        return et_password;
    }

    /**
     * The password is stored, trimmed or null, before the checks, so it is set even when the
     * method returns null. On success the name becomes UserName and the phone becomes Mobile.
     */
    private CircleManageUitls.PersonModlel getZhuanJiaModle(CircleManageUitls.PersonModlel modlel) {
        String name = et_name_zhuanjia.getText().toString().trim();
        String phone = et_zhuanjia_phone.getText().toString().trim();
        String pass = et_password.getText().toString().trim();
        modlel.setPassword(MTextUtils.isEmpty(pass) ? null : pass);
        if (MTextUtils.isEmpty(name)) {
            Alert.ShowInfo(this, "专家名称不能为空!");
            return null;
        }
        if (MTextUtils.isEmpty(phone)) {
            Alert.ShowInfo(this, "手机号不能为空!");
            return null;
        }
        modlel.setUserName(name);
        modlel.setMobile(phone);
        return modlel;
    }

    /**
     * Like the other getters, but it also requires the company post, which is the text of
     * tv_company_work as set from the loaded data or by the dialog. The values go to TrueName, Tel
     * and CompanyPost.
     */
    private CircleManageUitls.PersonModlel getJXSModle(CircleManageUitls.PersonModlel modlel) {
        String name = et_name_jingxiaoshang.getText().toString().trim();
        String phone = et_phone_jingxiaoshang.getText().toString().trim();
        String companyPost = tv_company_work.getText().toString().trim();
        String pass = et_role_jingxiaoshang.getText().toString().trim();
        modlel.setPassword(MTextUtils.isEmpty(pass) ? null : pass);
        if (MTextUtils.isEmpty(name)) {
            Alert.ShowInfo(this, "真实姓名不能为空!");
            return null;
        }
        if (MTextUtils.isEmpty(phone)) {
            Alert.ShowInfo(this, "手机号不能为空!");
            return null;
        }
        if (MTextUtils.isEmpty(companyPost)) {
            Alert.ShowInfo(this, "公司职务不能为空!");
            return null;
        }
        modlel.setTrueName(name);
        modlel.setTel(phone);
        modlel.setCompanyPost(companyPost);


        return modlel;
    }

    /**
     * Requires only a name and a phone, which go to TrueName and Tel; there is no company post for
     * this type.
     */
    private CircleManageUitls.PersonModlel getLSSModle(CircleManageUitls.PersonModlel modlel) {
        String name = et_lingshoushang_name.getText().toString().trim();
        String phone = et_lingshoushang_phone.getText().toString().trim();
        String pass = et_pass_lss.getText().toString().trim();
        modlel.setPassword(MTextUtils.isEmpty(pass) ? null : pass);
        if (MTextUtils.isEmpty(name)) {
            Alert.ShowInfo(this, "真实姓名不能为空!");
            return null;
        }
        if (MTextUtils.isEmpty(phone)) {
            Alert.ShowInfo(this, "手机号不能为空!");
            return null;
        }

        modlel.setTrueName(name);
        modlel.setTel(phone);

        return modlel;
    }

    /**
     * Same checks and fields as getLSSModle, read from the farmer panel's inputs.
     */
    private CircleManageUitls.PersonModlel getNCZModle(CircleManageUitls.PersonModlel modlel) {
        String name = et_nongchangzhu_name.getText().toString().trim();
        String phone = et_nongchangzhu_phone.getText().toString().trim();
        String pass = et_pass_ncz.getText().toString().trim();
        modlel.setPassword(MTextUtils.isEmpty(pass) ? null : pass);
        if (MTextUtils.isEmpty(name)) {
            Alert.ShowInfo(this, "真实姓名不能为空!");
            return null;
        }
        if (MTextUtils.isEmpty(phone)) {
            Alert.ShowInfo(this, "手机号不能为空!");
            return null;
        }
        modlel.setTrueName(name);
        modlel.setTel(phone);

        return modlel;
    }

    @Override
    public void onClick(View view) {
        // tv_company_work is the only view that init registers with this listener.
        switch (view.getId()) {
            case R.id.tv_company_work:
                final String[] items = MemberCertification.zw_jxs;
                // Each tap stores its position in index, and confirming writes items[index]. For
                // example, tapping item 2 and confirming shows items[2], and reopening then
                // preselects item 2. Because the dialog is not cancelable, back and outside taps
                // do not dismiss it.
                new AlertDialog.Builder(this).setTitle("公司职务").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(items, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        index = i;
                    }
                }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        tv_company_work.setText(items[index]);
                        tv_company_work.setGravity(Gravity.CENTER_VERTICAL);
                    }
                }).setCancelable(false).show();
                break;
        }
    }

    @Override
    public void OnSussess(CircleUtils.Type type, Object o) {
        // The result is cast to UserModel whatever the type argument is.
        modle = (UserModel) o;
        modelId = modle.getId();
        setTitle(modle.getUserName());
        String uerType = modle.getUserType();//用户类型
        String roleType = modle.getRoleType();
        // The role type is shown first; the expert branch replaces both the label and type with
        // the user type.
        organization_type.setText(roleType);
        this.type = roleType;

        // Only the matching panel is made visible. The expert is recognised by user type alone,
        // while the other three need user type "抗联会员" plus the role type.
        if (uerType.equals("抗联专家")) {
            this.type = uerType;
            organization_type.setText(uerType);

            ll_addzhuanjia.setVisibility(View.VISIBLE);
            et_name_zhuanjia.setText(modle.getNickName());
            et_zhuanjia_phone.setText(modle.getMobile());
            // Password fields always start empty, so upPerson forces the user to enter one before
            // saving.
            et_password.setText("");

            // Concatenating with "" turns the value into its string form, so 1 matches "1"; a null
            // value becomes "null" and leaves the switch as it was.
            if ((modle.getIsHighMode() + "").equals("1")) {
                cb_mode.setChecked(true);
            }
        } else if (uerType.equals("抗联会员") & roleType.equals("经销商")) {
            ll_addjingxiaoshang.setVisibility(View.VISIBLE);
            UserDistributorModel distributorModel = modle.getUserDistributorModel();
            // Without the sub-model the panel is shown but stays empty, and type is already set,
            // so submitting stops at the empty-name alert.
            if (distributorModel == null) {
                return;
            }
            et_name_jingxiaoshang.setText(distributorModel.getTrueName());
            et_phone_jingxiaoshang.setText(distributorModel.getTel());
            et_role_jingxiaoshang.setText("");
            tv_company_work.setText(distributorModel.getCompanyPost());

            if ((distributorModel.getIsHighMode() + "").equals("1")) {
                cb_mode.setChecked(true);
            }
        } else if (uerType.equals("抗联会员") & roleType.equals("零售商")) {
            ll_add_lingshoushang.setVisibility(View.VISIBLE);
            UserRetailerModel retailerModel = modle.getUserRetailerModel();
            if (retailerModel == null) {
                return;
            }
            et_lingshoushang_name.setText(retailerModel.getTrueName());
            et_lingshoushang_phone.setText(retailerModel.getTel());
            et_pass_lss.setText("");

            if ((retailerModel.getIsHighMode() + "").equals("1")) {
                cb_mode.setChecked(true);
            }
        } else if (uerType.equals("抗联会员") & roleType.equals("农场主")) {
            ll_add_nongchangzhu.setVisibility(View.VISIBLE);
            UserFarmerModel farmerModel = modle.getUserFarmerModel();
            if (farmerModel == null) {
                return;
            }
            et_nongchangzhu_name.setText(farmerModel.getTrueName());
            et_nongchangzhu_phone.setText(farmerModel.getTel());
            et_pass_ncz.setText("");
            if ((farmerModel.getIsHighMode() + "").equals("1")) {
                cb_mode.setChecked(true);
            }
        }
    }

    @Override
    public void OnError(CircleUtils.Type type, String s) {

    }

    @Override
    public void OnFila(CircleUtils.Type type, String s) {

    }

    @Override
    public void onSucess(CircleManageUitls.TYPE type, Object o) {
        Alert.ShowInfo(this, "编辑成功");
        Intent intent = new Intent();
        intent.putExtra("isok", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFiall(CircleManageUitls.TYPE type, String s) {
        Alert.ShowInfo(this, s);
    }

    @Override
    public void onError(CircleManageUitls.TYPE type, String s) {

    }

    @Override
    protected void onDestroy() {
        // The static is cleared only while it still points to this instance, because a newer
        // instance's onCreate may already have replaced it.
        if (me == this) {
            me = null;
        }
        super.onDestroy();
    }
}
