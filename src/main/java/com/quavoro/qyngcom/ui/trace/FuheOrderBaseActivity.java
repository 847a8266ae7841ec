package com.quavoro.qyngcom.ui.trace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.jsbridge.core.BridgeReceiver;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.model.OrderListInteractorI;
import com.quavoro.qyngcom.model.imp.OrderInteractorImpl;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.tracefuhe.ItemTiaohuoGiftDetail;

import java.util.Collections;
import java.util.List;

/**
 * Order review (复核) screen opened from a web page, the way TiaohuoFuheCaiwuActivity works: it loads
 * the order named by the extra data_ordernumber (or getOrderNumberKey()) from Order.GetDetailById
 * with getOrderType(), shows a head and one view per order line (product lines from the subclass,
 * material lines read-only) and the totals. A review screen (getCheckUrl() not null) then posts the
 * whole edited order as strJson to that endpoint after a confirm; on success it returns RESULT_OK
 * with BridgeReceiver.RELOAD, so the page reloads, and closes. A detail screen has no button.
 */
public abstract class FuheOrderBaseActivity extends ToolBarActivity implements OrderListInteractorI, View.OnClickListener {

    protected String orderNumber;
    /**
     * The loaded order; the line views edit its DetailList in place. Null until it arrives.
     */
    protected InventoryPrevSaleOrderModel orderModel;

