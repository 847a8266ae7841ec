/*
 * Lets the user search for people by keyword and keeps past keywords as the keys of a private
 * SharedPreferences file, each stored with the value "0". On start the stored keys are listed as
 * history when any exist. Pressing the keyboard action or tapping a history entry hides the
 * history, shows the result list and posts the keyword to the server. The keyboard path saves the
 * keyword first, which is also what sets the keyword field that searchUsers receives.
 */
package com.quavoro.qyngapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.qyngapp.adapter.HistoryAdapter;
import com.quavoro.qyngapp.adapter.SearchResultAdapter;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngapp.bean.FriendModel;
import com.quavoro.qyngcom.ui.friends.ClearEditText;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PartSearchActivity extends BaseActivity {
	TextView cancelButton;
	ClearEditText searchEdit;
	ListView resultList;
	TextView resultText;
	RelativeLayout historyLayout;
	ListView historyList;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	List<String> historyItems;
	TextView tipText;
	HistoryAdapter historyAdapter;
	int dataId;
	String keyword;
	/**
	 * Name of the preferences file; every key in it is a saved search keyword, so reading all the
	 * keys yields the history.
	 */
	public final String historyPrefName="PARTSERACHHISTORY";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partsearch);
		cancelButton = (TextView) findViewById(R.id.part_cancle);
		resultText = (TextView) findViewById(R.id.tv_result);
		historyLayout = (RelativeLayout) findViewById(R.id.rl_his);
		historyList = (ListView) findViewById(R.id.list_history);
		tipText=(TextView) findViewById(R.id.tv_tishi);
		prefs = getApplicationContext().getSharedPreferences(historyPrefName, Context.MODE_PRIVATE);
		dataId=getIntent().getIntExtra("dataId", 0);
		// One editor is kept for the activity's lifetime and reused for every remove and put.
		editor = prefs.edit();
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		searchEdit = (ClearEditText) findViewById(R.id.et_partsearch);
		searchEdit.addTextChangedListener(new TextWatcher() {
		
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
				// The heading changes only for non-empty text, so clearing the box leaves the last
				// heading in place.
				String str = searchEdit.getText().toString();
				if (!str.equals("")) {
					resultText.setText("搜索 “" + str + "” 的结果");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		resultList = (ListView) findViewById(R.id.list_searchresult);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int arg1,
					KeyEvent arg3) {
				// An empty box consumes the action without saving or searching.
				if (searchEdit.getText().toString().equals("")) {
					return true;
				}
				resultList.setVisibility(View.VISIBLE);
				historyLayout.setVisibility(View.GONE);
				// saveKeyword must run before searchUsers, because it is what copies the box text
				// into keyword.
				saveKeyword();
				searchUsers(keyword);
				return true;
			}
		});
		showHistory();
	}


	
	
	/**
	 * Each search replaces the list's adapter, and an empty or null result clears the adapter and
	 * shows a no-results heading. Only the list conversion is inside the try, so a parse error
	 * there shows a message. A failure while parsing the envelope itself is not caught here.
	 */
	private void searchUsers(String keyword){
		RequestParams params = new RequestParams();
		params.addBodyParameter("keyword", keyword);
		XutilHttpUtils.InfoByHttpPost("http://203.0.113.1:8080/Service/Circle/SearchUserList",null , params,null,MApplication.getToken(),new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showMessage(S.SERVER_EXCEPTION);			
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ResponseMsg msg = JsonHelper.fromJson(
						arg0.result,
						ResponseMsg.class);
				if (msg.getCode().equals(S.REQUEST_CODE_200)) {
					try {
						List<FriendModel> listuser = JsonHelper.changeGsonToList(msg.getData(),new TypeToken<List<FriendModel>>(){});
						if(listuser==null||listuser.size()<=0){
							resultText.setText("没有搜索结果");
							resultList.setAdapter(null);
						}else{
							resultList.setAdapter(new SearchResultAdapter(PartSearchActivity.this, listuser));
						}
					} catch (Exception ex) {
						showMessage(S.PARSE_ERROR);
					}
				} else {
					showRequestFailure(S.formatServerErrorMsg(msg.getResult(),
							S.OPERATION_ERROR, "搜索朋友"));
				}
			}
			
		});
	}
	
	private void showMessage(String message) {
		com.quavoro.uihelper.window.AlertHelper.show(this, message);
	}

	private void showRequestFailure(String message) {
		com.quavoro.uihelper.window.AlertHelper.show(this, message);
	}

	private void showHistory() {
		historyItems = loadHistory();
		int len = 0;
		if(historyItems != null){
			len = historyItems.size();
		}
		// With no history only the tip text is shown; otherwise the history list is shown and the
		// results are hidden.
		if (len <=0) {
			tipText.setVisibility(View.VISIBLE);
		} else {
			historyAdapter = new HistoryAdapter(context,
					historyItems);
			historyList.setAdapter(historyAdapter);
			historyLayout.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			historyAdapter.setOnHistoryClickListener(new OnHistoryClickListener(){

				@Override
				public void onHistoryClick(HashMap<String, Object> map) {
					String keyword=(String) map.get("keyword");
					// Setting the text also fires onTextChanged, which writes the same heading,
					// and the cursor is moved to the end of the restored keyword. This path
					// searches without saving, so the history is not changed.
					searchEdit.setText(keyword);
					searchEdit.setSelection(searchEdit
							.length());
					resultText.setText("搜索 “" + keyword+ "” 的结果");
					resultList.setVisibility(View.VISIBLE);
					historyLayout.setVisibility(View.GONE);
					searchUsers(keyword);
				}
				
			});
			
		}
	}

	private List<String> loadHistory() {
		List<String> list=new ArrayList<String>();
		// Key order follows the map's key set, which has no defined order, so history entries need
		// not appear in the order they were saved.
		Map<String, ?> allmap=prefs.getAll();
		Set set=allmap.keySet();
		for(Object s:set){
			list.add((String)s);
		}
		return list;
	}

	// keeps the history small by dropping one stored keyword once more than five exist
	final void saveKeyword() {
		// With six keys stored, size is 6, so one key is removed and the new one added, leaving
		// six again. With five stored, nothing is removed and the count rises to six. A keyword
		// that is already stored is overwritten rather than added, so the count can also drop by
		// one.
		List<String> list=new ArrayList<String>();
		Map<String, ?> allmap=prefs.getAll();
		Set set=allmap.keySet();
		for(Object s:set){
			list.add((String)s);
		}
		int size=list.size();
		keyword = searchEdit.getText().toString();
		if (!keyword.equals("")&&keyword.length()>0) {
			if (size > 5) {
				// list.get(0) is whichever key the key set yields first, not necessarily the
				// oldest.
				String first_key=list.get(0);
				editor.remove(first_key);
				editor.commit();
			}
				editor.putString(keyword,"0");
				editor.commit();
			}
		}

}
