/*
 * Runs a paged title search for experience records on the screen provided by MsgSearchActivity and
 * lists them with a RecodesAdapter. requestSearch posts the query and page with the app token.
 * ExpSearchCallback passes the response body to handleSearchResult, which merges a further page
 * into results or replaces results with a new search, then calls showResults. After its first
 * creation, the adapter is kept and given new data. Tapping a row opens ExperimentDetailActivity
 * with the record, and after the first resume every return repeats the search on the remembered
 * page.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.kit.data.json.JsonUtils;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.qyngcom.ui.experiment.RecodesAdapter;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.qyngapp.experiment.ExperimentDetailActivity;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MsgExpSearchActivity extends MsgSearchActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Set in onCreate and used as the Context for alerts, the adapter and the detail Intent.
	 */
	static MsgExpSearchActivity activity3;

	List<ExperienceModel> results = new ArrayList<ExperienceModel>();
	RecodesAdapter resultAdapter;
	/**
	 * Stays true until the first onResume has finished.
	 */
	boolean firstLoad = true;

	private void requestSearch(String request, String pageNumber) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("title", request);
		params.addBodyParameter("page", pageNumber);
		XutilHttpUtils.InfoByHttpPost(url, null, params, null,
				MApplication.getToken(), new ExpSearchCallback(this));
	}

	void handleSearchResult(String result) {
		NetBean netBean = (NetBean) JsonUtils.fromJson(result,
				new ExpTypeToken().getType());
		if (netBean.isOk()) {
			List<ExperienceModel> diseases = netBean.getDatas();
			if (loadMore) {
				// 加载更多的结果
				if ((diseases != null) && (diseases.size() > 0)) {
					mergeResults(diseases);
				} else {
					AlertHelper.show(activity3, "没有更多数据了");
					// Steps pageNumber back by one, for example from 4 to 3, because the requested
					// page had no rows; results is left unchanged.
					pageNumber--;
				}
			} else {
				// 新的搜索结果
				if ((diseases != null) && (diseases.size() > 0)) {
					tipView.setVisibility(View.GONE);
					// Only a fresh search that returns rows is saved to history.
					saveHistory();
				} else {
					tipView.setText("没有搜索到相关数据");
					tipView.setVisibility(View.VISIBLE);
				}

				// A null list becomes an empty one, so showResults and later merges always receive
				// a list.
				results = (diseases != null) ? diseases : new ArrayList<ExperienceModel>();
			}
			showResults(results);
		}
	}

	/**
	 * Each incoming record removes any earlier entry with the same id, compared as strings, and is
	 * then appended. Example: results [X1, Y2] with page [X1', Z3] gives [Y2], then [Y2, X1'],
	 * then [Y2, X1', Z3].
	 */
	private void mergeResults(List<ExperienceModel> diseases) {
		int pageCount = diseases.size();
		int oldCount = (results != null) ? results.size() : 0;

		for (int i = 0; i < pageCount; i++) {
			ExperienceModel newDisease = diseases.get(i);
			for (int j = 0; j < oldCount; j++) {
				ExperienceModel oldDisease = results.get(j);
				if ((newDisease.getId() + "").equals(oldDisease.getId() + "")) {
					// Decrementing j and oldCount keeps the scan on the element that shifted into
					// slot j and within the old entries only.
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
		// searchUrl is passed as the request argument, so it is posted as the title field.
		requestSearch(searchUrl, "" + page);
		// Records the page number just sent.
		requestedPage = page;
	}

	protected void showResults(List<ExperienceModel> diseases) {
		resultList.setVisibility(View.VISIBLE);
		if (resultAdapter == null) {
			// 如果adapter不存在，则新建
			resultAdapter = new RecodesAdapter(activity3, diseases);
			resultList.setAdapter(resultAdapter);
		} else {
			// 如果adapter已经存在，则更新数据
			resultAdapter.setData(diseases);
			resultAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity3 = this;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		super.onItemClick(arg0, arg1, arg2, arg3);
		ExperienceModel experience = (ExperienceModel) resultList
				.getItemAtPosition(arg2);
		if (experience != null) {
			Intent intent = new Intent(activity3, ExperimentDetailActivity.class);
			// The record travels under the MODEL key, which ExperimentDetailActivity must read.
			intent.putExtra("MODEL", experience);
			activity3.startActivity(intent);
		}
		// pageNumber is set from the row position even when the row holds no record, and onResume
		// re-requests that page.
		pageNumber = positionToPage(arg2);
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
