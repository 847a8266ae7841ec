/*
 * Lists the user's experiment records from an endpoint given in the launching Intent. Paging goes
 * through the base class, and each response is merged into one list by id. Nothing loads in
 * onCreate; onResume reloads the page in currentPage each time the screen shows, covering first
 * display and returns from the detail or new-record screens. Tapping a row opens its detail with
 * the whole model and records which page the row came from, so the reload on return fetches that
 * page.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.quavoro.kit.net.RequestResult;
import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.qyngcom.ui.experiment.RecodesAdapter;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngapp.bean.ExperienceListModel;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.qyngapp.experiment.ExperimentDetailActivity;
import com.quavoro.qyngapp.experiment.NewExperimentActivity;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.uiview.PullToRefreshView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyExperimentActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	static MyExperimentActivity instance;
	TitleBar titleBar;
	ListView listView;
	RecodesAdapter adapter;
	String type;
	String url;

	PullToRefreshView refreshView = null;
	List<ExperienceModel> experiences = new ArrayList<ExperienceModel>();
	int page = 1;

	/**
	 * The launching Intent must carry extras. TYPE becomes the title and URL the endpoint.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getExtras().getString("TYPE");
			url = intent.getExtras().getString("URL");
		}
	}

	/**
	 * Records the requested index in page after the request starts; the response arrives later
	 * through the callback.
	 */
	@Override
	protected void onLoadPage(int currIndex) {
		super.onLoadPage(currIndex);
		loadPage(currIndex + "", url);
		this.page = currIndex;
	}

	/**
	 * Every request also sends a fixed experienceType filter. Only a parsed result with code "1"
	 * changes the list, and any other result is ignored.
	 */
	public void loadPage(String currIndex, final String url) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("page", currIndex);
		params.addBodyParameter("experienceType", "实验记录");

		XutilHttpUtils.InfoByHttpPost(url, null, params,
				null, MApplication.getToken(), new RequestResult() {
					@Override
					public void getResult(String result) {
						ExperienceListModel mode = JSON.parseObject(result,
								ExperienceListModel.class);
						if (mode != null && "1".equals(mode.getCode())) {
							List<ExperienceModel> rows = mode.getRows();
							mergeExperiences(rows);
							showExperiences(experiences);
						}
					}
				});
	}

	// 按id合并新数据，已存在的条目被替换并移到末尾
	private void mergeExperiences(List<ExperienceModel> rows) {

		// experiencesSize counts only the entries present before this call and shrinks with each
		// removal. Rows appended during the same call are never scanned, so two rows sharing an id
		// in one response are both kept.
		int experiencesSize = experiences != null ? experiences.size() : 0;
		int rowsSize = rows != null ? rows.size() : 0;

		for (int i = 0; i < rowsSize; i++) {
			ExperienceModel rowsModel = rows.get(i);
			for (int j = 0; j < experiencesSize; j++) {
				ExperienceModel oldModel = experiences.get(j);
				// Ids are compared by their String.valueOf text.
				if (String.valueOf(rowsModel.getId()).equals(String.valueOf(oldModel.getId()))) {
					// j-- checks the slot again after the removal shifts the next entry into it.
					// For example, [A1,B2,C3] merged with [B2',D4] gives [A1,C3,B2',D4].
					experiences.remove(j--);
					experiencesSize--;
				}
			}
			// Old entries with this id are gone, so the row is appended once at the end.
			experiences.add(rowsModel);
		}

	}

	// 初始化列表
	protected void showExperiences(List<ExperienceModel> experiences) {
		// The first successful load creates the adapter. Later loads give it the same list and
		// notify it instead of attaching a new adapter.
		if (adapter == null) {
			adapter = new RecodesAdapter(instance, experiences);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(experiences);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		readIntent();

		instance = this;
		titleBar = new TitleBar(instance);
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setRightIcon(R.drawable.search_selector);
		titleBar.setRightClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// On return from the new-record screen, onResume reloads the current page.
				Intent it = new Intent(instance, NewExperimentActivity.class);
				startActivity(it);
			}
		});
		titleBar.setTitle(type);

		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		refreshView.setOnHeaderRefreshListener(this);// 设置刷新监听
		refreshView.setOnFooterRefreshListener(this);// 设置下载更多监听
		listView = (ListView) findViewById(R.id.list_feedback);

		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ExperienceModel entity = (ExperienceModel) listView
				.getItemAtPosition(position);
		if (entity != null) {
			Intent intent = new Intent(instance,
					ExperimentDetailActivity.class);
			// The whole model travels as the "MODEL" extra, not just its id.
			intent.putExtra("MODEL", entity);
			instance.startActivity(intent);
		}
		// Runs even when no item was found. onResume then reloads the page this position belongs
		// to.
		currentPage = getPageOfPosition(position);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is the only place loading starts, including the first display after onCreate.
		titleBar.showProgress();
		loadPage(currentPage + "", url);// 载入模型
	}

}
