package com.quavoro.qyngapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quavoro.kit.net.BeanUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.bean.ResistanceModel;
import com.quavoro.qyngapp.bean.ResistancePicsModel;
import com.quavoro.qyngapp.bean.SaveTrialModel;
import com.quavoro.qyngapp.bean.WeedStrategyModel;
import com.quavoro.qyngapp.ui.ExperimentTitleBar;
import com.quavoro.qyngapp.ui.OtherViewAdress;
import com.quavoro.qyngapp.utils.AppConfig;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Form for creating or editing one seed-collection record. An incoming ResistanceModel extra
 * switches it to edit mode and pre-fills every field.
 */
public class ZhongZiCaiJiActivity extends BaseActivity3 implements
		View.OnClickListener {
	/**
	 * Set in onCreate and used as the Context for dialogs, the database and the title bar, so it
	 * is only valid after onCreate has run.
	 */
	static ZhongZiCaiJiActivity instance;

	ResistanceModel model = new ResistanceModel();

	// 1 (and any unknown id) selects wheat, 2 corn, 3 rice, 4 no-till field, 5 the free-text "other" crop
	private void selectCrop(int id) {
		// Each case highlights exactly one of the five crop options and resets the other four. A
		// new option has to be added to every branch. cropType is cleared for the fixed crops and
		// marked "其他" only for the free-text one.
		switch (id) {
			default:
				cropType="";
				gatherCrops = wheatButton.getText().toString();
				wheatButton.setTextColor(Color.WHITE);
				wheatButton
						.setBackgroundResource(R.drawable.rbt_checked);
				cornButton
						.setBackgroundResource(R.drawable.rbt_normal);
				cornButton.setTextColor(getResources().getColor(
						R.color.version));
				riceButton
						.setBackgroundResource(R.drawable.rbt_normal);
				riceButton.setTextColor(getResources().getColor(
						R.color.version));
				noTillButton
						.setBackgroundResource(R.drawable.rbt_normal);
				noTillButton.setTextColor(getResources().getColor(
						R.color.version));
				otherCropView
						.setBackgroundResource(R.drawable.rbt_normal);
				otherCropView.setTextColor(getResources().getColor(
						R.color.version));
				break;
			case 2:
				cropType="";
				gatherCrops = cornButton.getText().toString();
				cornButton.setTextColor(Color.WHITE);
				cornButton
						.setBackgroundResource(R.drawable.rbt_checked);
				wheatButton
						.setBackgroundResource(R.drawable.rbt_normal);
				wheatButton.setTextColor(getResources().getColor(
						R.color.version));
				riceButton
						.setBackgroundResource(R.drawable.rbt_normal);
				riceButton.setTextColor(getResources().getColor(
						R.color.version));
				noTillButton
						.setBackgroundResource(R.drawable.rbt_normal);
				noTillButton.setTextColor(getResources().getColor(
						R.color.version));
				otherCropView
						.setBackgroundResource(R.drawable.rbt_normal);
				otherCropView.setTextColor(getResources().getColor(
						R.color.version));
				break;
			case 3:
				cropType="";
				gatherCrops = riceButton.getText().toString();
				riceButton.setTextColor(Color.WHITE);
				riceButton
						.setBackgroundResource(R.drawable.rbt_checked);
				wheatButton
						.setBackgroundResource(R.drawable.rbt_normal);
				wheatButton.setTextColor(getResources().getColor(
						R.color.version));
				cornButton
						.setBackgroundResource(R.drawable.rbt_normal);
				cornButton.setTextColor(getResources().getColor(
						R.color.version));
				noTillButton
						.setBackgroundResource(R.drawable.rbt_normal);
				noTillButton.setTextColor(getResources().getColor(
						R.color.version));
				otherCropView
						.setBackgroundResource(R.drawable.rbt_normal);
				otherCropView.setTextColor(getResources().getColor(
						R.color.version));
				break;
			case 4:
				cropType="";
				gatherCrops = noTillButton.getText().toString();
				noTillButton.setTextColor(Color.WHITE);
				noTillButton
						.setBackgroundResource(R.drawable.rbt_checked);
				wheatButton
						.setBackgroundResource(R.drawable.rbt_normal);
				wheatButton.setTextColor(getResources().getColor(
						R.color.version));
				cornButton
						.setBackgroundResource(R.drawable.rbt_normal);
				cornButton.setTextColor(getResources().getColor(
						R.color.version));
				riceButton
						.setBackgroundResource(R.drawable.rbt_normal);
				riceButton.setTextColor(getResources().getColor(
						R.color.version));
				otherCropView
						.setBackgroundResource(R.drawable.rbt_normal);
				otherCropView.setTextColor(getResources().getColor(
						R.color.version));
				break;
			case 5:
				// validateInput checks for this marker and then re-reads otherCropView.
				// gatherCrops here only holds the text present at the moment of the tap, which may
				// still be empty.
				cropType="其他";
				gatherCrops = otherCropView.getText().toString();
				otherCropView.setTextColor(Color.WHITE);
				otherCropView
						.setBackgroundResource(R.drawable.rbt_checked);
				wheatButton
						.setBackgroundResource(R.drawable.rbt_normal);
				wheatButton.setTextColor(getResources().getColor(
						R.color.version));
				cornButton
						.setBackgroundResource(R.drawable.rbt_normal);
				cornButton.setTextColor(getResources().getColor(
						R.color.version));
				riceButton
						.setBackgroundResource(R.drawable.rbt_normal);
				riceButton.setTextColor(getResources().getColor(
						R.color.version));
				noTillButton
						.setBackgroundResource(R.drawable.rbt_normal);
				noTillButton.setTextColor(getResources().getColor(
						R.color.version));
				break;
		}
	}

	/**
	 * A DbException is only printed. super.onSave() still runs, so the save flow continues even
	 * when the database step fails.
	 */
	private void saveTrial(String id, String dbName) {

		try {

			DbUtils trialUtils = DbUtils.create(instance, dbName, AppConfig.DB_VERSION,
					new SaveTrialCallback2(ZhongZiCaiJiActivity.this));
			trialUtils.a(SaveTrialModel.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}

		super.onSave();
	}

	EditText gatherAreaView;
	EditText farmerAddressView;
	OtherViewAdress addressView;
	Button wheatButton, cornButton, riceButton, noTillButton;

	AutoCompleteTextView weedNameView;
	EditText weedCommonNameView;
	EditText currentStatusView;
	EditText farmerNameView;
	EditText gatherNumView;

	String farmerName;
	String farmerTel;
	String gatherArea;
	String farmerAddress;
	String weedName;
	String weedCommonName;
	EditText otherCropView;
	EditText farmerTelView;

	String gatherCrops;
	String gatherNum;
	String currentStatus;
	private ArrayAdapter<String> weedAdapter;

	/**
	 * Copies a stored record into the views. A crop matching one of the four fixed names selects
	 * its button. Any other non-empty name selects the free-text option and puts the name into
	 * otherCropView.
	 */
	private void fillForm(ResistanceModel model2){

		String weedName2 = model2.getWeedName();
		longitude = model2.getLongitude();
		latitude = model2.getLatitude();

		if (weedName2 != null) {
			weedNameView.setText(weedName2);
		}

		String weedCommonName2 = model2.getWeedCommonName();
		if (StringUtils.isNotEmpty(weedCommonName2)) {
			weedCommonNameView.setText(weedCommonName2);
		}

		String harmCrops2 = model2.getGatherCrops();
		if (StringUtils.isNotEmpty(harmCrops2)) {
			if(harmCrops2.equals("小麦"))selectCrop(1);
			else if(harmCrops2.equals("玉米"))selectCrop(2);
			else if(harmCrops2.equals("水稻"))selectCrop(3);
			else if(harmCrops2.equals("免耕田"))selectCrop(4);
			else{
				// selectCrop(5) runs before setText, so gatherCrops is taken from the field's old
				// text, not harmCrops2.
				selectCrop(5);
				otherCropView.setText(harmCrops2);
			}

		}

		String currentStatus2 = model2.getCurrentStatus();
		if (StringUtils.isNotEmpty(currentStatus2)) {
			currentStatusView.setText(currentStatus2);
		}

		address = model2.getAddress();
		if (StringUtils.isNotEmpty(address)) {
			addressView.setAdress(address);
		} else {
			// Only the label shows the placeholder. The address field itself stays empty, so
			// validateInput keeps rejecting the form until a non-empty address is assigned.
			addressView.setAdress("地址获取失败");
		}

		latitude = model2.getLatitude();
		longitude = model2.getLongitude();

		addressView.setLot("经度:"+longitude);
		addressView.setLat("纬度:"+latitude);

		String farmerName2 = model2.getFarmerName();
		String farmerAddress2 = model2.getFarmerAddress();
		String farmerTel2 = model2.getFarmerTel();
		String gatherNum2 = model2.getGatherNum();
		String gatherArea2 = model2.getGatherArea();
		farmerNameView.setText(farmerName2);
		farmerTelView.setText(farmerTel2);
		farmerAddressView.setText(farmerAddress2);
		gatherNumView.setText(gatherNum2);
		gatherAreaView.setText(gatherArea2);

		List<ResistancePicsModel> picList = model2.getPicList();
		picViews = createPicViews(picList);
		picAdapter = createPicAdapter(picList);
		showPics(picAdapter);
	}
	/**
	 * Reads the record under the same extra key that ZhongZiListActivity writes. A missing extra
	 * yields null, which falls back to a fresh model in "新建" mode. mode must be set here before
	 * initTitleBar reads it.
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			model = (ResistanceModel) intent
					.getSerializableExtra(ResistanceModel.getSerialversionuid());
		}
		if (model == null) {
			model = new ResistanceModel();
			mode = "新建";
		} else {
			mode = "修改";
		}

		fillForm(model);
		cropType="种子采集";
		pageCode=6;
	}

	private void initTitleBar() {
		titleBar = new ExperimentTitleBar(instance);
		titleBar.setTitle("种子采集");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new BackClickListener6(ZhongZiCaiJiActivity.this));
		titleBar.submitButton.setImageResource(R.drawable.bg_save_submit_selector);
		titleBar.saveButton.setImageResource(R.drawable.bg_save_save_selector);
		titleBar.submitButton.setOnClickListener(new SubmitClickListener(
				ZhongZiCaiJiActivity.this));

		// a record that is being edited can only be submitted, not saved again
		if (!mode.equals("修改")) {
			titleBar.saveButton.setVisibility(View.VISIBLE);
			titleBar.saveButton.setOnClickListener(new SaveClickListener(this));
		}
	}

	/**
	 * Reads only the cached fields, never the views. validateInput, which refreshes them through
	 * readInputs, has to run first or stale values are stored. The chosen crop is written both as
	 * harm crops and as gather crops.
	 */
	final void fillModel() {

		model.setType("种子采集");
		cropType="种子采集";
		model.setFarmerName(farmerName);
		model.setFarmerTel(farmerTel);
		model.setGatherArea(gatherArea);
		model.setFarmerAddress(farmerAddress);
		model.setWeedName(weedName);
		model.setWeedCommonName(weedCommonName);
		model.setHarmCrops(gatherCrops);
		model.setGatherCrops(gatherCrops);
		model.setGatherNum(gatherNum);
		model.setCurrentStatus(currentStatus);
		model.setLongitude(longitude);
		model.setLatitude(latitude);
		model.setAddress(address);

	}

	private void readInputs() {

		farmerName = farmerNameView.getText().toString();
		farmerTel = farmerTelView.getText().toString();
		gatherArea = gatherAreaView.getText().toString();
		farmerAddress = farmerAddressView.getText().toString();
		weedName = weedNameView.getText().toString();
		weedCommonName = weedCommonNameView.getText().toString();
		gatherNum = gatherNumView.getText().toString();
		currentStatus = currentStatusView.getText().toString();

	}

	/**
	 * Checks fields in a fixed order and shows only the first missing one. With both phone and
	 * address empty, only the phone prompt appears. Returns true only when every field and all
	 * three location values are non-empty.
	 */
	final boolean validateInput() {

		boolean result = false;

		readInputs();

		if(StringUtils.isNotEmpty(cropType)&&cropType.equals("其他")){
			gatherCrops = otherCropView.getText().toString();
		}

		if (StringUtils.isEmpty(farmerName)) {
			AlertHelper.show(instance, "请输入农户姓名");
		} else if (StringUtils.isEmpty(farmerTel)) {
			AlertHelper.show(instance, "请输入农户电话");
		} else if (StringUtils.isEmpty(farmerAddress)) {
			AlertHelper.show(instance, "请输入农户地址");
		} else if (StringUtils.isEmpty(gatherArea)) {
			AlertHelper.show(instance, "请输入采集区域");
		} else if (StringUtils.isEmpty(weedName)) {
			AlertHelper.show(instance, "请输入杂草学名");
		}else if (StringUtils.isEmpty(currentStatus)) {
			AlertHelper.show(instance, "请输入用药历史");
		} else if(StringUtils.isEmpty(gatherCrops)){
			AlertHelper.show(instance, "请输入采集作物");
		}else if (StringUtils.isEmpty(weedCommonName)){
			AlertHelper.show(instance, "请输入当地俗称");
		}else if (StringUtils.isEmpty(gatherNum)){
			AlertHelper.show(instance, "请输入采集数量");
		}else if(StringUtils.isEmpty(address)||StringUtils.isEmpty(latitude)||StringUtils.isEmpty(longitude)){
			AlertHelper.show(instance, "定位失败,需重新定位");
		}else {
			result = true;
		}

		return result;
	}

	/**
	 * The located address fills the collection area and farmer address only while they are empty,
	 * so text the user typed is never overwritten. The address widget is always updated.
	 */
	@Override
	protected void onLocated(String address, String latitude, String longitude) {

		String adrString=farmerAddressView.getText().toString();
		if(StringUtils.isEmpty(gatherAreaView.getText().toString())){
			gatherAreaView.setText(address);
		}

		if(StringUtils.isEmpty(adrString)){
			farmerAddressView.setText(address);
		}

		addressView.setAdress(address);

		addressView.setLot("经度:"+longitude);
		addressView.setLat("纬度:"+latitude);


		super.onLocated(address, latitude, longitude);

	}

	@Override
	protected void onSave() {
		// The record is saved under the model's own id. For a new record that is the id of the
		// fresh ResistanceModel.
		saveTrial(model.getId(), AppConfig.DB_NAME);
		super.onSave();
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {


		super.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	public void onClick(View v) {
		// otherCropView is an editable field, but it also acts as the fifth crop option when
		// clicked.
		if (v == noTillButton) {
			selectCrop(4);
		} else if (v == otherCropView) {
			selectCrop(5);
		} else if (v == wheatButton) {
			selectCrop(1);
		} else if(v== cornButton){
			selectCrop(2);
		}else if(v== riceButton){
			selectCrop(3);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhongzicaiji);
		instance = this;

		// All five crop views must be found before initData, because fillForm calls selectCrop,
		// which touches every one of them.
		wheatButton = (Button) findViewById(R.id.btn_xiaomai);
		cornButton = (Button) findViewById(R.id.btn_yumi);
		riceButton =(Button) findViewById(R.id.btn_shuidao);
		gatherAreaView = (EditText) findViewById(R.id.et_zhongzidiqu);
		farmerAddressView = (EditText) findViewById(R.id.et_yonghudiqu);
		addressView=(OtherViewAdress) findViewById(R.id.adressview);
		weedNameView = (AutoCompleteTextView) findViewById(R.id.et_grass_name);

		// Weed-name suggestions come from the cached JSON. If it is absent or fails to parse, the
		// field stays a plain text field with no suggestions and the error is only logged.
		String json = cache.getString("data_data");

		// offer the locally cached weed names as suggestions
		if(StringUtils.isNotEmpty(json)){
			try {
				BeanUtils<WeedStrategyModel> weedUtils = new BeanUtils<WeedStrategyModel>(
						instance,
						json,
						new WeedStrategyTypeToken(ZhongZiCaiJiActivity.this)
								.getType());
				List<WeedStrategyModel> weedBeans = weedUtils.getNetBean().getDatas();
				int weedSize = weedBeans.size();
				String[] weedsName = new String[weedSize];
				for (int index = 0; index < weedSize; index++) {
					WeedStrategyModel weedBean = weedBeans.get(index);
					String weedName = weedBean.getChName();
					weedsName[index] = weedName;

				}

				this.weedAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, weedsName);
                this.weedNameView.setAdapter(weedAdapter);

			} catch (Exception e) {
				Out.error("json ", "取出本地json数据错误！", e);
			}
		}

		weedCommonNameView = (EditText) findViewById(R.id.et_grass_vulgo);
		currentStatusView = (EditText) findViewById(R.id.et_grass_now);
		farmerNameView = (EditText) findViewById(R.id.et_nohuname);
		gatherNumView = (EditText) findViewById(R.id.et_caijinum);
		farmerTelView = (EditText) findViewById(R.id.et_nonghudianhua);
		pictureLayout = (LinearLayout) findViewById(R.id.ll_picture);

		wheatButton.setOnClickListener(this);
		cornButton.setOnClickListener(this);
		riceButton.setOnClickListener(this);
		
		noTillButton = (Button)findViewById(R.id.btn_miangeng);
				noTillButton.setOnClickListener(this);
		otherCropView=(EditText) findViewById(R.id.et_other);
		otherCropView.setOnClickListener(this);
		otherCropView.setOnTouchListener(new OtherCropTouchListener(ZhongZiCaiJiActivity.this));
		
		// Wheat is preselected as the default. initData may then override it from a stored record.
		gatherCrops = wheatButton.getText().toString();
		wheatButton.setTextColor(Color.WHITE);
		wheatButton.setBackgroundResource(R.drawable.rbt_checked);
		
		initData();

		initTitleBar();
	}


}
