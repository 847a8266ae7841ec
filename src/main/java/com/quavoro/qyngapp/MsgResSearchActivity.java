/*
 * Runs resistance searches on top of the search screen it extends. The keyword typed there, held
 * in searchUrl, is posted with a page number to the URL extra. requestSearch hands the response to
 * parseResults. parseResults either replaces the results or merges a further page into them,
 * depending on the inherited loadingMore flag, and showResults then pushes the list into a single
 * reused adapter. Tapping a result opens a detail screen chosen by the result's type. After the
 * first resume, each later resume reruns the search.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.util.json.JsonHelper;
import com.quavoro.qyngapp.adapter.ResistanceAdapter;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.ResistanceModel;
import com.quavoro.uihelper.window.AlertHelper;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MsgResSearchActivity extends MsgSearchActivity {

	/**
	 * Newest instance, set in onCreate and used as the Context for alerts, the adapter and
	 * intents.
	 */
	static MsgResSearchActivity activity4;
	ResistanceAdapter resultAdapter;
	/**
	 * Current result rows. No code here ever sets this to null.
	 */
	List< ResistanceModel> results=new ArrayList<ResistanceModel>();
	/**
	 * Makes the first onResume after onCreate skip the request. Every later resume after a search,
	 * such as returning from a detail screen, reruns it.
	 */
	boolean firstLoad=true;
	
	private void requestSearch(String content,String page)
	{
		 
		RequestParams params = new RequestParams();
	 
		// The keyword goes out as the title parameter, and the page goes out as a string.
		params.b("title", content);
		params.b("page", page);
		
		// Posts to the URL extra read by the parent screen, sending the app token along. A
		// successful response body goes straight to parseResults.
		XutilHttpUtils.InfoByHttpPost(url,null, params, null, MApplication.getToken(), new RequestCallBack<String>() { 
		 
		@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				
				parseResults(arg0.result); 
		
			}
		
		@Override
			public void onFailure(HttpException arg0, String arg1) { 
				  	
			}
		});	
	}
	
	@SuppressWarnings("unchecked")
	private void parseResults(String jsonResult)
	{
		 Type statusListType = new TypeToken<NetBean<List< ResistanceModel>>>() {}.getType();
		 NetBean<List< ResistanceModel>> netStatus = (NetBean<List< ResistanceModel>>) JsonHelper.fromJson(jsonResult, statusListType);
		 
		 // A response that is not ok leaves the results and the list untouched.
		 if(netStatus.isOk())
		 {
			 List<ResistanceModel> newResults = netStatus.getDatas();
			 
			 // The inherited loadingMore flag decides between appending a further page and
			 // replacing the results.
			 if(loadingMore)
			 { 
				 if(newResults==null ||newResults.size()<=0 )
				 {
					 AlertHelper.show(activity4, "没有更多数据了");
					 // An empty further page shows a notice and steps pageNo back by one.
					 pageNo--;
				 }
				 else
				 {
					 mergeResults(newResults);
				 }
			 }
			 else
			 {
				 if(newResults!=null && newResults.size()>0)
				 {
					 tipView.setVisibility(View.GONE);
					 // The keyword is saved to history only when the first page has hits.
					 saveHistory();
				 }
				 else
				 {
					 tipView.setText("没有搜索到相关数据"); 
					 tipView.setVisibility(View.VISIBLE);
				 }
				 // Replaces the results outright, with an empty list when the response has no data
				 // list.
				 results=newResults!=null ? newResults : new ArrayList<ResistanceModel>();
			 }
			 
			 // Both paths end here, so the adapter always shows the current results list.
			 showResults(results);
		 }
	}
	
	/**
	 * Appends each new model after removing any earlier row with the same id. Ids are compared as
	 * strings, so numeric and text ids match. Example: rows 1,2,3 and new 2,4 give 1,3,2 and then
	 * 1,3,2,4. oldSize limits the scan to rows from before the merge, and j-- rechecks the row
	 * that slides into a removed slot.
	 */
	private void mergeResults(List<ResistanceModel> newResults)
	{
		int newSize = newResults.size();
		int oldSize = results != null ? results.size() : 0;
		
		for (int i = 0; i < newSize; i++) {	
			ResistanceModel newModel = newResults.get(i);
			for (int j = 0; j < oldSize; j++) {
				 ResistanceModel oldModel = results.get(j);
				if (String.valueOf(newModel.getId()).equals(String.valueOf(oldModel.getId()))) {
					 results.remove(j--); 
					 oldSize--;
				} 
			}
			results.add(newModel);
		}
	}
	
	@Override
	protected void loadPage(int page)
	{
		super.loadPage(page);
		// searchUrl holds the trimmed keyword, so it is passed as the search text. loadedPage
		// records the page that was asked for.
		requestSearch(searchUrl,String.valueOf(page));
		loadedPage=page;
	}
 
	
	 protected void showResults(List< ResistanceModel> results)
	 {
		// The first call creates the adapter and attaches it. Later calls reuse it with the new
		// data.
		if(resultAdapter==null)
		{
			resultAdapter=new ResistanceAdapter(activity4, results);
			resultList.setAdapter(resultAdapter); 
		}
		else
		{
			resultAdapter.setData(results);
			resultAdapter.notifyDataSetChanged();
		} 
	 }
	 
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			activity4 = this;
			 
		} 
		
		 @Override
		  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		  	super.onItemClick(parent, view, pos, id);
		  	 
		  	ResistanceModel listModel = (ResistanceModel) resultList.getItemAtPosition(pos);
			if (listModel != null) {
				String title=listModel.getType();
				Intent infoIntent  ;
				
				// Items of this one type open ZhongZiInfoActivity. All other types open
				// FeedBackInfoActivity, with the type as TITEL.
				if(title.equals("种子采集"))
				{
					infoIntent = new Intent(activity4, ZhongZiInfoActivity.class);
				
				}
				else
				{
					infoIntent = new Intent(activity4, FeedBackInfoActivity.class); 
					infoIntent.putExtra("TITEL", title);
				}
					
				
				Bundle bundle = new Bundle();
				// The whole model travels as a Serializable under the key returned by
				// getSerialversionuid.
				bundle.putSerializable(ResistanceModel.getSerialversionuid(), listModel);
				infoIntent.putExtras(bundle);
				activity4.startActivity(infoIntent);
		 
		  	}
		 }
		 @Override
		protected void onResume() {
			 
			 super.onResume();
			// searchUrl is non-null only after a search was started from the keyboard.
			if(!firstLoad && searchUrl!=null)
			{
				topBar.showLoading();
				requestSearch(searchUrl,String.valueOf(pageNo));
			}
			
			firstLoad=false;
		}

}
