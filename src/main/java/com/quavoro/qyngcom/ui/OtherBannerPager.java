/*
 * An auto-advancing banner carousel. It inflates a CustomViewPager and an indicator group, then
 * shows Other_Banner_item views through the inner PagerAdapter. A TimeCount of playInterval
 * milliseconds restarts itself when it finishes and sends PLAY to MHanlder, which moves to the
 * next page and wraps back to the first. A page change that comes from a drag restarts the
 * countdown, so the next automatic advance waits a full interval. startPlay returns without
 * starting anything while no pages have been added.
 */
package com.quavoro.qyngcom.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.utils.LoadImgUtils;

import java.util.ArrayList;

public class OtherBannerPager extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener,
        View.OnTouchListener {
    private Context context;
    ViewGroup main, group;
    CustomViewPager viewPager;
    ArrayList<Other_Banner_item> pages = new ArrayList<>();
    ImageView[] imageViews;
    ImageView imageView;
    OnPageClickListner onPageClickListner = null;
    /**
     * Only PlayThread sends this value, when it is interrupted, and MHanlder handles nothing
     * except PLAY.
     */
    public static final int PLAYFAIL = -1;
    int nowPage = 0;
    MHanlder hanlder = new MHanlder();
    private boolean isContinue = true;
    TimeCount time;
    public static final int PLAY = 0;
    /**
     * This is the auto-advance period in milliseconds. Changing it here does not affect a
     * countdown that is already built; startPlay(long) rebuilds the countdown.
     */
    public long playInterval = 3000;
    boolean onTuch;
    public float w_h_r = 2f;
    boolean islog = false;

    public interface OnPageClickListner {
        void onClick(View view, int postion);
    }

    public OtherBannerPager(Context context) {
        super(context);
        // In the layout editor the constructor returns early, so nothing is inflated and no timer
        // is created.
        if (isInEditMode()) {
            return;
        }
        InitView(context, null);

    }

    public OtherBannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        InitView(context, attrs);
    }

    public OtherBannerPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        InitView(context, attrs);
    }

    private void InitView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.otherbannerpager, this);
        group = findViewById(R.id.viewGroupother);
        viewPager = findViewById(R.id.viewPagerother);
        initTimeClock();
    }

    /**
     * The next page wraps to 0 at the end. With 3 pages, nowPage 2 becomes 3 and then 0. With no
     * pages, nowPage 0 becomes 1 and then 0.
     */
    private void setCurrentItem() {
        if (nowPage >= 0) {
            nowPage++;
        }
        if (nowPage >= pages.size()) {
            nowPage = 0;
        }
        viewPager.setCurrentItem(nowPage);
    }

    /**
     * The old countdown is cancelled before it is rebuilt, so it cannot fire alongside the new one
     * at the old interval.
     */
    public void startPlay(long PlayInterval) {
        playInterval = PlayInterval;
        if (time != null) {
            time.cancel();
            initTimeClock();
        }
        startPlay();
    }

    public void startPlay() {
        if (pages.size() < 1) {
            return;
        }
        isContinue = true;
        // Cancelling before starting restarts the countdown from a full interval, so repeated
        // calls never stack timers.
        if (time != null) {
            time.cancel();
            time.start();
        }


    }

    public void stopPlay() {
        // Clearing isContinue ends PlayThread's loop, and cancelling the countdown stops further
        // PLAY messages.
        isContinue = false;
        time.cancel();
    }

    /**
     * Rebuilds one indicator ImageView per page and tags each page with its index, which onClick
     * reports back. A fresh adapter is installed each time. Every add triggers this, so adding n
     * pages one at a time rebuilds n times.
     */
    private void refresh() {
        imageViews = new ImageView[pages.size()];
        group.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            View v = pages.get(i);
            v.setTag(i);
            v.setOnClickListener(this);
            imageView = new ImageView(context);
            imageViews[i] = imageView;
            group.addView(imageView);
        }
        viewPager.setAdapter(new MyAdapter());
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    public void setPages(ArrayList<Other_Banner_item> pages) {
        // The caller's list is kept, not copied, so later addPage calls add to that same list.
        this.pages = pages;
        refresh();
    }

    public OtherBannerPager addPage(Other_Banner_item v) {
        pages.add(v);
        refresh();
        return this;
    }

    public OtherBannerPager addPageImageView(Other_Banner_item v, String imgeURL, Drawable failDrw) {
        pages.add(v);
        // The image load for the item's ImageView is started before the pager is rebuilt.
        LoadImgUtils.loadImg(v.ImageView, imgeURL);
        refresh();
        return this;
    }

    public OtherBannerPager addPageImageViewByUrl(String url, String title, String text, Drawable failDrw) {
        Other_Banner_item item = new Other_Banner_item(context);
        item.settext(title, text);
        return addPageImageView(item, url, failDrw);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A move gesture marks the next page change as user-driven; onPageSelected reads the flag.
        // Returning super leaves the interception behaviour unchanged.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            onTuch = true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouchEvent(event);
    }

    class MyAdapter extends PagerAdapter {

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public int getCount() {

            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * The page views in pages are reused. A view can have only one parent, so it must be
         * removed here before instantiateItem can add it again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    /**
     * With millisInFuture equal to countDownInterval, only onFinish does any work. Because
     * onFinish restarts the countdown, the result is one PLAY message every playInterval, for
     * example every 3000 ms.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            hanlder.sendEmptyMessage(PLAY);
            time.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Created when the field is initialised, so it is bound to the looper of the constructing
     * thread. setCurrentItem therefore runs there.
     */
    @SuppressLint("HandlerLeak")
    class MHanlder extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PLAY) {
                setCurrentItem();
            }
        }
    }

    /**
     * Loops while isContinue is true, sleeping playInterval and then sending PLAY. On interruption
     * it sends PLAYFAIL and keeps looping.
     */
    class PlayThread implements Runnable {
        @Override
        public void run() {

            while (isContinue) {

                try {
                    Thread.sleep(playInterval);
                    hanlder.sendEmptyMessage(PLAY);
                } catch (InterruptedException e) {
                    hanlder.sendEmptyMessage(PLAYFAIL);
                    e.printStackTrace();
                }

            }

        }
    }

    private void initTimeClock() {
        // Built with the interval in effect at construction, 3000 ms by default. startPlay(long)
        // rebuilds it with the new interval.
        time = new TimeCount(playInterval, playInterval);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Only a selection that comes from a drag restarts the countdown. Timer-driven selections
        // keep the current cycle.
        if (onTuch) {
            time.cancel();
            time.start();
        }
        onTuch = false;
        // nowPage is kept in step with the page on screen, so auto-advance continues from wherever
        // the user left off.
        nowPage = arg0;
    }

    @Override
    public void onClick(View v) {
        if (onPageClickListner != null) {
            // The tag is the page index set in refresh, unboxed from an Integer.
            int tag = (int) v.getTag();
            onPageClickListner.onClick(v, tag);
        }

    }

    public long getPlayInterval() {
        return playInterval;
    }

    public void setLog(boolean islog) {
        this.islog = islog;
    }

    public void setOnPageClickListner(OnPageClickListner onPageClickListner) {
        this.onPageClickListner = onPageClickListner;
    }

    public void setPlayInterval(long playInterval) {
        this.playInterval = playInterval;
    }

    public void setW_h_r(float w_h_r) {
        this.w_h_r = w_h_r;
    }

}
