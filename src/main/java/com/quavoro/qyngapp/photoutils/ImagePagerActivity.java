/*
 * Shows a swipeable pager of images whose URLs arrive in the launching intent, with a page
 * indicator and, for the current page, an optional type label and description. The type and
 * description lists are matched to the URL list by index. The top bar holding the indicator is
 * hidden only when SHOWINDEX is "NOTSHOW". The current page is saved in onSaveInstanceState and
 * read back in onCreate, so rotation keeps the position.
 */
package com.quavoro.qyngapp.photoutils;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.R;

import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity {

	HackyViewPager pager;
	
	ArrayList<String> descriptions = new ArrayList<String>();//描述
	ArrayList<String> imageTypes=new ArrayList<String>();//照片类型
	private int currentIndex;//当前位置
	private String showIndex;

	TextView indicatorView,descriptionView,typeView;
	RelativeLayout topLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_imagepager);
		// This is the start page. A position saved in savedInstanceState replaces it, so type and
		// description below are those of the page shown.
		currentIndex = getIntent().getIntExtra("image_index", 0);
		if (savedInstanceState != null) {
			// Reads the key written by onSaveInstanceState below.
			currentIndex = savedInstanceState.getInt("STATE_POSITION");
		}
		showIndex=getIntent().getStringExtra("SHOWINDEX");
		// The adapter's page count, and so the indicator's total, comes from this URL list.
		ArrayList<String> imgUrls = getIntent().getStringArrayListExtra("image_urls");
		descriptions = getIntent().getStringArrayListExtra("DESCRIPTION");
		imageTypes=getIntent().getStringArrayListExtra("IMAGETYPE");
		pager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(this,
				getSupportFragmentManager(), imgUrls);
		pager.setAdapter(mAdapter);
		indicatorView = (TextView) findViewById(R.id.indicator);
		descriptionView = (TextView) findViewById(R.id.tv_text);
		typeView = (TextView) findViewById(R.id.tv_imgtype);
		topLayout=(RelativeLayout) findViewById(R.id.rl_top);
		descriptionView.setMovementMethod(new ScrollingMovementMethod());//可滚动
		// The indicator is formatted with 1 as the page number and the adapter's count as the
		// total, e.g. "1" and "5" for five URLs.
		CharSequence text = getString(R.string.viewpager_indicator, 1,
				pager.getAdapter().getCount());
		// A null or empty SHOWINDEX leaves the bar visible; only an exact "NOTSHOW" hides it.
		if(StringUtils.isNotEmpty(showIndex)){
			if(showIndex.equals("NOTSHOW")){//不显示页数
				topLayout.setVisibility(View.GONE);
			}else{//显示页数
				topLayout.setVisibility(View.VISIBLE);
			}
		}else{//显示页数
			topLayout.setVisibility(View.VISIBLE);
		}
		// A missing type list, or one too short for the index, hides the label: with 3 types and
		// index 3 nothing is shown.
		if(imageTypes!=null&&imageTypes.size()>currentIndex){
			String imageType=imageTypes.get(currentIndex);
			if(StringUtils.isNotEmpty(imageType)){
				typeView.setText(imageType);
				typeView.setVisibility(View.VISIBLE);
			}else{
				typeView.setVisibility(View.GONE);
			}
		}else{
			typeView.setVisibility(View.GONE);
		}
		indicatorView.setText(text);
		// Same rule for descriptions; a present one gets a label line and an indented first line
		// before it is shown.
		if(descriptions!=null&&descriptions.size()>currentIndex){
			String des=descriptions.get(currentIndex);
			if(StringUtils.isNotEmpty(des)){
				String description ="描述:\n　　"+des;
				descriptionView.setText(description);
				descriptionView.setVisibility(View.VISIBLE);
			}else{
				descriptionView.setVisibility(View.GONE);
			}
		}else{
			descriptionView.setVisibility(View.GONE);
		}
		// The listener is set before setCurrentItem, so a jump away from page 0 just below reaches
		// it as a page selection.
		pager.setOnPageChangeListener(new PageChangeListener(this));

		pager.setCurrentItem(currentIndex);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the page actually on screen, not the start index from the intent.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

}
