/*
 * Shows image pages in a pager with one dot per page, marks the selected page's dot, reports taps
 * on a page with its index, and keeps a background thread for automatic paging. addPage and
 * setPages both end in refreshPages, which rebuilds every dot, tags each page with its list
 * position and sets a fresh adapter. onPageSelected and onClick rely on the dots array and the
 * tags made there, so refreshPages must have run before a page is selected or tapped. nextPage
 * advances and wraps currentIndex.
 */
package com.quavoro.qyngapp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavoro.qyngapp.R;
import com.quavoro.uihelper.window.AlertHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 基于ViewPager的自适应宽度的图片浏览器<br>
 * 带页码圆点<br>
 * 支持页面点击监听
 * 
 */
@SuppressLint("HandlerLeak")
public class BannerPager extends RelativeLayout implements ViewPager.OnPageChangeListener,View.OnClickListener{
    private Context context;
    ViewGroup dotsContainer;
    CustomViewPager viewPager;
    ImageView[] dots;
    ImageView dot;
    ArrayList<View> pages=new ArrayList<View>();
    OnPageClickListener pageClickListener=null;
    /**
     * Advanced and wrapped by nextPage; onPageSelected leaves it unchanged.
     */
    int currentIndex = 0;
    BannerHandler handler = new BannerHandler(this);

    Thread playThread=null;
    boolean autoPlay=true;//切换是否自动滚动

    public long playInterval=3000l;//自动滚动时间间隔，单位毫秒
    public float widthHeightRatio=2.0f;//宽高比

    //设置是否打印日志，默认为否
    boolean log=false;

    public BannerPager(Context context) {
        super(context);
        // In the layout editor preview init is skipped, so nothing is inflated or looked up there.
        if(!isInEditMode())
            init(context, null);
    }

    public BannerPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if(!isInEditMode())
            init(context, attributeSet);
    }

    public BannerPager(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        if(!isInEditMode())
            init(context, attributeSet);
    }

    /**初始化*/
    private void init(Context context, AttributeSet attributeSet) {
        this.context=context;
        // Inflating comes first because the dot container and pager below are looked up inside
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.bannerpager, this);
        dotsContainer=(ViewGroup) findViewById(R.id.viewGroup);
        //页面
        viewPager=(CustomViewPager) findViewById(R.id.viewPager);
        if(widthHeightRatio==0){
            AlertHelper.show(context, "未设置宽高比");
        }
        // The thread is only created here; startAutoPlay is what starts it.
        playThread=new Thread(new AutoPlayTask(this));
    }

    /**加载图片*/
    private void loadImage(String url,ImageView imageView){
        // The shared ImageLoader instance downloads and shows the picture, and the listener
        // receives this banner.
        ImageLoader.getInstance().displayImage(url,imageView,new ImageLoadListener(this));
    }

    /**显示下一页面*/
    final void nextPage() {
        // Steps one page forward and wraps from the last page to the first: with three pages the
        // index goes 0, 1, 2, 0. With no pages, size - 1 is -1, so the second branch sets the
        // index to 0.
        if(currentIndex>=0 && currentIndex<pages.size()-1){
            currentIndex++;
        }else if(currentIndex>=pages.size()-1){
            currentIndex=0;
        }
        viewPager.setCurrentItem(currentIndex);
    }
    /**刷新所有页面*/
    private void refreshPages(){
        // Rebuilds all dots from scratch: old dots are removed, the first dot starts black as the
        // selected one and the rest start grey.
        dots = new ImageView[pages.size()];
        dotsContainer.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            View imageView = pages.get(i);
            // The tag is the page's position, read back as an Integer by onClick.
            imageView.setTag(i);
            imageView.setOnClickListener(BannerPager.this);
          dot = new ImageView(context);
            dots[i] = dot;
            if (i == 0) {// 当前页小圆圈
                dots[i].setBackgroundResource(R.drawable.frmt_guide_dot_black);
            } else {
                dots[i].setBackgroundResource(R.drawable.frmt_guide_dot_gery);
            }
            dotsContainer.addView(dot);
        }
        // Every rebuild builds a new adapter, and this banner listens for page selection to
        // recolour the dots.
        viewPager.setAdapter(new BannerAdapter(this));
        viewPager.setOnPageChangeListener(this);
        this.invalidate();
    }
    /**
     * 在ViewPager里添加一页<br>
     */
    public BannerPager addPage(ImageView imageView,String pictureUrl, Drawable defaultImage) {
        // The page is stored before its image has loaded, and each call rebuilds every dot and the
        // adapter, so adding n pages one by one rebuilds n times.
        this.pages.add(imageView);
        loadImage(pictureUrl, imageView);
        refreshPages();
        return this;
    }
    /**
     * 在ViewPager里添加一页<br>
     */
    public BannerPager addPage(String pictureUrl,Drawable defaultImage) {
        // The new ImageView uses the context saved in init.
        return addPage(new ImageView(context), pictureUrl, defaultImage);
    }

    /**开始自动切换页面*/
    public void startAutoPlay() {
        // With no pages nothing happens; the thread is started only when it is not already
        // running.
        if(pages.size()<1)return;
        autoPlay=true;
        if(!playThread.isAlive())
            playThread.start();
    }
    @Override
    public void onPageScrollStateChanged(int state) {}
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}
    @Override
    public void onPageSelected(int arg0) {
        // Paints the selected dot black and every other dot grey; arg0 is the selected page index
        // and must be below dots.length.
        for (int i = 0; i < dots.length; i++) {
            dots[arg0].setBackgroundResource(R.drawable.frmt_guide_dot_black);
            if (arg0 != i) {
                // 不是当前选中的page，其小圆圈置为灰色
                dots[i].setBackgroundResource(R.drawable.frmt_guide_dot_gery);
            }
        }
    }

    public long getPlayInterval() {
        return playInterval;
    }

    @Override
    public void onClick(View v) {
        if(pageClickListener!=null){
            // refreshPages set this tag to the page's position.
            int position = (Integer) v.getTag();
            pageClickListener.onPageClick(v,position);
        }
    }

    /**设置是否打印日志，默认为false*/
    public void setLog(boolean log) {
        this.log = log;
    }
    /**设置页面点击监听*/
    public void setOnPageClickListner(OnPageClickListener pageClickListner) {
        this.pageClickListener = pageClickListner;
    }
    public void setPages(ArrayList<View> pages) {
        // The given list becomes the page list itself, so later addPage calls append to the
        // caller's list.
        this.pages = pages;
        refreshPages();
    }
    /**设置画布切换间隔,单位毫秒*/
    public void setPlayInterval(long playInterval) {
        this.playInterval = playInterval;
    }
    /**设置页面宽高比*/
    public void setW_h_r(float wh) {
        this.widthHeightRatio = wh;
    }
}
