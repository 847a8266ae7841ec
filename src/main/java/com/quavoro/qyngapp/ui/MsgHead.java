/*
 * Message header that shows a round avatar and a time text from one inflated layout. The avatar is
 * set either from a bitmap or from a URL that BitmapUtils loads, with a built-in default image
 * when the URL is empty.
 */
package com.quavoro.qyngapp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.R;
import com.lidroid.xutils.BitmapUtils;

public class MsgHead extends RelativeLayout {

	Context context;
	public RoundImageView image;
	View contentView;
	BitmapUtils imageLoader;
	public TextView timeText;

	public MsgHead(Context context) {
		super(context);
		this.context = context;
		initView(context);
		// Both constructors inflate the views first and then create the loader; setImgePicture
		// with a URL needs both.
		imageLoader = new BitmapUtils(context);
	}

	public MsgHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
		imageLoader = new BitmapUtils(context);
	}

	private void initView(Context context) {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.ui_msg_head, this, true);
		image = (RoundImageView) contentView.findViewById(R.id.img_head);
		timeText = (TextView) contentView.findViewById(R.id.tv_time);
	}

	public void setImgePicture(Bitmap bitmap) {
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		image.setImageDrawable(drawable);
	}

	public void setImgePicture(String url) {
		// An empty URL, as StringUtils.isEmpty judges it, shows the default head image; any other
		// value is handed to BitmapUtils to load into the avatar.
		if (StringUtils.isEmpty(url)) {
			image.setImageResource(R.drawable.img_login_head);
		} else {
			imageLoader.display(image, url);
		}
	}

	public void setTime(String content) {
		timeText.setText(content);

	}
}
