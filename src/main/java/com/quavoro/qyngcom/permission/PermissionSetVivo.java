/*
 * Opens the permission settings on devices the factory maps to "vivo" by launching the package
 * named below through the base class helper.
 */
package com.quavoro.qyngcom.permission;

public class PermissionSetVivo extends BasePermissionSet {
    @Override
    public void openPermissionSetView() {
        doStartApplicationWithPackageName("com.bairenkeji.icaller");
    }
}
