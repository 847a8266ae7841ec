/*
 * Shows a paged, pull-to-refresh list of collected questions fetched from a collect endpoint and
 * opens a tapped one in ProAskActivity by id. A head refresh, run on every resume and on refresh
 * requests, resets to page 1 and replaces the list, while loadMore raises the page and appends.
 * Both paths go through getDataPro, whose asynchronous callback hands ok replies to
 * showQuestionPage. The page and isAdd fields are the shared state that tells that callback
 * whether to append or replace and which page to roll back. The same list instance backs the
 * adapter, so rows change only by mutating it and then notifying.
 */
package com.quavoro.qyngcom.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.ProAskActivity;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.ui.ask.QuestionAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.RootFragment;
import com.quavoro.qyngcom.bean.ProQuestionModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.uihelper.window.Alert;
import com.quavoro.kit.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CollectAskFragment extends RootFragment implements mListView.OnLoadListener {
	mListView list_collect;
	List<ProQuestionModel> prolist = new ArrayList<ProQuestionModel>();
	QuestionAdapter questionadapter;
	/**
	 * True while the latest request is a load-more, so its result is appended and a failure rolls
	 * page back; false for a refresh.
	 */
	boolean isAdd = false;
	/**
	 * Last requested page, counting from 1; after two load-mores it is 3, and a failed third page
	 * sets it back to 2.
	 */
	int page = 1;
	
	public CollectAskFragment() {
		super();
	}

	@Override
	protected int initViewLayoutId() {
		return R.layout.fragment_collect;
	}

	@Override
	protected void initView() {
		list_collect = (mListView) findViewById(R.id.list_collect);
		list_collect.setOnLoadListener(this);
		supportNetErrorView();
		initPro();
		super.initView();

	}

	@Override
	public void onResume() {
		super.onResume();
		list_collect.setHeadRrefresh();
		HeadRefresh();
	}
	
	
	private void getDataPro(int page) {
		RequestParams params = HttpManagerS.params();
		params.addQueryStringParameter("page", page + "");// 当前页

		HttpManagerS http = new HttpManagerS.Builder().build();
		http.send(API.CollectController.mt_ProQuestionList, params, new RequestCallBack<NetBean<ProQuestionModel,ProQuestionModel>>(){
			@Override
			public void onSuccess (NetBean<ProQuestionModel,ProQuestionModel> responseT){
				// A non-ok reply during load-more undoes the increment, so the next loadMore asks
				// for the same page again.
				if (responseT.isOk()){
					showQuestionPage(responseT);
				} else if (isAdd) {
					CollectAskFragment.this.page--;
				}
			}
			@Override
			public void onFailure(Exception e, String strMsg) {
				super.onFailure(e, strMsg);
				if (isAdd) {
					CollectAskFragment.this.page--;
				}
			}
			@Override
			public void onFinished() {
				super.onFinished();
				// Both indicators are ended whichever one started, after success and after failure
				// alike.
				list_collect.HeadRrefreshEnd();
				list_collect.FootRrefreshEnd();
			}
		});
	}

	private void showQuestionPage(
			NetBean<ProQuestionModel, ProQuestionModel> responseT) {
		if (responseT.isOk()) {
			List<ProQuestionModel> list = responseT.getDatas();
			if (isAdd) {
				if (list != null && list.size() > 0) {
					prolist.addAll(list);
					questionadapter.notifyDataSetChanged();
				} else {
					// An empty appended page marks the end: the counter returns to the last page
					// that had rows and further load-more is switched off.
					page--;
					Alert.ShowInfo(ac, "没有更多数据了");
					list_collect.setHasLoadMore(false);
				}
			} else {
				// Refresh clears first, so an empty reply leaves an empty list and shows the
				// no-data view.
				prolist.clear();
				if (list != null && list.size() > 0) {
					prolist.addAll(list);
				}
				questionadapter.notifyDataSetChanged();
			}
		} else {
			Alert.ShowInfo(ac, responseT.getInfo());
		}

		// The empty view follows the whole list, not this page: hidden while any row is held,
		// no-data when none.
		if (prolist.size() > 0) {
			showEmptyView(EmptyLayout.HIDE);
		} else {
			showEmptyView(EmptyLayout.NO_DATA);
		}

	}
	
	private void initPro() {
		// The adapter receives prolist itself, so the addAll and clear calls here become visible
		// once notifyDataSetChanged runs.
		questionadapter = new QuestionAdapter(ac, prolist,"SEARCH");
		list_collect.setAdapter(questionadapter);
		list_collect.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (questionadapter != null) {
					ProQuestionModel modle = questionadapter
							.getItem(position);
					modle.setIsCollect(1);
					if (modle != null) {
						Intent intent = new Intent(ac, ProAskActivity.class);
						intent.putExtra("ID", modle.getId());
						startActivity(intent);
					}
				}
			}
		});

	}


	@Override
	public void onRefreshData() {
		super.onRefreshData();

		HeadRefresh();
	}

	@Override
	public void HeadRefresh() {
		this.isAdd = false;
		// isAdd is reset before the request starts, so the callback replaces the list rather than
		// appending to it.
		this.page = 1;
		getDataPro(page);
	}

	@Override
	public void loadMore() {
		this.isAdd = true;
		page++;
		getDataPro(page);

	}

	@Override
	public void onScroll(int scrollY) {

	}

}
