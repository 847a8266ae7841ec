/*
 * Records a new observation for the trial whose id arrives in the "ID" extra. onCreate binds the
 * views and fills the duty person with the logged-in user's nickname. Participants come back from
 * a picker through onActivityResult, photos from the photo screen, and location and weather
 * through the inherited callbacks, each shown as it arrives. validateInput checks content,
 * weather, duty person and location in that order, and buildRequestJson copies the inputs into
 * experienceItem and converts it to JSON. The title bar's submit listener is given this activity,
 * and the picture preview is rebuilt in onResume.
 */
package com.quavoro.qyngapp.experiment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.kit.data.json.JsonUtils;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemModel;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPicModel;
import com.quavoro.qyngcom.bean.experiment.ExperiencePicModel;
import com.quavoro.qyngcom.bean.experiment.ImageListModel;
import com.quavoro.qyngcom.bean.experiment.PerList;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.ui.ViewAdress;
import com.quavoro.qyngapp.utils.ImageUtils;
import com.quavoro.uihelper.window.AlertHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 观察纪录界面
 *
 */
public class NewObservedActivity extends BaseExperimentActivity implements View.OnClickListener {

	/** 负责人 */
	TextView dutyView = null;
	/** 参与人员 */
	TextView responsibleView = null;
	/** 观察纪录i */
	EditText contentEdit = null;

	/** Normal View */
	ImageView defaultImage = null;
	/** Tips View */
	TextView picHintView = null;

	/** 地理位置 */
	ViewAdress addressView = null;
	/** 天气 */
	TextView weatherView = null;
	// 天气获取
	/** 刷新 */
	ImageButton refreshButton = null;
	/** 图片 */
	ImageView picView = null;

	// 标题栏
	TitleBar titleBar;
	/**
	 * Set in onCreate and used as the context for the title bar, the login redirect and the alert
	 * dialogs.
	 */
	static NewObservedActivity instance;
	String experienceId;

	// 实验Model
	ExperienceItemModel experienceItem = new ExperienceItemModel();
	// 参与人员
	List<ExperienceItemPersonModel> personList = new ArrayList<ExperienceItemPersonModel>();

	/**
	 * 绑定视图
	 */
	private void bindViews() {
		// 负责人
		this.dutyView = (TextView) findViewById(R.id.et_duty);
		// 参与人员
		this.responsibleView = (TextView) findViewById(R.id.tv_repson);
		// 观察纪录
		this.contentEdit = (EditText) findViewById(R.id.et_info);
		// 默认显式图片
		this.defaultImage = (ImageView) findViewById(R.id.defaultimag);
		// 图片预览
		this.picView = (ImageView) findViewById(R.id.img_show);
		// 图片提示
		this.picHintView = (TextView) findViewById(R.id.tv_tishi);
		// 地理位置
		this.addressView = (ViewAdress) findViewById(R.id.va_info);
		// 天气预览
		this.weatherView = (TextView) findViewById(R.id.tv_weather);
		// 天气刷新按钮
		this.refreshButton = (ImageButton) findViewById(R.id.imgbtn_refresh);
		// 设置点击事件
		responsibleView.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		picView.setOnClickListener(this);
	}

	/**
	 * 初始化实验负责人（初始为当前用户
	 */
	private void initDutyPerson() {
		// 获取实验的ID
		experienceId=getIntent().getExtras().getString("ID");
		// Stays empty when nobody is logged in, so the duty person becomes "" and validateInput
		// later refuses to submit.
		String name = "";
		// 判断当前用户的登陆状态(用户名 为null 是登陆错误！)
		if(MApplication.getUsermodel() == null){
			// Starting the login screen does not end this method; the rest runs with the empty
			// name.
			startActivity(new Intent(instance, LoginActivity.class));
		}else{
			// 获取当前用户名
			name = String.valueOf(MApplication.getUsermodel().getNickName());
		}
		// 字符串对空串比较
		if (name.equals("null") && StringUtils.isNotEmpty(name)) {
			name = "";
		}
		// 设置负责人名字
		dutyView.setText(name);
		// 做责任人 model 的转化
		experienceItem.setDutyPerson(name);
	}

