package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.qyngapp.bean.CommonMsgModel;

public class ActionCenterActivity extends BaseListActivity implements
		AdapterView.OnItemClickListener {

	@Override
	protected void loadPage(int page) {
		String url = "http://203.0.113.10:8080/Service/ActivityCenter/List";
		loadList(page + "", url);
		super.loadPage(page);
	}

	@Override
	public void onSearch(String keyword) {
		super.onSearch(keyword);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleBar.setTitle("活动中心");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CommonMsgModel item = (CommonMsgModel) listView
				.getItemAtPosition(position);
		if (item != null) {
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("TYPE", "CommonMsg");
			intent.putExtra("URL", "http://203.0.113.10:8080/Service/ActivityCenter/Detail?id="
					+ item.getDataId());
			context.startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		String url = "http://203.0.113.10:8080/Service/ActivityCenter/List";
		loadList(page + "", url);
		super.onResume();
	}
}
