package com.quavoro.qyngcom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.reflect.TypeToken;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.ResistancePicsModel;
import com.quavoro.qyngcom.bean.ResistanceTypeEnum;
import com.quavoro.qyngcom.bean.WeedStrategyModel;
import com.quavoro.qyngcom.presenter.ResistancePresenterI;
import com.quavoro.qyngcom.presenter.impl.ResistancePresenterImpl;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.uihelper.window.Alert;

import java.util.ArrayList;
import java.util.List;

/**
 * Form for creating or editing one seed-collection record. An incoming ResistanceModel extra
 * (under ResistanceModel.getSerialversionuid(), a draft from ZhongZiListActivity) switches it to
 * edit mode and pre-fills every field. 保存 keeps a new record on the device as a draft (status
 * 未提交); 提交 sends it with its pictures to Resistance/Add and removes the draft. The place is
 * taken from the device's location; tapping the address locates again.
 */
public class ZhongZiCaiJiActivity extends PhotoRootActivity implements View.OnClickListener {

	private static final int MENU_SAVE = 1;
	private static final int MENU_SUBMIT = 2;

	ResistanceModel model;
	/** "新建" for a new record, "修改" for an opened draft. */
	String mode;
	/** "其他" while the free-text crop is chosen, else "". */
	String cropType = "";

	EditText gatherAreaView;
	EditText farmerAddressView;
	TextView addressView, positionView;
	Button wheatButton, cornButton, riceButton, noTillButton;
	AutoCompleteTextView weedNameView;
	EditText weedCommonNameView;
	EditText currentStatusView;
	EditText farmerNameView;
	EditText gatherNumView;
	EditText otherCropView;
	EditText farmerTelView;

	String farmerName;
	String farmerTel;
	String gatherArea;
	String farmerAddress;
	String weedName;
	String weedCommonName;
	String gatherCrops;
	String gatherNum;
	String currentStatus;
	String address;
	String latitude;
	String longitude;