	/**
	 * 显示图片预览
	 */
	private void showPicPreview() {
		// 拿到图片 List
		List<ExperiencePicModel> picList = getPicList();

		Bitmap bp = null;
		// 有新图片
		if (getPicCount() > 0) {
			// Only the first picture is decoded for the preview; if decoding throws, bp stays null
			// and the preview is cleared.
			try {
				// 载入第一张图片
				bp = ImageUtils.decodeFile(picList.get(0).getPicUrl());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// 拿到背景图片
			BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(
					R.drawable.uploadimg_otherdefault);
			// 设置图片
			bp = bitmapDrawable.getBitmap();
		}
		// 设置图片 预览
		picView.setImageBitmap(bp);
		// 拿到图片总数量
		int cont = getPicCount();
		// 如果有数据
		if (cont > 0) {
			// 显示选择图片数目
			picHintView.setText(String.valueOf(cont));
		} else {
			picHintView.setText("添加图片");
		}
	}

	/**
	 * 输入合法性验证
	 *
	 * @return
	 */
	final boolean validateInput() {
		// 获取录入的观察记录
		String content = this.contentEdit.getText().toString();
		// 获取录入的天气预报
		String weather = this.weatherView.getText().toString();
		// Read from the model rather than from dutyView; initDutyPerson stored the same name in
		// both.
		String dutyPerson = experienceItem.getDutyPerson();

		// 如果为空 则提示
		if (StringUtils.isEmpty(content)) {
			// The checks run in a fixed order and stop at the first gap (content, weather, duty
			// person, then location), so the user sees one message at a time.
			AlertHelper.show(instance, "没有填写观察纪录");
			return false;
		}
		// 天气
		else if (StringUtils.isEmpty(weather)) {
			AlertHelper.show(instance, "没有获取到天气数据");
			return false;
		}
		// 负责人
		else if (StringUtils.isEmpty(dutyPerson)) {
			AlertHelper.show(instance, "责任人姓名为空,请完善个人信息");
			return false;
		}
		// 地理位置
		else if(StringUtils.isEmpty(this.address)) {
			// address is inherited and filled only once a location result arrives, so a submit
			// made too early stops here.
			AlertHelper.show(instance, "位置信息确认中");
			return false;
		}
		return true;
	}

	/**
	 * 构建上传 Json
	 *
	 * @return
	 */
	final String buildRequestJson() {
		/** 上传图片模型 */
		List<ExperienceItemPicModel> pics = new ArrayList<ExperienceItemPicModel>();

		// 设置实验 Id
		experienceItem.setExperienceId(experienceId);
		// /** 实验纪录内容 */
		experienceItem.setContent(this.contentEdit.getText().toString());

		// /** 实验纪录类型 */
		experienceItem.setType("观察");
		// Taken from the view, which onWeatherResult fills or blanks.
		String weather = this.weatherView.getText().toString();
		// /** 天气 */
		experienceItem.setWeather(weather);
		// /** 地理位置 */
		experienceItem.setAddress(address);
		// /** 经纬度 */
		experienceItem.setLatitude(latitude);
		// 定位的经度
		experienceItem.setLongitude(longitude);
		// /** 参与人员列表 */
		experienceItem.setPersonList(personList);

		// 拿到图片 List
		List<ExperiencePicModel> picList = getPicList();
		// 拿到图片总数量
		int cont = getPicCount();
		// 构造新的列表串
		for (int i = 0; i < cont; i++) {
			// Only the text and type of each picture go into the record, not its address;
			// getPicCount is the loop bound and getPicList is indexed directly.
			ExperienceItemPicModel outPic = new ExperienceItemPicModel();
			ExperiencePicModel tempPic = picList.get(i);
			// 设置图片值
			outPic.setPicText(tempPic.getPicText());
			outPic.setPicType(tempPic.getPicType());
			// 添加
			pics.add(outPic);
		}

		// /** 图片列表 */
		experienceItem.setPicList(pics);
		// 转换为Json
		return JsonUtils.toJson(experienceItem);
	}

	@Override
	protected void onLocationResult(String buildName, String longitudestr, String latitudestr) {
		super.onLocationResult(buildName, longitudestr, latitudestr);
		// 显示地理位置信息
		addressView.setAdress(buildName);
		// Shown as longitude~latitude, for example "120.15~30.28"; a null value appears as "null".
		addressView.setLatlng(new StringBuilder(String.valueOf(longitudestr))
				.append("~").append(latitudestr).toString());
	}

	/**
	 * Stops the spinner started by the refresh tap, then shows the text; an empty result blanks
	 * the field, so validateInput refuses to submit.
	 */
	@Override
	protected void onWeatherResult(String wstr) {
		// 中止转动
		refreshButton.clearAnimation();
		// 设置天气
		if (StringUtils.isEmpty(wstr)) {
			// 没有返回数据
			weatherView.setText("");
		} else {
			weatherView.setText(wstr);
		}
		super.onWeatherResult(wstr);
	}

	// 接收选择人员后回调函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		//选择人员界面返回数据
		case 1:
			// A null intent, from a picker closed without a result, keeps the current list.
			if (data != null) {
				PerList perlist = (PerList) data.getSerializableExtra(PerList
						.getSerialversionuid());
				// 获取人员列表
				personList = perlist.getHelpperlist();
			}
			// 显示人员姓名
			showPersonNames();
			// Re-enables the participant field that was disabled when the picker opened, whether
			// or not a list came back.
			responsibleView.setEnabled(true);
			break;
		// 选择图片界面返回
		case 2:
			if (data != null) {
				// 录入的图片
				compPic = (ImageListModel) data.getSerializableExtra("compPic");
				// Kept so the photo screen gets them again on the next tap; onResume, which
				// Android runs after this callback, refreshes the preview.
				orgPic = (ImageListModel) data.getSerializableExtra("orgPic");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示配置姓名
	 */
	private void showPersonNames() {
		// 格式化返回数据
		String outstr = "";
		if (personList != null) {
			for (ExperienceItemPersonModel model : personList) {
				String personManageName = model.getName();
				if (StringUtils.isNotEmpty(personManageName)) {
					// Names are joined with ";" and empty ones skipped; for example A, "" and B
					// give "A;B;", which the code below trims to "A;B".
					outstr += personManageName + ";";
				}
			}
		}
		// 显示人员姓名
		if (outstr.length() > 1) {
			outstr = outstr.substring(0, outstr.length() - 1);
			responsibleView.setText(outstr);
		} else {
			responsibleView.setText("");
		}
	}

	/**
	 * Request codes 2 and 1 used here are the ones onActivityResult switches on.
	 */
	@Override
	public void onClick(View view) {
		if (view == picView) {
			// 图片位置UI
			ArrayList<String> list = new ArrayList<String>();
			// These five labels name the photo slots passed to the photo screen, in this order.
			list.add("观察人员");
			list.add("实验田整体照");
			list.add("实验药剂整体照及主要杂草单株照");
			list.add("对照药剂整体照及主要杂草单株照");
			list.add("空白对照整体照及主要杂草单株照");
			// 跳转到
			Intent intent = new Intent(this, NewExpPhotoActivity.class);
			// 传递到下一界面
			intent.putExtra("LIST", list);
			intent.putExtra("compPic", compPic);
			intent.putExtra("orgPic", orgPic);
			startActivityForResult(intent, 2);
		} else if (view == refreshButton) {
			refreshButton.startAnimation(refreshAnimation);
			// city is inherited; the spinner keeps turning until onWeatherResult stops it.
			requestWeather(city);
		} else if(view == responsibleView ){
			// Stays disabled until onActivityResult turns it back on, so a second tap cannot open
			// the picker twice.
			responsibleView.setEnabled(false);
			Intent intent = new Intent(this, AddPersonnelActivity.class);
			PerList perlist = new PerList();
			// The current list is passed so the picker starts from the people already chosen.
			perlist.setHelpperlist(personList);
			intent.putExtra("TYPE", "参与人员");
			intent.putExtra(PerList.getSerialversionuid(), perlist);
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局
		setContentView(R.layout.activity_newobserved);
		instance = this;
		// 标题栏
		titleBar = new TitleBar(instance);
		titleBar.setTitle("观察");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new ObservedBackListener(
				this));
		titleBar.setRightIcon(R.drawable.bg_save_submit_selector);
		titleBar.setRightClickListener(new ObservedSubmitListener(this));

		// 初始化控件
		bindViews();
		// 初始化实验负责人
		initDutyPerson();
	}

	@Override
	protected void onResume() {
		// Runs each time the screen comes back, including after the photo screen, so the preview
		// and count are rebuilt from getPicList.
		super.onResume();
		// 显示图片预览
		showPicPreview();
	}

}
