/*
 * Shows the scan codes recorded for one product of one order, lets the user delete them one at a
 * time or in batches, and saves a real quantity for that product. The order number and product
 * code come from the intent extras, and upData uses them to reload ScanCodeDetails from
 * TraceOrderDBI; the adapter renders that list. The TraceEditView callbacks in onEdit switch
 * isEidt on and off and fill or empty checkMap, which the adapter reads to draw check boxes.
 * saveData checks the typed quantity against scanSize before writing it. initView must run before
 * initData, because initData fills the views it finds.
 */
package com.quavoro.qyngcom.ui.trace;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.ConstantData;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.OrdertTypeTitelEnum;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.TraceProductDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceProductDBImpl;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.NumberUtil;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.ProductItemView;
import com.quavoro.qyngcom.widget.TraceEditView;
import com.quavoro.qyngcom.widget.mInputFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 操作出货扫码信息。
 */
public class FaHuoScanProDetailActivity extends ToolBarActivity implements TraceEditView.OnTraceEditViewListener {

    /**
     * Static handle to the running instance, set in onCreate and used as the Context for the
     * adapter and the confirm dialog; onDestroy clears it only when it still points to this
     * instance.
     */
    static FaHuoScanProDetailActivity me;

    /**
     * Extra key for the InventoryOrderDetailModel of the product being edited.
     */
    public static final String DATA = "data";

    TextView tv_scan_count;
    TextView tv_should_count;
    EditText et_real_count;
    ListView listview;
    TraceEditView t_edit;
    TextView tv_scan_titel;
    TextView tv_yifa_titel;
    TextView tv_real_titel;
    LinearLayout ll_yifashuliang;
    LinearLayout llScan;


    InventoryPrevSaleOrderModel prevSaleOrderModel;
    OrderType orderType;
    List<OrderScanEntity> ScanCodeDetails = new ArrayList<OrderScanEntity>();
    AntiProComItemAdapter<OrderScanEntity> adapter;
    TraceOrderDBI traceOrderDBI;
    TraceProductDBI traceProductDBI;
    InventoryOrderDetailModel DetailModel;
    /**
     * True while the list is in multi-select edit mode; convert reads it for every row, so each
     * change must be followed by notifyDataSetChanged.
     */
    boolean isEidt;
    /**
     * Selected scan entities keyed by entity id, so selecting the same row twice keeps a single
     * entry; batch delete runs over its values.
     */
    HashMap<Integer, OrderScanEntity> checkMap = new HashMap<>();
    String orderNumber;
    String ProCode;

    OrdertTypeTitelEnum ordertTypeTitelEnum;

