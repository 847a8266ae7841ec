package com.quavoro.qyngapp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.bean.ResistanceModel;
import com.quavoro.qyngapp.bean.ResistancePicsModel;
import com.quavoro.qyngapp.ui.OtherViewAdress;
import com.quavoro.qyngapp.utils.ActionCallback;

import java.util.Collections;
import java.util.List;

/**
 * Read-only detail view of a seed-collection record opened from the list.
 */
public class ZhongZiInfoActivity extends BaseDetailActivity2 implements
		View.OnClickListener,ActionCallback {

	TextView weedNameView, weedCommonNameView, gatherCropsView;
	TextView currentStatusView, nickNameView, authTypeView;
	TextView gatherAreaView,farmerAddressView,farmerNameView,farmerTelView,gatherNumView;


	/**
	 * Fields missing from the record keep the layout's default text. A missing address shows a
	 * failure placeholder instead.
	 */
	private void fillDetails(final ResistanceModel model2) {
		String weedName = model2.getWeedName();
		longitude = model2.getLongitude();
		latitude = model2.getLatitude();

		if (weedName != null) {
			weedNameView.setText(weedName);
		}

		String weedCommonName = model2.getWeedCommonName();
		if (weedCommonName != null && StringUtils.isNotEmpty(weedCommonName)) {
			weedCommonNameView.setText(weedCommonName);
		}

		String harmCrops = model2.getGatherCrops();
		if (harmCrops != null && StringUtils.isNotEmpty(harmCrops)) {
			gatherCropsView.setText(harmCrops);
		}

		String currentStatus = model2.getCurrentStatus();
		if (currentStatus != null && StringUtils.isNotEmpty(currentStatus)) {
			currentStatusView.setText(currentStatus);
		}

		String address = model2.getAddress();
		if (address != null && StringUtils.isNotEmpty(address)) {
			addressView.setAdress(address);
		} else {
			addressView.setAdress("地址获取失败");
		}

		String lat = model2.getLatitude();
		String lng = model2.getLongitude();

		// Without this, concatenating a null coordinate would show "经度:null". An empty value
		// leaves just the label.
		if (StringUtils.isEmpty(lat)) {
			lat = "";
		}

		if (StringUtils.isEmpty(lng)) {
			lng = "";
		}


		addressView.setLot("经度:"+lng);
		addressView.setLat("纬度:"+lat);

		String nickName = model2.getNickName();
		if (nickName != null && StringUtils.isNotEmpty(nickName)) {
			nickNameView.setText(nickName);
		} else {
			nickNameView.setText("");
		}

		List<ResistancePicsModel> picLists = model2.getPicList();
		if(picLists!=null){
			// Reverses the picture list in place before display, so pictures appear in the
			// opposite of their stored order.
			Collections.reverse(picLists);
		}

		if (picLists != null && picLists.size()>0) {
			pictureLayout.setVisibility(View.VISIBLE);
			showPics(picLists);
		} else {
			pictureLayout.setVisibility(View.GONE);
		}

		String userType = model2.getUserType();

		// Normalised to "" so the equals call below cannot throw on null. The authentication label
		// shows only for "普通用户".
		if (StringUtils.isEmpty(userType)) {
			userType = "";
		}

		if (userType.equals("普通用户")) {
			authTypeView.setVisibility(View.VISIBLE);
		} else {
			authTypeView.setVisibility(View.GONE);
		}

		String farmerName2=model2.getFarmerName();
		String farmerAddress2=model2.getFarmerAddress();
		String farmerTel2=model2.getFarmerTel();
		String gatherNum2=model2.getGatherNum();
		String gatherArea2=model2.getGatherArea();

		farmerNameView.setText(farmerName2);
		farmerTelView.setText(farmerTel2);
		farmerAddressView.setText(farmerAddress2);
		gatherNumView.setText(gatherNum2);
		gatherAreaView.setText(gatherArea2);
	}

	/**
	 * Must run after setContentView. It ends by rendering the model the base class already holds.
	 */
	private void initViews() {
		pictureLayout = (LinearLayout) findViewById(R.id.ll_picture);
		weedNameView = (TextView) findViewById(R.id.tv_weedname);
		weedCommonNameView = (TextView) findViewById(R.id.tv_comname);
		gatherCropsView = (TextView) findViewById(R.id.tv_harmcrops);

		currentStatusView = (TextView) findViewById(R.id.tv_status);
		addressView= (OtherViewAdress) findViewById(R.id.adressview);
		nickNameView = (TextView) findViewById(R.id.tv_authername);
		authTypeView = (TextView) findViewById(R.id.tv_authenticate);

		farmerAddressView= (TextView) findViewById(R.id.tv_yonghudiqu);
		gatherAreaView= (TextView) findViewById(R.id.tv_zhongzidiqu);
		farmerNameView= (TextView) findViewById(R.id.tv_nonghuname);
		farmerTelView= (TextView) findViewById(R.id.tv_nonghudianhua);
		gatherNumView= (TextView) findViewById(R.id.tv_caijinum);

		addressView.setNextVis(true);
        addressView.setOnClickListener(this);
		nickNameView.setOnClickListener(this);
		onModelLoaded(model);
	}

	@Override
	protected void onModelLoaded(ResistanceModel model) {
		super.onModelLoaded(model);
		fillDetails(model);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhongziinfo);
		setTitleText("种子采集详情");
		initViews();
	}

}
