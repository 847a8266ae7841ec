/*
 * Read-only attendee list. It takes a PerList from the intent extras, publishes its helper list in
 * the static helperList and, on every onResume, binds it to a fresh HelperListAdapter. It then
 * shows the entry count, or the empty-state tip when there are no entries. There is no add, edit
 * or delete path.
 */
package com.quavoro.qyngapp.experiment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.adapter.HelperListAdapter;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;
import com.quavoro.qyngcom.bean.experiment.PerList;
import com.quavoro.qyngapp.ui.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AddCanHuiRenDetailYuan extends BaseActivity{
	
	static AddCanHuiRenDetailYuan currentActivity;
	TitleBar titleBar;
	
	String type;
	PerList perList;
	
	TextView numberView=null;
	ListView listView=null;
	
	/**
	 * Public static, so it outlives this activity and is replaced on every onCreate; the initial
	 * empty list is discarded as soon as the extras are read.
	 */
	public static List<ExperienceItemPersonModel> helperList=new ArrayList<ExperienceItemPersonModel>();
	HelperListAdapter adapter;
	TextView tipView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_canhuilist);
		
		currentActivity = this;
		
		titleBar = new TitleBar(currentActivity);
		
		type = getIntent().getExtras().getString("TYPE");
		// The key is the string from PerList.getSerialversionuid(); the sender must store the list
		// under that same key.
		perList=(PerList)getIntent().getExtras().getSerializable(PerList.getSerialversionuid());
		
		helperList=perList.getHelpperlist();
		
		titleBar.setTitle("参会名单");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new CanHuiListBackListener(this));
		
		initViews();
		initData();
	}
	
	private void initViews() {
		numberView=(TextView) findViewById(R.id.tv_num);
		listView=(ListView)findViewById(R.id.lv_otherpharmacy);
		tipView = (TextView) findViewById(R.id.tv_tishi);
	}
	private void initData(){

	}
	
	/**
	 * For example, three entries give a new adapter, a hidden tip and the count text "3" followed
	 * by the unit character. An empty or null list leaves the list view's adapter untouched, shows
	 * the tip and displays 0.
	 */
	private void refreshList(){
		int number=0;
		if(helperList!=null&&helperList.size()>0){
			adapter=new HelperListAdapter(currentActivity,helperList);
			listView.setAdapter(adapter);
			number=helperList.size();
			tipView.setVisibility(View.GONE);
		}else{
			tipView.setVisibility(View.VISIBLE);
		}
		numberView.setText(number+"人");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Running this in onResume refreshes the list both after onCreate and whenever the screen
		// comes back to the foreground.
		refreshList();
	}
	
}
