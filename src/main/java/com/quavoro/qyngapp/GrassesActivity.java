/*
 * Lists the weeds of one crop type with pull-to-refresh paging. The type id and title come in the
 * "ID" and "TITEL" extras. Each request posts token, typeId and page to the weed list service,
 * with the reply going to a WeedListCallback given this activity. loadPage, an override of the
 * base list hook, forwards its page number to the same request after the base version runs.
 * onResume asks for page 1 each time the screen shows.
 */
package com.quavoro.qyngapp;

import android.os.Bundle;
import android.widget.ListView;

import com.quavoro.qyngapp.adapter.WeedListAdapter;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.WeedStrategyModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.uiview.PullToRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class GrassesActivity extends  BaseListActivity2 {

	static GrassesActivity instance;
	TitleBar titleBar;


	ListView listView;
	WeedListAdapter adapter;
	
	PullToRefreshView pullRefreshView = null;
	List<WeedStrategyModel> weedList = new ArrayList<WeedStrategyModel>();
	
	String typeId = "";
	
	/**
	 * The first call creates the adapter and attaches it. Later calls reuse it, replace its data
	 * and notify, so the ListView keeps the same adapter.
	 */
	final void showList(List<WeedStrategyModel> weedList) {
		if(adapter == null) {
			adapter = new WeedListAdapter(instance, weedList);
			listView.setAdapter(adapter);
			
		} else {
			adapter.setData(weedList);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void loadPage(int page) {
		super.loadPage(page);
		// The page number is sent as text, e.g. 2 becomes "2".
		loadWeedList(page+"", typeId);
	}
	
	protected void loadWeedList(String page, String typeId) {
		RequestParams params = new RequestParams();	
		params.addBodyParameter("token", MApplication.getToken());
		params.addBodyParameter("typeId", typeId);
		params.addBodyParameter("page", page);
		// A new HttpUtils per request. The answer arrives later, in WeedListCallback, not in this
		// method.
		HttpUtils httpUtils = new HttpUtils();
		
		httpUtils.send(HttpMethod.POST, "http://203.0.113.1:8080/Service/Weed/List", params, 
				new WeedListCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grasses);
		instance = this;
		
		titleBar = new TitleBar(instance);
		titleBar.setTitle("常见杂草及防治策略");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new GrassesBackListener(this));
		
		listView = (ListView)findViewById(R.id.list_grass);
		listView.setOnItemClickListener(new GrassItemClickListener(this));
		
		pullRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
		
		// typeId must be set here because onResume, which runs after onCreate, sends it. A missing
		// title shows as "null", since it is joined with "".
		Bundle bundle = GrassesActivity.this.getIntent().getExtras();
		typeId = bundle.getString("ID");
		String titel = bundle.getString("TITEL");
		titleBar.setTitle(titel + "");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every return to the screen, so coming back always reloads page 1.
		loadWeedList("1", typeId);
	}

}
