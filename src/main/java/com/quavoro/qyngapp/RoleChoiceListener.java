/*
 * Applies the role picked in a dialog to MemberCertificationActivity: it stores the role, shows it
 * and builds that role's form.
 */
package com.quavoro.qyngapp;

import android.content.DialogInterface;

/**
 * The role picked in {@link MemberCertificationActivity}'s role dialog: shows it and its form.
 */
class RoleChoiceListener implements DialogInterface.OnClickListener {
    private final MemberCertificationActivity activity;
    private final String[] items;

    RoleChoiceListener(MemberCertificationActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped entry, so items must be the same array the dialog was
        // built from.
        activity.role = items[which];
        activity.roleText.setText(activity.role);
        activity.setupRoleForm(activity.role);
        dialog.dismiss();
    }
}
