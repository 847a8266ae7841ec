package com.quavoro.qyngapp.experiment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavoro.kit.json.parser.JsonHelper;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngapp.BaseActivity2;
import com.quavoro.qyngapp.NamesActivity;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.YAOJISearchActivity;
import com.quavoro.qyngapp.adapter.RecodesAdapter;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.ExperienceModel;
import com.quavoro.qyngapp.bean.SaveTrialModel;
import com.quavoro.qyngapp.bean.UserModel;
import com.quavoro.qyngapp.picker.TimePopupWindow;
import com.quavoro.qyngapp.picker.TimePopupWindow.Type;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.ActivityTypes;
import com.quavoro.qyngapp.utils.AppConfig;
import com.quavoro.uihelper.uiview.PullToRefreshView;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 功能：实验记录-实验记录列表，探索实验，示范实验
 */
public class RecodesActivity extends BaseActivity2 implements OnClickListener {
	// 实例
	static RecodesActivity instance;
	TextView statusView;// 实验状态
	private TextView beginDateView, endDateView;// 起始时间，结束时间
	private EditText addressEdit;// 实验地点
	private TextView mainDrugView;// 主要试验药物
	private TextView createManView;// 试验者
	private ImageButton searchButton;// 搜索按钮
	private EditText idEdit;// 编号
	private RequestParams requestParams;
	ListView listView;
	RecodesAdapter adapter;
	List<ExperienceModel> displayList = new ArrayList<ExperienceModel>();// 展示的项
	List<ExperienceModel> fetchedList = new ArrayList<ExperienceModel>();// 从服务器获取的项
	List<ExperienceModel> allRecodes = new ArrayList<ExperienceModel>();// 全部项
	private boolean loadingMore = false;// 是否是加载更多状态
	int page = 1;// 当前页
	String experienceType;// 判断请求的是探索实验还是示范实验
	private TextView locationView;
	int confirmedPage = 1;// 确认跟服务器同步的页码

	/**
	 * 选择弹出框
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	private void showSortPopup(View anchor) {
		View contentView = LayoutInflater.from(instance).inflate(
				R.layout.popupwindow_sort, null);
		contentView.setAlpha(220);
		PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(anchor);
		RadioGroup group = (RadioGroup) contentView.findViewById(R.id.rg_type);
		group.setOnCheckedChangeListener(new SortCheckListener(this,
				popupWindow));
	}

	/**
	 * 显示日期选择器
	 */
	private void showDatePicker(TextView tv) {
		TimePopupWindow pw = new TimePopupWindow(instance, Type.YEAR_MONTH_DAY);
		pw.setFocusable(true);
		// 时间选择后回调
		pw.setOnTimeSelectListener(new DateSelectListener(this, tv));
		pw.show(locationView, Gravity.CENTER, 0, 0, new Date());
	}

	/**
	 * 执行合并操作 本次从服务器获取到的实验记录和已获取的进行对比，去掉重复的.
	 */
	private void mergeItems(List<ExperienceModel> mlist) {
		int local = fetchedList != null ? fetchedList.size() : 0;
		int server = mlist != null ? mlist.size() : 0;
		for (int j = 0; j < server; j++) {
			ExperienceModel mServerTrialModel = mlist.get(j);
			boolean exist = true;
			for (int i = 0; i < local; i++) {
				ExperienceModel mLocalTrialModel = fetchedList.get(i);
				if ((mServerTrialModel.getId() + "")
						.equals(mLocalTrialModel.getId() + "")) {
					exist = false;
					fetchedList.remove(i);
					fetchedList.add(mServerTrialModel);
				}
			}
			if (exist) {
				fetchedList.add(mServerTrialModel);
			}
		}
	}

