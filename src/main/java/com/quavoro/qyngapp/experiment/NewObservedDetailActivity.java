/*
 * Shows one saved observation record read-only. onCreate takes the record id from the "ID" extra,
 * binds the views and calls loadDetail, which posts the id and login token and hands the reply to
 * DetailRequestCallback. fillDetail copies the fields of experience into the views, blanking
 * missing text, then lists the participants and shows the first picture with the picture count.
 * Tapping the picture opens a full-screen pager of all pictures with their texts and types;
 * tapping the address refreshes the location, and tapping the participants opens a list screen.
 * The title bar's right view is hidden, so the screen has no submit action.
 */
package com.quavoro.qyngapp.experiment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.BaseDetailActivity;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemModel;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPicModel;
import com.quavoro.qyngcom.bean.experiment.PerList;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.ui.ViewAdress;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察详情界面
 *
 */
public class NewObservedDetailActivity extends BaseDetailActivity implements View.OnClickListener {

	/** 负责人 */
	TextView dutyView = null;
	/** 参与人员 */
	TextView responsibleView = null;
	/** 观察纪录i */
	EditText contentEdit = null;

	/** Normal View */
	ImageView defaultImage = null;
	/** Tips View */
	TextView picCountView = null;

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
	 * Set in onCreate and used as the title bar's context.
	 */
	static NewObservedDetailActivity instance;
	String experienceId;

