/*
 * Shows collected weed strategy items in a paged list with pull-to-refresh, and opens a tapped
 * item in the web view screen with type EXPERIMENT, its id, and the getChName value under
 * WEEDNAME. HeadRefresh, run on each resume and on each refresh request, sets page to 1 and
 * replaces weedlist; loadMore increments page and appends. getData passes every successful reply
 * to showWeedPage. That method reads isAdd to pick append or replace and rolls the counter back
 * when a load-more returns nothing or an error.
 */
package com.quavoro.qyngcom.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.AppWebViewActiviry;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.GrassAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.RootFragment;
import com.quavoro.qyngcom.bean.WeedStrategyModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.uihelper.window.Alert;
import com.quavoro.kit.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CollectWeedFragment extends RootFragment implements mListView.OnLoadListener {
	mListView list_collect;
	/**
	 * This is the same list instance given to the adapter in initWeed; it is changed in place and
	 * then notifyDataSetChanged is called.
	 */
	List<WeedStrategyModel> weedlist = new ArrayList<WeedStrategyModel>();
	GrassAdapter grassadapter;
	/**
	 * Set by HeadRefresh and loadMore and read later by the asynchronous reply handling, so it
	 * reflects the most recently started request.
	 */
	boolean isAdd = false;
	int page = 1;
	
	
	
	public CollectWeedFragment() {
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
		initWeed();
		super.initView();

	}

	@Override
	public void onResume() {
		super.onResume();
		list_collect.setHeadRrefresh();
		// Every resume reloads page 1 and replaces the list.
		HeadRefresh();
	}
	
	private void getData(int page) {
		RequestParams params = HttpManagerS.params();
		params.addQueryStringParameter("page", page + "");// 当前页

		HttpManagerS http = new HttpManagerS.Builder().build();
		http.send(API.CollectController.mt_WeedList, params, new RequestCallBack<NetBean<WeedStrategyModel,WeedStrategyModel>>(){
			@Override
			public void onSuccess (NetBean<WeedStrategyModel,WeedStrategyModel> responseT){
				showWeedPage(responseT);
			}
			@Override
			public void onFailure(Exception e, String strMsg) {
				super.onFailure(e, strMsg);
				// A transport failure on load-more undoes the increment, so the next loadMore
				// retries the same page.
				if (isAdd) {
					CollectWeedFragment.this.page--;
				}
			}
			@Override
			public void onFinished() {
				super.onFinished();
				// Both indicators are ended after success and after failure.
				list_collect.FootRrefreshEnd();
				list_collect.HeadRrefreshEnd();
			}
		});
	}

	private void showWeedPage(
			NetBean<WeedStrategyModel, WeedStrategyModel> responseT) {
		if (responseT.isOk()) {
			List<WeedStrategyModel> list = responseT.getDatas();
			if (isAdd) {
				if (list != null && list.size() > 0) {
					weedlist.addAll(list);
					grassadapter.notifyDataSetChanged();
				} else {
					// An empty load-more page means no further pages: the counter returns to the
					// last page with rows and load-more is disabled.
					page--;
					Alert.ShowInfo(ac, "没有更多数据了");
					list_collect.setHasLoadMore(false);
				}
			} else {
				// Refresh clears first, so an empty reply leaves no rows and shows the no-data
				// view.
				weedlist.clear();
				if (list != null && list.size() > 0) {
					weedlist.addAll(list);
				}
				grassadapter.notifyDataSetChanged();
			}
		} else {
			// An error reply on load-more only rolls the counter back and keeps load-more enabled.
			if (isAdd) {
				page--;
			}
			Alert.ShowInfo(ac, responseT.getInfo());
		}

		// The empty view follows the whole list: hidden while any row is held, no-data when none.
		if (weedlist.size() > 0) {
			showEmptyView(EmptyLayout.HIDE);
		} else {
			showEmptyView(EmptyLayout.NO_DATA);
		}

	}
	

	
	private void initWeed() {
		grassadapter = new GrassAdapter(ac, weedlist);
		list_collect.setAdapter(grassadapter);
		list_collect.getListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (grassadapter != null) {
							WeedStrategyModel weedstrategymodel = (WeedStrategyModel) grassadapter
									.getItem(position);
							Intent intent = new Intent(ac,
									AppWebViewActiviry.class);
							// The target screen gets the item id, a fixed type string and the
							// item's getChName value as extras.
							intent.putExtra("TYPE", "EXPERIMENT");
							intent.putExtra("ID", weedstrategymodel.getId());
							intent.putExtra("WEEDNAME",
									weedstrategymodel.getChName());
							me.startActivity(intent);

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
		this.page = 1;
		getData(page);
	}

	@Override
	public void loadMore() {
		// With page 2 on screen, loadMore asks for page 3; an empty or failed reply sets the
		// counter back to 2.
		this.isAdd = true;
		page++;
		getData(page);
	}

	@Override
	public void onScroll(int scrollY) {

	}

}
