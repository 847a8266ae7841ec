/*
 * Shows the order list narrowed by a search keyword for one order type, under the 我的订单 query type.
 * The order type travels as its integer code in the fragment arguments and is restored in
 * initView. getOrderEntity then sets mark type and search type to 全部, sets the query type, and
 * adds the stored keyword. setFuzzy keeps the keyword and, once the view is set up, also pushes it
 * into the live request entity and refreshes. Opening an order records the keyword in search
 * history for that order type.
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.bean.SearchTypeEnum;
import com.quavoro.qyngcom.interfaces.TraceSearchDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceSearchDBImpl;
import com.quavoro.qyngcom.model.entity.OrderTypeEntity;
import com.quavoro.qyngcom.widget.ProductItemView;

public class MyOrderSearchFragment extends MyOrderBaseFragment {
    /**
     * Search keyword, kept here so getOrderEntity can include it even if setFuzzy runs before the
     * view is built.
     */
    String Fuzzy;
    /**
     * Becomes true at the end of initView and is never reset in this class; until then setFuzzy
     * only stores the keyword.
     */
    boolean isShow;
    OrderType orderType;
    TraceSearchDBI traceSearchDBI;

    /**
     * Only the code is stored, not the OrderType itself, so the fragment can be rebuilt from an
     * int kept in its arguments Bundle.
     */
    public static MyOrderSearchFragment getInstance(OrderType orderType) {
        MyOrderSearchFragment fragment = new MyOrderSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("code", orderType.getCode());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments orderType stays null, and getOrderEntity would then throw on
            // orderType.getCode(). It is read before super.initView() so that it is already set if
            // the base setup builds the request entity.
            orderType = OrderType.valueOf(bundle.getInt("code"));
        }
        super.initView();
        traceSearchDBI = new TraceSearchDBImpl();
        isShow = true;
    }

    @Override
    protected void loadData(OrderTypeEntity orderTypeEntity) {
        orderInteractorImpl.getOrderList(orderTypeEntity);
    }

    @Override
    public OrderTypeEntity getOrderEntity() {
        OrderTypeEntity mOrderTypeEntity = super.getOrderEntity();
        mOrderTypeEntity.setMarkType(MarkTypeEnum.全部.getCode());
        mOrderTypeEntity.setOrderType(orderType.getCode());
        mOrderTypeEntity.setSearchType(SearchTypeEnum.全部.getCode());
        mOrderTypeEntity.setQueryType(QueryTypeEnum.我的订单.getCode());
        mOrderTypeEntity.setFuzzy(Fuzzy);
        return mOrderTypeEntity;
    }

    /**
     * 搜索
     */
    public void setFuzzy(String Fuzzy) {
        this.Fuzzy = Fuzzy;
        // Also writes into the existing orderTypeEntity, because the Fuzzy field is read only by
        // getOrderEntity when it builds an entity.
        if (isShow) {
            orderTypeEntity.setFuzzy(Fuzzy);
            HeadRefresh();
        }
    }

    @Override
    protected void setProductItemView(ProductItemView holder, InventoryPrevSaleOrderModel model) {
        super.setProductItemView(holder, model);
    }

    @Override
    protected void onItemClick(InventoryPrevSaleOrderModel model) {
        super.onItemClick(model);
        String searchData = orderTypeEntity.getFuzzy();
        // TextUtils.isEmpty is true for both null and "", so opening an order without a keyword
        // saves nothing. The keyword is read back from the request entity, not from the Fuzzy
        // field.
        if (!TextUtils.isEmpty(searchData)) {
            traceSearchDBI.saveSearchHis(orderType.getCode(), orderTypeEntity.getFuzzy());
        }
    }

    @Override
    protected void setEmptyInfo(int id, String info) {
        // Ignores both arguments and always shows the search-specific empty image and text.
        super.setEmptyInfo(R.drawable.ic_order_empty, getString(R.string.empty_trace_search));
    }
}
