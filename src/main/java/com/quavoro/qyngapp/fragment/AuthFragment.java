package com.quavoro.qyngapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavoro.kit.utils.page.TabItem;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.UserDataActivity2;
import com.quavoro.qyngcom.bean.UserModel;

/**
 * 认证资料 page of {@link UserDataActivity2}: the role and company data of the user it shows
 * ({@link UserDataActivity2#currentUser}).
 */
public class AuthFragment extends TabItem {

    LinearLayout rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info_rows, container, false);
        rows = (LinearLayout) view.findViewById(R.id.ll_user_info);
        show(UserDataActivity2.currentUser);
        return view;
    }

    /** Shows the user's rows (once its view is made; nothing for no user). */
    public void show(UserModel user) {
        if (rows == null || user == null) return;
        rows.removeAllViews();
        PersonalInfoFragment.addRow(rows, "用户类型", user.getUserType());
        PersonalInfoFragment.addRow(rows, "角色", user.getRoleType());
        PersonalInfoFragment.addRow(rows, "所属公司", user.getCompanyName());
        PersonalInfoFragment.addRow(rows, "职务", user.getCompanyPost());
        PersonalInfoFragment.addRow(rows, "业务区域", user.getBusinessArea());
    }
}
