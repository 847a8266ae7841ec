/*
 * Shows the scanned box codes of one product line within an order. Callers build the extras with
 * ProDetailBundle and open the screen through toProDetailActivity. initData reads back the
 * serialized InventoryOrderDetailModel and three enum codes, fills the header counts and titles,
 * then requests the first page from GetBoxCodesByOrder. The paging state PAGE and isAdd is shared
 * with the response callback: onRefresh reloads page 1 and replaces the list, while loadMore
 * appends the next page and rolls PAGE back when the request fails or returns nothing.
 */
package com.quavoro.qyngcom.ui.trace;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryVipLogModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.OrdertTypeTitelEnum;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.RefreshLayout;
import com.quavoro.kit.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单产品详情
 */
public class OrderProDetailActivity extends ToolBarActivity implements mListView.OnLoadListener,SwipeRefreshLayout.OnRefreshListener {

    TextView tv_scan_count;
    TextView tv_scan_titel;

    TextView tv_realquantity_count;
    TextView tv_realquantity_titel;

    TextView tv_receiptamount_count;
    TextView tv_receiptamount_titel;

    TextView tv_orderquantity_count;
    TextView tv_orderquantity_titel;

    mListView listview;
    private RefreshLayout swipeRefresh;
    /**
     * Received-quantity row; initData makes it visible only for signed orders opened from the
     * order list or from messages.
     */
    LinearLayout ll_shishou_item;

