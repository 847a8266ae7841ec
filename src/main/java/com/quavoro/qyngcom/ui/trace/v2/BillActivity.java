/*
 * Lists the served customer's orders in a paged list and opens one on tap. onCreate fills one
 * shared query object with the customer id and catch-all filters, wires the search button and the
 * keyboard's search action, then calls HeadRefresh. HeadRefresh resets pageIndex to 1 and loadMore
 * advances it; both end in loadOrders, which copies the current keyword and page into the query,
 * posts it as JSON, and then either replaces the list (page 1) or appends to it. A later page that
 * fails or comes back empty steps pageIndex back, so the next loadMore asks for that page again.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.bean.SearchTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.model.entity.OrderTypeEntity;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据查询 (from DataSearchActivity): the 发货单 / 退货单 / 调货单 of the circle customer being
 * served, newest first, page by page from Order.BILL_List (/Service/Order/List), optionally narrowed
 * by an order-number keyword. A tap opens the order in BillInfoActivity.
 */
public class BillActivity extends ToolBarActivity implements mListView.OnLoadListener, AdapterView.OnItemClickListener {

    private EditText etSearch;
    private mListView listView;
    /**
     * Backing list handed to the adapter once; it is only cleared and refilled in place, never
     * replaced, so the adapter keeps showing the current data.
     */
    private final List<InventoryPrevSaleOrderModel> orders = new ArrayList<>();
    private AntiProComItemAdapter<InventoryPrevSaleOrderModel> adapter;
    /**
     * One filter object reused for every request: the fixed filters are set once in onCreate,
     * while the keyword and page are overwritten on each load.
     */
    private final OrderTypeEntity query = new OrderTypeEntity();
    /**
     * 1-based; loadMore advances it before asking and steps it back when that page is empty.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        setTitle(R.string.bill_title);
        CustomerModel customer = MApplication.getCircleUser();
        // Without a circle customer there is no id to query by, so the screen closes; the return
        // keeps the rest of onCreate from wiring views and starting a load.
        if (customer == null) {
            ToastUtil.showShort("请选择您需要服务的客户");
            finish();
            return;
        }
        query.setCircleId(String.valueOf(customer.getCustomerId()));
        query.setQueryType(QueryTypeEnum.管理.getCode());
        query.setSearchType(SearchTypeEnum.全部.getCode());
        // 0 and 全部 ask for every order type and every status.
        query.setOrderType(0);
        query.setMarkType(MarkTypeEnum.全部.getCode());

        etSearch = findViewById(R.id.et_bill_search);
        Button btnSearch = findViewById(R.id.btn_bill_search);
        listView = findViewById(R.id.lv_bills);
        listView.setOnLoadListener(this);
        listView.getListView().setOnItemClickListener(this);
        // Each row is built from orders by bindOrder.
        adapter = new AntiProComItemAdapter<InventoryPrevSaleOrderModel>(this, orders) {
            @Override
            public void convert(ProductItemView holder, InventoryPrevSaleOrderModel model) {
                bindOrder(holder, model);
            }
        };
        listView.setAdapter(adapter);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; returning false hands every
                // other action back to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // First load, page 1, with an empty keyword.
        HeadRefresh();
    }

    /**
     * Searching always restarts from page 1, so a new keyword replaces the list instead of
     * appending to it.
     */
    private void search() {
        hidInput();
        HeadRefresh();
    }

    private void bindOrder(ProductItemView holder, InventoryPrevSaleOrderModel model) {
        holder.setBackgroundColor(Color.WHITE);
        holder.setIsExtend(false);
        holder.addItemViewByData("单据类型", orderTypeName(model.getOrderType()));
        holder.addItemViewByData(getString(R.string.danjubianhao), model.getOrderNumber());
        holder.addItemViewByData(getString(R.string.zhidanrenyuan), model.getCreateManName());
        holder.addItemViewByData(getString(R.string.fahuojigou), model.getMechanism());
        holder.addItemViewByData(getString(R.string.shouhuojigou), model.getReceiver());
        holder.addItemViewByData(getString(R.string.xiadanriqi), MyTimeUtils.toString(model.getCreateTime(), "yyyy-MM-dd"));
        MarkTypeEnum mark = model.getMarkTypeEnum();
        // A mark with a non-zero colour uses that colour; a mark with colour 0 falls back to
        // mark_gray, and a null mark shows an empty gray label.
        if (mark != null && mark.getColor() != 0) {
            holder.setStatus(mark.name(), mark.getColor());
        } else {
            holder.setStatus(mark != null ? mark.name() : "", R.color.mark_gray);
        }
    }

