/*
 * Builds seven tiles in a grid and sends each tap to its screen. The 退货 and stock tiles first run
 * an asynchronous request before anything opens. refreshState writes the header and each Entry's
 * badge in place, and the adapter only redraws after notifyDataSetChanged. A tap, openRefundOrder
 * and openStockTaking share the refreshing flag: it is set before a request, cleared in the
 * request's finish callback, and checked at the start of each tap, so a second tap is ignored
 * while a request is under way.
 */
package com.quavoro.qyngcom.ui.trace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.quavoro.kit.promise.ErrorFun;
import com.quavoro.kit.promise.FinishFun;
import com.quavoro.kit.promise.Promise;
import com.quavoro.kit.promise.SuccessFun;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.PanKuConfig;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.fastAdapter.CommonAdapter;
import com.quavoro.qyngcom.fastAdapter.ViewHolder;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.StockOrderDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.interfaces.trace.LogSendDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.LogSendDBImpl;
import com.quavoro.qyngcom.repository.CircleTagRepository;
import com.quavoro.qyngcom.repository.SysConfigRepository;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.ui.trace.v2.DataSearchActivity;
import com.quavoro.qyngcom.ui.trace.v2.FaHuoNoOrderManageActivity;
import com.quavoro.qyngcom.ui.trace.v2.SignInActivity;
import com.quavoro.qyngcom.ui.trace.v2.TiaoHuoListActivity;
import com.quavoro.qyngcom.ui.trace.v2.TuiHuoOrderScanDetailActivity;
import com.quavoro.qyngcom.ui.trace.v2.stock.StockDetailsActivity;
import com.quavoro.qyngcom.ui.trace.v2.stock.StockStatisticsLogActivity;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流追溯: the trace centre, opened without extras from the home menu, the 物流追溯 tile and the
 * uniapp customer page. Every entry works for the current circle customer
 * (MApplication.getCircleUser()); an expert may arrive without one, then the header asks to choose
 * a customer and the entries only repeat that hint.
 * <p>
 * Tiles carry the number of local orders of their type that are scanned but not submitted; the
 * header shows how many orders the offline upload queue (LogSendService) still holds. Both are
 * re-read on every resume, since the scan screens change them.
 */
public class TraceCenterActivity extends ToolBarActivity {

    /**
     * These ids let onEntryClick and refreshState tell tiles apart. They are not grid positions,
     * so reordering the adds in initView needs no change here.
     */
    private static final int ENTRY_FAHUO = 1;
    private static final int ENTRY_TIAOHUO = 2;
    private static final int ENTRY_TUIHUO = 3;
    private static final int ENTRY_SIGN_IN = 4;
    private static final int ENTRY_STOCK = 5;
    private static final int ENTRY_STOCK_LOG = 6;
    private static final int ENTRY_DATA_SEARCH = 7;

    private TextView tvCircleName;
    private TextView tvCircleContact;
    private TextView tvUploadCount;
    private GridView gvEntries;