	// 实验Model
	ExperienceItemModel experience = new ExperienceItemModel();
	// 参与人员
	List<ExperienceItemPersonModel> personList = new ArrayList<ExperienceItemPersonModel>();
	List<ExperienceItemPicModel> picList = new ArrayList<ExperienceItemPicModel>();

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
		// 照片张数
		this.picCountView = (TextView) findViewById(R.id.tv_tishi);
		// 地理位置
		this.addressView = (ViewAdress) findViewById(R.id.va_info);
		// 天气预览
		this.weatherView = (TextView) findViewById(R.id.tv_weather);
		// 天气刷新按钮
		this.refreshButton = (ImageButton) findViewById(R.id.imgbtn_refresh);
		// 设置点击事件
		responsibleView.setOnClickListener(this);
		picView.setOnClickListener(this);
		addressView.setLocation(false);
		// Tapping the address asks for a fresh location through refreshLocation.
		addressView.setOnClickListener(this);
	}

	/**
	 * 初始化实验详细内容
	 */
	final void fillDetail() {
		// 获取实验的ID
		experienceId = getIntent().getExtras().getString("ID");
		// 保存
		longitude = experience.getLongitude();
		// The inherited longitude and latitude keep the model's raw values, while the same-named
		// locals below hold blank-safe copies used only for display.
		latitude = experience.getLatitude();
		// 未拿到实验详细数据
		if(experience == null)  experience= new ExperienceItemModel();
		// 部位为空处理
		String dutyPerson = experience.getDutyPerson();
		dutyPerson = StringUtils.isEmpty(dutyPerson) ? "" : dutyPerson;
		// 观察内容
		String content = experience.getContent();
		content = StringUtils.isEmpty(content) ? "" : content;
		// 地址
		String address = experience.getAddress();
		address = StringUtils.isEmpty(address) ? "" : address;
		// 纬度
		String latitude = experience.getLatitude();
		// Blanked so that missing coordinates show as "~" rather than "null~null".
		latitude = StringUtils.isEmpty(latitude) ? "" : latitude;
		// 经度
		String longitude = experience.getLongitude();
		longitude = StringUtils.isEmpty(longitude) ? "" : longitude;
		// 获取天气
		String weather = experience.getWeather();
		weather =  StringUtils.isEmpty(weather) ? "" : weather;
		// 参与人员和图片List
		personList = experience.getPersonList();
		// Both lists come straight from the model and replace the fields' initial empty lists.
		picList = experience.getPicList();

		// 显示
		contentEdit.setText(content);
		dutyView.setText(dutyPerson);
		weatherView.setText(weather);
		// 显示地址
		addressView.setAdress(address);
		// 经纬度
		addressView.setLatlng(new StringBuilder(String.valueOf(longitude))
				.append("~").append(latitude).toString());
		// 显示参与人员
		showPersonNames();
		// 显示图片
		showFirstPic();
	}

	/**
	 * 显示第一张图
	 */
	private void showFirstPic() {
		// 判断图片数量
		if(picList.size() > 0){
			// 载入图片
			ExperienceItemPicModel pic = this.picList.get(0);
			// loadImage is inherited and fills picView from the first picture's address; the count
			// then shows the number of pictures, for example "3".
			loadImage(pic.getPicUrl(), picView);
			// 拿到图片总数量
			int cont = picList.size();
			// 显示图片数量
			picCountView.setText(String.valueOf(cont));

		}else{
			// 拿到背景图片
			Drawable drawable = getResources().getDrawable(
					R.drawable.uploadimg_otherdefault);
			// 设置图片
			picView.setImageDrawable(drawable);
			// 显示提示
			picCountView.setText("没有图片");
		}
	}

	/**
	 * 显示参与人员
	 */
	private void showPersonNames() {
		// 格式化返回数据
		String outstr = "";
		// Non-empty names are joined with ";" and no trailing separator, so A and B give "A;B";
		// when no name is found, the field keeps its current text.
		if (personList != null) {
			for (ExperienceItemPersonModel model : personList) {
				String personManageName = model.getName();
				if (StringUtils.isNotEmpty(personManageName)) {
					outstr += personManageName + ";";
				}
			}
		}
		// 显示人员姓名
		if (outstr.length() > 1) {
			outstr = outstr.substring(0, outstr.length() - 1);
			responsibleView.setText(outstr);
		}
	}

	/**
	 * 点击事件响应
	 *
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		if (view == picView) {
			// Three parallel lists filled in the same order, so the URL, text and type at one
			// index belong to one picture.
			ArrayList<String> image_urls =new ArrayList<String>();
			ArrayList<String> characters=new ArrayList<String>();
			ArrayList<String> types=new ArrayList<String>();
			//遍历生成图片 类表
			if(picList != null){
				for (int i = 0; i < picList.size(); i++) {
					ExperienceItemPicModel pic = picList.get(i);
					Out.debug("TK", pic.getPicUrl());
					image_urls.add(pic.getPicUrl());
					// 传递图片类型
					types.add(pic.getPicType());
					characters.add(pic.getPicText());
				}
				// The viewer opens at the first picture, and only when there is at least one.
				if(image_urls!=null&&image_urls.size()>0){
					// 打开图片浏览界面
					openImagePager(0, image_urls,characters,types);
				}
			}
		} else if(view == addressView ){
			// 刷新地理位置信息
			refreshLocation();
		} else if(view == responsibleView ){
			// Disabled to block a second tap; onResume turns it back on when the screen returns.
			responsibleView.setEnabled(false);
			// The list screen gets the current participants under the PerList key.
			Intent intent = new Intent(this, PersonelListActivity.class);
			PerList perlist = new PerList();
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
		setContentView(R.layout.activity_newobserveddetail);
		instance = this;
		// 标题栏
		titleBar = new TitleBar(instance);
		titleBar.setTitle("观察详情");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new DetailBackListener2(
				this));

		// 获取实验的ID
		experienceId = getIntent().getExtras().getString("ID");
		// 初始化控件
		bindViews();
		// 请求实验数据
		loadDetail(experienceId);
		// 设置隐藏状态
		titleBar.rightView.setVisibility(View.GONE);
	}

	// 当接受选项人员回调时，打开按扭
	@Override
	protected void onResume() {
		super.onResume();
		// Runs whenever the screen comes back, including after the participant list, and
		// re-enables the field disabled on tap.
		responsibleView.setEnabled(true);
	}
	/************************* Network connection ***************************/
	/**
	 * 打开图片浏览
	 *
	 * @param position
	 */
	protected void openImagePager(int position,ArrayList<String> listsized,ArrayList<String> characters,ArrayList<String> types) {
		// activity is inherited; the viewer receives the three lists and the starting index under
		// these keys.
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("image_urls", listsized);
		intent.putExtra("DESCRIPTION", characters);
		intent.putExtra("IMAGETYPE", types);
		intent.putExtra("image_index", position);
		activity.startActivity(intent);
	}

	/**
	 * 加载明细
	 *
	 * @param id
	 */
	protected void loadDetail(String id) {
		// The id and the token travel as POST body parameters, and DetailRequestCallback receives
		// the reply along with this activity.
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("token", MApplication.getToken());
		new HttpUtils()
				.send(HttpMethod.POST, "http://203.0.113.10:8080/Service/Experience/GetExperienceItemById",
				params, new DetailRequestCallback(this));
	}
}
