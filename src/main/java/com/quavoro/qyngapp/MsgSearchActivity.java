/*
 * Provides the search screen shared by typed searches. The TYPE and URL extras set the title, the
 * hint and a per-type SharedPreferences store of past keywords. An empty search box shows the
 * saved history; typing hides it. The keyboard's search action stores the trimmed keyword in
 * searchUrl and calls loadPage(1), which subclasses override to send the request. Subclasses call
 * saveHistory when a search returns hits. onCreate must set the layout and create the top bar
 * before readExtras, initViews and showHistory run in that order.
 */
package com.quavoro.qyngapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.qyngapp.adapter.HistoryAdapter;
import com.quavoro.qyngapp.adapter.HistoryLisenter;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.uiview.PullToRefreshView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class MsgSearchActivity extends BaseListActivity2 implements AdapterView.OnItemClickListener{
	/**
	 * Newest instance, used as the Context for the history adapter and the title bar.
	 */
	static MsgSearchActivity activity;
	
	TitleBar topBar;

	/**
	 * Both come from intent extras. type names the history store and the labels, and url is where
	 * subclasses post searches.
	 */
	String type,url;
	EditText searchInput;
	ListView resultList,historyList;
	RelativeLayout historyLayout;
	TextView tipView;
	
	SharedPreferences historyPrefs;
	SharedPreferences.Editor historyEditor;
	/**
	 * Keys of the history store in the order the map returned them. Row positions in the history
	 * list index into this.
	 */
	List<String> history;
	HistoryAdapter historyAdapter;
	

	public PullToRefreshView refreshView; 
	
	/**
	 * Holds the trimmed keyword of the last search started from the keyboard. It is null until
	 * then.
	 */
	String searchUrl;
	
	@SuppressWarnings("deprecation")
	private void readExtras() {
		
		type = getIntent().getExtras().getString("TYPE");
		url = getIntent().getExtras().getString("URL");	
 
		topBar.setTitle(type +"检索");
		// Each TYPE gets its own preferences file, so every search type keeps a separate history.
		historyPrefs = context.getSharedPreferences(type, MODE_PRIVATE);
		historyEditor = historyPrefs.edit();
	}

	private void initViews() {
		searchInput = (EditText) findViewById(R.id.et_search);
		resultList = (ListView) findViewById(R.id.list_result);
		tipView = (TextView) findViewById(R.id.tv_tishi);
		historyLayout = (RelativeLayout) findViewById(R.id.rl_his);
		historyList = (ListView) findViewById(R.id.list_history);
		 
		 refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		 refreshView.setOnHeaderRefreshListener(this);
		 refreshView.setOnFooterRefreshListener(this);
		 
		resultList.setOnItemClickListener(this);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				 // Filling the box with a past keyword fires onTextChanged, which hides the
				 // history. The search still needs the keyboard action.
				 searchInput.setText(history.get(arg2));
			}
		});
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) { }
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				String keyword = searchInput.getText().toString();
				// Empty input hides results and shows history again. Any text hides everything
				// until a search is started.
				if (keyword.length() <= 0) {
					resultList.setVisibility(ListView.INVISIBLE);
					tipView.setVisibility(View.GONE);
					historyLayout.setVisibility(View.GONE);
					showHistory();
				} else {
					resultList.setVisibility(ListView.GONE);
					historyLayout.setVisibility(View.GONE);
					tipView.setVisibility(View.GONE);
					 
				}
			}
		});	
		searchInput.setHint(type +"检索");
		// The keyboard's search key searches for the typed text from its first page.
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
				searchUrl = searchInput.getText().toString().trim();
				if (searchUrl.length() > 0) {
					resultList.setVisibility(View.VISIBLE);
					topBar.showProgress();
					loadPage(1);
				}
				// Returns true for every editor action, so the default handling never runs, even
				// when the input is empty.
				return true;
			}
		});
	}
	
	@Override
	protected void loadPage(int page)
	{
		super.loadPage(page);
	}
	
//历史记录
	public List<String> loadHistory() {
		List<String> lstHistory = new ArrayList<String>();

		Map<String, ?> ms = historyPrefs.getAll();
		Iterator<String> it = ms.keySet().iterator();
		while (it.hasNext()) {
			String keyword = it.next();
			lstHistory.add(keyword);
		}
		return lstHistory;
	}
	
	public void saveHistory() {
		List<String> lstHistory = new ArrayList<String>();

		Map<String, ?> ms = historyPrefs.getAll();
		Iterator<String> it = ms.keySet().iterator();
		while (it.hasNext()) {
			String keyword = it.next();
			lstHistory.add(keyword);
		}
		
		String keyword = searchInput.getText().toString();
		if (keyword.length() > 0) 
		{
	 		// Evicts one keyword only when more than five are stored. Example: with five stored, a
	 		// new keyword makes six; with six stored, the first key the map yields is removed and
	 		// the new one added, so six remain.
	 		if ((lstHistory!=null)&&(lstHistory.size()>5)) {
				String firstKey = lstHistory.get(0);
				historyEditor.remove(firstKey).commit();
			}
			// Only the key carries meaning; the stored value is always "0", and commit writes to
			// disk at once.
			historyEditor.putString(keyword, "0").commit();
		}
		 
	}
	
	public void showHistory() {
		// Reloads the history from preferences on each call, so it reflects any save made since
		// the last call.
		history = loadHistory();
		
		int size=history!= null ? history.size() : 0;		
		// With no history the tip text is shown instead and the history panel is left as it was.
		if(size<=0)
		{
			tipView.setText("暂无搜索历史纪录");
			tipView.setVisibility(View.VISIBLE);
		}
		else
		{
			// Builds a new adapter on each call rather than updating the old one.
			historyAdapter = new HistoryAdapter(activity, history);
			historyList.setAdapter(historyAdapter);
			historyLayout.setVisibility(View.VISIBLE);
	
			historyAdapter.setHistoryListener(new HistoryLisenter() {
				
				@Override
				public void onDelete(String his) {
					 
				}
			});
		}
	}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.activity_msgsearch);
		activity = this;
		
		topBar = new TitleBar(activity);
		topBar.setLeftImage(R.drawable.top_back_selector);
		topBar.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// readExtras needs topBar for the title. initViews reads type for the hint. showHistory
		// needs the history store and the views.
		readExtras();
		initViews();
		showHistory();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
	}

	/**
	 * Subclasses override this to show the answer to their search.
	 */
	void handleSearchResult(String result) {
	}

}
