/*
 * Builds the experiment screen: a tab header, three one-entry type lists and a paged message list.
 * onCreate stores the instance and sets the title before setupLists, which uses both. It then
 * builds the header and requests the first page. A type click needs a logged-in user and opens
 * either NewExperimentActivity or MyExperimentActivity with a TYPE and URL. A list item opens
 * ExperimentDetailActivity with its id. Every resume clears the experiment notification and
 * refreshes the lists.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngapp.experiment.ExperimentDetailActivity;
import com.quavoro.qyngapp.experiment.NewExperimentActivity;
import com.quavoro.qyngapp.ui.OnTypeClickListener;
import com.quavoro.qyngapp.ui.TabHeaderView;
import com.quavoro.qyngapp.ui.TypeListView;
import com.quavoro.qyngapp.utils.PushNotifier;

public class MsgTrailActivity extends BaseListActivity implements OnTypeClickListener{ 
 
	/**
	 * Newest instance, set in onCreate and used as the Context for lists, header and intents.
	 */
	static MsgTrailActivity activity;
	
	TabHeaderView titleBar;
	/**
	 * onTypeClick tells these lists apart by the one title each array holds.
	 */
	TypeListView demoList,myList,circleList; 
	String[] demoTitles = new String[] { "示范实验" };
	String[] myTitles = new String[] { "我的实验" };
	String[] circleTitles = new String[] { "圈子实验" };	

	private void setupLists()
	{ 
		topBar.setTitle(title); 
		int headType = getHeadType(false);
		demoList=new TypeListView(activity, demoTitles, headType);
		demoList.setOnTypeClickListener(this);
	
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
		titleBar.tabOne.setText( "示范实验");
		titleBar.tabTwo.setText( "我的实验");
		titleBar.tabThree.setText("圈子实验"); 
		// The first tab closes the screen.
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
		// Each page number goes as a string to the same endpoint as the first request in onCreate.
		requestList(String.valueOf(page), "http://203.0.113.10:8080/Service/MsgCenter/List");	 
	}
	
	@Override
	protected void openDetail(String title,String id) {
		super.openDetail(title,id);
		// Only the id is passed; the title argument goes no further than the inherited openDetail.
		Intent experimentIntent = new Intent(activity,ExperimentDetailActivity.class);	
		experimentIntent.putExtra("ID", id);
		activity.startActivity(experimentIntent); 
	} 

	@Override
	public void onTypeClick(String title) {  
		// Logged-out users are sent to the login screen, and the click is not handled further.
		if(MApplication.getUsermodel()==null)
		{
			Intent login = new Intent(activity, LoginActivity.class);		
	  	 	startActivity(login); 
			return;
		}
		// The three titles differ, so at most one branch runs, and an unmatched title does
		// nothing.
		if (title.equals(demoTitles[0])) { 
			Intent newtIntent = new Intent(activity, NewExperimentActivity.class);		
	  	 	startActivity(newtIntent);	
		}
		else if (title.equals(myTitles[0])) { 	 
			Intent newsIntent = new Intent(activity, MyExperimentActivity.class);
			// Both list screens get a TYPE and a URL but no TITEL, and differ only in the label
			// and the endpoint.
			newsIntent.putExtra("TYPE", "我的实验");
			newsIntent.putExtra("URL", "http://203.0.113.10:8080/Service/Experience/MyList");			
			startActivity(newsIntent);	
		}
		else if (title.equals(circleTitles[0])) { 	 
			Intent newsIntent = new Intent(activity, MyExperimentActivity.class);
			newsIntent.putExtra("TYPE", "圈子实验");
			newsIntent.putExtra("URL", "http://203.0.113.10:8080/Service/Experience/CircleList");
			startActivity(newsIntent);	
		}
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		activity = this; 
		title = "示范实验";
		setupLists();
		setupHeader(); 
		requestList(String.valueOf(pageNo), "http://203.0.113.10:8080/Service/MsgCenter/List");	 
	}

	@Override
	protected void onResume() {
		super.onResume();  
		 
		PushNotifier.clearNotification("示范实验");
		// The lists were built in onCreate, which always runs before onResume, so they are
		// non-null here.
		demoList.refresh();
		circleList.refresh();
		myList.refresh();
		
	}
}
