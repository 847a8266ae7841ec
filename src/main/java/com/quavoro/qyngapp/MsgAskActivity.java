/*
 * Shows a paged message-center list plus three single-title menus and three tabs, and sends each
 * menu tap to another screen according to its title. onCreate stores the instance in the static
 * activity field before initAdapters and initTabBar build views with it, then requests the first
 * page. Later pages arrive through loadPage. Row taps arrive through openDetail, which opens
 * ProAskActivity with the row's ID. Each onResume clears related notifications and refreshes all
 * three menus.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.ProAskActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngapp.ui.TabHeaderView;
import com.quavoro.qyngapp.ui.OnTypeClickListener;
import com.quavoro.qyngapp.ui.TypeListView;
import com.quavoro.qyngapp.utils.PushNotifier;

public class MsgAskActivity extends BaseListActivity implements
		OnTypeClickListener {

	/**
	 * Holds the most recently created instance, which is the Context handed to every menu, tab bar
	 * and Intent built in this class.
	 */
	static MsgAskActivity activity;

	TabHeaderView tabBar;
	TypeListView expertAdapter, myAdapter, circleAdapter;

	String[] expertTitles = new String[] { "专家咨询" };
	String[] myTitles = new String[] { "我的咨询" };
	String[] circleTitles = new String[] { "圈子咨询" };

	@Override
	protected void loadPage(int page) {
		super.loadPage(page);
		// Sends the inherited pageNo field rather than the page argument, so the requested page is
		// whatever pageNo holds after super.loadPage returns.
		requestList("" + pageNo, "http://203.0.113.1:8080/Service/MsgCenter/List");
	}

	@Override
	protected void openDetail(String title, String id) {
		super.openDetail(title, id);
		Intent intent = new Intent(this, ProAskActivity.class);
		intent.putExtra("ID", id);
		startActivity(intent);
	}

	private void initAdapters() {
		topBar.setTitle(title); // 设置标题

		// 给按钮分配相同的宽度
		int width = getHeadType(false);
		expertAdapter = new TypeListView(activity, expertTitles, width);
		// All three menus report taps to onTypeClick on this activity, which tells them apart by
		// comparing the tapped title with element zero of each title array.
		expertAdapter.setOnTypeClickListener(this);
		myAdapter = new TypeListView(activity, myTitles, width);
		myAdapter.setOnTypeClickListener(this);
		circleAdapter = new TypeListView(activity, circleTitles, width);
		circleAdapter.setOnTypeClickListener(this);

		// 设置刷新监听
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

	}

	private void initTabBar() {
		tabBar = new TabHeaderView(activity);
		tabBar.moreView.setVisibility(View.GONE);

		tabBar.tabOne.setText("专家咨询");
		tabBar.tabTwo.setText("我的咨询");
		tabBar.tabThree.setText("圈子咨询");

		tabBar.tabOne.setOnClickListener(new ExpertTabClick(this));
		tabBar.tabTwo.setOnClickListener(new MyTabClick(this));
		tabBar.tabThree.setOnClickListener(new CircleTabClick(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before initAdapters and initTabBar, because both pass activity as their
		// Context; on the first creation the field would otherwise still be null.
		activity = this;
		// initAdapters puts title on the top bar, so it is assigned first.
		title = "专家咨询";
		initAdapters(); // 初始化所有adapter
		initTabBar();
		requestList("" + pageNo, "http://203.0.113.1:8080/Service/MsgCenter/List"); // 请求列表信息

	}

	@Override
	protected void onResume() {
		super.onResume();

		// 清除本类相关的提醒
		PushNotifier.clearNotification("专家咨询");

		expertAdapter.refresh();
		circleAdapter.refresh();
		myAdapter.refresh();
	}

	@Override
	public void onTypeClick(String menuTitle) {
		// The login check runs before any title is matched, so a logged-out user reaches
		// LoginActivity from every menu.
		if (MApplication.getUsermodel() == null) {
			// 用户不曾登录，则提示用户登录
			startActivity(new Intent(activity, LoginActivity.class));
		} else {
			if (menuTitle.equals(expertTitles[0])) { // 专家咨询
				startActivity(new Intent(activity, DescribeProblemActivity.class));

			} else if (menuTitle.equals(myTitles[0])) { // 我的咨询
				// This branch and the circle branch both open MyAskListActivity and differ only in
				// the TYPE and URL extras; a title that matches none of the arrays does nothing.
				Intent intent = new Intent(activity, MyAskListActivity.class);
				intent.putExtra("TYPE", "我的咨询");
				intent.putExtra("URL", "http://203.0.113.1:8080/Service/ProQuestion/List");
				startActivity(intent);

			} else if (menuTitle.equals(circleTitles[0])) { // 圈子咨询
				Intent intent = new Intent(activity, MyAskListActivity.class);
				intent.putExtra("TYPE", "圈子咨询");
				intent.putExtra("URL", "http://203.0.113.1:8080/Service/ProQuestion/CircleList");
				startActivity(intent);
			}

		}
	}

}
