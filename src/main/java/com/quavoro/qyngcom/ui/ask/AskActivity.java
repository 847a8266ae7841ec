/*
 * Keeps one list, questions, on which the adapter is built in onCreate; every load goes through
 * searchQuestions, which merges the returned page into it by Id and redraws. Nothing is loaded in
 * onCreate: the first page arrives from onResume, which also reloads currentPage each time the
 * screen returns. currentPage is the page to request and lastLoadedPage the furthest page merged;
 * pull-down, load-more, a row tap and a tab switch each move them. sortOrder marks the active tab,
 * and a reply arriving after the tab changed is dropped. Row actions first require a signed-in
 * user, then change the model in place and redraw.
 */
package com.quavoro.qyngcom.ui.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngapp.CommentActivity;
import com.quavoro.qyngapp.DescribeProblemActivity;
import com.quavoro.qyngapp.SearchActivity;
import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.ProAskActivity;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ProQuestionModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.uihelper.window.Alert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家咨询: the expert question list (ProQuestion/Search, 10 a page), under two tabs, 最新 (all
 * questions) and 热门 (isSuggest=1, the recommended ones). Pull down reloads the first page,
 * scrolling to the end loads the next. A row opens the question (ProAskActivity); its counters
 * collect or un-collect it (Collect/ProQuestionAdd, ProQuestionDelete), like it (ProQuestion/Zan)
 * or open its comments (CommentActivity). 我要提问 opens DescribeProblemActivity for members (any
 * user type but 普通用户), the login screen without a user. The menu's 搜索 opens the question
 * search (SearchActivity, TYPE ASK).
 */
public class AskActivity extends ToolBarActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, mListView.OnLoadListener {

    /**
     * Rows per page, as assumed by calcPage and by the end-of-list check in searchQuestions.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Item id of the 搜索 menu entry, checked in onOptionsItemSelected.
     */
    private static final int MENU_SEARCH = 1;