    /**
     * Number of scan records loaded by the last upData, used by saveData as the lowest real
     * quantity it accepts.
     */
    int scanSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fahuo_scanpro_list);
        me = this;
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (me == this) {
            me = null;
        }
    }

    private void initView() {
        tv_scan_count = findViewById(R.id.tv_scan_count);
        tv_should_count = findViewById(R.id.tv_should_count);
        et_real_count = findViewById(R.id.et_real_count);
        listview = findViewById(R.id.listview);
        t_edit = findViewById(R.id.t_edit);
        tv_scan_titel = findViewById(R.id.tv_scan_titel);
        tv_yifa_titel = findViewById(R.id.tv_yifa_titel);
        tv_real_titel = findViewById(R.id.tv_real_titel);
        ll_yifashuliang = findViewById(R.id.ll_yifashuliang);
        llScan = findViewById(R.id.ll_scan);
        t_edit.setUpdateVis(false);
        t_edit.setOnTraceEditViewListener(this);

        // Limits what can be typed into the real-quantity field, using the
        // ConstantData.MAX_PRO_IUPUT_NUM setting.
        mInputFilter filter = new mInputFilter(ConstantData.MAX_PRO_IUPUT_NUM);
        et_real_count.setFilters(new InputFilter[]{filter});

    }

    private void initData() {
        traceOrderDBI = new TraceOrderDBImpl();
        traceProductDBI = new TraceProductDBImpl();

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and no adapter is set, so the later adapter calls in
        // onEdit and isCheckAll depend on this branch having run.
        if (bundle != null) {
            prevSaleOrderModel = (InventoryPrevSaleOrderModel) bundle.getSerializable(InventoryPrevSaleOrderModel.getSerialVersionUID());
            DetailModel = (InventoryOrderDetailModel) bundle.getSerializable(DATA);
            orderType = OrderType.valueOf(bundle.getInt(QrScanNormalActivity.ORDER_CODE));
            orderNumber = bundle.getString(QrScanNormalActivity.ORDER_ID);
            ProCode = DetailModel.getProCode();

            // Runs before the adapter exists, so it only fills ScanCodeDetails, scanSize and the
            // count text; the adapter built below then picks up the same list object.
            upData();
            ordertTypeTitelEnum = OrdertTypeTitelEnum.valueOf(orderType.getCode());
            setTitle(ordertTypeTitelEnum.getType() + DetailModel.getProName());

            tv_yifa_titel.setText(ordertTypeTitelEnum.getOrderQuantityTitle());
            tv_real_titel.setText(ordertTypeTitelEnum.getRealQuantityTitle());

            double RealQuantity = DetailModel.getRealQuantity();
            String realQuantityB = NumberUtil.beautify(RealQuantity);
            // A real quantity of zero or less leaves the field empty instead of prefilled.
            if (RealQuantity > 0) {
                et_real_count.setText(realQuantityB + "");
            }

            // The scan header and the edit bar are shown only for products that isNeedScan reports
            // as needing a scan; otherwise the user can only enter a quantity.
            if (traceProductDBI.isNeedScan(DetailModel.getProCode())) {
                llScan.setVisibility(View.VISIBLE);
                t_edit.setVisibility(View.VISIBLE);
            } else {
                llScan.setVisibility(View.GONE);
                t_edit.setVisibility(View.GONE);
            }

            //单位
            double orderQuantity = DetailModel.getOrderQuantity();
            String orderQuantityB = NumberUtil.beautify(orderQuantity);
            tv_should_count.setText(orderQuantityB + " 箱");
            // Moves the cursor to the end of any prefilled quantity so typing appends to it.
            Editable etext = et_real_count.getText();
            Selection.setSelection(etext, etext.length());

            // Each row is a ProductItemView filled with name, specification, box number and scan
            // time. Its checked state is rebuilt from checkMap on every bind, because recycled
            // rows would otherwise show another item's selection.
            adapter = new AntiProComItemAdapter<OrderScanEntity>(me, ScanCodeDetails) {
                @Override
                public void convert(final ProductItemView holder, final OrderScanEntity model) {

                    Resources resources = FaHuoScanProDetailActivity.this.getResources();
                    holder.setBackgroundColor(Color.WHITE);
                    holder.addItemViewByData(resources.getString(R.string.changpingmingcheng), model.getProName());
                    holder.addItemViewByData(resources.getString(R.string.guigexinghao), model.getProSpecifications());
                    holder.addItemViewByData(resources.getString(R.string.xianghao), model.getBarCodeNumber() + "");
                    holder.addItemViewByData(resources.getString(R.string.saomashijian), MyTimeUtils.toString(model.getSpecificationsTime(), "yyyy年MM月dd日 HH:mm"));//扫码时间
                    holder.setIsExtend(false);

                    if (isEidt) {
                        if (checkMap.containsKey(model.getId())) {
                            holder.setChecked(true);
                        } else {
                            holder.setChecked(false);
                        }
                        holder.setEdit(true);
                        holder.setIsExtend(false);
                        holder.setEnabled(true);
                        // In edit mode a tap toggles the row's id in checkMap, and the edit bar's
                        // select-all state is then recomputed from the new selection size.
                        holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (checkMap.containsKey(model.getId())) {
                                    holder.setChecked(false);
                                    checkMap.remove(model.getId());
                                } else {
                                    holder.setChecked(true);
                                    checkMap.put(model.getId(), model);
                                }
                                t_edit.setCheckAll(isCheckAll());
                            }
                        });
                    } else {
                        holder.setEdit(false);
                        holder.setEnabled(false);
                    }

                    // The long press is attached in both modes, so a single code can be deleted
                    // without entering edit mode.
                    holder.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            AlertDialogUtil.confirmDialog(me, "温馨提示", "确认删除该产品码?", new AlertDialogUtil.onAlertDialogListener() {
                                @Override
                                public void onSure() {
                                    // Deletes by barcode within this order, then drops the same id
                                    // from checkMap so a later batch delete does not act on a row
                                    // that is already gone; upData then reloads the list and the
                                    // count.
                                    traceOrderDBI.deleteScanDataByBarCode(orderNumber, model.getBarCodeNumber());
                                    int id = model.getId();
                                    if (checkMap.containsKey(id)) {
                                        checkMap.remove(id);
                                    }
                                    upData();
                                }

                                @Override
                                public void onCancle() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                            // Returning true consumes the long press, so no tap follows it and the
                            // row is not toggled as well.
                            return true;
                        }
                    });
                }
            };
            listview.setAdapter(adapter);
            // The already-delivered quantity row is shown only when the previous sale order is an
            // apply order.
            if (prevSaleOrderModel.isApplyOrder()) {
                ll_yifashuliang.setVisibility(View.VISIBLE);
            } else {
                ll_yifashuliang.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuItem(menu);
        return true;
    }


    private void addMenuItem(Menu menu) {
        // Item id 0 is the id onOptionsItemSelected checks to trigger saveData.
        MenuItem save = menu.add(0, 0, 0, "保存");
        save.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean result = true;
        if (id == 0) {
            saveData();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onEdit(TraceEditView.EditEnum editEnum) {
        // Edit mode is entered only when the list has rows; the top view is hidden while editing
        // and shown again after a batch delete empties the list.
        if (editEnum == TraceEditView.EditEnum.编辑) {
            if (adapter.getCount() > 0) {
                isEidt = true;
                adapter.notifyDataSetChanged();
                t_edit.setTopViewShow(false);
            } else {
                ToastUtil.showShort("列表没有产品可编辑");
            }
        } else if (editEnum == TraceEditView.EditEnum.扫码) {
            // Returns RESULT_OK with the scan enum as the EditEnum extra and closes, so the
            // calling screen can go back to scanning.
            Intent intent = new Intent();
            intent.putExtra("EditEnum", TraceEditView.EditEnum.扫码);
            setResult(RESULT_OK, intent);
            finish();
        } else if (editEnum == TraceEditView.EditEnum.全选) {
            // Select all puts every loaded entity into checkMap; entities already selected are
            // overwritten under the same id, so the size ends equal to the list size.
            for (int i = 0; i < ScanCodeDetails.size(); i++) {
                OrderScanEntity model = ScanCodeDetails.get(i);
                checkMap.put(model.getId(), model);
            }
            adapter.notifyDataSetChanged();
        } else if (editEnum == TraceEditView.EditEnum.全选取消) {
            checkMap.clear();
            adapter.notifyDataSetChanged();
        } else if (editEnum == TraceEditView.EditEnum.删除) {
            if (checkMap.size() <= 0) {
                ToastUtil.showShort("请选择需要删除的产品!");
            } else {
                // Deletes each selected code by barcode in this order, then clears the selection
                // before upData reloads, so no selected id is left pointing to a deleted row.
                Iterator<Map.Entry<Integer, OrderScanEntity>> iter = checkMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, OrderScanEntity> entry = iter.next();
                    OrderScanEntity val = entry.getValue();
                    traceOrderDBI.deleteScanDataByBarCode(orderNumber, val.getBarCodeNumber());
                }
                checkMap.clear();
                upData();
                if (adapter.getCount() <= 0) {
                    t_edit.setTopViewShow(true);
                }
            }

        } else if (editEnum == TraceEditView.EditEnum.取消) {
            // Leaving edit mode also drops the selection, so re-entering edit mode starts with
            // nothing checked.
            isEidt = false;
            checkMap.clear();
            adapter.notifyDataSetChanged();
        }
    }


    private void saveData() {
        try {
            // Empty or non-numeric text makes parseDouble throw, which is caught below and shown
            // as a format error instead of being saved.
            double num = Double.parseDouble(et_real_count.getText().toString().trim());
            // The real quantity may not fall below the number of scanned codes. For example, with
            // 3 scans an entry of 2 is rejected, while 3 or 5 is written through
            // updateRealQuantity and the screen closes without setting a result.
            if (num < scanSize) {
                // The title text is reused in the message with its colon stripped.
                String title = ordertTypeTitelEnum.getRealQuantityTitle().replace(":", "");
                ToastUtil.showShort(title + "不能小于扫码数量");
            } else {
                traceOrderDBI.updateRealQuantity(orderNumber, ProCode, num);
                finish();

            }
        } catch (NumberFormatException e) {
            ToastUtil.showShort("输入格式有误!");
        }
    }


    public void upData() {
        // A null result is treated as an empty list, so scanSize and the count text both become 0.
        List<OrderScanEntity> models = traceOrderDBI.getScanList(orderNumber, ProCode);
        ScanCodeDetails.clear();
        if (models != null) {
            ScanCodeDetails.addAll(models);
            scanSize = models.size();
        } else {
            scanSize = 0;
        }
        // The adapter is null on the first call from initData, so notifyDataSetChanged runs only
        // on later reloads.
        if (adapter != null) adapter.notifyDataSetChanged();
        tv_scan_count.setText(ScanCodeDetails.size() + " 个");//扫码数量
    }


    private boolean isCheckAll() {
        // Uses >= against the adapter count, so an empty list (0 >= 0) also reports all selected.
        if (checkMap.size() >= adapter.getCount()) {
            return true;
        }
        return false;
    }
}
