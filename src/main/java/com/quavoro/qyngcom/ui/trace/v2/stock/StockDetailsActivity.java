/*
 * Shows the scan totals of one stock-take order in a single-page ViewPager holding
 * ScanStockFragment, and sends each TraceEditView action (edit, scan, upload, select all, clear,
 * delete, cancel) to the fragment or to a scanner screen. On creation it reads the order number
 * from the intent and loads the scanned details and selected products from the database. If both
 * are empty, it opens the scanner at once. Upload runs as a chain: a check through StockOrderAdd,
 * a confirm dialog, then a progress dialog while isUploading is set. The fragment's edit mode is
 * switched off for the whole chain and switched back on when a dialog is cancelled or the upload
 * finishes.
 */
package com.quavoro.qyngcom.ui.trace.v2.stock;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryOrderDetailModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.RemarkModel;
import com.quavoro.qyngcom.bean.StockProSelectModel;
import com.quavoro.qyngcom.bean.dto.ScanCountDto;
import com.quavoro.qyngcom.interfaces.StockProSelectDBI;
import com.quavoro.qyngcom.interfaces.StockRemarkDBI;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.StockProSelectDBImpl;
import com.quavoro.qyngcom.interfaces.impl.StockRemarkDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.model.OrderAdd;
import com.quavoro.qyngcom.model.imp.StockOrderAdd;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.ui.trace.QrScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.GunScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.StockGunScanActivity;
import com.quavoro.qyngcom.utils.CheckDoubleClick;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.widget.TraceEditView;

import java.util.ArrayList;
import java.util.List;

public class StockDetailsActivity extends ToolBarActivity implements TraceEditView.OnTraceEditViewListener, ScanStockFragment.OnScanFragmentClickListener {

    /**
     * Extra key for the order number; it is also used to pass the order on to
     * StockStatisticsActivity after a successful upload.
     */
    public static String INTENT_KEY_ORDER_NUMBER = "intent_key_order_number";//当前订单号
    /**
     * Boolean extra copied unchanged into the fragment's arguments; it defaults to false when
     * absent.
     */
    public static String INTENT_KEY_HAS_SCAN_STOCK = "intent_key_has_scan_data";
    private String orderNumber;

    private ViewPager vpStock;
    private TraceEditView tEdit;


    private TraceOrderDBI traceorderdbi;
    private InventoryPrevSaleOrderModel prevSaleOrderModel;

    private StockRemarkDBI stockRemarkDBI;
    private ScanStockFragment scanStockFragment;
    private ProgressDialog progressDialog;
    private List<StockProSelectModel> stockProModelList;

    private StockProSelectDBI stockProSelectDBI;
    /**
     * Its code is sent to both scanner activities so they know which order type they serve.
     */
    OrderType orderType = OrderType.库存管理;

