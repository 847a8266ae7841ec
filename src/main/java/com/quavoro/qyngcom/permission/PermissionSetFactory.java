/*
 * Picks the BasePermissionSet subclass that opens the permission settings screen for the current
 * phone maker. creatPermissionSet reads Build.MANUFACTURER, builds a new instance on each call,
 * and returns PermissionSetDefault for any maker not listed, so it never returns null. Callers
 * then call openPermissionSetView on the result.
 */
package com.quavoro.qyngcom.permission;

import android.os.Build;

public class PermissionSetFactory {

    public static BasePermissionSet creatPermissionSet() {
        //获取手机的厂商,进行相应的适配
        String manufacturer = Build.MANUFACTURER;
        BasePermissionSet permissionSet = null;
        // Matching is exact and case-sensitive, and the cases differ in style ("vivo" lower case,
        // "OPPO" upper case). A device reporting "Oppo" or "xiaomi" therefore falls through to the
        // default branch.
        switch (manufacturer) {
            case "vivo": {
                permissionSet = new PermissionSetVivo();
                break;
            }

            case "samsung": {
                permissionSet = new PermissionSetSamSung();
                break;
            }

            case "OPPO": {
                permissionSet = new PermissionSetOppo();
                break;
            }
            case "LG": {
                permissionSet = new PermissionSetLG();
                break;
            }
            case "Coolpad": {
                permissionSet = new PermissionSetCoolpad();
                break;
            }
            case "Meizu": {
                permissionSet = new PermissionSetMeiZu();
                break;
            }
            case "Xiaomi": {
                permissionSet = new PermissionSetXiaoMi();
                break;
            }
            case "HUAWEI": {
                permissionSet = new PermissionSetHuaWei();
                break;
            }
            case "Sony": {
                permissionSet = new PermissionSetSony();
                break;
            }
            default:
                permissionSet = new PermissionSetDefault();
        }
        return permissionSet;
    }
}
