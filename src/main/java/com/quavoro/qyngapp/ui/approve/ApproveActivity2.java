/*
 * Approval home screen with a grid of three application forms, each opening its form page, plus
 * the same four status shortcuts and pending-count badge as ApproveActivity. Each grid cell shows
 * a dot when saleOrderDBI.hasCache reports data for the matching OrderType, and onResume redraws
 * the grid so the dots follow changes made on other screens. Grid entries are linked to OrderType
 * by constant name, so each ApplyFuncItem name must also be an OrderType constant.
 */
package com.quavoro.qyngapp.ui.approve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.CircleProcessActivity;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.crm.WaitForEntity;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.SaleOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.SaleOrderDBImpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApproveActivity2 extends ToolBarActivity
        implements View.OnClickListener {
    private GridView gridView;

    /**
     * Created in initSet; its items are the ApplyFuncItem constants in grid order.
     */
    private CommonAdapter<ApplyFuncItem> adapter;
    private SaleOrderDBI saleOrderDBI;
    private FrameLayout flDot;
    private TextView tvWaitFroNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve);
        initBar();
        init();
        initSet();
    }

    private void initBar() {
        setTitle("审批");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing re-runs convert for visible cells, which re-reads each cache flag.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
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
        gridView = (GridView) findViewById(R.id.gridview);
    }

    private void initSet() {
        // The order of these adds is the order of the cells in the grid.
        List<ApplyFuncItem> menuItems = new ArrayList<>();
        menuItems.add(ApplyFuncItem.发货申请单);
        menuItems.add(ApplyFuncItem.退货申请单);
        menuItems.add(ApplyFuncItem.调货申请单);

        adapter = new CommonAdapter<ApplyFuncItem>(this, menuItems, R.layout.item_approve) {
            @Override
            public void convert(ViewHolder helper, ApplyFuncItem item) {
                helper.setText(R.id.textview, item.toString());
                helper.setImageResource(R.id.iv_icon, item.icon);
                // This fl_dot is the cell's own view, not the flDot field that shows the pending
                // count.
                View flDot = helper.getView(R.id.fl_dot);
                String name = item.toString();
                // valueOf throws IllegalArgumentException when the name has no OrderType constant;
                // toString gives the constant name because ApplyFuncItem does not override it.
                OrderType orderType = OrderType.valueOf(name);
                if (saleOrderDBI.hasCache(orderType)) {
                    flDot.setVisibility(View.VISIBLE);
                } else {
                    flDot.setVisibility(View.GONE);
                }
            }
        };
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each cell opens the application form its OrderType names.
                ApplyFuncItem item = adapter.getItem(position);
                // A null page means the tap is ignored.
                Class<?> page = OrderType.valueOf(item.name()).getApplyPage();
                if (page != null) {
                    startActivity(new Intent(ApproveActivity2.this, page));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Same status mapping as ApproveActivity.onClick: the tapped shortcut picks the status
        // filter for the web approval list.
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

    private void requestApproceNum() {
        HttpManagerS httpManagerS = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        httpManagerS.send(API.Approve.GET_APPROVE_NUM(), params, new RequestCallBack<NetBean<WaitForEntity, ?>>() {

            @Override
            public void onSuccess(NetBean<WaitForEntity, ?> netBean) {
                if (netBean.isOk()) {
                    WaitForEntity data = netBean.getData();
                    // Null data counts as zero, so the badge is hidden; a count of 5 shows it with
                    // "5".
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
     * Constant names serve both as the grid labels and as OrderType names; icon holds the drawable
     * resource shown in the cell.
     */
    enum ApplyFuncItem {
        发货申请单(R.drawable.ic_icon_warehouse_submit),
        退货申请单(R.drawable.ic_icon_returns_submit),
        调货申请单(R.drawable.ic_center_icon_transfer_submit),
        ;
        public int icon;

        ApplyFuncItem(int icon) {
            this.icon = icon;
        }
    }

}
