/*
 * Shows a paged list of OrderType.盘库 log records fetched directly from API.Order.QUERYLOG rather
 * than through an interactor. initView wires the click listener and, once per instance, builds the
 * filter entity and the adapter; every onResume then reloads page one. loadMore raises PageIndex
 * and requests the next page, and the response handler appends the rows, replaces them or rolls
 * PageIndex back. Tapping a row opens LogPahkuDetailActivity with the whole record as an extra.
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryStoreProductModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.SearchTypeEnum;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.model.entity.OrderTypeEntity;
import com.quavoro.qyngcom.ui.com.EmptyLayout;
import com.quavoro.qyngcom.ui.trace.LogPahkuDetailActivity;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.kit.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 盘库记录列表
 */
public class LogQuryPanKuFragment extends TraceListFragment implements AdapterView.OnItemClickListener {


    AntiProComItemAdapter<InventoryStoreProductModel> adapter;
    /**
     * Guards initData so that repeated initView calls keep the same entity, adapter and list
     * instead of building new ones.
     */
    protected boolean isCreated = false;
    public Context context = null;
    /**
     * The page currently shown, starting at 1. loadMore raises it, and it is lowered again when a
     * later page brings nothing or its request fails.
     */
    public int PageIndex = 1;
    public  OrderTypeEntity orderTypeEntity=null;
    /**
     * Backing list shared with the adapter. It is changed in place and never replaced, so
     * notifyDataSetChanged shows its current contents.
     */
    List<InventoryStoreProductModel> orderModels=new ArrayList<InventoryStoreProductModel>();


    @Override
    protected void initView() {
        super.initView();
        listview.getListView().setOnItemClickListener(this);
        if (!isCreated) {
            initData();
            isCreated = true;
        }
    }

    private void initData() {
        context = this.getContext();
        // Built once and then reused; HeadRefresh and loadMore change only its page index before
        // each request.
        orderTypeEntity = getOrderEntity();
        setAdapter();
    }


    private void setAdapter() {
        adapter = new AntiProComItemAdapter<InventoryStoreProductModel>(context, orderModels) {
            @Override
            public void convert(ProductItemView holder, InventoryStoreProductModel model) {
                setPankuItemView(holder, model);
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen restarts at page one and reloads from the server.
        HeadRefresh();
    }

    @Override
    public void HeadRefresh() {
        listview.setHeadRrefresh();
        PageIndex = 1;
        // orderTypeEntity is set in initData, so this relies on initView having run before
        // onResume.
        orderTypeEntity.setPageIndex(PageIndex);
        getPankuLogQury(orderTypeEntity);
    }

    @Override
    public void loadMore() {
        PageIndex++;
        orderTypeEntity.setPageIndex(PageIndex);
        getPankuLogQury(orderTypeEntity);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InventoryStoreProductModel model = adapter.getItem(position);
        Intent intent = new Intent( ac , LogPahkuDetailActivity.class);
        intent.putExtra("InventoryStoreProductModel", model);
        startActivity(intent);
    }



    private void onGetPanKuList(List<InventoryStoreProductModel> datas) {
        // Pages after the first are appended to the current rows, while an empty or null later
        // page marks the end instead. Example: if PageIndex 3 returns no records, load-more is
        // switched off and PageIndex goes back to 2, the last page that had data.
        if (PageIndex > 1) {
            if (datas != null && !datas.isEmpty()) {
                orderModels.addAll(datas);
                adapter.notifyDataSetChanged();
            } else {
                listview.setHasLoadMore(false);
                PageIndex--;
            }
        } else {
            // Page one replaces the list; an empty or null response leaves it empty, so the
            // no-data view shows below.
            orderModels.clear();
            if (datas != null && !datas.isEmpty()) {
                orderModels.addAll(datas);
            }
            adapter.notifyDataSetChanged();
        }
        if ( orderModels.size() > 0) {
            showEmptyView(EmptyLayout.HIDE);
        } else {
            showEmptyView(EmptyLayout.NO_DATA);
        }
    }


    private OrderTypeEntity getOrderEntity() {

        OrderTypeEntity mOrderTypeEntity = new OrderTypeEntity();
        mOrderTypeEntity.setOrderType(OrderType.盘库.getCode());
        mOrderTypeEntity.setSearchType(SearchTypeEnum.全部.getCode());
        mOrderTypeEntity.setMarkType(MarkTypeEnum.全部.getCode());
        mOrderTypeEntity.setPageIndex(PageIndex);
        // CircleId is sent as text, built by string concatenation from the current user's customer
        // id.
        mOrderTypeEntity.setCircleId(""+MApplication.getCircleUser().getCustomerId());

        return mOrderTypeEntity;
    }

    private void setPankuItemView(ProductItemView holder,final InventoryStoreProductModel model) {
        Resources resources = getResources();
        holder.addItemViewByData(resources.getString(R.string.pankurenyuan), model.getCreateManName()).setTextColor(R.color.black);

        holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProductName()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications()).setTextColor(R.color.black);
        holder.addItemViewByData(resources.getString(R.string.pankuriqi), MyTimeUtils.toString(model.getModifyTime(), "yyyy-MM-dd HH:mm")).setTextColor(R.color.black);
        holder.setBackgroundColor(Color.WHITE);
    }


    private void setEmptyInfo(int id, String info) {
        listview.setEmptyTitel(info);
        listview.setEmptyImage(id);
    }


    private void getPankuLogQury(final OrderTypeEntity entity){

        // Only OrderType, PageIndex and CircleId from the entity are sent, packed into a single
        // JSON string under the strJson form field.
        String url = API.Order.QUERYLOG;

        HttpManagerS httpManagerS = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("OrderType", entity.getOrderType());
            jsonObject.put("PageIndex", entity.getPageIndex());
            jsonObject.put("CircleId", entity.getCircleId());
            params.addBodyParameter("strJson", jsonObject.toString());
        } catch (JSONException e) {
        }

        httpManagerS.send(url, params, new RequestCallBack<NetBean<?, InventoryStoreProductModel>>() {
            @Override
            public void onSuccess(NetBean<?, InventoryStoreProductModel> result) {

                    // A failed result only shows the server message. The list is left as it is,
                    // and PageIndex is lowered again.
                    if (result.isOk()) {
                       ArrayList<InventoryStoreProductModel> datas = result.getDatas();
                       onGetPanKuList(datas);
                    }else {
                        if (PageIndex > 1) {
                            PageIndex--;
                        }
                        ToastUtil.showShort( result.getInfo() );
                    }
            }

            @Override
            public void onFailure(Exception e, String strMsg) {
                super.onFailure(e, strMsg);
                // When a transport failure hits a later page, PageIndex is rolled back so the next
                // loadMore asks for the same page again. Page one is never lowered below 1.
                if (PageIndex > 1) {
                    PageIndex--;
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after both success and failure, ending the pull-down and the load-more
                // indicators whichever one started the request.
                listview.HeadRrefreshEnd();
                listview.FootRrefreshEnd();
            }
        });


    }

}