    /**
     * 发货单 / 退货单 / 调货单 for the numeric OrderType string; the raw text otherwise.
     */
    private static String orderTypeName(String code) {
        // For example "abc" throws NumberFormatException and comes back as "abc"; a number that
        // valueOf maps to null also returns the raw text; a null code makes parseInt throw, and
        // the result is "".
        try {
            OrderType type = OrderType.valueOf(Integer.parseInt(code));
            if (type != null) {
                return type.name();
            }
        } catch (NumberFormatException ignored) {
        }
        return code == null ? "" : code;
    }

    private void loadOrders() {
        // The keyword is read from the field on every load, load-more pages included.
        query.setFuzzy(etSearch.getText().toString().trim());
        query.setPageIndex(pageIndex);
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter(API.Order.pr_strJson, GsonUtils.toJSON(query));
        // Captures the page this request asked for, so the callback chooses between appending and
        // replacing by that page even if pageIndex changes before the answer arrives.
        final int page = pageIndex;
        new HttpManagerS.Builder().build().send(API.Order.BILL_List(), params,
                new RequestCallBack<NetBean<?, InventoryPrevSaleOrderModel>>() {
                    @Override
                    public void onSuccess(NetBean<?, InventoryPrevSaleOrderModel> result) {
                        // Skips the list update once the screen is closing.
                        if (isFinishing()) {
                            return;
                        }
                        if (!result.isOk()) {
                            // A rejected later page undoes loadMore's increment: if page 3 is
                            // refused, pageIndex goes back to 2 and the next loadMore asks for 3
                            // again. Page 1 needs no rollback because it is already the floor.
                            if (page > 1) {
                                pageIndex--;
                            }
                            ToastUtil.showShort(result.getInfo());
                            return;
                        }
                        List<InventoryPrevSaleOrderModel> datas = result.getDatas();
                        // A later page is appended. An empty one ends load-more, rolls back the
                        // page counter and tells the user there is nothing more.
                        if (page > 1) {
                            if (datas != null && !datas.isEmpty()) {
                                orders.addAll(datas);
                            } else {
                                pageIndex--;
                                listView.setHasLoadMore(false);
                                ToastUtil.showShort("没有更多数据了");
                            }
                        } else {
                            // Page 1 replaces the whole list. If the result is empty, the
                            // empty-state title is shown.
                            orders.clear();
                            if (datas != null) {
                                orders.addAll(datas);
                            }
                            if (orders.isEmpty()) {
                                listView.setEmptyTitel(getString(R.string.bill_empty));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        super.onFailure(e, msg);
                        // A network failure rolls back a later page the same way a rejected
                        // response does.
                        if (page > 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Both indicators are ended whatever the outcome, because either a
                        // pull-to-refresh or a load-more may have started this request.
                        listView.HeadRrefreshEnd();
                        listView.FootRrefreshEnd();
                    }
                });
    }

    @Override
    public void HeadRefresh() {
        listView.setHeadRrefresh();
        // Turns load-more back on in case an earlier empty page switched it off.
        listView.setHasLoadMore(true);
        pageIndex = 1;
        loadOrders();
    }

    @Override
    public void loadMore() {
        pageIndex++;
        loadOrders();
    }

    @Override
    public void onScroll(int firstVisibleItem) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the loaded orders are ignored.
        if (position < 0 || position >= orders.size()) {
            return;
        }
        Intent intent = new Intent(this, BillInfoActivity.class);
        // BillInfoActivity receives only the order number, under the "OrderNumber" key.
        intent.putExtra("OrderNumber", orders.get(position).getOrderNumber());
        startActivity(intent);
    }
}
