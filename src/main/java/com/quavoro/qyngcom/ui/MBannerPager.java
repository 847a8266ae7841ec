/*
 * Banner pager that styles each page image before handing it to BannerPager: full width, wrapped
 * height, white backing and a stretched picture.
 */
package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavoro.qyngcom.R;

public class MBannerPager extends BannerPager{

	public MBannerPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerPager addPageImageView(ImageView view, String Url, Drawable drawable){
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lParams);
		view.setBackgroundResource(R.color.white);
		// FIT_XY stretches the picture to the view's bounds without keeping its aspect ratio, so
		// every page image fills the same area.
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		return super.addPageImageView(view,Url,drawable);

	}
}
