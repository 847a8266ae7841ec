/*
 * Runs a paged keyword search whose behaviour is fixed by the type chosen in onCreate: that type
 * picks the adapter, the history preferences file and which request method requestPage calls.
 * startSearch sets keyword, clears every list and asks for page 1. Each request's onSuccess drops
 * answers for any other keyword, then passes through checkPage, which updates load-more and
 * loadedPage. An append method then merges rows by id and saves the keyword to history, and
 * showResults swaps the history panel for the list. currentPage follows the page being requested
 * or, after a row is opened, the page holding that row, and onResume fetches it again.
 */
package com.quavoro.qyngapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.adapter.HistoryAdapter;
import com.quavoro.qyngcom.AppWebViewActiviry;
import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.ProAskActivity;
import com.quavoro.qyngcom.adapter.GrassAdapter;
import com.quavoro.qyngcom.adapter.NewsAdapter;
import com.quavoro.qyngcom.adapter.ProductAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.NewsModel;
import com.quavoro.qyngcom.bean.ProQuestionModel;
import com.quavoro.qyngcom.bean.ProductModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.bean.WeedStrategyModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.ask.QuestionAdapter;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.uihelper.window.Alert;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索: keyword search, 10 results a page, of one content type given by the "TYPE" extra: ASK
 * expert questions (ProQuestion/Search, field keyword), GRASS weeds (Weed/List), PRODUCT products
 * (Product/List), NEWS news (News/List) (these three with field title); PART only titles the
 * screen. The keyboard's search key, or a tap on an earlier keyword, runs a search; the keywords
 * are kept per type (SharedPreferences, six at most) and shown while the box is empty. Pull down
 * reloads the first page, scrolling to the end loads the next. A result opens the question
 * (ProAskActivity) or the weed / product / news page (AppWebViewActiviry). For ASK, 我要提问 opens
 * DescribeProblemActivity for 抗联会员 and 抗联专家.
 */
