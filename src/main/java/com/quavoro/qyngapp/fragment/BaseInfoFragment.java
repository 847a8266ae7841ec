/*
 * Fills label/value rows, through PersonalInfoFragment.addRow, with the nickname, mobile, sex, age
 * and signature of the user picked by shownUser. The rows are made once, when the view is made.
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
 * 基本信息 of {@link InfoBaseActivity}: the base data of the user it shows (one's own, or the
 * user of its id).
 */
public class BaseInfoFragment extends TabItem {

    public static BaseInfoFragment newInstance() {
        return new BaseInfoFragment();
    }

    /** The user {@link InfoBaseActivity} shows. */
    static UserModel shownUser() {
        // The user is read from the static InfoBaseActivity.instance; with no instance there is no
        // user.
        InfoBaseActivity screen = InfoBaseActivity.instance;
        // An empty userId means one's own profile (currentUser); any other userId means
        // viewedUser.
        return screen == null ? null : android.text.TextUtils.isEmpty(screen.userId) ? InfoBaseActivity.currentUser : screen.viewedUser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info_rows, container, false);
        LinearLayout rows = (LinearLayout) view.findViewById(R.id.ll_user_info);
        UserModel user = shownUser();
        // No user leaves the list empty, and the rows are not made again if a user comes later.
        if (user != null) {
            PersonalInfoFragment.addRow(rows, "昵称", user.getNickName());
            PersonalInfoFragment.addRow(rows, "手机", user.getMobile());
            PersonalInfoFragment.addRow(rows, "性别", user.getSex());
            PersonalInfoFragment.addRow(rows, "年龄", user.getAge());
            PersonalInfoFragment.addRow(rows, "个性签名", user.getIndividualSignature());
        }
        return view;
    }
}
