/*
 * Fills the base class's paged, pull-to-refresh list with activity-centre entries and opens a
 * tapped entry's detail page in WebViewActivity. loadPage and onResume both request the same list
 * endpoint, passing the page number as a string.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.qyngcom.WebViewActivity;
import com.quavoro.qyngcom.bean.CommonMsgModel;

public class ActionCenterActivity extends BaseListActivity implements
		AdapterView.OnItemClickListener {

	@Override
	protected void loadPage(int page) {
		String url = "http://203.0.113.10:8080/Service/ActivityCenter/List";
		requestList(page + "", url);
		super.loadPage(page);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		title = "活动中心";
		topBar.setTitle(title);
		listView.setOnItemClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CommonMsgModel item = (CommonMsgModel) listView
				.getItemAtPosition(position);
		// Positions without an item are ignored.
		if (item != null) {
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("TYPE", "CommonMsg");
			// The entry's data id is appended as the id query value, e.g. id 42 gives
			// "...Detail?id=42".
			intent.putExtra("URL", "http://203.0.113.10:8080/Service/ActivityCenter/Detail?id="
					+ item.getDataId());
			context.startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		String url = "http://203.0.113.10:8080/Service/ActivityCenter/List";
		// Requests the current page again each time the screen comes back to the foreground, so
		// the list is reloaded after a detail page closes.
		requestList(pageNo + "", url);
		super.onResume();
	}
}
