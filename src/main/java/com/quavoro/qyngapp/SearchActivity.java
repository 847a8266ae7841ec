package com.quavoro.qyngapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.adapter.HistoryAdapter;
import com.quavoro.qyngapp.adapter.NewsAdapter;
import com.quavoro.qyngapp.adapter.ProductListAdapter;
import com.quavoro.qyngapp.adapter.QuestionAdapter;
import com.quavoro.qyngapp.adapter.WeedListAdapter;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.NewsModel;
import com.quavoro.qyngapp.bean.ProQuestionModel;
import com.quavoro.qyngapp.bean.ProductModel;
import com.quavoro.qyngapp.bean.WeedStrategyModel;
import com.quavoro.qyngapp.ui.CommentItemListener;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.uiview.OnFooterRefreshListener;
import com.quavoro.uihelper.uiview.OnHeaderRefreshListener;
import com.quavoro.uihelper.uiview.PullToRefreshView;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, CommentItemListener, OnFooterRefreshListener,
		OnHeaderRefreshListener {
	static SearchActivity activityInstance;
	EditText searchEdit;
	ListView resultList;
	GridView resultGrid;
	LinearLayout resultLayout;
	Button searchButton;
	TextView resultText;
	TextView tipText;
	public final String PRODUCTSERACH_HISTORY = "PRODUCTSERACHHISTORY";
	public final String PROASKSERACH_HISTORY = "PROASKSERACHHISTORY";
	public final String NEWSSERACH_HISTORY = "NEWSSERACHHISTORY";
	public final String WEEDSERACH_HISTORY = "WEEDSERACHHISTORY";
	public final String PARTSERACH_HISTORY = "PARTSERACHHISTORY";
	RelativeLayout historyLayout;
	ListView historyList;
	LinearLayout listLayout;
	PullToRefreshView pullRefreshView = null;
	PullToRefreshView secondPullRefreshView = null;
	TitleBar titleBar;

	List<ProductModel> products = new ArrayList<ProductModel>();
	List<WeedStrategyModel> weedlist = new ArrayList<WeedStrategyModel>();
	List<NewsModel> newslist = new ArrayList<NewsModel>();
	List<ProQuestionModel> questions = new ArrayList<ProQuestionModel>();
	String type;
	QuestionAdapter partAdapter;
	WeedListAdapter grassAdapter;
	ProductListAdapter productAdapter;
	NewsAdapter newsAdapter;
	HistoryAdapter historyAdapter;
	SharedPreferences historyPrefs;
	SharedPreferences.Editor historyEditor;
	int loadedPage = 1;
	int currentPage = 1;
	int maxPage;
	boolean hasMore = false;
	String keyword;
	String lastKeyword;
	List<String> historyItems;
	boolean isFirstResume = true;

	// Page number (10 items per page) that holds the given list position
	private int pageOf(int position) {
		int pageSize = 10;
		int current = position + 1;
		int page = current / pageSize;
		if (current % pageSize > 0) {
			page += 1;
		}
		return position == 0 ? 1 : page;
	}

	private void requestQuestions(String title, String pageNum) {
		RequestParams params = new RequestParams();
		params.b("keyword", title);
		params.b("page", pageNum);

		XutilHttpUtils.InfoByHttpPost("http://203.0.113.1:8080/Service/ProQuestion/Search", null,
				params, null, MApplication.getToken(),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String info) {
						AlertHelper.show(activityInstance, "请求超时,请稍候再试");
						titleBar.refreshProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						titleBar.refreshProgress();
						if (questions != null && questions.size() > 0) {
							pullRefreshView.onHeaderRefreshComplete();
							pullRefreshView.onFooterRefreshComplete();
							secondPullRefreshView.onHeaderRefreshComplete();
							secondPullRefreshView.onFooterRefreshComplete();
						}
						try {
							String result = info.result;
							JSONObject jsonObj = (JSONObject) JSON.parse(result);
							maxPage = jsonObj.getIntValue("maxPage");
							List<ProQuestionModel> findModel = JSON.parseArray(
									jsonObj.getString("questions"),
									ProQuestionModel.class);
							appendQuestions(searchEdit.getText().toString(),
									findModel);
							if (questions.size() > 0) {
								tipText.setVisibility(View.GONE);
							}
							if (questions.size() > 0) {
								listLayout.setVisibility(View.VISIBLE);
								partAdapter = new QuestionAdapter(
										activityInstance, questions);
								partAdapter
										.setCommentItemListener(SearchActivity.this);
								resultList.setAdapter(partAdapter);
							}
						} catch (Exception e) {
							AlertHelper.show(activityInstance, "解析数据失败");
						}
					}
				});
	}

	// Adds the items whose id is not in the list yet
	private void appendQuestions(String searchTitle,
			List<ProQuestionModel> questionsInfo) {
		if (questionsInfo != null) {
			saveHistory();
			ProQuestionModel question;
			boolean isNew = true;
			int oldCount = questions != null ? questions.size() : 0;
			int newDataCount = questionsInfo.size();
			for (int i = 0; i < newDataCount; i++) {
				question = questionsInfo.get(i);
				for (int j = 0; j < oldCount; j++) {
					ProQuestionModel oldQuestion = questions.get(j);
					if (new StringBuilder(String.valueOf(question.getId())).toString().equals(new StringBuilder(
							String.valueOf(oldQuestion.getId())).toString())) {
						isNew = false;
					}
				}
				if (isNew) {
					questions.add(questionsInfo.get(i));
				}
				isNew = true;
			}
			hasMore = true;
		} else {
			hasMore = false;
			AlertHelper.show(activityInstance, "没有更多数据了!");
		}
	}

	private void requestWeeds(String title, String pageNum) {
		RequestParams params = new RequestParams();
		params.b("title", title);
		params.b("page", pageNum);

		XutilHttpUtils.InfoByHttpPost("http://203.0.113.1:8080/Service/Weed/List", null, params, null,
				MApplication.getToken(), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String info) {
						AlertHelper.show(activityInstance, "请求超时,请稍候再试");
						titleBar.refreshProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						titleBar.refreshProgress();
						if (weedlist != null && weedlist.size() > 0) {
							pullRefreshView.onHeaderRefreshComplete();
							pullRefreshView.onFooterRefreshComplete();
							secondPullRefreshView.onHeaderRefreshComplete();
							secondPullRefreshView.onFooterRefreshComplete();
						}
						try {
							String result = info.result;
							JSONObject jsonObj = (JSONObject) JSON.parse(result);
							maxPage = jsonObj.getIntValue("maxPage");
							List<WeedStrategyModel> findModel = JSON.parseArray(
									jsonObj.getString("weedlist"),
									WeedStrategyModel.class);
							appendWeeds(searchEdit.getText().toString(), findModel);
							if (weedlist.size() > 0) {
								tipText.setVisibility(View.GONE);
							}
							if (weedlist.size() > 0) {
								listLayout.setVisibility(View.VISIBLE);
								grassAdapter = new WeedListAdapter(
										activityInstance, weedlist);
								resultList.setAdapter(grassAdapter);
							}
						} catch (Exception e) {
							AlertHelper.show(activityInstance, "解析数据失败");
						}
					}
				});
	}

	// Adds the items whose id is not in the list yet
	private void appendWeeds(String searchTitle,
			List<WeedStrategyModel> weedsInfo) {

		if (weedsInfo != null) {

			saveHistory();

			WeedStrategyModel weed;
			boolean isNew = true;
			int oldCount = weedlist != null ? weedlist.size() : 0;
			int newDataCount = weedsInfo.size();
			for (int i = 0; i < newDataCount; i++) {
				weed = weedsInfo.get(i);
				for (int j = 0; j < oldCount; j++) {
					WeedStrategyModel oldWeed = weedlist
							.get(j);
					if (new StringBuilder(String.valueOf(weed.getId())).toString().equals(new StringBuilder(String
							.valueOf( oldWeed.getId())).toString())) {
						isNew = false;
					}
				}
				if (isNew) {
					weedlist.add(weedsInfo.get(i));
				}
				isNew = true;
			}
			hasMore = true;
		} else {
			hasMore = false;
			AlertHelper.show(activityInstance, "没有更多数据了!");
		}
	}

	private void requestProducts(String title, String pageNum) {
		RequestParams params = new RequestParams();
		params.b("title", title);
		params.b("page", pageNum);

		XutilHttpUtils.InfoByHttpPost("http://203.0.113.1:8080/Service/Product/List", null, params,
				null, MApplication.getToken(), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String info) {
						AlertHelper.show(activityInstance, "请求超时,请稍候再试");
						titleBar.refreshProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						titleBar.refreshProgress();
						if (products != null && products.size() > 0) {
							pullRefreshView.onHeaderRefreshComplete();
							pullRefreshView.onFooterRefreshComplete();
							secondPullRefreshView.onHeaderRefreshComplete();
							secondPullRefreshView.onFooterRefreshComplete();
						}
						try {
							String result = info.result;
							JSONObject jsonObj = (JSONObject) JSON.parse(result);
							maxPage = jsonObj.getIntValue("maxPage");
							List<ProductModel> findModel = JSON.parseArray(
									jsonObj.getString("products"),
									ProductModel.class);
							appendProducts(searchEdit.getText().toString(),
									findModel);
							if (products.size() > 0) {
								tipText.setVisibility(View.GONE);
							}
							if (products.size() > 0) {
								listLayout.setVisibility(View.VISIBLE);
								productAdapter = new ProductListAdapter(
										activityInstance, products);
								resultList.setAdapter(productAdapter);
							}
						} catch (Exception e) {
							AlertHelper.show(activityInstance, "解析数据失败");
						}
					}
				});
	}

	// Adds the items whose id is not in the list yet
	private void appendProducts(String searchTitle,
			List<ProductModel> productsInfo) {
		if (productsInfo != null) {

			saveHistory();

			ProductModel product;
			boolean isNew = true;
			int oldCount = products != null ? products.size() : 0;
			int newDataCount = productsInfo.size();
			for (int i = 0; i < newDataCount; i++) {
				product = productsInfo.get(i);
				for (int j = 0; j < oldCount; j++) {
					ProductModel oldProduct = products.get(j);
					if (new StringBuilder(String.valueOf(product.getId())).toString().equals(new StringBuilder(String
							.valueOf(oldProduct.getId())).toString())) {
						isNew = false;
					}
				}
				if (isNew) {
					products.add(productsInfo.get(i));
				}
				isNew = true;
			}
			hasMore = true;
		} else {
			hasMore = false;
			AlertHelper.show(activityInstance, "没有更多数据了!");
		}
	}

	private void requestNews(String title, String pageNum) {

		RequestParams params = new RequestParams();
		params.b("title", title);
		params.b("page ", pageNum);

		XutilHttpUtils.InfoByHttpPost("http://203.0.113.1:8080/Service/News/List", null, params, null,
				MApplication.getToken(), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String info) {
						AlertHelper.show(activityInstance, "请求超时,请稍候再试");
						titleBar.refreshProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {

						titleBar.refreshProgress();
						if (newslist != null && newslist.size() > 0) {
							pullRefreshView.onHeaderRefreshComplete();
							pullRefreshView.onFooterRefreshComplete();
							secondPullRefreshView.onHeaderRefreshComplete();
							secondPullRefreshView.onFooterRefreshComplete();
						}
						try {
							String result = info.result;
							JSONObject jsonObj = (JSONObject) JSON.parse(result);
							maxPage = jsonObj.getIntValue("maxPage");
							List<NewsModel> news = JSON.parseArray(
									jsonObj.getString("news"), NewsModel.class);
							appendNews(searchEdit.getText().toString(), news);
							if (newslist.size() > 0) {
								tipText.setVisibility(View.GONE);
							}
							if (newslist.size() > 0) {
								listLayout.setVisibility(View.VISIBLE);
								newsAdapter = new NewsAdapter(activityInstance,
										newslist);
								resultList.setAdapter(newsAdapter);
							}
						} catch (Exception e) {
							AlertHelper.show(activityInstance, "解析数据失败");
						}
					}
				});
	}

	// Replaces items already in the list by id and adds the new ones
	private void appendNews(String searchTitle, List<NewsModel> newsInfo) {
		if (newsInfo != null) {

			saveHistory();

			NewsModel news;
			boolean isNew = true;
			int oldCount = newslist != null ? newslist.size() : 0;
			int newDataCount = newsInfo.size();
			for (int i = 0; i < newDataCount; i++) {
				news = newsInfo.get(i);
				int j;
				for (j = 0; j < oldCount; j++) {
					NewsModel oldNews = newslist.get(j);
					if (new StringBuilder(String.valueOf(news.getId())).toString().equals(new StringBuilder(String
							.valueOf(oldNews.getId())).toString())) {
						newslist.remove(j);
						newslist.add(j, news);
						isNew = false;
					}
				}
				if (isNew) {
					newslist.add(newsInfo.get(i));
				}
				isNew = true;
			}
			hasMore = true;
		} else {
			hasMore = false;
			AlertHelper.show(activityInstance, "没有更多数据了!");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		activityInstance = this;
		titleBar = new TitleBar(activityInstance);
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		type = getIntent().getStringExtra("TYPE");

		searchEdit = (EditText) findViewById(R.id.et_search);
		resultList = (ListView) findViewById(R.id.list_result);
		resultGrid = (GridView) findViewById(R.id.grid_products);
		resultLayout = (LinearLayout) findViewById(R.id.ll_result);
		searchButton = (Button) findViewById(R.id.btn_for);
		resultText = (TextView) findViewById(R.id.tv_result);
		tipText = (TextView) findViewById(R.id.tv_tishi);

		historyLayout = (RelativeLayout) findViewById(R.id.rl_his);
		historyList = (ListView) findViewById(R.id.list_history);

		historyList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				searchEdit.setText(((TextView) ((LinearLayout) view)
						.getChildAt(0)).getText());
				if (type.equals("ASK")) {
					requestQuestions(searchEdit.getText().toString(), "1");
				} else if (type.equals("GRASS")) {
					requestWeeds(searchEdit.getText().toString(), "1");
				} else if (type.equals("PRODUCT")) {
					requestProducts(searchEdit.getText().toString(), "1");
				} else if (type.equals("NEWS")) {
					requestNews(searchEdit.getText().toString(), "1");
				}
			}
		});
		searchButton.setOnClickListener(this);

		listLayout = (LinearLayout) findViewById(R.id.ll_list);

		pullRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		secondPullRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView2);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
		secondPullRefreshView.setOnHeaderRefreshListener(this);
		secondPullRefreshView.setOnFooterRefreshListener(this);

		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() <= 0) {
					showHistory();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		if (type.equals("ASK")) {
			titleBar.setTitle("专家咨询检索");
			searchEdit.setHint("专家咨询检索");
			historyPrefs = context.getSharedPreferences(PROASKSERACH_HISTORY,
					Activity.MODE_PRIVATE);
		} else if (type.equals("GRASS")) {
			titleBar.setTitle("杂草图谱检索");
			searchEdit.setHint("杂草图谱检索");
			historyPrefs = context.getSharedPreferences(WEEDSERACH_HISTORY,
					Activity.MODE_PRIVATE);
		} else if (type.equals("PRODUCT")) {
			titleBar.setTitle("产品检索");
			searchEdit.setHint("产品检索");
			historyPrefs = context.getSharedPreferences(PRODUCTSERACH_HISTORY,
					Activity.MODE_PRIVATE);
		} else if (type.equals("NEWS")) {
			titleBar.setTitle("新闻检索");
			searchEdit.setHint("新闻检索");
			historyPrefs = context.getSharedPreferences(NEWSSERACH_HISTORY,
					Activity.MODE_PRIVATE);
		} else if (type.equals("PART")) {
			titleBar.setTitle("圈子检索");
			searchEdit.setHint("圈子检索");
			historyPrefs = context.getSharedPreferences(PARTSERACH_HISTORY,
					Activity.MODE_PRIVATE);
		}
		historyEditor = historyPrefs.edit();
		showHistory();

	}

	@Override
	public void onClick(View view) {
		if (view == searchButton) {

			String userType = MApplication.getUserType();
			if (StringUtils.isNotEmpty(userType)) {
				if (userType.equals("抗联会员") || userType.equals("抗联专家")) {
					Intent intent = new Intent(activityInstance,
							DescribeProblemActivity.class);
					activityInstance.startActivity(intent);
				} else {
					AlertHelper.show(activityInstance,
							"您不是抗联会员,不能使用专家咨询功能");
				}
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	// Stores the current keyword; drops one key once more than five are stored
	private void saveHistory() {

		List<String> historys = new ArrayList<String>();

		for (String key : historyPrefs.getAll().keySet()) {
			historys.add(key);
		}

		keyword = searchEdit.getText().toString();

		if (keyword.length() > 0) {
			if (historys.size() > 5) {
				String firstKey = historys.get(0);
				historyEditor.remove(firstKey);
				historyEditor.commit();
			}
			historyEditor.putString(keyword, "0");
			historyEditor.commit();
		}
	}

	private List<String> loadHistory() {
		List<String> historys = new ArrayList<String>();

		for (String key : historyPrefs.getAll().keySet()) {
			historys.add(key);
		}

		return historys;
	}

	private void showHistory() {

		historyItems = loadHistory();

		int count = historyItems != null ? historyItems.size() : 0;

		if (count <= 0) {
			tipText.setVisibility(View.VISIBLE);
		} else {
			historyAdapter = new HistoryAdapter(activityInstance, historyItems);
			historyList.setAdapter(historyAdapter);
			historyLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
			historyAdapter.setOnClearClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(activityInstance)
							.setTitle("删除历史搜索记录")
							.setMessage
									("确定要删除所有的历史记录吗？")
							.setCancelable(true).setPositiveButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialogInterface,
												int i) {
										}
									})
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialogInterface,
												int i) {
											historyEditor.clear();
											historyEditor.commit();
											showHistory();
										}
									}).show();
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		currentPage = pageOf(position);
		lastKeyword = searchEdit.getText().toString();
		if (type.equals("ASK")) {
			Intent intent = new Intent(SearchActivity.this,
					ProAskActivity.class);
			intent.putExtra("ID", questions.get(position).getId());
			SearchActivity.this.startActivity(intent);
		} else if (type.equals("GRASS")) {
			if (grassAdapter != null) {
				WeedStrategyModel selectWeed = (WeedStrategyModel) resultList
						.getItemAtPosition(position);
				Intent intent = new Intent(activityInstance,
						AppWebViewActiviry.class);
				intent.putExtra("TYPE", "EXPERIMENT");
				intent.putExtra("ID", selectWeed.getId());
				intent.putExtra("WEEDNAME", selectWeed.getChName());
				activityInstance.startActivity(intent);

			}
		} else if (type.equals("PRODUCT")) {
			Intent intent = new Intent(activityInstance,
					AppWebViewActiviry.class);
			Bundle bundle = new Bundle();
			bundle.putString("ID",
					products.get(position).getId());
			bundle.putString("PRODUCTNAME",
					products.get(position).getName());
			bundle.putString("TYPE", "PRODUCT");
			intent.putExtras(bundle);
			activityInstance.startActivity(intent);
		} else if (type.equals("NEWS")) {
			if (newsAdapter != null) {
				NewsModel selectItem = (NewsModel) resultList
						.getItemAtPosition(position);
				Intent intent = new Intent(activityInstance,
						AppWebViewActiviry.class);
				Bundle bundle = new Bundle();
				bundle.putString("TYPE", "NEWS");
				bundle.putSerializable(NewsModel.getSerialversionuid(),
						selectItem);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadNextPage();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		reloadFirstPage();
	}

	private void reloadFirstPage() {
		currentPage = 1;
		if (type.equals("ASK")) {
			requestQuestions(searchEdit.getText().toString(), "1");
			titleBar.refreshProgress();
		} else if (type.equals("GRASS")) {
			requestWeeds(searchEdit.getText().toString(), "1");
			titleBar.refreshProgress();
		} else if (type.equals("PRODUCT")) {
			requestProducts(searchEdit.getText().toString(), "1");
			titleBar.refreshProgress();
		} else if (type.equals("NEWS")) {
			requestNews(searchEdit.getText().toString(), "1");
			titleBar.refreshProgress();
		}
		titleBar.refreshProgress();
	}

	private void loadNextPage() {
		boolean nextPageFlag = true;
		if (hasMore) {
			currentPage++;
			hasMore = false;
		}
		if (currentPage > maxPage) {
			nextPageFlag = false;
			AlertHelper.show(activityInstance, "没有更多数据了!");
			pullRefreshView.onHeaderRefreshComplete();
			pullRefreshView.onFooterRefreshComplete();
			secondPullRefreshView.onHeaderRefreshComplete();
			secondPullRefreshView.onFooterRefreshComplete();
		}
		if (!nextPageFlag) {
			return;
		}

		if (type.equals("ASK")) {
			requestQuestions(searchEdit.getText().toString(), String
					.valueOf(currentPage));
			titleBar.refreshProgress();
		} else if (type.equals("GRASS")) {
			requestWeeds(searchEdit.getText().toString(), String
					.valueOf(currentPage));
			titleBar.refreshProgress();
		} else if (type.equals("PRODUCT")) {
			requestProducts(searchEdit.getText().toString(), String
					.valueOf(currentPage));
			titleBar.refreshProgress();
		} else if (type.equals("NEWS")) {
			requestNews(searchEdit.getText().toString(), String
					.valueOf(currentPage));
			titleBar.refreshProgress();
		}
		loadedPage = currentPage;
		titleBar.refreshProgress();
	}


	@Override
	public void onCommentClick(int position) {

	}

	@Override
	public void onReplyClick(int position) {

	}

	@Override
	public void onLikeClick(int position, boolean isLiked) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isFirstResume) {

			if (type.equals("ASK")) {
				requestQuestions(lastKeyword, String.valueOf(currentPage));
				titleBar.refreshProgress();
			} else if (type.equals("GRASS")) {
				requestWeeds(lastKeyword, "1");
				titleBar.refreshProgress();
			} else if (type.equals("PRODUCT")) {
				requestProducts(lastKeyword, "1");
				titleBar.refreshProgress();
			} else if (type.equals("NEWS")) {
				requestNews(lastKeyword, "1");
				titleBar.refreshProgress();
			}
		}
		isFirstResume = false;
	}

}
