/*
 * Lists collection records from an endpoint given in the launching Intent, using the base class
 * for paging, loading and refresh callbacks. readIntent takes the title, type and endpoint from
 * the TITEL, TYPE and URL keys that MsgZZCJActivity sends. Loaded records reach showList, which
 * binds or updates the adapter. A tap opens a detail screen chosen by the record's type.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavoro.qyngcom.ZhongZiInfoActivity;
import com.quavoro.qyngcom.adapter.FeedBackAdapter;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.uiview.PullToRefreshView;

import java.util.List;

public class MyResListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener
{
	static MyResListActivity instance;
	ListView listView;
	FeedBackAdapter adapter;
	String url,title;
	
	
	/**
	 * The launching Intent must carry extras. url is used for every page and is also passed to the
	 * search screen.
	 */
	private void readIntent() {
		Intent intent=getIntent();
		if(intent!=null){
			title=intent.getExtras().getString("TITEL");
			type=intent.getExtras().getString("TYPE");
			url=intent.getExtras().getString("URL");
		}
	}
	
	/**
	 * The request starts before the base class's onLoadPage runs.
	 */
	@Override
	protected void onLoadPage(int currIndex) {
		loadPage(currIndex+"",url);
		super.onLoadPage(currIndex);
	}
	//初始化列表
	@Override
	protected void showList(List<ResistanceModel> models){
		
		// The first list creates the adapter, and later lists replace its data in place. The base
		// showList runs after either branch.
		if(adapter==null){
			adapter=new FeedBackAdapter(instance,models);
			listView.setAdapter(adapter);
		}else{
			
			adapter.setList(models);
			adapter.notifyDataSetChanged();
		}
		
		super.showList(models);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);	
		readIntent();
		
		instance=this;
		titleBar=new TitleBar(instance);
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}	
		});
		titleBar.setRightIcon(R.drawable.search_selector);
		titleBar.setRightClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// 转到搜索页面
				Intent it=new Intent(instance,SearchActivity.class);
				// The search screen gets a fixed TYPE but the same endpoint as this list.
				it.putExtra("TYPE","种子采集");
				it.putExtra("URL",url);
				startActivity(it);
			}	
		});
		
		titleBar.setTitle(title);
		refreshView=(PullToRefreshView)findViewById(R.id.pullToRefreshView);
		refreshView.setOnHeaderRefreshListener(this);//设置刷新监听
		refreshView.setOnFooterRefreshListener(this);//设置下载更多监听
		listView=(ListView)findViewById(R.id.list_feedback);
		
		listView.setOnItemClickListener(this);
		
		titleBar.showProgress();
		loadPage(currentPage+"",url);
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		ResistanceModel model=(ResistanceModel)listView.getItemAtPosition(position);
		if(model!=null){
			String type=model.getType();
			Intent intent=null;
			// A record whose type equals the seed label opens ZhongZiInfoActivity, and any other
			// type opens FeedBackInfoActivity titled with that type. A record with a null type
			// would throw here.
			if(type.equals("种子采集")){
				intent=new Intent(instance,ZhongZiInfoActivity.class);
			}else{
				intent=new Intent(instance,FeedBackInfoActivity.class);
				intent.putExtra("TITEL", type);
			}
			Bundle bundle = new Bundle();
			// The model is stored under the string that ResistanceModel.getSerialversionuid()
			// returns, so the receiving screen must read it with the same key.
			bundle.putSerializable(ResistanceModel.getSerialversionuid(),model);// 传递实例
			intent.putExtras(bundle);
			instance.startActivity(intent);
		}
		
		
	}

}
