/*
 * Shows a news screen with a picture banner on top and a paged news list below. Both are filled by
 * POST requests that send the stored token and read a JSON envelope whose code must equal
 * S.REQUEST_CODE_200. onCreate binds the views, builds the banner and starts both loads. Each
 * success callback stores rows in the shared pptList or newsList and redraws from that list.
 * Paging comes from the base class through pageIndex and onPageChange, with page 0 clearing old
 * rows. Tapping a row opens the web view for a result, and the returned model replaces the tapped
 * row in place.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavoro.kit.utils.util.Out;
import com.blankj.utilcode.utils.ScreenUtils;
import com.quavoro.kit.data.json.JsonUtils;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.adapter.NewsAdapter;
import com.quavoro.qyngcom.AppWebViewActiviry;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.NewsModel;
import com.quavoro.qyngcom.bean.PptModel;
import com.quavoro.qyngapp.ui.OnPptClickListener;
import com.quavoro.qyngapp.ui.PptBannerView;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.uiview.PullToRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表
 */
public class NewsCenterActivity extends BaseListActivity2 implements AdapterView.OnItemClickListener,OnPptClickListener{

	//新闻列表
	ListView newsListView=null;
	
	// 下拉控件
	PullToRefreshView refreshView = null;
	TitleBar    titleBar;
	// 与图片显示相关
	int imageWidth, imageHeight;
	Drawable placeholderDrawable = null;
	//PPT图片列表
	List<PptModel> pptList = new ArrayList<PptModel>();
	//新闻列表
	List<NewsModel> newsList = new ArrayList<NewsModel>();
	//PPT 
	PptBannerView pptBanner;
	//PPT容器
	LinearLayout pptContainer;
	//新闻适配器
	NewsAdapter newsAdapter;
	/**
	 * Row tapped in onItemClick, kept so onActivityResult can put the returned model back at the
	 * same position.
	 */
	int selectedIndex;
	/**
	 * Set in onCreate before anything else runs, and used as the Context for the banner, the
	 * adapter and the intents.
	 */
	static NewsCenterActivity instance;

	@Override
	public void onPptClick(View v, int pptIndex) {
		// pptIndex indexes pptList, which is the list whose items showPptImages handed to the
		// banner in the same order.
		String linkUrl = pptList.get(pptIndex).getLinkUrl();
		// A banner entry with an empty link does nothing when tapped.
		if (StringUtils.isNotEmpty(linkUrl)) {
			Intent intent = new Intent(instance, AppWebViewActiviry.class);
			Bundle data = new Bundle();
			data.putString("LinkUrl", linkUrl);
			data.putString("TYPE", "NEWSPPT");
			intent.putExtras(data);
			startActivity(intent);
		}
	}
	/**
	 * Builds one image URL per item, sized to the banner's width and height so the server returns
	 * pictures cut to fit. It asks the banner to redraw once, after all images are added. A null
	 * list adds nothing but still refreshes.
	 */
	private void showPptImages(List<PptModel> list)
	{
		int length = 0;
		if (list != null) {
			length = list.size();
		}
		for (int i = 0; i < length; i++) {
			// For a 1080-pixel-wide screen this asks for width=1080&height=432&mode=Cut.
			String imgUrl = "http://203.0.113.1:8080/Service/Img/Index?fileName=" + list.get(i).getPicUrl()
					+ "&width=" + imageWidth + "&height=" + imageHeight + "&mode=Cut";
	        pptBanner.addImage(imgUrl, list.get(i).getText(), placeholderDrawable);
		}
		pptBanner.refreshImages();
	}
	