    private FrameLayout flHead;
    private LinearLayout llProductsItem;
    private LinearLayout llContent;
    private TextView tvEmptyview;
    private View llSumFirst, llSumSecond;
    private TextView tvSumFirstLabel, tvSumFirst, tvSumSecondLabel, tvSumSecond;
    protected Button btnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_fuhe_order);

        flHead = findViewById(R.id.fl_head);
        llProductsItem = findViewById(R.id.ll_products_item);
        llContent = findViewById(R.id.ll_content);
        tvEmptyview = findViewById(R.id.tv_emptyview);
        llSumFirst = findViewById(R.id.ll_sum_first);
        llSumSecond = findViewById(R.id.ll_sum_second);
        tvSumFirstLabel = findViewById(R.id.tv_sum_first_label);
        tvSumFirst = findViewById(R.id.tv_sum_first);
        tvSumSecondLabel = findViewById(R.id.tv_sum_second_label);
        tvSumSecond = findViewById(R.id.tv_sum_second);
        btnSure = findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        btnSure.setVisibility(getCheckUrl() == null ? View.GONE : View.VISIBLE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNumber = bundle.getString(getOrderNumberKey());
        }
        setTitle(getTitleRes());

        new OrderInteractorImpl(this, this).GetDetailById(orderNumber, getOrderType().getCode());
    }

    /**
     * Extra holding the order number.
     */
    protected String getOrderNumberKey() {
        return "data_ordernumber";
    }

    /**
     * OrderType the order is loaded as.
     */
    protected abstract OrderType getOrderType();

    protected abstract int getTitleRes();

    /**
     * Review endpoint the edited order is posted to; null for a read-only screen.
     */
    protected abstract String getCheckUrl();

    /**
     * Question of the confirm dialog before posting.
     */
    protected String getConfirmMessage() {
        return "确认复核该单据?";
    }

    /**
     * The head view showing the order.
     */
    protected abstract View createHead(InventoryPrevSaleOrderModel model);

    /**
     * The view of one product line (ProType 0); index counts from 1 over all lines.
     */
    protected abstract View createProductItem(InventoryOrderDetailModel line, int index);

    /**
     * Fills the totals through setSum; called after loading and after each amount change.
     */
    protected abstract void updateSums();

    /**
     * Message shown instead of posting when the edited order is not complete; null when it may be
     * posted.
     */
    protected String checkInput() {
        return null;
    }

    @Override
    public void onOrderDetail(InventoryPrevSaleOrderModel model) {
        if (model == null) {
            return;
        }
        orderModel = model;
        flHead.removeAllViews();
        flHead.addView(createHead(model));
        llProductsItem.removeAllViews();
        List<InventoryOrderDetailModel> lines = model.getDetailList();
        if (lines == null || lines.isEmpty()) {
            showEmpty();
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            InventoryOrderDetailModel line = lines.get(i);
            if (line.getProType() == InventoryOrderDetailModel.PROTYPE_PRO) {
                llProductsItem.addView(createProductItem(line, i + 1));
            } else {
                ItemTiaohuoGiftDetail gift = new ItemTiaohuoGiftDetail(this);
                gift.initData(line, i + 1);
                llProductsItem.addView(gift);
            }
        }
        updateSums();
        llContent.setVisibility(View.VISIBLE);
        tvEmptyview.setVisibility(View.GONE);
        btnSure.setEnabled(true);
    }

    @Override
    public void onFinished() {
        // A refused or failed load leaves no order: say so instead of a blank page.
        if (orderModel == null) {
            showEmpty();
        }
    }

    private void showEmpty() {
        llContent.setVisibility(View.GONE);
        tvEmptyview.setVisibility(View.VISIBLE);
        btnSure.setEnabled(false);
    }

    /**
     * Shows a total row: which 0 (first) or 1 (second); a null label hides the row.
     */
    protected void setSum(int which, String label, double amount) {
        View row = which == 0 ? llSumFirst : llSumSecond;
        TextView tvLabel = which == 0 ? tvSumFirstLabel : tvSumSecondLabel;
        TextView tvValue = which == 0 ? tvSumFirst : tvSumSecond;
        if (label == null) {
            row.setVisibility(View.GONE);
            return;
        }
        row.setVisibility(View.VISIBLE);
        tvLabel.setText(label);
        tvValue.setText(NumberUtil.format(amount) + "元");
    }

    /**
     * The order's lines, never null.
     */
    protected List<InventoryOrderDetailModel> lines() {
        List<InventoryOrderDetailModel> lines = orderModel == null ? null : orderModel.getDetailList();
        return lines == null ? Collections.<InventoryOrderDetailModel>emptyList() : lines;
    }

    @Override
    public void onClick(View v) {
        if (v != btnSure || orderModel == null) {
            return;
        }
        String problem = checkInput();
        if (problem != null) {
            ToastUtil.showShort(problem);
            return;
        }
        AlertDialogUtil.confirmDialog(this, "温馨提示", getConfirmMessage(), new AlertDialogUtil.onAlertDialogListener() {
            @Override
            public void onSure() {
                // As in TiaohuoFuheCaiwuActivity: the times are sent empty, the server sets them.
                orderModel.setCreateTime("");
                orderModel.setOrderDatetime("");
                submit();
                // Blocks a second submit while the request runs; onFinished enables it again.
                btnSure.setEnabled(false);
            }

            @Override
            public void onDismiss() {
                btnSure.setEnabled(true);
            }
        });
    }

    private void submit() {
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter(API.Order.pr_strJson, GsonUtils.toJSON(orderModel));
        new HttpManagerS.Builder().setShowProgress(this).build().send(getCheckUrl(), params,
                new RequestCallBack<NetBean<InventoryPrevSaleOrderModel, InventoryPrevSaleOrderModel>>() {
                    @Override
                    public void onSuccess(NetBean<InventoryPrevSaleOrderModel, InventoryPrevSaleOrderModel> response) {
                        if (response.isOk()) {
                            ToastUtil.showShort(TextUtils.isEmpty(response.getInfo()) ? "复核成功" : response.getInfo());
                            Intent intent = new Intent();
                            intent.putExtra(BridgeReceiver.RELOAD, true);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (!TextUtils.isEmpty(response.getInfo())) {
                            ToastUtil.showShort(response.getInfo());
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        btnSure.setEnabled(true);
                    }
                });
    }
}
