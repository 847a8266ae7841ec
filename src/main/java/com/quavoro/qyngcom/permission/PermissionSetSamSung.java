/*
 * Used for "samsung" devices and, like the default set, opens settings through goIntentSetting.
 */
package com.quavoro.qyngcom.permission;

public class PermissionSetSamSung extends BasePermissionSet {

    @Override
    public void openPermissionSetView() {
        goIntentSetting();
    }
}
