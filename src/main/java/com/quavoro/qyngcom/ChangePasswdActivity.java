/*
 * Lets a signed-in user change their password by collecting the old, new and confirmation values,
 * checking the new one locally, RSA-encrypting both old and new with the login public key and
 * posting them to the update-password endpoint. While a request is pending the confirm button is
 * disabled and the refresh indicator shown, and each failure path restores both. A successful
 * change signs the user out and opens LoginActivity with the login name passed along. Back
 * navigation with type 1 also signs out and returns to login.
 */
package com.quavoro.qyngcom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.RSA;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.DigitalCalibration;
import com.quavoro.qyngcom.utils.LogInUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.uihelper.window.Alert;

/**
 * 修改密码
 */
public class ChangePasswdActivity extends ToolBarActivity implements View.OnClickListener {
    EditText et_oldpass;
    EditText et_newpass;
    EditText et_confirmpass;
    Button btn_confirm;
    String str_oldpass;
    String str_newpass;
    String str_confirmpass;
    LinearLayout ll_file;
    /**
     * Read from the "type" intent extra, -1 when absent; only the value 1 changes what back
     * navigation does.
     */
    private int type;
    String TAG = null;

    /**
     * Set in onCreate and used as the Context for alerts, intents, sign-out and finish, including
     * inside the network callback.
     */
    private static ChangePasswdActivity me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passwd);
        type = getIntent().getIntExtra("type", -1);
        me = this;


        TAG = getCurrentAtyName();
        et_oldpass = (EditText) findViewById(R.id.et_oldpass);
        et_newpass = (EditText) findViewById(R.id.et_newpass);
        et_confirmpass = (EditText) findViewById(R.id.et_confirmpass);

        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        ll_file = (LinearLayout) findViewById(R.id.ll_file);

    }

    /**
     * Copies the three fields into the string members that validation and the request read, so it
     * must run before either.
     */
    private void getText() {
        str_oldpass = et_oldpass.getText().toString();
        str_newpass = et_newpass.getText().toString();
        str_confirmpass = et_confirmpass.getText().toString();
    }

    //修改密码格式限制
    private boolean isInputValid() {
        // Checks run in order and only the first failing one shows an alert, e.g. "12345678"
        // passes the length check but fails the letters-and-digits check, while "abc123" passes
        // every check if the confirmation matches.
        boolean bPass = false;

        getText();
        if (MTextUtils.isEmpty(str_newpass)) {
            Alert.ShowInfo(me, "请输入新密码");
        } else if (MTextUtils.isEmpty(str_oldpass)) {
            Alert.ShowInfo(me, "请输入旧密码");
        } else if (MTextUtils.isEmpty(str_confirmpass)) {
            Alert.ShowInfo(me, "请确认新密码");

        } else if (str_newpass.length() < 6 || str_newpass.length() > 18) {
            Alert.ShowInfo(me, "请输入6--18位密码");
        } else if (DigitalCalibration.isDigit(str_newpass) || !DigitalCalibration.hasDigit(str_newpass)
                || !str_newpass.matches(".*[A-Za-z].*")) {
            // The regex requires at least one ASCII letter anywhere in the new password.
            Alert.ShowInfo(me, "密码必须同时包含字母和数字");

        } else if (!str_newpass.equals(str_confirmpass)) {
            Alert.ShowInfo(me, "新密码两次输入不一致");
        } else {
            bPass = true;
        }
        return bPass;
    }

    @Override
    public void onClick(View v) {
        if (v == btn_confirm) {
            getText();

            if (isInputValid()) {
                // Busy state is set before sending so the button cannot fire a second request;
                // changePasswd undoes it on encryption failure, server error or network failure.
                setRefreshing(true);
                btn_confirm.setEnabled(false);
                changePasswd(str_oldpass, str_newpass);
            }
        }
    }

    //设置请求服务器数据
    public void changePasswd(String oldPasswd, final String newPasswd) {
        String url = API.UserController.mt_UpdatePassword();
        RequestParams params = HttpManagerS.params();
        try {
            // Both values use the same key; if either encryption throws, nothing is sent and the
            // controls are restored.
            String oldPassword = RSA.encryptByPublicKey(oldPasswd, RSA.loginPublicKey);
            String newPassword = RSA.encryptByPublicKey(newPasswd, RSA.loginPublicKey);
            params.addBodyParameter("oldPassword", oldPassword);
            params.addBodyParameter("newPassword", newPassword);
        } catch (Exception e) {
            //表单密码加密异常
            ToastUtil.showShort(getString(R.string.pass_error));
            btn_confirm.setEnabled(true);
            setRefreshing(false);
            return;
        }

        HttpManagerS aManager = new HttpManagerS.Builder().setContext(this).build();
        aManager.send(url, params, new RequestCallBack<NetBean<UserModel, UserModel>>() {

            @Override
            public void onSuccess(NetBean<UserModel, UserModel> netBean) {
                // The button stays disabled on this path because the activity finishes after
                // starting login and signing out.
                if (netBean.isOk()) {
                    Intent intent = new Intent(me, LoginActivity.class);
                    intent.putExtra(LoginActivity.DATA_PHONE, MApplication.getLoginName());
                    me.startActivity(intent);
                    LogInUtils.signOut(me);
                    ToastUtil.showShort("请重新登录");
                    me.finish();
                } else {
                    // An empty info message shows no toast, but the controls are still restored so
                    // the user can retry.
                    String msg = netBean.getInfo();
                    if (MTextUtils.notEmpty(msg)) {
                        ToastUtil.showShort(msg);
                    }
                    btn_confirm.setEnabled(true);
                    setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                // Restores the controls after a transport failure so the form can be submitted
                // again.
                btn_confirm.setEnabled(true);
                setRefreshing(false);
            }
        });
    }

    //返回时若type为1则退出登录并回到登录界面
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike a successful change, this login intent carries no login name.
        if (type == 1) {
            LogInUtils.signOut(me);
            Intent intent = new Intent(me, LoginActivity.class);
            me.startActivity(intent);
            ToastUtil.showShort("请修改密码");
            me.finish();
        } else {
            me.finish();
        }
    }

}
