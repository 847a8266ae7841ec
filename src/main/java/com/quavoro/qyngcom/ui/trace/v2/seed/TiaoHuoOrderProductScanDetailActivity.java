/*
 * Shows per-product scan statistics for an order of type 调货单: the ordered quantity, labelled in 箱,
 * beside the count of scanned entities stored locally for this order and product code, labelled in
 * 个. Scanning opens the hardware scanner or the camera QR activity, depending on AppConfig.
 */
package com.quavoro.qyngcom.ui.trace.v2.seed;

import android.content.Intent;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.ui.trace.gunscan.seed.GunScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.v2.OrderProductScanDetailActivity;
import com.quavoro.qyngcom.utils.NumberUtil;

public class TiaoHuoOrderProductScanDetailActivity extends OrderProductScanDetailActivity {
    OrderType orderType = OrderType.调货单;

    @Override
    protected void setScanStatistics() {
        // NumberUtil.beautify formats the ordered quantity before it is shown.
        String orderQuantity = NumberUtil.beautify(DetailModel.getOrderQuantity());
        pvScanCount.addItemViewByData(getString(R.string.yingtiaoshuliang), orderQuantity, "箱");
        // The count is read from the local database for the current order number and product code,
        // not taken from the detail model.
        long scanQuantity = traceOrderDBI.getScanEntityCount(orderNumber, ProCode);
        pvScanCount.addItemViewByData(getString(R.string.saomashuliang), scanQuantity + "", "个");
    }

    @Override
    protected void onScan() {
        Intent intent;
        if (AppConfig.isGunScan()) {
            intent = new Intent(TiaoHuoOrderProductScanDetailActivity.this, GunScanNormalActivity.class);
            intent.putExtra(GunScanNormalActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(GunScanNormalActivity.ORDER_ID, orderNumber);
        } else {
            intent = new Intent(TiaoHuoOrderProductScanDetailActivity.this, QrScanNormalActivity.class);
            intent.putExtra(QrScanNormalActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(QrScanNormalActivity.ORDER_ID, orderNumber);
        }
        startActivity(intent);
        // This screen closes once the scanner starts, so the user does not come back to it
        // afterwards.
        finish();
    }
}
