/*
 * Collects slides through addImage and shows them only once refreshImages sets an adapter over the
 * collected lists. Each page is an ImageView built when the pager asks for it, and a tap reports
 * the page's position to whichever listener is set at that moment.
 */
package com.quavoro.qyngapp.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavoro.qyngcom.utils.LoadImgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures to swipe through (slides), each with its text as its description; a tap on one is
 * reported with its index.
 */
public class PptBannerView extends ViewPager {

    /**
     * The three lists are parallel: addImage appends to all of them, so index i of each belongs to
     * the same slide.
     */
    private final List<String> urls = new ArrayList<String>();
    private final List<String> texts = new ArrayList<String>();
    private final List<Drawable> placeholders = new ArrayList<Drawable>();
    private OnPptClickListener listener;

    public PptBannerView(Context context) {
        super(context);
    }

    public void addImage(String url, String text, Drawable placeholder) {
        urls.add(url);
        texts.add(text);
        placeholders.add(placeholder);
    }

    public void setOnPageClickListner(OnPptClickListener listener) {
        this.listener = listener;
    }

    /** Shows the pictures added. */
    public void refreshImages() {
        // Each call installs a new adapter over the same lists, so the pager rebuilds its pages
        // from what has been added so far.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The ImageView is both the page and its key, so the check is identity and
                // destroyItem removes that same view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setContentDescription(texts.get(position));
                image.setImageDrawable(placeholders.get(position));
                LoadImgUtils.loadImg(image, urls.get(position));
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so one set after refreshImages still
                        // works; with none set, taps are ignored.
                        if (listener != null) listener.onPptClick(v, position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
