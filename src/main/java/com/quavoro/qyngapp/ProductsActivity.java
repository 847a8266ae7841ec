/*
 * Shows a grid of products of one type, paged through a pull-to-refresh view, and opens a web view
 * page for a tapped product. The type id and title arrive as the "product-type" and "TITEL" extras
 * that ProductCenterActivity puts, and a missing type id defaults to "1". Each page is a POST of
 * token, productTypeId and page number to the product list service, with the response handed to
 * ProductListCallback. showProducts builds the grid adapter on first use and swaps its data after
 * that.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quavoro.qyngapp.adapter.ProductListAdapter;
import com.quavoro.qyngcom.AppWebViewActiviry;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ProductModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.uiview.PullToRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class ProductsActivity extends BaseListActivity2 implements AdapterView.OnItemClickListener{
	static ProductsActivity instance;

	TitleBar titleBar;

	PullToRefreshView refreshView = null;

	GridView productGrid;
	ProductListAdapter productAdapter;
	List<ProductModel> productList = new ArrayList<ProductModel>();

	String productTypeId;
	String pageTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products);

		Intent intent = this.getIntent();
		productTypeId = intent.getExtras().getString("product-type", "1");
		pageTitle=intent.getExtras().getString("TITEL");
		instance = this;

		titleBar = new TitleBar(instance);
		titleBar.setTitle(pageTitle+"");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new ProductsBackListener(this));

		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		// The activity itself is passed as the header and footer refresh listener; it does not
		// declare those interfaces, so they come from BaseListActivity2.
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		productGrid = (GridView) findViewById(R.id.grid_products);
		productGrid.setOnItemClickListener(this);
		
		// The first page is requested as the string "1", and later pages come through loadPage.
		requestProducts("1", productTypeId);
	}

	final void showProducts(List<ProductModel> productList) {
		// The first call wraps the given list in a new adapter; later calls replace that adapter's
		// data and notify the grid instead of creating another adapter.
		if (productAdapter == null) {
			productAdapter = new ProductListAdapter(instance, productList);
			productGrid.setAdapter(productAdapter);
		} else {
			productAdapter.setData(productList);
			productAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void loadPage(int page) {
		super.loadPage(page);
		
		requestProducts(page+"",productTypeId);
	}
	
	protected void requestProducts(String page,String productTypeId) {
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("token", MApplication.getToken());
		rp.addBodyParameter("productTypeId", productTypeId);
		rp.addBodyParameter("page", page);

		HttpUtils http = new HttpUtils();

		http.send(HttpMethod.POST, "http://203.0.113.10:8080/Service/Product/List",
				rp, new ProductListCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		ProductModel product=(ProductModel) productGrid.getItemAtPosition(position);
		Intent intent=new Intent(this,AppWebViewActiviry.class);
		Bundle bundle=new Bundle();
		bundle.putString("ID", product.getId());
		bundle.putString("PRODUCTNAME", product.getName());
		bundle.putString("TYPE","PRODUCT");
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