	/**
	 * 生成第几页的请求参数
	 */
	private void loadPage(int page) {
		requestParams = new RequestParams();
		requestParams.b("page", page + "");
		requestParams.b("token", MApplication.getToken());
		requestParams.b("experienceType", experienceType);
		String createMan = createManView.getText().toString();
		if (!TextUtils.isEmpty(createMan) && !createMan.equals("全部"))
			requestParams.b("createMan", createMan);
		String idStr = idEdit.getText().toString();
		if (!TextUtils.isEmpty(idStr))
			requestParams.b("id", idStr);
		String mainDrug = mainDrugView.getText().toString();
		if (!TextUtils.isEmpty(mainDrug) && !mainDrug.equals("全部"))
			requestParams.b("mainDrug", mainDrug);
		String status = statusView.getText().toString();
		if (!TextUtils.isEmpty(status) && !status.equals("全部"))
			requestParams.b("status", status);
		String area = addressEdit.getText().toString();
		if (!TextUtils.isEmpty(area))
			requestParams.b("address", area);
		String beginDate = beginDateView.getText().toString();
		if (!TextUtils.isEmpty(beginDate))
			requestParams.b("beginDate", beginDate);
		String endDate = endDateView.getText().toString();
		if (!TextUtils.isEmpty(endDate))
			requestParams.b("endDate", endDate);
	}

	/**
	 * 处理返回
	 */
	private void handleResponse(String str) {
		Out.log("response", str);
		NetBean bean = (NetBean) JsonHelper.fromJson(str,
				new ResponseTypeToken(this).getType());
		if (bean.isOk()) {
			List<ExperienceModel> list = new ArrayList<ExperienceModel>();
			list = bean.getDatas();
			if (!loadingMore) {
				fetchedList = list;
				reloadCache();
				if (list != null && list.size() > 0)
					allRecodes.addAll(fetchedList);// 加载第一页的时候将缓存放进去
				displayList = allRecodes;
			} else {
				if (list != null && list.size() > 0) {
					mergeItems(list);
				} else {
					AlertHelper.show(instance, "没有更多数据了");
					page = page - 1;
					confirmedPage = confirmedPage - 1;
					loadPage(page);// 恢复之前页的请求参数
				}
				reloadCache();// 加载更多的时候也重新加载一下本地
				allRecodes.addAll(fetchedList);
				displayList = allRecodes;
			}
			if (adapter != null) {
				adapter.setData(displayList);
				adapter.notifyDataSetChanged();
			} else {
				adapter = new RecodesAdapter(instance, displayList);
				listView.setAdapter(adapter);
			}
		} else {
			AlertHelper.show(instance, bean.getInfo());
		}
		page = confirmedPage;// 确认加载了第几页
		pullToRefreshView.onHeaderRefreshComplete();
		pullToRefreshView.onFooterRefreshComplete();
		titleBar.hideLoading();
	}

	/**
	 * 刷新缓存
	 */
	private void reloadCache() {
		List<ExperienceModel> recodes = new ArrayList<ExperienceModel>();
		recodes = loadLocalRecodes();
		Collections.reverse(recodes);
		allRecodes = recodes;
	}

