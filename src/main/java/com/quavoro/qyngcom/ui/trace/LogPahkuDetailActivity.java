/*
 * Shows a read-only detail screen for one inventory product record, which arrives as a serialized
 * InventoryStoreProductModel extra on the launching Intent. onCreate inflates the layout and
 * creates the store DB helper, then binds the views and hides the store button and top layout.
 * setTopCount fills the title and the two count rows from the model and passes its detail list to
 * LoadAdapter, which builds the list adapter on the first call and only swaps data afterwards. If
 * the extra is absent, the views keep their layout defaults and the list gets no adapter.
 */
package com.quavoro.qyngcom.ui.trace;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.bean.InventoryStoreProductDetailModel;
import com.quavoro.qyngcom.bean.InventoryStoreProductModel;
import com.quavoro.qyngcom.interfaces.TraceStoreDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceStoreDBImpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.util.List;

public class LogPahkuDetailActivity extends ToolBarActivity {


	mListView list_store = null;
	RefreshLayout refreshLayout = null;
	TextView tv_sys_count;
	TextView tv_real_count;
	TextView tv_update_time;
	TextView tt_sys_count;
	TextView tt_real_count;
	InventoryStoreProductModel model = null;
	AntiProComItemAdapter<InventoryStoreProductDetailModel> adapter;
	private TraceStoreDBI traceStoreDBI;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_store_detail);
		init();
		intiView();

	}


	private void init() {
		traceStoreDBI = new TraceStoreDBImpl();
	}

	private void intiView() {
		refreshLayout = findViewById(R.id.refreshLayout);
		// Pull-to-refresh is switched off; the list is filled once from the Intent extra and has
		// no reload path.
		refreshLayout.setEnabled(false);
		list_store = findViewById(R.id.list_store);
		tv_sys_count = findViewById(R.id.tv_sys_count);
		tv_real_count =findViewById(R.id.tv_real_count);
		tt_sys_count = findViewById(R.id.tt_sys_count);
		tt_real_count = findViewById(R.id.tt_real_count);
		tv_update_time = findViewById(R.id.tv_update_time);

		findViewById(R.id.btn_store).setVisibility(View.GONE);
		findViewById(R.id.toplayout).setVisibility(View.GONE);

		// The key must match the one the launching screen used; a missing extra yields null, which
		// setTopCount checks.
		model = (InventoryStoreProductModel) getIntent().getSerializableExtra("InventoryStoreProductModel");


		setTopCount();

	}

	/**
	 * On the first call the adapter is created around datas; on later calls only its data is
	 * replaced and redrawn. In both cases the adapter is reattached to the list.
	 */
	private void LoadAdapter(List<InventoryStoreProductDetailModel> datas) {
		if (adapter == null) {
			adapter = new AntiProComItemAdapter<InventoryStoreProductDetailModel>(this, datas) {
				@Override
				public void convert(ProductItemView holder, final InventoryStoreProductDetailModel model) {
					holder.setIsExtend(false);
					holder.addItemViewByData("产品名称",model.getProName()).setCenterTextColor(R.color.black);
					holder.addItemViewByData("规格型号",model.getProSpecifications()).setCenterTextColor(R.color.black);
					// Concatenating with an empty string turns a null box code into the text
					// "null" rather than throwing.
					holder.addItemViewByData("产品箱码",model.getLogisticsCode()+"");
					// The creation time is formatted with a year-month-day pattern that uses
					// Chinese date characters and a 24-hour clock.
					String time = MyTimeUtils.toString(model.getCreateTime(),"yyyy年MM月dd日 HH:mm:ss");

					holder.addItemViewByData("入库时间",time+"");

				}
			};

		} else {
			adapter.setDatas(datas);
			adapter.notifyDataSetChanged();
		}
		list_store.setAdapter(adapter);
	}

	private void setTopCount() {
		if (model != null) {
			setTitle(model.getProductName()+"");
			tt_sys_count.setText("箱码数量: ");
			// Both counts are shown as the model returns them, followed by the box unit suffix.
			tv_sys_count.setText(model.getScanNum() + "  箱");
			tt_real_count.setText("实际库存: ");
			tv_real_count.setText(model.getModifyNum() + "  箱");
			List<InventoryStoreProductDetailModel> datas = model.getStoreProductDetailList();
			LoadAdapter(datas);
		}
	}

}
