/*
 * Lets the user change the password. The confirm button reads the three inputs and runs
 * validateInput. Only when every check passes is the change posted and the title bar's progress
 * shown. The reply goes to UpdatePasswordCallback, which receives this activity, and finish is
 * overridden so closing slides the screen out to the right.
 */
package com.quavoro.qyngapp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.PasswordRules;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.http.RequestParams;

public class ChangePasswdActivity extends BaseActivity implements View.OnClickListener {

    static ChangePasswdActivity instance;
    TitleBar titleBar;
    // View
    // 旧密码（原密码）EditText
    EditText oldPasswordInput;
    // 新密码
    EditText newPasswordInput;
    // 确认密码
    EditText confirmPasswordInput;
    // 确认按钮
    Button confirmButton;
    LinearLayout fileLayout;
    // 数据
    // 新密码
    String newPass;
    // 老密码
    String oldPass;
    // 确认密码
    String confirmPass;
    String sessionKey = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passwd);
        instance = this;
        sessionKey = getSessionKey(instance);
        titleBar = new TitleBar(instance);
        titleBar.setTitle("修改密码");
        titleBar.setLeftIcon(R.drawable.top_back_selector);
        titleBar.setOnLeftClickListener(new PasswordBackListener(this));
        oldPasswordInput = (EditText) findViewById(R.id.et_oldpass);
        newPasswordInput = (EditText) findViewById(R.id.et_newpass);
        confirmPasswordInput = (EditText) findViewById(R.id.et_confirmpass);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        fileLayout = (LinearLayout) findViewById(R.id.ll_file);
    }

    /**
     * Copies the three EditText values into fields; validateInput and updatePassword work from
     * those fields, so this must run before them.
     */
    private void readInputs() {
        oldPass = oldPasswordInput.getText().toString();
        newPass = newPasswordInput.getText().toString();
        confirmPass = confirmPasswordInput.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // 确认按钮被点击
            readInputs();
            // The request is sent before the progress is shown, and nothing is sent when
            // validation fails.
            if (validateInput()) {
                updatePassword(oldPass, newPass);
                titleBar.showProgress();
            }
        }
    }

    /**
     * Shows the message of the first failing check and answers false. The order is: new, old and
     * confirm empty, then length, then PasswordRules, then match. Length must be 6 to 18
     * inclusive, so a 5-character password is rejected and an 18-character one passes. The
     * confirmation is compared last, so a short password is reported as too short even when the
     * two entries differ.
     */
    private boolean validateInput() {
        boolean result = false;
        readInputs();
        if (StringUtils.isEmpty(newPass)) {
            AlertHelper.show(instance, "请输入新密码");
        } else if (StringUtils.isEmpty(oldPass)) {
            AlertHelper.show(instance, "请输入旧密码");
        } else if (StringUtils.isEmpty(confirmPass)) {
            AlertHelper.show(instance, "请确认新密码");
        } else if (newPass.length() < 6 || newPass.length() > 18) {
            AlertHelper.show(instance, "请输入6--18位密码");
        } else if (PasswordRules.isWeak(newPass) || !PasswordRules.isValid(newPass)) {
            AlertHelper.show(instance, "密码必须同时包含字母和数字");
        } else if (!newPass.equals(confirmPass)) {
            AlertHelper.show(instance, "新密码两次输入不一致");
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so every path that closes this screen gets no enter animation
        // and slides out to the right.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     * Posts the params with MApplication's shared HTTP client; the result is handled by
     * UpdatePasswordCallback, which is given this activity.
     */
    private void updatePassword(String oldPass, String newPass) {
        RequestParams params = new RequestParams();
        params.a("oldPassword", oldPass);
        params.a("newPassword", newPass);
        XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/User/UpdatePassword", null, params, null,
                MApplication.getHttpUtils(), new UpdatePasswordCallback(this));
    }
}
