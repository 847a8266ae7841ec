/*
 * Lists the codes scanned for one product line of an order, read page by page from TraceOrderDBI,
 * and lets the user pick codes and delete them. onCreate sets the layout, then initView finds the
 * views and wires the listeners, then initData reads the intent model, builds the adapter and
 * loads the counts and the first page. initData needs the views that initView found. The selection
 * lives in isEdit and checkMap, and the adapter reads both in convert, so each change to either is
 * followed by notifyDataSetChanged.
 */
package com.quavoro.qyngcom.ui.trace.v2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ListView.mListView;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.TraceEditView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the per-product scan screens: the product line (extra intent_key_product_model, an
 * InventoryOrderDetailModel carrying order number and product code), its counts (pvScanCount,
 * filled by setScanStatistics) and the codes scanned for it, newest first, 20 per page. Codes can
 * be picked and deleted in edit mode; 扫码 calls onScan.
 * <p>
 * The screen sets its layout and calls initView() and initData() itself; subclasses extend those
 * two (calling super first).
 */
public abstract class OrderProductScanDetailActivity extends ToolBarActivity
        implements TraceEditView.OnTraceEditViewListener, mListView.OnLoadListener {

    public static final String INTENT_KEY_PRODUCT_MODEL = "intent_key_product_model";

    /**
     * Comes from the intent in initData; orderNumber and ProCode are taken from it and key every
     * database query.
     */
    protected InventoryOrderDetailModel DetailModel;
    protected String orderNumber;
    protected String ProCode;
    protected TraceOrderDBI traceOrderDBI;
    protected ProductItemView pvScanCount;
    protected TraceEditView teEdit;
    protected mListView lvScanCodes;

    private final List<OrderScanEntity> scanEntities = new ArrayList<>();
    private AntiProComItemAdapter<OrderScanEntity> adapter;
    /**
     * True while the user is picking codes to delete; convert shows check boxes only then.
     */
    private boolean isEdit;
    /**
     * Picked codes keyed by entity id. Insertion order is kept, so deletion runs in the order the
     * codes were picked.
     */
    private final Map<Integer, OrderScanEntity> checkMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_v2_product_scan_detail);
        initView();
        initData();
    }

    protected void initView() {
        pvScanCount = findViewById(R.id.p_scan_count);
        lvScanCodes = findViewById(R.id.lv_scan_codes);
        teEdit = findViewById(R.id.te_product_edit);
        pvScanCount.setIsExtend(false);
        teEdit.setUpdateVis(false);
        teEdit.setOnTraceEditViewListener(this);
        lvScanCodes.setOnLoadListener(this);
        // Pull-down reloads the first page, and the footer loads the next one.
        lvScanCodes.EnableHeadRrefresh(true);
        lvScanCodes.EnableFootLoadMore(true);
        lvScanCodes.setEmptyTitel(getString(R.string.trace_no_scan_code));
        lvScanCodes.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks count only in edit mode, and positions beyond the loaded rows are
                // ignored.
                if (!isEdit || position >= scanEntities.size()) {
                    return;
                }
                OrderScanEntity entity = scanEntities.get(position);
                if (checkMap.containsKey(entity.getId())) {
                    checkMap.remove(entity.getId());
                } else {
                    checkMap.put(entity.getId(), entity);
                }
                // The select-all box is ticked once every loaded row is picked. For example, 20
                // rows with 20 picked ticks it, and 19 picked leaves it clear. An empty list never
                // counts as all picked.
                teEdit.setCheckAll(!scanEntities.isEmpty() && checkMap.size() >= scanEntities.size());
                adapter.notifyDataSetChanged();
            }
        });
    }

    protected void initData() {
        traceOrderDBI = new TraceOrderDBImpl();
        // The extra is required, because the lines below read from it without a null check.
        DetailModel = (InventoryOrderDetailModel) getIntent().getSerializableExtra(INTENT_KEY_PRODUCT_MODEL);
        orderNumber = DetailModel.getOrderNumber();
        ProCode = DetailModel.getProCode();
        setTitle(DetailModel.getProName());

        adapter = new AntiProComItemAdapter<OrderScanEntity>(this, scanEntities) {
            @Override
            public void convert(ProductItemView holder, OrderScanEntity model) {
                setAdapterData(holder, model);
                holder.setEdit(isEdit);
                // Outside edit mode no row shows as checked, whatever checkMap still holds.
                holder.setChecked(isEdit && checkMap.containsKey(model.getId()));
            }
        };
        lvScanCodes.setAdapter(adapter);
        // Counts are filled before the first page of codes is loaded.
        setScanStatistics();
        loadScanCodes(true);
    }

    /**
     * Fills the count card (pvScanCount) of the product.
     */
    protected abstract void setScanStatistics();

    /**
     * Opens the scanner of the order.
     */
    protected abstract void onScan();

    /**
     * Fills the card of one scanned code: code and scan time.
     */
    protected void setAdapterData(ProductItemView view, OrderScanEntity model) {
        view.setBackgroundColor(Color.WHITE);
        view.addItemViewByData(getString(R.string.xianghao), model.getBarCodeNumber() + "");
        view.addItemViewByData(getString(R.string.saomashijian),
                MyTimeUtils.toString(model.getSpecificationsTime(), "yyyy-MM-dd HH:mm:ss"));
        view.setIsExtend(false);
    }

    /**
     * First page (clear) or the page after the last row shown; pages are keyed by scan time.
     */
    private void loadScanCodes(boolean clear) {
        // Long.MAX_VALUE puts no bound on the first page. A later page uses the scan time of the
        // last row shown, so if that row has time 1000, 1000 becomes the bound for the next query.
        long before = Long.MAX_VALUE;
        if (!clear && !scanEntities.isEmpty()) {
            before = scanEntities.get(scanEntities.size() - 1).getSpecificationsTime();
        }
        List<OrderScanEntity> page = traceOrderDBI.getScanEntityList(orderNumber, ProCode, before);
        // The list is cleared only after the query, and a refresh turns load-more on again.
        if (clear) {
            scanEntities.clear();
            lvScanCodes.setHasLoadMore(true);
        }
        if (page != null && !page.isEmpty()) {
            scanEntities.addAll(page);
        } else if (!clear) {
            lvScanCodes.setHasLoadMore(false);
        }
        adapter.notifyDataSetChanged();
        // Both indicators are stopped whichever gesture started the load.
        lvScanCodes.HeadRrefreshEnd();
        lvScanCodes.FootRrefreshEnd();
    }

    @Override
    public void HeadRefresh() {
        loadScanCodes(true);
    }

    @Override
    public void loadMore() {
        loadScanCodes(false);
    }

    @Override
    public void onScroll(int firstVisibleItem) {
    }

    @Override
    public void onEdit(TraceEditView.EditEnum editEnum) {
        if (editEnum == TraceEditView.EditEnum.编辑) {
            // Edit mode is refused with a toast when no codes are loaded.
            if (scanEntities.isEmpty()) {
                ToastUtil.showShort(R.string.trace_edit_no_code);
            } else {
                isEdit = true;
                checkMap.clear();
                // The top bar stays hidden while editing; it shows again only when a delete leaves
                // the list empty.
                teEdit.setTopViewShow(false);
                adapter.notifyDataSetChanged();
            }
        } else if (editEnum == TraceEditView.EditEnum.扫码) {
            onScan();
        } else if (editEnum == TraceEditView.EditEnum.全选) {
            // Select-all picks only the rows loaded so far, not pages that are not loaded yet.
            for (OrderScanEntity entity : scanEntities) {
                checkMap.put(entity.getId(), entity);
            }
            adapter.notifyDataSetChanged();
        } else if (editEnum == TraceEditView.EditEnum.全选取消) {
            checkMap.clear();
            adapter.notifyDataSetChanged();
        } else if (editEnum == TraceEditView.EditEnum.删除) {
            deleteCheckedCodes();
        } else if (editEnum == TraceEditView.EditEnum.取消) {
            isEdit = false;
            checkMap.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void deleteCheckedCodes() {
        // With nothing picked, a toast is shown instead of the dialog.
        if (checkMap.isEmpty()) {
            ToastUtil.showShort(R.string.trace_edit_choose_code);
            return;
        }
        // The confirm text is formatted with the pick count; for example, 3 picked codes give the
        // message with 3.
        AlertDialogUtil.confirmDialog(this, getString(R.string.alert_dialog_title),
                getString(R.string.trace_edit_delete_code_confirm, checkMap.size()),
                new AlertDialogUtil.onAlertDialogListener() {
                    @Override
                    public void onSure() {
                        for (OrderScanEntity entity : checkMap.values()) {
                            // Each picked code is deleted by its bar code within this order.
                            traceOrderDBI.deleteScanDataByBarCode(orderNumber, entity.getBarCodeNumber());
                        }
                        // After deleting, the selection is emptied, the counts are refreshed and
                        // the first page is reloaded, so rows from later pages drop out until they
                        // are loaded again.
                        checkMap.clear();
                        setScanStatistics();
                        loadScanCodes(true);
                        // If no codes remain, edit mode ends and the top bar returns. Otherwise
                        // edit mode stays on with the select-all box cleared, matching the emptied
                        // selection.
                        if (scanEntities.isEmpty()) {
                            isEdit = false;
                            teEdit.setTopViewShow(true);
                            adapter.notifyDataSetChanged();
                        } else {
                            teEdit.setCheckAll(false);
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }
}
