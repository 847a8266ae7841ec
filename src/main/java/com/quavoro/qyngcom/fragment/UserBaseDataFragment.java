/*
 * Fills a list of label and value rows with the basic profile fields of a user passed in the
 * arguments. initView reads the model and calls addRow once per field, in a fixed order; a missing
 * model shows the no-data notice instead. addRow is package-visible and static so that
 * UserMoreDataFragment builds its rows the same way.
 */
package com.quavoro.qyngcom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.RootFragment;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.ui.BaseUiInfoDataUtils;
import com.quavoro.qyngcom.ui.com.EmptyLayout;

/**
 * 个人资料 tab of UserDetailActivity: the base data of the UserModel passed under
 * "data_usermodel_key", one label/value row each (empty values read 未填写).
 */
public class UserBaseDataFragment extends RootFragment {

    /**
     * UserMoreDataFragment reads its model under this same key.
     */
    public static final String DATA_USERMODEL_KEY = "data_usermodel_key";

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_user_info_rows;
    }

    @Override
    protected void initView() {
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_user_info);
        Bundle args = getArguments();
        UserModel model = args == null ? null : (UserModel) args.getSerializable(DATA_USERMODEL_KEY);
        // With no arguments or no model, no rows are added and only the no-data notice shows.
        if (model == null) {
            showEmptyView(EmptyLayout.NO_DATA);
            return;
        }
        addRow(container, "昵称", model.getNickName());
        addRow(container, "手机", model.getMobile());
        addRow(container, "性别", model.getSex());
        addRow(container, "年龄", model.getAge());
        // The three area ids are turned into one area name by BaseUiInfoDataUtils.
        addRow(container, "地区", BaseUiInfoDataUtils.getAreaName(model.getProvinceId(), model.getCityId(), model.getDistrictId()));
        addRow(container, "用户类型", model.getShowUserType());
        addRow(container, "所属公司", model.getCompanyName());
        addRow(container, "职务", model.getCompanyPost());
        addRow(container, "个性签名", model.getIndividualSignature());
    }

    /**
     * Appends a row of item_user_info_row to container; an empty value shows 未填写.
     */
    static void addRow(LinearLayout container, String label, String value) {
        // attachToRoot is false, so the row gets layout params from the container; it is then
        // added explicitly below.
        View row = LayoutInflater.from(container.getContext()).inflate(R.layout.item_user_info_row, container, false);
        ((TextView) row.findViewById(R.id.tv_row_label)).setText(label);
        ((TextView) row.findViewById(R.id.tv_row_value)).setText(TextUtils.isEmpty(value) ? "未填写" : value);
        container.addView(row);
    }
}
