/*
 * Lists all products fetched from the server and returns the one the user picks to the calling
 * activity. loadProducts sends the request with the current token, and ProductListCallback3
 * receives the response. A tap ends the screen with the item's name as the result.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.qyngapp.base.BaseListActivity;
import com.quavoro.qyngapp.base.ListItem;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ProductModel;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

public class YAOJISearchActivity extends BaseListActivity{

	YAOJISearchActivity selfRef;
	
	ArrayList<ProductModel> products = new ArrayList<ProductModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.setTitle("药剂选择");
		titleBar.setRightIcon(R.drawable.nav_icon_cance_normal);
		titleBar.setRightClickListener(new ProductBackListener(YAOJISearchActivity.this));
		loadProducts();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id, ListItem item) {
		// The picked row's name is the whole result; the position and id are not used.
		returnResult(item.getName());
	}

	public void returnResult(String result) {
		Intent intent = new Intent();
		intent.putExtra("name", result);
		// The caller reads the choice from the "name" extra when the result is RESULT_OK.
		setResult(RESULT_OK, intent);
		finish();
	}
	
	public void loadProducts() {
		RequestParams params = new RequestParams();
		// The token is taken from MApplication at request time, so it reflects the login current
		// when the list loads.
		params.addBodyParameter("token", MApplication.getToken());
		XutilHttpUtils.InfoByHttpGet(
				"http://203.0.113.10:8080/Service/Product/AllList", null, params,
				new ProductListCallback3(YAOJISearchActivity.this));
	}
	
}