    /**
     * True between startUploading and finishUploading; while set, the back key and a second upload
     * from the confirm dialog are both blocked.
     */
    private boolean isUploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_details);
        // initView must run before initData, because initData writes arguments into the
        // scanStockFragment that initFragment creates.
        initView();
        initData();
    }

    private void initView() {
        vpStock = (ViewPager) findViewById(R.id.vp_stock);
        tEdit = (TraceEditView) findViewById(R.id.t_edit);
        tEdit.setOnTraceEditViewListener(this);
        initFragment();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When there are no extras, orderNumber stays null and is still passed to the database
            // lookups below.
            orderNumber = bundle.getString(INTENT_KEY_ORDER_NUMBER);
            MApplication.setStockOrderNumber(orderNumber);
        }
        traceorderdbi = new TraceOrderDBImpl();
        stockRemarkDBI = new StockRemarkDBImpl();
        // The size check below dereferences the detail list, so getScanCount is expected to return
        // a model whose detail list is non-null.
        prevSaleOrderModel = traceorderdbi.getScanCount(orderNumber);

        List<InventoryOrderDetailModel> detailList = prevSaleOrderModel.getDetailList();

        stockProSelectDBI = new StockProSelectDBImpl();
        stockProModelList = stockProSelectDBI.getProducts();

        // With no scanned details and no selected products the order is empty, so the scanner
        // opens straight away; otherwise the existing totals are shown.
        if (detailList.size() > 0 || stockProModelList.size() > 0) {
            //不进行跳转
        } else {
            onScan();
        }

        Bundle orderBundle = new Bundle();
        orderBundle.putString("id", orderNumber);
        // The fragment reads its order id under the key "id".
        orderBundle.putBoolean(INTENT_KEY_HAS_SCAN_STOCK, getIntent().getBooleanExtra(INTENT_KEY_HAS_SCAN_STOCK, false));
        scanStockFragment.setArguments(orderBundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after returning from a scanner or detail screen, where scans may have been added
        // or removed.
        prevSaleOrderModel = traceorderdbi.getScanCount(orderNumber);
        stockProModelList = stockProSelectDBI.getProducts();
    }

    private void initFragment() {
        List<Fragment> list_fragment = new ArrayList<>();
        scanStockFragment = new ScanStockFragment();
        list_fragment.add(scanStockFragment);
        scanStockFragment.setFragmentClick(this);
        List<String> list_title = new ArrayList<>();
        // Only one page and one title are added, so the adapter holds exactly one fragment.
        list_title.add("扫码统计");
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), list_fragment, list_title);

        vpStock.setAdapter(fragmentAdapter);
    }

    @Override
    public void onEdit(TraceEditView.EditEnum edit) {
        if (edit == TraceEditView.EditEnum.编辑) {
            onOrderProductEdit(true);
        } else if (edit == TraceEditView.EditEnum.扫码) {
            onScan();
        } else if (edit == TraceEditView.EditEnum.上传) {
            // Ignores a second tap in quick succession so the upload check and dialog are not
            // started twice.
            if (!CheckDoubleClick.isFastDoubleClick()) {
                upData();
            }
        } else if (edit == TraceEditView.EditEnum.全选) {
            scanStockFragment.onCheckAll();
        } else if (edit == TraceEditView.EditEnum.全选取消) {
            scanStockFragment.onCheckClear();
        } else if (edit == TraceEditView.EditEnum.删除) {
            scanStockFragment.onProductDelete();
        } else if (edit == TraceEditView.EditEnum.取消) {
            onOrderProductEdit(false);
        }
    }

    /**
     * Chooses the hardware gun scanner or the camera QR scanner from AppConfig. Both receive the
     * order type code and the order number, the latter under the QrScanNormalActivity key.
     */
    private void onScan() {
        Intent intent;
        if (AppConfig.isGunScan()) {
            intent = new Intent(this, StockGunScanActivity.class);
            intent.putExtra(GunScanNormalActivity.ORDER_CODE, orderType.getCode());
        } else {
            intent = new Intent(this, StockQrScanActivity.class);
            intent.putExtra(QrScanNormalActivity.ORDER_CODE, orderType.getCode());
        }
        intent.putExtra(QrScanNormalActivity.ORDER_ID, orderNumber);
        startActivity(intent);
    }

    /**
     * Reloads scan counts first so the edit check sees current data. Entering edit mode jumps to
     * the only page and is refused with a toast when the total scanned quantity is zero or the
     * count DTO is null. Leaving edit mode also clears the select-all state. In both cases the
     * fragment data is reset afterwards.
     */
    private void onOrderProductEdit(boolean isEdit) {
        prevSaleOrderModel = traceorderdbi.getScanCount(orderNumber);
        if (isEdit) {
            vpStock.setCurrentItem(0);
            ScanCountDto scanCountDto = prevSaleOrderModel.getScanCountDto();
            if (scanCountDto != null && scanCountDto.getTotalScanQuantity() > 0) {
                // Hides the top bar of the edit view while the fragment is in edit mode.
                tEdit.setTopViewShow(false);
                scanStockFragment.setEdit(true);
            } else {
                ToastUtil.showShort("列表没有产品可编辑");
            }
        } else {
            scanStockFragment.setEdit(false);
            tEdit.setCheckAll(false);
        }
        scanStockFragment.reSetData();
    }

    @Override
    public void setEditCheckAll(boolean isAllCheck) {
        tEdit.setCheckAll(isAllCheck);
    }

    @Override
    public void onProductScanDetail(InventoryOrderDetailModel detailModel) {
        Intent intent = new Intent(this, StockScanDetailActivity.class);
        intent.putExtra("intent_key_product_model", detailModel);
        startActivity(intent);
    }


    /**
     * Dialog
     */
    private void inputDialog(final OrderAdd orderAdd) {
        final EditText inputServer = new EditText(this);
        inputServer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        inputServer.setMaxEms(200);
        final RemarkModel remarkModel;
        if (stockRemarkDBI.getData() != null) {
            remarkModel = stockRemarkDBI.getData();
            inputServer.setText(remarkModel.getRemark());
        } else {
            remarkModel = new RemarkModel();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("备注").setView(inputServer)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        scanStockFragment.setEditEnable(true);
                    }
                });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                remarkModel.setRemark(inputServer.getText().toString());
                stockRemarkDBI.saveRemark(remarkModel);
                stockUpDialog(orderAdd);
            }
        });
        builder.show();
    }


    /**
     * Task
     */
    private void upData() {
        // Editing stays disabled while the check and dialogs are open, so the list cannot change
        // between the check and the upload.
        scanStockFragment.setEditEnable(false);
        OrderAdd orderAdd = new StockOrderAdd(this);
        // A result of 1 lets the upload proceed; any other value is reported as having no
        // stock-take data to upload.
        int error = orderAdd.orderUploadCheck(orderNumber);
        if (error == 1) {
            stockUpDialog(orderAdd);
        } else {
            scanStockFragment.setEditEnable(true);
            ToastUtil.showShort("请先添加盘库信息");
        }
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch, so only its two buttons
     * decide the outcome. Each button either keeps editing disabled or restores it.
     */
    private void stockUpDialog(final OrderAdd orderAdd) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.alert_dialog_title).setMessage("是否确认上传？")
                .setCancelable(false)
                .setPositiveButton(R.string.trace_order_submit_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        scanStockFragment.setEditEnable(false);
                        // A tap while an upload is already running is dropped here.
                        if (isUploading) {
                            return;
                        }

                        startUploading();
                        orderAdd.orderUpload(orderNumber);
                        // onFinish ends the upload state and re-enables editing; onSuccess
                        // refreshes the fragment, opens the statistics screen for this order and
                        // closes this screen.
                        orderAdd.setOrderAddListner(new OrderAdd.OrderAddListner() {
                            @Override
                            public void onFinish(String msg) {
                                scanStockFragment.setEditEnable(true);
                                finishUploading();
                            }

                            @Override
                            public void onSuccess(String msg) {
                                scanStockFragment.orderDataNotify();
                                Intent intent = new Intent(StockDetailsActivity.this, StockStatisticsActivity.class);
                                intent.putExtra(INTENT_KEY_ORDER_NUMBER, orderNumber);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        scanStockFragment.setEditEnable(true);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    protected void startUploading() {
        isUploading = true;
        showUpLoading();
    }

    protected void finishUploading() {
        isUploading = false;
        dismissUpLoading();
    }


    /**
     * Builds the non-cancelable progress dialog once and reuses it for later uploads.
     */
    private void showUpLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在上传！");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    private void dismissUpLoading() {
        // Skips dismissal when the activity is already finishing, for example when onSuccess has
        // already called finish.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onEditViewState(boolean isShow) {
        tEdit.setTopViewShow(isShow);
    }

    @Override
    public void onBackPressed() {
        // The back key does nothing while an upload is in progress.
        if (!isUploading) {
            super.onBackPressed();
        }
    }

    /**
     * Pager adapter over a fixed fragment list, with titles taken from a parallel list.
     */
    public static class FragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> listFragment;
        private final List<String> listTitle;

        public FragmentAdapter(FragmentManager fm, List<Fragment> list_Fragment, List<String> list_Title) {
            super(fm);
            listFragment = list_Fragment;
            listTitle = list_Title;
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo lets titles repeat when there are fewer titles than fragments; with the
            // single title used here, every position maps to index 0.
            return listTitle.get(position % listTitle.size());
        }
    }
}
