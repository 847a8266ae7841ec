/*
 * Banner pager whose pages are Other_Banner_item views; each page gets full width, wrapped height
 * and a white background before OtherBannerPager adds it.
 */
package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quavoro.qyngcom.R;

public class OtherMBannerPager extends OtherBannerPager{
    public OtherMBannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public OtherBannerPager addPageImageView(Other_Banner_item view, String Url, Drawable drawable) {
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lParams);
        // The white resource shows behind any part of the page its own content leaves uncovered.
        view.setBackgroundResource(R.color.white);
        return super.addPageImageView(view, Url, drawable);
    }
}
