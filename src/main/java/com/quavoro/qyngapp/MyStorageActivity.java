/*
 * Builds a two-tab screen that switches between a stock page and an outbound page. onCreate sets
 * up the title bar and then calls initData, which creates the tab titles and both page objects. It
 * then calls initViews, which builds the tab bar and the pager, and finally selects the first tab.
 * Tab indices 0 and 1 are stored as each tab TextView's tag and match the positions in titles and
 * pageViews. initTabs reads titles and the page objects, so initData must run before initViews.
 */
package com.quavoro.qyngapp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.quavoro.kit.utils.page.TabItem;
import com.blankj.utilcode.utils.ScreenUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.page.OutPage;
import com.quavoro.qyngapp.page.StockPage;
import com.quavoro.qyngcom.ui.MyExpPager;
import com.quavoro.qyngapp.ui.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyStorageActivity extends BaseActivity
{
	private LinearLayout tabBar = null;
	private MyExpPager contentPager = null;
	/**
	 * Assigned in onCreate before initData, because the pages and the tab layouts are constructed
	 * with it.
	 */
	private static MyStorageActivity instance;
	private LinearLayout selectedTab;
	private int currentTab = 0;

	ArrayList<LinearLayout> tabLayouts = new ArrayList<>();
	public TitleBar titleBar;

	List<String> titles = new ArrayList<>();
	ArrayList<TabItem> pageViews = new ArrayList<>();
	ContentPagerAdapter pagerAdapter = null;

	OutPage outPage;
	StockPage stockPage;
	String stockTitle = "库存";
	String outTitle = "出库";

	public void setCurrentTab(int where)
	{
		this.currentTab = where;
	}

	public int getCurrentTab()
	{
		return this.currentTab;
	}

	/**
	 * Expects v to be a LinearLayout whose first child is a TextView tagged with an Integer index.
	 * It restores the previous tab to white and black and highlights the new one. The pager moves
	 * and data loads only when the index differs from currentTab. On the first call from onCreate
	 * both are 0, so neither happens there.
	 */
	void selectTab(View v)
	{
		if (selectedTab != null)
		{
			TextView txt0 = (TextView) selectedTab.getChildAt(0);
			txt0.setBackgroundResource(R.color.white);
			txt0.setTextColor(getResources().getColor(R.color.black));
		}
		selectedTab = (LinearLayout) v;
		TextView txt = (TextView) selectedTab.getChildAt(0);

		txt.setBackgroundResource(R.drawable.tab_collect_bg_order);
		txt.setTextColor(getResources().getColor(R.color.red));

		// Unboxes the Integer stored by setTag in initTabs.
		int tab = (int) txt.getTag();
		if (tab != getCurrentTab())
		{
			contentPager.setCurrentItem(tab, true);
			showPage(tab);
		}
		// Updated after the comparison above, so that check still sees the previously selected
		// tab.
		this.setCurrentTab(tab);
	}

	/**
	 * Index 0 loads the stock page and 1 the outbound page; any other index does nothing.
	 */
	private void showPage(int i)
	{
		if (i == 0)
		{
			stockPage.loadData();
		}
		else if (i == 1)
		{
			outPage.loadData();
		}
	}

	private void initData()
	{
		titles.add(stockTitle);
		titles.add(outTitle);

		stockPage = new StockPage(instance);
		outPage = new OutPage(instance);
	}

	private void initViews()
	{
		tabBar = (LinearLayout) findViewById(R.id.tab_bar);
		initTabs();
		contentPager = (MyExpPager) findViewById(R.id.tab_content_pager);

		pagerAdapter = new ContentPagerAdapter(this, getSupportFragmentManager(), titles);
		contentPager.setAdapter(pagerAdapter);
		contentPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	private void initTabs()
	{
		// Each tab gets half the screen width; for example, a 1080 px screen gives two 540 px
		// tabs.
		int gridWith = ScreenUtils.getScreenWidth(this);

		LinearLayout menu0 = new LinearLayout(instance);
		menu0.setLayoutParams(new LayoutParams(gridWith / 2, LayoutParams.MATCH_PARENT));
		menu0.setGravity(Gravity.CENTER);

		TextView t0 = new TextView(this);
		t0.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		t0.setGravity(Gravity.CENTER);
		t0.setText(titles.get(0));
		// selectTab reads this tag to choose both the pager item and the page to load.
		t0.setTag(0);

		menu0.setOnClickListener(new TabClickListener2(this));

		menu0.addView(t0);

		tabBar.addView(menu0);
		// pageViews follows tab order: index 0 is the stock page and index 1 the outbound page.
		pageViews.add(stockPage);
		tabLayouts.add(menu0);

		LinearLayout menu1 = new LinearLayout(instance);
		menu1.setLayoutParams(new LayoutParams(gridWith / 2, LayoutParams.MATCH_PARENT));
		menu1.setGravity(Gravity.CENTER);

		TextView t1 = new TextView(this);
		t1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		t1.setGravity(Gravity.CENTER);
		t1.setText(titles.get(1));

		t1.setTag(1);

		menu1.setOnClickListener(new TabClickListener2(this));

		menu1.addView(t1);

		tabBar.addView(menu1);
		pageViews.add(outPage);
		tabLayouts.add(menu1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect2);
		findViewById(R.id.old_title_bar).setVisibility(View.VISIBLE);
		instance = this;
		titleBar = new TitleBar(this);
		titleBar.setTitle("我的库存");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new BackClickListener3(this));

		initData();
		initViews();
		// Passes the first tab's LinearLayout, which is what selectTab expects.
		selectTab(tabLayouts.get(0));
	}

}
