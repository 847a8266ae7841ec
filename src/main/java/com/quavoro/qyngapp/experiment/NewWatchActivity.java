/*
 * Collects the fields of a new experience item from a form and turns them into JSON. onCreate
 * binds the views, then initData fills the duty person from the logged-in user and starts the
 * refresh animation that onWeatherResult stops. Helper, watch-type, attendee and photo data return
 * from child screens through onActivityResult, keyed by the request codes 1, 2, 3 and 10 that
 * onClick passes. checkSubmit validates the form, and buildSubmitJson copies the form, the
 * inherited location fields and both person lists into the shared experienceItem. The static
 * haveFile flag carries the attendee screen's file state between launches and is reset to "NO" on
 * every create.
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
import com.quavoro.kit.utils.util.Out;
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

public class NewWatchActivity extends BaseExperimentActivity implements
		View.OnClickListener {
	/**
	 * Set in onCreate and used as the Context for alerts and for the login intent.
	 */
	static NewWatchActivity instance;
	/**
	 * Static, so the value outlives any one instance: overwritten by the request-3 result, sent
	 * back to the attendee screen on the next tap, and reset to "NO" in onCreate.
	 */
	public static String haveFile = "NO";
	TitleBar titleBar;
	TextView tvCharacter = null;
	TextView tvDuty = null;
	EditText etHelp = null;
	TextView tvRespon = null;
	EditText etInfo = null;
	ImageView defaultImage = null;
	ImageView imgShow = null;
	TextView tvTishi = null;
	TextView tvList = null;
	ViewAdress viewAddress = null;
	TextView tvWeather = null;
	
	ImageButton btnRefresh = null;
	
	
	String experienceId;
	/**
	 * One model filled in stages: the duty person in initData, every other field in
	 * buildSubmitJson just before serialising.
	 */
	ExperienceItemModel experienceItem = new ExperienceItemModel();
	/**
	 * Replaced wholesale by the request-1 result, as attendeeList is by request 3; both are merged
	 * into one person list on submit.
	 */
	List<ExperienceItemPersonModel> helperList = new ArrayList<ExperienceItemPersonModel>();
	List<ExperienceItemPersonModel> attendeeList = new ArrayList<ExperienceItemPersonModel>();
	
	/**
	 * Last chosen watch type, passed to CharacterActivity when the picker is opened again.
	 */
	String character;
	
	
	/**
	 * Must run before initData, which uses btnRefresh and tvDuty. onClick tells the five listened
	 * views apart by identity.
	 */
	private void initViews(){
		tvCharacter = (TextView) findViewById(R.id.tv_character);
		tvDuty = (TextView) findViewById(R.id.et_duty);
		etHelp = (EditText) findViewById(R.id.et_help);
		tvRespon = (TextView) findViewById(R.id.tv_repson);
		etInfo = (EditText) findViewById(R.id.et_info);
		defaultImage = (ImageView) findViewById(R.id.defaultimag);
		imgShow = (ImageView) findViewById(R.id.img_show);
		tvTishi = (TextView) findViewById(R.id.tv_tishi);
		viewAddress = (ViewAdress) findViewById(R.id.va_info);
		tvWeather = (TextView) findViewById(R.id.tv_weather);
		tvList = (TextView) findViewById(R.id.tv_list);
		btnRefresh = (ImageButton)findViewById(R.id.imgbtn_refresh);
		
		
		tvRespon.setOnClickListener(this);
		tvCharacter.setOnClickListener(this);// 发起观摩性质
		imgShow.setOnClickListener(this);
		tvList.setOnClickListener(this);
		
		
		btnRefresh.setOnClickListener(this);
	}
	/**
	 * Expects the launching intent to carry an "ID" extra, which becomes the item's experience id
	 * on submit.
	 */
	private void initData(){
		Bundle bundle = this.getIntent().getExtras();
		experienceId = bundle.getString("ID");
		
		btnRefresh.startAnimation(refreshAnimation);
		
		//责任人
		
		String name = "";
		// Without a logged-in user the login screen is started but setup continues, leaving the
		// duty person empty so checkSubmit rejects the form.
		if(MApplication.getUsermodel() == null){
			this.startActivity(new Intent(instance, LoginActivity.class));
		}
		else{
			name = MApplication.getUsermodel().getNickName() + "";
		}
		
		this.tvDuty.setText(name);
		this.experienceItem.setDutyPerson(name);
		
	}
	/**
	 * Joins the non-empty helper names with ";" and drops the trailing separator; for example
	 * names "ab", "", "cd" build "ab;cd;" and show "ab;cd".
	 */
	private void refreshHelperNames(){
		String perStr = "";
		if (helperList != null) {
			for (ExperienceItemPersonModel p : helperList) {
				String pername = p.getName();
				if (StringUtils.isNotEmpty(pername)) {
					perStr += pername + ";";
				}
			}
		}
		// With no non-empty names the string stays empty and the label keeps its earlier text.
		if (perStr.length() > 1) {
			perStr = perStr.substring(0, perStr.length() - 1);
			this.tvRespon.setText(perStr);
		}
	}
	
	private void refreshAttendeeNames() {
		String perStr = "";
		if (attendeeList != null) {
			for (ExperienceItemPersonModel p : attendeeList) {
				String pername = p.getName();
				if (StringUtils.isNotEmpty(pername)) {
					perStr += pername + ";";
				}
			}
		}
		if (perStr.length() > 1) {
			perStr = perStr.substring(0, perStr.length() - 1);
			this.tvList.setText(perStr);
		}
	}
	
	/**
	 * Checks the fields in a fixed order and alerts only the first one missing; returns true only
	 * when the watch type, duty person, content, weather and address are all non-empty.
	 */
	final boolean checkSubmit() {
		boolean isSubmit = false;
		//观摩性质
		String watchType = tvCharacter.getText().toString();
		String content = this.etInfo.getText().toString();
		String weather = this.tvWeather.getText().toString();
		
		//负责人
		String dutyPerson = this.experienceItem.getDutyPerson();
		
		if(StringUtils.isEmpty(watchType)){
			AlertHelper.show(instance, "没有选择观摩类别");
		}
		else if(StringUtils.isEmpty(dutyPerson)){
			AlertHelper.show(instance, "责任人姓名为空,请完善个人信息");
		}
		else if(StringUtils.isEmpty(content)){
			AlertHelper.show(instance, "没有填写观摩纪录");
		}
		else if(StringUtils.isEmpty(weather)){
			AlertHelper.show(instance, "没有获取到天气数据");
		}
		else if(StringUtils.isEmpty(this.address)){
			AlertHelper.show(instance, "位置信息确认中");
		}
		else{
			isSubmit = true;
		}
		return isSubmit;
	}
	/**
	 * Writes the form into experienceItem and serialises it; the type string is fixed, and the
	 * coordinates come from inherited fields.
	 */
	final String buildSubmitJson() {
		
		
		String weather = this.tvWeather.getText().toString();
		
		
		experienceItem.setExperienceId(experienceId);
		experienceItem.setContent(this.etInfo.getText().toString());
		experienceItem.setType("观摩");
		experienceItem.setWeather(weather);
		experienceItem.setAddress(this.address);
		experienceItem.setLatitude(this.latitude);
		experienceItem.setLongitude(this.longitude);
		
		List<ExperienceItemPersonModel> pList = new ArrayList<ExperienceItemPersonModel>();
		// Helpers come first, then attendees; with 2 helpers and 3 attendees the list holds 5
		// entries in that order.
		pList.addAll(helperList);
		pList.addAll(attendeeList);
		experienceItem.setPersonList(pList);
		
		experienceItem.setWatchType(tvCharacter.getText().toString());
		experienceItem.setAssistPerson(etHelp.getText().toString());
		
		// Only the first getPicCount() entries are copied, and only their text and type, not the
		// picture path.
		List<ExperiencePicModel> allPicModel = this.getPicList();

		List<ExperienceItemPicModel> picList = new ArrayList<ExperienceItemPicModel>();
		
		int cnt = this.getPicCount();
		for (int i = 0; i < cnt; i++) {

			ExperienceItemPicModel itemPic = new ExperienceItemPicModel();
			ExperiencePicModel p = allPicModel.get(i);
			
			itemPic.setPicText(p.getPicText());
			itemPic.setPicType(p.getPicType());

			picList.add(itemPic);
		}
		
		
		
		experienceItem.setPicList(picList);

		return JsonUtils.toJson(experienceItem);
		
	}
	
	
	/**
	 * Shows the first picture as a thumbnail plus the picture count, or a default image and a
	 * prompt when there are none.
	 */
	private void refreshPhotos(){
		
		List<ExperiencePicModel> allPicModel = this.getPicList();
		Bitmap bmp = null;
		int picCount = this.getPicCount();
		if (picCount > 0) {
			try {
				// If decoding throws, bmp stays null and the image view is set to null.
				bmp = ImageUtils.decodeFile(allPicModel.get(0).getPicUrl());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			bmp = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.uploadimg_otherdefault)).getBitmap();
		}
		this.imgShow.setImageBitmap(bmp);
		int showPicCount = this.getPicCount();
		if (showPicCount > 0) {
			this.tvTishi.setText(showPicCount + "");
		} else {
			this.tvTishi.setText("添加图片");
		}
	}
	/**
	 * Shows the address and the coordinates joined as "lng~lat".
	 */
	@Override
	protected void onLocationResult(String address, String lng,
			String lat) {
		super.onLocationResult(address, lng, lat);
		this.viewAddress.setAdress(address);
		this.viewAddress.setLatlng(lng + "~" + lat);
	}
	
	/**
	 * Stops the animation started by initData or the refresh button; an empty or null weather
	 * clears the label, which keeps checkSubmit failing.
	 */
	@Override
	protected void onWeatherResult(String weather) {
		btnRefresh.clearAnimation();
		if(StringUtils.isEmpty(weather)){
			this.tvWeather.setText("");
		}
		else{
			this.tvWeather.setText(weather);
		}
		super.onWeatherResult(weather);
	}
	/**
	 * Request codes match those set in onClick: 1 helpers, 2 watch type, 3 attendees, 10 photo
	 * lists.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		switch (requestCode) {
		case 1://参与人员
			// Even with no result intent, the helper label is redrawn from the current list.
			if(intent != null)
			{
				PerList personList = (PerList) intent.getSerializableExtra(PerList.getSerialversionuid());
				helperList = personList.getHelpperlist();
			}
			
			refreshHelperNames();
		
			break;
		case 2://观摩性质
			if(intent != null)
			{
				Bundle bundle = intent.getExtras();
				String type = bundle.getString("TYPE");
				if (type.equals("CHARACTER")) {
					character = bundle.getString("CHARACTER");
					this.tvCharacter.setText(character + "");
				}
			}
			
			break;
		case 3://参会名单
			if(intent != null)
			{
				Bundle bundle = intent.getExtras();
				PerList personList = (PerList) bundle
						.getSerializable(PerList.getSerialversionuid());
				
				attendeeList = personList.getHelpperlist();
				// Stored statically and sent back in the "HAVEFILE" extra the next time the
				// attendee screen opens.
				haveFile = bundle.getString("HAVEFILE");
				Out.log("TKINFO", "havefile"+haveFile);
			}
			
			refreshAttendeeNames();
			
			break;
		// Keeps both image lists so they can be handed back to the photo screen on the next tap.
		case 10:
			if(intent!=null){
				compPic = (ImageListModel) intent.getSerializableExtra("compPic");
				orgPic = (ImageListModel) intent.getSerializableExtra("orgPic");				
			}
			break;
		}
	}
	
	
	
	/**
	 * Each branch starts a child screen with the current state so edits start from what was chosen
	 * before; the refresh button instead re-requests the weather.
	 */
	@Override
	public void onClick(View v) {
		if(v == imgShow){
			// The five labels go to the photo screen in this order.
			ArrayList<String> lst = new ArrayList<String>();
			lst.add("组织人员");
			lst.add("参会人员合影及观摩现场照");
			lst.add("实验药剂整体照及主要杂草单株照");
			lst.add("对照药剂整体照及主要杂草单株照");
			lst.add("空白对照整体照及主要杂草单株照");
			Intent intent = new Intent(this, NewExpPhotoActivity.class);
			intent.putExtra("LIST", lst);
			intent.putExtra("compPic", compPic);
			intent.putExtra("orgPic", orgPic);
			startActivityForResult(intent,10);
			
		}
		else if(v == btnRefresh){
			btnRefresh.startAnimation(refreshAnimation);
			this.requestWeather(city);
			
		}
	
		else if (v == tvCharacter) {// 观摩性质
			Intent intent = new Intent(this, CharacterActivity.class);
			intent.putExtra("CHARACTER", character);
			this.startActivityForResult(intent, 2);
		} else if (v == tvRespon) {// 参与人员
			Intent intent = new Intent(this, AddPersonnelActivity.class);
			PerList personList = new PerList();
			personList.setHelpperlist(helperList);
			intent.putExtra("TYPE", "参与人员");
			intent.putExtra(PerList.getSerialversionuid(), personList);
			this.startActivityForResult(intent, 1);
		} else if (v == tvList) {
			Intent intent = new Intent(this, AddCanHuiRenYuan.class);
			PerList personList = new PerList();
			personList.setHelpperlist(attendeeList);
			intent.putExtra("TYPE", "参会名单");
			intent.putExtra("HAVEFILE", haveFile);
			intent.putExtra(PerList.getSerialversionuid(), personList);
			this.startActivityForResult(intent, 3);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newwatch);
		// Assigned before TitleBar and initData, which both use instance.
		instance = this;
		titleBar = new TitleBar(instance);
		titleBar.setTitle("观摩会");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new NewWatchBackListener(this));
		
		titleBar.setRightIcon(R.drawable.bg_save_submit_selector);// 提交
		titleBar.setRightClickListener(new NewWatchSubmitListener(this));
		
		
		initViews();
		initData();
		// Clears the attendee file flag left over from an earlier instance.
		NewWatchActivity.haveFile = "NO";
	}
	@Override
	protected void onResume() {
		super.onResume();
		refreshPhotos();
	}
}
