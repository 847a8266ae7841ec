package com.quavoro.kit.utils.ui;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quavoro.kit.R;
import com.quavoro.kit.utils.EasyPermissions;

/**
 * Base screen with runtime permission checks: checkPermission answers at once when the permission
 * is held, else asks the user and answers with the result. With onResumeCheck a refused
 * permission is looked at again when the screen comes back.
 */
public class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_CODE = 0x3e8;
    private EasyPermissions.EasyParam pendingParam;
    private EasyPermissions.RequestPermissionsCallBack pendingCallBack;
    private boolean asking;

    public void checkPermission(EasyPermissions.EasyParam param, EasyPermissions.RequestPermissionsCallBack callBack) {
        if (ContextCompat.checkSelfPermission(this, param.permission) == PackageManager.PERMISSION_GRANTED) {
            callBack.onRequestResult(param.permission, true);
            return;
        }
        pendingParam = param;
        pendingCallBack = callBack;
        asking = true;
        ActivityCompat.requestPermissions(this, new String[]{param.permission}, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || pendingCallBack == null) {
            return;
        }
        asking = false;
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        EasyPermissions.EasyParam param = pendingParam;
        EasyPermissions.RequestPermissionsCallBack callBack = pendingCallBack;
        if (granted || !param.onResumeCheck) {
            pendingParam = null;
            pendingCallBack = null;
        }
        if (!granted && param.openSetting) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.perimission_title_hint)
                    .setPositiveButton(R.string.perimission_go_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EasyPermissions.getAppDetailSettingIntent(BaseActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.perimission_cancel, null)
                    .show();
        }
        callBack.onRequestResult(param.permission, granted);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the settings page: a permission granted there is answered now.
        if (pendingParam != null && !asking
                && ContextCompat.checkSelfPermission(this, pendingParam.permission) == PackageManager.PERMISSION_GRANTED) {
            EasyPermissions.RequestPermissionsCallBack callBack = pendingCallBack;
            String permission = pendingParam.permission;
            pendingParam = null;
            pendingCallBack = null;
            callBack.onRequestResult(permission, true);
        }
    }
}
