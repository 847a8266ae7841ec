/*
 * Screen for creating or editing an experiment, with two tabs, a description page and a plan page,
 * shown in a pager. The intent's "MODEL" extra decides the mode: without it a fresh
 * ExperienceModel is used, the mode is labelNew and a second save button is enabled; with it the
 * mode is labelEdit. Tab taps go through selectTab, which highlights the chosen tab and moves the
 * pager when the position differs from currentTab. submitExperience posts the model as JSON
 * together with the plan page's pictures as multipart files. saveLocally merges both pages into
 * draft and stores its JSON in the local database chosen by experiment type, replacing the
 * previous save found through lastSaveTime.
 */
package com.quavoro.qyngapp.experiment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.quavoro.kit.data.json.JsonUtils;
import com.quavoro.kit.utils.page.TabItem;
import com.quavoro.kit.utils.util.Out;
import com.blankj.utilcode.utils.ScreenUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.qyngcom.bean.experiment.ExperiencePicModel;
import com.quavoro.qyngapp.bean.SaveTrialModel;
import com.quavoro.qyngapp.ui.ExperimentTitleBar;
import com.quavoro.qyngcom.ui.MyExpPager;
import com.quavoro.qyngapp.utils.AppConfig;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewExperimentActivity extends BaseExperimentActivity {

    /**
     * Compared against mode; mode equals labelNew only when the intent carried no model.
     */
    public final String labelNew = "新建";
    public final String labelEdit = "修改";

    static NewExperimentActivity instance;
    ExperimentTitleBar titleBar;
    /**
     * Creation-time string of the latest local save, in the form "/Date(<millis>)/"; a repeat save
     * looks up the row to replace by this value.
     */
    String lastSaveTime;
    /**
     * Experiment type captured in onCreate; saveToDatabase picks its database from it.
     */
    String userMode;

    DescriptionPage descriptionPage;
    PlanPage planPage;

    ExperienceModel experiment;

    /**
     * Empty until initData sets it; both pages receive it at construction.
     */
    String mode = "";

    private LinearLayout selectedTab;

    private LinearLayout tabBar = null;
    private MyExpPager tabPager = null;

    /**
     * These two lists are filled together, so tab layout i and page i share an index, which is
     * also the Integer tag on that tab's TextView.
     */
    ArrayList<LinearLayout> tabLayouts = new ArrayList<LinearLayout>();
    List<String> tabNames = new ArrayList<String>();
    ArrayList<TabItem> tabPages = new ArrayList<TabItem>();
    TabPagerAdapter pagerAdapter = null;


    private int currentTab = 0;

    public void setCurrentTab(int page) {
        currentTab = page;
    }

    public int getCurrentTab() {
        return this.currentTab;
    }

    /**
     * initData must run before the mode check and initViews, because it creates the pages and sets
     * mode. The final selectTab highlights the first tab; its tag 0 equals the initial currentTab,
     * so the pager is not moved.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_newexperiment);
        instance = this;

        titleBar = new ExperimentTitleBar(instance);
        userMode = getExperimentType();
        titleBar.setTitle("新建实验");
        titleBar.setLeftImage(R.drawable.top_back_selector);
        titleBar.setLeftClickListener(new TitleSubmitListener(this));
        titleBar.secondRightImage.setImageResource(R.drawable.bg_save_save_selector);
        titleBar.rightImage.setImageResource(R.drawable.bg_save_submit_selector);
        titleBar.rightImage.setOnClickListener(new SubmitClickListener(this));

        initData();

        if (mode.equals(labelNew)) {
            titleBar.secondRightImage.setVisibility(View.VISIBLE);
            titleBar.secondRightImage.setOnClickListener(new AddClickListener(this));
        }

        initViews();

        selectTab(tabLayouts.get(0));
    }

    /**
     * v must be one of the tab layouts, whose first child is a TextView tagged with an Integer
     * position. The previous tab is reset to white and black. For example, tapping the second tab
     * while on the first reads tag 1, which differs from 0, so the pager animates to page 1 and
     * then currentTab becomes 1.
     */
    final void selectTab(View v) {
        if (selectedTab != null) {
            TextView tv = (TextView) selectedTab.getChildAt(0);
            tv.setBackgroundResource(R.color.white);
            tv.setTextColor(getResources().getColor(R.color.black));
        }

        selectedTab = (LinearLayout) v;
        TextView tv = (TextView) selectedTab.getChildAt(0);
        tv.setBackgroundResource(R.drawable.tab_text_bg_order);
        tv.setTextColor(getResources().getColor(R.color.red));
        int position = (Integer) tv.getTag();

        if (position != getCurrentTab()) {
            tabPager.setCurrentItem(position, true);
        }

        setCurrentTab(position);
    }

    /**
     * Sends the form fields strJson and token, then one file field per plan picture, each opened
     * from its picUrl as a local path. For example, three pictures become profile_picture0,
     * profile_picture1 and profile_picture2. The reply is handled asynchronously by
     * AddExperienceCallback.
     */
    final void submitExperience(ExperienceModel ex) {
        String json = JsonUtils.toJson(ex);
        RequestParams params = new RequestParams();
        params.addBodyParameter("strJson", json);
        params.addBodyParameter("token", MApplication.getToken());

        List<ExperiencePicModel> picModels = planPage.getPicList().getModels();
        Out.debug("params", params.toString());
        // Advances in step with j, so each field suffix equals the picture's position.
        Integer i = 0;
        for (int j = 0; j < picModels.size(); j++) {
            params.addBodyParameter("profile_picture" + i++, new File(picModels.get(j)
                    .getPicUrl()));
        }

        HttpUtils http = new HttpUtils();

        http.send(HttpMethod.POST, "http://203.0.113.10:8080/Service/Experience/AddExperience", params,
                new AddExperienceCallback(this));
    }

    /**
     * Decides the mode from the "MODEL" extra, then builds both pages around the same experiment
     * object.
     */
    private void initData() {
        if (getIntent() != null) {
            experiment = (ExperienceModel) getIntent().getSerializableExtra("MODEL");
        }

        if (experiment == null) {
            experiment = new ExperienceModel();
            mode = labelNew;
        } else {
            mode = labelEdit;
        }

        // Titles given to the pager adapter; the text shown in the tab bar is set separately in
        // addTabs.
        tabNames.add("新建实验");
        tabNames.add("实验方案");

        descriptionPage = new DescriptionPage(experiment, mode);
        planPage = new PlanPage(experiment, mode);
    }

    /**
     * addTabs fills tabPages, which is handed to the adapter right after, so the order of these
     * calls matters.
     */
    private void initViews() {
        tabBar = (LinearLayout) findViewById(R.id.tab_bar);
        addTabs();

        tabPager = (MyExpPager) findViewById(R.id.tab_content_pager);
        pagerAdapter = new TabPagerAdapter(tabPages,
                getPageFragmentManager(), tabNames);
        tabPager.setAdapter(pagerAdapter);
        tabPager.setOnPageChangeListener(new TabPageChangeListener(this));


    }

    /**
     * Builds two tabs, each half the screen width (a 1080 px screen gives 540 each), tagged 0 and
     * 1 to match their index in tabPages and the pager.
     */
    private void addTabs() {
        int width = ScreenUtils.getScreenWidth(this);
        LinearLayout layout = new LinearLayout(instance);
        layout.setLayoutParams(new LayoutParams(width / 2,
                LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
        TextView tv = new TextView(this);
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        tv.setGravity(Gravity.CENTER);
        tv.setText("实验描述");
        tv.setTag(0);
        layout.setOnClickListener(new TabClickListener(this));
        layout.addView(tv);
        tabBar.addView(layout);
        tabPages.add(descriptionPage);
        tabLayouts.add(layout);

        layout = new LinearLayout(instance);
        layout.setLayoutParams(new LayoutParams(width / 2,
                LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
        tv = new TextView(this);
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        tv.setGravity(Gravity.CENTER);
        tv.setText("实验方案");
        tv.setTag(1);
        layout.setOnClickListener(new TabClickListener(this));
        layout.addView(tv);
        tabBar.addView(layout);
        tabPages.add(planPage);
        tabLayouts.add(layout);
    }

    /**
     * Chooses a database from userMode, using an empty name when the type matches none of the
     * three known values, then deletes the SaveTrialModel row whose id is the experiment's id. A
     * DbException is only printed.
     */
    final void saveToDatabase() {
        DbUtils db;
        String dbName = "";
        if (this.userMode.equals("示范实验")) {
            dbName = AppConfig.DB_DEMO;
        } else if (this.userMode.equals("探索实验")) {
            dbName = AppConfig.DB_EXPLORE;
        } else if (this.userMode.equals("实验记录")) {
            dbName = AppConfig.DB_RECORD;
        }
        db = DbUtils.create(instance, dbName,
                AppConfig.DB_VERSION, new SaveDbCallback(this));

        try {
            db.deleteById(SaveTrialModel.class, experiment.getId());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept across saves; its createMan is set on the first save, so later saves take the replace
     * branch.
     */
    ExperienceModel draft = new ExperienceModel();

    /**
     * Re-reads the experiment type into a local variable, which shadows the userMode field inside
     * this method.
     */
    final void saveLocally() {

        AlertHelper.show(instance, "实验正在保存中...");
        // A null createMan means draft has not been saved by this activity yet.
        boolean savedBefore = draft.getCreateMan() == null ? false : true;

        DbUtils db;
        String userMode = getExperimentType();
        String dbName = "";
        if (userMode.equals("示范实验")) {
            dbName = AppConfig.DB_DEMO;
        } else if (userMode.equals("探索实验")) {
            dbName = AppConfig.DB_EXPLORE;
        } else if (userMode.equals("实验记录")) {
            dbName = AppConfig.DB_RECORD;
        }
        db = DbUtils.create(context, dbName,
                AppConfig.DB_VERSION, new SaveDbCallback(this));

        // Both pages fill the same draft in turn; status and creator are set afterwards, so they
        // override anything the pages wrote into those fields.
        draft = descriptionPage.fillModel(draft);
        draft = planPage.fillModel(draft);
        draft.setStatus("未实施");
        draft.setCreateMan(Integer.valueOf(MApplication.getUsermodel().getId()));
        String param = JsonUtils.toJson(draft);
        Out.info("params", param);
        SaveTrialModel strialModel = new SaveTrialModel();
        strialModel.setUserId(MApplication.getUsermodel().getId());
        strialModel.setTrail(param);

        try {
            // Finds rows whose CreateTime equals the previous save time, deletes the last of them
            // and writes the new record. When no row matches, nothing is written, yet lastSaveTime
            // still moves on and the success message is still shown.
            if (savedBefore) {
                // 重新保存
                String newSaveTime = "/Date(" + System.currentTimeMillis()
                        + ")/";
                strialModel.setCreateTime(newSaveTime);
                List<SaveTrialModel> list = new ArrayList<SaveTrialModel>();

                Selector selector = Selector.from(SaveTrialModel.class);
                try {
                    list = db.findAll(selector.where("CreateTime", "=",
                            lastSaveTime));
                    if (list != null && list.size() > 0) {
                        db.deleteById(SaveTrialModel.class,
                                list.get(list.size() - 1)
                                        .getId());
                        db.saveOrUpdate(strialModel);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                lastSaveTime = newSaveTime;
                AlertHelper.show(instance, "保存到本地成功，请网络恢复后再提交");

            } else {
                // 新保存
                lastSaveTime = "/Date(" + System.currentTimeMillis() + ")/";
                strialModel.setCreateTime(lastSaveTime);
                db.saveOrUpdate(strialModel);
                AlertHelper.show(instance, "保存到本地成功，请网络恢复后再提交");
            }
        } catch (Exception e) {
            AlertHelper.show(instance, "保存到本地失败");
        }

    }

}
