/*
 * Shows the products belonging to a list of carton codes and sends those cartons out to a target
 * user. The carton codes come from the "cartonNos" intent extra or from the saved "CartonCode"
 * state, and the target user from "toUserId". onCreate wires the views, the list adapter and the
 * loader, then checkCartons requests the product for the code at selectedIndex. Server replies go
 * to callback objects built with this activity, and products backs the list adapter. Leaving by
 * the title-bar back button or the back key asks for confirmation whenever products is non-empty.
 */
package com.quavoro.qyngapp;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngapp.bean.IsProductModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngapp.dialog.ConfirmDialogBuilder;
import com.quavoro.qyngapp.swipemenulistview.SwipeMenuListView;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.ProductDataStore;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/** 我的订单--扫码列表 */
public class MyStorageScanListActivity extends BaseActivity implements OnClickListener
{
	/**
	 * Set in onCreate and cleared in onDestroy only when it still refers to this object, so
	 * destroying an older instance does not clear a newer one.
	 */
	static MyStorageScanListActivity instance;

	TitleBar titleBar;
	ProductDataStore<IsProductModel> dataLoader;
	List<IsProductModel> products = new ArrayList<IsProductModel>();
	String pendingCode = "";
	TextView pointView = null;
	TextView countView = null;
	SwipeMenuListView listView = null;
	TextView httpOutView = null;

	CommonAdapter<IsProductModel> listAdapter = null;
	List<String> cartonCodes = new ArrayList<>();
	public String toUserId = "";

	/**
	 * "是" (yes) finishes the activity, while "否" (no) only closes the dialog and stays on the
	 * list.
	 */
	final void confirmLeave()
	{
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(instance);
		builder.setTitle("提示");
		builder.setMessage("如果执行，现有数据有可能无法保存，你要继续吗？");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				finish();
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new ScanListHandler(this);

	/**
	 * Sends every carton as one string, the form that joinCodes produces, together with the target
	 * user and the app token. OutStockCallBack receives the reply.
	 */
	void outStock(String toUserId, String codes)
	{
		RequestParams p = new RequestParams();
		p.addBodyParameter("cartonCodes", codes);
		p.addBodyParameter("toUserId", toUserId);
		XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/Store/OutStore", null, p, null, MApplication.getToken(),
				new OutStockCallBack(this));
	}

	/**
	 * Joins the codes with commas and no trailing separator. For example, ["A","B","C"] gives
	 * "A,B,C", ["A"] gives "A" and an empty list gives "".
	 */
	String joinCodes(List<String> cartonCodes)
	{
		String r = "";
		boolean firstOne = false;
		for (int i = 0; i < cartonCodes.size(); i++)
		{
			if (!firstOne)
			{
				r += cartonCodes.get(i);
				firstOne = true;
			}
			else
				r += "," + cartonCodes.get(i);
		}
		return r;
	}

	/**
	 * Requests one carton per call; ProductCallBack gets the reply.
	 */
	void fetchProduct(String carton)
	{
		RequestParams param = new RequestParams();
		param.addBodyParameter("code", carton);
		XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/Store/GetProductByCartonCode", null, param, null,
				MApplication.getToken(), new ProductCallBack(this));
	}

	@Override
	public void finish()
	{
		super.finish();
		// Runs after super.finish so the exit animation applies: no enter animation for the next
		// screen, and this one slides out to the right.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Restores the codes kept by onSaveInstanceState. When the intent carries "cartonNos", the
		// extras read below replace them.
		if (savedInstanceState != null)
		{
			cartonCodes = savedInstanceState.getStringArrayList("CartonCode");
		}
		setContentView(R.layout.activity_my_storage_scan_list);
		instance = this;
		titleBar = new TitleBar(instance);
		titleBar.setTitle("扫码列表");
		titleBar.setLeftImage(R.drawable.top_back_selector);

		titleBar.setLeftClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (products.size() > 0)
				{
					confirmLeave();
				}
				else
					finish();
			}
		});

		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// Becomes null when the intent has no "toUserId" extra.
			toUserId = bundle.getString("toUserId");
			if (bundle.getStringArrayList("cartonNos") != null)
				cartonCodes = bundle.getStringArrayList("cartonNos");
		}
		// initList needs the listView that initViews finds, and checkCartons runs last, once the
		// list is ready.
		initViews();
		initList();
		checkCartons();
	}

	@Override
	protected void onDestroy()
	{
		Out.d("onDestroy");
		if (instance == this)
			instance = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (event.getAction())
		{
			case KeyEvent.ACTION_DOWN:
				// Consumes the back key with true so that the dialog, not the default back
				// handling, decides whether to leave.
				if (keyCode == KeyEvent.KEYCODE_BACK && products.size() > 0)
				{
					confirmLeave();
					return true;
				}
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		Out.d("onPause");
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		Out.d("onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// The cast holds because every assignment shown stores an ArrayList.
		outState.putStringArrayList("CartonCode", (ArrayList<String>) cartonCodes);
	}

	@Override
	protected void onStop()
	{
		Out.d("onStop");
		super.onStop();
	}

	/**
	 * Index into cartonCodes of the carton that checkCartons fetches; it starts at 0.
	 */
	int selectedIndex = 0;

	/**
	 * An empty code list shows a "no valid carton number scanned" alert instead of sending a
	 * request.
	 */
	private void checkCartons()
	{
		if (cartonCodes.size() > 0)
		{
			fetchProduct(cartonCodes.get(selectedIndex));
		}
		else
		{
			AlertHelper.show(instance, "没有扫描到正确的箱号");
		}
	}

	private void initList()
	{
		// The adapter shares the products list, so changes to that list are what the rows display.
		listAdapter = new ProductAdapter(this, instance, products, R.layout.item_activity_my_storage_out);
		listView.setAdapter(listAdapter);
	}

	private void initViews()
	{
		pointView = (TextView) findViewById(R.id.tv_point);
		countView = (TextView) findViewById(R.id.tv_product_nums);
		listView = (SwipeMenuListView) findViewById(R.id.s_lv);
		httpOutView = (TextView) findViewById(R.id.tv_http_out);

		//侧栏菜单项
		ScanListMenuCreator creator = new ScanListMenuCreator(this);
		listView.setMenuCreator(creator);

		//设置滑动监听
		listView.setOnMenuItemClickListener(new MenuItemClickListener(this));
		// Creates dataLoader before the outbound button gets its click listener.
		initLoader();
		httpOutView.setOnClickListener(new HttpOutClickListener(this));
	}

	private void initLoader()
	{
		dataLoader = new ScanListController(this);
	}
}
