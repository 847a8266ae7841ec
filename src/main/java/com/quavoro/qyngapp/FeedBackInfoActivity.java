/*
 * Shows one ResistanceModel read-only. fillModel first lets BaseDetailActivity2 handle the model,
 * then bindModel writes each value into the views found by initViews. Empty text values either
 * leave the view as laid out or show an empty string, a missing address shows 地址获取失败, and the
 * picture strip hides when there are no pictures. onCreate sets the layout and title, then
 * initViews binds the views and fills them from the inherited resistanceModel.
 */
package com.quavoro.qyngapp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.ResistancePicsModel;
import com.quavoro.qyngapp.ui.OtherViewAdress;

import java.util.Collections;
import java.util.List;

public class FeedBackInfoActivity extends BaseDetailActivity2 {

	TextView weedNameView;
	TextView commonNameView;
	TextView harmCropsView;
	TextView statusView;
	TextView authorNameView;
	TextView authenticateView;
	TextView areaView;
	TextView zoneView;

	private void bindModel(ResistanceModel model) {
		String value;
		// Copies the coordinates into the inherited fields before any display value is set.
		longitude = model.getLongitude();
		latitude = model.getLatitude();
		value = model.getWeedName();
		if (value != null)
			weedNameView.setText(value);
		value = model.getWeedCommonName();
		if (value != null) {
			if (StringUtils.isNotEmpty(value))
				commonNameView.setText(value);
		}
		value = model.getHarmCrops();
		if (value != null) {
			if (StringUtils.isNotEmpty(value))
				harmCropsView.setText(value);
		}
		value = model.getCurrentStatus();
		if (value != null) {
			if (StringUtils.isNotEmpty(value))
				statusView.setText(value);
		}
		value = model.getAddress();
		if (value != null && StringUtils.isNotEmpty(value)) {
			addressView.setAdress(value);
		} else {
			addressView.setAdress("地址获取失败");
		}

		value = model.getLatitude();
		// These locals shadow the fields; an empty or null value becomes "" so the label reads 经度:
		// instead of 经度:null.
		String latitude = value;
		if (StringUtils.isEmpty(latitude))
			latitude = "";
		value = model.getLongitude();
		String longitude = value;
		if (StringUtils.isEmpty(longitude))
			longitude = "";

		addressView.setLot("经度:" + longitude);
		addressView.setLat("纬度:" + latitude);

		value = model.getHarmAddress();
		String harmAddress = value;
		value = model.getArea();
		String area = value;
		if (StringUtils.isEmpty(harmAddress))
			harmAddress = "";
		if (StringUtils.isEmpty(area))
			area = "";

		areaView.setText(area);
		zoneView.setText(harmAddress);

		value = model.getNickName();
		if (value != null && StringUtils.isNotEmpty(value)) {
			authorNameView.setText(value);
		} else {
			authorNameView.setText("");
		}
		List<ResistancePicsModel> picModels = model.getPicList();
		// Reverses the model's own list in place, so pictures show in the reverse of the order
		// received.
		if (picModels != null)
			Collections.reverse(picModels);
		if (picModels != null && picModels.size() > 0) {
			pictureLayout.setVisibility(View.VISIBLE);
			showPictures(picModels);
		} else
			pictureLayout.setVisibility(View.GONE);

		value = model.getUserType();
		String userType = value;
		if (StringUtils.isEmpty(userType)) {
			userType = "";
		}
		// Only the user type 普通用户 shows authenticateView; any other value, or an empty one, hides
		// it.
		if (userType.equals("普通用户")) {
			authenticateView.setVisibility(View.VISIBLE);
		} else {
			authenticateView.setVisibility(View.GONE);
		}

	}

	private void initViews() {
		pictureLayout = (LinearLayout) findViewById(R.id.ll_picture);
		weedNameView = (TextView) findViewById(R.id.tv_weedname);
		commonNameView = (TextView) findViewById(R.id.tv_comname);
		harmCropsView = (TextView) findViewById(R.id.tv_harmcrops);
		statusView = (TextView) findViewById(R.id.tv_status);
		addressView = (OtherViewAdress) findViewById(R.id.adressview);
		authorNameView = (TextView) findViewById(R.id.tv_authername);
		authenticateView = (TextView) findViewById(R.id.tv_authenticate);
		areaView = (TextView) findViewById(R.id.tv_grass_s);
		zoneView = (TextView) findViewById(R.id.tv_grass_zone);
		addressView.setNextVis(true);
		// Clicks on the address view and the author name go to the onClick that this activity
		// inherits.
		addressView.setOnClickListener(this);
		authorNameView.setOnClickListener(this);
		// Must run after every findViewById above, because bindModel writes into these views.
		fillModel(resistanceModel);// 填充数据
	}

	@Override
	protected void fillModel(ResistanceModel model) {
		// The base class handles the model before the views are bound.
		super.fillModel(model);
		bindModel(model);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedbackinfo);
		setTitleText(title + "详情");
		initViews();

	}
}
