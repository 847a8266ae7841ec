/*
 * Shows a user's data on a two-page ViewPager, with a personal info page and an auth info page,
 * switched by two half-width text tabs or by swiping. onCreate sets the static instance and
 * creates titles and fragments in initData. bindViews then builds the tabs and the pager adapter,
 * the first tab is selected, and the ID extra is posted to the user-by-id service behind a loading
 * dialog. selectTab keeps tabIndex, tab styling and the pager page in step. The public static
 * currentUser is reset when the screen finishes.
 */
package com.quavoro.qyngapp;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.page.TabItem;
import com.blankj.utilcode.utils.ScreenUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngapp.fragment.AuthFragment;
import com.quavoro.qyngapp.fragment.PersonalInfoFragment;
import com.quavoro.qyngcom.dialog.HyLoadingDialog;
import com.quavoro.qyngcom.ui.RoundAndCircleImageView;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料、认证资料页面
 *
 */
public class UserDataActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate before any view building and used as the Context for the tabs, the dialog
     * and resource lookups.
     */
    static UserDataActivity2 instance = null;

    public static UserModel currentUser = null;
    /**
     * Initialized when the class loads, so MApplication must already hold a user model at that
     * point; onCreate replaces it with the ID extra.
     */
    public static String currentUserId = MApplication.getUsermodel().getId();

    /**
     * Public role label arrays; final fixes only the references, so entries can still be
     * overwritten.
     */
    public static final String[] roleTitlesA = {
            "经销商", "零售商", "农场主", "农资人"
    };
    public static final String[] roleTitlesB = {
            "总经理", "销售总监", "销售经理", "农艺师", "财务", "司机"
    };
    public static final String[] roleTitlesC = {
            "老板", "店长", "售货员", "农艺师"
    };
    public static final String[] roleTitlesD = {
            "场长", "农艺师", "技术员", "机耕手"
    };
    public static final String[] roleTitlesE = {
            "总经理", "营销总监", "业务经理", "省经理", "产品经理", "推广员"
    };

    private LinearLayout tabBar = null;
    private ViewPager viewPager = null;
    TextView personalTab;
    TextView authTab;
    private TextView selectedTab;
    /**
     * tabViews and tabFragments are filled in the same order as tabTitles, with index 0 personal
     * and index 1 auth, matching each tab's tag.
     */
    ArrayList<TextView> tabViews = new ArrayList<TextView>();
    List<String> tabTitles = new ArrayList<String>();
    PersonalInfoFragment personalFragment;
    AuthFragment authFragment;
    ArrayList<TabItem> tabFragments = new ArrayList<TabItem>();
    TabPagerAdapter2 pagerAdapter = null;

    /**
     * Page index last selected, kept equal to the tag of the selected tab.
     */
    private int tabIndex = 0;

    View topCommonView = null;
    View topView = null;
    RelativeLayout headerLayout = null;
    RoundAndCircleImageView avatarView = null;
    ImageView levelImage = null;
    LinearLayout infoLayout = null;
    RelativeLayout backLayout = null;
    TextView nameText = null;
    TextView levelText = null;
    TextView signatureText = null;
    TextView dataText1 = null;
    TextView dataText2 = null;
    String userId = "";

    @Override
    public void finish() {
        super.finish();
        // Clearing the static user here keeps the next opening of this screen from seeing the
        // previous user.
        currentUser = null;
    }

    private void setTabIndex(int index) {
        tabIndex = index;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * 选择状态
     *
     * @param v
     */
    void selectTab(View v) {
        // The previous tab goes back to normal 14sp text in the experiment color before the new
        // one is made 15sp, bold and black; on the first call there is no previous tab.
        if (selectedTab != null) {
            selectedTab.setTypeface(Typeface.DEFAULT);
            selectedTab.setTextSize(14);
            selectedTab.setTextColor(instance.getResources().getColor(
                    R.color.experiment));
        }
        selectedTab = (TextView) v;
        selectedTab.setTextSize(15);
        selectedTab.setTypeface(Typeface.DEFAULT_BOLD);
        selectedTab.setTextColor(instance.getResources().getColor(R.color.black));

        // The tag must be the Integer set in buildTabs; the arrows in the labels point toward the
        // other tab, so tag 0 leaves personal plain and gives auth a trailing >>.
        int tag = (Integer) v.getTag();
        if (tag == 0) {
            personalTab.setText("  个人资料");
            authTab.setText("认证资料>>");
        } else {
            authTab.setText("认证资料      ");
            personalTab.setText("<<个人资料");
        }

        // The pager moves only when the tag differs, so index 0 with tag 1 scrolls to page 1 with
        // animation.
        if (tag != getTabIndex()) {
            viewPager.setCurrentItem(tag, true);
        }
        setTabIndex(tag);
    }

    private void loadUserById(String userId) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("id", userId);
        // The dialog is shown before the post and handed to UserInfoCallback22 together with this
        // activity.
        final HyLoadingDialog loadingDialog = new HyLoadingDialog(instance);
        loadingDialog.show();
        XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/User/GetUserById", null, params, null,
                MApplication.getToken(),
                new UserInfoCallback22(this, loadingDialog));

    }

    private void bindViews() {
        tabBar = (LinearLayout) findViewById(R.id.tab_bar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Tabs are built before the adapter is created and set on the pager.
        buildTabs();
        pagerAdapter = new TabPagerAdapter2(this, this.getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // Page changes from swiping go through TabPageChangeListener2.
        viewPager.setOnPageChangeListener(new TabPageChangeListener2(this));

        topCommonView = findViewById(R.id.include_top_common);
        topView = findViewById(R.id.top);
        avatarView = (RoundAndCircleImageView) findViewById(R.id.iv_photo_by_id);
        levelImage = (ImageView) findViewById(R.id.iv_level_by_id);
        infoLayout = (LinearLayout) findViewById(R.id.ll_user_by_id);
        nameText = (TextView) findViewById(R.id.tv_name_by_id);
        levelText = (TextView) findViewById(R.id.tv_level_by_id);
        signatureText = (TextView) findViewById(R.id.tv_signature_by_id);
        dataText1 = (TextView) findViewById(R.id.tv_user_data1_by_id);
        dataText2 = (TextView) findViewById(R.id.tv_user_data2_by_id);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back_by_id);

        avatarView.setOnClickListener(new AvatarClickListener2(this));
        backLayout.setOnClickListener(new BackClickListener22(this));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 构建Tab,获取屏幕的宽度, 构建Tab
     */
    private void buildTabs() {
        // Each tab takes half the screen width, so the two together span the full width.
        int partWidth = ScreenUtils.getScreenWidth(instance) / 2;
        personalTab = new TextView(instance);
        personalTab.setLayoutParams(new LinearLayout.LayoutParams(
                partWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        personalTab.setPadding(15, 0, 0, 0);
        personalTab.setTag(0);
        personalTab.setText("个人资料");
        personalTab.setGravity(Gravity.CENTER_VERTICAL);
        personalTab.setTextAppearance(instance, R.style.checked);
        personalTab.setOnClickListener(new TabClickListener3(this));
        tabBar.addView(personalTab);
        tabViews.add(personalTab);
        tabFragments.add(personalFragment);

        authTab = new TextView(instance);
        authTab.setLayoutParams(new LinearLayout.LayoutParams(
                partWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        authTab.setPadding(0, 0, 15, 0);
        authTab.setTextAppearance(instance, R.style.unChecked);
        authTab.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        authTab.setTag(1);
        authTab.setText("认证资料>>");
        // When the signed-in user's type is 普通用户, the auth tab gets no listener and is made
        // invisible; INVISIBLE, unlike GONE, keeps its half-width space, so the personal tab stays
        // in place.
        if (!MApplication.getUsermodel().getUserType().equals("普通用户"))
            authTab.setOnClickListener(new TabClickListener3(this));
        else {
            authTab.setVisibility(View.INVISIBLE);
        }
        tabBar.addView(authTab);
        tabViews.add(authTab);
        tabFragments.add(authFragment);
    }

    private void initData() {
        tabTitles.add("个人资料");
        tabTitles.add("认证资料");

        personalFragment = new PersonalInfoFragment();
        authFragment = new AuthFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data2);
        instance = this;

        // initData must run before bindViews because buildTabs stores the fragments and the
        // adapter takes the titles.
        initData();
        bindViews();

        // On this first call tabIndex is already 0, so the personal tab is styled without any
        // scroll.
        selectTab(tabViews.get(0));

        Bundle transData = getIntent().getExtras();
        // Without extras only an alert is shown; with extras but no ID, getString returns null and
        // that null is sent as the id.
        if (transData != null) {
            currentUserId = transData.getString("ID");
            loadUserById(currentUserId);
        } else {
            AlertHelper.show(instance, "该用户数据异常");
        }

    }

}
