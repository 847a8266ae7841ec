/*
 * Per-product scan view for OrderType.退货单 orders: it shows how many codes are stored locally for
 * this order and product, and hands scanning over to a scanner screen.
 */
package com.quavoro.qyngcom.ui.trace.v2.seed;

import android.content.Intent;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.ui.trace.gunscan.seed.GunScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.v2.OrderProductScanDetailActivity;

public class TuiHuoOrderProductScanDetailActivity extends OrderProductScanDetailActivity {

    OrderType orderType = OrderType.退货单;

    @Override
    protected void setScanStatistics() {
        // Counts stored scan entities for orderNumber and ProCode, so the figure comes from the
        // local store, not from the order model.
        long scanQuantity = traceOrderDBI.getScanEntityCount(orderNumber, ProCode);
        pvScanCount.addItemViewByData(getString(R.string.saomashuliang), scanQuantity + "", "个");
    }
    
    @Override
    protected void onScan() {
        final Intent gIntent;
        if (AppConfig.isGunScan()) {
            gIntent = new Intent(TuiHuoOrderProductScanDetailActivity.this, GunScanNormalActivity.class);
            gIntent.putExtra(GunScanNormalActivity.ORDER_CODE, orderType.getCode());
            gIntent.putExtra(GunScanNormalActivity.ORDER_ID, orderNumber);
        } else {
            gIntent = new Intent(TuiHuoOrderProductScanDetailActivity.this, QrScanNormalActivity.class);
            gIntent.putExtra(QrScanNormalActivity.ORDER_CODE, orderType.getCode());
            gIntent.putExtra(QrScanNormalActivity.ORDER_ID, orderNumber);
        }
        startActivity(gIntent);
        // Closes this screen after starting the scanner, so going back returns to the screen
        // beneath it.
        finish();
    }
}