    /**
     * This list is shared with the adapter and the click listener. Its order is the grid order,
     * and refreshState changes badges on these same objects.
     */
    private final List<Entry> entries = new ArrayList<>();
    private CommonAdapter<Entry> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_center);
        setTitle(R.string.trace_center_title);
        initView();
    }

    private void initView() {
        tvCircleName = findViewById(R.id.tv_circle_name);
        tvCircleContact = findViewById(R.id.tv_circle_contact);
        tvUploadCount = findViewById(R.id.tv_upload_count);
        gvEntries = findViewById(R.id.gv_trace_entries);

        // The order of these adds sets the grid order. Only the 发货, 调货, 退货 and stock tiles get a
        // count in refreshState.
        entries.add(new Entry(ENTRY_FAHUO, R.string.trace_center_fahuo, R.drawable.ic_trace_center_fahuo));
        entries.add(new Entry(ENTRY_TIAOHUO, R.string.trace_center_tiaohuo, R.drawable.ic_trace_center_tiaohuo));
        entries.add(new Entry(ENTRY_TUIHUO, R.string.trace_center_tuihuo, R.drawable.ic_trace_center_tuihuo));
        entries.add(new Entry(ENTRY_SIGN_IN, R.string.trace_center_sign_in, R.drawable.ic_trace_center_sign_in));
        entries.add(new Entry(ENTRY_STOCK, R.string.trace_center_stock, R.drawable.ic_trace_center_stock));
        entries.add(new Entry(ENTRY_STOCK_LOG, R.string.trace_center_stock_log, R.drawable.ic_trace_center_stock_log));
        entries.add(new Entry(ENTRY_DATA_SEARCH, R.string.trace_center_data_search, R.drawable.ic_trace_center_data_search));

        adapter = new CommonAdapter<Entry>(this, entries, R.layout.item_trace_center_entry) {
            @Override
            public void convert(ViewHolder holder, Entry entry) {
                // Counts above 99 show as 99+, so 120 shows as 99+. A badge of 0 is hidden rather
                // than shown as 0.
                holder.setText(R.id.tv_entry_name, getString(entry.nameRes))
                        .setImageResource(R.id.iv_entry_icon, entry.iconRes)
                        .setText(R.id.tv_entry_badge, entry.badge > 99 ? "99+" : String.valueOf(entry.badge))
                        .setVisible(R.id.tv_entry_badge, entry.badge > 0);
            }
        };
        gvEntries.setAdapter(adapter);
        gvEntries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into entries, because the adapter was built on the
                // same list.
                onEntryClick(entries.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
    }

    /**
     * Re-reads the circle customer, the unsubmitted counts per tile and the upload queue size. The
     * DAOs take the circle customer when they are built, so fresh instances are made each time.
     */
    private void refreshState() {
        CustomerModel circleUser = MApplication.getCircleUser();
        // With no circle customer, every badge is set back to 0 so counts from an earlier resume
        // do not stay on screen. The contact and upload lines are hidden as well.
        if (circleUser == null) {
            tvCircleName.setText(R.string.trace_center_no_circle);
            tvCircleContact.setVisibility(View.GONE);
            tvUploadCount.setVisibility(View.GONE);
            for (Entry entry : entries) {
                entry.badge = 0;
            }
            adapter.notifyDataSetChanged();
            return;
        }

        tvCircleName.setText(circleUser.getCustomerName());
        // Contact name and mobile are joined, and either may be missing. When both are empty, the
        // contact line is hidden.
        String contact = joinNotEmpty(circleUser.getContactName(), circleUser.getContactMobile());
        if (TextUtils.isEmpty(contact)) {
            tvCircleContact.setVisibility(View.GONE);
        } else {
            tvCircleContact.setVisibility(View.VISIBLE);
            tvCircleContact.setText(getString(R.string.trace_center_circle_contact, contact));
        }

        // The stock tile counts through StockOrderDBImpl, the other three through
        // TraceOrderDBImpl. Both are used through the TraceOrderDBI interface.
        TraceOrderDBI traceOrderDBI = new TraceOrderDBImpl();
        TraceOrderDBI stockOrderDBI = new StockOrderDBImpl();
        for (Entry entry : entries) {
            switch (entry.id) {
                case ENTRY_FAHUO:
                    entry.badge = traceOrderDBI.getOrderScanCount(OrderType.发货单);
                    break;
                case ENTRY_TIAOHUO:
                    entry.badge = traceOrderDBI.getOrderScanCount(OrderType.调货单);
                    break;
                case ENTRY_TUIHUO:
                    entry.badge = traceOrderDBI.getOrderScanCount(OrderType.退货单);
                    break;
                case ENTRY_STOCK:
                    // Also 1 when products were picked for the stock-taking without scans.
                    entry.badge = stockOrderDBI.getOrderScanCount(OrderType.库存管理);
                    break;
                // The sign-in, stock-log and data-search tiles never carry a count.
                default:
                    entry.badge = 0;
                    break;
            }
        }
        adapter.notifyDataSetChanged();

        LogSendDBI logSendDBI = new LogSendDBImpl();
        long uploadCount = logSendDBI.getUpTaskCount();
        // The queue size is only shown when it is positive. For example, a count of 3 fills the
        // trace_center_upload_count text, and 0 hides the line.
        if (uploadCount > 0) {
            tvUploadCount.setVisibility(View.VISIBLE);
            tvUploadCount.setText(getString(R.string.trace_center_upload_count, uploadCount));
        } else {
            tvUploadCount.setVisibility(View.GONE);
        }
    }

    private void onEntryClick(Entry entry) {
        // A request started by an earlier tap is still running.
        if (isRefreshing()) {
            return;
        }
        // The customer is read again at tap time rather than taken from refreshState, because it
        // may have changed since the last resume. Every tile is blocked without one, including
        // tiles that do not take the customer.
        CustomerModel circleUser = MApplication.getCircleUser();
        if (circleUser == null) {
            ToastUtil.showShort(R.string.trace_center_no_circle);
            return;
        }
        // Only the 发货 branch passes the customer in the intent. The 退货 and stock branches use it
        // to find their order before starting a screen.
        switch (entry.id) {
            case ENTRY_FAHUO: {
                // Shipping without an order: the circle customer sends, the receiver is picked on
                // the next screen.
                Intent intent = new Intent(this, FaHuoNoOrderManageActivity.class);
                intent.putExtra(FaHuoNoOrderManageActivity.INTENT_KEY_MECHANISM, circleUser);
                startActivity(intent);
                break;
            }
            case ENTRY_TIAOHUO:
                startActivity(new Intent(this, TiaoHuoListActivity.class));
                break;
            case ENTRY_TUIHUO:
                openRefundOrder(circleUser);
                break;
            case ENTRY_SIGN_IN:
                startActivity(new Intent(this, SignInActivity.class));
                break;
            case ENTRY_STOCK:
                openStockTaking(circleUser);
                break;
            case ENTRY_STOCK_LOG:
                startActivity(new Intent(this, StockStatisticsLogActivity.class));
                break;
            case ENTRY_DATA_SEARCH:
                startActivity(new Intent(this, DataSearchActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Returns are scanned into the circle customer's local return order, created when there is
     * none yet. Seed circles scan with the seed screen. An order still in the upload queue is not
     * opened.
     */
    private void openRefundOrder(final CustomerModel customer) {
        // Marks the screen busy, so onEntryClick ignores taps until the finish callback clears the
        // flag.
        setRefreshing(true, false);
        new CircleTagRepository().isSeedCircle(customer.getCustomerId()).then(new SuccessFun<Boolean>() {
            @Override
            public Promise onBack(Boolean isSeedCircle) {
                // A null answer counts as not seed. The flag is set on the customer object before
                // that object is passed to getOrCreateLocalNotApplyOrder.
                boolean seed = isSeedCircle != null && isSeedCircle;
                customer.setSeedCircle(seed);
                TraceOrderDBI orderDBI = new TraceOrderDBImpl();
                // Returns the customer's unsubmitted return order, or makes one. Either way, the
                // number is then checked against the upload queue before any screen opens.
                String orderNumber = orderDBI.getOrCreateLocalNotApplyOrder(OrderType.退货单, customer);
                if (new LogSendDBImpl().isUpLoading(orderNumber)) {
                    ToastUtil.showShort(R.string.trace_center_order_uploading);
                    // Returning null here ends this step without starting a screen. Only the toast
                    // is shown.
                    return null;
                }
                Intent intent;
                if (seed) {
                    // Both screens share a simple class name, so the seed one is written with its
                    // full package.
                    intent = new Intent(TraceCenterActivity.this,
                            com.quavoro.qyngcom.ui.trace.v2.seed.TuiHuoOrderScanDetailActivity.class);
                } else {
                    intent = new Intent(TraceCenterActivity.this, TuiHuoOrderScanDetailActivity.class);
                }
                // Both return scan screens read the order number under this same literal key.
                intent.putExtra("intent_key_ordernumber", orderNumber);
                startActivity(intent);
                return null;
            }
        }).error(new ErrorFun() {
            @Override
            public void onBack(Exception e) {
                // A failed request shows its exception message as a toast. No order lookup runs on
                // this path.
                ToastUtil.showShort(e.getMessage());
            }
        }).finish(new FinishFun() {
            @Override
            public void onBack() {
                // Clearing the flag here re-enables the tiles.
                setRefreshing(false);
            }
        }).start();
    }

    /**
     * Scan stock-taking needs the customer's scan permission (PanKuConfig.scanApknEnable from
     * /PkManage/PkRecord/GetApknPermissionByCustomerId). The circle customer has one local
     * stock-taking order (OrderType.库存管理), created when there is none yet; it is not opened while
     * it is in the upload queue.
     */
    private void openStockTaking(final CustomerModel customer) {
        setRefreshing(true, false);
        // The permission is fetched for each tap on this tile and is not stored on the activity.
        SysConfigRepository.getApknPermissionByCustomerId(customer.getCustomerId()).then(new SuccessFun<PanKuConfig>() {
            @Override
            public Promise onBack(PanKuConfig config) {
                // A missing config is treated the same as scanApknEnable returning false.
                if (config == null || !config.scanApknEnable()) {
                    ToastUtil.showShort(R.string.trace_center_stock_no_permission);
                    return null;
                }
                // The stock-taking order comes from StockOrderDBImpl, not TraceOrderDBImpl. It
                // gets the same upload-queue check as the return order.
                String orderNumber = new StockOrderDBImpl().getOrCreateLocalNotApplyOrder(OrderType.库存管理, customer);
                if (new LogSendDBImpl().isUpLoading(orderNumber)) {
                    ToastUtil.showShort(R.string.trace_center_order_uploading);
                    return null;
                }
                Intent intent = new Intent(TraceCenterActivity.this, StockDetailsActivity.class);
                intent.putExtra(StockDetailsActivity.INTENT_KEY_ORDER_NUMBER, orderNumber);
                startActivity(intent);
                return null;
            }
        }).error(new ErrorFun() {
            @Override
            public void onBack(Exception e) {
                ToastUtil.showShort(e.getMessage());
            }
        }).finish(new FinishFun() {
            @Override
            public void onBack() {
                setRefreshing(false);
            }
        }).start();
    }

    /**
     * Skips null or empty parts and puts two spaces between two non-empty ones. For example,
     * ("name", "") gives "name", ("name", "mobile") gives "name  mobile", and two empty parts give
     * "".
     */
    private static String joinNotEmpty(String first, String second) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(first)) {
            builder.append(first);
        }
        if (!TextUtils.isEmpty(second)) {
            if (builder.length() > 0) {
                builder.append("  ");
            }
            builder.append(second);
        }
        return builder.toString();
    }

    /**
     * One tile: what it opens, its label and icon, and the count shown on its badge.
     */
    private static class Entry {
        final int id;
        final int nameRes;
        final int iconRes;
        /**
         * This is the only mutable field. refreshState rewrites it on every resume, and 0 hides
         * the badge.
         */
        long badge;

        Entry(int id, int nameRes, int iconRes) {
            this.id = id;
            this.nameRes = nameRes;
            this.iconRes = iconRes;
        }
    }
}
