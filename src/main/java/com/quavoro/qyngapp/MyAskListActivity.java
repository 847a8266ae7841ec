/*
 * Lists the user's questions, one page at a time, from an endpoint given in the launching Intent.
 * The base class calls onLoadPage for refresh and load-more. Each page is posted with the session
 * token, parsed with fastjson and merged into the shared questions list, which is then bound to
 * the ListView again. Tapping a row opens that question by id, and the right title-bar icon starts
 * adding a new question.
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
import com.quavoro.qyngcom.ProAskActivity;
import com.quavoro.qyngcom.ui.ask.QuestionAdapter;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngapp.bean.ProAskListModel;
import com.quavoro.qyngcom.bean.ProQuestionModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.uiview.PullToRefreshView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyAskListActivity extends BaseActivity2 implements
		AdapterView.OnItemClickListener {
	static MyAskListActivity instance;
	TitleBar titleBar;
	ListView listView;
	QuestionAdapter adapter;
	String type;
	String url;

	PullToRefreshView refreshView = null;
	List<ProQuestionModel> questions = new ArrayList<ProQuestionModel>();
	int page = 1;

	/**
	 * The launching Intent must carry extras, because getExtras() returns null otherwise and the
	 * getString calls would throw. TYPE becomes the title and URL the endpoint for every page.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getExtras().getString("TYPE");
			url = intent.getExtras().getString("URL");
		}
	}

	/**
	 * The base paging passes an int index, which is forwarded as text, so 3 becomes "3". The
	 * endpoint is the one read from the Intent.
	 */
	@Override
	protected void onLoadPage(int currIndex) {
		super.onLoadPage(currIndex);
		loadPage(currIndex + "", url);
	}

	/**
	 * A null parse result or any code other than "1" leaves the list and adapter untouched. On
	 * success, page "1" and then page "2" with 10 rows each leave 20 questions.
	 */
	public void loadPage(String currIndex, final String url) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("page", currIndex);

		XutilHttpUtils.InfoByHttpPost(url, null, params,
				null, MApplication.getToken(), new RequestResult() {
					@Override
					public void getResult(String result) {
						ProAskListModel model = JSON.parseObject(result,
								ProAskListModel.class);
						if (model != null && "1".equals(model.getCode())) {
							List<ProQuestionModel> rows = model.getRows();
							// Page 1 replaces the shown list; each later page's rows are appended.
							if ("1".equals(currIndex)) {
								questions.clear();
							}
							// A success with no rows still redraws the list, which is then empty
							// if it was page "1".
							if (rows != null) {
								questions.addAll(rows);
							}
							showQuestions(questions);
						}
					}
				});
	}

	// 初始化列表
	protected void showQuestions(List<ProQuestionModel> questions) {
		// Both branches build a new "SEARCH" adapter over the same questions list and attach it,
		// so every successful load binds the ListView again.
		if (adapter == null) {
			adapter = new QuestionAdapter(instance, questions, "SEARCH");
			listView.setAdapter(adapter);
		} else {
			adapter = new QuestionAdapter(instance, questions, "SEARCH");
			listView.setAdapter(adapter);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		// Must run before setTitle(type) further down, otherwise the title would be null.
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
				Intent it = new Intent(instance, DescribeProblemActivity.class);
				it.putExtra("ADD", "ADD");// 添加一个问题的标识
				startActivity(it);
			}
		});
		titleBar.setTitle(type);

		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		refreshView.setOnHeaderRefreshListener(this);// 设置刷新监听
		refreshView.setOnFooterRefreshListener(this);// 设置下载更多监听
		listView = (ListView) findViewById(R.id.list_feedback);

		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
		titleBar.showProgress();
		// The first load uses the base class's currentPage. The list is cleared before adding rows
		// only when that value is 1.
		loadPage(currentPage + "", url);// 载入问题
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each row is a ProQuestionModel, and its id goes to ProAskActivity under "ID".
		ProQuestionModel model = (ProQuestionModel) listView
				.getItemAtPosition(position);
		Intent it = new Intent(this, ProAskActivity.class);
		it.putExtra("ID", model.getId());
		startActivity(it);
	}
}
