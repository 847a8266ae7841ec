/*
 * Shows an order passed in through the launching intent as one TraceQianshou row per detail line,
 * and lets the user sign for it. initData reads the model from the extras and fills ll_content.
 * The TraceOrderStatus scan listener, set up in onCreate, checks isOk and then asks for
 * confirmation. Once confirmed, SignIn posts the model as JSON and closes the screen when the
 * server reports success. The static me field gives the anonymous listeners this activity as their
 * context.
 */
package com.quavoro.qyngcom.ui.trace;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.TraceOrderStatus;
import com.quavoro.qyngcom.widget.TraceQianshou;
import com.quavoro.kit.net.RequestParams;

import java.util.List;

public class QianshouRunkuActivity extends ToolBarActivity {
    TraceOrderStatus tos_qianshou;
    /**
     * Static handle to the live instance, used as the dialog context; onDestroy clears it only
     * while it still points at this instance, so a newer instance's reference survives an older
     * one being destroyed.
     */
    static QianshouRunkuActivity me;
    LinearLayout ll_content;
    InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qianshou_runku);
        me = this;
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        tos_qianshou = (TraceOrderStatus) findViewById(R.id.tos_qianshou);
        tos_qianshou.showQianshou();
        tos_qianshou.setOnTraceOrderScanListener(new TraceOrderStatus.OnTraceOrderScanListener() {
            @Override
            public void onScan(TraceOrderStatus.OrderScanEnum scanEnum) {
                // Only the 签收 event reacts, and only when isOk passes: a null model or any
                // negative receipt amount leaves the tap with no dialog.
                if (scanEnum == TraceOrderStatus.OrderScanEnum.签收 && isOk()) {
                    new AlertDialog.Builder(me).setMessage("确认签收订单?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The three time fields are nulled on the shared model itself before
                            // serialization, so the JSON that SignIn sends carries no values for
                            // them, including on any later retry.
                            inventoryPrevSaleOrderModel.setCheckTime(null);
                            inventoryPrevSaleOrderModel.setCreateTime(null);
                            inventoryPrevSaleOrderModel.setOrderDatetime(null);
                            SignIn();
                        }
                    }).setNegativeButton("取消", null).show();
                }
            }
        });

        // Runs after the listener is attached; until it fills inventoryPrevSaleOrderModel, isOk
        // returns false.
        initData();
    }

    @Override
    protected void onDestroy() {
        if (me == this) {
            me = null;
        }
        super.onDestroy();
    }

    private void initData() {
        try {
            Bundle bundle = getIntent().getExtras();
            // The extra is keyed by the model's serial-version-UID string; a missing bundle or
            // model throws a NullPointerException that the catch swallows, leaving the screen
            // empty.
            inventoryPrevSaleOrderModel = (InventoryPrevSaleOrderModel) bundle.get(InventoryPrevSaleOrderModel.getSerialVersionUID());
            List<InventoryOrderDetailModel> models = inventoryPrevSaleOrderModel.getDetailList();
            // Parses the order type once, before any row is added, e.g. "2" becomes
            // OrderType.valueOf(2); a non-numeric value throws a NumberFormatException, so no rows
            // are shown.
            OrderType orderType = OrderType.valueOf(Integer.parseInt(inventoryPrevSaleOrderModel.getOrderType()));
            for (int i = 0; i < models.size(); i++) {
                TraceQianshou traceQianshou = new TraceQianshou(this);
                traceQianshou.initData(inventoryPrevSaleOrderModel, models.get(i), orderType);

                ll_content.addView(traceQianshou);
            }
        } catch (NullPointerException | NumberFormatException npe) {
        }
    }

    /**
     * Returns true when every detail line has a receipt amount of zero or more, and also for an
     * empty list.
     */
    public boolean isOk() {
        boolean updata = true;
        if (inventoryPrevSaleOrderModel == null) {
            return false;
        }
        List<InventoryOrderDetailModel> models = inventoryPrevSaleOrderModel.getDetailList();
        for (int i = 0; i < models.size(); i++) {
            InventoryOrderDetailModel model = models.get(i);
            // Only negative amounts block signing: amounts 3 and 0 give true, while 3 and -1 give
            // false at the second line.
            if (model.getReceiptAmount() < 0) {
                updata = false;
                break;
            }
        }

        return updata;
    }


    private void SignIn() {
        String url = API.Order.SIGNIN;
        HttpManagerS http = new HttpManagerS.Builder().setContext(this).build();
        RequestParams params = HttpManagerS.params();
        // The whole model goes in a single form field named strJson, as built by GsonUtils.
        params.addBodyParameter("strJson", GsonUtils.toJSON(inventoryPrevSaleOrderModel));
        http.send(url, params, new RequestCallBack<NetBean<?,
                InventoryPrevSaleOrderModel>>() {

            @Override
            public void onSuccess(NetBean<?, InventoryPrevSaleOrderModel> result) {
                // The server's info text is shown whether or not the call succeeded.
                String info = result.getInfo();
                if (!TextUtils.isEmpty(info)) {
                    ToastUtil.showShort(info);
                }


                // Closes only on success, so after a failure the screen stays open and the user
                // can confirm again.
                if (result.isOk()) {
                    QianshouRunkuActivity.this.finish();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

}
