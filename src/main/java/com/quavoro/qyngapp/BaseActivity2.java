package com.quavoro.qyngapp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.uihelper.uiview.PullToRefreshView;
import com.quavoro.uihelper.window.AlertHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the older resistance record lists: the records of one kind ({@link #type}) from a
 * Resistance list endpoint, a page at a time (pull down for the first page, pull up for the
 * next). The screen sets its layout, {@link #titleBar} and {@link #refreshView}, and shows the
 * list in {@link #showList(List)}.
 */
public class BaseActivity2 extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    protected TitleBar titleBar;
    protected PullToRefreshView refreshView;
    /** The kind of record listed, sent as type. */
    protected String type;
    protected int currentPage = 1;
    protected final List<ResistanceModel> records = new ArrayList<ResistanceModel>();

    /** Records the page asked for. */
    protected void onLoadPage(int page) {
        currentPage = page;
    }

    /** Asks the list endpoint for one page; page "1" replaces the list, a later page adds to it. */
    protected void loadPage(final String page, String url) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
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
                            showList(records);
                            return;
                        }
                        if ("1".equals(page)) {
                            records.clear();
                        } else if (bean.getDatas() == null || bean.getDatas().isEmpty()) {
                            AlertHelper.show(context, "没有更多数据了");
                            currentPage--;
                        }
                        if (bean.getDatas() != null) {
                            records.addAll(bean.getDatas());
                        }
                        showList(records);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        AlertHelper.show(context, "网络连接失败，请稍后再试");
                        if (!"1".equals(page)) {
                            currentPage--;
                        }
                        showList(records);
                    }
                });
    }

    /** The list is shown: ends the progress mark and the pull. */
    protected void showList(List<ResistanceModel> models) {
        titleBar.hideProgress();
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        onLoadPage(1);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        onLoadPage(currentPage + 1);
    }
}
