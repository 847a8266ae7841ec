/*
 * A centred, untitled dialog that shows a given picture with a top-to-bottom window animation. Its
 * continue and info buttons report to an OnEventListener and then close it. The drawable passed to
 * the constructor is applied only in onCreate, because only then do the views exist.
 */
package com.quavoro.qyngcom.js;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.quavoro.qyngcom.R;

/**
 * Dialog showing the drawable passed in, with continue and info buttons. Back or an outside touch
 * calls the listener's onCancel.
 */
public class JSRADialog extends Dialog implements View.OnClickListener {
	Context context;
	Button btn_continue,btn_info;
	ImageView img_bg4;
	/**
	 * Kept until onCreate so it can be applied after the layout has been inflated.
	 */
	Drawable drawable;
	OnEventListener onEventListener = null;


	public JSRADialog(Context context,Drawable drawable) {
		super(context);
		this.context = context;
		this.drawable=drawable;
	}

	private void init() {
		btn_continue=(Button)findViewById(R.id.btn_continue);
		btn_info=(Button)findViewById(R.id.btn_info);
		img_bg4=(ImageView)findViewById(R.id.img_bg4);

		img_bg4.setImageDrawable(drawable);

		btn_continue.setOnClickListener(this);
		btn_info.setOnClickListener(this);
		
		// Back or an outside touch counts as onCancel.
		this.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (onEventListener != null) {
					onEventListener.onCancel(JSRADialog.this);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (null != onEventListener) {
			if (v == btn_continue) {
				onEventListener.onContinue(this);
			} else if (v == btn_info){
				onEventListener.onInformation(this);
			}
		}
		// Closes the dialog even when no listener is set, unlike JSConfirmDialog, which stays open
		// in that case.
		dismiss();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_right_answer);
		Window mWindow = getWindow();
		mWindow.setGravity(Gravity.CENTER);
		// Uses a custom style for the window's enter and exit animations.
		mWindow.setWindowAnimations(R.style.mystyletop_bottom);
        mWindow.setBackgroundDrawableResource(R.color.touming);
		init();

	}

	public void removeOnEventListener() {
		onEventListener = null;
	}

	public void setOnEventListener(OnEventListener listener) {
		onEventListener = listener;
	}


	/**
	 * img_bg4 is found in onCreate, so calling this before the first show() throws a
	 * NullPointerException.
	 */
	public void setImageviewSrc(Drawable drawable){
		img_bg4.setImageDrawable(drawable);
	}

	public interface OnEventListener {
		public void onInformation(Dialog dialog);
		public void onContinue(Dialog dialog);
		/**
		 * Not called when a button closes the dialog, because dismiss() does not trigger the
		 * cancel listener.
		 */
		public void onCancel(Dialog dialog);

	}

}
