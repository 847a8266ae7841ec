package com.quavoro.qyngapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.page.TabItem;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.UserDataActivity2;
import com.quavoro.qyngcom.bean.UserModel;

/**
 * 个人资料 page of {@link UserDataActivity2}: the personal data of the user it shows
 * ({@link UserDataActivity2#currentUser}), one label/value row each (empty values read 未填写).
 */
public class PersonalInfoFragment extends TabItem {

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
        addRow(rows, "昵称", user.getNickName());
        addRow(rows, "真实姓名", user.getFullName());
        addRow(rows, "手机", user.getMobile());
        addRow(rows, "性别", user.getSex());
        addRow(rows, "年龄", user.getAge());
        addRow(rows, "个性签名", user.getIndividualSignature());
    }

    static void addRow(LinearLayout container, String label, String value) {
        View row = LayoutInflater.from(container.getContext()).inflate(R.layout.item_user_info_row, container, false);
        ((TextView) row.findViewById(R.id.tv_row_label)).setText(label);
        ((TextView) row.findViewById(R.id.tv_row_value)).setText(TextUtils.isEmpty(value) ? "未填写" : value);
        container.addView(row);
    }
}
