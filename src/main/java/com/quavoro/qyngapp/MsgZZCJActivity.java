/*
 * Shows a paged message list under a three-tab header and sends taps on three TypeListView entries
 * to other screens. onCreate stores the activity in the static instance, sets the title, builds
 * the entries and the tab header, and then requests the first page. A tab click only changes title
 * and rebuilds the entries. onTypeClick sends signed-out users to login. Signed-in users go to
 * ZhongZiCaiJiActivity or to MyResListActivity, which reads the TITEL, TYPE and URL extras set
 * here.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;

import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.ZhongZiCaiJiActivity;
import com.quavoro.qyngcom.ZhongZiInfoActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.CommonMsgModel;
import com.quavoro.qyngapp.ui.TypeListView;
import com.quavoro.qyngapp.ui.OnTypeClickListener;
import com.quavoro.qyngapp.ui.TabHeaderView;
import com.quavoro.qyngapp.utils.PushNotifier;

import java.util.List;

public class MsgZZCJActivity extends BaseListActivity implements AdapterView.OnItemClickListener,OnTypeClickListener {
	/**
	 * Assigned in onCreate. Every view constructor and Intent below passes it as the Context, so
	 * none of them may run before that assignment.
	 */
	static MsgZZCJActivity instance;
	TabHeaderView titleBar;
	TypeListView seedAdapter;
	TypeListView myAdapter;
	TypeListView circleAdapter;
	
	// labels
	String[] seedLabels=new String[]{"种子采集"};
	String[] myLabels=new String[]{"我的采集"};
	String[] circleLabels=new String[]{"圈子采集"};
	
	/**
	 * Runs again on every tab click. It shows the current title, creates three new TypeListView
	 * entries of one width, and registers this activity again as the type, refresh and item
	 * listener.
	 */
	private void setupAdapters(){
		topBar.setTitle(title);
		int menuWidth = getHeadType(false);
		seedAdapter=new TypeListView(instance,seedLabels,menuWidth);
		seedAdapter.setOnTypeClickListener(this);
		
		myAdapter=new TypeListView(instance,myLabels,menuWidth);
		myAdapter.setOnTypeClickListener(this);
		
		circleAdapter=new TypeListView(instance,circleLabels,menuWidth);
		circleAdapter.setOnTypeClickListener(this);
		
		refreshView.setOnHeaderRefreshListener(this);// 设置刷新监听
		refreshView.setOnFooterRefreshListener(this);// 设置下载更多监听
		listView.setOnItemClickListener(this);
	}
	
	private void setupTitleBar() {
		titleBar = new TabHeaderView(instance);
		titleBar.moreView.setVisibility(View.GONE);
		titleBar.tabOne.setText("种子采集");
		titleBar.tabTwo.setText("我的采集");
		titleBar.tabThree.setText("圈子采集");

		// The three tab handlers differ only in the title they set before rebuilding.
		titleBar.tabOne.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				title = "种子采集";
				setupAdapters();
			}
		});
		titleBar.tabTwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				title = "我的采集";
				setupAdapters();				
			}
		});
		
		titleBar.tabThree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				title = "圈子采集";
				setupAdapters();
			}
		});

	}
	
	@Override
	protected void loadPage(int page) {
		super.loadPage(page);
		// The page arrives as an int and is sent as text, so page 2 becomes "2".
		requestList(page+"","http://203.0.113.10:8080/Service/MsgCenter/List");
	}
	
	@Override
	protected void openDetail(String title, String id) {
		super.openDetail(title, id);
		// The record id goes to the detail screen under "ID" after the base handling has run.
		Intent it=new Intent(instance,ZhongZiInfoActivity.class);
		it.putExtra("ID",id);
		startActivity(it);
	}
	
	@Override
	protected void onMessagesLoaded(boolean isFirst,List<CommonMsgModel> models) {
		super.onMessagesLoaded(isFirst,models);
	}

	@Override
	public void onTypeClick(String item) {
		// A null user model means no one is signed in, so the login screen opens and the tapped
		// entry is not carried over.
		if(MApplication.getUsermodel()==null){
			startActivity(new Intent(instance,LoginActivity.class));
			return;
		}
		
		// Only element 0 of each one-entry label array is compared. An item matching none of them
		// does nothing, and a null item would throw on equals.
		if(item.equals(seedLabels[0])){
			startActivity(new Intent(instance,ZhongZiCaiJiActivity.class));
		}else if(item.equals(myLabels[0])){
			// Both list branches send the seed label as TYPE and differ only in title and
			// endpoint. MyResListActivity reads exactly these keys, so renaming one side breaks
			// the other.
			Intent it=new Intent(instance,MyResListActivity.class);
			it.putExtra("TITEL", "我的采集");
			it.putExtra("TYPE", "种子采集");
			it.putExtra("URL", "http://203.0.113.10:8080/Service/Resistance/MyList");
			startActivity(it);
		}else if(item.equals(circleLabels[0])){
			Intent it=new Intent(instance,MyResListActivity.class);
			it.putExtra("TITEL", "圈子采集");
			it.putExtra("TYPE", "种子采集");
			it.putExtra("URL", "http://203.0.113.10:8080/Service/Resistance/CircleList");
			startActivity(it);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setupAdapters and setupTitleBar, which both use instance as the
		// Context.
		instance = this;
		title="种子采集";
		setupAdapters();
		setupTitleBar();
		// The first request uses the base class's pageNo directly rather than going through
		// loadPage.
		requestList(pageNo+"","http://203.0.113.10:8080/Service/MsgCenter/List");
	}
	
	@Override
	protected void onResume() { 
		super.onResume();
		// The Android lifecycle runs onCreate before onResume, so all three entries exist here.
		// Each is refreshed whenever the screen returns.
		PushNotifier.clearNotification("种子采集");
		seedAdapter.refresh();
		circleAdapter.refresh();
		myAdapter.refresh();
	}
	
}
