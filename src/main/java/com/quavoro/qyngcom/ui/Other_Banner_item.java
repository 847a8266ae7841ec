/*
 * Builds its children in code, with no layout file: init stacks a full-size, centre-cropped image
 * and, over it, a vertical band with bottom gravity that holds a title line and a smaller text
 * line. Both constructors call init, so an instance made from XML has the same children as one
 * made in code. settext is the only method that fills or hides the band.
 */
package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One page of OtherBannerPager: a picture filling the page, with a title and a line of text over
 * its bottom edge. OtherBannerPager loads the picture into {@link #ImageView}.
 */
public class Other_Banner_item extends FrameLayout {
    public ImageView ImageView;
    private TextView tvTitle;
    private TextView tvText;
    private LinearLayout textBox;

    public Other_Banner_item(Context context) {
        super(context);
        init(context);
    }

    public Other_Banner_item(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ImageView = new ImageView(context);
        // The class is written out in full because the field named ImageView hides the class name
        // in this scope.
        ImageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        addView(ImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Density turns dp into px: at density 2.0, pad is 16 px at the sides and 8 px at top and
        // bottom.
        float dp = context.getResources().getDisplayMetrics().density;
        textBox = new LinearLayout(context);
        textBox.setOrientation(LinearLayout.VERTICAL);
        // Alpha 0x66 out of 0xFF is about 40% black, which darkens the picture behind the white
        // text.
        textBox.setBackgroundColor(0x66000000);
        int pad = (int) (8 * dp);
        textBox.setPadding(pad, pad / 2, pad, pad / 2);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(15);
        tvTitle.setSingleLine(true);
        tvText = new TextView(context);
        tvText.setTextColor(Color.WHITE);
        tvText.setTextSize(12);
        tvText.setSingleLine(true);
        textBox.addView(tvTitle);
        textBox.addView(tvText);
        addView(textBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Sets the title and the text line; an empty one is hidden, and the band with both.
     */
    public void settext(String title, String text) {
        tvTitle.setText(title);
        tvText.setText(text);
        // TextUtils.isEmpty counts null as empty, so a null title or text is hidden too.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textBox.setVisibility(TextUtils.isEmpty(title) && TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
