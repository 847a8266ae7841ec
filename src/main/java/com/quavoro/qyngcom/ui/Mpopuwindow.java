/*
 * Builds and at once shows a full-screen bottom popup with camera, photo and cancel buttons,
 * forwarding each tap to an MpopuListener. Showing happens in the constructor, so creating the
 * object is what opens it, and finish closes it.
 */
package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.interfaces.MpopuListener;

/**
 * 相机相册选择
 */
public class Mpopuwindow {

	Context mContext;
	PopupWindow mpopupWindow;


	public Mpopuwindow(Context context, View pareView){

		this.mContext = context;
		View view = View.inflate(mContext, R.layout.item_popupwindows, null);
		mpopupWindow = new PopupWindow(mContext);
		mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		mpopupWindow.setBackgroundDrawable(new BitmapDrawable());// 点击外部消失
		mpopupWindow.setFocusable(true); //设置可以获取集点
		mpopupWindow.setOutsideTouchable(true); //设置可以触摸弹出框以外的区域
		mpopupWindow.setContentView(view);
		// The window is shown before the buttons are wired; each tap reads mpopuListener at click
		// time, so a listener set after construction still receives it, but one must be set before
		// the user taps.
		mpopupWindow.showAtLocation(pareView, Gravity.BOTTOM, 0, 0);
		// 刷新状态
		mpopupWindow.update();

		ImageButton btn_camera = (ImageButton)view.findViewById(R.id.item_popupwindows_camera);
		ImageButton bt_photo = (ImageButton)view.findViewById(R.id.item_popupwindows_Photo);
		ImageButton bt_cancel = (ImageButton)view.findViewById(R.id.item_popupwindows_cancel);
		btn_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mpopuListener.CameraOnclick();
			}
		});

		bt_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mpopuListener.PhotoOnclick();
			}
		});
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mpopuListener.CancelOnclick();
			}
		});
	}


	public void finish(){
		// Closing is left to the caller, for example from CancelOnclick; no button here dismisses
		// the window itself.
		mpopupWindow.dismiss();
	}

	MpopuListener mpopuListener;
	public void setMpopuListener(MpopuListener mpopuListener) {
		this.mpopuListener = mpopuListener;
	}
}