public class SearchActivity extends ToolBarActivity implements OnClickListener,
		OnItemClickListener, mListView.OnLoadListener {
	/**
	 * Also ends paging: an answer with fewer rows than this is treated as the last page, so it
	 * must match what the server returns per page.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * Used as the context for alerts, dialogs and intents; onDestroy clears it only if it still
	 * points at this instance.
	 */
	static SearchActivity activityInstance;
	EditText searchEdit;
	mListView resultView;
	ListView resultList;
	Button searchButton;
	TextView tipText;
	/**
	 * SharedPreferences file names, one per type; each key in a file is a keyword and each value
	 * is "0".
	 */
	public final String PRODUCTSERACH_HISTORY = "PRODUCTSERACHHISTORY";
	public final String PROASKSERACH_HISTORY = "PROASKSERACHHISTORY";
	public final String NEWSSERACH_HISTORY = "NEWSSERACHHISTORY";
	public final String WEEDSERACH_HISTORY = "WEEDSERACHHISTORY";
	public final String PARTSERACH_HISTORY = "PARTSERACHHISTORY";
	RelativeLayout historyLayout;
	ListView historyList;
	LinearLayout listLayout;

	/**
	 * Only the list of the current type is shown, but startSearch clears all four.
	 */
	List<ProductModel> products = new ArrayList<ProductModel>();
	List<WeedStrategyModel> weedlist = new ArrayList<WeedStrategyModel>();
	List<NewsModel> newslist = new ArrayList<NewsModel>();
	List<ProQuestionModel> questions = new ArrayList<ProQuestionModel>();
	String type;
	QuestionAdapter questionAdapter;
	GrassAdapter grassAdapter;
	ProductAdapter productAdapter;
	NewsAdapter newsAdapter;
	/**
	 * The adapter of this screen's type, set on the result list once.
	 */
	BaseAdapter resultAdapter;
	HistoryAdapter historyAdapter;
	SharedPreferences historyPrefs;
	SharedPreferences.Editor historyEditor;
	/**
	 * Highest page loaded with rows since the last startSearch; loadNextPage asks for the page
	 * after it.
	 */
	int loadedPage = 1;
	/**
	 * Page last asked for, stepped back on a failure or an empty page; onItemClick sets it to the
	 * opened row's page, and onResume uses it for ASK.
	 */
	int currentPage = 1;
	/**
	 * The keyword of the results on screen.
	 */
	String keyword;
	/**
	 * The keyword when a result was opened; the results are reloaded with it on coming back.
	 */
	String lastKeyword;
	List<String> historyItems;
	/**
	 * Makes the first onResume after onCreate skip the refetch.
	 */
	boolean isFirstResume = true;

	// Page number (10 items per page) that holds the given list position
	private int pageOf(int position) {
		// Worked: position 9 gives 10, 10/10 = 1 with no remainder, so page 1; position 10 gives
		// 11, 11/10 = 1 plus 1 for the remainder, so page 2; position 19 gives page 2.
		int current = position + 1;
		int page = current / PAGE_SIZE;
		if (current % PAGE_SIZE > 0) {
			page += 1;
		}
		return position == 0 ? 1 : page;
	}

	private void requestQuestions(final String title, final int page) {
		RequestParams params = HttpManagerS.params();
		params.addBodyParameter(API.ProQuestionController.pr_keyword, title);
		params.addBodyParameter(API.ProQuestionController.pr_page, String.valueOf(page));
		new HttpManagerS.Builder().build().send(API.ProQuestionController.mt_Search(), params,
				new RequestCallBack<NetBean<ProQuestionModel, ProQuestionModel>>() {
					@Override
					public void onSuccess(NetBean<ProQuestionModel, ProQuestionModel> result) {
						// An answer for a keyword other than the one on screen is dropped,
						// checkPage included, so a slow reply to an older search cannot mix into
						// new results or change paging.
						if (title.equals(keyword) && checkPage(result, page)) {
							appendQuestions(result.getDatas());
							showResults();
						}
					}

					@Override
					public void onFailure(Exception e, String info) {
						onRequestFailure(page);
					}

					@Override
					public void onFinished() {
						super.onFinished();
						onRequestFinished();
					}
				});
	}

	// Replaces items already in the list by id and adds the new ones
	private void appendQuestions(List<ProQuestionModel> questionsInfo) {
		// Runs on every page with rows, so a keyword enters history only once a search has
		// returned something.
		saveHistory();
		int oldCount = questions.size();
		for (ProQuestionModel question : questionsInfo) {
			boolean isNew = true;
			// Only the rows present before this page are scanned.
			for (int j = 0; j < oldCount; j++) {
				// Ids are compared as strings, so two null ids both become "null" and count as
				// equal.
				if (String.valueOf(question.getId()).equals(String.valueOf(questions.get(j).getId()))) {
					// Replacing in place lets the refetch in onResume update a row that is already
					// shown, such as its counts, without adding it twice.
					questions.set(j, question);
					isNew = false;
				}
			}
			if (isNew) {
				questions.add(question);
			}
		}
	}

	private void requestWeeds(final String title, final int page) {
		RequestParams params = HttpManagerS.params();
		params.addBodyParameter(API.WeedController.pr_title, title);
		params.addBodyParameter(API.WeedController.pr_page, String.valueOf(page));
		new HttpManagerS.Builder().build().send(API.WeedController.mt_List(), params,
				new RequestCallBack<NetBean<WeedStrategyModel, WeedStrategyModel>>() {
					@Override
					public void onSuccess(NetBean<WeedStrategyModel, WeedStrategyModel> result) {
						if (title.equals(keyword) && checkPage(result, page)) {
							appendWeeds(result.getDatas());
							showResults();
						}
					}

					@Override
					public void onFailure(Exception e, String info) {
						onRequestFailure(page);
					}

					@Override
					public void onFinished() {
						super.onFinished();
						onRequestFinished();
					}
				});
	}

	// Adds the items whose id is not in the list yet
	private void appendWeeds(List<WeedStrategyModel> weedsInfo) {
		saveHistory();
		int oldCount = weedlist.size();
		for (WeedStrategyModel weed : weedsInfo) {
			boolean isNew = true;
			for (int j = 0; j < oldCount; j++) {
				// A matching weed is left as it was; a refetched page only adds new ids.
				if (String.valueOf(weed.getId()).equals(String.valueOf(weedlist.get(j).getId()))) {
					isNew = false;
				}
			}
			if (isNew) {
				weedlist.add(weed);
			}
		}
	}

	private void requestProducts(final String title, final int page) {
		RequestParams params = HttpManagerS.params();
		params.addBodyParameter(API.ProductsController.pr_title, title);
		params.addBodyParameter(API.ProductsController.pr_page, String.valueOf(page));
		new HttpManagerS.Builder().build().send(API.ProductsController.mt_List(), params,
				new RequestCallBack<NetBean<ProductModel, ProductModel>>() {
					@Override
					public void onSuccess(NetBean<ProductModel, ProductModel> result) {
						if (title.equals(keyword) && checkPage(result, page)) {
							appendProducts(result.getDatas());
							showResults();
						}
					}

					@Override
					public void onFailure(Exception e, String info) {
						onRequestFailure(page);
					}

					@Override
					public void onFinished() {
						super.onFinished();
						onRequestFinished();
					}
				});
	}

	// Adds the items whose id is not in the list yet
	private void appendProducts(List<ProductModel> productsInfo) {
		saveHistory();
		int oldCount = products.size();
		for (ProductModel product : productsInfo) {
			boolean isNew = true;
			for (int j = 0; j < oldCount; j++) {
				// Like weeds, a product already in the list is not replaced by the refetched one.
				if (String.valueOf(product.getId()).equals(String.valueOf(products.get(j).getId()))) {
					isNew = false;
				}
			}
			if (isNew) {
				products.add(product);
			}
		}
	}

	private void requestNews(final String title, final int page) {
		RequestParams params = HttpManagerS.params();
		params.addBodyParameter(API.NewsController.pr_title, title);
		params.addBodyParameter(API.NewsController.pr_page, String.valueOf(page));
		new HttpManagerS.Builder().build().send(API.NewsController.mt_List(), params,
				new RequestCallBack<NetBean<NewsModel, NewsModel>>() {
					@Override
					public void onSuccess(NetBean<NewsModel, NewsModel> result) {
						if (title.equals(keyword) && checkPage(result, page)) {
							appendNews(result.getDatas());
							showResults();
						}
					}

					@Override
					public void onFailure(Exception e, String info) {
						onRequestFailure(page);
					}

					@Override
					public void onFinished() {
						super.onFinished();
						onRequestFinished();
					}
				});
	}

	// Replaces items already in the list by id and adds the new ones
	private void appendNews(List<NewsModel> newsInfo) {
		saveHistory();
		int oldCount = newslist.size();
		for (NewsModel news : newsInfo) {
			boolean isNew = true;
			for (int j = 0; j < oldCount; j++) {
				// News rows are replaced in place, as questions are.
				if (String.valueOf(news.getId()).equals(String.valueOf(newslist.get(j).getId()))) {
					newslist.set(j, news);
					isNew = false;
				}
			}
			if (isNew) {
				newslist.add(news);
			}
		}
	}

	/**
	 * Whether the answer carries rows to add. An answer that is not ok shows its message; an
	 * empty page ends paging (past the first page it also says so and steps back a page).
	 */
	private boolean checkPage(NetBean<?, ?> result, int page) {
		// A not-ok answer leaves currentPage, loadedPage and load-more unchanged.
		if (!result.isOk()) {
			Alert.ShowInfo(activityInstance, StringUtils.isEmpty(result.getInfo())
					? "解析数据失败" : result.getInfo());
			return false;
		}
		List<?> list = result.getDatas();
		if (list == null || list.isEmpty()) {
			resultView.setHasLoadMore(false);
			if (page > 1) {
				// Steps back so currentPage names the last page that had rows; loadedPage is not
				// touched here.
				currentPage = page - 1;
				Alert.ShowInfo(activityInstance, "没有更多数据了!");
			} else {
				// Nothing found: the empty list says so.
				showResults();
			}
			return false;
		}
		// Worked: page 3 with 10 rows and pagecount 3 is the last page; page 2 with 10 rows and
		// pagecount 0 (unknown) allows more; any 7-row page ends paging.
		boolean lastPage = list.size() < PAGE_SIZE
				|| (result.getPagecount() > 0 && page >= result.getPagecount());
		resultView.setHasLoadMore(!lastPage);
		// Taking the max means reloading page 1, or refetching an earlier page from onResume, does
		// not move the next-page cursor back.
		loadedPage = Math.max(loadedPage, page);
		return true;
	}

	private void onRequestFailure(int page) {
		// Page 1 keeps currentPage at 1; a later page steps back one, the same as an empty page.
		if (page > 1) {
			currentPage = page - 1;
		}
		Alert.ShowInfo(activityInstance, "请求超时,请稍候再试");
	}

	private void onRequestFinished() {
		// Both indicators are ended, whichever of pull-down or load-more started the request.
		resultView.HeadRrefreshEnd();
		resultView.FootRrefreshEnd();
	}

	/**
	 * Shows the result list (over the keyword history) with the rows received so far.
	 */
	private void showResults() {
		tipText.setVisibility(View.GONE);
		historyLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.VISIBLE);
		// Null for PART or an unknown type, which have no result list.
		if (resultAdapter != null) {
			resultAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		activityInstance = this;
		type = getIntent().getStringExtra("TYPE");
		// A missing extra searches expert questions.
		if (type == null) {
			type = "ASK";
		}

		searchEdit = (EditText) findViewById(R.id.et_search);
		resultView = (mListView) findViewById(R.id.list_result);
		resultList = resultView.getListView();
		searchButton = (Button) findViewById(R.id.btn_for);
		tipText = (TextView) findViewById(R.id.tv_tishi);

		historyLayout = (RelativeLayout) findViewById(R.id.rl_his);
		historyList = (ListView) findViewById(R.id.list_history);

		historyList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Relies on each history row being a LinearLayout whose first child is the
				// keyword's TextView.
				searchEdit.setText(((TextView) ((LinearLayout) view)
						.getChildAt(0)).getText());
				searchEdit.setSelection(searchEdit.length());
				startSearch();
			}
		});
		searchButton.setOnClickListener(this);

		listLayout = (LinearLayout) findViewById(R.id.ll_list);

		resultView.setOnLoadListener(this);
		resultView.setEmptyTitel("没有找到相关内容");
		resultList.setOnItemClickListener(this);

		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Emptying the box brings back the history; typing alone never searches.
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
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Takes the keyboard's search action or a hardware Enter press; returning true
				// consumes the event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
					startSearch();
					return true;
				}
				return false;
			}
		});

		// Defaults to the ASK file, so an unrecognised type shares ASK's history.
		String prefsName = PROASKSERACH_HISTORY;
		if (type.equals("ASK")) {
			setTitle("专家咨询检索");
			searchEdit.setHint("专家咨询检索");
			prefsName = PROASKSERACH_HISTORY;
			questionAdapter = new QuestionAdapter(this, questions, QuestionAdapter.MODE_SEARCH);
			resultAdapter = questionAdapter;
			// Only ASK makes the ask button visible; the other types keep its layout default.
			searchButton.setVisibility(View.VISIBLE);
		} else if (type.equals("GRASS")) {
			setTitle("杂草图谱检索");
			searchEdit.setHint("杂草图谱检索");
			prefsName = WEEDSERACH_HISTORY;
			grassAdapter = new GrassAdapter(this, weedlist);
			resultAdapter = grassAdapter;
		} else if (type.equals("PRODUCT")) {
			setTitle("产品检索");
			searchEdit.setHint("产品检索");
			prefsName = PRODUCTSERACH_HISTORY;
			productAdapter = new ProductAdapter(this, products);
			resultAdapter = productAdapter;
		} else if (type.equals("NEWS")) {
			setTitle("新闻检索");
			searchEdit.setHint("新闻检索");
			prefsName = NEWSSERACH_HISTORY;
			newsAdapter = new NewsAdapter(this, newslist);
			resultAdapter = newsAdapter;
		} else if (type.equals("PART")) {
			setTitle("圈子检索");
			searchEdit.setHint("圈子检索");
			prefsName = PARTSERACH_HISTORY;
		}
		if (resultAdapter != null) {
			resultView.setAdapter(resultAdapter);
		}
		// Opened only after prefsName is chosen; the editor is held for saveHistory and for
		// clearing.
		historyPrefs = context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
		historyEditor = historyPrefs.edit();
		showHistory();

	}

	/**
	 * A new search for the keyword in the box: clears the results and loads its first page.
	 */
	private void startSearch() {
		String text = searchEdit.getText().toString().trim();
		// An empty or blank box only shows a hint, and the previous results and state stay as they
		// were.
		if (text.length() <= 0) {
			Alert.ShowInfo(activityInstance, "请输入关键字");
			return;
		}
		hideKeyboard();
		keyword = text;
		// Cleared and notified before the request, so the old rows disappear at once.
		questions.clear();
		weedlist.clear();
		products.clear();
		newslist.clear();
		if (resultAdapter != null) {
			resultAdapter.notifyDataSetChanged();
		}
		loadedPage = 1;
		currentPage = 1;
		// Load-more is re-armed for the new keyword, and the head indicator shows until
		// onRequestFinished.
		resultView.setHasLoadMore(true);
		resultView.setHeadRrefresh();
		requestPage(keyword, 1);
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		}
	}

	/**
	 * One page of the screen's type for the keyword.
	 */
	private void requestPage(String title, int page) {
		// keyword is null until the first search, so a pull-down before then only ends the
		// indicators.
		if (title == null) {
			onRequestFinished();
			return;
		}
		if (type.equals("ASK")) {
			requestQuestions(title, page);
		} else if (type.equals("GRASS")) {
			requestWeeds(title, page);
		} else if (type.equals("PRODUCT")) {
			requestProducts(title, page);
		} else if (type.equals("NEWS")) {
			requestNews(title, page);
		} else {
			// PART and any other type have no request; the indicators are just ended.
			onRequestFinished();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == searchButton) {
			UserModel user = MApplication.getUsermodel();
			// Without a logged-in user, login opens instead; member types are matched as exact
			// strings.
			if (user == null) {
				startActivity(new Intent(activityInstance, LoginActivity.class));
				return;
			}
			String userType = user.getUserType();
			if ("抗联会员".equals(userType) || "抗联专家".equals(userType)) {
				Intent intent = new Intent(activityInstance,
						DescribeProblemActivity.class);
				activityInstance.startActivity(intent);
			} else {
				Alert.ShowInfo(activityInstance,
						"您不是抗联会员,不能使用专家咨询功能");
			}
		}
	}

	// Stores the current keyword; drops one key once more than five are stored
	private void saveHistory() {
		String text = keyword;
		// Worked: with six keys stored, a new seventh first removes one, then is added, so six
		// remain; an already stored keyword is just written again. The key removed is whichever
		// comes first in getAll's key set.
		if (text != null && text.length() > 0) {
			List<String> historys = loadHistory();
			if (historys.size() > 5 && !historys.contains(text)) {
				historyEditor.remove(historys.get(0));
			}
			historyEditor.putString(text, "0");
			historyEditor.commit();
		}
	}

	private List<String> loadHistory() {
		List<String> historys = new ArrayList<String>();
		// Only the keys are used, in the map's iteration order.
		historys.addAll(historyPrefs.getAll().keySet());
		return historys;
	}

	private void showHistory() {
		historyItems = loadHistory();
		listLayout.setVisibility(View.GONE);
		if (historyItems.size() <= 0) {
			tipText.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);
		} else {
			tipText.setVisibility(View.GONE);
			// A new adapter is built on each call, and its clear listener is attached again.
			historyAdapter = new HistoryAdapter(activityInstance, historyItems);
			historyList.setAdapter(historyAdapter);
			historyLayout.setVisibility(View.VISIBLE);
			historyAdapter.setOnClearClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(activityInstance)
							.setTitle("删除历史搜索记录")
							.setMessage("确定要删除所有的历史记录吗？")
							.setCancelable(true)
							.setPositiveButton("取消", null)
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialogInterface,
												int i) {
											// Removes every keyword of this type, after which
											// showHistory shows the tip instead.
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
		// The class of the item decides which screen opens; a null item is ignored.
		Object item = resultList.getItemAtPosition(position);
		if (item == null) {
			return;
		}
		// Page and keyword are recorded so onResume can fetch the same results again.
		currentPage = pageOf(position);
		lastKeyword = keyword;
		if (item instanceof ProQuestionModel) {
			ProQuestionModel question = (ProQuestionModel) item;
			Intent intent = new Intent(SearchActivity.this, ProAskActivity.class);
			Bundle bundle = new Bundle();
			// The question goes under the key returned by getSerialversionuid, with its id also
			// under "ID".
			bundle.putSerializable(ProQuestionModel.getSerialversionuid(), question);
			bundle.putString("ID", question.getId());
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (item instanceof WeedStrategyModel) {
			WeedStrategyModel selectWeed = (WeedStrategyModel) item;
			Intent intent = new Intent(activityInstance, AppWebViewActiviry.class);
			intent.putExtra("TYPE", "EXPERIMENT");
			intent.putExtra("ID", selectWeed.getId());
			intent.putExtra("WEEDNAME", selectWeed.getChName());
			startActivity(intent);
		} else if (item instanceof ProductModel) {
			ProductModel product = (ProductModel) item;
			Intent intent = new Intent(activityInstance, AppWebViewActiviry.class);
			Bundle bundle = new Bundle();
			bundle.putString("ID", product.getId());
			bundle.putString("PRODUCTNAME", product.getName());
			bundle.putString("TYPE", "PRODUCT");
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (item instanceof NewsModel) {
			Intent intent = new Intent(activityInstance, AppWebViewActiviry.class);
			Bundle bundle = new Bundle();
			bundle.putString("TYPE", "NEWS");
			bundle.putSerializable(NewsModel.getSerialversionuid(), (NewsModel) item);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void HeadRefresh() {
		reloadFirstPage();
	}

	@Override
	public void loadMore() {
		loadNextPage();
	}

	@Override
	public void onScroll(int firstVisibleItem) {
	}

	private void reloadFirstPage() {
		// The shown rows are kept and page 1 is merged into them by id; loadedPage is left alone,
		// so a later load-more goes on after the highest page already loaded.
		currentPage = 1;
		resultView.setHasLoadMore(true);
		requestPage(keyword, 1);
	}

	private void loadNextPage() {
		// Worked: with loadedPage 3, page 4 is requested; if it is empty or fails, currentPage
		// steps back to 3.
		currentPage = loadedPage + 1;
		requestPage(keyword, currentPage);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ASK refetches the opened row's page and replaces rows by id; the other types refetch
		// page 1, which only adds ids not yet shown.
		if (!isFirstResume && lastKeyword != null) {
			// Back from a result: its page comes again, so changed counts show.
			if (type.equals("ASK")) {
				requestPage(lastKeyword, currentPage);
			} else {
				requestPage(lastKeyword, 1);
			}
		}
		isFirstResume = false;
	}

	@Override
	protected void onDestroy() {
		// Cleared before the base class finishes tearing down.
		if (activityInstance == this) {
			activityInstance = null;
		}
		super.onDestroy();
	}

}
