/*
 * Detail screen for one product of a stock-take order, filling in the base class's hooks. It
 * builds a summary block with the product name, specification and scanned count, and one row per
 * scanned code showing its number and scan time. Its scan action opens the matching stock scanner.
 */
package com.quavoro.qyngcom.ui.trace.v2.stock;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.ui.trace.gunscan.GunScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.StockGunScanActivity;
import com.quavoro.qyngcom.ui.trace.v2.OrderProductScanDetailActivity;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.Date;
import java.util.List;

public class StockScanDetailActivity extends OrderProductScanDetailActivity {

    OrderType orderType = OrderType.库存管理;

    @Override
    protected void setScanStatistics() {
        long count = traceOrderDBI.getScanEntityCount(orderNumber, ProCode);
        //产品展示数据
        long orderId = new Date().getTime();
        List<OrderScanEntity> detailEntityList = traceOrderDBI.getScanEntityList(orderNumber, ProCode, orderId);
        // Name and specification come from the first entity and are skipped when the list is
        // empty, while the count row is always added.
        if (detailEntityList.size() > 0) {
            OrderScanEntity detailEntity = detailEntityList.get(0);
            pvScanCount.addItemViewByData(getString(R.string.changpingmingcheng), detailEntity.getProName());
            pvScanCount.addItemViewByData(getString(R.string.guigexinghao), detailEntity.getProSpecifications());
        }
        pvScanCount.addItemViewByData(getString(R.string.saomashuliang), count + "", "个");
    }

    @Override
    protected void setAdapterData(ProductItemView view, OrderScanEntity model) {
        Resources res = getResources();
        view.setBackgroundColor(Color.WHITE);
        view.addItemViewByData(res.getString(R.string.xianghao), model.getBarCodeNumber() + "");
        // Scan time is formatted as year-month-day with 24-hour time to the second.
        view.addItemViewByData(res.getString(R.string.saomashijian), MyTimeUtils.toString(model.getSpecificationsTime(), "yyyy-MM-dd HH:mm:ss"));
        view.setIsExtend(false);
    }

    @Override
    protected void onScan() {
        Intent intent;
        if (AppConfig.isGunScan()) {
            intent = new Intent(this, StockGunScanActivity.class);
            intent.putExtra(GunScanNormalActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(GunScanNormalActivity.ORDER_ID, orderNumber);
        } else {
            intent = new Intent(this, StockQrScanActivity.class);
            intent.putExtra(StockQrScanActivity.ORDER_CODE, orderType.getCode());
            intent.putExtra(StockQrScanActivity.ORDER_ID, orderNumber);
        }
        startActivity(intent);
        finish();
    }
}
