/*
 * Shows the user's orders as two swipeable pages, received and pending, under a two-tab strip
 * built in code. onCreate assigns instance and then builds the title bar, the fragments, the tabs
 * and the pager before highlighting the first tab. The fragments take instance, so it must be set
 * before they are built. Tab clicks and swipes both go through selectTab, which restyles the tabs,
 * moves the pager and refreshes the newly chosen page. When the pending fragment reports a
 * confirmed order, onOrderConfirmed refreshes the received fragment.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.quavoro.kit.utils.page.TabItem;
import com.blankj.utilcode.utils.ScreenUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.fragment.OnOrderConfirmListener;
import com.quavoro.qyngapp.fragment.PendingOrdersFragment;
import com.quavoro.qyngapp.fragment.ReceivedOrdersFragment;
import com.quavoro.qyngcom.ui.MyExpPager;
import com.quavoro.qyngapp.ui.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 */
public class MyOrdersActivity extends BaseActivity implements OnOrderConfirmListener {
	/**
	 * Assigned in onCreate before initData, which passes it to both fragment constructors.
	 */
	private static MyOrdersActivity instance;

	public TitleBar titleBar;

	// Fragment
	ReceivedOrdersFragment receivedFragment;
	PendingOrdersFragment pendingFragment;

	// 内容区相关变量
	private LinearLayout tabBar = null;

	private MyExpPager contentPager = null;

	ArrayList<LinearLayout> tabViews = new ArrayList<LinearLayout>();
	List<String> tabTitles = new ArrayList<String>();
	ArrayList<TabItem> tabPages = new ArrayList<TabItem>();

	OrdersPagerAdapter pagerAdapter = null;

	private int currentIndex = 0;

	private LinearLayout selectedTab;

	/**
	 * Used both as pager titles and as tab text, which keeps the two in step. Tab 0 is received
	 * and tab 1 is pending.
	 */
	String receivedLabel = "已收货";
	String pendingLabel = "待收货";

	/**
	 * 选中指定的tab label
	 */
	private void selectTab(View tab) {
		if (selectedTab != null) { // 恢复先前选择的tab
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
		// Refresh happens only when the index changes. The first selectTab on tab 0, with
		// currentIndex already 0, refreshes nothing, while a click or swipe from tab 0 to tab 1
		// reloads the pending list.
		if (newIndex != getCurrentIndex()) {
			contentPager.setCurrentItem(newIndex, true);
			refreshTab(newIndex); //刷新TAB
		}

		// 缓存索引
		setCurrentIndex(newIndex);

	}

	/**
	 * 刷新TAB
	 */
	private void refreshTab(int newIndex) {
		// Only the pending page reloads when it is chosen. The received page is reloaded through
		// onOrderConfirmed instead.
		switch (newIndex) {
		case 0:// 已收货
			
			break;
		case 1:// 待收货
			pendingFragment.refresh();
			break;

		default:
			break;
		}

	}

	private void initData() {

		tabTitles.add(receivedLabel);
		tabTitles.add(pendingLabel);

		receivedFragment = new ReceivedOrdersFragment(instance);
		pendingFragment = new PendingOrdersFragment(instance);
		// Registers this activity so that a confirmation in the pending list can refresh the
		// received list.
		pendingFragment.setOnOrderConfirmListener(this);
	}

	private void initViews() {
		tabBar = (LinearLayout) findViewById(R.id.tab_bar);
		buildTabs();
		contentPager = (MyExpPager) findViewById(R.id.tab_content_pager);
		// The adapter gets the titles in tab order, and tags 0 and 1 below must match that order.
		pagerAdapter = new OrdersPagerAdapter(this, getSupportFragmentManager(), tabTitles);
		contentPager.setAdapter(pagerAdapter);
		contentPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// Position maps straight to tabViews, so a swipe to page 1 highlights the pending
				// tab and refreshes it through selectTab.
				selectTab(tabViews.get(position));

			}
		});
	}

	private void buildTabs() {
		// Each tab gets half the screen width by integer division, so 1080 px gives 540 px per
		// tab.
		int width = ScreenUtils.getScreenWidth(this);

		// Tab-1
		LinearLayout tab1 = new LinearLayout(instance);
		tab1.setLayoutParams(new LayoutParams(width / 2,
				LayoutParams.MATCH_PARENT));
		tab1.setGravity(Gravity.CENTER);

		TextView tv1 = new TextView(this);
		tv1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		tv1.setGravity(Gravity.CENTER);
		tv1.setText(receivedLabel);
		// selectTab reads this tag back as the page index.
		tv1.setTag(0);

		tab1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(v);

			}
		});

		tab1.addView(tv1);
		tabBar.addView(tab1);
		tabPages.add(receivedFragment);
		tabViews.add(tab1);

		// Tab-2
		LinearLayout tab2 = new LinearLayout(instance);
		tab2.setLayoutParams(new LayoutParams(width / 2,
				LayoutParams.MATCH_PARENT));
		tab2.setGravity(Gravity.CENTER);

		TextView tv2 = new TextView(this);
		tv2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		tv2.setGravity(Gravity.CENTER);
		tv2.setText(pendingLabel);
		tv2.setTag(1);

		tab2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(v);

			}
		});

		tab2.addView(tv2);
		tabBar.addView(tab2);
		tabPages.add(pendingFragment);
		tabViews.add(tab2);
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	/**
	 * The confirmed ids and position are not used; the received list is reloaded as a whole.
	 */
	@Override
	public void onOrderConfirmed(String ids, int pos) {
		receivedFragment.refresh();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect2);
		// The layout is the same one the collection screen uses, and here its old_title_bar view
		// is made visible.
		findViewById(R.id.old_title_bar).setVisibility(View.VISIBLE);

		instance = this;

		titleBar = new TitleBar(instance);
		titleBar.setTitle("我的订单");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// (The order info screen it brought back when still alive, NewSaleOrderInfoActivity,
				// is not in the tree.)
				finish();
			}
		});

		// initData must run before initViews, because buildTabs puts the fragments into tabPages
		// and they would be null otherwise.
		initData();
		initViews();
		selectTab(tabViews.get(0)); // 默认选中第一个Tab
	}

}
