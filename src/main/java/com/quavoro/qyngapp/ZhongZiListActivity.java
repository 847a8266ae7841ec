/*
 * Lists seed-collection records by merging drafts stored on the device with records loaded page by
 * page from the server. onResume requests page 1, reloads the local drafts into dataList and shows
 * them at once. Each later showList call merges them in front of the newly loaded records. Tapping
 * a record opens the editor or the detail view, passing the record as a serialized extra.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavoro.qyngapp.adapter.ResistanceAdapter;
import com.quavoro.qyngapp.bean.ResistanceModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.AppConfig;
import com.quavoro.uihelper.uiview.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class ZhongZiListActivity extends BaseActivity2 implements
		AdapterView.OnItemClickListener {
	/**
	 * Set in onCreate and then used as the Context for the title-bar listeners, the adapter and
	 * every Intent.
	 */
	static ZhongZiListActivity instance;

	ListView listView;
	ResistanceAdapter adapter;

	@Override
	protected void loadPage(int page) {

		requestData(page + "","http://203.0.113.10:8080/Service/Resistance/List");
		super.loadPage(page);
	}

	// shows the locally stored records first, followed by the loaded ones
	@Override
	protected void showList(List<ResistanceModel> dataList2) {

		// The list is rebuilt on every call and a null part is skipped, so showList(null) shows
		// only the local drafts.
		List<ResistanceModel> list=new ArrayList<ResistanceModel>();
		if(dataList!=null)
		list.addAll(dataList);

		if(dataList2!=null)
		list.addAll(dataList2);

		// The adapter is created on the first call only; later calls swap its data and refresh the
		// same ListView.
		if (adapter == null) {
			adapter = new ResistanceAdapter(instance, list);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}
		super.showList(dataList2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_feedback);
		instance = this;
		this.titleBar = new TitleBar(instance);
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new ListBackListener(instance));
		titleBar.setTitle("种子采集");
		titleBar.setRightImage(R.drawable.bg_add_selector);
		titleBar.setRightClickListener(new ListAddListener(instance));

		listView = (ListView) findViewById(R.id.list_feedback);
		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);

		listView.setOnItemClickListener(this);
		type="种子采集";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		ResistanceModel model = (ResistanceModel) listView
				.getItemAtPosition(position);
		if (model != null) {

			Intent intent;

			// Appending "" turns a null status into "null", which fails the draft check and so
			// opens the detail view.
			String status = model.getStatus() + "";

			// records not yet submitted open in the editor, others in the detail view
			if (status.equals("未提交")) {
				intent = new Intent(instance, ZhongZiCaiJiActivity.class);
			} else {
				intent = new Intent(instance, ZhongZiInfoActivity.class);
			}

			Bundle bundle = new Bundle();
			// The editor and the detail view both read the record back under this same key.
			bundle.putSerializable(ResistanceModel.getSerialversionuid(), model);
			intent.putExtras(bundle);
			instance.startActivity(intent);

		}
	}

	@Override
	protected void onResume() {
		titleBar.showLoading();
		requestData("1", "http://203.0.113.10:8080/Service/Resistance/List");
		dataList=loadLocal(AppConfig.DB_NAME);
		// Shows the local drafts before the server reply arrives.
		showList((List) null);
		super.onResume();
	}

}
