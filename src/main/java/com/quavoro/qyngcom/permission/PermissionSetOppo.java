/*
 * Opens the permission settings on devices the factory maps to "OPPO" by launching the package
 * named below through the base class helper.
 */
package com.quavoro.qyngcom.permission;

public class PermissionSetOppo extends BasePermissionSet {

    @Override
    public void openPermissionSetView() {
        doStartApplicationWithPackageName("com.coloros.safecenter");
    }
}
