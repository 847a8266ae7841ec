package com.quavoro.qyngapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.adapter.WeedCircleAdapter;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.UserModel;
import com.quavoro.qyngapp.bean.WeedCircleModel;
import com.quavoro.qyngapp.listener.CommentSender;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.ImageLoader;
import com.quavoro.qyngapp.utils.ProductDataStore;
import com.quavoro.uihelper.uiview.PullToRefreshView;
import com.quavoro.uihelper.window.AlertHelper;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class ClearCircleActivity extends BaseListActivity2 implements View.OnClickListener {
	private static final String tag = ClearCircleActivity.class.getSimpleName();
	ClearCircleActivity activity;
	TitleBar titleBar;
	public static PullToRefreshView refreshView = null;

	TextView tvPoint;
	WeedCircleAdapter adapter;
	private ListView listView = null;
	List<WeedCircleModel> circles = new ArrayList<WeedCircleModel>();

	public LinearLayout commentLayout;
	public EditText commentInput = null;
	public Button sendButton = null;
	BitmapUtils bitmapUtils;
	CommentSender commentSender;
	ProductDataStore<WeedCircleModel> resultHandler;

	private String requestUrl;
	private RequestParams params;

	private int page = 1;
	int maxPage = 1;
	public String userName;// 用户名

	private void hideCommentBox(IBinder token) {
		if (token != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mInputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			commentLayout.setVisibility(View.GONE);
			commentInput.setText("");
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isOutsideView(commentLayout, event)) {
				hideCommentBox(commentLayout.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}

	private boolean isOutsideView(View v, MotionEvent event) {
		boolean isOutside = false;
		if (v != null && v instanceof LinearLayout) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int top = l[1];
			int bottom = top + v.getHeight();

			int left = l[0];
			int right = left + v.getWidth();
			isOutside = !(event.getX() > left && event.getX() < right && event.getRawY() > top && event.getRawY() < bottom);
		}
		return isOutside;
	}

	private void loadPage(int p) {
		titleBar.showLoading();
		RequestParams params = new RequestParams();
		params.b("page", p + "");
		if (!StringUtils.isEmpty(getIntent().getStringExtra("userId")))
			params.b("userId", getIntent().getStringExtra("userId"));
		XutilHttpUtils.InfoByHttpPost(requestUrl, null, params, null, MApplication.getToken(), new HttpResultCallback() {
			@Override
			public void onSuccess(String result) {
				ResultModel<List<WeedCircleModel>> model = resultHandler.loadStore(result);
				titleBar.hideLoading();
				if (model != null) {
					if (model.getResultCode() == 1) {

						List<WeedCircleModel> data = model.getData();
						if (data != null && !data.isEmpty()) {

							circles.addAll(data);
							adapter.notifyDataSetChanged();
							resultHandler.saveStore(result);
							maxPage = model.getPagination().getPageCount();
						}
					} else {
						AlertHelper.show(activity, model.getStatusCode());
					}
					refreshView.completeRefresh();
				} else {
					AlertHelper.show(activity, getString(R.string.load_fail));
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				titleBar.hideLoading();
				refreshView.completeRefresh();
				AlertHelper.show(activity, getString(R.string.load_fail));
			}
		});
	}

	private void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		listView = (ListView) findViewById(R.id.lv_circle);
		addHeader();
		listView.setAdapter(adapter);
		tvPoint = (TextView) findViewById(R.id.tv_point);

		commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
		commentInput = (EditText) findViewById(R.id.et_comment);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		createResultHandler();
		loadPage(page);
	}

	private void addHeader() {
		View headerView = LayoutInflater.from(activity).inflate(R.layout.view_clear_circle_header, null);
		ImageView ivHeader = (ImageView) headerView.findViewById(R.id.iv_header);
		final ImageView ivUser = (ImageView) headerView.findViewById(R.id.iv_user);
		final TextView tvName = (TextView) headerView.findViewById(R.id.tv_name);
		if (StringUtils.isEmpty(getIntent().getStringExtra("userId"))) {// 本人
			UserModel user = MApplication.getUserModel();
			if (user != null) {
				ImageLoader.load(activity, ivUser, user.HeadPic);
				tvName.setText(user.getNickName());
			}
		} else {// 他人
			RequestParams params = new RequestParams();
			params.b("token", MApplication.getToken());
			params.b("id", getIntent().getStringExtra("userId"));
			XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/User/GetUserById",
					null, params, null, tag, new HttpResultCallback() {
						@Override
						public void onSuccess(String result) {

							ResultModel<UserModel> model = JsonParser.getUserResultModel(result);
							if (model != null) {
								if (model.getResultCode() == 1) {
									UserModel user = model.getData();
									if (user != null) {
										ImageLoader.load(activity, ivUser, user.HeadPic);
										tvName.setText(user.RealName);
									}
								} else {
									AlertHelper.show(activity, model.getStatusCode());
								}
							} else {
								AlertHelper.show(activity, getString(R.string.load_fail));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							AlertHelper.show(activity, getString(R.string.load_fail));
						}
					});
		}
		listView.addHeaderView(headerView);
	}

	private void createResultHandler() {
		resultHandler = new ProductDataStore<WeedCircleModel>(activity) {
			@Override
			protected ResultModel<WeedCircleModel> defaultResult() {
				ResultModel<WeedCircleModel> result = new ResultModel<WeedCircleModel>();
				result.setData(new WeedCircleModel());
				return result;
			}

			@Override
			protected Type resultModelType() {
				return new TypeToken<ResultModel<List<WeedCircleModel>>>() {
				}.getType();
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clear_circle);
		activity = this;
		titleBar = new TitleBar(activity);
		titleBar.setTitle("除草圈");
		String addOrSee = getIntent().getStringExtra("type");
		bitmapUtils = new BitmapUtils(activity);
		params = new RequestParams();
		if (StringUtils.isEmpty(addOrSee)) {
			requestUrl = "http://203.0.113.10:8080/Service/WeedCircle/List";
			titleBar.setRightImage(R.drawable.top_camera_selector);
			titleBar.setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity, ClearCirclePublishActivity.class));
				}
			});
		} else {
			requestUrl = "http://203.0.113.10:8080/Service/WeedCircle/MyList";
			String id = getIntent().getStringExtra("userId");
			userName = getIntent().getStringExtra("userName");
			params.b("userId", id);
			titleBar.setTitle(userName);
		}
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		adapter = new WeedCircleAdapter(activity, circles, bitmapUtils);

		initViews();
	}

	public void setCommentVisible(boolean b) {
		if (b) {
			commentLayout.setVisibility(View.VISIBLE);
		} else {
			commentLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		circles = new ArrayList<WeedCircleModel>();
		page = 1;
		loadPage(page);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page = page + 1;
		if (page <= maxPage) {
			loadPage(page);
		} else {
			page = page - 1;
			AlertHelper.show(activity, "没有更多数据了!");
			refreshView.completeRefresh();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		circles.clear();
		page = 1;
		loadPage(page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send: {
			if (commentSender != null) {
				commentSender.send();
			}
		}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				setResult(Activity.RESULT_OK, new Intent());
				Activity activity = this.activity;
				activity.finish();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
