/*
 * Shows one saved experience item read-only. onCreate takes the "ID" extra, binds the views and
 * calls loadDetail, which POSTs the id and session token and hands the response to
 * NewWatchDetailCallBack. loadData reads the experienceItem field, splits its people by type into
 * helper and attendee lists, and fills every label, turning blank values into empty text. Taps
 * open the photo pager, the location, or the person lists; the person labels are disabled on a tap
 * and enabled again in onResume.
 */
package com.quavoro.qyngapp.experiment;

import android.content.Intent;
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

public class NewWatchDetailActivity extends BaseDetailActivity implements View.OnClickListener {
	static NewWatchDetailActivity instance;
	TitleBar titleBar;
	
	String experienceId;
	ExperienceItemModel experienceItem = new ExperienceItemModel();
	List<ExperienceItemPersonModel> helperList = new ArrayList<ExperienceItemPersonModel>();
	List<ExperienceItemPersonModel> attendeeList = new ArrayList<ExperienceItemPersonModel>();
	/**
	 * Replaced in loadData by the item's own list, which may be null; showPhotos and onClick check
	 * for that.
	 */
	List<ExperienceItemPicModel> picList = new ArrayList<ExperienceItemPicModel>();
	
	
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
	
	
	/**
	 * Unlike the editing screen, tvCharacter gets no listener here, while viewAddress does and
	 * opens the location view.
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
		imgShow.setOnClickListener(this);
		tvList.setOnClickListener(this);
		
		
		btnRefresh.setOnClickListener(this);
		
		
        this.viewAddress.setLocation(false);
        this.viewAddress.setOnClickListener(this);
	}
	
	
	
	/**
	 * Requires experienceItem to hold the loaded item before it is called; people are appended to
	 * helperList and attendeeList rather than replacing them.
	 */
	final void loadData(){
		
		Bundle bundle = this.getIntent().getExtras();
		experienceId = bundle.getString("ID");
		
		this.longitude = experienceItem.getLongitude();
		this.latitude = experienceItem.getLatitude();
		
		
		if(experienceItem == null){
			experienceItem = new ExperienceItemModel();
		}
		
		String watchType = experienceItem.getWatchType();
        String dutyPerson = experienceItem.getDutyPerson();
    	String assistPerson = experienceItem.getAssistPerson();
    	String content = experienceItem.getContent();
    	picList = experienceItem.getPicList();
    	String address = experienceItem.getAddress();
    	String latitude = experienceItem.getLatitude();
    	String longitude = experienceItem.getLongitude();
    	String weather = experienceItem.getWeather();
    	
    	// The type is compared as text; a null type becomes "null" and matches neither branch, so
    	// that person is skipped.
    	List<ExperienceItemPersonModel> personList = experienceItem.getPersonList();
    	if(personList !=null){
    		for(ExperienceItemPersonModel p: personList){
    			String type = p.getType() + "";
    			if(type.equals("参会名单")){
    				attendeeList.add(p);
    			}
    			else if(type.equals("参与人员")){
    				helperList.add(p);
    			}
    		}
    	}
    	
    	// Blank values are normalised to "" so no label shows null.
    	watchType = StringUtils.isEmpty(watchType) ? "" : watchType;
    	dutyPerson = StringUtils.isEmpty(dutyPerson) ? "" : dutyPerson;
    	assistPerson = StringUtils.isEmpty(assistPerson) ? "" : assistPerson;
    	content = StringUtils.isEmpty(content) ? "" : content;
    	address = StringUtils.isEmpty(address) ? "" : address;
    	latitude = StringUtils.isEmpty(latitude) ? "" : latitude;
    	longitude = StringUtils.isEmpty(longitude) ? "" : longitude;
    	weather = StringUtils.isEmpty(weather) ? "": weather;
    	
    	
    	tvCharacter.setText(watchType);
    	tvDuty.setText(dutyPerson);
    	etHelp.setText(assistPerson);
    	etInfo.setText(content);
    	tvWeather.setText(weather);
    	viewAddress.setAdress(address);
    	// Same "lng~lat" form as the editing screen.
    	viewAddress.setLatlng(longitude + "~" + latitude);
		showHelperNames();
		showAttendeeNames();
		showPhotos();
	}
	
	/**
	 * Loads the first picture by URL through the inherited loadImage; otherwise shows the default
	 * image and a no-pictures message.
	 */
	private void showPhotos(){
		if(picList != null && picList.size()>0){
			this.loadImage(picList.get(0).getPicUrl(), imgShow);
			
			int showPicCount = picList.size();
			tvTishi.setText(showPicCount + "");
		}
		else{
			imgShow.setImageDrawable(this.getResources().getDrawable(R.drawable.uploadimg_otherdefault));
			tvTishi.setText("没有图片");
		}
	}
	
