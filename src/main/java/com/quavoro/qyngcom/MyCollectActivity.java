/*
 * Shows three collection lists as swipeable pages under a custom bar of three equal-width tabs.
 * onCreate fills tblist and creates the three fragments, then initView builds the tabs through
 * addTab, which fills fragments and m_tabList in the same order, so index i in each list means the
 * same page. Tab clicks and page swipes both go through CheckTab, which restyles the tabs and
 * keeps nowPageNum in step with the pager. A tab click moves the pager, and the pager's
 * page-selected callback then reaches CheckTab again for the same tab.
 */
package com.quavoro.qyngcom;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.fragment.CollectAskFragment;
import com.quavoro.qyngcom.fragment.CollectNewsFragment;
import com.quavoro.qyngcom.fragment.CollectWeedFragment;
import com.quavoro.qyngcom.ui.MyExpPager;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends ToolBarActivity {
    /**
     * Holds the most recently created instance until it is destroyed. addTab uses it as the Context for the tab layouts.
     */
    private static MyCollectActivity me;


    private LinearLayout m_tabBar = null;
    private MyExpPager m_contentPager = null;
    private ArrayList<LinearLayout> m_tabList = new ArrayList<LinearLayout>();
    private LinearLayout m_currentTab;
    /**
     * Page titles. Its size is the pager's page count, so it must hold as many entries as
     * fragments.
     */
    List<String> tblist =new ArrayList<String>();
    /**
     * Pages by index, filled by addTab in tab order. getItem reads it, so it must be filled before
     * the adapter is set; initView calls addTab first for that reason.
     */
    ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    TabContentViewPagerAdapter pages =null;
    CollectAskFragment collectaskfragment;
    CollectWeedFragment collectweedfragment;
    CollectNewsFragment collectnewsfragment;
    /**
     * Index of the page last selected. It starts at 0 to match the pager's first page.
     */
    private int nowPageNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect2);
        // me must be assigned before initView, because addTab builds its tab layouts with me as
        // the Context.
        me = this;
        // initData must run before initView: addTab copies the fragment references into fragments,
        // and they must already exist at that point.
        initData();
        initView();
        // Marks the first tab as selected. Since nowPageNum is already 0, CheckTab only restyles
        // the tab here and does not move the pager.
        CheckTab(m_tabList.get(0));


    }

    @Override
    protected void onDestroy() {
        // Clears me only if it still points at this instance, so a newer instance that was created
        // before this one is destroyed keeps its reference.
        if (me == this) {
            me = null;
        }
        super.onDestroy();
    }

    private void initData(){
        tblist.add("咨询收藏");
        tblist.add("杂草收藏");
        tblist.add("新闻收藏");
        collectaskfragment = new CollectAskFragment();
        collectweedfragment = new CollectWeedFragment();
        collectnewsfragment = new CollectNewsFragment();

    }

    private void initView(){
        m_tabBar = (LinearLayout) findViewById(R.id.tab_bar);
        addTab();
        m_contentPager = (MyExpPager) findViewById(R.id.tab_content_pager);
        pages = new TabContentViewPagerAdapter(getSupportFragmentManager(),tblist);
        m_contentPager.setAdapter(pages);
        m_contentPager.setOnPageChangeListener(new MyCollectActivity.TabContentPager_OnPageChangeListener());
    }

    class TabOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MyCollectActivity.this.CheckTab(v);
        }
    }

    /**
     * Builds three identical tabs, each a LinearLayout one third of the screen wide that holds a
     * centred TextView tagged with its page index. A 1080 px screen gives 360 px tabs; integer
     * division drops the remainder, so 1081 px also gives 360. The click listener sits on the
     * layout, not the TextView, so CheckTab receives the layout and reads its first child.
     */
    private void addTab() {
        int screnwidth = SystemUtils.GetScreenWidth(MyCollectActivity.this);
        LinearLayout linearLayout = new LinearLayout(me);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(screnwidth/3,
                LinearLayout.LayoutParams.FILL_PARENT));
        linearLayout.setGravity(Gravity.CENTER);
        TextView tab = new TextView(this);
        tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        tab.setGravity(Gravity.CENTER);
        tab.setText("咨询收藏");
        tab.setTag(0);
        linearLayout.setOnClickListener(new MyCollectActivity.TabOnClickListener());
        linearLayout.addView(tab);
        m_tabBar.addView(linearLayout);
        fragments.add(collectaskfragment);
        m_tabList.add(linearLayout);

        LinearLayout linearLayout2 = new LinearLayout(me);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(screnwidth/3,
                LinearLayout.LayoutParams.FILL_PARENT));
        linearLayout2.setGravity(Gravity.CENTER);
        TextView tab2 = new TextView(this);
        tab2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        tab2.setGravity(Gravity.CENTER);
        tab2.setText("杂草收藏");
        tab2.setTag(1);
        linearLayout2.setOnClickListener(new MyCollectActivity.TabOnClickListener());
        linearLayout2.addView(tab2);
        m_tabBar.addView(linearLayout2);
        fragments.add(collectweedfragment);
        m_tabList.add(linearLayout2);


        LinearLayout linearLayout3 = new LinearLayout(me);
        linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(screnwidth/3,
                LinearLayout.LayoutParams.FILL_PARENT));
        linearLayout3.setGravity(Gravity.CENTER);
        TextView tab3 = new TextView(this);
        tab3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        tab3.setGravity(Gravity.CENTER);
        tab3.setText("新闻收藏");
        tab3.setTag(2);
        linearLayout3.setOnClickListener(new MyCollectActivity.TabOnClickListener());
        linearLayout3.addView(tab3);
        m_tabBar.addView(linearLayout3);
        fragments.add(collectnewsfragment);
        m_tabList.add(linearLayout3);
        
    }
    
    //选中tab
    private void CheckTab(View v) {
        // v must be one of the tab layouts in m_tabList, with the TextView as child 0. The
        // previous tab, if any, goes back to a white background and black text before the new tab
        // gets the selected background and red text.
        if (null != m_currentTab) {
            TextView tv = (TextView) m_currentTab.getChildAt(0);
            tv.setBackgroundResource(R.color.white);
            tv.setTextColor(getResources().getColor(R.color.black));
        }
        m_currentTab = (LinearLayout) v;
        TextView tv = (TextView) m_currentTab.getChildAt(0);
        tv.setBackgroundResource(R.drawable.tab_collect_bg_order);
        tv.setTextColor(getResources().getColor(R.color.red));
        // The Integer tag set in addTab gives the page index. The pager moves, with smooth
        // scrolling, only when that index differs from nowPageNum.
        int pageNum = (Integer) tv.getTag();
        if (pageNum != getNowPageNum()) {
            m_contentPager.setCurrentItem(pageNum,true);
        }
        setNowPageNum(pageNum);
    }

    public int getNowPageNum() {
        return nowPageNum;
    }
    public void setNowPageNum(int nowPageNum) {
        this.nowPageNum = nowPageNum;
    }

    class TabContentPager_OnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {
        }
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageSelected(int arg0) {
            // arg0 is the page index, which equals the tab index because both lists were filled in
            // the same order. This keeps the tab highlight in step when the user swipes.
            MyCollectActivity.this.CheckTab(m_tabList.get(arg0));
            MyCollectActivity.this.setNowPageNum(arg0);
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for a position that has no fragment yet. The page
     * count comes from the titles list, while the pages come from the activity's fragments list.
     */
    class TabContentViewPagerAdapter extends FragmentPagerAdapter {
        private List<String>  folderList = null;
        public TabContentViewPagerAdapter(FragmentManager fm, List<String> folderList) {
            super(fm);
            this.folderList = folderList;
        }
        @Override
        public BaseFragment getItem(int position) {       //显示出正确的内容界面
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return folderList.size();
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }
}
