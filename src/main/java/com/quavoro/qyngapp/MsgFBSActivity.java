/*
 * Builds the resistance-survey screen, which is laid out like the feedback screen: a tab header,
 * three one-entry type lists and a paged message list. onCreate stores the instance and sets the
 * title before setupLists, which needs both. A type click opens the login screen when no user is
 * logged in. Otherwise the first entry opens FeedbackSurveyActivity and the other two open
 * MyResListActivity with survey extras. Every resume clears the survey notification and refreshes
 * the lists.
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

public class MsgFBSActivity extends BaseListActivity implements OnTypeClickListener{ 
 
	/**
	 * Holds the newest instance. It is assigned in onCreate before any view or Intent uses it as a
	 * Context.
	 */
	static MsgFBSActivity activity;
	
	TabHeaderView titleBar;
	/**
	 * onTypeClick matches the text of the clicked entry against these single-entry title arrays.
	 */
	TypeListView antiList,myList,circleList; 
	String[] antiTitles = new String[] { "抗性调查" };
	String[] myTitles = new String[] { "我的调查" };
	String[] circleTitles = new String[] { "圈子调查" };
	
	private void setupLists()
	{ 
		topBar.setTitle(title); 
		int headType = this.getHeadType(false);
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
		titleBar.tabOne.setText( "抗性调查");
		titleBar.tabTwo.setText( "我的调查");
		titleBar.tabThree.setText("圈子调查"); 
		// The first tab finishes the activity.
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
		// Every page, including the first one requested in onCreate, goes to the same message-list
		// endpoint.
		requestList(String.valueOf(page), "http://203.0.113.10:8080/Service/MsgCenter/List");	 
	}
	
	@Override
	protected void openDetail(String title,String id) {
		super.openDetail(title,id);
		Intent infoIntent = new Intent(activity, FeedBackInfoActivity.class);
		infoIntent.putExtra("ID", id);
		// The detail screen always receives the fixed survey title, whatever title was passed in.
		infoIntent.putExtra("TITEL", "抗性调查"); 
		startActivity(infoIntent);	
	} 

	@Override
	public void onTypeClick(String title) {  
		// This login check runs before any title match, so logged-out users reach only the login
		// screen.
		if(MApplication.getUsermodel()==null)
		{
			Intent login = new Intent(activity, LoginActivity.class);		
	  	 	startActivity(login); 
			return;
		}
		// Only one branch can match, because each title array holds a different string.
		if (title.equals(antiTitles[0])) { 
			Intent sueyIntent = new Intent(activity, FeedbackSurveyActivity.class);		
	  	 	startActivity(sueyIntent);	
		}
		else if (title.equals(myTitles[0])) { 	 
			Intent resIntent = new Intent(activity, MyResListActivity.class);		
			resIntent.putExtra("TITEL", "我的调查");
			// TYPE stays the survey string for both list screens, while TITEL and URL pick the
			// personal or circle list.
			resIntent.putExtra("TYPE", "抗性调查");
			resIntent.putExtra("URL", "http://203.0.113.10:8080/Service/Resistance/MyList");			
			startActivity(resIntent);	
		}
		else if (title.equals(circleTitles[0])) { 	 
			Intent resIntent = new Intent(activity, MyResListActivity.class);		
			resIntent.putExtra("TITEL", "圈子调查");
			resIntent.putExtra("TYPE", "抗性调查");
			resIntent.putExtra("URL", "http://203.0.113.10:8080/Service/Resistance/CircleList");
			startActivity(resIntent);	
		}
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		activity = this; 
		title = "抗性调查";
		setupLists();
		setupHeader(); 
		requestList(String.valueOf(pageNo), "http://203.0.113.10:8080/Service/MsgCenter/List");	 
	}

	@Override
	protected void onResume() {
		super.onResume(); 
		PushNotifier.clearNotification("抗性调查");
		// These refreshes run on every return to the screen, including the first resume after
		// onCreate.
		antiList.refresh();
		circleList.refresh();
		myList.refresh();
	}
}
