/*
 * Builds the news-center screen: a tab header, three type lists and a paged message list. Row
 * clicks open AppWebViewActiviry with the item id. onCreate registers the refresh listeners,
 * stores the instance, sets the title and builds lists and header. It then shows progress and
 * requests the first page. A type click opens the login screen when no user is logged in, and
 * otherwise matches the clicked title against newsTitles. Resuming clears only the news
 * notification.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.quavoro.qyngcom.AppWebViewActiviry;
import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngapp.ui.OnTypeClickListener;
import com.quavoro.qyngapp.ui.TabHeaderView;
import com.quavoro.qyngapp.ui.TypeListView;
import com.quavoro.qyngapp.utils.PushNotifier;

public class MsgNewsActivity extends BaseListActivity implements OnTypeClickListener{ 
 
	/**
	 * Newest instance, assigned in onCreate and used as the Context for views and intents.
	 */
	static MsgNewsActivity activity;
	
	TabHeaderView titleBar;
	TypeListView newsList,myNewsList,circleNewsList; 
	/**
	 * All three arrays hold the same three titles, so onTypeClick compares only against newsTitles
	 * and reaches the same branch whichever list was tapped.
	 */
	String[] newsTitles = new String[] { "常见问题" ,"认证流程","抗联章程"};
	String[] myNewsTitles = new String[] { "常见问题" ,"认证流程","抗联章程"};
	String[] circleNewsTitles = new String[] { "常见问题" ,"认证流程","抗联章程"};
	
	private void setupLists()
	{ 
		topBar.setTitle(title); 
		int headType = this.getHeadType(false);
		newsList=new TypeListView(activity, newsTitles, headType);
		newsList.setOnTypeClickListener(this);
	
		myNewsList=new TypeListView(activity, myNewsTitles, headType);
		myNewsList.setOnTypeClickListener(this);

		circleNewsList=new TypeListView(activity, circleNewsTitles, headType);
		circleNewsList.setOnTypeClickListener(this);
		// The activity also handles row clicks on the inherited list view.
		listView.setOnItemClickListener(this);
	}
	
	private void setupHeader()
	{
		titleBar=new TabHeaderView(activity);
		titleBar.moreView.setVisibility(View.GONE);
		titleBar.tabOne.setText( "新闻中心");
		titleBar.tabTwo.setText("圈子新闻");
		titleBar.tabThree.setText( "我的新闻");
		 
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
		requestList(String.valueOf(page), "http://203.0.113.10:8080/Service/MsgCenter/List");	 
	}
	
	@Override
	protected void openDetail(String title,String id) {
		super.openDetail(title,id);
		// Redraws the list rows after the inherited openDetail runs and before the web view
		// starts.
		adapter.notifyDataSetChanged();
		 
		Intent webIntent = new Intent(activity, AppWebViewActiviry.class);
		webIntent.putExtra("ID", id);
		// The web view gets the item id and a NEWS type, not a title.
		webIntent.putExtra("TYPE", "NEWS"); 
		startActivity(webIntent);			
	} 

	@Override
	public void onTypeClick(String title) {
		// A missing user model sends the click to the login screen and ends the method.
		if(MApplication.getUsermodel()==null)
		{
			Intent login = new Intent(activity, LoginActivity.class);		
	  	 	startActivity(login); 
			return;
		}
		if (title.equals(newsTitles[0])) { 
		}
		else if (title.equals(newsTitles[1])) { 	 
			
		}
		else if (title.equals(newsTitles[2])) { 	 
			
		}
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// The refresh listeners are registered here, not in setupLists, and need only the
		// inherited refreshView.
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		activity = this; 
		title = "新闻中心";
		setupLists();
		setupHeader(); 
		// Shows the top bar's progress indicator while the first page loads.
		topBar.showProgress();
		requestList(String.valueOf(pageNo), "http://203.0.113.10:8080/Service/MsgCenter/List");	 
	}

	@Override
	protected void onResume() {
		super.onResume();  
		 
		// Unlike the sibling screens, this screen does not refresh its type lists on resume.
		PushNotifier.clearNotification("新闻中心");
	}
}
