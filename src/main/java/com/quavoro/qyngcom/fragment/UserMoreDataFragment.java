/*
 * Builds the certification rows for a user passed in the arguments, reusing UserBaseDataFragment's
 * row layout. initView checks the four certification records one by one. For each record present,
 * it adds a 认证类型 row and then the record's fields, so several records can appear one after
 * another. The private addRow drops empty values before delegating. A final child count decides
 * whether the no-data notice is shown.
 */
package com.quavoro.qyngcom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.RootFragment;
import com.quavoro.qyngcom.bean.UserAgricultureModel;
import com.quavoro.qyngcom.bean.UserDistributorModel;
import com.quavoro.qyngcom.bean.UserFarmerModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.UserRetailerModel;
import com.quavoro.qyngcom.ui.com.EmptyLayout;

/**
 * 认证资料 tab of UserDetailActivity: the certification of the UserModel passed under
 * "data_usermodel_key" — whichever of its distributor (经销商), retailer (零售商), farmer (农场主)
 * and agriculture (农资人) records it carries, with the fields that are filled. Without any, the
 * empty notice says there is no data.
 */
public class UserMoreDataFragment extends RootFragment {

    /**
     * Kept as a field so the two-argument addRow can reach it.
     */
    private LinearLayout container;

    @Override
    protected int initViewLayoutId() {
        return R.layout.fragment_user_info_rows;
    }

    @Override
    protected void initView() {
        container = (LinearLayout) findViewById(R.id.ll_user_info);
        Bundle args = getArguments();
        // Reads the same key that UserBaseDataFragment uses.
        UserModel model = args == null ? null
                : (UserModel) args.getSerializable(UserBaseDataFragment.DATA_USERMODEL_KEY);
        // A missing model shows the no-data notice and adds no rows.
        if (model == null) {
            showEmptyView(EmptyLayout.NO_DATA);
            return;
        }
        UserDistributorModel distributor = model.getUserDistributorModel();
        if (distributor != null) {
            // This label is never empty, so every record that is present adds at least this row.
            addRow("认证类型", "经销商");
            addRow("公司名称", distributor.getCompanyName());
            addRow("公司全称", distributor.getFullName());
            addRow("联系人", distributor.getTrueName());
            addRow("电话", distributor.getTel());
            addRow("职务", distributor.getCompanyPost());
            addRow("业务区域", distributor.getBusinessArea());
            addRow("公司地址", distributor.getCompanyAddress());
            addRow("上级公司", distributor.getParentCompany());
            addRow("驳回原因", distributor.getRefuseReason());
        }
        UserRetailerModel retailer = model.getUserRetailerModel();
        if (retailer != null) {
            addRow("认证类型", "零售商");
            addRow("店铺名称", retailer.getStoreName());
            addRow("公司名称", retailer.getCompanyName());
            addRow("联系人", retailer.getTrueName());
            addRow("电话", retailer.getTel());
            addRow("职务", retailer.getStorePost());
            addRow("经营面积", retailer.getBusinessAcreage());
            addRow("业务区域", retailer.getBusinessArea());
            addRow("地址", retailer.getAddress());
            addRow("上级公司", retailer.getParentCompany());
            addRow("驳回原因", retailer.getRefuseReason());
        }
        UserFarmerModel farmer = model.getUserFarmerModel();
        if (farmer != null) {
            addRow("认证类型", "农场主");
            addRow("农场名称", farmer.getStoreName());
            addRow("联系人", farmer.getTrueName());
            // When tel is empty the mobile number is used. For example, an empty tel and a mobile
            // of "138" show "138"; if both are empty, the row is skipped.
            addRow("电话", TextUtils.isEmpty(farmer.getTel()) ? farmer.getMobile() : farmer.getTel());
            addRow("职务", farmer.getFarmerPost());
            addRow("种植面积", farmer.getPlantingArea());
            addRow("种植作物", farmer.getPlantingCrops());
            addRow("地址", farmer.getAddress());
            addRow("上级公司", farmer.getParentCompany());
            addRow("驳回原因", farmer.getRefuseReason());
        }
        UserAgricultureModel agriculture = model.getUseragriculturemodel();
        if (agriculture != null) {
            addRow("认证类型", "农资人");
            addRow("姓名", agriculture.getName());
            addRow("公司名称", agriculture.getCompanyName());
            addRow("公司全称", agriculture.getFullName());
            addRow("职务", agriculture.getCompanyPosition());
            addRow("电话", agriculture.getTel());
            addRow("业务区域", agriculture.getBusinessArea());
            addRow("驳回原因", agriculture.getRefuseReason());
        }
        // Every present record adds its 认证类型 row, so no rows added here means none of the four
        // records exists.
        if (container.getChildCount() == 0) {
            showEmptyView(EmptyLayout.NO_DATA);
        }
    }

    /**
     * Only filled fields get a row.
     */
    private void addRow(String label, String value) {
        // Null and empty values get no row, unlike UserBaseDataFragment.addRow, which shows 未填写
        // for them.
        if (!TextUtils.isEmpty(value)) {
            UserBaseDataFragment.addRow(container, label, value);
        }
    }
}
