/*
 * Shows a paged list of video-center entries from the server and opens a tapped entry's detail
 * page in WebViewActivity. Paging and pull-to-refresh come from the base list activity: loadPage
 * and onResume both post a list request with a page number as text, and a row tap builds the
 * detail address from the row's data id.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.quavoro.qyngcom.WebViewActivity;
import com.quavoro.qyngcom.bean.CommonMsgModel;

public class VideoCenterActivity extends BaseListActivity implements
		OnItemClickListener {

	@Override
	protected void loadPage(int page) {
		requestList(page + "", "http://203.0.113.10:8080/Service/VideoCenter/List");
		super.loadPage(page);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = "视频中心";
		topBar.setTitle(title);
		listView.setOnItemClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CommonMsgModel model = (CommonMsgModel) listView.getItemAtPosition(position);
		// A null item yields no navigation, so a tap on a row without a model does nothing.
		if (model != null) {
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("TYPE", "CommonMsg");
			intent.putExtra("URL",
					"http://203.0.113.10:8080/Service/VideoCenter/Detail?id=" + model.getDataId());
			context.startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		// Requests pageNo again on every resume, which also runs right after onCreate.
		requestList(pageNo + "", "http://203.0.113.10:8080/Service/VideoCenter/List");
		super.onResume();
	}
}