	/**
	 * Joins non-empty names with ";" without a trailing separator; with no names the label keeps
	 * its layout text.
	 */
	private void showHelperNames(){

		String helpName = "";
		
		if(helperList != null){
			for(ExperienceItemPersonModel p : helperList){
				String name = p.getName();
				if(StringUtils.isNotEmpty(name)){
					helpName = helpName + name +";"; 
				}
			}
		}
		
		if(helpName.length() > 1){
			helpName = helpName.substring(0,helpName.length()-1);
			this.tvRespon.setText(helpName);
		}
	}
	private void showAttendeeNames() {
		String attendeeName = "";
		if (attendeeList != null) {
			for (ExperienceItemPersonModel p : attendeeList) {
				String name = p.getName();
				if (StringUtils.isNotEmpty(name)) {
					attendeeName = attendeeName + name + ";";
				}
			}
		}

		if (attendeeName.length() > 1) {
			attendeeName = attendeeName.substring(0, attendeeName.length() - 1);
			this.tvList.setText(attendeeName);
		}
	}
	
	/**
	 * The three lists are parallel: entry i of each describes picture i, and the pager opens at
	 * position.
	 */
	protected void openImagePager(int position, ArrayList<String> urlList,
			ArrayList<String> textList, ArrayList<String> typeList) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urlList);
		intent.putExtra("DESCRIPTION", textList);
		intent.putExtra("IMAGETYPE", typeList);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}
	
	
	/**
	 * Sends the id and session token as POST body parameters; the response is handled by a
	 * callback that holds this activity.
	 */
	protected void loadDetail(String id) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", id); 
        requestParams.addBodyParameter("token", MApplication.getToken()); 
        HttpUtils http = new HttpUtils();
        HttpMethod httpMethod = HttpMethod.POST;
        http.send(httpMethod, "http://203.0.113.10:8080/Service/Experience/GetExperienceItemById", requestParams, new NewWatchDetailCallBack(this));
	}
	

	
	@Override
	public void onClick(View v) {
		
		if(v == imgShow){
			ArrayList<String> urlList = new ArrayList<String>();
			ArrayList<String> textList = new ArrayList<String>();
			ArrayList<String> typeList = new ArrayList<String>();
			
			if(picList != null){
				
				// Builds the URL, type and text lists together so their indexes stay aligned.
				for(int i=0; i<picList.size();i++){
					ExperienceItemPicModel p = picList.get(i);
	
					
					Out.log("TK", p.getPicUrl());
					urlList.add(p.getPicUrl());
					typeList.add(p.getPicType());
					textList.add(p.getPicText());
				}
				
				if (urlList != null && urlList.size() > 0) {
					
					
					this.openImagePager(0, urlList, textList, typeList);
				}
			}
		}
		else if(v == btnRefresh){
			
		}
		else if(v == viewAddress){
			this.showLocation();
		}
		else if(v == tvRespon){
			
			// Disabled until onResume, so a second tap cannot start another list screen before
			// this one returns.
			tvRespon.setEnabled(false);
			
			Intent intent = new Intent(this, PersonelListActivity.class);
			PerList personList = new PerList();
			personList.setHelpperlist(helperList);
			intent.putExtra("TYPE", "参与人员");
			intent.putExtra(PerList.getSerialversionuid(), personList);
			this.startActivityForResult(intent, 1);
		}
		else if(v == tvList){
			
			tvList.setEnabled(false);
			
			Intent intent = new Intent(this, AddCanHuiRenDetailYuan.class);
			PerList personList = new PerList();
			personList.setHelpperlist(attendeeList);
			// "LOOK" marks the attendee screen as view-only, unlike the editing screen's type
			// string.
			intent.putExtra("TYPE", "LOOK");
			intent.putExtra(PerList.getSerialversionuid(), personList);
			this.startActivityForResult(intent, 3);
			
		}
	}
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newwatchdetail);
		instance = this;
		titleBar = new TitleBar(instance);
		titleBar.setTitle("观摩会详情");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		
		
		// The launching intent must carry the "ID" extra; it is the id sent to the server.
		Bundle bundle = this.getIntent().getExtras();
		experienceId = bundle.getString("ID");
		
		initViews();
		loadDetail(experienceId);
		
        // The right title-bar button is hidden because nothing is submitted from this screen.
        this.titleBar.rightView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		tvRespon.setEnabled(true);
		tvList.setEnabled(true);
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points to this instance, so a newer
		// instance is kept.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
