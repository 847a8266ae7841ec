/*
 * Shows the user's saved items as three swipeable pages under a tab strip built in code. onCreate
 * first creates the titles and fragments, then builds the tabs and the pager, and then highlights
 * the first tab. Tab clicks and pager swipes both go through selectTab, which restyles the tabs,
 * moves the pager if needed and records the current index. Each tab's TextView carries its page
 * index as a tag, and tabViews, tabPages and tabTitles are all matched by that position.
 */
package com.quavoro.qyngapp;

import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.quavoro.kit.utils.base.TabItem;
import com.quavoro.kit.utils.util.ScreenUtils;
import com.quavoro.qyngapp.base.BaseFragmentActivity;
import com.quavoro.qyngapp.fragment.ConsultCollectFragment;
import com.quavoro.qyngapp.fragment.NewsCollectFragment;
import com.quavoro.qyngapp.fragment.WeedCollectFragment;
import com.quavoro.qyngapp.ui.MyExpPager;
import com.quavoro.qyngapp.ui.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 * 
 */
public class MyCollectActivity extends BaseFragmentActivity {
	/**
	 * Set in onCreate before the title bar and tabs are built, since both use it as their Context.
	 */
	static MyCollectActivity instance;
	TitleBar titleBar;
	
    ConsultCollectFragment consultFragment;
    WeedCollectFragment sketchFragment;
    NewsCollectFragment newsFragment;
	
	// 内容区相关变量
	private LinearLayout tabBar = null;

	private MyExpPager contentPager = null;

	ArrayList<LinearLayout> tabViews = new ArrayList<LinearLayout>();
	List<String> tabTitles = new ArrayList<String>();
	ArrayList<TabItem> tabPages = new ArrayList<TabItem>();

	CollectPagerAdapter pagerAdapter = null;

	private int currentIndex = 0;

	/**
	 * The tab currently drawn as selected. It is null until the first selectTab call, which is why
	 * restoring the previous tab is guarded.
	 */
	private LinearLayout selectedTab;

	/**
	 * 选中指定的tab label
	 */
	private void selectTab(View tab) {
		if (selectedTab != null) { // 恢复先前选择的tab
			// Child 0 of each tab is its TextView, and buildTabs adds exactly one.
			TextView tv = (TextView) selectedTab.getChildAt(0);
			tv.setBackgroundResource(R.color.white);
			tv.setTextColor(getResources().getColor(R.color.black));
		}

		selectedTab = (LinearLayout) tab;

		TextView tv = (TextView) selectedTab.getChildAt(0);
		tv.setBackgroundResource(R.drawable.tab_collect_bg_order);
		tv.setTextColor(getResources().getColor(R.color.red));

		// 切页
		int newIndex = (Integer) tv.getTag();
		// currentIndex is updated only after this check. A click on the third tab while page 0
		// shows compares 2 with 0 and scrolls the pager. After a swipe, onPageSelected calls back
		// in here while the pager already shows that page, so the request is for the page already
		// on screen.
		if (newIndex != getCurrentIndex()) {
			contentPager.setCurrentItem(newIndex, true);
		}

		// 缓存索引
		setCurrentIndex(newIndex);
		
	}

	
	/**
	 * Must run before initViews, because buildTabs stores these fragments in tabPages and they
	 * would still be null otherwise.
	 */
	private void initTabData(){
		tabTitles.add("咨询收藏");
		tabTitles.add("杂草收藏");
		tabTitles.add("新闻收藏");

		consultFragment = new ConsultCollectFragment();
		sketchFragment = new WeedCollectFragment();
		newsFragment = new NewsCollectFragment();
	}
	
	private void initViews() {
		tabBar = (LinearLayout) findViewById(R.id.tab_bar);
		buildTabs();
		contentPager = (MyExpPager) findViewById(R.id.tab_content_pager);
		// The pager adapter receives only the titles, whose order must match the tags 0 to 2 set
		// in buildTabs.
		pagerAdapter = new CollectPagerAdapter(this,getSupportFragmentManager(),tabTitles);
		contentPager.setAdapter(pagerAdapter);
		
		contentPager.setOnPageChangeListener(new OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int position) {
				// Position indexes tabViews, which holds the tabs in tag order, so a swipe to page
				// 1 highlights the second tab.
				selectTab(tabViews.get(position));
				
			}});
	}

	private void buildTabs() {
		// Each tab gets a third of the screen width by integer division. For example, 1080 px
		// gives 360 px per tab, and any remainder is left unfilled.
		int width = ScreenUtils.getScreenWidth(this);
		
		// Tab-1
		LinearLayout tab1 = new LinearLayout(instance);
		tab1.setLayoutParams(new LayoutParams(width/3,LayoutParams.MATCH_PARENT));
		tab1.setGravity(Gravity.CENTER);

		TextView tv1 = new TextView(this);
		tv1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		tv1.setGravity(Gravity.CENTER);
		tv1.setText("咨询收藏");
		// selectTab reads this tag back as an Integer page index. Tabs must be added in tag order
		// so that tabViews.get(i) holds tag i.
		tv1.setTag(0);

		tab1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(v);

			}
		});

		tab1.addView(tv1);
		tabBar.addView(tab1);
		// tabPages keeps the fragments in the same position order as the tabs.
		tabPages.add(consultFragment);
		tabViews.add(tab1);

		// Tab-2
		LinearLayout tab2 = new LinearLayout(instance);
		tab2.setLayoutParams(new LayoutParams(width/3,LayoutParams.MATCH_PARENT));
		tab2.setGravity(Gravity.CENTER);

		TextView tv2 = new TextView(this);
		tv2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		tv2.setGravity(Gravity.CENTER);
		tv2.setText("杂草收藏");
		tv2.setTag(1);
		tab2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(v);
			}
		});
		
		tab2.addView(tv2);
		tabBar.addView(tab2);
		tabPages.add(sketchFragment);
		tabViews.add(tab2);
		// Tab-3
		LinearLayout tab3 = new LinearLayout(instance);
		tab3.setLayoutParams(new LayoutParams(width/3,LayoutParams.MATCH_PARENT));
		tab3.setGravity(Gravity.CENTER);

		TextView tv3 = new TextView(this);
		tv3.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		tv3.setGravity(Gravity.CENTER);
		tv3.setText("新闻收藏");
		tv3.setTag(2);
		tab3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(v);
			}
		});
		
		tab3.addView(tv3);
		tabBar.addView(tab3);
		
		tabPages.add(newsFragment);
		tabViews.add(tab3);
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect2);
		instance = this;

		titleBar = new TitleBar(instance);
		initTabData();
		initViews();
		titleBar.setTitle("我的收藏");
		titleBar.setLeftIcon(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// currentIndex starts at 0, so this first call only highlights the tab and does not move
		// the pager.
		selectTab(tabViews.get(0));
	}
}
