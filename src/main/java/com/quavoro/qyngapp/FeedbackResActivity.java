/*
 * Edits a weed-resistance report (抗性反馈) held in a ResistanceModel inherited from BaseActivity3.
 * onCreate finds the views, offers cached weed names as suggestions and preselects 小麦.
 * loadIntentData then picks 修改 or 新建 mode and fills the form, and setupTitleBar wires the upload
 * and draft-save buttons according to that mode. The crop buttons and the 其他 field share
 * selectCrop, which tracks the chosen crop in harmCrops and cropType. validateInputs reads the
 * fields and checks them in a fixed order, populateModel copies them into the model, and save
 * removes the draft row by id before the base save runs.
 */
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
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.ResistancePicsModel;
import com.quavoro.qyngapp.bean.SaveTrialModel;
import com.quavoro.qyngcom.bean.WeedStrategyModel;
import com.quavoro.qyngapp.ui.ExperimentTitleBar;
import com.quavoro.qyngapp.ui.OtherViewAdress;
import com.quavoro.qyngapp.utils.AppConfig;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class FeedbackResActivity extends BaseActivity3 implements
		View.OnClickListener {

	/**
	 * Static reference used as the Context for the database, the alerts and the title bar.
	 */
	static FeedbackResActivity instance;// 本页

	Button xiaomaiButton;// 小麦
	Button yumiButton;// 玉米
	Button shuidaoButton;// 水稻
	Button mianGengButton;// 免耕
	EditText otherInput;// 其他
	EditText commonNameInput;// 常用名称
	EditText currentStatusInput;// 现用药史
	EditText areaInput;// 危害面积
	EditText harmAddressInput;// 危害区域
	OtherViewAdress addressView;// 定位

	private ArrayAdapter<String> adapter;// 杂草建议列表的适配器
	AutoCompleteTextView weedNameInput;

	/**
	 * Filled by readInputs and selectCrop, then copied into the model by populateModel.
	 */
	String weedName, weedCommonName, harmCrops, currentStatus, localName, area,
			harmAddress;// 要传入的数据(用于存储)

	/**
	 * 选择作物类型
	 * 
	 * @param cropTypeId
	 *            作物类型
	 */
	private void selectCrop(int cropTypeId) {
		// Ids 2 to 5 pick 玉米, 水稻, 免耕田 and 其他, while 1 and any other id fall to default and pick
		// 小麦. The chosen control gets the checked background and white text, and the others get
		// the normal background and the version colour.
		switch (cropTypeId) {
		default:// 小麦
			// For the fixed crops cropType is cleared, so validateInputs keeps the harmCrops set
			// here.
			cropType = "";
			harmCrops = xiaomaiButton.getText().toString();
			xiaomaiButton.setTextColor(Color.WHITE);
			xiaomaiButton.setBackgroundResource(R.drawable.rbt_checked);
			yumiButton.setBackgroundResource(R.drawable.rbt_normal);
			yumiButton.setTextColor(getResources()
					.getColor(R.color.version));
			shuidaoButton.setBackgroundResource(R.drawable.rbt_normal);
			shuidaoButton.setTextColor(getResources()
					.getColor(R.color.version));
			mianGengButton.setBackgroundResource(R.drawable.rbt_normal);
			mianGengButton.setTextColor(getResources()
					.getColor(R.color.version));
			otherInput.setBackgroundResource(R.drawable.rbt_normal);
			otherInput.setTextColor(getResources()
					.getColor(R.color.version));
			break;
		case 2:// 玉米
			cropType = "";
			harmCrops = yumiButton.getText().toString();
			yumiButton.setTextColor(Color.WHITE);
			yumiButton.setBackgroundResource(R.drawable.rbt_checked);
			xiaomaiButton.setBackgroundResource(R.drawable.rbt_normal);
			xiaomaiButton.setTextColor(getResources()
					.getColor(R.color.version));
			shuidaoButton.setBackgroundResource(R.drawable.rbt_normal);
			shuidaoButton.setTextColor(getResources()
					.getColor(R.color.version));
			mianGengButton.setBackgroundResource(R.drawable.rbt_normal);
			mianGengButton.setTextColor(getResources()
					.getColor(R.color.version));
			otherInput.setBackgroundResource(R.drawable.rbt_normal);
			otherInput.setTextColor(getResources()
					.getColor(R.color.version));
			break;
		case 3:// 水稻
			cropType = "";
			harmCrops = shuidaoButton.getText().toString();
			shuidaoButton.setTextColor(Color.WHITE);
			shuidaoButton.setBackgroundResource(R.drawable.rbt_checked);
			xiaomaiButton.setBackgroundResource(R.drawable.rbt_normal);
			xiaomaiButton.setTextColor(getResources()
					.getColor(R.color.version));
			yumiButton.setBackgroundResource(R.drawable.rbt_normal);
			yumiButton.setTextColor(getResources()
					.getColor(R.color.version));
			mianGengButton.setBackgroundResource(R.drawable.rbt_normal);
			mianGengButton.setTextColor(getResources()
					.getColor(R.color.version));
			otherInput.setBackgroundResource(R.drawable.rbt_normal);
			otherInput.setTextColor(getResources()
					.getColor(R.color.version));
			break;
		case 4:// 免耕田
			cropType = "";
			harmCrops = mianGengButton.getText().toString();
			mianGengButton.setTextColor(Color.WHITE);
			mianGengButton.setBackgroundResource(R.drawable.rbt_checked);
			xiaomaiButton.setBackgroundResource(R.drawable.rbt_normal);
			xiaomaiButton.setTextColor(getResources()
					.getColor(R.color.version));
			yumiButton.setBackgroundResource(R.drawable.rbt_normal);
			yumiButton.setTextColor(getResources()
					.getColor(R.color.version));
			shuidaoButton.setBackgroundResource(R.drawable.rbt_normal);
			shuidaoButton.setTextColor(getResources()
					.getColor(R.color.version));
			otherInput.setBackgroundResource(R.drawable.rbt_normal);
			otherInput.setTextColor(getResources()
					.getColor(R.color.version));
			break;
		case 5:// 其他
			// Marking 其他 makes validateInputs reread otherInput at check time, which picks up text
			// typed after this tap; here harmCrops only holds what the field had at the tap.
			cropType = "其他";
			harmCrops = otherInput.getText().toString();
			otherInput.setTextColor(Color.WHITE);
			otherInput.setBackgroundResource(R.drawable.rbt_checked);
			xiaomaiButton.setBackgroundResource(R.drawable.rbt_normal);
			xiaomaiButton.setTextColor(getResources()
					.getColor(R.color.version));
			yumiButton.setBackgroundResource(R.drawable.rbt_normal);
			yumiButton.setTextColor(getResources()
					.getColor(R.color.version));
			shuidaoButton.setBackgroundResource(R.drawable.rbt_normal);
			shuidaoButton.setTextColor(getResources()
					.getColor(R.color.version));
			mianGengButton.setBackgroundResource(R.drawable.rbt_normal);
			mianGengButton.setTextColor(getResources()
					.getColor(R.color.version));
			break;
		}
	}

	/**
	 * 保存到本地
	 * 
	 * @param id
	 *            存储的数据的id
	 * @param dbName
	 *            存储位置
	 */
	private void saveTrial(String id, String dbName) {
		try {
			DbUtils db = DbUtils.create(instance, dbName, AppConfig.DB_VERSION,
					new SaveTrialCallback(this));
			// Removes the draft row with this id from the given database; a DbException is only
			// printed, and the base save below runs either way.
			db.deleteById(SaveTrialModel.class, id);
		} catch (DbException dbe) {
			dbe.printStackTrace();
		}
		super.save();
	}

	/**
	 * 装载数据
	 * 
	 * @param model
	 *            封装了数据的表单
	 */
	private void fillForm(ResistanceModel model) {
		String value;// 用于记录
		value = model.getWeedName();
		longitude = model.getLongitude();
		latitude = model.getLatitude();
		if (value != null)
			weedNameInput.setText(value);
		value = model.getWeedCommonName();
		if (StringUtils.isNotEmpty(value))
			commonNameInput.setText(value);
		value = model.getGatherCrops();
		// Maps the stored crop to a selection: 玉米 calls selectCrop(2), for example, while an
		// unlisted value such as 高粱 selects 其他 and puts its text into otherInput.
		if (StringUtils.isNotEmpty(value)) {
			if (value.equals("小麦"))
				selectCrop(1);
			else if (value.equals("玉米"))
				selectCrop(2);
			else if (value.equals("水稻"))
				selectCrop(3);
			else if (value.equals("免耕田"))
				selectCrop(4);
			else {
				selectCrop(5);
				otherInput.setText(value);
			}
		}
		value = model.getCurrentStatus();
		if (StringUtils.isNotEmpty(value))
			currentStatusInput.setText(value);

		// Also sets the inherited address field, which validateInputs requires before it accepts
		// the form.
		address = model.getAddress();
		if (StringUtils.isNotEmpty(address)) {
			addressView.setAdress(address);
		} else {
			addressView.setAdress("地址获取失败");
		}

		latitude = model.getLatitude();
		longitude = model.getLongitude();
		value = model.getHarmAddress();
		harmAddressInput.setText(value);
		value = model.getArea();
		areaInput.setText(value);

		addressView.setLot("经度:" + longitude);
		addressView.setLat("纬度:" + latitude);
		List<ResistancePicsModel> picList = model.getPicList();
		// Both lists are built from the model's picture list, and the paths are what gets
		// displayed.
		picModels = buildPicModels(picList);
		picPaths = buildPicPaths(picList);
		showPictures(picPaths);
	}

	@SuppressWarnings("static-access")
	private void loadIntentData() {
		Intent intent = getIntent();// 获取Intent
		if (intent != null) {
			// The key is the string from getSerialversionuid(), a static member read through the
			// field, which is why static-access warnings are suppressed.
			model = (ResistanceModel) intent
					.getSerializableExtra(model
							.getSerialversionuid());// 如果之前有数据则接受
		}
		// A model from the Intent means an existing record is edited (修改); otherwise a blank model
		// starts a new one (新建).
		if (model != null) {
			mode = "修改";
		} else {
			model = new ResistanceModel();
			mode = "新建";
		}
		fillForm(model);// 用接受的数据填充表单
		// Runs after fillForm, so this value replaces any cropType that selectCrop set while
		// filling.
		cropType = "抗性反馈";// 作物类型
		pageType = 6;// 页面类型
	}

	private void setupTitleBar() {
		experimentTitleBar = new ExperimentTitleBar(instance);
		experimentTitleBar.setTitle("抗性反馈");
		experimentTitleBar.setLeftImage(R.drawable.top_back_selector);
		experimentTitleBar.setLeftClickListener(new ResBackListener(this));
		experimentTitleBar.rightImage.setImageResource(R.drawable.bg_save_submit_selector);// 上传按钮背景
		experimentTitleBar.secondRightImage.setImageResource(R.drawable.bg_save_save_selector);// 保存按钮背景
		experimentTitleBar.rightImage.setOnClickListener(new ResSaveListener(this));// 监听
		// In 修改 mode the draft-save image is neither made visible nor given a listener, so only
		// the upload image is wired.
		if (!mode.equals("修改")) {
			experimentTitleBar.secondRightImage.setVisibility(View.VISIBLE);// 保存按钮的可见性
			experimentTitleBar.secondRightImage.setOnClickListener(new ResSaveDraftListener(this));// 监听
		}
	}

	/**
	 * 保存输入数据到ResistanceModel
	 */
	final void populateModel() {
		// The values come from the fields last set by readInputs and selectCrop, so they match the
		// screen only after validateInputs has run.
		model.setType("抗性反馈");// 类型
		cropType = "抗性反馈";// 作物类型
		model.setWeedName(weedName);// 学名
		model.setWeedCommonName(weedCommonName);// 常用名
		model.setHarmCrops(harmCrops);// 作物
		model.setCurrentStatus(currentStatus);// 用药现状
		model.setLongitude(longitude);// 经度
		model.setLatitude(latitude);// 纬度
		model.setAddress(address);// 完整地址
		model.setArea(area);// 危害面积
		model.setHarmAddress(harmAddress);// 危害区域
	}

	/**
	 * 接受来自学名输入框、常用名输入框和用药现状输入框的数据
	 */
	private void readInputs() {
		// 接受来自学名输入框、常用名输入框和用药现状输入框的数据
		weedName = weedNameInput.getText().toString();
		weedCommonName = commonNameInput.getText().toString();
		currentStatus = currentStatusInput.getText().toString();
		// localName reads the common-name field as well, so the 当地俗称 check in validateInputs
		// passes exactly when the common name is filled.
		localName = commonNameInput.getText().toString();
		harmAddress = harmAddressInput.getText().toString();
		area = areaInput.getText().toString();
	}

	/**
	 * 验证数据的有效性
	 * 
	 * @return 布尔值，true表示有效
	 */
	final boolean validateInputs() {
		readInputs();// 读取数据
		// 检查作物类型是不是其它
		if (StringUtils.isNotEmpty(cropType) && cropType.equals("其他"))
			harmCrops = otherInput.getText().toString();// 获取其它作物输入框的数据

		// Checks run in this order and stop at the first gap with one alert. For example, with a
		// weed name but no drug history, only 请输入用药历史 appears.
		if (StringUtils.isEmpty(weedName))// 学名
			AlertHelper.show(instance, "请输入杂草学名");
		else if (StringUtils.isEmpty(currentStatus))// 用药现状
			AlertHelper.show(instance, "请输入用药历史");
		else if (StringUtils.isEmpty(harmCrops))// 危害作物类型
			AlertHelper.show(instance, "请输入危害作物");
		else if (StringUtils.isEmpty(localName))// 地方俗名
			AlertHelper.show(instance, "请输入当地俗称");
		else if (StringUtils.isEmpty(area))// 危害面积
			AlertHelper.show(instance, "请输入危害面积");
		else if (StringUtils.isEmpty(harmAddress))
			AlertHelper.show(instance, "请输入危害区域");
		else if (StringUtils.isEmpty(address) || StringUtils.isEmpty(latitude)
				|| StringUtils.isEmpty(longitude))// 地址
			AlertHelper.show(instance, "定位失败,需重新定位");
		else
			return true;
		return false;
	}

	/**
	 * 设置位置
	 * 
	 * @param address
	 *            位置
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 */
	@Override
	protected void setLocation(String address, String latitude, String longitude) {
		// A typed 危害区域 is kept, and only an empty field receives the located address.
		if (StringUtils.isEmpty(harmAddressInput.getText().toString()))
			harmAddressInput.setText(address);
		addressView.setAdress(address);

		addressView.setLot("经度:" + longitude);
		addressView.setLat("纬度:" + latitude);
		// The base class receives the fix after the views are updated.
		super.setLocation(address, latitude, longitude);
	}

	/**
	 * 保存到草稿
	 */
	@Override
	protected void save() {
		saveTrial(model.getId(), AppConfig.FEEDBACK_DB_NAME);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Tapping otherInput also selects 其他; it has OtherTouchListener attached as well.
		if (v == mianGengButton)// 免耕田
			selectCrop(4);
		else if (v == otherInput)// 其它
			selectCrop(5);
		else if (v == xiaomaiButton)// 小麦
			selectCrop(1);
		else if (v == yumiButton)// 玉米
			selectCrop(2);
		else if (v == shuidaoButton)// 水稻
			selectCrop(3);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resfeedback);
		instance = this;
		xiaomaiButton = (Button) findViewById(R.id.btn_xiaomai);
		yumiButton = (Button) findViewById(R.id.btn_yumi);
		shuidaoButton = (Button) findViewById(R.id.btn_shuidao);
		addressView = (OtherViewAdress) findViewById(R.id.adressview);
		weedNameInput = (AutoCompleteTextView) findViewById(R.id.et_grass_name);

		areaInput = (EditText) findViewById(R.id.et_grass_s);
		harmAddressInput = (EditText) findViewById(R.id.et_grass_zone);
		// dataCache is inherited, and data_data is the key of the cached weed list.
		String json = dataCache.getString("data_data");
		// 用本地缓存的杂草数据作为学名输入提示
		if (StringUtils.isNotEmpty(json)) {
			BeanUtils<WeedStrategyModel> m;
			ArrayList<WeedStrategyModel> strategyModels;
			try {
				// Parsed with WeedListTypeToken's type, and each entry's getChName becomes one
				// suggestion. Any exception, a null list included, is logged and leaves the field
				// without suggestions.
				m = new BeanUtils<WeedStrategyModel>(instance, json,
						new WeedListTypeToken().getType());
				strategyModels = m.getNetBean().getDatas();
				int size = strategyModels.size();
				String[] data = new String[size];
				for (int i = 0; i < size; i++)
					data[i] = strategyModels.get(i).getChName();

				adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, data);
				weedNameInput.setAdapter(adapter);
			} catch (Exception e) {
				Out.error("json ", "取出本地json数据错误！", e);
			}
		}
		commonNameInput = (EditText) findViewById(R.id.et_grass_vulgo);
		currentStatusInput = (EditText) findViewById(R.id.et_grass_now);
		pictureLayout = (LinearLayout) findViewById(R.id.ll_picture);

		xiaomaiButton.setOnClickListener(this);
		yumiButton.setOnClickListener(this);
		shuidaoButton.setOnClickListener(this);
		mianGengButton = (Button) findViewById(R.id.btn_miangeng);
		mianGengButton.setOnClickListener(this);
		otherInput = (EditText) findViewById(R.id.et_other);
		otherInput.setOnClickListener(this);
		otherInput.setOnTouchListener(new OtherTouchListener(this));
		// Applies the 小麦 default directly; the other controls keep the styling from the layout
		// until selectCrop runs.
		harmCrops = xiaomaiButton.getText().toString();
		xiaomaiButton.setTextColor(Color.WHITE);
		xiaomaiButton.setBackgroundResource(R.drawable.rbt_checked);

		// fillForm runs here on the inherited model and again inside loadIntentData.
		// loadIntentData has to come before setupTitleBar, because the title bar reads the mode it
		// sets.
		fillForm(model);// 用接受的数据填充表单
		cropType = "抗性反馈";// 作物类型
		pageType = 6;// 页面类型
		loadIntentData();
		setupTitleBar();

	}

}
