/*
 * Decides which actions to offer for an order and forwards taps on them as OrderScanEnum values.
 * ShowView works out three flags from the order's state, the query type and the logged-in circle
 * customer. It then sets each button's visibility and reveals the bar. showQianshou instead hides
 * everything but the 签收 button. The bar stays hidden after construction until one of these two is
 * called, and taps reach the single listener through onClick.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;

/**
 * The action bar under a trace v1 order: its state and what the current circle customer may do
 * with it. 扫码 while the customer manages (sends) an order that is 已下单 or 未提交; 查看物流 once the
 * order is 已出库 or 已签收; 签收入库 for the receiving customer of an 已出库 order. The sign-in screen
 * shows only 签收 (showQianshou).
 */
public class TraceOrderStatus extends LinearLayout implements View.OnClickListener {

    public enum OrderScanEnum {
        扫码, 查看物流, 签收入库, 签收
    }

    public interface OnTraceOrderScanListener {
        void onScan(OrderScanEnum scanEnum);
    }

    private TextView tvStatus;
    private Button btnScan;
    private Button btnLogistics;
    private Button btnSignIn;
    private Button btnQianshou;
    private OnTraceOrderScanListener listener;

    public TraceOrderStatus(Context context) {
        super(context);
        init(context);
    }

    public TraceOrderStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TraceOrderStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_trace_order_status, this);
        tvStatus = findViewById(R.id.tv_trace_order_status);
        btnScan = findViewById(R.id.btn_trace_order_scan);
        btnLogistics = findViewById(R.id.btn_trace_order_logistics);
        btnSignIn = findViewById(R.id.btn_trace_order_sign_in);
        btnQianshou = findViewById(R.id.btn_trace_order_qianshou);
        btnScan.setOnClickListener(this);
        btnLogistics.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);
        btnQianshou.setOnClickListener(this);
        // The bar stays hidden until ShowView or showQianshou decides what it shows.
        setVisibility(GONE);
    }

    public void setOnTraceOrderScanListener(OnTraceOrderScanListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the order's state and the actions it allows in this view (queryTypeEnum).
     */
    public void ShowView(InventoryPrevSaleOrderModel order, QueryTypeEnum queryTypeEnum) {
        MarkTypeEnum markType = order.getMarkTypeEnum();
        // This can be null, in which case 签收入库 is not offered.
        CustomerModel circle = MApplication.getCircleUser();
        boolean scan = queryTypeEnum == QueryTypeEnum.管理
                && (markType == MarkTypeEnum.已下单 || markType == MarkTypeEnum.未提交);
        // This does not depend on the query type: any view offers 查看物流 for an order that is 已出库 or
        // 已签收.
        boolean logistics = markType == MarkTypeEnum.已出库 || markType == MarkTypeEnum.已签收;
        // Example: in a list that is neither 管理 nor 上传日志, an 已出库 order whose receiver id matches
        // the circle customer's id gets 查看物流 and 签收入库. The same order in 管理 gets only 查看物流.
        boolean signIn = queryTypeEnum != QueryTypeEnum.管理 && queryTypeEnum != QueryTypeEnum.上传日志
                && markType == MarkTypeEnum.已出库 && circle != null && circle.getCustomerId() == order.getReceiverId();
        // With no state, the label keeps whatever text and colour it had before.
        if (markType != null) {
            tvStatus.setText(markType.name());
            // A colour of 0 means the state has no colour resource, so the text colour is left
            // unchanged.
            if (markType.getColor() != 0) {
                tvStatus.setTextColor(getResources().getColor(markType.getColor()));
            }
        }
        btnScan.setVisibility(scan ? VISIBLE : GONE);
        btnLogistics.setVisibility(logistics ? VISIBLE : GONE);
        btnSignIn.setVisibility(signIn ? VISIBLE : GONE);
        // The 签收 button is only for showQianshou, so ShowView hides it.
        btnQianshou.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * The sign-in screen: only 签收.
     */
    public void showQianshou() {
        tvStatus.setVisibility(GONE);
        btnScan.setVisibility(GONE);
        btnLogistics.setVisibility(GONE);
        btnSignIn.setVisibility(GONE);
        btnQianshou.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored.
        if (listener == null) return;
        if (v == btnScan) {
            listener.onScan(OrderScanEnum.扫码);
        } else if (v == btnLogistics) {
            listener.onScan(OrderScanEnum.查看物流);
        } else if (v == btnSignIn) {
            listener.onScan(OrderScanEnum.签收入库);
        } else if (v == btnQianshou) {
            listener.onScan(OrderScanEnum.签收);
        }
    }
}
