/*
 * Product-category landing screen with a title bar offering back and search actions, a banner
 * strip filled by the base class's requestBanner, and four category image buttons. Tapping a
 * button starts ProductsActivity with a type id and a page title in the extras, under
 * "product-type" and "TITEL". onCreate must run initViews before loadBanner, because loadBanner
 * reads the layout params of the banner that initViews creates.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavoro.qyngcom.ui.BannerPager;
import com.quavoro.qyngapp.ui.TitleBar;

public class ProductCenterActivity extends BaseBannerActivity implements View.OnClickListener{
	static ProductCenterActivity instance;
	
	TitleBar titleBar;
	
	LinearLayout bannerContainer;
	
	ImageView xmButton;
	ImageView sdButton;
	ImageView ymButton;
	ImageView msxButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productcenter);
		
		// instance is set before initViews, which passes it to the BannerPager constructor;
		// onClick later starts activities through it.
		instance = this;
		
		initViews();
		loadBanner();
		initTitleBar();
	}

	private void initViews() {
		xmButton = (ImageView) findViewById(R.id.img_xm);
		sdButton = (ImageView) findViewById(R.id.img_sd);
		ymButton = (ImageView) findViewById(R.id.img_ym);
		msxButton = (ImageView) findViewById(R.id.img_msx);
		
		bannerContainer = (LinearLayout) findViewById(R.id.ll_ppt);
		
		xmButton.setOnClickListener(this);
		sdButton.setOnClickListener(this);
		ymButton.setOnClickListener(this);
		msxButton.setOnClickListener(this);
		
		banner = new BannerPager(instance);
		
		// bannerWidth and bannerHeight come from the base class, and the pager gets this size
		// before it is added to the container.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				bannerWidth,
				bannerHeight);
		banner.setLayoutParams(layoutParams);
		banner.setOnPageClickListner(this);
		bannerContainer.addView(banner);
	}
	
	private void loadBanner() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) banner.getLayoutParams();
		banner.setLayoutParams(lp);
		requestBanner("http://203.0.113.10:8080/Service/Ppt/ProductPptList");
	}

	private void initTitleBar() {
		titleBar = new TitleBar(this);
		titleBar.setTitle("产品中心");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new ProductCenterBackListener(this));
		
		//搜索功能
		titleBar.setRightIcon(R.drawable.search_selector);
		titleBar.setRightClickListener(new ProductCenterSearchListener(this));
	}

	@Override
	public void onClick(View v) {
		String title = "产品类别";
		// Any view other than the four buttons keeps these defaults, "0" and 产品类别.
		String ptid = "0";

		
		if (v == xmButton) {
			ptid = "1";
			title = "小麦田产品";
		} else if (v == sdButton) {
			ptid = "3";
			title = "水稻田产品";
		} else if (v == ymButton) {
			ptid = "2";
			title = "玉米田产品";
		} else if (v == msxButton) {
			ptid = "4";
			title = "灭生性产品";
		}
		
		Intent intent=new Intent(instance,ProductsActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("product-type", ptid);
		bundle.putString("TITEL", title);
		intent.putExtras(bundle);
		instance.startActivity(intent);
	}
}
