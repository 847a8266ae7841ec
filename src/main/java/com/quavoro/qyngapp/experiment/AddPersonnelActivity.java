/*
 * Editable list of people for the category given by the TYPE extra, with the type used as the
 * title and in the empty-state text. The title bar's add listener and each item edit lead to
 * FillPersonnerActivity with request code 10. Returned entries are appended or replace an existing
 * one. finish always returns the list to the caller inside a PerList.
 */
package com.quavoro.qyngapp.experiment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.adapter.PersonListAdapter;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;
import com.quavoro.qyngcom.bean.experiment.PerList;
import com.quavoro.qyngapp.ui.OnItemActionListener;
import com.quavoro.qyngapp.ui.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AddPersonnelActivity extends BaseActivity implements View.OnClickListener,OnItemActionListener {

	static AddPersonnelActivity currentActivity;
	TitleBar titleBar;
	

	ListView listView;
	TextView tipView;
	
	/**
	 * Replaced in onCreate by the incoming PerList's list.
	 */
	List<ExperienceItemPersonModel> persons = new ArrayList<ExperienceItemPersonModel>();
	PersonListAdapter adapter;
	
	String type;
	PerList perList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addpersonnel);
		currentActivity = this;
		titleBar = new TitleBar(currentActivity);

		type = getIntent().getExtras().getString("TYPE");
		perList=(PerList)getIntent().getExtras().getSerializable(PerList.getSerialversionuid());
		
		persons=perList.getHelpperlist();
		
		// The TYPE text itself becomes the title.
		titleBar.setTitle(type);
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new PersonnelBackListener(this));
		
		titleBar.setRightIcon(R.drawable.bg_add_selector);
		titleBar.setRightClickListener(new PersonnelAddListener(this));
		
		 
		initViews();

	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.list);
		tipView = (TextView) findViewById(R.id.tv_tishi);
		
		tipView.setText("还没有"+type+",赶紧添加吧!");
		
		// Hides the tip if the list starts non-empty; refreshList in onResume makes the same
		// decision again.
		if(persons.size()>0){
			tipView.setVisibility(View.GONE);
		}

	}
	
	/**
	 * The adapter is created once, with the action listener attached at that time; later calls
	 * push the list through setData and notifyDataSetChanged instead of rebinding. An empty list
	 * only changes the tip.
	 */
	private void refreshList(){
		if(persons!=null&&persons.size()>0){
			if(adapter==null){
				adapter = new PersonListAdapter(currentActivity,persons);
				listView.setAdapter(adapter);
				
				adapter.setOnItemActionListener(this);
			}else{
				adapter.setData(persons);
				adapter.notifyDataSetChanged();
			}
			
			tipView.setVisibility(View.GONE);
			
		}else{
			tipView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDeleteItem(int position, String name) {
		// The adapter's position indexes persons directly, so the removal must happen before
		// refreshList redraws.
		this.persons.remove(position);
		refreshList();
	}

	@Override
	public void onEditItem(int position, String name, String image) {
		ExperienceItemPersonModel m = persons.get(position);
		Intent in=new Intent(AddPersonnelActivity.this,FillPersonnerActivity.class);
		Bundle bundle=new Bundle();	
		//数据 
		bundle.putSerializable(ExperienceItemPersonModel.getSerialversionuid(),m);
		bundle.putString("INDEX",""+position);
		bundle.putString("TYPE",type);
		in.putExtras(bundle);
		// Request code 10 is not checked on return; only resultCode and the returned TYPE decide
		// whether the result is applied.
		startActivityForResult(in, 10);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//requestCode 请求返回的ID, resultCode 返回结果代码， data  返回带的数据 如返回的字符等等
		super.onActivityResult(requestCode, resultCode, data); 
		switch(resultCode)
		{
		case RESULT_OK :
			{
				Bundle bundle=data.getExtras();
				// Accepts a result only when TYPE is the fixed "FILLPERSONNER", not this screen's
				// type as in AddCanHuiRenYuan.
				if(bundle.getString("TYPE").equals("FILLPERSONNER")){
				 				
					ExperienceItemPersonModel m = (ExperienceItemPersonModel) bundle.getSerializable(ExperienceItemPersonModel.getSerialversionuid());
					String index = bundle.getString("INDEX");
					// "LAST" appends; a numeric index replaces that slot by remove then add, so
					// the list keeps its length.
					if(index.equals("LAST")){
						persons.add(m);
					}else{
						
						int position = Integer.parseInt(index);
						persons.remove(position);
						persons.add(position, m);
					}
					refreshList();
				}
				
			}
			break;
		}
	}
	
	@Override
	public void onClick(View arg0) {
	}
	
	@Override
	public void finish() {
		Intent in = new Intent();
		PerList m = new PerList();
		m.setHelpperlist(persons);
		in.putExtra(PerList.getSerialversionuid(),m);
		setResult(RESULT_OK,in);
		super.finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}
}