    OrderType orderType;
    InventoryOrderDetailModel detailModel;
    /**
     * Backing list handed to the adapter by reference; the response handler clears it or appends
     * to it in place.
     */
    List<InventoryVipLogModel> ScanCodeDetails;
    AntiProComItemAdapter<InventoryVipLogModel> adapter;
    /**
     * Copied from detailModel, so every row repeats the same product name and specification.
     */
    String proName;
    String ProSpecifications;
    /**
     * Extras key shared by ProDetailBundle and initData.
     */
    private static final String DATA = "data";
    MarkTypeEnum markTypeEnum;
    QueryTypeEnum queryTypeEnum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pro_detail);
        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        tv_scan_titel = (TextView) findViewById(R.id.tv_scan_titel);
        tv_scan_count = (TextView) findViewById(R.id.tv_scan_count);

        tv_realquantity_titel = (TextView) findViewById(R.id.tv_rq_titel);
        tv_realquantity_count = (TextView) findViewById(R.id.tv_rq_count);


        tv_receiptamount_titel = (TextView) findViewById(R.id.tv_ra_titel);
        tv_receiptamount_count = (TextView) findViewById(R.id.tv_ra_count);

        tv_orderquantity_titel = (TextView) findViewById(R.id.tv_orderquantity_titel);
        tv_orderquantity_count = (TextView) findViewById(R.id.tv_orderquantity_count);

        swipeRefresh = (RefreshLayout) findViewById(R.id.swipe_refresh);
        listview = (mListView) findViewById(R.id.listview);
        ll_shishou_item = (LinearLayout) findViewById(R.id.ll_shishou_item);
        listview.setOnLoadListener(this);
        listview.EnableHeadRrefresh(false);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setScrollView(listview.getListView());

    }

    private void initData() {
        ScanCodeDetails = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        // Without extras, no header is filled and no request is sent.
        if (bundle != null) {
            detailModel = (InventoryOrderDetailModel) bundle.getSerializable(DATA);
            // Enum values travel as int codes written by ProDetailBundle and are mapped back
            // through each enum's valueOf.
            orderType = OrderType.valueOf(bundle.getInt("OrderType"));
            markTypeEnum = MarkTypeEnum.valueOf(bundle.getInt("MarkTypeEnum"));
            queryTypeEnum = QueryTypeEnum.valueOf(bundle.getInt("QueryTypeEnum"));
            // The order type code selects the title enum, which supplies the title prefix and the
            // two quantity labels.
            OrdertTypeTitelEnum ordertTypeTitelEnum = OrdertTypeTitelEnum.valueOf(orderType.getCode());
            proName = detailModel.getProName();
            ProSpecifications = detailModel.getProSpecifications();
            setTitle(ordertTypeTitelEnum.getType() + detailModel.getProName());
            tv_realquantity_titel.setText(ordertTypeTitelEnum.getRealQuantityTitle());
            tv_orderquantity_titel.setText(ordertTypeTitelEnum.getOrderQuantityTitle());
            // Only the order-list and message query types, combined with a signed mark, show the
            // received-quantity row; every other combination leaves it as laid out.
            if (queryTypeEnum.getCode() == QueryTypeEnum.上传日志.getCode()) {
            } else if (queryTypeEnum.getCode() == QueryTypeEnum.我的订单.getCode()) {
                if (markTypeEnum.getCode() == MarkTypeEnum.已签收.getCode()) {
                    ll_shishou_item.setVisibility(View.VISIBLE);
                }

            } else if (queryTypeEnum.getCode() == QueryTypeEnum.消息.getCode()) {
                if (markTypeEnum.getCode() == MarkTypeEnum.已签收.getCode()) {
                    ll_shishou_item.setVisibility(View.VISIBLE);
                }
            }


            // setData creates the adapter that the response handler notifies, so it has to run
            // before requestDetail.
            setData(detailModel);
            requestDetail();
        }
    }

    /**
     * Fills the header counts and builds the list adapter over ScanCodeDetails. The received
     * amount is shown as the model formats it, while the real and ordered quantities go through
     * NumberUtil.beautify.
     */
    private void setData(InventoryOrderDetailModel DetailModel) {
        tv_scan_count.setText(DetailModel.getScanQuantity() + " 个");
        double realQuantity = DetailModel.getRealQuantity();
        String beautifyB = NumberUtil.beautify(realQuantity);
        tv_realquantity_count.setText(beautifyB + " 箱");

        tv_receiptamount_count.setText(DetailModel.getReceiptAmountForm() + " 箱");
        tv_orderquantity_count.setText(NumberUtil.beautify(DetailModel.getOrderQuantity()) + " 箱");
        // Each row shows the order-level product name and specification, plus the row's own box
        // number and scan time.
        adapter = new AntiProComItemAdapter<InventoryVipLogModel>(this, ScanCodeDetails) {
            @Override
            public void convert(ProductItemView holder, InventoryVipLogModel model) {
                Resources resources = getResources();
                holder.setBackgroundColor(Color.WHITE);
                holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), proName);
                holder.addItemViewByData(resources.getString(R.string.guigexinghao), ProSpecifications);
                holder.addItemViewByData(resources.getString(R.string.xianghao), "" + model.getBarCodeNumber());
                holder.addItemViewByData(resources.getString(R.string.saomashijian), MyTimeUtils.toString(model.getSpecificationsTime(), "yyyy年MM月dd日 HH:mm"));
                holder.setIsExtend(false);

            }
        };
        listview.setAdapter(adapter);
    }

    /**
     * The key strings used here must match the ones initData reads back; the enums are stored as
     * their int codes.
     */
    public static Bundle ProDetailBundle(InventoryOrderDetailModel orderDetailModel, OrderType orderType, QueryTypeEnum queryTypeEnum, MarkTypeEnum markTypeEnum) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, orderDetailModel);
        bundle.putInt("OrderType", orderType.getCode());
        bundle.putInt("QueryTypeEnum", queryTypeEnum.getCode());
        bundle.putInt("MarkTypeEnum", markTypeEnum.getCode());
        return bundle;
    }


    /**
     * The query carries the order number, product code, product style and the current PAGE as a
     * string, JSON-encoded into the strJson body field.
     */
    private void requestDetail() {
        InventoryVipLogModel model = new InventoryVipLogModel();
        model.setOrderNumber(detailModel.getOrderNumber());
        model.setProCode(detailModel.getProCode());
        model.setProStyle(detailModel.getProStyle());
        model.setPageIndex(String.valueOf(PAGE));
        HttpManagerS manager = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("strJson", GsonUtils.toJSON(model));
        manager.send(API.Order.GetBoxCodesByOrder, params, new RequestCallBack<NetBean<InventoryVipLogModel, InventoryVipLogModel>>() {
            @Override
            public void onSuccess(NetBean<InventoryVipLogModel, InventoryVipLogModel> result) {
                if (result.isOk()) {
                    // Page rows come from getDatas; a null list is treated like an empty page.
                    List<InventoryVipLogModel> models = result.getDatas();
                    // Append mode: an empty page means the end was reached, so PAGE is stepped
                    // back and load-more is switched off until onRefresh turns it on again.
                    if (isAdd) {
                        if (models != null && models.size() > 0) {
                            ScanCodeDetails.addAll(models);
                        } else {
                            ToastUtil.showShort("没有更多数据了");
                            PAGE--;
                            listview.setHasLoadMore(false);
                        }
                    } else {
                        // Replace mode clears the list first, so reloading page 1 does not
                        // duplicate rows.
                        ScanCodeDetails.clear();
                        if (models != null && models.size() > 0) {
                            ScanCodeDetails.addAll(models);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if (isAdd) {
                    // A non-ok reply in append mode undoes loadMore's increment, so the same page
                    // is asked for next time.
                    PAGE--;
                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                super.onFailure(e, s);
                if (isAdd) {
                    PAGE--;
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Stops the footer loader and the swipe spinner once the request ends.
                listview.FootRrefreshEnd();
                swipeRefresh.setRefreshing(false);
            }
        });

    }

    /**
     * 1-based page index; onRefresh resets it to 1, and loadMore raises it before each request.
     */
    int PAGE = 1;
    boolean isAdd = false;

    /**
     * Head refresh is disabled on the list in initView; reloads come through onRefresh instead.
     */
    @Override
    public void HeadRefresh() {

    }

    @Override
    public void loadMore() {
        // Raises PAGE before the request; the callbacks roll it back if nothing new arrives.
        isAdd = true;
        PAGE++;
        requestDetail();
    }

    @Override
    public void onScroll(int scrollY) {

    }

    @Override
    public void onRefresh() {

        // Pulling down reloads page 1 in replace mode and re-enables load-more, which an earlier
        // empty page may have switched off.
        isAdd = false;
        PAGE = 1;
        requestDetail();
        listview.setHasLoadMore(true);
    }

    /**
     * 跳转指定页面
     */
    public static void toProDetailActivity(Context context, Bundle bundle) {

        // The bundle is expected to come from ProDetailBundle, since initData reads exactly those
        // keys.
        Intent intent = new Intent(context, OrderProDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }
}
