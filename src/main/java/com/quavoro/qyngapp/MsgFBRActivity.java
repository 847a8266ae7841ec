/*
 * Builds the resistance-feedback screen: a tab header, three one-entry type lists and a paged
 * message list fetched from the message-list endpoint. onCreate stores the instance and sets the
 * title before setupLists runs, because setupLists passes the instance to each list and puts the
 * title on the top bar. A type click first checks for a logged-in user and then opens the matching
 * screen. A list item opens FeedBackInfoActivity with its id. Each resume clears this screen's
 * push notification and refreshes the three lists.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngapp.ui.OnTypeClickListener;
import com.quavoro.qyngapp.ui.TabHeaderView;
import com.quavoro.qyngapp.ui.TypeListView;
import com.quavoro.qyngapp.utils.PushNotifier;

public class MsgFBRActivity extends BaseListActivity implements OnTypeClickListener{ 
 
	/**
	 * Set to the newest instance in onCreate and used as the Context for every view and Intent
	 * built here.
	 */
	static MsgFBRActivity activity;
	
	TabHeaderView titleBar;
	/**
	 * Each list shows the single entry of its title array, and onTypeClick tells the three lists
	 * apart by that text.
	 */
	TypeListView antiList,myList,circleList; 
	String[] antiTitles = new String[] { "抗性反馈" };
	String[] myTitles = new String[] { "我的反馈" };
	String[] circleTitles = new String[] { "圈子反馈" };	

	private void setupLists()
	{ 
		topBar.setTitle(title); 
		int headType = getHeadType(false);
		antiList=new TypeListView(activity, antiTitles, headType);
		antiList.setOnTypeClickListener(this);
	
		myList=new TypeListView(activity, myTitles, headType);
		myList.setOnTypeClickListener(this);

		circleList=new TypeListView(activity, circleTitles, headType);
		circleList.setOnTypeClickListener(this);
		
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}
	
	private void setupHeader()
	{
		titleBar=new TabHeaderView(activity);
		titleBar.moreView.setVisibility(View.GONE);
		titleBar.tabOne.setText( "抗性反馈");
		titleBar.tabTwo.setText( "我的反馈");
		titleBar.tabThree.setText("圈子反馈"); 
		// The first tab closes this screen.
		titleBar.tabOne.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(); 
			}
		});
		titleBar.tabTwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 
			}
		});
		titleBar.tabThree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		 
			}
		});
	}
	
	@Override
	protected void loadPage(int page)
	{
		super.loadPage(page);
		// Sends the page number as a string to the same endpoint that onCreate uses for the first
		// page.
		requestList(String.valueOf(page), "http://203.0.113.10:8080/Service/MsgCenter/List");	 
	}
	
	@Override
	protected void openDetail(String title,String id) {
		super.openDetail(title,id);
		Intent infoIntent = new Intent(activity, FeedBackInfoActivity.class);
		infoIntent.putExtra("ID", id);
		// The title argument is not forwarded, so the detail screen always gets this fixed
		// feedback title.
		infoIntent.putExtra("TITEL", "抗性反馈"); 
		startActivity(infoIntent);	
	} 

	@Override
	public void onTypeClick(String title) { 
		// Without a logged-in user, any type click opens the login screen and goes no further.
		if(MApplication.getUsermodel()==null)
		{
			Intent login = new Intent(activity, LoginActivity.class);		
	  	 	startActivity(login); 
			return;
		} 
		// The three title arrays hold distinct strings, so at most one branch runs, and a title
		// that matches none opens nothing.
		if (title.equals(antiTitles[0])) {
			Intent fbIntent = new Intent(activity, FeedbackResActivity.class);		
	  	 	startActivity(fbIntent); 
		}
		else if (title.equals(myTitles[0])) { 	 
				Intent resIntent = new Intent(activity, MyResListActivity.class);		
				// The two list screens get the same TYPE and differ only in their title and in the
				// endpoint passed as URL.
				resIntent.putExtra("TITEL", "我的反馈");
				resIntent.putExtra("TYPE", "抗性反馈");
				resIntent.putExtra("URL", "http://203.0.113.10:8080/Service/Resistance/MyList");
							
				startActivity(resIntent);	
		}
		else if (title.equals(circleTitles[0])) { 	 
			Intent resIntent = new Intent(activity, MyResListActivity.class);		
			resIntent.putExtra("TITEL", "圈子反馈");
			resIntent.putExtra("TYPE", "抗性反馈");
			resIntent.putExtra("URL", "http://203.0.113.10:8080/Service/Resistance/CircleList");
			startActivity(resIntent);	
		}
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		activity = this; 
		title = "抗性反馈";
		setupLists();
		setupHeader(); 
		requestList(String.valueOf(pageNo), "http://203.0.113.10:8080/Service/MsgCenter/List");	 
	}

	@Override
	protected void onResume() {
		super.onResume();  
		 
		PushNotifier.clearNotification("抗性反馈");
		// onResume always follows onCreate, so the three lists exist by the time they are
		// refreshed here.
		antiList.refresh();
		circleList.refresh();
		myList.refresh();
		
	}
}