	/**
	 * 加载本地缓存的实验记录
	 */
	private List<ExperienceModel> loadLocalRecodes() {
		String dbname = "";
		if (experienceType.equals("示范实验"))
			dbname = AppConfig.DB_NAME_DEMO;
		else if (experienceType.equals("探索实验"))
			dbname = AppConfig.DB_NAME_EXPLORE;
		else if (experienceType.equals("实验记录"))
			dbname = AppConfig.DB_NAME_RECODE;
		DbUtils db = DbUtils.a(instance, dbname, AppConfig.DB_VERSION,
				new CacheLoadListener(this));
		UserModel userModel = MApplication.getUserModel();
		List<SaveTrialModel> models = new ArrayList<SaveTrialModel>();
		if (userModel != null) {
			try {
				String userId = userModel.getId();
				Selector sqlInfo = Selector
						.a(SaveTrialModel.class).a("userId", "=", userId);
				models = db.b(sqlInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		List<ExperienceModel> recodeModels = new ArrayList<ExperienceModel>();
		if (models != null) {
			for (SaveTrialModel mSaveTrialModel : models) {
				String trailJson = mSaveTrialModel.getTrail();
				ExperienceModel eModel = (ExperienceModel) JsonHelper.fromJson(
						trailJson, ExperienceModel.class);
				eModel.setId(mSaveTrialModel.getId() + "");
				eModel.setOtherstatus("nosubmit");
				recodeModels.add(eModel);
			}
			return recodeModels;
		}
		return recodeModels;
	}

	/**
	 * 发送请求获取记录
	 */
	private void requestList() {
		titleBar.showLoading();
		XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/Experience/List", null,
				requestParams, null, null, new RecodesHttpCallback(this));

	}

	/**
	 * 加载更多
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadingMore = true;
		page = page + 1;
		loadPage(page);
		requestList();
		titleBar.showLoading();
		confirmedPage = page;
	}

	/**
	 * 刷新，加载第一页
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadingMore = false;
		page = 1;
		loadPage(page);
		requestList();
		titleBar.showLoading();
		confirmedPage = page;
	}

	/**
	 * 接受返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10:// 选择地点。将地点显示在界面上.
			if (data != null) {
				Bundle b = data.getExtras();
				String rank = b.getString("RANK");
				if (rank.equals(ActivityTypes.RANK_AREA)) {
					String address = b.getString("ADD");
					String coutry = b.getString("DATA");
					addressEdit.setText(coutry + address);
				}
			}
			break;
		case 11:// 选择药品
			if (data != null) {
				Bundle b = data.getExtras();
				String name = b.getString("name");
				mainDrugView.setText(name);
				if (name.equals("全部"))
					mainDrugView.setText("");
			}
			break;
		case 12:// 选择人员
			if (data != null) {
				Bundle b = data.getExtras();
				String name = b.getString("name");
				createManView.setText(name);
				if (name.equals("全部"))
					createManView.setText("");
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_status:// 实验状态
			showSortPopup(statusView);
			break;
		case R.id.tv_begintime:// 起始时间
			showDatePicker(beginDateView);
			break;
		case R.id.tv_endtime:// 结束时间
			showDatePicker(endDateView);
			break;
		case R.id.tv_yaoji:// 主要实验药物
			Intent intent = new Intent(instance, YAOJISearchActivity.class);
			startActivityForResult(intent, 11);
			break;
		case R.id.tv_name:// 试验者
			Intent intent1 = new Intent(instance, NamesActivity.class);
			intent1.putExtra("where", "RecodesActivity");
			if (experienceType.equals("实验记录"))
				intent1.putExtra("url",
						"http://203.0.113.10:8080/Service/Experience/DelegateAllUserList");
			startActivityForResult(intent1, 12);
			break;
		case R.id.btn_search:// 搜索
			loadingMore = false;
			page = 1;
			confirmedPage = page;
			loadPage(page);
			requestList();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recodehis);
		instance = this;
		titleBar = new TitleBar(instance);
		experienceType = MApplication.getAppTitle();
		titleBar.setTitle(experienceType);
		titleBar.setLeftIcon(R.drawable.top_back_selector);
		titleBar.setLeftListener(new TitleBackListener(this));
		statusView = (TextView) findViewById(R.id.et_status);
		statusView.setOnClickListener(this);
		beginDateView = (TextView) findViewById(R.id.tv_begintime);
		endDateView = (TextView) findViewById(R.id.tv_endtime);
		addressEdit = (EditText) findViewById(R.id.et_area);
		mainDrugView = (TextView) findViewById(R.id.tv_yaoji);
		createManView = (TextView) findViewById(R.id.tv_name);
		searchButton = (ImageButton) findViewById(R.id.btn_search);
		idEdit = (EditText) findViewById(R.id.et_num);
		searchButton.setOnClickListener(this);
		mainDrugView.setOnClickListener(this);
		addressEdit.setOnClickListener(this);
		beginDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		createManView.setOnClickListener(this);
		locationView = (TextView) findViewById(R.id.tv_showlocation);
		titleBar.setRightIcon(R.drawable.bg_add_selector);
		titleBar.setRightListener(new TitleRightListener(this));
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		listView = (ListView) findViewById(R.id.list_recodes);
		listView.setOnItemClickListener(new RecodeItemClickListener(this));
		requestParams = new RequestParams();
		requestParams.b("token", MApplication.getToken());
		requestParams.b("experienceType", experienceType);
	}

	@Override
	protected void onResume() {
		requestList();
		super.onResume();
	}
}
