/*
 * Shows one product of an OrderType.调货单 order: its ordered quantity and the number of codes
 * scanned for it in the local database. The rescan action opens a scanner for the whole order and
 * then closes this screen.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.content.Intent;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.ui.trace.QrScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.GunScanNormalActivity;
import com.quavoro.qyngcom.utils.NumberUtil;

public class TiaoHuoOrderProductScanDetailActivity extends OrderProductScanDetailActivity {

    OrderType orderType = OrderType.调货单;

    @Override
    protected void setScanStatistics() {
        // The ordered quantity goes through NumberUtil.beautify and is shown in 箱. The scanned
        // count comes from traceOrderDBI for orderNumber and ProCode and is shown in 个.
        String orderQuantity = NumberUtil.beautify(DetailModel.getOrderQuantity());
        pvScanCount.addItemViewByData(getString(R.string.yingtiaoshuliang), orderQuantity, "箱");
        long count = traceOrderDBI.getScanEntityCount(orderNumber, ProCode);
        pvScanCount.addItemViewByData(getString(R.string.saomashuliang), count + "", "个");
    }

    /**
     * 再次扫一扫
     */
    @Override
    protected void onScan() {
        Intent intent;
        // The scanner is chosen as on the list screen, with the order code and orderNumber as
        // extras.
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
        // finish() removes this screen, so it does not stay on the back stack behind the scanner.
        finish();
    }
}
