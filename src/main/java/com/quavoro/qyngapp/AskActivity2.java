/*
 * Shows two question tabs, 最新咨询 and 问答集锦, each backed by a QuestionListView page inside a
 * MyExpPager. onCreate sets up the title bar and then calls initTabs to build the two pages. It
 * then calls initViews, which finds the views, builds the tab bar through addTabs and attaches a
 * TabPagerAdapter over the titles, and finally selects the first tab. Tab clicks and page swipes
 * go to TabClickListener and TabPageChangeListener, which both receive this activity. The 提问
 * button sends a signed-out user to login and any other user type than 普通用户 to
 * DescribeProblemActivity.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.page.TabItem;
import com.blankj.utilcode.utils.ScreenUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngapp.page.QuestionListView;
import com.quavoro.qyngcom.ui.MyExpPager;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.window.AlertHelper;

import java.util.ArrayList;
import java.util.List;

public class AskActivity2 extends BaseActivity implements View.OnClickListener {

    public TitleBar titleBar;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
     * newer instance that already replaced it is not wiped.
     */
    static AskActivity2 instance;
    // 提问按钮
    public TextView askButton;
    QuestionListView normalPage;
    QuestionListView hotPage;
    // 标签栏根布局
    private LinearLayout tabBar = null;
    // 当前选中的标签
    private LinearLayout selectedTab;
    // 页面ViewPager
    private MyExpPager contentPager = null;
    // 选项卡列表
    ArrayList<LinearLayout> tabLayouts = new ArrayList<LinearLayout>();
    // 选项卡标题列表
    List<String> tabTitles = new ArrayList<String>();
    // 选项卡内容（ViewPager）列表
    ArrayList<TabItem> tabPages = new ArrayList<TabItem>();
    // 页面适配器
    TabPagerAdapter pagerAdapter = null;
    // 选中的项目
    private int selectedIndex = 0;

    String latestTitle = "最新咨询";
    String qaTitle = "问答集锦";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask2);
        instance = this;
        titleBar = new TitleBar(instance);
        titleBar.setTitle("专家咨询");
        titleBar.setLeftImage(R.drawable.top_back_selector);
        titleBar.setRightIcon(R.drawable.search_selector);
        titleBar.setLeftClickListener(new AskTitleBackListener(this));
        titleBar.setRightClickListener(new AskTitleSearchListener(this));
        initTabs();
        initViews();
        // Must run after initViews, which fills tabLayouts; index 0 is the 最新咨询 tab.
        selectTab(tabLayouts.get(0));
    }

    /**
     * Resets the previous tab to a white background with black text, gives the new one the
     * selected background with red text, then reads the page index from the title's tag. The pager
     * moves and onTabSelected runs only when that index differs from selectedIndex. For example,
     * the call from onCreate finds tag 0 while selectedIndex is still its initial 0, so it only
     * styles the tab.
     */
    void selectTab(View view) {
        // 清除原有选中的标签
        if (selectedTab != null) {
            TextView title = (TextView) selectedTab.getChildAt(0);
            title.setBackgroundResource(R.color.white);
            title.setTextColor(getResources().getColor(R.color.black));
        }
        // 标签改为选中状态
        selectedTab = (LinearLayout) view;
        TextView title = (TextView) selectedTab.getChildAt(0);
        title.setBackgroundResource(R.drawable.tab_collect_bg_order);
        title.setTextColor(getResources().getColor(R.color.red));
        // 移动到指定页
        int tabIndex = (Integer) title.getTag();
        if (tabIndex != getSelectedIndex()) {
            contentPager.setCurrentItem(tabIndex, true);
            onTabSelected(tabIndex);
        }
        setSelectedIndex(tabIndex);
    }

    private void onTabSelected(int tabIndex) {
    }

    /**
     * Must run before initViews, because addTabs puts normalPage and hotPage into tabPages, so
     * both have to exist first. The two pages differ only in the second constructor argument.
     */
    private void initTabs() {
        tabTitles.add(latestTitle);
        tabTitles.add(qaTitle);
        normalPage = new QuestionListView(instance, "");
        hotPage = new QuestionListView(instance, "1");
    }

    private void initViews() {
        // 标签页
        tabBar = (LinearLayout) findViewById(R.id.tab_bar);
        askButton = (TextView) findViewById(R.id.tv_ask);
        askButton.setOnClickListener(this);
        addTabs();
        // 内容页容器
        contentPager = (MyExpPager) findViewById(R.id.tab_content_pager);
        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), tabTitles);
        contentPager.setAdapter(pagerAdapter);
        contentPager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * Builds both tabs the same way: a LinearLayout half the screen wide holding one centred
     * TextView (a 1080 px screen gives 540 px per tab). The title's tag holds the page index that
     * selectTab reads. tabLayouts and tabPages are filled in that same order, so index 0 is 最新咨询
     * with normalPage and index 1 is 问答集锦 with hotPage.
     */
    private void addTabs() {
        int tabWidth = ScreenUtils.getScreenWidth(this) / 2;
        // 第一个标签
        LinearLayout item = new LinearLayout(instance);
        item.setLayoutParams(new LinearLayout.LayoutParams(tabWidth,
                LinearLayout.LayoutParams.MATCH_PARENT));
        item.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        title.setGravity(Gravity.CENTER);
        title.setText(latestTitle);
        title.setTag(0);
        item.setOnClickListener(new TabClickListener(this));
        item.addView(title);
        tabBar.addView(item);
        tabPages.add(normalPage);
        tabLayouts.add(item);

        // 第二个标签
        item = new LinearLayout(instance);
        item.setLayoutParams(new LinearLayout.LayoutParams(tabWidth,
                LinearLayout.LayoutParams.MATCH_PARENT));
        item.setGravity(Gravity.CENTER);
        title = new TextView(this);
        title.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        title.setGravity(Gravity.CENTER);
        title.setText(qaTitle);
        title.setTag(1);
        item.setOnClickListener(new TabClickListener(this));
        item.addView(title);
        tabBar.addView(item);
        tabPages.add(hotPage);
        tabLayouts.add(item);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onClick(View v) {
        UserModel model = MApplication.getUsermodel();
        // A signed-out user goes to login. Any user type other than 普通用户 opens
        // DescribeProblemActivity and sets normalPage.mode to 1, while a 普通用户 only gets a notice.
        if (v == askButton) {
            if (model == null) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                String userType = model.getUserType();
                if (!userType.equals("普通用户")) {
                    Intent intent = new Intent(instance,
                            DescribeProblemActivity.class);
                    instance.startActivity(intent);
                    normalPage.mode = 1;
                } else {
                    AlertHelper.show(instance, "您不是抗联会员,不能使用专家咨询功能");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
