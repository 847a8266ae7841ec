package com.quavoro.qyngcom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.ResistancePicsModel;
import com.quavoro.qyngcom.presenter.impl.ResistancePresenterImpl;
import com.quavoro.qyngcom.utils.CommUtils;
import com.quavoro.qyngcom.utils.ResistanceUtils;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Read-only detail view of a seed-collection record. The record comes as the extra under
 * ResistanceModel.getSerialversionuid(); a record from the server is then loaded again in full
 * (Resistance/GetById) and shown anew. Tapping a picture opens it full size; tapping the
 * collector's name opens that user.
 */
public class ZhongZiInfoActivity extends PhotoRootActivity implements View.OnClickListener, ResistanceUtils.Result {

	TextView weedNameView, weedCommonNameView, gatherCropsView;
	TextView currentStatusView, nickNameView, authTypeView;
	TextView gatherAreaView, farmerAddressView, farmerNameView, farmerTelView, gatherNumView;
	TextView addressView, positionView;
	LinearLayout pictureLayout;

	private ResistanceModel model;
	private ResistanceUtils resistanceUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhongziinfo);
		model = (ResistanceModel) getIntent().getSerializableExtra(ResistanceModel.getSerialversionuid());
		if (model == null) {
			ToastUtil.showShort("记录不存在");
			finish();
			return;
		}
		// The map shows every kind of resistance record through this page.
		setTitle((TextUtils.isEmpty(model.getType()) ? "种子采集" : model.getType()) + "详情");
		initViews();
		fillDetails(model);
		// Drafts exist only on this device; records from the server are read again in full.
		if (!TextUtils.isEmpty(model.getId()) && !ResistancePresenterImpl.isLocal(model)) {
			resistanceUtils = new ResistanceUtils(this);
			resistanceUtils.setResultListener(this);
			resistanceUtils.getById(model.getId());
		}
	}

	private void initViews() {
		pictureLayout = (LinearLayout) findViewById(R.id.ll_picture);
		ll_add_img = (LinearLayout) findViewById(R.id.ll_add_img);
		setShowOnly(true);
		weedNameView = (TextView) findViewById(R.id.tv_weedname);
		weedCommonNameView = (TextView) findViewById(R.id.tv_comname);
		gatherCropsView = (TextView) findViewById(R.id.tv_harmcrops);
		currentStatusView = (TextView) findViewById(R.id.tv_status);
		addressView = (TextView) findViewById(R.id.tv_address);
		positionView = (TextView) findViewById(R.id.tv_lnglat);
		nickNameView = (TextView) findViewById(R.id.tv_authername);
		authTypeView = (TextView) findViewById(R.id.tv_authenticate);
		farmerAddressView = (TextView) findViewById(R.id.tv_yonghudiqu);
		gatherAreaView = (TextView) findViewById(R.id.tv_zhongzidiqu);
		farmerNameView = (TextView) findViewById(R.id.tv_nonghuname);
		farmerTelView = (TextView) findViewById(R.id.tv_nonghudianhua);
		gatherNumView = (TextView) findViewById(R.id.tv_caijinum);
		nickNameView.setOnClickListener(this);
	}

	/**
	 * Shows every field of the record; a missing address shows a failure placeholder.
	 */
	private void fillDetails(ResistanceModel record) {
		weedNameView.setText(record.getWeedName());
		weedCommonNameView.setText(record.getWeedCommonName());
		gatherCropsView.setText(record.getGatherCrops());
		currentStatusView.setText(record.getCurrentStatus());
		addressView.setText(TextUtils.isEmpty(record.getAddress()) ? "地址获取失败" : record.getAddress());
		String lng = record.getLongitude() == null ? "" : record.getLongitude();
		String lat = record.getLatitude() == null ? "" : record.getLatitude();
		positionView.setText("经度:" + lng + "  纬度:" + lat);
		nickNameView.setText(record.getNickName());
		// The "not certified" mark shows only for ordinary users.
		authTypeView.setVisibility("普通用户".equals(record.getUserType()) ? View.VISIBLE : View.GONE);
		farmerNameView.setText(record.getFarmerName());
		farmerTelView.setText(record.getFarmerTel());
		farmerAddressView.setText(record.getFarmerAddress());
		gatherNumView.setText(record.getGatherNum());
		gatherAreaView.setText(record.getGatherArea());

		List<String> urls = new ArrayList<>();
		List<ResistancePicsModel> pics = record.getPicList();
		if (pics != null) {
			for (ResistancePicsModel pic : pics) {
				if (pic != null && !TextUtils.isEmpty(pic.getPicUrl())) urls.add(pic.getPicUrl());
			}
			// Pictures are shown in the opposite of their stored order.
			Collections.reverse(urls);
		}
		compdrr.clear();
		orgdrr.clear();
		compdrr.addAll(urls);
		orgdrr.addAll(urls);
		if (urls.isEmpty()) {
			pictureLayout.setVisibility(View.GONE);
		} else {
			pictureLayout.setVisibility(View.VISIBLE);
			dynamicPicture(compdrr);
		}
	}

	@Override
	public void ForResult(boolean successed, String message, ResistanceModel loaded) {
		if (isFinishing()) return;
		if (successed && loaded != null) {
			model = loaded;
			fillDetails(model);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == nickNameView && !TextUtils.isEmpty(model.getCreateMan())) {
			CommUtils.goUserInfoActivity(this, model.getCreateMan());
		}
	}

	@Override
	protected void onDestroy() {
		if (resistanceUtils != null) resistanceUtils.setResultListener(null);
		super.onDestroy();
	}
}
