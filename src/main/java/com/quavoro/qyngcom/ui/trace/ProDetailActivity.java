/*
 * Deprecated screen that shows the scanned box codes of one order line, with its scan, shipped,
 * received and ordered counts. Callers pack the line and three enum codes with ProDetailBundle and
 * start it through toProDetailActivity. initData turns the codes back into enums, takes the title
 * and count labels from the order type, and shows the received-amount row only for orders marked
 * 已签收 under 我的订单 or 消息.
 */
package com.quavoro.qyngcom.ui.trace;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.OrdertTypeTitelEnum;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.bean.InventoryVipLogModel;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.List;

@Deprecated
public class ProDetailActivity extends ToolBarActivity {
	/**
	 * Bundle key of the serialized order line; ProDetailBundle and initData must agree on it and
	 * on the three code keys.
	 */
	private static final String DATA = "data";
	InventoryOrderDetailModel DetailModel;
	OrderType orderType;
	MarkTypeEnum markTypeEnum;
	QueryTypeEnum queryTypeEnum;
	String proName;
	/**
	 * Copied from the order line and shown on every row, since the rows carry only box number and
	 * time.
	 */
	String ProSpecifications;
	TextView tv_scan_titel;
	TextView tv_realquantity_titel;
	TextView tv_orderquantity_titel;
	TextView tv_scan_count;
	TextView tv_realquantity_count;
	TextView tv_orderquantity_count;
	TextView tv_receiptamount_titel;
	TextView tv_receiptamount_count;
	ListView listview;
	AntiProComItemAdapter<InventoryVipLogModel> adapter;
	LinearLayout ll_shishou_item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fahuo_pro_list);
		hideBar();
		initView();
		initData();
	}

	private void initView(){
		tv_scan_titel = (TextView) findViewById(R.id.tv_scan_titel);
		tv_scan_count = (TextView) findViewById(R.id.tv_scan_count);
		tv_realquantity_titel = (TextView) findViewById(R.id.tv_rq_titel);
		tv_realquantity_count = (TextView) findViewById(R.id.tv_rq_count);
		tv_receiptamount_titel = (TextView) findViewById(R.id.tv_ra_titel);
		tv_receiptamount_count = (TextView) findViewById(R.id.tv_ra_count);
		tv_orderquantity_titel = (TextView) findViewById(R.id.tv_orderquantity_titel);
		tv_orderquantity_count = (TextView) findViewById(R.id.tv_orderquantity_count);
		listview = (ListView) findViewById(R.id.listview);
		ll_shishou_item = (LinearLayout) findViewById(R.id.ll_shishou_item);
	}

	private void initData(){
		Bundle bundle = getIntent().getExtras();
		// Without extras nothing is filled in and the list gets no adapter.
		if (bundle!=null) {
			DetailModel = (InventoryOrderDetailModel) bundle.getSerializable(DATA);
			// Each enum is rebuilt from the int code that ProDetailBundle wrote under the same
			// key.
			orderType = OrderType.valueOf(bundle.getInt("OrderType"));
			markTypeEnum = MarkTypeEnum.valueOf(bundle.getInt("MarkTypeEnum"));
			queryTypeEnum = QueryTypeEnum.valueOf(bundle.getInt("QueryTypeEnum"));
			// Labels and title prefix are looked up from the order type's code.
			OrdertTypeTitelEnum ordertTypeTitelEnum = OrdertTypeTitelEnum.valueOf(orderType.getCode());
			proName =  DetailModel.getProName();
			ProSpecifications = DetailModel.getProSpecifications();
			setTitle(ordertTypeTitelEnum.getType()+DetailModel.getProName());
			tv_realquantity_titel.setText(ordertTypeTitelEnum.getRealQuantityTitle());
			tv_orderquantity_titel.setText(ordertTypeTitelEnum.getOrderQuantityTitle());
			// 上传日志 changes nothing; the other two query types show the received row only for 已签收.
			if(queryTypeEnum.getCode()==QueryTypeEnum.上传日志.getCode()){
			}else if (queryTypeEnum.getCode()==QueryTypeEnum.我的订单.getCode()) {
				if (markTypeEnum.getCode()==MarkTypeEnum.已签收.getCode()) {
					ll_shishou_item.setVisibility(View.VISIBLE);
				}
			}else if (queryTypeEnum.getCode()==QueryTypeEnum.消息.getCode()) {
				if (markTypeEnum.getCode()==MarkTypeEnum.已签收.getCode()) {
					ll_shishou_item.setVisibility(View.VISIBLE);
				}
			}
			setData(DetailModel);
		}
	}
	private void setData(InventoryOrderDetailModel DetailModel) {
		// The scan count is the size of this list, so the list must not be null.
		List<InventoryVipLogModel> ScanCodeDetails =DetailModel.getScanCodeDetails();
		//扫码个数
		tv_scan_count.setText(ScanCodeDetails.size()+" 个");
		//实发箱数
		double realQuantity = DetailModel.getRealQuantity();
		// The same NumberUtil.beautify formatting is used for the ordered count below.
		String beautifyB = NumberUtil.beautify(realQuantity);
		tv_realquantity_count.setText(beautifyB + " 箱");
		//实收箱数
		tv_receiptamount_count.setText(DetailModel.getReceiptAmountForm()+" 箱");
		//订单箱数
		tv_orderquantity_count.setText(NumberUtil.beautify(DetailModel.getOrderQuantity())+" 箱");
		//listview
		adapter = new AntiProComItemAdapter<InventoryVipLogModel>(this,ScanCodeDetails) {
			@Override
			public void convert(final ProductItemView holder, InventoryVipLogModel model) {
				// Name and model come from the order line's fields; only the box number and scan
				// time vary per row.
				Resources resources = getResources();
				holder.setBackgroundColor(Color.WHITE);
				holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), proName);
				holder.addItemViewByData(resources.getString(R.string.guigexinghao), ProSpecifications);
				holder.addItemViewByData(resources.getString(R.string.xianghao), model.getBarCodeNumber()+"");
				holder.addItemViewByData(resources.getString(R.string.saomashijian), MyTimeUtils.toString(model.getSpecificationsTime(), "yyyy年MM月dd日 HH:mm"));
				holder.setIsExtend(false);
			}
		};
		listview.setAdapter(adapter);
	}

	/**
	 * The bundle is expected to come from ProDetailBundle so that initData finds its keys.
	 */
	public static void toProDetailActivity(Context context,Bundle bundle){
		Intent intent = new Intent(context,ProDetailActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Stores enum codes rather than the enums; initData converts them back with valueOf.
	 */
	public static Bundle ProDetailBundle(InventoryOrderDetailModel orderDetailModel,
										 OrderType orderType, QueryTypeEnum queryTypeEnum, MarkTypeEnum markTypeEnum){
		Bundle bundle = new Bundle();
		bundle.putSerializable(DATA, orderDetailModel);
		bundle.putInt("OrderType", orderType.getCode());
		bundle.putInt("QueryTypeEnum", queryTypeEnum.getCode());
		bundle.putInt("MarkTypeEnum", markTypeEnum.getCode());
		return bundle;
	}
}