    /**
     * Sent as isSuggest: null on the 最新 tab so the field is left out, "1" on the 热门 tab.
     */
    String isSuggest;
    ListView listView;
    TextView askButton;
    TextView latestTab;
    TextView hotTab;
    QuestionAdapter adapter;
    View hotTabBg;
    View latestTabBg;
    mListView refreshView = null;
    /**
     * First visible row at the previous scroll callback; onScroll compares against it to tell the
     * scroll direction.
     */
    int firstVisible = 0;
    // whether 我要提问 is shown or sliding in (false: hidden or sliding out)
    boolean askButtonShown = true;
    // 是否阻止添加
    boolean suppressAdd = false;
    // 当前数据列表
    List<ProQuestionModel> questions = new ArrayList<ProQuestionModel>();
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
        setTitle("专家咨询");
        refreshView = (mListView) findViewById(R.id.list_ask);
        listView = refreshView.getListView();
        askButton = (TextView) findViewById(R.id.tv_ask);
        askButton.setOnClickListener(this);
        hotTab = (TextView) findViewById(R.id.tv_hlight_ask);
        latestTab = (TextView) findViewById(R.id.tv_last_ask);
        hotTabBg = findViewById(R.id.tv_bastaskbg);
        latestTabBg = findViewById(R.id.tv_askbg);
        latestTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
        refreshView.setOnLoadListener(this);
        refreshView.setEmptyTitel("暂无咨询");
        listView.setOnItemClickListener(this);
        // Passing questions itself means the adapter shares that list, so every change
        // mergeQuestions or selectTab makes to it shows after notifyDataSetChanged.
        showList(questions);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem search = menu.add(0, MENU_SEARCH, 0, "搜索");
        // SHOW_AS_ACTION_ALWAYS keeps 搜索 in the toolbar rather than the overflow menu.
        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SEARCH) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("TYPE", "ASK");
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This also does the first load, since onCreate starts with an empty list and currentPage 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the page of the question last opened, so its counts come back up to date.
        searchQuestions(currentPage, "", isSuggest);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The instanceof check skips any row that is not a question.
        Object item = listView.getItemAtPosition(position);
        if (item instanceof ProQuestionModel) {
            ProQuestionModel model = (ProQuestionModel) item;
            Intent intent = new Intent(AskActivity.this, ProAskActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ProQuestionModel.getSerialversionuid(), model);
            bundle.putString("ID", model.getId());
            intent.putExtras(bundle);
            startActivity(intent);
            // Remembers the tapped row's page so onResume reloads just that page; position 23
            // gives page 3.
            currentPage = calcPage(position);
        }
    }

    // 每页10条
    private int calcPage(int position) {
        // Rounds the 1-based row count up to whole pages. Position 9 is the 10th row: 10/10 is 1
        // with no remainder, so page 1. Position 10 is the 11th row: 11/10 is 1 with a remainder,
        // so page 2.
        int count = position + 1;
        int pageNumber = count / PAGE_SIZE;
        if (count % PAGE_SIZE > 0) {
            pageNumber++;
        }
        if (position == 0) {
            pageNumber = 1;
        }
        return pageNumber;
    }

    @Override
    public void HeadRefresh() {
        reloadFirstPage();
    }

    @Override
    public void loadMore() {
        loadNextPage();
    }

    /**
     * Scrolling down the list slides the 我要提问 button out; scrolling back up brings it back.
     */
    @Override
    public void onScroll(int firstVisibleItem) {
        // Equal values, as when the callback fires without the first row changing, leave the
        // button as it is.
        if (firstVisibleItem > firstVisible) {
            setSearchVisible(true);
        } else if (firstVisibleItem < firstVisible) {
            setSearchVisible(false);
        }
        firstVisible = firstVisibleItem;
    }

    /**
     * 重新加载数据
     */
    private void reloadFirstPage() {
        // Only currentPage goes back to 1; lastLoadedPage keeps the furthest page merged, so the
        // next loadMore continues after it, and rows already listed are replaced by Id rather than
        // duplicated.
        currentPage = 1;
        // Re-enables load-more, which a short or empty page turned off.
        refreshView.setHasLoadMore(true);
        searchQuestions(currentPage, "", isSuggest);
    }

    /**
     * 加载更多
     */
    private void loadNextPage() {
        // Counts from lastLoadedPage, not currentPage, which a row tap or reload may have moved
        // back; with pages 1 and 2 loaded it asks for page 3.
        currentPage = lastLoadedPage + 1;
        searchQuestions(currentPage, "", isSuggest);
    }

    /**
     * Adds (add=true) or removes the question at position from the user's favourites.
     */
    private void changeCollect(final int position, final boolean add) {
        // position indexes questions, the same list the adapter shows, so it matches the tapped
        // row.
        final ProQuestionModel model = questions.get(position);
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter(API.ProQuestionController.pr_proQuestionId, model.getId());
        String url = add ? API.CollectController.mt_ProQuestionAdd()
                : API.CollectController.mt_ProQuestionDelete();
        new HttpManagerS.Builder().setShowProgress(this).build().send(url, params,
                new RequestCallBack<NetBean<Object, Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object, Object> result) {
                        if (result.isOk()) {
                            // Updates the row locally instead of reloading. Math.max keeps the
                            // count from going below zero, so un-collecting with a count of "0"
                            // leaves "0".
                            model.setIsCollect(add ? 1 : 0);
                            model.setCollectNum(String.valueOf(Math.max(0,
                                    countOf(model.getCollectNum()) + (add ? 1 : -1))));
                            adapter.notifyDataSetChanged();
                            Alert.ShowInfo(AskActivity.this, add ? "收藏成功" : "已取消收藏");
                        } else {
                            // Shows the server's message, or a fixed one when it sent none.
                            Alert.ShowInfo(AskActivity.this, MTextUtils.isEmpty(result.getInfo())
                                    ? (add ? "收藏失败" : "取消收藏失败") : result.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        Alert.ShowInfo(AskActivity.this, add ? "收藏失败" : "取消收藏失败");
                    }
                });
    }

    /**
     * Parses a count string after trimming spaces. null or non-numeric text gives 0, because any
     * exception is caught: " 12 " gives 12 and "abc" gives 0.
     */
    private static int countOf(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The flag is inverted: true (scrolling down) hides 我要提问, false shows it.
     */
    private void setSearchVisible(boolean visible) {
        animateView(askButton, !visible);
    }

    /**
     * 搜索: one page of questions; keyword "" means all, isSuggest "1" only the recommended ones
     * (null leaves the field out).
     */
    private void searchQuestions(final int page, String keyword, String isSuggest) {
        RequestParams params = HttpManagerS.params();
        if (isSuggest != null) {
            params.addBodyParameter("isSuggest", isSuggest);
        }
        params.addBodyParameter(API.ProQuestionController.pr_keyword, keyword);
        params.addBodyParameter(API.ProQuestionController.pr_page, String.valueOf(page));
        // sortOrder is captured when the request is made; onSuccess compares it with the current
        // value so a reply meant for the other tab cannot merge into this tab's list.
        final String order = sortOrder;
        new HttpManagerS.Builder().build().send(API.ProQuestionController.mt_Search(), params,
                new RequestCallBack<NetBean<ProQuestionModel, ProQuestionModel>>() {
                    @Override
                    public void onSuccess(NetBean<ProQuestionModel, ProQuestionModel> result) {
                        if (!order.equals(sortOrder)) {
                            // The tab changed while this page was loading.
                            return;
                        }
                        // A failed result shows the server's message and leaves the list
                        // unchanged.
                        if (!result.isOk()) {
                            Alert.ShowInfo(AskActivity.this, result.getInfo());
                            return;
                        }
                        List<ProQuestionModel> list = result.getDatas();
                        if (list == null || list.isEmpty()) {
                            // An empty first page only turns load-more off. For a later page both
                            // counters step back so that page is asked for again next time; an
                            // empty page 3 leaves both at 2.
                            if (page > 1) {
                                // Nothing on that page: the last page is the one before.
                                lastLoadedPage = page - 1;
                                currentPage = page - 1;
                                Alert.ShowInfo(AskActivity.this, "没有更多数据了!");
                            }
                            refreshView.setHasLoadMore(false);
                        } else {
                            // max keeps lastLoadedPage from dropping when an earlier page is
                            // reloaded, as onResume or a pull-down do.
                            lastLoadedPage = Math.max(lastLoadedPage, page);
                            mergeQuestions(list);
                            // A page shorter than PAGE_SIZE is the last one, so load-more is
                            // turned off.
                            if (list.size() < PAGE_SIZE) {
                                refreshView.setHasLoadMore(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        Alert.ShowInfo(AskActivity.this, "加载失败，请稍后重试");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Ends both the pull-down and the load-more indicator, whichever one
                        // started this request.
                        refreshView.HeadRrefreshEnd();
                        refreshView.FootRrefreshEnd();
                    }
                });
    }

    /**
     * 添加到列表: a question already listed (same Id) is replaced by its fresh copy, a new one is
     * added (unless suppressAdd); then the list is put newest first.
     */
    private void mergeQuestions(List<ProQuestionModel> list) {
        // Maps each listed question's Id, as text, to its position, so a fresh copy replaces the
        // old row in place instead of being added twice.
        Map<String, Integer> indexById = new HashMap<String, Integer>();
        for (int j = 0; j < questions.size(); j++) {
            indexById.put(String.valueOf(questions.get(j).getId()), j);
        }
        for (ProQuestionModel model : list) {
            Out.log("TK", "ID" + model.getId());
            Integer old = indexById.get(String.valueOf(model.getId()));
            if (old != null) {
                questions.set(old, model);
            } else if (!suppressAdd) {
                indexById.put(String.valueOf(model.getId()), questions.size());
                questions.add(model);
            }
        }
        // 排序
        Collections.sort(questions, new QuestionIdComparator());
        // suppressAdd covers a single merge and is cleared after it.
        suppressAdd = false;
    }

    /**
     * 显示列表
     */
    private void showList(final List<ProQuestionModel> list) {
        // The listener works on list, which is the questions list passed from onCreate, so its
        // positions match the rows shown.
        adapter = new QuestionAdapter(this, list, "");
        adapter.setItemSelectListener(new QuestionAdapter.ItemSelectListener() {
            @Override
            public void onCollect(int position) {
                // Each row action needs a signed-in user; without one, needLogin opens login and
                // the action is dropped.
                if (needLogin()) {
                    return;
                }
                // The current isCollect flag picks the request: a collected question is removed,
                // any other is added.
                changeCollect(position, !QuestionAdapter.isSet(list.get(position).getIsCollect()));
            }

            @Override
            public void onZan(int position) {
                if (needLogin()) {
                    return;
                }
                likeQuestion(position, list);
            }

            @Override
            public void onComment(int position) {
                if (needLogin()) {
                    return;
                }
                openComments(position);
            }
        });
        refreshView.setAdapter(adapter);
    }

    /**
     * Opens the login screen and answers true when no user is signed in.
     */
    private boolean needLogin() {
        if (MApplication.getUsermodel() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Passes the whole question model to CommentActivity under the same key ProAskActivity
     * receives it.
     */
    private void openComments(int position) {
        Intent intent = new Intent(AskActivity.this, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ProQuestionModel.getSerialversionuid(),
                questions.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Likes the question; an already liked one is left as it is.
     */
    private void likeQuestion(int position, List<ProQuestionModel> qeustions) {
        final ProQuestionModel model = qeustions.get(position);
        // No request is sent for a question already liked; likes are never removed here.
        if (QuestionAdapter.isSet(model.getIsZan())) {
            Alert.ShowInfo(this, "您已经赞过了");
            return;
        }
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter(API.ProQuestionController.pr_proQuestionId, model.getId());
        new HttpManagerS.Builder().setShowProgress(this).build().send(API.ProQuestionController.mt_Zan(), params,
                new RequestCallBack<NetBean<Object, Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object, Object> result) {
                        if (result.isOk()) {
                            // On success the flag is set and the count rises by one locally, so
                            // "4" becomes "5" and an unreadable count becomes "1".
                            model.setIsZan(1);
                            model.setZanNum(String.valueOf(countOf(model.getZanNum()) + 1));
                            adapter.notifyDataSetChanged();
                        } else {
                            Alert.ShowInfo(AskActivity.this, MTextUtils.isEmpty(result.getInfo())
                                    ? "点赞失败" : result.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        Alert.ShowInfo(AskActivity.this, "点赞失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        UserModel model = MApplication.getUsermodel();
        if (v == askButton) {
            if (model == null) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                String userType = model.getUserType();
                // The constant comes first, so a null user type does not equal 普通用户 and opens
                // DescribeProblemActivity.
                if (!"普通用户".equals(userType)) {
                    Intent intent = new Intent(this, DescribeProblemActivity.class);
                    startActivity(intent);
                } else {
                    Alert.ShowInfo(this, "您不是抗联会员,不能使用专家咨询功能");
                }
            }
        } else if (v == latestTab) {
            // Clicking the tab already selected does nothing, so the list is not cleared and
            // reloaded.
            if (sortOrder.equals("normal")) {
                return;
            }
            // sortOrder changes before selectTab sends the new request, so a reply still on its
            // way for the other tab is dropped.
            sortOrder = "normal";
            isSuggest = null;
            selectTab(latestTab, latestTabBg, hotTab, hotTabBg);
        } else if (v == hotTab) {
            if (sortOrder.equals("hight")) {
                return;
            }
            sortOrder = "hight";
            isSuggest = "1";
            selectTab(hotTab, hotTabBg, latestTab, latestTabBg);
        }
    }

    /**
     * Marks the chosen tab (red text, red underline), clears the list and loads its first page.
     */
    private void selectTab(TextView on, View onBg, TextView off, View offBg) {
        on.setTextColor(ContextCompat.getColor(this, R.color.tv_main_red));
        onBg.setBackgroundColor(ContextCompat.getColor(this, R.color.tv_main_red));
        off.setTextColor(ContextCompat.getColor(this, R.color.ask_text_dark));
        offBg.setBackgroundColor(ContextCompat.getColor(this, R.color.ask_tab_bg));
        // Both counters and the list are reset and load-more is re-enabled, because the other
        // tab's pages don't belong to this one.
        lastLoadedPage = 1;
        currentPage = 1;
        questions.clear();
        adapter.notifyDataSetChanged();
        refreshView.setHasLoadMore(true);
        searchQuestions(currentPage, "", isSuggest);
    }

    /**
     * Slides the view horizontally by its own width over 500 ms: in from the right to show it, out
     * to the right to hide it.
     */
    private void animateView(final View view, boolean visible) {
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
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the view only if it is still meant to be hidden when the slide ends; if it
                // was shown again meanwhile, it stays visible.
                if (!askButtonShown) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Does nothing when the button is already in the requested state, so repeated scroll
        // callbacks don't restart the slide.
        if (visible == askButtonShown) {
            return;
        }
        askButtonShown = visible;
        if (visible) {
            // A GONE view runs no animation: it is shown first, then slides in.
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animationIn);
        } else {
            view.startAnimation(animationOut);
        }
    }
}
