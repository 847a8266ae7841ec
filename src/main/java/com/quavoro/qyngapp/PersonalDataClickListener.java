package com.quavoro.qyngapp;

import android.view.View;

/**
 * The header's 个人资料 of {@link MemberCertificationActivity} (another member's data): opens that member's profile.
 */
class PersonalDataClickListener implements View.OnClickListener {
    private final MemberCertificationActivity activity;

    PersonalDataClickListener(MemberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new android.content.Intent(activity, UserDataActivity2.class).putExtra("ID", activity.memberId));
    }
}
