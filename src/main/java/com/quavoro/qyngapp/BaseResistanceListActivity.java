/*
 * Gathers two lists for one kind of resistance record: the current user's drafts read from a local
 * xUtils database, and the server's records posted for page by page. A pull sets the page through
 * loadPage, and a subclass overriding it calls requestData. requestData adds each answer to a
 * private list and lowers the page again when a later page is empty or fails. Every answer ends in
 * showResistanceList, which ends the progress mark and the pull; subclasses override it to show
 * the rows.
 */
package com.quavoro.qyngapp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.bean.SaveTrialModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.AppConfig;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.uihelper.uiview.PullToRefreshView;
import com.quavoro.uihelper.window.AlertHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the older resistance lists with drafts: the user's drafts of one kind from the local
 * database ({@link #loadLocalList(String)}, kept in {@link #resistanceList}) and the server's
 * records of that kind ({@link #title}), a page at a time.
 */
public class BaseResistanceListActivity extends BaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    protected String title;
    protected TitleBar titleBar;
    protected PullToRefreshView pullToRefreshView;
    /** The drafts shown before the server's records. */
    protected List<ResistanceModel> resistanceList;
    /**
     * The page the screen is on, from 1; raised by a pull up through loadPage and lowered again by
     * requestData when that page brings nothing or fails.
     */
    protected int page = 1;
    /**
     * Every server row loaded so far, in page order; subclasses see it only as the argument of
     * showResistanceList.
     */
    private final List<ResistanceModel> serverList = new ArrayList<ResistanceModel>();

    /** Records the page asked for. */
    protected void loadPage(int page) {
        // Only the number is stored; the pull handlers rely on a subclass overriding this to issue
        // the request.
        this.page = page;
    }

    /** The current user's drafts kept in the named database, newest first. */
    protected List<ResistanceModel> loadLocalList(String dbName) {
        List<ResistanceModel> drafts = new ArrayList<ResistanceModel>();
        UserModel user = MApplication.getUsermodel();
        // Without a logged-in user no database is opened and the list is empty.
        if (user == null) {
            return drafts;
        }
        try {
            // Opens the named database at the app's schema version, with no upgrade listener.
            DbUtils db = DbUtils.create(this, dbName, AppConfig.DB_VERSION, null);
            List<SaveTrialModel> rows = db.findAll(Selector.from(SaveTrialModel.class)
                    .where("userId", "=", user.getId()).orderBy("id", true));
            // A null result is treated like no rows.
            if (rows != null) {
                for (SaveTrialModel row : rows) {
                    ResistanceModel draft = new Gson().fromJson(row.getTrail(), ResistanceModel.class);
                    // The draft's id is replaced by its row id, so the draft points back to the
                    // row it was read from.
                    draft.setId(String.valueOf(row.getId()));
                    drafts.add(draft);
                }
            }
        } catch (DbException e) {
            // DbException can only come from opening or querying, before any draft is added, so
            // the user is told and an empty list is returned.
            AlertHelper.show(this, "读取本地草稿失败");
        }
        return drafts;
    }

    /** Asks the list endpoint for one page; page "1" replaces the server's rows, a later page adds. */
    protected void requestData(final String page, String url) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", title);
        params.addBodyParameter("page", page);
        XutilHttpUtils.InfoByHttpPost(url, null, params, null, MApplication.getToken(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        NetBean<ResistanceModel, ResistanceModel> bean = new Gson().fromJson(responseInfo.result,
                                new TypeToken<NetBean<ResistanceModel, ResistanceModel>>() {
                                }.getType());
                        if (bean == null || !bean.isOk()) {
                            AlertHelper.show(context, bean == null ? "加载失败" : bean.getInfo());
                        } else {
                            // The page arrives as text, so the first page is matched against "1"
                            // and clears the rows, and a pull down does not duplicate them. An
                            // empty later page rolls the counter back: on page 2 a pull up sets 3,
                            // nothing comes, the counter returns to 2, and the next pull up asks
                            // for 3 again.
                            if ("1".equals(page)) {
                                serverList.clear();
                            } else if (bean.getDatas() == null || bean.getDatas().isEmpty()) {
                                AlertHelper.show(context, "没有更多数据了");
                                BaseResistanceListActivity.this.page--;
                            }
                            if (bean.getDatas() != null) {
                                serverList.addAll(bean.getDatas());
                            }
                        }
                        // Called on every outcome, errors included, so the progress mark and the
                        // pull always end.
                        showResistanceList(serverList);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        AlertHelper.show(context, "网络连接失败，请稍后再试");
                        // A failed later page is rolled back like an empty one; the first page has
                        // no page below it to return to.
                        if (!"1".equals(page)) {
                            BaseResistanceListActivity.this.page--;
                        }
                        showResistanceList(serverList);
                    }
                });
    }

    /** The list is shown: ends the progress mark and the pull. */
    protected void showResistanceList(List<ResistanceModel> list) {
        // Needs titleBar and pullToRefreshView set by the subclass before any answer arrives.
        titleBar.hideProgress();
        pullToRefreshView.onHeaderRefreshComplete();
        pullToRefreshView.onFooterRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pulling only sets the page; nothing is requested unless loadPage is overridden.
        loadPage(1);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadPage(page + 1);
    }
}
