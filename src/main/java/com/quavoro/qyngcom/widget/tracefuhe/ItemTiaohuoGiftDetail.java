package com.quavoro.qyngcom.widget.tracefuhe;

import android.content.Context;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;

/**
 * Read-only line for a material (ProType 1: 赠品, 宣传品, 包材 ...) on a review screen: name,
 * specification, type and quantity. Materials carry no price, so nothing on them is reviewed.
 */
public class ItemTiaohuoGiftDetail extends ItemFuheProductBase {

    private final TextView tvGiftNum;

    public ItemTiaohuoGiftDetail(Context context) {
        super(context, R.layout.item_order_fuhe_gift_detail);
        tvGiftNum = findViewById(R.id.tv_gift_num);
    }

    public void initData(InventoryOrderDetailModel model, int index) {
        bindHead(model, "物料明细(" + index + ")");
        tvGiftNum.setText(FuheViewUtil.quantity(model.getOrderQuantity(), model));
    }
}
