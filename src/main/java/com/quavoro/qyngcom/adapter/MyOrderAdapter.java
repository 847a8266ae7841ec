/*
 * Binds a list of orders into rows for an Android list. getView reuses each row's Holder, fills in
 * the order number, status and box count, rebuilds one product sub-row per carton detail, and then
 * decides whether the confirm-receipt button tv_to_send appears. Tapping that button sends the
 * order id through httpConfirmOrder. On an OK reply the order is removed from the list the adapter
 * was given, the list view is redrawn and the registered confirmSuccess callback receives the
 * row's position. The constructor stores the caller's list reference itself, so the caller sees
 * that removal.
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
import com.quavoro.qyngcom.bean.OrderModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.uihelper.window.Alert;
import com.quavoro.kit.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists OrderModel rows, one per order. With the type label 已收货 tv_to_send is never shown, and
 * never for an order awaiting shipment; the label must be non-null, since getView calls equals on it.
 */
public class MyOrderAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Set from the constructor; getCount treats a null list as empty.
	 */
	List<OrderModel> list = null;
	String type;

	public MyOrderAdapter(Context context, List<OrderModel> mlist,String type) {
		this.context = context;
		this.list = mlist;
		this.type= type;

	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}
	/**
	 * Optional listener; httpConfirmOrder checks it for null, so the adapter works without one.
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Kept as a final local so the click listener below can hand this row position to
		// httpConfirmOrder.
		final int index = position;
		final OrderModel model = list.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		Holder holder;
		// A new row is inflated and its views looked up once; a recycled row reuses the Holder
		// stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_activity_my_order, null);
			holder = new Holder();
			holder.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
			holder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
			holder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
			holder.ll_products_item = (LinearLayout) convertView.findViewById(R.id.ll_products_item);
			holder.tv_products_numbers = (TextView) convertView.findViewById(R.id.tv_products_numbers);
			holder.tv_to_send = (TextView) convertView.findViewById(R.id.tv_to_send);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Concatenating with an empty string turns a null value into the text "null" instead of
		// throwing.
		holder.tv_order_number.setText(""+model.getOrderNo());
		holder.tv_order_state.setText(""+model.getStatus());
		//产品数量
		holder.tv_products_numbers.setText("共" + model.getNum() + "箱产品");

		// Only pending shipment shows tv_point. For any other status it is hidden.
		if("待发货".equals(model.getStatus())){
			holder.tv_to_send.setVisibility(View.GONE);
			holder.tv_point.setVisibility(View.VISIBLE);
		}else if("已发货".equals(model.getStatus())){
			holder.tv_to_send.setVisibility(View.VISIBLE);
			holder.tv_point.setVisibility(View.GONE);
		}else{
			holder.tv_point.setVisibility(View.GONE);
		}

		// A recycled row still holds the previous order's product views, so they are removed
		// before new ones are added.
		holder.ll_products_item.removeAllViews();

		List<OrderCartonDetailModel> cartonDetails = model.getOrderCartonDetailList();
		if(cartonDetails!=null&&cartonDetails.size()>0){
			// One product row is inflated per product detail, so every detail is shown.
			for(int i=0;i<cartonDetails.size();i++){
				View _view = LayoutInflater.from(context).inflate(R.layout.item_item_activity_my_order,null);
				ImageView iv_product = (ImageView) _view.findViewById(R.id.iv_product);//产品图片
				TextView tv_product_name = (TextView) _view.findViewById(R.id.tv_product_name);//产品名
				TextView tv_seller = (TextView) _view.findViewById(R.id.tv_seller);//销售经理
				TextView tv_product_numbers = (TextView) _view.findViewById(R.id.tv_product_numbers);//产品数量
				OrderCartonDetailModel _model = cartonDetails.get(i);
				// A null picture URL reaches the loader as the string "null" because of the
				// concatenation.
				LoadImgUtils.loadImg(iv_product,""+_model.getPicUrl(),70,70);
				tv_product_name.setText(""+_model.getIsProductName());
				// The seller line uses the outer order's nickname, so every product row of one
				// order shows the same name.
				tv_seller.setText(""+model.getNickName());
				tv_seller.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
				tv_product_numbers.setText("x"+_model.getNum()+"箱");
				holder.ll_products_item.addView(_view);
			}
		}

		// The listener is replaced on every bind, so a recycled row confirms the order it
		// currently shows, not the one it was first built for.
		holder.tv_to_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				httpConfirmOrder(index,model.getId(),model);
			}
		});
		// Runs after the status rule above: the received list never shows tv_to_send, and an order
		// awaiting shipment keeps it hidden in any list.
		if(type.equals("已收货")||"待发货".equals(model.getStatus())){
			holder.tv_to_send.setVisibility(View.GONE);
		}else{
			holder.tv_to_send.setVisibility(View.VISIBLE);

		}
		return convertView;
	}
	/**
	 * 确认收货
	 */
	//确认收货接口
	private void  httpConfirmOrder(final  int index,final String  Id,final OrderModel model){

		// Id is the order's getId value, sent as a body parameter.
		RequestParams params = HttpManagerS.params();
		params.addBodyParameter("orderId", Id);

		HttpManagerS http = new HttpManagerS.Builder().setContext(context).build();
		http.send(API.ME_MY_ORDER_CONFIRM, params, new RequestCallBack<NetBean<OrderModel,OrderModel>>() {

			@Override
			public void onSuccess(NetBean<OrderModel,OrderModel> responseT) {
				// Only an OK reply changes data. List.remove(Object) drops the order by equals,
				// the view is redrawn, and the callback gets the old position; for example,
				// confirming row 2 of 5 leaves 4 rows and calls success(2).
				if(responseT.isOk()){
					list.remove(model);
					notifyDataSetChanged();
					if(callback!=null){
						callback.success(index);
					}
				}
					// The server's info message is shown whether or not the reply was OK.
					Alert.ShowInfo(context, responseT.getInfo());
			}

			@Override
			public void onFailure(Exception error, String msg) {
				// Failure handling is left to RequestCallBack's default behaviour.
				super.onFailure(error, msg);
			}
		});
	}

	/**
	 * 图片预览
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		// Position picks the first image shown among urls2; both reach ImagePagerActivity as
		// intent extras.
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		intent.putExtra("SHOWINDEX", "NOTSHOW");
		context.startActivity(intent);
	}
	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	class Holder {
		TextView tv_point = null;
		TextView tv_order_number = null;
		TextView tv_order_state = null;
		LinearLayout ll_products_item = null;
		TextView tv_products_numbers = null;
		TextView tv_to_send = null;
	}

	//确定收货成功
	public interface  confirmSuccess{
		/**
		 * Receives the position the confirmed order had before it was removed.
		 */
		void success(int position);
	}
}
