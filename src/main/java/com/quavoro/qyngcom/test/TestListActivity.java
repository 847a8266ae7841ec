/*
 * Shows a pull-to-refresh list of exams fetched from the server and opens TestActivity for an exam
 * whose status allows it. onResume, each swipe and onRefreshData call httpGetList, which refills
 * the shared lists in place and notifies the adapter; convert draws each row from that same list.
 * Row taps and the row's button both go through goTestPage, which starts TestActivity with request
 * code 10 and the row position. onActivityResult uses that position to write the submit state back
 * into the matching list entry.
 */
package com.quavoro.qyngcom.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.TestListModel;
import com.quavoro.qyngcom.bean.TestStatus;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.CheckDoubleClick;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TestListActivity extends ToolBarActivity {

    /**
     * Holds this activity so the anonymous listeners and the adapter can use it as a Context.
     */
    TestListActivity me;
    RefreshLayout refresh_layout;
    ListView lv;
    CommonAdapter<TestListModel> adapter = null;
    /**
     * The one backing list: the adapter reads it, httpGetList refills it, and goTestPage and
     * onActivityResult index into it by position, so it is cleared and added to rather than
     * replaced.
     */
    List<TestListModel> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);
        me = this;
        initView();
    }

    private void initView() {
        lv = (ListView) findViewById(R.id.lv);
        refresh_layout = (RefreshLayout) findViewById(R.id.refresh_layout);
        // A swipe starts a new fetch; the request's onFinished turns the spinner off again.
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                httpGetList();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                goTestPage(i);
            }
        });
        lv.setVisibility(View.VISIBLE);
        adapter = new CommonAdapter<TestListModel>(me, lists, R.layout.item_test_list) {
            @Override
            public void convert(ViewHolder holder, TestListModel testListModel) {
                String examStateStr = testListModel.getStatus();
                // Captured as a final local so the button's click listener opens the row this view
                // was bound for.
                final int positon = holder.getPosition();
                View goView = holder.getView(R.id.tv_go);
                if (examStateStr != null) {
                    // Enum valueOf needs the status text to match a TestStatus constant name
                    // exactly, otherwise it throws IllegalArgumentException.
                    TestStatus testStatus = TestStatus.valueOf(examStateStr);
                    goView.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_go, testStatus.toString());
                    // The tv_go background in item_test_list must be a shape drawable, or this
                    // cast throws. The colour is recoloured per status.
                    // mutate() so the rows, which share the drawable's state, keep their own
                    // colours.
                    GradientDrawable gd = (GradientDrawable) goView.getBackground().mutate();
                    gd.setColor(getResources().getColor(testStatus.getBgColor()));
                } else {
                    // A recycled row may still show the button from an earlier binding, so null
                    // status hides it explicitly.
                    goView.setVisibility(View.GONE);
                }
                // Both timestamps are formatted as HH:mm, so a row reads as the prefix followed by
                // something like 09:00~10:30.
                String timeStr = "考试时间：" + MyTimeUtils.toString(testListModel.getBeginTimeStamp(), "HH:mm") + "~" + MyTimeUtils.toString(testListModel.getEndTimeStamp(), "HH:mm");
                holder.setText(R.id.tv_time_info, timeStr);
                holder.setText(R.id.tv_title, testListModel.getName())
                        .setOnClickListener(R.id.tv_go, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goTestPage(positon);
                            }
                        });
            }


        };

        lv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner is shown before each fetch, including on return from TestActivity.
        refresh_layout.setRefreshing(true);
        httpGetList();

    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        httpGetList();
    }

    private void goTestPage(int position) {
        // A null status exits without feedback, and a fast repeated tap is dropped by
        // CheckDoubleClick.
        TestListModel testListModel = lists.get(position);
        String examStateStr = testListModel.getStatus();
        if (examStateStr == null) {
            return;
        }
        if (!CheckDoubleClick.isFastDoubleClick()) {
            // contains is called on each literal with the status as its argument, so the page
            // opens when the status text is found within either literal, such as an exact match;
            // any other status shows a toast instead.
            if ("进行中".contains(examStateStr.toString())||"已结束".contains(examStateStr.toString()) ) {
                Intent intent = new Intent(me, TestActivity.class);
                // The model is stored under the key returned by
                // TestListModel.getSerialversionuid(), and the receiving screen reads it back
                // under that same key.
                intent.putExtra(TestListModel.getSerialversionuid(), testListModel);
                // The position travels to TestActivity and back in its result, so onActivityResult
                // knows which entry to update.
                intent.putExtra("POSITION", position);
                startActivityForResult(intent, 10);
            } else {
                ToastUtil.showShort("考试"+examStateStr);
            }
        }
    }

    /**
     * 获取考试列表
     */
    private void httpGetList() {
        RequestParams params = HttpManagerS.params();
        new HttpManagerS.Builder()
                .supportNetErrorView(this).build()
                .send(API.TestAPI.GetPaperList(), params, new RequestCallBack<NetBean<TestListModel, TestListModel>>() {
                    @Override
                    public void onSuccess(NetBean<TestListModel, TestListModel> result) {
                        if (result.isOk()) {
                            ArrayList<TestListModel> datas = result.getDatas();
                            // A rejected response or null data keeps the previous rows instead of
                            // clearing them.
                            if (datas != null) {
                                lists.clear();
                                lists.addAll(datas);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // The empty view follows the list size, not the response: a first load
                        // that fails leaves 0 rows and shows NO_DATA, while a failed refresh after
                        // a good one keeps its rows and hides it.
                        if (lists.size() > 0) {
                            showEmptyView(EmptyLayout.HIDE);
                        } else {
                            showEmptyView(EmptyLayout.NO_DATA);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        super.onFailure(e, msg);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Stops the spinner started in onResume or by a swipe.
                        refresh_layout.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10 with RESULT_OK and non-null data is handled; a missing extra defaults to
        // 0, so position falls back to the first entry.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            int position = data.getIntExtra("POSITION", 0);
            int submitState = data.getIntExtra("SUBMIT", 0);
            // The entry is patched in place and redrawn; onResume runs after this and fetches
            // again, replacing it when that request succeeds.
            lists.get(position).setIsSubmit(submitState);
            adapter.notifyDataSetChanged();
        }
    }
}
