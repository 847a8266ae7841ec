/*
 * Weed center home screen: a banner pager filled from the weed slideshow service, a title bar with
 * back and search actions, and four crop images. Each image opens GrassesActivity for one crop.
 * onCreate must call bindViews before setupBanner, which uses the banner field that bindViews
 * assigns. All four images share this activity as listener. onClick compares the view by reference
 * and sends the crop's id and title in the ID and TITEL extras that GrassesActivity reads.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavoro.qyngcom.ui.BannerPager;
import com.quavoro.qyngapp.ui.TitleBar;

public class GressesCenterActivity extends BaseBannerActivity implements View.OnClickListener {

	/**
	 * Assigned in onCreate. onClick uses it as the context for starting GrassesActivity.
	 */
	static GressesCenterActivity instance;
	TitleBar titleBar;
	ImageView wheatImage;
	ImageView cornImage;
	ImageView riceImage;
	ImageView noTillImage;
	
	
	private void bindViews() {
		// banner is not declared here; it is inherited from BaseBannerActivity and used by
		// setupBanner and requestBanner.
		banner = (BannerPager)this.findViewById(R.id.bannerPager);
		wheatImage = (ImageView) this.findViewById(R.id.img_xiaomai);
		cornImage = (ImageView) this.findViewById(R.id.img_yumi);
		riceImage = (ImageView) this.findViewById(R.id.img_shuidao);
		noTillImage = (ImageView) this.findViewById(R.id.img_miangeng);
		wheatImage.setOnClickListener(this);
		cornImage.setOnClickListener(this);
		riceImage.setOnClickListener(this);
		noTillImage.setOnClickListener(this);
		
	}
	
	private void setupBanner() {
		// The cast requires the banner's parent in the layout to be a LinearLayout; any other
		// parent throws ClassCastException here.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();

		banner.setLayoutParams(layoutParams);
		// Page clicks of the banner also go to this activity.
		banner.setOnPageClickListner(this);

		requestBanner("http://203.0.113.1:8080/Service/Ppt/WeedPptList");
	}
	
	private void setupTitleBar() {
		this.titleBar = new TitleBar(this);
		this.titleBar.setTitle("杂草中心");
		this.titleBar.setLeftImage(R.drawable.top_back_selector);
		this.titleBar.setLeftClickListener(new CenterBackListener(this));
		this.titleBar.setRightIcon(R.drawable.search_selector);
		this.titleBar.setRightClickListener(new CenterSearchListener(this));
	}
	@Override
	public void onClick(View view) {
		if(view == wheatImage) {
			// Crop ids match the chooser's weedTypeId values: wheat 1, corn 2, rice 3, no-till 4.
			// The TITEL text becomes the list screen's title.
			Intent it = new Intent(instance, GrassesActivity.class);
			Bundle bundle = new Bundle(); 
			bundle.putString("ID","1");
			bundle.putString("TITEL", "小麦田杂草");
			it.putExtras(bundle);
			instance.startActivity(it);
		
		}else if(view == cornImage) {
			Intent it = new Intent(instance, GrassesActivity.class);
			Bundle bundle = new Bundle(); 
			bundle.putString("ID","2");
			bundle.putString("TITEL", "玉米田杂草");
			it.putExtras(bundle);
			instance.startActivity(it);
		
		}else if(view == riceImage) {
			Intent it = new Intent(instance, GrassesActivity.class);
			Bundle bundle = new Bundle(); 
			bundle.putString("ID","3");
			bundle.putString("TITEL", "水稻田杂草");
			it.putExtras(bundle);
			instance.startActivity(it);
		
		}else if(view == noTillImage) {
			Intent it = new Intent(instance, GrassesActivity.class);
			Bundle bundle = new Bundle(); 
			bundle.putString("ID","4");
			bundle.putString("TITEL", "免耕田杂草");
			it.putExtras(bundle);
			instance.startActivity(it);
		
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gresscenter);
		
		instance = this;
		
		// bindViews runs first so banner is set before setupBanner reads its layout params.
		bindViews();
		setupBanner();
		setupTitleBar();
	}
	
}
