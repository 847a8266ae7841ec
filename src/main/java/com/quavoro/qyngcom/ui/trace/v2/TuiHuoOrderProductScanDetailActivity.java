/*
 * Return-order version of the product scan detail screen. It reads this product's scanned count
 * for the order from the local database. Scanning opens the gun scanner or the camera QR scanner
 * for the whole return order, then closes this screen.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.content.Intent;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.ui.trace.QrScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.GunScanNormalActivity;

public class TuiHuoOrderProductScanDetailActivity extends OrderProductScanDetailActivity {


    /**
     * Fixed to 退货单; its code is sent as ORDER_CODE to whichever scanner is opened.
     */
    OrderType orderType = OrderType.退货单;
    @Override
    protected void setScanStatistics() {
        // The count comes from traceOrderDBI, narrowed to this order number and ProCode.
        long scanCount = traceOrderDBI.getScanEntityCount(orderNumber, ProCode);
        pvScanCount.addItemViewByData(getString(R.string.saomashuliang), scanCount + "", "个");

    }

    @Override
    protected void onScan() {
        Intent intent;
        if (AppConfig.isGunScan()) {
            intent = new Intent(this, GunScanNormalActivity.class);
            intent.putExtra(GunScanNormalActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(GunScanNormalActivity.ORDER_ID, orderNumber);
        } else {
            intent = new Intent(this, QrScanNormalActivity.class);
            intent.putExtra(QrScanNormalActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(QrScanNormalActivity.ORDER_ID, orderNumber);
        }
        startActivity(intent);
        // Finishing after starting the scanner means going back from scanning skips this screen.
        finish();
    }
}
