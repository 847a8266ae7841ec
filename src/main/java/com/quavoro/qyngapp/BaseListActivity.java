package com.quavoro.qyngapp;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
import com.quavoro.qyngcom.bean.CommonMsgModel;
import com.quavoro.uihelper.uiview.PullToRefreshView;
import com.quavoro.uihelper.window.AlertHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the older message centre screens (layout/activity_msg_center_list): the messages of the
 * screen's kind ({@link #title}) from a MsgCenter list endpoint, a page at a time (pull down for
 * the first page, pull up for the next), a row of tabs and a bottom menu bar the screen fills.
 */
public class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /** The kind of message shown, sent as msgType, and the title. */
    protected String title;
    protected TitleBar topBar;
    protected PullToRefreshView refreshView;
    protected ListView listView;
    protected BaseAdapter adapter;
    protected int pageNo = 1;
    protected final List<CommonMsgModel> messages = new ArrayList<CommonMsgModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center_list);
        topBar = new TitleBar(this);
        topBar.setLeftImage(R.drawable.top_back_selector);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshView = (PullToRefreshView) findViewById(R.id.pull_msg_center);
        listView = (ListView) findViewById(R.id.list_msg_center);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
    }

    /** The width of one of the bottom bar's menus: a third of the screen, a quarter with "more". */
    protected int getHeadType(boolean withMore) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels / (withMore ? 4 : 3);
    }

    /** Records the page asked for; subclasses then request it. */
    protected void loadPage(int page) {
        pageNo = page;
    }

    /** Marks the tapped message read; subclasses then open it. */
    protected void openDetail(String title, String id) {
        for (CommonMsgModel message : messages) {
            if (id != null && id.equals(message.getDataId())) {
                message.IsRead = 1;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the list endpoint for one page of this screen's messages; page "1" replaces the list,
     * a later page adds to it.
     */
    protected void requestList(final String page, String url) {
        topBar.showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        params.addBodyParameter("msgType", title);
        XutilHttpUtils.InfoByHttpPost(url, null, params, null, MApplication.getToken(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        requestDone();
                        NetBean<CommonMsgModel, CommonMsgModel> bean = new Gson().fromJson(responseInfo.result,
                                new TypeToken<NetBean<CommonMsgModel, CommonMsgModel>>() {
                                }.getType());
                        if (bean == null || !bean.isOk()) {
                            AlertHelper.show(context, bean == null ? "加载失败" : bean.getInfo());
                            if (!"1".equals(page)) pageNo--;
                            return;
                        }
                        List<CommonMsgModel> models = bean.getDatas() == null
                                ? new ArrayList<CommonMsgModel>() : bean.getDatas();
                        onMessagesLoaded("1".equals(page), models);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        requestDone();
                        AlertHelper.show(context, "网络连接失败，请稍后再试");
                        if (!"1".equals(page)) pageNo--;
                    }
                });
    }

    /** Shows a loaded page; an empty later page says there is no more and stays on this page. */
    protected void onMessagesLoaded(boolean isFirst, List<CommonMsgModel> models) {
        if (isFirst) {
            messages.clear();
        } else if (models.isEmpty()) {
            AlertHelper.show(context, "没有更多数据了");
            pageNo--;
        }
        messages.addAll(models);
        adapter.notifyDataSetChanged();
    }

    private void requestDone() {
        topBar.hideProgress();
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonMsgModel message = messages.get(position);
        openDetail(message.getTitle(), message.getDataId());
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadPage(1);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadPage(pageNo + 1);
    }

    /** Rows: title, text and time; an unread message's title in the app's red. */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_msg_center, parent, false);
            }
            CommonMsgModel message = messages.get(position);
            TextView titleView = (TextView) convertView.findViewById(R.id.tv_msg_center_title);
            titleView.setText(message.getTitle());
            titleView.setTextColor(getResources().getColor(message.getIsRead() == 1
                    ? android.R.color.black : R.color.colorPrimary));
            ((TextView) convertView.findViewById(R.id.tv_msg_center_content)).setText(message.getContent());
            ((TextView) convertView.findViewById(R.id.tv_msg_center_time)).setText(message.getCreateTime());
            return convertView;
        }
    }
}
