/*
 * Fills label/value rows with the full name, role, company, post and business area of the user
 * picked by BaseInfoFragment.shownUser, so both tabs of InfoBaseActivity show the same user.
 */
package com.quavoro.qyngapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavoro.kit.utils.page.TabItem;
import com.quavoro.qyngapp.InfoBaseActivity;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.bean.UserModel;

/**
 * 更多信息 of {@link InfoBaseActivity}: the role and company data of the user it shows.
 */
public class MoreInfoFragment extends TabItem {

    public static MoreInfoFragment newInstance() {
        return new MoreInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info_rows, container, false);
        LinearLayout rows = (LinearLayout) view.findViewById(R.id.ll_user_info);
        // Read once, here; a user loaded later shows only when the view is made again.
        UserModel user = BaseInfoFragment.shownUser();
        // No user leaves the list without rows.
        if (user != null) {
            PersonalInfoFragment.addRow(rows, "真实姓名", user.getFullName());
            PersonalInfoFragment.addRow(rows, "角色", user.getRoleType());
            PersonalInfoFragment.addRow(rows, "所属公司", user.getCompanyName());
            PersonalInfoFragment.addRow(rows, "职务", user.getCompanyPost());
            PersonalInfoFragment.addRow(rows, "业务区域", user.getBusinessArea());
        }
        return view;
    }
}
