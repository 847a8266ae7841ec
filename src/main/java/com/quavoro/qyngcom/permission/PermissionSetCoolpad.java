/*
 * Opens the permission settings on devices the factory maps to "Coolpad" by launching the package
 * named below through the base class helper.
 */
package com.quavoro.qyngcom.permission;

public class PermissionSetCoolpad extends BasePermissionSet {

    @Override
    public void openPermissionSetView() {
        doStartApplicationWithPackageName("com.yulong.android.security:remote");
    }
}
