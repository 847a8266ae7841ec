/*
 * Loads and shows a list of 调货单 orders. A filter entity from the base class is narrowed to four
 * type codes and posted as JSON, and the returned order models are handed to onGetOrderList. The
 * head refresh is ended when each request finishes. Tapping a row first asks the upload log store
 * whether that order number is still uploading, and a busy order is not opened; otherwise
 * hasZZProd chooses which of two scan-detail activities receives the order number. Each row shows
 * five labelled order fields under one fixed status label.
 */
package com.quavoro.qyngcom.ui.trace.v2.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.bean.SearchTypeEnum;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.interfaces.trace.LogSendDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.LogSendDBImpl;
import com.quavoro.qyngcom.model.entity.OrderTypeEntity;
import com.quavoro.qyngcom.ui.trace.v2.seed.TiaoHuoOrderScanDetailActivity;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;

public class TiaohuoListFragment extends MyOrderBaseFragment {
    /**
     * Both stores are created in initView, so onItemClick, which reads logSendDBI, only works
     * after initView has run.
     */
    TraceOrderDBI traceOrderDBI;
    LogSendDBI logSendDBI;

    @Override
    protected void initView() {
        super.initView();
        traceOrderDBI = new TraceOrderDBImpl();
        logSendDBI = new LogSendDBImpl();
    }

    @Override
    protected void loadData(OrderTypeEntity orderTypeEntity) {
        getOrderList(orderTypeEntity);
    }

    @Override
    protected OrderTypeEntity getOrderEntity() {
        // Keeps whatever the base class put in the entity and overwrites only the four type codes.
        // Every request from loadData is therefore limited to OrderType.调货单, search type 入库, query
        // type 管理 and mark type 全部.
        OrderTypeEntity orderTypeEntity = super.getOrderEntity();
        orderTypeEntity.setMarkType(MarkTypeEnum.全部.getCode());
        orderTypeEntity.setOrderType(OrderType.调货单.getCode());
        orderTypeEntity.setSearchType(SearchTypeEnum.入库.getCode());
        orderTypeEntity.setQueryType(QueryTypeEnum.管理.getCode());
        return orderTypeEntity;
    }

    public void getOrderList(OrderTypeEntity orderTypeEntity) {
        // A new client is built per call, and the whole entity goes as one JSON string in the
        // strJson form field.
        HttpManagerS httpManager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("strJson", GsonUtils.toJSON(orderTypeEntity));
        httpManager.send(API.Order.GETORDERS(), params, new RequestCallBack<NetBean<?, InventoryPrevSaleOrderModel>>() {

            @Override
            public void onSuccess(NetBean<?, InventoryPrevSaleOrderModel> inventoryPrevSaleOrderModelNetBean) {
                // On a not-ok reply the current list is left as it is and only the server's info
                // text is toasted.
                if (inventoryPrevSaleOrderModelNetBean.isOk()) {
                    ArrayList<InventoryPrevSaleOrderModel> data = inventoryPrevSaleOrderModelNetBean.getDatas();
                    onGetOrderList(data);
                } else {
                    ToastUtil.showShort(inventoryPrevSaleOrderModelNetBean.getInfo());
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The head refresh is ended here rather than inside onSuccess, so it also stops
                // after a not-ok reply.
                onHeadRrefreshEnd();
            }

        });
    }

    @Override
    protected void onItemClick(InventoryPrevSaleOrderModel orderModel) {
        String orderNumber = orderModel.getOrderNumber();
        // The upload check comes before the hasZZProd test, so an order still uploading is never
        // opened, whatever its products.
        if (logSendDBI.isUpLoading(orderModel.getOrderNumber())) {//正在上传。。
            ToastUtil.showShort(R.string.trace_warning_order_uploading);
        } else if (orderModel.hasZZProd()) {
            Intent intent = new Intent(getContext(), TiaoHuoOrderScanDetailActivity.class);
            intent.putExtra("intent_key_ordernumber", orderNumber);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), com.quavoro.qyngcom.ui.trace.v2.TiaoHuoOrderScanDetailActivity.class);
            intent.putExtra("intent_key_ordernumber", orderNumber);
            startActivity(intent);
        }
    }

    @Override
    protected void setProductItemView(ProductItemView prodView, InventoryPrevSaleOrderModel itemData) {
        Resources resources = getResources();
        // Rows are added in a fixed order: order number, creator, receiver, contact, then create
        // time.
        prodView.addItemViewByData(resources.getString(R.string.danjubianhao), itemData.getOrderNumber());//订单编号
        prodView.addItemViewByData(resources.getString(R.string.zhidanrenyuan), itemData.getCreateManName());//制单人员
        prodView.addItemViewByData(resources.getString(R.string.tiaorujigou), itemData.getReceiver());//调入机构
        prodView.addItemViewByData(resources.getString(R.string.lianxirenyuan), itemData.getContact());//联系人员
        prodView.addItemViewByData(resources.getString(R.string.xiadanriqi), itemData.getCreateTime());//下单日期
        // The status label is the same literal on every row, and each row is drawn white and
        // collapsed.
        prodView.setStatusText("扫码上传");
        prodView.setBackgroundColor(Color.WHITE);
        prodView.setIsExtend(false);
    }
}
