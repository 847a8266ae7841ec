/*
 * Shows expert questions from the question search, posted with isSuggest and a page number, a page
 * at a time. `onCreateView` builds the pull-to-refresh list and loads page 1. Pulling down reloads
 * page 1, and pulling up asks for the page after the last one that loaded. Every reply goes
 * through `load`, which either replaces the rows (page 1) or appends to them (later pages), then
 * refreshes the adapter. Another screen can set `mode` to 1 so that the next `onResume` reloads
 * page 1 once.
 */
package com.quavoro.qyngapp.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.page.TabItem;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.ProAskActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ProQuestionModel;
import com.quavoro.qyngcom.ui.ask.QuestionAdapter;
import com.quavoro.uihelper.uiview.PullToRefreshView;
import com.quavoro.uihelper.window.AlertHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of expert questions: all of them, or (isSuggest "1") the recommended ones, from the
 * question search a page at a time (pull down for the first page, pull up for the next). A row
 * opens the question. With {@link #mode} 1 (a question was just asked) the list is loaded again
 * when the tab shows.
 */
public class QuestionListView extends TabItem implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    /**
     * The search endpoint that `load` posts to. Each request carries isSuggest, the page number
     * and the user's token.
     */
    static final String SEARCH = "http://203.0.113.1:8080/Service/ProQuestion/Search";

    /**
     * Set to 1 from outside to ask for one reload of page 1 on the next resume. `onResume` puts it
     * back to 0.
     */
    public int mode;
    private final Activity activity;
    private final String isSuggest;
    /**
     * The adapter is built on this same list, so `load` clears and appends to it in place and then
     * calls `notifyDataSetChanged`.
     */
    private final List<ProQuestionModel> questions = new ArrayList<ProQuestionModel>();
    private QuestionAdapter adapter;
    private PullToRefreshView refreshView;
    /**
     * The last page that loaded with rows; it starts at 1. It only moves forward after a reply
     * succeeds, so a failed or empty next page leaves it where it was.
     */
    private int page = 1;

    public QuestionListView(Activity activity, String isSuggest) {
        this.activity = activity;
        this.isSuggest = isSuggest;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_question_list, container, false);
        refreshView = (PullToRefreshView) view.findViewById(R.id.pull_question_list);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        ListView listView = (ListView) view.findViewById(R.id.list_question);
        // The adapter is given the list itself, not a copy, so later changes to `questions` show
        // up after a notify.
        adapter = new QuestionAdapter(activity, questions, QuestionAdapter.MODE_SEARCH);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(activity, ProAskActivity.class);
                // The tapped row's question id goes to `ProAskActivity` under the "ID" extra.
                intent.putExtra("ID", questions.get(position).getId());
                startActivity(intent);
            }
        });
        // The first page is asked for as soon as the view exists, because the callback needs
        // `refreshView` and `adapter` to be set.
        load(1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mode == 1) {
            // The flag is cleared before loading, so a resume only reloads once for each time
            // `mode` is set.
            mode = 0;
            load(1);
        }
    }

    /**
     * The `page` parameter hides the field of the same name. The field is only written back inside
     * `onSuccess`, once the reply has been accepted.
     */
    private void load(final int page) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("isSuggest", isSuggest);
        params.addBodyParameter("page", String.valueOf(page));
        XutilHttpUtils.InfoByHttpPost(SEARCH, null, params, null, MApplication.getToken(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Both the header and the footer indicator are stopped, whichever pull
                        // started the request.
                        refreshView.onHeaderRefreshComplete();
                        refreshView.onFooterRefreshComplete();
                        NetBean<ProQuestionModel, ProQuestionModel> bean = new Gson().fromJson(responseInfo.result,
                                new TypeToken<NetBean<ProQuestionModel, ProQuestionModel>>() {
                                }.getType());
                        // A reply that cannot be parsed or is not OK is dropped with no message,
                        // and the rows and page stay as they were.
                        if (bean == null || !bean.isOk()) {
                            return;
                        }
                        // Page 1 replaces the list. A later page that comes back empty only shows
                        // an alert; for example, after page 2 a pull-up asks for 3, and an empty
                        // reply keeps `page` at 2, so the next pull-up asks for 3 again.
                        if (page == 1) {
                            questions.clear();
                        } else if (bean.getDatas() == null || bean.getDatas().isEmpty()) {
                            AlertHelper.show(activity, "没有更多数据了");
                            return;
                        }
                        QuestionListView.this.page = page;
                        if (bean.getDatas() != null) {
                            questions.addAll(bean.getDatas());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a network failure the list is left unchanged and the user is told to
                        // try again.
                        refreshView.onHeaderRefreshComplete();
                        refreshView.onFooterRefreshComplete();
                        AlertHelper.show(activity, "网络连接失败，请稍后再试");
                    }
                });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        load(1);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Asks for the page after the last one that loaded. For example, with `page` at 2 this
        // requests page 3.
        load(page + 1);
    }
}