	private void showNewsList(List<NewsModel> list) {
		// The adapter is created on the first result only; later calls hand it the list again and
		// notify it instead of replacing the adapter.
		if (newsAdapter == null)
		{
			newsAdapter = new NewsAdapter(instance, list);
			newsListView.setAdapter(newsAdapter);
		}
		else
		{
			newsAdapter.setList(list);
			newsAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * page is sent as text in the body; the result arrives in the callback, so newsList changes
	 * only when that callback runs.
	 */
	private void loadNewsPage(String page) {
		String url = "http://203.0.113.1:8080/Service/News/List";
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", page);
		params.addBodyParameter("token", MApplication.getToken());
		// 这里请求服务器进行加载新文章
		Out.log("params", url + params.toString());
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String result) {
						// On a network failure only a message is shown; the existing rows stay as
						// they were.
						showMessage(S.SERVER_EXCEPTION);
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							String jsonResult = arg0.result;
							Out.log("jsonstr", jsonResult);
							// A body that is not valid JSON is ignored without any message and
							// without touching the list.
							if (JsonUtils.IsValidJson(jsonResult)) {
								ResponseMsg msg = JsonHelper.fromJson(arg0.result, ResponseMsg.class);
								if(msg.getCode().equals(S.REQUEST_CODE_200)){
									//如果是第0页（刷新数据）
									if(pageIndex == 0){
										//清空旧数据
										newsList.clear();
									}
									//显示本页数据
									List<NewsModel> list = JsonHelper.fromJson(msg.getData(),NewsModel.class);
									//判断是否有下一页
									getPageInfo(list);
									// Appends after the existing rows, once getPageInfo has seen
									// only this page's items.
									newsList.addAll(newsList.size(), list);
									showNewsList(newsList);
								} else {
									showRequestFailure(S.formatServerErrorMsg(msg.getResult(), S.OPERATION_ERROR, "新闻列表"));
								}
							}
						} catch (Exception ex) {
							// Any exception while parsing or updating the list ends here with a
							// parse-error message, including one from a null code.
							showRequestFailure(S.PARSE_ERROR);
						}
					}
				});
	}
	
	private void bindViews() {
		newsListView = (ListView) findViewById(R.id.list_news);
		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		pptContainer = (LinearLayout) findViewById(R.id.ll_ppt);
		// The activity itself receives pull-down and pull-up refresh events as well as row taps.
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		newsListView.setOnItemClickListener(this);
	}
	
	private void initPptBanner() {
		imageWidth = ScreenUtils.getScreenWidth(this);
		// The banner is 40 percent as tall as it is wide, and the cast truncates, so a width of
		// 1079 gives a height of 431.
		imageHeight = (int) (imageWidth * 0.4);
		pptBanner = new PptBannerView(instance);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageHeight);
		pptBanner.setLayoutParams(lp);
		pptBanner.setOnPageClickListner(this);
		pptContainer.addView(pptBanner);
		// Both requests start here, after pptContainer is bound, and neither waits on the other;
		// their callbacks fill separate lists.
		loadPptList("http://203.0.113.1:8080/Service/Ppt/NewsPptList");
		loadNewsPage(pageIndex+"");
	}
	
	private void initTitleBar() {
		titleBar = new TitleBar(this);
		titleBar.setTitle("新闻中心");		
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setRightIcon(R.drawable.search_selector);
		titleBar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewsCenterActivity.this,
						SearchActivity.class);
				intent.putExtra("TYPE", "NEWS");
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onPageChange(int page) {
		super.onPageChange(page);
		// Each page change reported by the base class requests that page, which is appended unless
		// it is page 0.
		loadNewsPage(page+"");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 1 is the one onItemClick uses, and the extra key is the same
		// NewsModel.getSerialversionuid() used when sending. The model returned under that key
		// overwrites the tapped row.
		if (requestCode == 1 && intent != null)
		{
			NewsModel model = (NewsModel)intent.getSerializableExtra(NewsModel.getSerialversionuid());
			newsList.remove(selectedIndex);
			newsList.add(selectedIndex, model);
			showNewsList(newsList);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newcenter);
		// instance must be set before bindViews and initPptBanner, because the banner and later
		// the adapter are built with it. bindViews must run before initPptBanner because the
		// banner is added to pptContainer.
		instance = this;
		bindViews();
		initPptBanner();
		initTitleBar();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes newsList directly, and the detail screen opens only once the adapter
		// exists.
		NewsModel model = newsList.get(position);
		if (newsAdapter != null){
			selectedIndex = position;
			Intent intent = new Intent(instance, AppWebViewActiviry.class);
			Bundle data = new Bundle();
			data.putString("TYPE", "NEWS");
			data.putSerializable(NewsModel.getSerialversionuid(), model);
			intent.putExtras(data);
			startActivityForResult(intent, 1);
		}
	}
	
	/**
	 * Unlike loadNewsPage, the URL comes from the caller, and the result replaces pptList
	 * completely instead of being appended.
	 */
	protected void loadPptList(String url) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MApplication.getToken());
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String result) {
						showMessage(S.SERVER_EXCEPTION);
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							String jsonResult = arg0.result;
							if (JsonUtils.IsValidJson(jsonResult)) {
								ResponseMsg msg = JsonHelper.fromJson(arg0.result, ResponseMsg.class);
								if(msg.getCode().equals(S.REQUEST_CODE_200)){
									List<PptModel> list = JsonHelper.fromJson(msg.getData(),PptModel.class);
									pptList.clear();
									pptList.addAll(0, list);
									showPptImages(pptList);
								} else {
									showRequestFailure(S.formatServerErrorMsg(msg.getResult(), S.OPERATION_ERROR, "获取PPT列表"));
								}
							}
						} catch (Exception ex) {
							showRequestFailure(S.PARSE_ERROR);
						}
					}
				});
	}
}
