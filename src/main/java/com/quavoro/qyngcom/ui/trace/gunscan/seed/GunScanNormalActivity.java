/*
 * Runs the hand-held-scanner screen for one trace order: the type and order number come from the
 * launching intent, and each decoded or typed code is classified by BarCodeCheckStrategy and then
 * passed to handleBoxCode. Which tab is selected decides what a scan does: add one bag, add every
 * in-stock bag on a pallet (shipping orders only), or delete. Scanning is gated by the scanEnable
 * flag, which closeScan clears and restartScan sets around dialogs, checks and data updates. The
 * on-screen list is a paged view of the order's stored scans, reloaded by HeadRefresh and extended
 * by loadMore. A ProductUpdataUtils instance refreshes product and rule data, and it can be
 * started again from the update dialogs.
 */
package com.quavoro.qyngcom.ui.trace.gunscan.seed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.kit.promise.ErrorFun;
import com.quavoro.kit.promise.FinishFun;
import com.quavoro.kit.promise.Promise;
import com.quavoro.kit.promise.SuccessFun;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.adapter.AntiProComItemAdapter;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.InventoryProductModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.crm.SendAndReceiveProModel;
import com.quavoro.qyngcom.bean.trace.CodeProductInfo;
import com.quavoro.qyngcom.enums.ScanAddEnum;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
import com.quavoro.qyngcom.interfaces.TraceProductDBI;
import com.quavoro.qyngcom.interfaces.TraceSeedOrderDBI;
import com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceProductDBImpl;
import com.quavoro.qyngcom.interfaces.impl.TraceSeedOrderDBImpl;
import com.quavoro.qyngcom.interfaces.trace.ProBySendAndReceiveDBI;
import com.quavoro.qyngcom.interfaces.trace.impl.ProBySendAndReceiveDBImpl;
import com.quavoro.qyngcom.model.GetBoxCode;
import com.quavoro.qyngcom.model.entity.OrderScanEntity;
import com.quavoro.qyngcom.model.entity.ScanOperateStatus;
import com.quavoro.qyngcom.repository.CodeInfoRepository;
import com.quavoro.qyngcom.ui.trace.gunscan.GunScanActivity;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.BarCheck.CodeTypeEnum;
import com.quavoro.qyngcom.utils.BarCheck.OnVerifyRuleListner;
import com.quavoro.qyngcom.utils.MyTimeUtils;
import com.quavoro.qyngcom.utils.ProductUpdataUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckStrategy;
import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GunScanNormalActivity extends GunScanActivity implements GetBoxCode.OnGetBoxCodeListner {

    /**
     * Intent extra keys; despite the names, ORDER_ID carries the order number string and
     * ORDER_CODE carries the OrderType's int code (see init).
     */
    public static String ORDER_CODE = "order_code";
    public static String ORDER_ID = "order_id";
    public static String PRO_LIST = "pro_list";

    /**
     * 扫描记录列表
     */
    protected List<OrderScanEntity> scanEntities;
    /**
     * 列表数据适配器
     */
    AntiProComItemAdapter<OrderScanEntity> adapter;
    /**
     * 单据类型
     */
    OrderType orderType;
    /**
     * 加载对话框
     */
    ProgressDialog progressDialog;

    protected TraceOrderDBI traceOrderDBI;
    protected TraceSeedOrderDBI traceSeedOrderDBI;
    protected String orderNumber;
    private List<SendAndReceiveProModel> sendAndReceiveProModels = new ArrayList<>();
    private ProductUpdataUtils productUpdataUtils;
    private TraceProductDBI traceProductDBI;
    /**
     * Zero-based page index passed to getScanEntityList; reset by HeadRefresh, advanced by
     * loadMore and stepped back when a page comes back empty.
     */
    private long page = 0;
    private ProBySendAndReceiveDBI probysendandreceivedbi;
    /**
     * Local scan gate ANDed with the base class's gate in isScanEnable; false while a check,
     * dialog or data update is in progress.
     */
    private boolean scanEnable = true;
    private SoundPool scanErroSound;
    private CodeInfoRepository codeInfoRepository;
    /**
     * Set once a CHECK_ERROR02 result has shown the update prompt, so the prompt appears only
     * once; it also makes a failed data update show upProductDataFailAlter.
     */
    protected boolean checkProductData = false;
    /**
     * Checked together with checkProductData in the updater's onFinish to decide whether a failed
     * update shows the failure dialog.
     */
    protected boolean checkVerifyRuleData = false;
    BarCodeCheckStrategy barCodeCheckStrategy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init reads the order extras and builds the DB accessors before initSet creates the list
        // and updater; the list itself is first filled by HeadRefresh in onResume.
        init();
        initSet();
        barCodeCheckStrategy=new BarCodeCheckStrategy();
        // 方案与校验规则: refreshed before scanning, once a day (initSet makes the updater).
        productUpdataUtils.autoProductDataRefresh();
    }

    private void initSet() {

        scanEntities = new ArrayList<>();
        // Each row shows product name, specification, bar code and scan time; rows are always
        // collapsed and white.
        adapter = new AntiProComItemAdapter<OrderScanEntity>(this, scanEntities) {
            @Override
            public void convert(ProductItemView view, OrderScanEntity entity) {
                Resources res = getResources();

                view.setBackgroundColor(Color.WHITE);
                view.addItemViewByData(res.getString(R.string.changpingmingcheng), entity.getProName());
                view.addItemViewByData(res.getString(R.string.guigexinghao), entity.getProSpecifications());
                view.addItemViewByData(res.getString(R.string.xianghao), "" + entity.getBarCodeNumber());
                // Scan time is stored as epoch millis (the pallet path sets it from
                // System.currentTimeMillis) and shown to the minute.
                view.addItemViewByData(res.getString(R.string.saomashijian), MyTimeUtils.toString(entity.getSpecificationsTime(), "yyyy年MM月dd日 HH:mm"));
                view.setIsExtend(false);
            }
        };
        lvData.setAdapter(adapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中，请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        productUpdataUtils = new ProductUpdataUtils();
        // The updater drives the progress dialog and the scan gate: onStart blocks scanning,
        // onFinish always re-enables it whatever the outcome.
        productUpdataUtils.setOnProductListner(new ProductUpdataUtils.OnProductListner() {
            @Override
            public void onStart() {
                progressDialog.setMessage("正在更新数据中，请稍后...");
                progressDialog.show();
                closeScan();
            }

            @Override
            public void onFinish(boolean isSuccess) {
                progressDialog.dismiss();
                restartScan();
                if (isSuccess) {
                    ToastUtil.showLong("数据更新成功，请继续扫码");
                } else {
                    ToastUtil.showLong("更新数据失败!");

                    // A failed update raises the blocking failure dialog only if a data mismatch
                    // was already detected; otherwise a toast is all the user sees.
                    if (checkVerifyRuleData || checkProductData) {
                        upProductDataFailAlter();
                    }
                }
            }
        });
    }

    private void init() {
        // Up to 10 simultaneous streams on the system stream; the single scan-error clip loaded
        // here is what soundScanError plays.
        scanErroSound = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        scanErroSound.load(this, R.raw.scan_error, 1);

        traceProductDBI = new TraceProductDBImpl();
        traceOrderDBI = new TraceOrderDBImpl();
        traceSeedOrderDBI = new TraceSeedOrderDBImpl();

        // Without extras, orderNumber and orderType stay null and no title or product sync
        // happens.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            orderNumber = b.getString(ORDER_ID);
            // The int code is mapped back to the enum; the title is chosen by comparing codes, and
            // types other than the three listed leave it empty.
            orderType = OrderType.valueOf(b.getInt(ORDER_CODE));

            // Shows the count of codes already scanned for this order before any list data is
            // loaded.
            setNum(traceOrderDBI.getScanQuantity(orderNumber));

            String title = "";
            if (orderType.getCode() == OrderType.发货单.getCode())
                title = "发货扫描";
            else if (orderType.getCode() == OrderType.退货单.getCode())
                title = "退货扫描";
            else if (orderType.getCode() == OrderType.调货单.getCode())
                title = "调货扫描";

            sendAndReceiveProModels.clear();
            // The product list from the intent replaces the local send-and-receive table (cleanAll
            // then syncProduct), so the shipping check in handleBoxCode only sees this order's
            // allowed products.
            sendAndReceiveProModels = (List<SendAndReceiveProModel>) getIntent().getSerializableExtra(PRO_LIST);
            probysendandreceivedbi = new ProBySendAndReceiveDBImpl();
            probysendandreceivedbi.cleanAll();
            probysendandreceivedbi.syncProduct(sendAndReceiveProModels);

            setTitle(title);
        }

        initScanTypeData();
        initTab();
    }

    /**
     * Empty hook run before initTab; subclasses can override it to prepare scan-type data.
     */
    protected void initScanTypeData() {
    }


    @Override
    protected List<String> tabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add("按包新增");
        if (orderType == OrderType.发货单) {
            tabs.add("按托新增");
        }
        tabs.add("删除");
        return tabs;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page each time the screen returns to the foreground, so changes made
        // elsewhere show up.
        HeadRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanErroSound != null) {
            scanErroSound.release();
        }
    }

    @Override
    protected boolean isScanEnable() {
        if (!super.isScanEnable()) {
            return false;
        }
        return scanEnable;
    }

    @Override
    protected void handleDecode(String s) {
        super.handleDecode(s);
        if (!isScanEnable()) {
            return;
        }
        closeScan();
        setRefreshing(true);

        barCodeCheckStrategy.startCheck(s, new OnVerifyRuleListner() {
            @Override
            public void onResult(BarCodeCheckResult result) {
                // Seed large-bag codes (either large-bag type) are relabelled as box codes and
                // keep their product code, so they go through the normal order check.
                if(result.getCodeTypeEnum()==CodeTypeEnum.种子大袋.code||result.getCodeTypeEnum()==CodeTypeEnum.种子大小袋大袋.code){
                    GunScanNormalActivity.this.setRefreshing(false);
                    result.setCodeTypeEnum(CodeTypeEnum.箱码.code);
                    handleBoxCode(result);
                }else if(result.getCodeTypeEnum()==CodeTypeEnum.未知二维码.code){
                    GunScanNormalActivity.this.setRefreshing(false);
                    String code=result.getStandCode();
                    // An unrecognised QR code is still accepted when its standard code has 14 or
                    // 16 characters, e.g. a 16-character code; its product code becomes "unknown",
                    // which sends it to checkSeedCode instead of checkBarCode. A 15-character or
                    // empty code is rejected with the error sound.
                    if(!TextUtils.isEmpty(code)&&(code.length()==14||code.length()==16)){
                        result.setCodeTypeEnum(CodeTypeEnum.箱码.code);
                        result.setProCode("unknown");
                        handleBoxCode(result);
                    }else{
                        soundScanError();
                        restartScan();
                        ToastUtil.showLong("请扫描种子的物流码");
                    }
                }else{
                    soundScanError();
                    restartScan();
                    ToastUtil.showLong("请扫描种子的物流码");
                }
                // Clears the busy indicator for every branch, including the rejection paths that
                // did not clear it above.
                setRefreshing(false);
            }
        });
    }

    @Override
    protected void onInputResult(String s) {
        super.onInputResult(s);
        if (!isScanEnable()) {
            return;
        }
        setRefreshing(true);
        closeScan();

        barCodeCheckStrategy.startCheck(s, new OnVerifyRuleListner() {
            @Override
            public void onResult(BarCodeCheckResult result) {
                if(result.getCodeTypeEnum()==CodeTypeEnum.种子大袋.code||result.getCodeTypeEnum()==CodeTypeEnum.种子大小袋大袋.code){
                    GunScanNormalActivity.this.setRefreshing(false);
                    result.setCodeTypeEnum(CodeTypeEnum.箱码.code);
                    handleBoxCode(result);
                }else if(result.getCodeTypeEnum()==CodeTypeEnum.未知二维码.code){
                    GunScanNormalActivity.this.setRefreshing(false);
                    String code=result.getStandCode();
                    if(!TextUtils.isEmpty(code)&&(code.length()==14||code.length()==16)){
                        result.setCodeTypeEnum(CodeTypeEnum.箱码.code);
                        result.setProCode("unknown");
                        handleBoxCode(result);
                    }else{
                        soundScanError();
                        restartScan();
                        ToastUtil.showLong("请扫描种子的物流码");
                    }
                }else{
                    GunScanNormalActivity.this.setRefreshing(false);
                    soundScanError();
                    restartScan();
                    ToastUtil.showLong("请扫描种子的物流码");
                }
            }
        });
    }


    /**
     * 更新数据提示框
     */
    protected void upProductDataAlter(String vCode, String msg) {
        closeScan();
        AlertDialog alertDialog = new AlertDialog.Builder(GunScanNormalActivity.this)
                .setTitle(R.string.alert_dialog_title)
                .setMessage(msg + "\n检测到数据异常，请在联网环境下点击【更新数据】按钮，待更新完成后再扫描！" + vCode)
                .setPositiveButton("更新数据", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Activation-scan orders use the activation refresh; for others a false
                        // return from productDataRefresh re-enables scanning here, while a true
                        // return leaves that to the updater's onFinish.
                        if (orderType.getCode() == OrderType.激活扫描.getCode()) {
                            productUpdataUtils.activationProductDataRefresh();
                        } else if (!productUpdataUtils.productDataRefresh()) {
                            restartScan();
                        }
                        // Clears the manual-entry box so the code that triggered the prompt is not
                        // resubmitted.
                        etScanBar.setText("");
                    }
                })
                .setNegativeButton("去扫描", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartScan();
                    }
                })
                .setCancelable(false)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Shown after a failed update once a mismatch was already detected; offers another update
     * attempt or a return to scanning.
     */
    private void upProductDataFailAlter() {
        closeScan();
        AlertDialog alertDi = new AlertDialog.Builder(GunScanNormalActivity.this)
                .setTitle(R.string.alert_dialog_title)
                .setMessage("更新产品数据失败,可能存在部分产品无法扫描！\n请在联网环境下点击【更新数据】按钮")
                .setPositiveButton("更新数据", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (orderType.getCode() == OrderType.激活扫描.getCode()) {
                            productUpdataUtils.activationProductDataRefresh();
                        } else if (!productUpdataUtils.productDataRefresh()) {
                            restartScan();
                        }
                        // Unlike upProductDataAlter, this dialog is dismissed explicitly before
                        // the update runs.
                        arg0.dismiss();
                    }
                })
                .setNegativeButton("去扫描", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartScan();
                    }
                })
                .setCancelable(false)
                .create();
        alertDi.setCanceledOnTouchOutside(false);
        alertDi.show();
    }

    /**
     * Dispatches on the selected tab label: "按包新增" adds a single bag, "按托新增" adds a whole pallet
     * via the server, and any other tab deletes. Every path that reaches the end refreshes the
     * scanned count.
     */
    protected void handleBoxCode(final BarCodeCheckResult checkResult) {
        if (selectTab.equals("按包新增")) {
            // Scanning is re-enabled up front for the per-bag path; only the product-missing
            // dialog below closes it again.
            restartScan();
            ScanOperateStatus status;
            // Codes marked "unknown" by the length rule in handleDecode/onInputResult are checked
            // as seed codes and skip the shipping product check.
            if(checkResult.getProCode().equals("unknown")){
                 status = traceSeedOrderDBI.checkSeedCode(orderNumber,checkResult);
            }else{
                status = traceOrderDBI.checkBarCode(orderNumber, checkResult);
                // For shipping orders, a product that exists in the local product table but not in
                // this order's synced list is refused with an explanatory dialog naming the
                // receiver; a product absent from both tables falls through to the status result.
                if (orderType == OrderType.发货单) {
                    SendAndReceiveProModel proModel = probysendandreceivedbi.searchProduct(checkResult.getProCode());
                    if (proModel == null && traceProductDBI.getProductByCode(checkResult.getProCode()) != null) {
                        closeScan();
                        InventoryProductModel model = new TraceProductDBImpl().getProductByCode(checkResult.getProCode());
                        InventoryPrevSaleOrderModel order = traceOrderDBI.getOrderByOrderNum(orderNumber);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                        dialogBuilder.setMessage("该收货机构无进货产品" + model.getProName() + "，请客户负责人在“" + order.getReceiver() + "-编辑客户-上下级信息”中添加进货产品。");
                        dialogBuilder.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                restartScan();
                            }
                        }).setCancelable(false);
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        soundScanError();
                        // Returning here skips both the save and the final count refresh; scanning
                        // resumes when the dialog is acknowledged.
                        return;
                    }
                }
            }

            // Only a SUCCESS check is saved; the row is added to the list only if saveBarCode
            // reports success.
            if (status == ScanOperateStatus.SUCCESS) {
                OrderScanEntity entity = new OrderScanEntity();
                entity.setScanType(ScanAddEnum.按包新增.code);
                if (traceSeedOrderDBI.saveBarCode(orderNumber, entity, checkResult)) {
                    addShowData(checkResult);
                    soundSuccess();
                }
            } else {
                soundScanError();
                ToastUtil.showShort(status.getMessage());

                // CHECK_ERROR02 triggers the update prompt with code V1000 only the first time,
                // because the flag is never cleared in this class.
                if (status == ScanOperateStatus.CHECK_ERROR02 && !checkProductData) {
                    checkProductData = true;
                    upProductDataAlter("V1000", status.getMessage());
                }
            }
        } else if (selectTab.equals("按托新增")) {

            // The pallet path plays the success sound before the server lookup, and the progress
            // dialog cannot be cancelled.
            soundSuccess();
            showProgress("获取托盘信息，请稍后", false);
            // Fetches the pallet's bag codes for the logged-in user's customer, using the scanned
            // bag's standard code to find the pallet.
            new CodeInfoRepository().getSeedTuoBoxCodeListByBoxCode(MApplication.getCircleUser().getCustomerId(), checkResult.getStandCode())
                    .then(new SuccessFun<List<CodeProductInfo>>() {
                        @Override
                        public Promise onBack(List<CodeProductInfo> data) {

                            // Codes are de-duplicated through the map: for example 3 results where
                            // two share a code give 2 entries and a prompt of 2 bags.
                            final Map<String, CodeProductInfo> codeMap = new HashMap<>();
                            if (data != null) {
                                for (CodeProductInfo codeProductInfo : data) {
                                    codeMap.put(codeProductInfo.getCode(), codeProductInfo);
                                }
                            }

                            final List<String> tuoCodes = new ArrayList<>(codeMap.keySet());

                            // An empty or null result means nothing left to ship from this pallet,
                            // so only an info dialog is shown.
                            if (tuoCodes.isEmpty()) {
                                restartScan();
                                infoDialog = AlertDialogUtil.showInfoDialog(GunScanNormalActivity.this, "本托盘已无可发货数量，请更换再试");
                                return null;
                            } else {
                                restartScan();
                                infoDialog = AlertDialogUtil.confirmDialog(GunScanNormalActivity.this, "提示", "本托盘剩余" + tuoCodes.size() + "包在库，是否确定扫入？", new AlertDialogUtil.onAlertDialogListener() {
                                    @Override
                                    public void onSure() {
                                        // Aborts the whole pallet if any of its codes is already
                                        // scanned in another order, before anything is deleted or
                                        // saved.
                                        ScanOperateStatus otherOrderStatus = traceSeedOrderDBI.isOtherOrderScan(orderType.getCode(), orderNumber, tuoCodes);
                                        if (otherOrderStatus != ScanOperateStatus.SUCCESS) {
                                            infoDialog = AlertDialogUtil.showInfoDialog(GunScanNormalActivity.this, otherOrderStatus.getMessage());
                                            return;
                                        }

                                        // Deletes any earlier per-bag rows of these codes in this
                                        // order, so re-adding them as a pallet does not duplicate
                                        // them.
                                        for (String s : tuoCodes) {
                                            traceOrderDBI.deleteScanDataByBarCode(orderNumber, s);
                                        }

                                        // Groups new rows by product spec code: bags A and B of
                                        // spec X and C of spec Y give two saveBarCode calls, [A,B]
                                        // and [C].
                                        Map<String, List<OrderScanEntity>> orderEntities = new HashMap<>();
                                        // All rows of one pallet scan share this random
                                        // parentCode; the delete tab uses it with product code and
                                        // scan type to count and remove the pallet group.
                                        String uuid = UUID.randomUUID().toString();
                                        for (String code : codeMap.keySet()) {
                                            CodeProductInfo info = codeMap.get(code);
                                            OrderScanEntity orderScanEntity = new OrderScanEntity();
                                            orderScanEntity.setScanType(ScanAddEnum.按托新增.getCode());
                                            orderScanEntity.setParentCode(uuid);
                                            orderScanEntity.setOrderNumber(orderNumber);
                                            orderScanEntity.setBarCodeNumber(info.getCode());
                                            orderScanEntity.setProName(info.getProdGroupName());
                                            orderScanEntity.setProCode(info.getProdSpecCode());
                                            orderScanEntity.setProSpecifications(info.getProdSpecInfo());
                                            orderScanEntity.setSpecificationsTime(System.currentTimeMillis());

                                            List<OrderScanEntity> entities = orderEntities.get(info.getProdSpecCode());
                                            if (entities == null) {
                                                entities = new ArrayList<>();
                                            }
                                            entities.add(orderScanEntity);
                                            orderEntities.put(info.getProdSpecCode(), entities);
                                        }

                                        for (String code : orderEntities.keySet()) {
                                            List<OrderScanEntity> entities = orderEntities.get(code);
                                            traceSeedOrderDBI.saveBarCode(orderNumber, code, entities);
                                        }

                                        // Count and list are refreshed here because the method's
                                        // final setNum runs before the user confirms.
                                        setNum(traceOrderDBI.getScanQuantity(orderNumber));
                                        HeadRefresh();
                                    }

                                    @Override
                                    public void onDismiss() {
                                        restartScan();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                            return null;
                        }
                    }).error(new ErrorFun() {
                @Override
                public void onBack(Exception e) {
                    showInfoDialog(e.getMessage());
                }
            }).finish(new FinishFun() {
                @Override
                public void onBack() {
                    restartScan();
                    dismissProgress();
                }
            }).start();
        } else {
            // Delete tab: the scanned standard code must already be in this order, otherwise
            // CHECK_ERROR07's message is shown.
            final OrderScanEntity scanEntity = traceOrderDBI.getScanEntity(orderNumber, checkResult.getStandCode());
            if (scanEntity != null) {
                restartScan();
                // Rows added by pallet offer a choice between deleting one bag and deleting the
                // whole group, whose size comes from getScanCount.
                if (scanEntity.getScanType() == ScanAddEnum.按托新增.code) {
                    final long scanCount = traceSeedOrderDBI.getScanCount(orderNumber, scanEntity.getProCode(),
                            scanEntity.getScanType(), scanEntity.getParentCode());
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.order_delete_item);
                    arrayAdapter.add("按包删除");
                    arrayAdapter.add("按托删除(" + scanCount + "包)");
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle("是否确定删除:" + checkResult.getStandCode());
                    alertDialog.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Index 0 removes the single bag; index 1 removes every row sharing
                            // this row's product code, scan type and parentCode.
                            if (which == 0) {
                                traceOrderDBI.deleteScanDataByBarCode(orderNumber, checkResult.getStandCode());
                            } else if (which == 1) {
                                traceSeedOrderDBI.deleteBarCode(orderNumber, scanEntity.getProCode(),
                                        scanEntity.getScanType(), scanEntity.getParentCode());
                            }

                            HeadRefresh();
                            setNum(traceOrderDBI.getScanQuantity(orderNumber));
                            restartScan();
                        }
                    });
                    alertDialog.setNegativeButton(R.string.cancel, null);
                    infoDialog = alertDialog.show();

                } else {
                    restartScan();
                    // Rows added per bag go through a simple confirmation dialog instead.
                    deleteBarCodeDialog(checkResult);
                    soundSuccess();
                }
            } else {
                restartScan();
                ToastUtil.showShort(ScanOperateStatus.CHECK_ERROR07.getMessage());
            }
        }

        // Runs for every path except the early return above, so the header count follows any
        // immediate change.
        setNum(traceOrderDBI.getScanQuantity(orderNumber));
    }

    /**
     * 删除条码提示框
     */
    protected void deleteBarCodeDialog(final BarCodeCheckResult barCodeCheckResult) {
        closeScan();
        new AlertDialog.Builder(GunScanNormalActivity.this)
                .setTitle(R.string.alert_dialog_title)
                .setMessage(R.string.trace_delete_barcode_hint)
                .setPositiveButton(R.string.main_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list row and count are updated only on a successful delete, while
                        // the status message is shown for either outcome.
                        ScanOperateStatus status = traceOrderDBI.deleteScanDataByBarCode(orderNumber, barCodeCheckResult.getStandCode());
                        if (status == ScanOperateStatus.SUCCESS) {
                            deleteShowData(barCodeCheckResult.getStandCode());
                            setNum(traceOrderDBI.getScanQuantity(orderNumber));
                        }
                        ToastUtil.showShort(status.getMessage());
                    }
                }).setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        restartScan();
                    }
                }).show();
    }

    @Override
    public void onSuccess(String standCode) {
        barCodeCheckStrategy.startCheck(standCode, new OnVerifyRuleListner() {
            @Override
            public void onResult(BarCodeCheckResult result) {
                handleBoxCode(result);
            }
        });
    }

    @Override
    public void onError() {
        restartScan();
    }

    @Override
    public void onFinish() {
        if (!isFinishing()) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
        restartScan();
    }

    @Override
    public void HeadRefresh() {
        lvData.setHeadRrefresh();
        page = 0;

        loadData(true, page);
        endRefresh();
    }

    @Override
    public void loadMore() {
        if (scanEntities != null && scanEntities.size() > 0) {
            page++;
            loadData(false, page);
        }
        endRefresh();
    }

    /**
     * 列表新增显示方法
     */
    protected void addShowData(final BarCodeCheckResult checkResult) {
        final String proCode = checkResult.getProCode();
        final OrderScanEntity scanEntity = traceOrderDBI.getScanEntity(orderNumber, checkResult.getStandCode());
        if (scanEntity != null) {
            InventoryProductModel info = traceProductDBI.getProductByCode(proCode);
            if (info != null) {
                scanEntity.setProName(info.getProName());
                scanEntity.setProSpecifications(info.getProSpecifications());
            }
            scanEntities.add(0, scanEntity);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Removes shown rows whose bar code equals barCode; a null barCode matches nothing.
     */
    protected void deleteShowData(String barCode) {
        if (scanEntities == null) return;
        for (int i = 0; i < scanEntities.size(); i++) {
            OrderScanEntity o = scanEntities.get(i);
            if (barCode != null && barCode.equals(o.getBarCodeNumber())) {
                scanEntities.remove(i);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onBack() {
        toList();
    }

    @Override
    protected void toList() {
        finish();
    }

    @Override
    protected void loadData(boolean clear, long page) {
        List<OrderScanEntity> list_scan = traceSeedOrderDBI.getScanEntityList(orderNumber, page);
        if (list_scan == null) return;
        if (clear) {
            scanEntities.clear();
            scanEntities.addAll(list_scan);
            adapter.notifyDataSetChanged();
        } else {
            if (list_scan.size() > 0) {
                scanEntities.addAll(list_scan);
                adapter.notifyDataSetChanged();
            } else {
                this.page--;
                ToastUtil.showShort(R.string.nomore);
                lvData.setHasLoadMore(false);
            }
        }
    }

    protected void soundScanError() {
        // Plays the clip loaded in init (sound ID 1) at full volume on both channels, once, at
        // normal speed.
        scanErroSound.play(1, 1, 1, 0, 0, 1);
    }

    @Override
    protected void restartScan() {
        scanEnable = true;
    }

    /**
     * Private, so subclasses can block scanning only through the methods that call it.
     */
    private void closeScan() {
        scanEnable = false;
    }

}
