/*
 * A deprecated home fragment that shows a banner of pictures loaded from the server, two tiles
 * that need a login, and a two-page pager holding AppFragment_pubview and AppFragment_proview.
 * initView finds the views and wires the listeners. It then calls initdata, which builds the
 * pages, sizes the banner and requests its pictures, and sizeTiles, before handing over to
 * super.initView. Whether the pager can be swiped depends on the current user's type; that check
 * runs again on every resume and whenever the fragment is shown. A banner click uses its page
 * index to look up pptlist, which the network callback replaces.
 */
package com.quavoro.qyngapp.ui.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.utils.util.MSysUtils;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.AppWebViewActiviry;
import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.RootFragment;
import com.quavoro.qyngcom.bean.HomePptModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.AppFragment_pubview;
import com.quavoro.qyngcom.ui.BannerPager;
import com.quavoro.qyngcom.ui.MyViewPager;
import com.quavoro.qyngcom.ui.ask.AskActivity;
import com.quavoro.qyngcom.ui.resfeedback.ResistanceMapActivity;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AppFragment extends RootFragment implements View.OnClickListener ,BannerPager.OnPageClickListner,ViewPager.OnPageChangeListener {

    LinearLayout ll_ask;
    LinearLayout ll_opinion;
    MyViewPager tab_content_pager;

    BannerPager banner=null;
    /**
     * Page views in adapter order: index 0 is the public view and index 1 is the professional
     * view.
     */
    ArrayList<View> pageview=new ArrayList<View>();

    /**
     * Starts empty and is replaced only by a successful banner response, so a banner click before
     * that has no entries to look up.
     */
    List<HomePptModel> pptlist=new ArrayList<HomePptModel>();

    Drawable drawable=null;

    /**
     * Each page is a fixed View. instantiateItem adds that view and returns it as the page key,
     * and isViewFromObject then matches it by identity.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return pageview.size();
        }

        // Removes the same view it added, so the view can be added again when the page comes back.
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(pageview.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(pageview.get(position));
            return pageview.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0==arg1;
        }
    };

    @Override
    protected void initView() {

        ll_ask = (LinearLayout) findViewById(R.id.ll_ask);
        ll_opinion = (LinearLayout) findViewById(R.id.ll_opinion);

        tab_content_pager=(MyViewPager)findViewById(R.id.tab_content_pager);

        banner = (BannerPager) findViewById(R.id.bannerPager);
        banner.setOnPageClickListner(this);
        tab_content_pager.setOnPageChangeListener(this);

        ll_ask.setOnClickListener(this);
        ll_opinion.setOnClickListener(this);

        // These calls must come after the lookups above, because initdata uses the pager and the
        // banner, and sizeTiles uses the tile layouts.
        initdata();
        sizeTiles();
        super.initView();

    }

    /**
     * Sets each tile to fill the width and to a height of a quarter of the screen width minus one
     * dp. On a 1080 px screen with a dp of 3 px, (1080 - 3) / 4 gives a height of 269.
     */
    private void sizeTiles() {
        int windwidth= SystemUtils.GetScreenWidth(ac);
        dp= this.ac.getResources().getDimension(R.dimen.dp);
        float margin=dp * 1.0f;
        // The cast applies to the difference before the integer division, so the result is
        // truncated: 1077.0 becomes 1077, and 1077 / 4 is 269.
        int width=(int) (windwidth-margin)/4;
        LinearLayout.LayoutParams ll_askParams=(LinearLayout.LayoutParams)ll_ask.getLayoutParams();
        ll_askParams.width=LinearLayout.LayoutParams.MATCH_PARENT;
        ll_askParams.height=width;
        ll_ask.setLayoutParams(ll_askParams);

        LinearLayout.LayoutParams ll_opinionParams=(LinearLayout.LayoutParams)ll_opinion.getLayoutParams();
        ll_opinionParams.width=LinearLayout.LayoutParams.MATCH_PARENT;
        ll_opinionParams.height=width;
        ll_opinion.setLayoutParams(ll_opinionParams);

    }


    protected void initdata(){

        AppFragment_pubview pubview=new AppFragment_pubview(this.ac);
        AppFragment_proview proview=new AppFragment_proview(this.ac);
        pageview.add(pubview);
        pageview.add(proview);

        tab_content_pager.setAdapter(mPagerAdapter);
        // Starts on the professional page; setScrollble may then move non-expert users to page 0.
        tab_content_pager.setCurrentItem(1);

        int windWidth=MSysUtils.getScreenWight(ac);
        // The banner height is 40% of the screen width, for example 432 px on a 1080 px screen.
        int bannerHeight=(int)(windWidth *0.4);
        banner.getLayoutParams().height=bannerHeight;
        // Setting the changed params again makes the view request a new layout.
        banner.setLayoutParams(banner.getLayoutParams());
        getBannerSrc(windWidth,bannerHeight);

    }
    private void getBannerSrc(int width, int height){
        HttpManagerS manager=new HttpManagerS.Builder()
                .build();
        String url= API.PptController.mt_HomePptList();
        manager.send(url, HttpManagerS.params(),
                new RequestCallBack<NetBean<HomePptModel, HomePptModel>>() {
                    @Override
                    public void onSuccess(NetBean<HomePptModel, HomePptModel> netBean) {
                        // On a failed response or null data the banner stays empty and pptlist
                        // keeps its earlier contents.
                        if (!netBean.isOk() || netBean.getDatas() == null) {
                            return;
                        }
                        pptlist=netBean.getDatas();
                        for (HomePptModel model:pptlist){
                            // Pictures are added in list order, so banner page i matches pptlist
                            // entry i for click lookup.
                            banner.addPageImageViewByUrl(model.getPicUrl(),width,height);
                        }
                        banner.startPlay();
                    }
                });
    }

    @Override
    public void onClick(View view, int pless) {
        String url=pptlist.get(pless).getLinkUrl();
        if (MTextUtils.notEmpty(url)){
            Intent intent=new Intent(ac, AppWebViewActiviry.class);
            Bundle bundle=new Bundle();
            bundle.putString("LinkUrl",url);
            bundle.putString("TYPE","WEEDPPT");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Both tiles send a user who is not logged in to LoginActivity instead of the feature
        // screen.
        UserModel usermodel=MApplication.getUsermodel();
        if(view==ll_opinion){
            if(usermodel==null){
                startActivity(new Intent(this.ac, LoginActivity.class));
            }else{
                Intent intent=new Intent(this.ac, ResistanceMapActivity.class);
                ac.startActivity(intent);
            }
        }else if(view==ll_ask){
            if(usermodel==null){
                startActivity(new Intent(this.ac, LoginActivity.class));
            }else{
                Intent intent=new Intent(this.ac, AskActivity.class);
                ac.startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setScrollble();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden){
            setScrollble();
        }
    }

    /**
     * Only a logged-in user whose type equals the literal can swipe. Every other user, including a
     * logged-out one, is locked and moved to page 0.
     */
    private void setScrollble() {
        UserModel usermodel= MApplication.getUsermodel();
        if(usermodel!=null&&"抗联专家".equals(usermodel.getUserType())){
            tab_content_pager.setScrollble(true);}else{
            tab_content_pager.setScrollble(false);
            tab_content_pager.setCurrentItem(0);}
    }

    int nowpage;
    public void setNowPage(int page){
        this.nowpage=page;
    };

    /**
     * Moves the pager and records the index in nowpage.
     */
    public void checkPage(int index){
        tab_content_pager.setCurrentItem(index);
        setNowPage(index);
    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int index) {
        checkPage(index);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 初始化布局
     *
     * @return
     */
    @Override
    protected int initViewLayoutId() {
        return R.layout.frg_main_app;
    }


}
