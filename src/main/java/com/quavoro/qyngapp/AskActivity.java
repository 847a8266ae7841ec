package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngapp.adapter.QuestionAdapter;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.ProQuestionModel;
import com.quavoro.qyngapp.bean.UserModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.QuestionIdComparator;
import com.quavoro.uihelper.uiview.OnFooterRefreshListener;
import com.quavoro.uihelper.uiview.OnHeaderRefreshListener;
import com.quavoro.uihelper.uiview.PullToRefreshView;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {

    String isSuggest;
    TitleBar titleBar;
    static AskActivity instance;
    ListView listView;
    TextView askButton;
    TextView latestTab;
    TextView hotTab;
    QuestionAdapter adapter;
    TextView hotTabBg;
    TextView latestTabBg;
    PullToRefreshView refreshView = null;
    int firstVisible = 0;
    int lastVisible = 0;
    int scrollState;
    // 是否正在加载数据
    boolean isLoading = false;
    // 是否阻止添加
    boolean suppressAdd = false;
    int pendingCount;
    // 当前数据列表
    List<ProQuestionModel> questions = new ArrayList<ProQuestionModel>();
    Map<String, List<ProQuestionModel>> questionCache = new HashMap<String, List<ProQuestionModel>>();
    int pageSize;
    // 最后加载的页码
    int lastLoadedPage = 1;
    // 当前页码
    int currentPage = 1;
    // 排序规则
    String sortOrder = "normal";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);
        instance = this;
        titleBar = new TitleBar(instance);
        titleBar.setTitle("专家咨询");
        titleBar.setLeftIcon(R.drawable.top_back_selector);
        titleBar.setRightIcon(R.drawable.search_selector);
        titleBar.setOnLeftClickListener(new AskBackClickListener(this));
        titleBar.setOnRightClickListener(new AskSearchClickListener(this));
        listView = (ListView) findViewById(R.id.list_ask);
        askButton = (TextView) findViewById(R.id.tv_ask);
        askButton.setOnClickListener(this);
        hotTab = (TextView) findViewById(R.id.tv_hlight_ask);
        latestTab = (TextView) findViewById(R.id.tv_last_ask);
        hotTabBg = (TextView) findViewById(R.id.tv_bastaskbg);
        latestTabBg = (TextView) findViewById(R.id.tv_askbg);
        latestTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
        refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AskScrollListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sortOrder.equals("normal")) {
            searchQuestions(currentPage + "", "", null);
        } else {
            searchQuestions(currentPage + "", "", "1");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ProQuestionModel model = (ProQuestionModel) listView
                .getItemAtPosition(position);
        Intent intent = new Intent(AskActivity.this, ProAskActivity.class);
        Bundle bundle = new Bundle();
        if (model != null) {
            bundle.putSerializable(ProQuestionModel.getSerialversionuid(),
                    model);
            intent.putExtras(bundle);
            startActivity(intent);
            currentPage = calcPage(position);
        }
    }

    // 每页10条
    private int calcPage(int position) {
        int count = position + 1;
        int pageNumber = count / 10;
        if (count % 10 > 0) {
            pageNumber++;
        }
        if (position == 0) {
            pageNumber = 1;
        }
        return pageNumber;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        reloadFirstPage();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadNextPage();
    }

    /**
     * 重新加载数据
     */
    private void reloadFirstPage() {
        currentPage = 1;
        if (sortOrder.equals("normal")) {
            searchQuestions(currentPage + "", "", null);
        } else {
            searchQuestions(currentPage + "", "", "1");
        }
        titleBar.showProgress();
    }

    /**
     * 加载更多
     */
    private void loadNextPage() {
        currentPage++;
        if (sortOrder.equals("normal")) {
            searchQuestions(currentPage + "", "", null);
        } else {
            searchQuestions(currentPage + "", "", "1");
        }
        lastLoadedPage = currentPage;
        titleBar.showProgress();
    }

    private void addCollect(int position) {
        RequestParams params = new RequestParams();
        params.b("proQuestionId", questions.get(position).getId());
        XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/Collect/ProQuestionAdd",
                null, params, null, MApplication.getHttpUtils(),
                new CollectAddCallback(this));
    }

    final void removeCollect(int position) {
        RequestParams params = new RequestParams();
        params.b("proQuestionId", questions.get(position).getId());
        XutilHttpUtils.InfoByHttpPost(
                "http://203.0.113.10:8080/Service/Collect/ProQuestionDelete", null, params, null,
                MApplication.getHttpUtils(), new CollectDeleteCallback(this));
    }

    private void setSearchVisible(boolean visible) {
        animateView(askButton, !visible);
    }

    /**
     * 搜索
     * 
     * @param page
     * @param keyword
     * @param isSuggest
     */
    private void searchQuestions(String page, String keyword, String isSuggest) {
        RequestParams params = new RequestParams();
        params.b("isSuggest", isSuggest);
        params.b("keyword", keyword);
        params.b("page", page);
        XutilHttpUtils.InfoByHttpPost(
                "http://203.0.113.10:8080/Service/ProQuestion/Search", null, params,
                null, MApplication.getHttpUtils(), new SearchCallback(this));
    }

    /**
     * 添加到列表
     * 
     * @param list
     */
    private void mergeQuestions(List<ProQuestionModel> list) {
        if (list != null) {
            // 新数据
            int count = list.size();
            int itemCount = (questions == null) ? 0 : questions.size();
            for (int i = 0; i < count; i++) {
                ProQuestionModel model = list.get(i);
                Out.log("TK", "ID" + model.getId());
                boolean isNew = true;
                for (int j = 0; j < itemCount; j++) {
                    ProQuestionModel old = questions.get(j);
                    String newid = new StringBuilder(String.valueOf(model
                            .getId())).toString();
                    String oldid = new StringBuilder(String.valueOf(old.getId()))
                            .toString();
                    if (newid.equals(oldid)) {
                        questions.remove(j);
                        questions.add(model);
                        isNew = false;
                    }
                }
                if (isNew) {
                    if (!suppressAdd) {
                        Out.log("TK", "ADD");
                        questions.add(model);
                    }
                }
            }
            // 排序
            QuestionIdComparator comparator = new QuestionIdComparator();
            Collections.sort(questions, comparator);
            suppressAdd = false;
        } else {
            AlertHelper.show(instance, "没有更多数据了!");
        }
    }

    /**
     * 显示列表
     */
    private void showList(List<ProQuestionModel> list) {
        if (list != null) {
            adapter = new QuestionAdapter(instance, list, "");
            adapter.setItemSelectListener(new AskItemSelectListener(this, list));
            listView.setAdapter(adapter);
        }
    }

    private void openComments(int position) {
        Intent intent = new Intent(AskActivity.this, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ProQuestionModel.getSerialversionuid(),
                questions.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void likeQuestion(int position, List<ProQuestionModel> qeustions) {
        RequestParams params = new RequestParams();
        params.b("proQuestionId", qeustions.get(position).getId());
        XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/ProQuestion/Zan", null,
                params, null, MApplication.getHttpUtils(), new ZanCallback(this));
    }

    @Override
    public void onClick(View v) {
        UserModel model = MApplication.getUser();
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
                } else {
                    AlertHelper.show(instance, "您不是抗联会员,不能使用专家咨询功能");
                }
            }
        } else if (v == latestTab) {
            sortOrder = "normal";
            latestTabBg.setBackgroundResource(R.drawable.tab_text_bg_order);
            latestTab.setTextColor(getResources()
                    .getColor(R.color.tv_main_red));
            hotTabBg.setBackgroundResource(R.color.white);
            hotTab.setTextColor(getResources().getColor(R.color.black));
            lastLoadedPage = 1;
            currentPage = 1;
            isSuggest = null;
            questions.clear();
            searchQuestions(currentPage + "", "", isSuggest);
            showList(questions);
        } else if (v == hotTab) {
            sortOrder = "hight";
            latestTabBg
                    .setBackgroundColor(getResources().getColor(R.color.white));
            latestTab.setTextColor(getResources().getColor(R.color.black));
            hotTabBg.setBackgroundResource(R.drawable.tab_text_bg_order);
            hotTab.setTextColor(getResources().getColor(R.color.tv_main_red));
            lastLoadedPage = 1;
            currentPage = 1;
            isSuggest = "1";
            questions.clear();
            showList(questions);
            searchQuestions(currentPage + "", "", isSuggest);
        }
    }

    private void animateView(View view, boolean visible) {
        // 声明一个移动动画
        TranslateAnimation animationIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        TranslateAnimation animationOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animationIn.setDuration(500);
        animationOut.setDuration(500);
        animationOut.setAnimationListener(new AskHideAnimListener(this, view));
        animationIn.setAnimationListener(new AskShowAnimListener(this, view));

        if (visible) {
            if (!view.isShown()) {
                view.startAnimation(animationIn);
            }
        } else {
            if (view.isShown()) {
                view.startAnimation(animationOut);

            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