	private ResistancePresenterI presenter;
	private LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhongzicaiji);
		setTitle("种子采集");
		presenter = new ResistancePresenterImpl(this);

		// All five crop views must be found before initData, because fillForm calls selectCrop,
		// which touches every one of them.
		wheatButton = (Button) findViewById(R.id.btn_xiaomai);
		cornButton = (Button) findViewById(R.id.btn_yumi);
		riceButton = (Button) findViewById(R.id.btn_shuidao);
		noTillButton = (Button) findViewById(R.id.btn_miangeng);
		otherCropView = (EditText) findViewById(R.id.et_other);
		gatherAreaView = (EditText) findViewById(R.id.et_zhongzidiqu);
		farmerAddressView = (EditText) findViewById(R.id.et_yonghudiqu);
		addressView = (TextView) findViewById(R.id.tv_address);
		positionView = (TextView) findViewById(R.id.tv_lnglat);
		weedNameView = (AutoCompleteTextView) findViewById(R.id.et_grass_name);
		weedCommonNameView = (EditText) findViewById(R.id.et_grass_vulgo);
		currentStatusView = (EditText) findViewById(R.id.et_grass_now);
		farmerNameView = (EditText) findViewById(R.id.et_nohuname);
		gatherNumView = (EditText) findViewById(R.id.et_caijinum);
		farmerTelView = (EditText) findViewById(R.id.et_nonghudianhua);
		ll_add_img = (LinearLayout) findViewById(R.id.ll_add_img);

		wheatButton.setOnClickListener(this);
		cornButton.setOnClickListener(this);
		riceButton.setOnClickListener(this);
		noTillButton.setOnClickListener(this);
		otherCropView.setOnClickListener(this);
		// The free-text crop is an input: the first tap focuses it, which also chooses it.
		otherCropView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) selectCrop(5);
			}
		});
		addressView.setOnClickListener(this);

		initWeedNames();

		// Wheat is preselected as the default. initData may then override it from a stored record.
		selectCrop(1);
		initData();
		dynamicPicture(compdrr);

		if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
			startLocation();
		}
	}

	/**
	 * Weed-name suggestions come from the weed list cached at start-up (SharedPreferences
	 * data_data). If it is absent or fails to parse, the field stays a plain text field.
	 */
	private void initWeedNames() {
		String json = mSPUtils.getString(SplashActivity.data_data);
		if (TextUtils.isEmpty(json)) return;
		try {
			NetBean<WeedStrategyModel, WeedStrategyModel> bean = GsonUtils.parseJson(json,
					new TypeToken<NetBean<WeedStrategyModel, WeedStrategyModel>>() {
					}.getType());
			if (bean == null || bean.getDatas() == null) return;
			List<String> names = new ArrayList<>();
			for (WeedStrategyModel weed : bean.getDatas()) {
				if (weed != null && !TextUtils.isEmpty(weed.getChName())) names.add(weed.getChName());
			}
			weedNameView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		} catch (Exception e) {
			Out.error("json ", "取出本地json数据错误！", e);
		}
	}

	/**
	 * Reads the record under the same extra key that ZhongZiListActivity writes; none means a new
	 * record.
	 */
	private void initData() {
		Intent intent = getIntent();
		model = (ResistanceModel) intent.getSerializableExtra(ResistanceModel.getSerialversionuid());
		if (model == null) {
			model = new ResistanceModel();
			mode = "新建";
		} else {
			mode = "修改";
			fillForm(model);
		}
	}

	// 1 (and any unknown id) selects wheat, 2 corn, 3 rice, 4 no-till field, 5 the free-text "other" crop
	private void selectCrop(int id) {
		View chosen;
		switch (id) {
			case 2:
				chosen = cornButton;
				break;
			case 3:
				chosen = riceButton;
				break;
			case 4:
				chosen = noTillButton;
				break;
			case 5:
				chosen = otherCropView;
				break;
			default:
				chosen = wheatButton;
				break;
		}
		// validateInput re-reads otherCropView while cropType is "其他"; gatherCrops here only holds
		// the text present at the moment of the tap.
		cropType = chosen == otherCropView ? "其他" : "";
		gatherCrops = ((TextView) chosen).getText().toString();
		TextView[] options = {wheatButton, cornButton, riceButton, noTillButton, otherCropView};
		for (TextView option : options) {
			boolean checked = option == chosen;
			option.setBackgroundResource(checked ? R.drawable.zz_crop_checked : R.drawable.zz_crop_normal);
			option.setTextColor(checked ? Color.WHITE : getResources().getColor(R.color.text_dark));
		}
	}

	/**
	 * Copies a stored record into the views. A crop matching one of the four fixed names selects
	 * its button; any other non-empty name selects the free-text option with that name.
	 */
	private void fillForm(ResistanceModel record) {
		weedNameView.setText(record.getWeedName());
		weedCommonNameView.setText(record.getWeedCommonName());
		String crops = record.getGatherCrops();
		if (!TextUtils.isEmpty(crops)) {
			if (crops.equals("小麦")) selectCrop(1);
			else if (crops.equals("玉米")) selectCrop(2);
			else if (crops.equals("水稻")) selectCrop(3);
			else if (crops.equals("免耕田")) selectCrop(4);
			else {
				otherCropView.setText(crops);
				selectCrop(5);
			}
		}
		currentStatusView.setText(record.getCurrentStatus());
		farmerNameView.setText(record.getFarmerName());
		farmerTelView.setText(record.getFarmerTel());
		farmerAddressView.setText(record.getFarmerAddress());
		gatherNumView.setText(record.getGatherNum());
		gatherAreaView.setText(record.getGatherArea());
		showPlace(record.getAddress(), record.getLatitude(), record.getLongitude());

		// Pictures restored after the screen was recreated are kept; otherwise the draft's own.
		List<ResistancePicsModel> pics = record.getPicList();
		if (pics != null && compdrr.isEmpty()) {
			for (ResistancePicsModel pic : pics) {
				if (pic == null || TextUtils.isEmpty(pic.getPicUrl())) continue;
				compdrr.add(pic.getPicUrl());
				orgdrr.add(pic.getPicUrl());
			}
		}
	}

	/**
	 * Keeps the place for the record and shows it; an empty address shows a failure placeholder
	 * (and the form is refused until a place is found).
	 */
	private void showPlace(String address, String latitude, String longitude) {
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
		addressView.setText(TextUtils.isEmpty(address) ? "地址获取失败" : address);
		positionView.setText("经度:" + (longitude == null ? "" : longitude) + "  纬度:" + (latitude == null ? "" : latitude));
	}

	private void startLocation() {
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			option.setCoorType("bd09ll");
			option.setIsNeedAddress(true);
			option.setOpenGps(true);
			locationClient.setLocOption(option);
			locationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					locationClient.stop();
					if (isFinishing()) return;
					if (location == null || TextUtils.isEmpty(location.getAddrStr())) {
						addressView.setText("定位失败，点击重新定位");
						return;
					}
					onLocated(location.getAddrStr(), String.valueOf(location.getLatitude()),
							String.valueOf(location.getLongitude()));
				}
			});
		}
		addressView.setText("正在定位...");
		locationClient.start();
	}

	/**
	 * The located address fills the collection area and farmer address only while they are empty,
	 * so text the user typed is never overwritten.
	 */
	protected void onLocated(String address, String latitude, String longitude) {
		if (TextUtils.isEmpty(gatherAreaView.getText().toString())) {
			gatherAreaView.setText(address);
		}
		if (TextUtils.isEmpty(farmerAddressView.getText().toString())) {
			farmerAddressView.setText(address);
		}
		showPlace(address, latitude, longitude);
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
		if ("其他".equals(cropType)) {
			gatherCrops = otherCropView.getText().toString();
		}
	}

	/**
	 * Checks fields in a fixed order and shows only the first missing one. Returns true only when
	 * every field and all three location values are non-empty.
	 */
	final boolean validateInput() {
		readInputs();
		String message = null;
		if (TextUtils.isEmpty(farmerName)) {
			message = "请输入农户姓名";
		} else if (TextUtils.isEmpty(farmerTel)) {
			message = "请输入农户电话";
		} else if (TextUtils.isEmpty(farmerAddress)) {
			message = "请输入农户地址";
		} else if (TextUtils.isEmpty(gatherArea)) {
			message = "请输入采集区域";
		} else if (TextUtils.isEmpty(weedName)) {
			message = "请输入杂草学名";
		} else if (TextUtils.isEmpty(currentStatus)) {
			message = "请输入用药历史";
		} else if (TextUtils.isEmpty(gatherCrops)) {
			message = "请输入采集作物";
		} else if (TextUtils.isEmpty(weedCommonName)) {
			message = "请输入当地俗称";
		} else if (TextUtils.isEmpty(gatherNum)) {
			message = "请输入采集数量";
		} else if (TextUtils.isEmpty(address) || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
			message = "定位失败,需重新定位";
		}
		if (message != null) {
			Alert.ShowInfo(this, message);
			return false;
		}
		return true;
	}

	/**
	 * Copies the values read by validateInput into the record. The chosen crop is written both as
	 * harm crops and as gather crops.
	 */
	final void fillModel() {
		model.setType(ResistanceTypeEnum.种子采集.name());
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

	private void save() {
		if (!validateInput()) return;
		fillModel();
		if (presenter.saveData(model, new ArrayList<>(compdrr))) {
			ToastUtil.showShort("保存成功");
			setResult(RESULT_OK);
			finish();
		} else {
			ToastUtil.showShort("保存失败");
		}
	}

	private void submit() {
		if (!validateInput()) return;
		fillModel();
		presenter.submitData(model, new ArrayList<>(compdrr), new ResistancePresenterI.OnSubmitListener() {
			@Override
			public void onSubmit(boolean success, String message) {
				ToastUtil.showShort(message);
				if (success && !isFinishing()) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// a record that is being edited can only be submitted, not saved again
		if (!"修改".equals(mode)) {
			menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		menu.add(Menu.NONE, MENU_SUBMIT, Menu.NONE, "提交").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_SAVE) {
			save();
			return true;
		} else if (item.getItemId() == MENU_SUBMIT) {
			submit();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		if (v == noTillButton) {
			selectCrop(4);
		} else if (v == otherCropView) {
			selectCrop(5);
		} else if (v == wheatButton) {
			selectCrop(1);
		} else if (v == cornButton) {
			selectCrop(2);
		} else if (v == riceButton) {
			selectCrop(3);
		} else if (v == addressView) {
			startLocation();
		}
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) locationClient.stop();
		super.onDestroy();
	}
}
