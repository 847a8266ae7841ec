/*
 * Runs a paged title search for questions on the screen provided by MsgSearchActivity and lists
 * the matches. requestSearch posts the query text and page number with the app token.
 * SearchCallback hands the response body to handleSearchResult, which either merges a further page
 * into results or replaces results with a fresh search, then calls showResults. Tapping a row
 * opens ProAskActivity with the question as a serialized extra. After the first resume, each
 * return to the screen repeats the search on the remembered page.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.kit.data.json.JsonUtils;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.qyngcom.ProAskActivity;
import com.quavoro.qyngcom.ui.ask.QuestionAdapter;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ProQuestionModel;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MsgAskSearchActivity extends MsgSearchActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Set in onCreate and used as the Context for alerts and for the result adapter.
	 */
	static MsgAskSearchActivity activity2;

	List<ProQuestionModel> results = new ArrayList<ProQuestionModel>();
	QuestionAdapter resultAdapter;
	/**
	 * Stays true until the first onResume has finished.
	 */
	boolean firstLoad = true;

	private void requestSearch(String request, String pageNumber) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("title", request);
		params.addBodyParameter("page", pageNumber);
		XutilHttpUtils.InfoByHttpPost(url, null, params, null,
				MApplication.getToken(), new SearchCallback(this));
	}

	void handleSearchResult(String result) {
		NetBean netBean = (NetBean) JsonUtils.fromJson(result,
				new ResultTypeToken().getType());
		// When isOk is false, results, the tip view and the list all stay as they were.
		if (netBean.isOk()) {
			List<ProQuestionModel> diseases = netBean.getDatas();
			if (loadMore) {
				// 加载更多的结果
				if ((diseases != null) && (diseases.size() > 0)) {
					mergeResults(diseases);
				} else {
					AlertHelper.show(activity2, "没有更多数据了");
					// Steps the inherited pageNumber back by one, for example from 3 to 2, because
					// the page just requested held no rows; results is left unchanged.
					pageNumber--;
				}
			} else {
				// 新的搜索结果
				if ((diseases != null) && (diseases.size() > 0)) {
					tipView.setVisibility(View.GONE);
					saveHistory();
				} else {
					tipView.setText("没有搜索到相关数据");
					tipView.setVisibility(View.VISIBLE);
				}

				// A fresh search replaces results outright, and a null list becomes an empty one
				// so that later merges and showResults always receive a list.
				results = (diseases != null) ? diseases
						: new ArrayList<ProQuestionModel>();
			}
			showResults(results);
		}
	}

	/**
	 * For each incoming item, any earlier entry with the same id is removed and the item is then
	 * appended; ids are compared as strings. Example: results [A1, B2] with page [B2', C3] becomes
	 * [A1], then [A1, B2'], then [A1, B2', C3].
	 */
	private void mergeResults(List<ProQuestionModel> diseases) {
		int pageCount = diseases.size();
		int oldCount = (results != null) ? results.size() : 0;

		for (int i = 0; i < pageCount; i++) {
			ProQuestionModel newDisease = diseases.get(i);
			for (int j = 0; j < oldCount; j++) {
				ProQuestionModel oldDisease = results.get(j);
				if ((newDisease.getId() + "").equals(oldDisease.getId() + "")) {
					// Decrementing j and oldCount keeps the scan on the element that shifted into
					// slot j and inside the old entries only; items appended in this call are
					// never compared, so a repeat within one page keeps both copies.
					results.remove(j--);
					oldCount--;
				}
			}
			results.add(newDisease);
		}
	}

	@Override
	protected void loadPage(int page) {
		super.loadPage(page);
		// searchUrl is passed as requestSearch's request argument, so it is posted as the title
		// field.
		requestSearch(searchUrl, "" + page);
		requestedPage = page;
	}

	protected void showResults(List<ProQuestionModel> diseases) {
		resultList.setVisibility(View.VISIBLE);
		if (resultAdapter == null) {
			// 如果adapter不存在，则新建
			resultAdapter = new QuestionAdapter(activity2, diseases, "SEARCH");
			resultList.setAdapter(resultAdapter);
		} else {
			// 如果adapter已经存在，则更新数据
			resultAdapter = new QuestionAdapter(activity2, diseases, "SEARCH");
			resultList.setAdapter(resultAdapter);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity2 = this;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		ProQuestionModel question = (ProQuestionModel) resultList
				.getItemAtPosition(arg2);

		Intent intent = new Intent(this, ProAskActivity.class);
		Bundle data = new Bundle();

		if (question != null) {
			// positionToPage turns the tapped row into a page number, and onResume later
			// re-requests that page.
			pageNumber = positionToPage(arg2);
			// The receiving screen must read the question under the same getSerialversionuid()
			// key.
			data.putSerializable(ProQuestionModel.getSerialversionuid(),
					question);
			intent.putExtras(data);
			startActivity(intent);
		}

		// The superclass handler runs for every tap, including rows with no question.
		super.onItemClick(arg0, arg1, arg2, arg3);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows onCreate and is skipped. Every later resume after a search re-runs
		// it on pageNumber.
		if (!firstLoad && searchUrl != null) {
			topBar.showProgress();
			requestSearch(searchUrl, "" + pageNumber);
		}
		firstLoad = false;
	}

}
