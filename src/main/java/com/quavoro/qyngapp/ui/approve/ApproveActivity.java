/*
 * Shows the user's approval groups in an expandable list, below four shortcut entries that open a
 * web list of approvals filtered by status. onCreate builds the views, hands the group list to the
 * adapter, then loads groups. onResume and pull-to-refresh fetch the pending count that drives the
 * badge. After the adapter is created, new data is copied into that same list object and the
 * adapter is notified. The first load expands every group, while a refresh keeps whatever
 * expansion the user left.
 */
package com.quavoro.qyngapp.ui.approve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.adapter.ApproveExpAdapter;
import com.quavoro.qyngcom.CircleProcessActivity;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.crm.ApproveGroupModel;
import com.quavoro.qyngcom.bean.crm.WaitForEntity;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.SaleOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.SaleOrderDBImpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApproveActivity extends ToolBarActivity
        implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener {

    private SaleOrderDBI saleOrderDBI;
    private FrameLayout flDot;
    private TextView tvWaitFroNum;
    private RefreshLayout swipeRefresh;
    private ExpandableListView expListView;
    private ApproveExpAdapter adapter;
    /**
     * Backing list passed to the adapter in initSet; getItemDatas replaces its contents, never the
     * reference, so it must stay the same object once the adapter exists.
     */
    List<ApproveGroupModel> approveGroupModels = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve);
        setTitle("审批");
        // init must run first, because initSet needs expListView and getItemDatas needs
        // swipeRefresh.
        init();
        initSet();
        // false marks the first load, so every returned group gets expanded.
        getItemDatas(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen as well as after onCreate, so the badge count follows
        // approvals handled on other screens.
        requestApproceNum();
    }

    private void init() {
        saleOrderDBI = new SaleOrderDBImpl();
        findViewById(R.id.ll_apply_wait).setOnClickListener(this);
        findViewById(R.id.ll_applyed).setOnClickListener(this);
        findViewById(R.id.ll_apply_my).setOnClickListener(this);
        findViewById(R.id.ll_apply_copy).setOnClickListener(this);
        flDot = (FrameLayout) findViewById(R.id.fl_dot);
        tvWaitFroNum = (TextView) findViewById(R.id.tv_waitfor_num);
        // activity_approve is shared with ApproveActivity2: this screen shows the group list in
        // place of the application-form grid.
        findViewById(R.id.gridview).setVisibility(View.GONE);
        swipeRefresh = (RefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setVisibility(View.VISIBLE);
        swipeRefresh.setOnRefreshListener(this);
        expListView = (ExpandableListView) findViewById(R.id.exp_list);
        // Removes the default arrow; the tv_status label in each group row shows the state
        // instead.
        expListView.setGroupIndicator(null);
        swipeRefresh.setScrollView(expListView);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                TextView tvStatus = (TextView) v.findViewById(R.id.tv_status);
                // The listener runs before the list toggles the group, so a group that is expanded
                // now is about to collapse and gets the expand label, and the reverse.
                if (parent.isGroupExpanded(groupPosition)) {
                    if (tvStatus != null) {
                        tvStatus.setText("展开");
                    }
                } else {
                    if (tvStatus != null) {
                        tvStatus.setText("收起");
                    }
                }
                // Returning false lets the list perform its normal expand or collapse after the
                // label is set.
                return false;
            }
        });

    }

    private void initSet() {
        adapter = new ApproveExpAdapter(this, approveGroupModels);
        expListView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        // Each of the four shortcut views maps to one status filter, which is sent as the status
        // query parameter of the web approval list opened in CircleProcessActivity.
        String status = "";
        int viewId = v.getId();
        if (viewId == R.id.ll_apply_wait) {
            status = "待我审批";
        } else if (viewId == R.id.ll_applyed) {
            status = "我已审批";
        } else if (viewId == R.id.ll_apply_my) {
            status = "我发起的";
        } else if (viewId == R.id.ll_apply_copy) {
            status = "抄送我的";
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("status", status);
        String url = HttpManagerS.getUrl(API.Approve.web_APPROVE_LIST(), paramsMap);
        Intent intent = new Intent(this, CircleProcessActivity.class);
        intent.putExtra("title_key", "审批详情");
        intent.putExtra("url", url);
        startActivity(intent);

    }


    @Override
    public void onRefresh() {
        // Reloads both the badge count and the groups; true keeps the groups' current expansion.
        requestApproceNum();
        getItemDatas(true);
    }

    private void requestApproceNum() {
        HttpManagerS httpManagerS = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        httpManagerS.send(API.Approve.GET_APPROVE_NUM(), params, new RequestCallBack<NetBean<WaitForEntity, ?>>() {

            @Override
            public void onSuccess(NetBean<WaitForEntity, ?> netBean) {
                // A response that is not ok leaves the badge as it was.
                if (netBean.isOk()) {
                    WaitForEntity data = netBean.getData();
                    // Missing data counts as zero: null data gives 0 and hides the badge, while a
                    // count of 3 shows the badge with "3".
                    int waitForNum = data == null ? 0 : data.getWaitForNum();
                    if (waitForNum <= 0) {
                        flDot.setVisibility(View.GONE);
                    } else {
                        flDot.setVisibility(View.VISIBLE);
                        tvWaitFroNum.setText(String.valueOf(waitForNum));
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }


    /**
     * 获取数据
     */
    private void getItemDatas(final boolean isRefreshFlag) {
        // Set here so the first load from onCreate also shows the spinner, not only a pull;
        // onFinished clears it.
        swipeRefresh.setRefreshing(true);
        HttpManagerS httpManagerS = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        httpManagerS.send(API.Approve.GETUSERAPPROVEGROUPLIST(), params, new RequestCallBack<NetBean<ApproveGroupModel, ApproveGroupModel>>() {

            @Override
            public void onSuccess(NetBean<ApproveGroupModel, ApproveGroupModel> netBean) {
                if (netBean.isOk()) {
                    ArrayList<ApproveGroupModel> datas = netBean.getDatas();
                    // A null list keeps the previous groups, but the adapter is still notified.
                    if (datas != null) {
                        approveGroupModels.clear();
                        approveGroupModels.addAll(datas);
                    }
                    adapter.notifyDataSetChanged();
                    // Only the first load expands each group and sets its label to collapse; a
                    // refresh leaves the user's expansion alone.
                    if (!isRefreshFlag) {
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            expListView.expandGroup(i, true);
                            View v = expListView.getChildAt(i);
                            if (v != null) {
                                TextView tvStatus = (TextView) v.findViewById(R.id.tv_status);
                                if (tvStatus != null) {
                                    tvStatus.setText("收起");
                                }

                            }
                        }
                        // Brings the list back to the top after the groups have been expanded.
                        expListView.smoothScrollToPosition(0);
                    }

                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Stops the spinner started at the top of getItemDatas.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
