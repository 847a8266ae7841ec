/*
 * Fallback for any maker the factory does not list; it opens settings through the base class's
 * goIntentSetting.
 */
package com.quavoro.qyngcom.permission;

public class PermissionSetDefault extends BasePermissionSet {

    @Override
    public void openPermissionSetView() {
        goIntentSetting();
    }
}
