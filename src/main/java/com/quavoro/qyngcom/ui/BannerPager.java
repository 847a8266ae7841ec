/*
 * A RelativeLayout holding a CustomViewPager of banner pages above a row of dot indicators, with
 * automatic paging driven by a CountDownTimer. pages is the single source: MyAdapter serves it,
 * refresh rebuilds the dots and a new adapter when it changes, and setCurrentItem wraps nowPage
 * around its size. TimeCount restarts itself each time it finishes and posts PLAY to MHanlder,
 * which advances the pager. onPageSelected syncs the dots and nowPage and restarts the timer after
 * a user drag. Page taps reach OnPageClickListner with the index stored in each view's tag;
 * startPlay does nothing while pages is empty.
 */
package com.quavoro.qyngcom.ui;

import android.content.Context;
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
import com.quavoro.uihelper.window.Alert;

import java.util.ArrayList;

public class BannerPager extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener {
    /**
     * Page views in display order; the adapter, refresh, the dots and the wrap-around in
     * setCurrentItem all read this list.
     */
    ArrayList<View> pages = new ArrayList<>();
    OnPageClickListner onPageClickListner = null;

    ImageView[] imageViews;
    ImageView imageView;
    ViewGroup group;
    CustomViewPager viewPager;
    private Context context;
    private MyAdapter myAdapter;
    /**
     * Index of the page shown; onPageSelected keeps it in step, so automatic paging continues from
     * wherever the user swiped to.
     */
    int nowPage = 0;
    MHanlder hanlder = new MHanlder();
    ViewGroup main;
    /**
     * Set by a drag in onInterceptTouchEvent and cleared by the next onPageSelected.
     */
    boolean onTuch;
    TimeCount time;

    public void clear(){
        if (pages!=null){
            pages.clear();
        }
        if (myAdapter!=null){
            // Because getItemPosition returns POSITION_NONE, this notification makes the pager
            // drop every page view it holds.
            myAdapter.notifyDataSetChanged();
        }
    }
    private void setCurrentItem() {
        //轮询

        if (nowPage >= 0) {
            // With 3 pages, nowPage 2 becomes 3, which the next check wraps to 0, so paging loops
            // back to the first page.
            nowPage++;
        }
        if (nowPage >= pages.size()) {
            nowPage = 0;
        }
        viewPager.setCurrentItem(nowPage);
    }


    private boolean isContinue = true;

