/*
 * Runs the scanning screen for one trace order. It takes seed logistics codes from the camera,
 * from manual input or from a bundled asset file, and records them against the order. onCreate
 * reads the order number, order type and receiving organisation's product list from the intent
 * extras, then starts a product-data refresh. Every code goes through
 * BarCodeCheckStrategy.startCheck, whose asynchronous callback normalises the code type and hands
 * it to handBoxCode. handBoxCode acts according to the selected tab: add a single bag, add a whole
 * pallet fetched from the server, or delete. Each path ends by resuming the camera preview. The
 * inherited infoDialog and the checkProductData flag are shared between the scan callbacks and the
 * dialogs: infoDialog blocks camera results while it is showing, and checkProductData limits the
 * data-update prompt to once.
 */
package com.quavoro.qyngcom.ui.trace.gunscan.seed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.InventoryProductModel;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.crm.SendAndReceiveProModel;
import com.quavoro.qyngcom.bean.trace.CodeProductInfo;
import com.quavoro.qyngcom.enums.ScanAddEnum;
import com.quavoro.qyngcom.interfaces.TraceOrderDBI;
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
import com.quavoro.qyngcom.ui.trace.QrScanActivity;
import com.quavoro.qyngcom.utils.AlertDialogUtil;
import com.quavoro.qyngcom.utils.BarCheck.CodeTypeEnum;
import com.quavoro.qyngcom.utils.BarCheck.OnVerifyRuleListner;
import com.quavoro.qyngcom.utils.ProductUpdataUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckStrategy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class QrScanNormalActivity extends QrScanActivity implements GetBoxCode.OnGetBoxCodeListner {
    /**
     * Intent extra keys: ORDER_ID carries the order number string, ORDER_CODE carries the int
     * passed to OrderType.valueOf, and PRO_LIST carries a serializable list of
     * SendAndReceiveProModel.
     */
    public static String ORDER_ID = "order_id";
    public static String ORDER_CODE = "order_code";
    public static String PRO_LIST = "pro_list";
    /*订单类型*/
    OrderType orderType;
    /*订单号*/
    protected String orderNumber;
    /*获取箱码进度条*/
    ProgressDialog progressDialog;

    /**
     * Database access for ordinary scan records, such as counts, lookups and deletes, and for the
     * parallel seed-specific record operations. Both are created in onCreate and keyed by
     * orderNumber.
     */
    protected TraceOrderDBI traceOrderDBI;
    protected TraceSeedOrderDBI traceSeedOrderDBI;
    /*扫码错误提示音*/
    private SoundPool scanErroSound;

    /**
     * Stays true until the user taps "不再提醒" in the transfer-count dialog. After that,
     * TiaoHuoScanCountCheck skips the over-quantity warning for the rest of this activity's life.
     */
    boolean scanHint = true;
    /**
     * The receiving organisation's allowed products, copied into probysendandreceivedbi in
     * onCreate. For delivery orders, handBoxCode rejects any product code that searchProduct
     * cannot find there.
     */
    private List<SendAndReceiveProModel> sendAndReceiveProModels = new ArrayList<>();
    BarCodeCheckStrategy barCodeCheckStrategy;
    private ProBySendAndReceiveDBI probysendandreceivedbi;

    // 判断箱码是否更新数据
    protected boolean checkVerifyRuleData = false;


    // 判断产品是否更新数据
    protected boolean checkProductData = false;
    /**
     * Created lazily on the first refresh start and reused afterwards. It stays non-cancelable so
     * the user cannot scan while product data is being replaced.
     */
    private ProgressDialog productProgress;
    private ProductUpdataUtils productUpdataUtils;
    /**
     * Declared but not read by any code in this class.
     */
    private long page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Scanning state below depends on orderNumber and orderType from the extras, so the extras
        // are expected to be present whenever this activity is launched.
        super.onCreate(savedInstanceState);
        //获取扫描错误提示音
        scanErroSound = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        // The error tone is loaded once here and played by soundScanError on each rejected scan.
        scanErroSound.load(this,R.raw.scan_error,1);
        //扫描对象
        traceOrderDBI = new TraceOrderDBImpl();
        this.traceSeedOrderDBI = new TraceSeedOrderDBImpl();
        //获取扫描界面传过来的数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNumber = bundle.getString(ORDER_ID);
            // The int extra is mapped back to an OrderType. Only the delivery, return and transfer
            // types get a title, and any other type leaves the title empty.
            orderType = OrderType.valueOf(bundle.getInt(ORDER_CODE));
            // Shows the count already stored for this order, so reopening the screen continues
            // from the previous total.
            setNum(traceOrderDBI.getScanQuantity(orderNumber));
            String title = "";
            if (orderType.getCode() == OrderType.发货单.getCode())
                title = "发货扫描";
            else if (orderType.getCode() == OrderType.退货单.getCode())
                title = "退货扫描";
            else if (orderType.getCode() == OrderType.调货单.getCode())
                title = "调货扫描";

            sendAndReceiveProModels.clear();
            sendAndReceiveProModels =(List<SendAndReceiveProModel>) getIntent()
                    .getSerializableExtra(PRO_LIST);
            probysendandreceivedbi = new ProBySendAndReceiveDBImpl();
            // Clears the stored product list first and then syncs, so the list checked during
            // delivery scans is exactly the one passed by the caller and never a union with
            // earlier orders.
            probysendandreceivedbi.cleanAll();
            probysendandreceivedbi.syncProduct(sendAndReceiveProModels);
            setTitle(title);

        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在获取箱码，请稍后...");
        barCodeCheckStrategy = new BarCodeCheckStrategy();
        productUpdataUtils = new ProductUpdataUtils();

        // The refresh callbacks decide when scanning may resume. On success the preview restarts
        // after one second. On failure, the blocking update dialog appears only if a scan has
        // already hit a data problem (checkVerifyRuleData or checkProductData set); otherwise
        // scanning resumes.
        productUpdataUtils.setOnProductListner(new ProductUpdataUtils.OnProductListner() {
            @Override
            public void onStart() {
                if (null == productProgress) {
                    productProgress = new ProgressDialog(QrScanNormalActivity.this);
                }
                productProgress.setMessage("正在更新产品数据，请稍后...");
                productProgress.setCanceledOnTouchOutside(false);
                productProgress.setCancelable(false);
                if (!isFinishing()) {
                    productProgress.show();
                }
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if ((productProgress != null) && productProgress.isShowing()) {
                    if (!isFinishing()) {
                        productProgress.dismiss();
                    }
                }
                if (isSuccess) {
                    restartPreviewAfterDelay(1000);
                    ToastUtil.showLong("数据更新成功，请继续扫码");
                } else {

                    ToastUtil.showLong("更新数据失败!");
                    if (checkVerifyRuleData || checkProductData) {
                        upProductDataFailAlter();

                    } else {
                        restartPreviewAfterDelay(1000);
                    }

                }
            }
        });
        // initScanTypeData runs before initTab, so a subclass can prepare its data before the tabs
        // are built.
        initScanTypeData();
        initTab();
        // 方案与校验规则: refreshed before scanning, once a day.
        productUpdataUtils.autoProductDataRefresh();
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

    /**
     * Shown after a refresh fails once a data error has been seen. Both buttons lead back to
     * scanning unless a refresh actually starts, and the dialog cannot be dismissed by back or an
     * outside tap.
     */
    private void upProductDataFailAlter() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.alert_dialog_title)
                .setMessage("更新产品数据失败,可能存在部分产品无法扫描！\n请在联网环境下点击【更新数据】按钮")
                .setPositiveButton("更新数据", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Activation-scan orders use a separate refresh routine. For other types,
                        // a false return from productDataRefresh means no refresh began and no
                        // onFinish callback will restart the preview, so the preview is restarted
                        // here.
                        if (orderType.getCode() == OrderType.激活扫描.getCode()) {
                            productUpdataUtils.activationProductDataRefresh();

                        } else {
                            if (!productUpdataUtils.productDataRefresh()) {
                                restartPreviewAfterDelay(1000);
                            }
                        }
                        dialog.dismiss();

                    }
                })
                .setNegativeButton("去扫描", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartPreviewAfterDelay(1000);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Prompts for a data update after a scan check reports a data error. The message is the status
     * text, then a fixed hint, then s as a trailing code; handBoxCode passes "V1000".
     */
    protected void upProductDataAlter(String s, String message) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.alert_dialog_title)
                .setMessage(message + "\n检测到数据异常，请在联网环境下点击【更新数据】按钮，待更新完成后再扫描！" + s)
                .setPositiveButton("更新数据", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (orderType.getCode() == OrderType.激活扫描.getCode()) {
                            productUpdataUtils.activationProductDataRefresh();
                        } else {
                            if (!productUpdataUtils.productDataRefresh()) {
                                restartPreviewAfterDelay(1000);
                            }
                        }
                    }
                })
                .setNegativeButton("去扫描", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartPreviewAfterDelay(1000);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Stored in infoDialog so that handleResult discards camera results for as long as this
        // prompt is open.
        infoDialog = dialog;
    }
    @Override
    protected void handleResult(final String result) {
        super.handleResult(result);
        if (null != infoDialog && infoDialog.isShowing()) {
            restartPreviewAfterDelay(1000);
            return;
        }
        setRefreshing(true);
        barCodeCheckStrategy.startCheck(formatResult(result), new OnVerifyRuleListner() {
            @Override
            public void onResult(BarCodeCheckResult barCodeCheckResult) {
                setRefreshing(false);
                // Both large-seed-bag types are relabelled as box codes before handBoxCode,
                // because the save and delete paths work on box-code results.
                if (barCodeCheckResult.getCodeTypeEnum() == CodeTypeEnum.种子大袋.code
                        || barCodeCheckResult.getCodeTypeEnum() == CodeTypeEnum.种子大小袋大袋.code) {
                    barCodeCheckResult.setCodeTypeEnum(CodeTypeEnum.箱码.code);
                    handBoxCode(barCodeCheckResult);
                } else if (barCodeCheckResult.getCodeTypeEnum() == CodeTypeEnum.未知二维码.code) {
                    String s = barCodeCheckResult.getStandCode();
                    if (!TextUtils.isEmpty(s)) {
                        // An unrecognised QR code is still accepted when its standard code is 14
                        // or 16 characters long. It is marked with product code "unknown", which
                        // sends it to the seed-specific check and save in handBoxCode; a
                        // 15-character code, for example, is rejected with the error tone.
                        if (s.length() == 14 || s.length() == 16) {
                            barCodeCheckResult.setCodeTypeEnum(CodeTypeEnum.箱码.code);
                            barCodeCheckResult.setProCode("unknown");
                            handBoxCode(barCodeCheckResult);
                        } else {
                            soundScanError();
                            restartPreviewAfterDelay(1000);
                            ToastUtil.showLong("请扫描种子的物流码");
                        }
                    } else {
                        soundScanError();
                        restartPreviewAfterDelay(1000);
                        ToastUtil.showLong("请扫描种子的物流码");
                    }
                } else {
                    soundScanError();
                    restartPreviewAfterDelay(1000);
                    ToastUtil.showLong("请扫描种子的物流码");
                }
            }

        });
    }

    @Override
    protected void onInputResult(String result) {
        super.onInputResult(result);
        setRefreshing(true);

        barCodeCheckStrategy.startCheck(result, new OnVerifyRuleListner() {
            @Override
            public void onResult(BarCodeCheckResult barCodeCheckResult) {
                if (barCodeCheckResult.getCodeTypeEnum() == CodeTypeEnum.种子大袋.code
                        || barCodeCheckResult.getCodeTypeEnum() == CodeTypeEnum.种子大小袋大袋.code) {
                    setRefreshing(false);
                    barCodeCheckResult.setCodeTypeEnum(CodeTypeEnum.箱码.code);
                    handBoxCode(barCodeCheckResult);
                } else if (barCodeCheckResult.getCodeTypeEnum() == CodeTypeEnum.未知二维码.code) {
                    setRefreshing(false);
                    String s = barCodeCheckResult.getStandCode();
                    if (!TextUtils.isEmpty(s)) {
                        if (s.length() == 14 || s.length() == 16) {
                            barCodeCheckResult.setCodeTypeEnum(CodeTypeEnum.箱码.code);
                            barCodeCheckResult.setProCode("unknown");
                            handBoxCode(barCodeCheckResult);
                        } else {
                            soundScanError();
                            restartPreviewAfterDelay(1000);
                            ToastUtil.showLong("请扫描种子的物流码");
                        }
                    } else {
                        soundScanError();
                        restartPreviewAfterDelay(1000);
                        ToastUtil.showLong("请扫描种子的物流码");
                    }

                } else {
                    setRefreshing(false);
                    soundScanError();
                    restartPreviewAfterDelay(1000);
                    ToastUtil.showLong("请扫描种子的物流码");
                }
            }
        });
    }

    /**
     * Central dispatch for a checked code, chosen by the selected tab label: add one bag, add
     * every bag on the code's pallet, or otherwise delete. Each branch either restarts the preview
     * itself or leaves it to a dialog or callback, and the scan count is refreshed at the end.
     */
    protected void handBoxCode(BarCodeCheckResult barCodeCheckResult) {
        if (selectTab.equals("按包新增")) {
            ScanOperateStatus status = null;
            // Codes accepted through the length rule carry product code "unknown" and are checked
            // by the seed DB. Known codes use the ordinary order check.
            if (barCodeCheckResult.getProCode().equals("unknown")) {
                status = traceSeedOrderDBI.checkSeedCode(orderNumber, barCodeCheckResult);
            } else {
                status = traceOrderDBI.checkBarCode(orderNumber, barCodeCheckResult);
                // CHECK_ERROR02 triggers the update prompt only the first time; the flag then
                // stays set. A later CHECK_ERROR02 falls through, fails the SUCCESS test below,
                // and is shown as a toast with the error tone. Setting the flag also makes a
                // failed refresh show upProductDataFailAlter.
                if (status == ScanOperateStatus.CHECK_ERROR02) {
                    if (!checkProductData) {
                        checkProductData = true;
                        upProductDataAlter("V1000", status.getMessage());
                        return;
                    }
                }
                if (orderType == OrderType.发货单) {
                    // For delivery orders the product must be in the receiver's allowed list.
                    // Otherwise a blocking dialog names the product, using the product name when
                    // the local product table has it and the raw code when it does not, and tells
                    // the user which customer record to edit. The return here skips the final
                    // setNum.
                    if (probysendandreceivedbi.searchProduct(barCodeCheckResult.getProCode()) == null) {
                        InventoryProductModel inventoryProductModel = new TraceProductDBImpl().getProductByCode(barCodeCheckResult.getProCode());
                        InventoryPrevSaleOrderModel inventoryPrevSaleOrderModel = traceOrderDBI.getOrderByOrderNum(orderNumber);
                        AlertDialog.Builder builder=new AlertDialog.Builder(this);
                        String proName = inventoryProductModel != null ? inventoryProductModel.getProName() : barCodeCheckResult.getProCode();
                        builder.setMessage("该收货机构无进货产品" + proName + "，请客户负责人在“" + inventoryPrevSaleOrderModel.getReceiver() + "-编辑客户-上下级信息”中添加进货产品。");
                        builder.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                restartPreviewAfterDelay(1000);
                            }
                        }) .setCancelable(false);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                        return;
                    }
                }
            }
            if (status == ScanOperateStatus.SUCCESS) {
                OrderScanEntity entity = new OrderScanEntity();
                entity.setScanType(ScanAddEnum.按包新增.code);
                // The save's boolean result decides whether the code counts as loaded. loadCheck
                // is the success counter that saveBarCode compares with the file's line count
                // after a bulk import.
                if (traceSeedOrderDBI.saveBarCode(orderNumber, entity, barCodeCheckResult)) {
                    loadCheck++;
                    ToastUtil.showShort("操作成功");
                    //调货扫码件数验证
                    if (barCodeCheckResult.getProCode().equals("unknown")) {
                        restartPreviewAfterDelay(1000);
                    } else {
                        // Only transfer orders with a known product check the scanned quantity
                        // against the order, and that check takes over restarting the preview.
                        if (orderType == OrderType.调货单) {
                            String proCode = barCodeCheckResult.getProCode();
                            TiaoHuoScanCountCheck(proCode);
                        } else {
                            restartPreviewAfterDelay(1000);
                        }
                    }
                } else {
                    restartPreviewAfterDelay(1000);
                }
            } else {
                restartPreviewAfterDelay(1000);
                ToastUtil.showShort(status.getMessage());
                soundScanError();
            }
        } else if (selectTab.equals("按托新增")) {
            // The pallet path fetches every bag code on the scanned code's pallet for the current
            // user's customer. The finish callback restarts the preview and hides the progress
            // after either success or error.
            showProgress("获取托盘信息，请稍后", false);
            new CodeInfoRepository()
                    .getSeedTuoBoxCodeListByBoxCode(MApplication.getCircleUser().getCustomerId(), barCodeCheckResult.getStandCode())
                    .then(new SuccessFun<List<CodeProductInfo>>() {
                        @Override
                        public Promise onBack(final List<CodeProductInfo> codeProductInfoList) {
                            // Keying by code removes duplicate codes in the server list; when
                            // codes repeat, the last entry wins. For example, codes A, B, A give
                            // two entries and a prompt for 2 bags.
                            Map<String, CodeProductInfo> maps = new HashMap<>();
                            if (codeProductInfoList != null) {
                                for (CodeProductInfo codeProductInfo : codeProductInfoList) {
                                    maps.put(codeProductInfo.getCode(), codeProductInfo);
                                }
                            }
                            final List<String> scanCodes = new ArrayList<>(maps.keySet());
                            if (scanCodes.isEmpty()) {
                                infoDialog = AlertDialogUtil.showInfoDialog(QrScanNormalActivity.this, "本托盘已无可发货数量，请更换再试");
                            } else {
                                infoDialog = AlertDialogUtil.confirmDialog(QrScanNormalActivity.this, "提示", "本托盘剩余" + scanCodes.size() + "包在库，是否确定扫入？", new AlertDialogUtil.onAlertDialogListener() {
                                    @Override
                                    public void onSure() {
                                        // Stops before writing anything if any of the pallet's
                                        // codes is rejected by isOtherOrderScan for this order
                                        // type and number. In that case the status message is
                                        // shown and nothing is saved.
                                        final ScanOperateStatus scanOperateStatus = traceSeedOrderDBI.isOtherOrderScan(orderType.getCode(), orderNumber, scanCodes);
                                        if (scanOperateStatus != ScanOperateStatus.SUCCESS) {
                                            infoDialog = AlertDialogUtil.showInfoDialog(QrScanNormalActivity.this, scanOperateStatus.getMessage());
                                            return;
                                        }
                                        // Any of these codes already scanned into this order are
                                        // deleted first, so re-scanning a pallet replaces its bags
                                        // instead of adding them twice.
                                        for (String s : scanCodes) {
                                            traceOrderDBI.deleteScanDataByBarCode(orderNumber, s);
                                        }
                                        Map<String, List<OrderScanEntity>> scanEntityMap = new HashMap<>();
                                        // One random UUID is shared by every bag saved in this
                                        // confirmation. The delete tab later passes this
                                        // parentCode to count and remove the whole pallet.
                                        String parentCode = UUID.randomUUID().toString();
                                        for (String key : maps.keySet()) {
                                            CodeProductInfo codeProductInfo = maps.get(key);
                                            OrderScanEntity scanEntity = new OrderScanEntity();
                                            scanEntity.setScanType(ScanAddEnum.按托新增.getCode());
                                            scanEntity.setParentCode(parentCode);
                                            scanEntity.setOrderNumber(orderNumber);
                                            scanEntity.setBarCodeNumber(codeProductInfo.getCode());
                                            scanEntity.setProName(codeProductInfo.getProdGroupName());
                                            scanEntity.setProCode(codeProductInfo.getProdSpecCode());
                                            scanEntity.setProSpecifications(codeProductInfo.getProdSpecInfo());
                                            scanEntity.setSpecificationsTime(System.currentTimeMillis());
                                            // Bags are grouped by product spec code and saved once
                                            // per group. For example, three bags with two of spec
                                            // X and one of spec Y lead to two saveBarCode calls
                                            // with lists of sizes 2 and 1.
                                            List<OrderScanEntity> scanEntities = scanEntityMap.get(codeProductInfo.getProdSpecCode());
                                            if (null == scanEntities) {
                                                scanEntities = new ArrayList<>();
                                            }
                                            scanEntities.add(scanEntity);
                                            scanEntityMap.put(codeProductInfo.getProdSpecCode(), scanEntities);
                                        }
                                        for(String key : scanEntityMap.keySet()) {
                                            List<OrderScanEntity> scanEntityList = scanEntityMap.get(key);
                                            traceSeedOrderDBI.saveBarCode(orderNumber, key, scanEntityList);
                                        }
                                        // The count is refreshed here because the setNum at the
                                        // end of handBoxCode ran before this asynchronous
                                        // confirmation.
                                        setNum(traceOrderDBI.getScanQuantity(orderNumber));
                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            return null;
                        }
                    }).error(new ErrorFun() {
                @Override
                public void onBack(Exception e) {
                    infoDialog = AlertDialogUtil.showInfoDialog(QrScanNormalActivity.this, e.getMessage());
                }
            }).finish(new FinishFun() {
                @Override
                public void onBack() {

                    restartPreviewAfterDelay(1000);
                    dismissProgress();
                }
            }).start();
        } else {
            // The delete branch restarts the preview first. A pallet-added record gets a choice
            // between deleting one bag and deleting every record that shares its product, scan
            // type and parentCode. Any other record gets the simple confirmation dialog.
            restartPreviewAfterDelay(1000);
            OrderScanEntity checkResult = traceOrderDBI.getScanEntity(orderNumber, barCodeCheckResult.getStandCode());
            if (checkResult != null) {

                if (checkResult.getScanType() == ScanAddEnum.按托新增.code) {
                    // The count shown in "按托删除(n包)" comes from the stored records, so it reflects
                    // bags already deleted one by one. For example, a 10-bag pallet with one bag
                    // removed shows 9.
                    long proCodeNum = traceSeedOrderDBI.getScanCount(orderNumber, checkResult.getProCode(), checkResult.getScanType(), checkResult.getParentCode());
                    final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.order_delete_item);
                    adapter.add("按包删除");
                    adapter.add("按托删除(" + proCodeNum + "包)");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("是否确定删除:" + barCodeCheckResult.getStandCode());
                    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the adapter position: 0 deletes only the scanned bag and 1
                            // deletes the whole pallet group. Either way the displayed count is
                            // refreshed afterwards.
                            if (which == 0) {
                                traceOrderDBI.deleteScanDataByBarCode(orderNumber, barCodeCheckResult.getStandCode());
                            } else if (which == 1) {
                                traceSeedOrderDBI.deleteBarCode(orderNumber, checkResult.getProCode(), checkResult.getScanType(), checkResult.getParentCode());
                            }
                            setNum(traceOrderDBI.getScanQuantity(orderNumber));
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, null);
                    infoDialog = builder.show();
                } else {
                    deleteBarCodeDialog(barCodeCheckResult);
                }
            } else {
                // A code with no stored record in this order cannot be deleted, so the user gets
                // the error tone and the CHECK_ERROR07 message.
                soundScanError();
                ToastUtil.showShort(ScanOperateStatus.CHECK_ERROR07.getMessage());
            }

        }
        // This refresh runs after every branch, including the pallet branch before its
        // asynchronous fetch has returned. The early returns above skip it.
        setNum(traceOrderDBI.getScanQuantity(orderNumber));

    }

    /**
     * 调货扫码件数验证
     *
     * @param proCode 产品码
     */
    private void TiaoHuoScanCountCheck(String proCode) {
        // Reads the returned array by position: index 0 is shown as the quantity that should be
        // scanned, index 1 as the quantity scanned, and the check applies only when index 2 equals
        // 1. For example, {5, 6, 1} pauses the preview and warns that 6 exceeds 5. With {5, 5, 1}
        // or {5, 6, 0} the preview restarts without a dialog.
        double[] checkResult = traceOrderDBI.checkOrderProductFull(orderNumber, proCode);
        if (scanHint && checkResult[2] == 1) {
            if (checkResult[0] < checkResult[1]) {
                pausePreviewAfterDelay();
                int needScanCount = (int) checkResult[0];
                int planScanCount = (int) checkResult[1];
                String needScan = "应扫数量：" + needScanCount + "\n";
                String planScan = "扫码数量：" + planScanCount + "\n";
                new AlertDialog.Builder(this)
                        .setTitle(R.string.alert_dialog_title)
                        .setMessage(needScan + planScan + "扫描产品已超应扫数量！")
                        .setPositiveButton("不再提醒", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                scanHint = false;
                            }
                        })
                        .setNegativeButton(R.string.trace_know, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                restartPreviewAfterDelay(1000);
                            }
                        })
                        .show();
            } else {
                restartPreviewAfterDelay(1000);
            }
        } else {
            restartPreviewAfterDelay(1000);
        }
    }

    /**
     * Pauses scanning while asking the user to confirm deletion of a single code. On confirm, the
     * delete status message is toasted and the count refreshed; the dismiss listener restarts the
     * preview after either button.
     */
    protected void deleteBarCodeDialog(final BarCodeCheckResult barCodeCheckResult) {
        pausePreviewAfterDelay();
        new AlertDialog.Builder(this)
                .setTitle(R.string.alert_dialog_title)
                .setMessage(R.string.trace_delete_barcode_hint)
                .setPositiveButton(R.string.main_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showShort(traceOrderDBI.deleteScanDataByBarCode(orderNumber, barCodeCheckResult.getStandCode()).getMessage());
                        setNum(traceOrderDBI.getScanQuantity(orderNumber));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        restartPreviewAfterDelay(1000);
                    }
                }).show();
    }


    @Override
    public void onSuccess(String result) {
        barCodeCheckStrategy.startCheck(result, new OnVerifyRuleListner() {
            @Override
            public void onResult(BarCodeCheckResult barCodeCheckResult) {
                handBoxCode(barCodeCheckResult);
            }
        });
    }

    @Override
    public void onError() {
        restartPreviewAfterDelay(1000);
    }

    @Override
    public void onFinish() {
        if (!isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Counts codes saved successfully through the single-bag path. loadBarCodeFile resets it, and
     * saveBarCode compares it with the number of lines read.
     */
    int loadCheck = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the native sound resources loaded in onCreate. After this, soundScanError must not
        // be called.
        if (scanErroSound != null) {
            scanErroSound.release();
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

    List<String> barcodes = new ArrayList<>();

    @Override
    protected void loadBarCodeFile() {


        if (!isAdd) {
            return;
        }
        try {
            loadCheck = 0;
            loadIndex = 0;
            barcodes.clear();
            //扫码文件
            InputStream inputStream = getResources().getAssets()
                    .open("黑龙江瑞美福调植保箱码.txt");

            // try-with-resources closes both readers once every line has been read. An IOException
            // is printed and the import is abandoned, with no summary dialog.
            try (InputStreamReader in = new InputStreamReader(inputStream);
                 BufferedReader br = new BufferedReader(in)) {
                for (String line = null; (line = br.readLine()) != null; ) {
                    barcodes.add(line);
                }
            }
            saveBarCode();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    int loadIndex = 0;

    /**
     * Processes the loaded codes one at a time. Each startCheck callback handles the current line
     * and then calls this method again with loadIndex advanced, so the next check starts only
     * after the previous one answers. When the index passes the end, a summary dialog appears.
     */
    private void saveBarCode() {
        if (loadIndex >= barcodes.size()) {
            // Reports full success only when every line was saved. For example, 3 lines with 2
            // saves gives "部分导入失败". An empty file gives 0 == 0, which reports "全部导入成功".
            String message = loadCheck == barcodes.size() ? "全部导入成功" : "部分导入失败";
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_dialog_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.main_confirm, null)
                    .show();
            return;
        }
        barCodeCheckStrategy.startCheck(formatResult(barcodes.get(loadIndex)), new OnVerifyRuleListner() {
            @Override
            public void onResult(BarCodeCheckResult barCodeCheckResult) {
                setRefreshing(false);
                // Unlike the camera path, only results already typed as box codes are saved. Other
                // lines just play the error tone and are not counted.
                if (barCodeCheckResult.getCodeTypeEnum() == CodeTypeEnum.箱码.code) {
                    handBoxCode(barCodeCheckResult);
                } else {
                    soundScanError();
                }
                loadIndex++;
                saveBarCode();
            }

        });

    }

    /**
     * Does nothing in this class. onCreate calls it before initTab, so subclasses can override it
     * to prepare scan-type data.
     */
    protected void initScanTypeData() {
        //初始化扫码数据
    }


    //播放扫码失败的提示音
    protected void soundScanError() {
        // Plays sound ID 1 at full volume on both channels, with priority 0, no looping and normal
        // playback rate.
        scanErroSound.play(1, 1, 1, 0, 0, 1);
    }
}
