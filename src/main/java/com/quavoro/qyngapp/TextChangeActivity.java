/*
 * Edits one profile field, picked by the "type" intent extra. initData reads the extras, shows one
 * panel through showLayout and sets up the title bar and edit box. The address, product and role
 * types load list data; area data comes from an in-memory cache, a local file or a network POST,
 * each handled by a helper task or callback built with this activity, and setAreaList and
 * setProductList attach the adapters. A sex choice returns RANK and DATA to the caller at once. An
 * address tap opens CityActivity, and its RESULT_OK is passed back to the caller with the
 * province, city, zone and address.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.adapter.AreaAdapter;
import com.quavoro.qyngapp.adapter.ProductAdapter;
import com.quavoro.qyngapp.base.AppConfig;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.AreaModel;
import com.quavoro.qyngcom.bean.ProductModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.ActivityTypes;
import com.quavoro.qyngapp.utils.LocalFileReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TextChangeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Chooses the panel and title in initData, and later decides whether onClick, onItemClick and
	 * onActivityResult fill the result bundle.
	 */
	String type;// 传递过来的信息
	/**
	 * Current value from the "str" extra; it is prefilled into the edit box, read by setSexView
	 * and passed to ProductAdapter.
	 */
	String value;
	/**
	 * Set in onCreate and used as the Context for TitleBar, LocalFileReader and ProductAdapter;
	 * onDestroy clears it.
	 */
	static TextChangeActivity instance;
	TitleBar titleBar;
	AreaAdapter areaAdapter;
	ProductAdapter productAdapter;
	/**
	 * Read from the "adresstyep" extra (spelled as it stands) and forwarded unchanged to
	 * CityActivity.
	 */
	String addressType;
	/**
	 * province, city, zone and address are filled only from a CityActivity result whose RANK is
	 * COMPANY_ADDRESS, then returned as P, C, Z and ADD.
	 */
	String province;
	String city;
	String zone;
	String address;
	EditText editText, signatureEditText;
	ImageButton cancelButton;
	ListView listView;
	RelativeLayout editLayout, sexLayout, listLayout;
	RelativeLayout maleLayout, femaleLayout;
	ImageButton maleIcon, femaleIcon;

	int maxLength = 200;
	List<AreaModel> areaList = new ArrayList<AreaModel>();
	List<ProductModel> productList = new ArrayList<ProductModel>();
	HashMap<String, Boolean> selectionMap = new HashMap<String, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_textchange);
		// Must be assigned before the TitleBar is built, because TitleBar receives it as its
		// context.
		instance = this;
		titleBar = new TitleBar(instance);
		editText = (EditText) findViewById(R.id.et_change);
		signatureEditText = (EditText) findViewById(R.id.et_signature);
		cancelButton = (ImageButton) findViewById(R.id.imbtn_cancel);
		editLayout = (RelativeLayout) findViewById(R.id.rl_edit);
		sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
		listLayout = (RelativeLayout) findViewById(R.id.rl_list);
		maleLayout = (RelativeLayout) findViewById(R.id.rl_nan);
		femaleLayout = (RelativeLayout) findViewById(R.id.rl_nv);
		listView = (ListView) findViewById(R.id.lv_other);
		maleIcon = (ImageButton) findViewById(R.id.imgbtn_nan);
		femaleIcon = (ImageButton) findViewById(R.id.imgbtn_nv);
		listView.setOnItemClickListener(this);
		maleLayout.setOnClickListener(this);
		femaleLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Runs last because it configures the views looked up above.
		initData();
	}

	/**
	 * 根据rank进行控制弹出哪一个布局
	 * 
	 * @param Rank
	 */
	private void showLayout(int Rank) {
		// 1 shows the edit box, 2 the sex choices, 3 the list and 5 the signature field; 4 hides
		// all four, and any other value changes nothing.
		if (Rank == 1) {
			editLayout.setVisibility(View.VISIBLE);
			sexLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.GONE);
			signatureEditText.setVisibility(View.GONE);
		} else if (Rank == 2) {
			editLayout.setVisibility(View.GONE);
			sexLayout.setVisibility(View.VISIBLE);
			signatureEditText.setVisibility(View.GONE);
			listLayout.setVisibility(View.GONE);
		} else if (Rank == 3) {
			editLayout.setVisibility(View.GONE);
			sexLayout.setVisibility(View.GONE);
			signatureEditText.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
		} else if (Rank == 4) {
			editLayout.setVisibility(View.GONE);
			sexLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.GONE);
			signatureEditText.setVisibility(View.GONE);
		} else if (Rank == 5) {
			editLayout.setVisibility(View.GONE);
			sexLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.GONE);
			signatureEditText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Package-private so other classes in the package can call it; a null list keeps the current
	 * adapter, otherwise a new adapter replaces the list contents.
	 */
	void setAreaList(List<AreaModel> model) {

		if (model != null) {

			areaAdapter = new AreaAdapter(this, model);
			listView.setAdapter(areaAdapter);
		}

	}

	/**
	 * 男女列表
	 * 
	 * @param sex
	 *            性别用来判断设置取消显示
	 */
	private void setSexView(String sex) {

		// A null value is treated like male and shows the male mark; any other unknown string
		// leaves both icons as the layout set them.
		if (sex == null) {
			maleIcon.setVisibility(View.VISIBLE);
			femaleIcon.setVisibility(View.GONE);

		} else if (sex.equals("男")) {
			maleIcon.setVisibility(View.VISIBLE);
			femaleIcon.setVisibility(View.GONE);
		} else if (sex.equals("女")) {
			maleIcon.setVisibility(View.GONE);
			femaleIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 传递过来的产品数据进行显示
	 * 
	 * @param model
	 *            产品数据
	 */
	void setProductList(List<ProductModel> model) {
		if (model != null) {

			// Receives the current value alongside the products; a null list leaves the previous
			// adapter in place.
			productAdapter = new ProductAdapter(instance, model, value);
			listView.setAdapter(productAdapter);
		}
	}

	/**
	 * 用来加载各个地区：有缓存时用缓存，否则读取本地文件，本地文件为空时请求网络
	 */
	private void loadAreas(String type) {
		// Tries three sources in order: a response cached in MApplication goes to
		// TextChangeCachedAreaTask; otherwise non-empty myarea.txt content goes to
		// TextChangeLocalAreaTask; otherwise an area POST with the user token is sent to
		// TextChangeAreaCallback, which also gets the reader.
		titleBar.showProgress();
		LocalFileReader reader = new LocalFileReader(instance);
		try {
			if (MApplication.getResponseT() == null) {

				String result = reader.readFile(AppConfig.FILE_PATH + "/myarea.txt");
				if (!TextUtils.isEmpty(result)) {
					(new TextChangeLocalAreaTask(this, result)).execute();
				} else {
					String url = "http://203.0.113.10:8080/Service/BaseInfo/AllListVersion";
					XutilHttpUtils.InfoByHttpPost(url, null, null, null, MApplication.getToken(),
							new TextChangeAreaCallback(this, reader));
				}
			} else {

				(new TextChangeCachedAreaTask(this)).execute();
			}
			// Reached once the task or request has been started, not when its data arrives; an
			// IOException from readFile skips this call.
			titleBar.hideProgress();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both click listeners are built with this activity, so they can act on its current fields.
	 */
	private void initTitleBar() {
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new TextChangeBackListener(this));
		titleBar.setRightClickListener(new TextChangeRightListener(this));

	}

	/** 初始化该页面的数据 */
	private void initData() {
		// The three extras are read once; a null or empty type skips every branch below, and only
		// the title bar is set up.
		type = getIntent().getStringExtra("type");
		value = getIntent().getStringExtra("str");
		addressType = getIntent().getStringExtra("adresstyep");

		if (StringUtils.isNotEmpty(type)) {
			if (type.equals(ActivityTypes.SEX)) {
				showLayout(2);
				titleBar.setTitle("性别");
				setSexView(value);
				// The right button is hidden because choosing a sex finishes the screen directly
				// in onClick.
				titleBar.rightView.setVisibility(View.GONE);
				titleBar.setRightIcon(R.drawable.icon_user_go);

			} else if (type.equals(ActivityTypes.COMPANY_ADDRESS)) {

				showLayout(3);
				loadAreas("000000");
				titleBar.showProgress();
				// Passes 0 instead of a drawable id for the right icon.
				titleBar.setRightIcon(0);
				titleBar.setTitle("公司地址");
			} else if (type.equals(ActivityTypes.ADDRESS)) {

				showLayout(3);
				loadAreas("000000");
				titleBar.showProgress();
				titleBar.setTitle("地址");
				titleBar.setRightIcon(0);
			} else if (type.equals(ActivityTypes.AGENT_PRODUCT)) {

				showLayout(3);

				loadProducts();
				titleBar.showProgress();
				titleBar.setTitle("代理产品");

				titleBar.setRightIcon(R.drawable.icon_user_go);

			} else if (type.equals(ActivityTypes.ROLE)) {
				showLayout(3);
				titleBar.setTitle("我的角色");
				titleBar.rightView.setVisibility(View.GONE);
				loadRoles();
				titleBar.showProgress();

				titleBar.setRightIcon(R.drawable.icon_user_go);

			}
			else if (type.equals("USER_BASE_AGE")) {
				showLayout(1);
				titleBar.setTitle("年龄");
				titleBar.rightView.setVisibility(View.VISIBLE);
				// Age takes digits only, at most 3 of them, so "120" fits and a fourth digit is
				// rejected by the LengthFilter.
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3) });
				editText.setText(value);
				titleBar.setRightIcon(R.drawable.icon_user_go);
			}
			else if (type.equals("USER_NICKNAME")) {
				showLayout(1);
				titleBar.setTitle("昵称");
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
				// Nickname, real name and contact name are capped at 10 characters; company name,
				// zone, shop and phone get no length filter here.
				editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10) });
				titleBar.rightView.setVisibility(View.VISIBLE);
				editText.setText(value);
				titleBar.setRightIcon(R.drawable.icon_user_go);
			}
			else if (type.equals(ActivityTypes.COMPANY_NAME)) {
				showLayout(1);
				titleBar.setTitle("公司名称");
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
				titleBar.rightView.setVisibility(View.VISIBLE);
				editText.setText(value);
				titleBar.setRightIcon(R.drawable.icon_user_go);
			}
			else if (type.equals("DIS_REALNAME")) {
				showLayout(1);
				titleBar.setTitle("真实姓名");
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
				editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10) });
				titleBar.rightView.setVisibility(View.VISIBLE);
				titleBar.setRightIcon(R.drawable.icon_user_go);
				editText.setText(value);

			}
			else if (type.equals("DIS_ZONE")) {
				showLayout(1);
				titleBar.setTitle("所辖区域");
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
				titleBar.rightView.setVisibility(View.VISIBLE);
				editText.setText(value);
				titleBar.setRightIcon(R.drawable.icon_user_go);
			}
			else if (type.equals("RET_SHOP")) {
				showLayout(1);
				titleBar.setTitle("门店名称");
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
				titleBar.rightView.setVisibility(View.VISIBLE);
				editText.setText(value);
				titleBar.setRightIcon(R.drawable.icon_user_go);
			}
			else if (type.equals("UP_PEOPLE")) {
				showLayout(1);
				titleBar.setTitle("联系人姓名");
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
				editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10) });
				titleBar.rightView.setVisibility(View.VISIBLE);
				titleBar.setRightIcon(R.drawable.icon_user_go);
				editText.setText(value);
			}
			else if (type.equals("UP_PHONE")) {
				showLayout(1);
				titleBar.setTitle("联系人电话");
				editText.setInputType(InputType.TYPE_CLASS_PHONE);
				titleBar.rightView.setVisibility(View.VISIBLE);
				editText.setText(value);
				titleBar.setRightIcon(R.drawable.icon_user_go);
			}	else if (type.equals("FARM_UNIT")) {
				showLayout(1);
				titleBar.setTitle("种植面积");
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				// Planting area takes digits only, up to 6 characters.
				editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6) });
				titleBar.rightView.setVisibility(View.VISIBLE);
				editText.setText(value);
				titleBar.setRightIcon(R.drawable.icon_user_go);
			}

			titleBar.hideProgress();
		}
		// Runs for every type, including an empty one.
		initTitleBar();

	}

	/**
	 * 用来加载代理产品
	 */
	private void loadProducts() {

		String url = "http://203.0.113.10:8080/Service/Product/AllList";

		XutilHttpUtils.InfoByHttpPost(url, null, null, null, MApplication.getToken(),
				new TextChangeProductCallback(this));

	}
	/**
	 * 用来加载系统角色
	 */
	private void loadRoles() {

		String url = "http://203.0.113.10:8080/Service/User/RoleTypeList";
		XutilHttpUtils.InfoByHttpPost(url, null, null, null, MApplication.getToken(),
				new TextChangeRoleCallback(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode, so any RESULT_OK result takes this path; this
		// screen starts only CityActivity, with request 10.
		switch (resultCode) {
		case RESULT_OK:
			Out.print("TK", "onActivityResult");
			Bundle mbundle = data.getExtras();
			String returnData = mbundle.getString("DATA");
			String rank = mbundle.getString("RANK");
			// Only rank COMPANY_ADDRESS copies the location fields and text; for any other rank
			// the fields keep their previous values.
			if (rank.equals(ActivityTypes.COMPANY_ADDRESS)) {
				TextChangeActivity.this.province = mbundle.getString("P");
				TextChangeActivity.this.city = mbundle.getString("C");
				TextChangeActivity.this.zone = mbundle.getString("Z");
				TextChangeActivity.this.address = mbundle.getString("ADD");
				Out.print("TKINFO", "add" + address);

				// A null or empty DATA clears the edit box instead of leaving the old text.
				if (StringUtils.isNotEmpty(returnData)) {
					editText.setText(returnData);
				} else {
					editText.setText("");
				}

			}

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Only the ADDRESS and COMPANY_ADDRESS types fill the bundle. Every other type still
			// returns RESULT_OK, but with an empty bundle.
			if (type.equals(ActivityTypes.ADDRESS) || type.equals(ActivityTypes.COMPANY_ADDRESS)) {
				String str = editText.getText().toString();
				bundle.putString("RANK", type);
				bundle.putSerializable("DATA", str);
				bundle.putString("ADD", address);
				bundle.putSerializable("P", province);
				bundle.putSerializable("C", city);
				bundle.putSerializable("Z", zone);

			}
			intent.putExtras(bundle);
			// The result is set and the screen closed as soon as the child returns OK, so one city
			// pick completes the edit.
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check keeps a newer instance, created before this one is destroyed, from being
		// cleared.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onClick(View v) {

		// Cancel only empties the edit box; it returns nothing and does not close the screen.
		if (v == cancelButton) {
			editText.setText("");
		} else if (v == maleLayout) {
			maleIcon.setVisibility(View.VISIBLE);
			femaleIcon.setVisibility(View.GONE);
			// The chosen label is written into the edit box and read back as DATA; the bundle is
			// filled only for the SEX type, the only type that shows this panel.
			editText.setText("男");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if (type.equals(ActivityTypes.SEX)) {
				String str = editText.getText().toString();
				bundle.putString("RANK", ActivityTypes.SEX);
				bundle.putSerializable("DATA", str);
			}
			intent.putExtras(bundle);
			this.setResult(RESULT_OK, intent);
			this.finish();
		} else if (v == femaleLayout) {
			maleIcon.setVisibility(View.GONE);
			femaleIcon.setVisibility(View.VISIBLE);
			editText.setText("女");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if (type.equals(ActivityTypes.SEX)) {
				String str = editText.getText().toString();
				bundle.putString("RANK", ActivityTypes.SEX);
				bundle.putSerializable("DATA", str);
			}
			intent.putExtras(bundle);
			this.setResult(RESULT_OK, intent);
			this.finish();

		}
	}

	/**
	 * 子列表的点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (type.equals(ActivityTypes.COMPANY_ADDRESS) || type.equals(ActivityTypes.ADDRESS)) {

			// The cast holds only while the area adapter is attached; the AreaModel goes under the
			// key returned by AreaModel.getSerialversionuid(), which CityActivity must read back.
			AreaModel model = (AreaModel) listView.getItemAtPosition(position);
			Intent intent = new Intent(this, CityActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(AreaModel.getSerialversionuid(), model);
			bundle.putString("adresstyep", addressType);
			intent.putExtras(bundle);
			// Request 10; the reply comes back through onActivityResult, which forwards it to this
			// screen's caller.
			startActivityForResult(intent, 10);

		}
		if (type.equals(ActivityTypes.AGENT_PRODUCT)) {
		
		}
	}

}