    /**
     * Posts PLAY every playInterval ms until isContinue is cleared; an interrupt posts PLAYFAIL,
     * which MHanlder ignores, and the loop keeps going.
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

    public void startPlay(long playInterval){
        // A CountDownTimer's duration is fixed when it is built, so the timer is rebuilt here to
        // use the new interval; for example, startPlay(5000) advances every 5 s.
        this.playInterval = playInterval;
        if (time != null) {
            time.cancel();
            initTimeClock();
        }
        startPlay();
    }

    public long playInterval = 3000;

    public void startPlay() {
        if (pages.size() < 1) {
            return;
        }
        isContinue = true;
        // Cancelling first makes repeated calls restart the countdown from the full interval.
        if (time != null) {
            time.cancel();
            time.start();
        }
        // Keeps every page attached, so pages are not destroyed and re-created as the banner
        // cycles.
        viewPager.setOffscreenPageLimit(pages.size());
    }

    public void stopPlay() {
        // isContinue only affects PlayThread; the paging here is stopped by cancelling the timer.
        isContinue = false;
        time.cancel();
    }

    boolean islog = false;

    public final static int PLAY = 0, PLAYFAIL = -1;


    public BannerPager(Context context) {
        super(context);
        // In the layout editor preview, inflation and timer setup are skipped.
        if(isInEditMode()){
            return;
        }
        initView(context, null);
    }


    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(isInEditMode()){
            return;
        }
        initView(context, attrs);
    }

    public BannerPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(isInEditMode()){
            return;
        }
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.bannerpager, this, true);
        group = (ViewGroup) findViewById(R.id.viewGroup);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        if (w_h_r == 0) {
            Alert.ShowInfo(context, "未设置宽高比");
        }
        // Touches on this layout are passed to RelativeLayout's own onTouchEvent.
        this.setOnTouchListener(this);
        initTimeClock();
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a move marks a drag, so a plain tap does not reset the timer; returning super's
        // result leaves children receiving their events as usual.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            onTuch = true;
        }
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Built with Handler's no-argument constructor, so it runs setCurrentItem on the looper of the
     * thread that created this view.
     */
    class MHanlder extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only PLAY advances the page.
            if (msg.what == PLAY) {
                setCurrentItem();
            }
        }
    }

    class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Posts PLAY and then starts itself again, so each page change follows a full
            // playInterval until the timer is cancelled.
            hanlder.sendEmptyMessage(PLAY);
            time.start();
        }

        @Override
        public void onTick(long arg0) {

        }

    }

    /**
     * Serves views straight from pages; each page view is its own key.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // pages may have been cleared or replaced before ViewPager destroys old items, so the
            // view passed in is removed directly.
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every item on notifyDataSetChanged, so cleared
            // or replaced pages show.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // No state is saved, so the pager does not restore its position by itself.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }

    private void refresh() {
        imageViews = new ImageView[pages.size()];
        group.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            View view = pages.get(i);
            // The tag is the page index that onClick reads back for the click listener.
            view.setTag(i);
            view.setOnClickListener(this);
            imageView = new ImageView(context);
            imageViews[i] = imageView;
            if (i == 0) {
                // The first dot starts as selected, which matches the pager showing page 0.
                imageViews[i].setBackgroundResource(R.drawable.frmt_guide_dot_black);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.frmt_guide_dot_gery);
            }
            group.addView(imageView);
        }

        myAdapter = new MyAdapter();
        viewPager.setAdapter(myAdapter);
        viewPager.setOnPageChangeListener(this);
        invalidate();

    }

    public void setPages(ArrayList<View> pages) {
        // Stores the caller's list object itself, so later changes through addPage also change
        // that list.
        this.pages = pages;
        refresh();
    }

    public BannerPager addPage(View page) {
        pages.add(page);
        refresh();
        return this;
    }


    /**
     * 必须设置图片的大小
     * 如 ivBG.getLayoutParams().height
     * ivBG.getMeasuredHeight();
     * 通过布局设置Image的大小
     */
    public BannerPager addPageImageView(ImageView iv, String imgUrl, int width, int height) {
        // The view is added before refresh, so it gets the last index and its own dot.
        pages.add(iv);
        LoadImgUtils.loadImg(iv, imgUrl);
        refresh();
        return this;
    }
    public void addPageImageViewByUrl(String url,int width, int height){
        // MATCH_PARENT with CENTER_CROP fills the page, cropping whatever part of the image
        // overflows.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addPageImageView(imageView,url,width,height);
    }



    public interface OnPageClickListner {
        void onClick(View v, int position);
    }



    public float w_h_r = 2;


    private void initTimeClock() {
        // Built with playInterval as it is now, 3000 ms by default. startPlay(long) rebuilds this
        // timer with the new interval.
        time = new TimeCount(playInterval, playInterval);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {


    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int i) {
        // After a drag the timer restarts, so the next automatic step waits a full interval from
        // the user's swipe.
        if (onTuch) {
            time.cancel();
            time.start();
        }
        onTuch = false;
        // Marks the selected dot black and the others grey; for example, selecting page 1 of 3
        // makes dot 1 black and dots 0 and 2 grey.
        for (int j = 0; j < imageViews.length; j++) {
            imageViews[i].setBackgroundResource(
                    R.drawable.frmt_guide_dot_black);

            if (i != j) {
                imageViews[j].setBackgroundResource(
                        R.drawable.frmt_guide_dot_gery);
            }
        }

        nowPage = i;

    }

    @Override
    public void onClick(View v) {
        if (onPageClickListner != null) {
            // The tag is the Integer index set in refresh, unboxed here.
            int position = (int) v.getTag();
            onPageClickListner.onClick(v, position);
        }

    }

    public long getPlayInterval() {
        return playInterval;
    }

    public void setPlayInterval(long playInterval) {
        // Only stores the value; the running timer keeps its old interval until startPlay(long)
        // rebuilds it.
        this.playInterval = playInterval;
    }

    public void setLog(boolean islog) {
        this.islog = islog;
    }

    public void setW_h_r(float w_h_r) {
        this.w_h_r = w_h_r;
    }

    public void setOnPageClickListner(OnPageClickListner onPageClickListner) {
        this.onPageClickListner = onPageClickListner;
    }
}
