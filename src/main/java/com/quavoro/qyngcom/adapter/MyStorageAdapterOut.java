/*
 * Binds a list of stored orders into rows. getView reuses a Holder per row, shows the order
 * number, status and box count, and rebuilds one product sub-row per carton detail. The status
 * 申请退款 switches a row from the tv_point marker to the refuse/agree button bar, and each of those
 * buttons shows an alert with its label. httpConfirmOrder posts an order id to the confirm
 * endpoint; when the reply's info text equals 该订单已确认收货, it removes that order from the caller's
 * list and calls the no-argument callback.
 */
package com.quavoro.qyngcom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.OrderCartonDetailModel;
import com.quavoro.qyngcom.bean.StoreModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.uihelper.window.Alert;
import com.quavoro.kit.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyStorageAdapterOut extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list reference itself, so removals in httpConfirmOrder change it; getCount
	 * treats null as empty.
	 */
	List<StoreModel> list = null;

	public MyStorageAdapterOut(Context context, List<StoreModel> mlist) {
		this.context = context;
		this.list = mlist;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}
	 /**
	  * httpConfirmOrder calls this without a null check, so it must be set before a confirmation
	  * can succeed.
	  */
	 confirmSuccess callback;
	public void setCallback(confirmSuccess callback) {
		this.callback = callback;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final StoreModel model = list.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		Holder holder;
		// A new row is inflated and its views looked up once; a recycled row takes its Holder from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_activity_my_storage, null);
			holder = new Holder();
			holder.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
			holder.tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);
			holder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
			holder.ll_products_item = (LinearLayout) convertView.findViewById(R.id.ll_products_item);
			holder.tv_products_numbers = (TextView) convertView.findViewById(R.id.tv_products_numbers);
			holder.tv_to_refuse = (TextView) convertView.findViewById(R.id.tv_to_refuse);
			holder.tv_to_agree = (TextView) convertView.findViewById(R.id.tv_to_agree);
			// The button bar uses the id ll_button and is shown or hidden as a whole.
			holder.ll_buttons = (LinearLayout) convertView.findViewById(R.id.ll_button);


			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv_order_no.setText(""+model.getOrderNo());
		holder.tv_order_state.setText(""+model.getStatus());
		//产品数量
		holder.tv_products_numbers.setText("共" + model.getNum() + "箱产品");
		// Both branches set both views, so a recycled row never keeps the previous order's
		// visibility. A 申请退款 row shows the buttons and hides tv_point; any other status, null
		// included, shows tv_point.
		if("申请退款".equals(model.getStatus())){
			holder.ll_buttons.setVisibility(View.VISIBLE);
			holder.tv_point.setVisibility(View.GONE);
		}else{
			holder.tv_point.setVisibility(View.VISIBLE);
			holder.ll_buttons.setVisibility(View.GONE);
		}



		// Clears the previous order's product views left on a recycled row.
		holder.ll_products_item.removeAllViews();
		List<OrderCartonDetailModel> cartonDetails = model.getOrderCartonDetailList();
		if(cartonDetails!=null&&cartonDetails.size()>0){
			// One product row is inflated per carton detail.
			for(int i=0;i<cartonDetails.size();i++){
				View _view = LayoutInflater.from(context).inflate(R.layout.item_item_activity_my_order,null);
				ImageView iv_product = (ImageView) _view.findViewById(R.id.iv_product);//产品图片
				TextView tv_product_name = (TextView) _view.findViewById(R.id.tv_product_name);//产品名
				TextView tv_seller = (TextView) _view.findViewById(R.id.tv_seller);//销售经理
				TextView tv_product_numbers = (TextView) _view.findViewById(R.id.tv_product_numbers);//产品数量
				OrderCartonDetailModel _model = cartonDetails.get(i);
				LoadImgUtils.loadImg(iv_product,""+_model.getPicUrl(),70,70);
				tv_product_name.setText(""+_model.getIsProductName());
				// The seller text comes from the outer StoreModel, so all product rows of one
				// order show the same name.
				tv_seller.setText(""+model.getNickName());
				tv_seller.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
				tv_product_numbers.setText("x"+_model.getNum()+"箱");
				holder.ll_products_item.addView(_view);
			}

		}
		// Both listeners are reset on each bind; each only shows an alert with its label and sends
		// no request.
		holder.tv_to_refuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Alert.ShowInfo(context,"拒绝");
			}
		});
		holder.tv_to_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Alert.ShowInfo(context,"同意");
			}
		});

		return convertView;
	}

	/**
	 * 确认收货
	 */
	//确认收货接口
	private void  httpConfirmOrder(final  String  Id,final StoreModel model){

		RequestParams params = HttpManagerS.params();
		// Posts to the same endpoint that MyOrderAdapter uses to confirm receipt.
		params.addBodyParameter("orderId", Id);
		HttpManagerS http = new HttpManagerS.Builder().setContext(context).build();
		http.send(API.ME_MY_ORDER_CONFIRM, params, new RequestCallBack<NetBean<StoreModel,StoreModel>>() {

			@Override
			public void onSuccess(NetBean<StoreModel,StoreModel> responseT) {
				// Success is decided by an exact match on the info text, not by an OK flag; any
				// other reply, or a null one, changes nothing.
				if(responseT!=null&&"该订单已确认收货".equals(responseT.getInfo())){
					Alert.ShowInfo(context, "开始移出");
					list.remove(model);
					callback.success();
				}
			}

			@Override
			public void onFailure(Exception error, String msg) {
				super.onFailure(error, msg);
			}
		});
	}

	/**
	 * 图片预览
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		// Position picks the first image shown among urls2; both reach ImagePagerActivity as
		// extras.
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		intent.putExtra("SHOWINDEX", "NOTSHOW");
		context.startActivity(intent);
	}
	/**
	 * Holds a row's child views so the lookups run once per inflated row.
	 */
	class Holder {
		TextView tv_point = null;
		TextView tv_order_no = null;
		TextView tv_order_state = null;
		LinearLayout ll_products_item = null;
		TextView tv_products_numbers = null;
		TextView tv_to_refuse = null;
		TextView tv_to_agree = null;
		LinearLayout ll_buttons = null;

	}

	//确定收货成功
	public interface  confirmSuccess{
		/**
		 * Carries no position, unlike MyOrderAdapter's success(int).
		 */
		void success();
	}
}
