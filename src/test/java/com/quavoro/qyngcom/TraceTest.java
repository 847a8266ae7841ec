/*
 * Drives the scanning and trace screens end to end under Robolectric. Every test signs in as
 * 13800000001 through the splash, as user 1001, whose circle customer is 9001 unless a test sets
 * another. Tests reach the scanner from the 发现 tab or the trace centre from the main menu. Codes
 * go in through handleResult, through fake camera frames that carry a generated QR code, or
 * through a scan-gun text field, and orders are then uploaded. Assertions read the stub server's
 * recorded requests and its traceOrders, traceBoxes, traceCoupons and traceStockRecords arrays; a
 * box's Owner shows which customer holds it after an upload. Each screen is built from the intent
 * the one before it started. After a scanner finishes, its order screen is rebuilt from its own
 * intent so that it reloads what was scanned.
 */
package com.quavoro.qyngcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.ShareData;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.ui.crm.SearchCustomerActivity;
import com.quavoro.qyngcom.ui.trace.TraceCenterActivity;
import com.quavoro.qyngcom.ui.trace.v2.BillActivity;
import com.quavoro.qyngcom.ui.trace.v2.BillInfoActivity;
import com.quavoro.qyngcom.ui.trace.v2.BoxInfoActivity;
import com.quavoro.qyngcom.ui.trace.v2.WareHouseActivity;
import com.quavoro.qyngcom.bean.StockStatisticsProductModel;
import com.quavoro.qyngcom.ui.trace.v2.stock.StockStatisticsActivity;
import com.quavoro.qyngcom.interfaces.trace.impl.LogSendDBImpl;
import com.quavoro.qyngcom.ui.trace.v2.DataSearchActivity;
import com.quavoro.qyngcom.ui.trace.v2.LogSendService;
import com.quavoro.qyngcom.ui.trace.v2.SignInActivity;
import com.quavoro.qyngcom.ui.trace.v2.TraceLogisticsActivity;
import com.quavoro.qyngcom.ui.trace.v2.SignInPicActivity;
import com.quavoro.qyngcom.ui.trace.v2.SignInfoActivity;
import com.quavoro.qyngcom.ui.trace.v2.FaHuoNoOrderManageActivity;
import com.quavoro.qyngcom.ui.trace.v2.TraceDetailActivity;
import com.quavoro.qyngcom.ui.trace.v2.TuiHuoOrderScanDetailActivity;
import com.quavoro.qyngcom.ui.trace.v2.stock.StockDetailsActivity;
import com.quavoro.qyngcom.ui.trace.v2.stock.StockQrScanActivity;
import com.quavoro.qyngcom.ui.trace.v2.stock.StockStatisticsLogActivity;
import com.quavoro.qyngcom.ui.trace.v2.stock.StockStatisticsLogProductListActivity;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quavoro.qyngcom.ui.trace.QrScanActivity;
import com.quavoro.qyngcom.ui.trace.QrScanNormalActivity;
import com.quavoro.qyngcom.ui.trace.v2.FaHuoOrderScanDetailActivity;
import com.quavoro.qyngcom.ui.trace.v2.TiaoHuoListActivity;
import com.quavoro.qyngcom.ui.trace.v2.TiaoHuoNoApplyOrderScanDetailActivity;
import com.quavoro.qyngcom.ui.trace.v2.TiaoHuoOrderScanDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StubServer;

/**
 * Scanning and trace: the universal scanner's routes, the trace centre and its order screens.
 */
public class TraceTest extends AppTest {

    /**
     * The start with a stored account: the splash signs it in.
     */
    private static void startSignedIn(String mobile) {
        // Consent is stored first so the splash skips the privacy dialog. With a stored name and
        // password, the splash signs in on its own.
        ShareData.saveData("sp_key_is_show_privacy_policy", true);
        MApplication.setLoginName(mobile);
        MApplication.setPass("123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> MApplication.isLogon() && MApplication.getUsermodel() != null);
        // The splash hands over to the main screen (the tests build it themselves).
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Consumes the next started intent. Before its class is compared, every recorded request
        // whose reply mentions token invalid is listed with its path and token as the assertion
        // message. A screen that did not open because a token was rejected then shows why.
        Intent intent = shadowOf(from).getNextStartedActivity();
        StringBuilder expired = new StringBuilder();
        for (standin.server.Received r : StubServer.received()) {
            if (r.reply() != null && r.reply().contains("token invalid")) expired.append(r.path).append(' ').append(r.token()).append('\n');
        }
        assertEquals(expired.toString(), type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Main screen → 发现 → 防伪查询.
     */
    private static MsgQRAcitivty openScanner() {
        // The 发现 tab adds ll_anti_counterfeiting only once its page is built. That is why the test
        // waits for the view to exist before clicking it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rbt_find)).performClick();
        waitFor(() -> main.findViewById(R.id.ll_anti_counterfeiting) != null);
        main.findViewById(R.id.ll_anti_counterfeiting).performClick();
        return open(main, MsgQRAcitivty.class);
    }

    /**
     * The last alert shown (the busy indicator is a dialog too), or null.
     */
    private static AlertDialog latestAlert() {
        // Keeps the last AlertDialog among all shown dialogs and skips other dialog types. Returns
        // null when no alert has been shown.
        AlertDialog alert = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) alert = (AlertDialog) d;
        }
        return alert;
    }

    @Test
    public void theScannerSignsInThePcAndOpensTracePages() {
        startSignedIn("13800000001");
        MsgQRAcitivty scanner = openScanner();

        // The camera decoder hands a decoded text to handleResult.
        scanner.handleResult("login:pc-7f3a");
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(scanner::isFinishing);
        assertEquals("1001", StubServer.state().scanLoginUser("login:pc-7f3a"));

        // A new scanner serves the remaining cases and stays open, while started consumes the
        // intent each scan starts.
        scanner = openScanner();
        scanner.handleResult("http://i.vendor.example/qr/s/0123456789AB");
        Intent trace = started(scanner);
        assertEquals(TraceDetailActivity.class.getName(), trace.getComponent().getClassName());
        // A vendor URL opens TraceDetailActivity with the whole scanned string inside a
        // BarCodeCheckResult.
        BarCodeCheckResult result = (BarCodeCheckResult) trace.getSerializableExtra(TraceDetailActivity.INTENT_URL_KEY);
        assertEquals("http://i.vendor.example/qr/s/0123456789AB", result.getBarCodeString());

        // The customer QR link opens a fixed help page, not the scanned link.
        scanner.handleResult("https://scrmapp.company.example/#/pages/Customer/qrInfo?data=abc");
        assertEquals("http://doc.vendor.example/handbook3.5/qrdoc-android.html",
                started(scanner).getStringExtra("intent_key_url"));

        // Any other text goes to MsgQRResultActivity, unchanged, as the DATA extra.
        scanner.handleResult("十六位以外的文字");
        Intent other = started(scanner);
        assertEquals(MsgQRResultActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("十六位以外的文字", other.getStringExtra("DATA"));
    }

    @Test
    public void aCouponIsUsedOnceAndThenRefused() throws Exception {
        startSignedIn("13800000001");
        MsgQRAcitivty scanner = openScanner();
        // Each scan of the coupon code shows an alert. Its neutral button leads to the coupon's
        // detail page, and its positive button redeems the coupon.
        String code = "http://doc.wxticket.company.example/Ticket/Index?code=QC20240001";

        scanner.handleResult(code);
        waitFor(() -> latestAlert() != null && latestAlert().isShowing());
        latestAlert().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The detail screen is started from a posted task, so the main looper is idled before the
        // intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String detail = started(scanner).getStringExtra("intent_key_url");
        assertTrue(fetch(detail).contains("<p>面值 ¥50</p><p>有效期至 2099-12-31 23:59:59</p><p>状态 未核销</p>"));
        // Swapping in an unknown code makes the same page answer 券码不存在.
        assertTrue(fetch(detail.replace("QC20240001", "QC404")).contains("券码不存在"));

        // The current alert is remembered so that the wait can tell the alert of the next scan
        // apart from it. The same is done before the third scan.
        AlertDialog checked = latestAlert();
        scanner.handleResult(code);
        waitFor(() -> latestAlert() != checked && latestAlert().isShowing());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "核销成功".equals(ShadowToast.getTextOfLatestToast()));
        // Redeeming records user 1001 as Saler_Id on the first coupon, and the page then shows
        // 已核销.
        assertEquals("1001", StubServer.state().array("traceCoupons").get(0).getAsJsonObject().get("Saler_Id").getAsString());
        assertTrue(fetch(detail).contains("<p>状态 已核销 "));

        AlertDialog first = latestAlert();
        // Scanning the redeemed coupon again shows an alert whose message begins with 该优惠券已核销.
        scanner.handleResult(code);
        waitFor(() -> latestAlert() != first && latestAlert().isShowing());
        assertTrue(((android.widget.TextView) latestAlert().findViewById(android.R.id.message)).getText()
                .toString().startsWith("该优惠券已核销"));
    }

    /**
     * Main screen → the 追溯中心 menu item.
     */
    private static void tapTraceMenu(MainActivity main) {
        // The menu must hold at least two items before position 1, the 追溯中心 entry, is tapped.
        android.widget.GridView menu = main.findViewById(R.id.gv_menu);
        waitFor(() -> menu.getAdapter().getCount() > 1);
        menu.performItemClick(null, 1, 1);
    }

    private static TraceCenterActivity openTraceCentre() {
        // Builds a fresh main screen on each call and returns the trace centre it starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTraceMenu(main);
        return open(main, TraceCenterActivity.class);
    }

    @Test
    public void theTraceCentreOpensItsEntriesForTheCircleCustomer() {
        startSignedIn("13800000001");
        TraceCenterActivity centre = openTraceCentre();
        // The centre shows the circle customer's name and passes that customer on to its entries.
        assertEquals("济南丰收农资店", ((android.widget.TextView) centre.findViewById(R.id.tv_circle_name)).getText().toString());
        android.widget.GridView entries = centre.findViewById(R.id.gv_trace_entries);

        // Entry 0 opens FaHuoNoOrderManageActivity at once, with customer 9001 as
        // intent_key_mechanism. Entries 2 and 4 start their screens only after a server answer,
        // hence the waits.
        entries.performItemClick(null, 0, 0);
        Intent ship = started(centre);
        assertEquals(FaHuoNoOrderManageActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals(9001, ((CustomerModel) ship.getSerializableExtra("intent_key_mechanism")).getCustomerId());

        entries.performItemClick(null, 2, 2);
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent refund = started(centre);
        assertEquals(TuiHuoOrderScanDetailActivity.class.getName(), refund.getComponent().getClassName());
        // The return screen is opened with a non-empty order number in intent_key_ordernumber.
        assertTrue(refund.getStringExtra("intent_key_ordernumber").length() > 0);

        entries.performItemClick(null, 4, 4);
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        assertEquals(StockDetailsActivity.class.getName(), started(centre).getComponent().getClassName());
        // Before stock details open, entry 4 sends GetApknPermissionByCustomerId with CustomerID
        // 9001.
        assertEquals("9001", StubServer.received("/PkManage/PkRecord/GetApknPermissionByCustomerId").get(0).field("CustomerID"));

        // Entry 6 opens DataSearchActivity with no request to wait for.
        entries.performItemClick(null, 6, 6);
        assertEquals(DataSearchActivity.class.getName(), started(centre).getComponent().getClassName());
    }

    @Test
    public void anExpertWithoutACustomerIsAskedFirstAndStockTakingNeedsThePermission() {
        startSignedIn("13800000001");
        // With the circle customer cleared, the menu tap starts nothing and shows an alert
        // instead. The alert's positive button then opens the centre.
        MApplication.clearCircleUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTraceMenu(main);
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        waitFor(() -> latestAlert() != null && latestAlert().isShowing());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        TraceCenterActivity centre = open(main, TraceCenterActivity.class);
        ((android.widget.GridView) centre.findViewById(R.id.gv_trace_entries)).performItemClick(null, 0, 0);
        // The centre opened without a customer answers entry 0 with a toast and starts nothing.
        assertEquals("请选择您需要服务的客户", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(centre).peekNextStartedActivity());

        // Customer 9002 is set directly and a new centre is built without an intent. Entry 4 then
        // ends in the 该客户未开通扫码盘库 toast and opens nothing.
        CustomerModel other = new CustomerModel();
        other.setCustomerId(9002);
        other.setCustomerName("历城绿源农资");
        MApplication.setCircleUser(other);
        centre = Robolectric.buildActivity(TraceCenterActivity.class).setup().get();
        ((android.widget.GridView) centre.findViewById(R.id.gv_trace_entries)).performItemClick(null, 4, 4);
        waitFor(() -> "该客户未开通扫码盘库".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(centre).peekNextStartedActivity());
    }

    /**
     * What the camera sees: a preview frame showing the text as a QR code, handed to the scanner
     * the way the camera delivers frames. The scanner's own decoder reads it.
     */
    private static void showToCamera(QrScanActivity scanner, String text) throws Exception {
        // The scanner takes the next frame once its pause after the last code is over.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Calling surfaceCreated on every callback of the fake holder acts as if the preview
        // surface appeared, so the scanner can start its camera. The private camera field is then
        // read by reflection to learn the preview size.
        SurfaceView preview = scanner.findViewById(R.id.sv_scan_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        java.lang.reflect.Field field = QrScanActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is encoded at the full preview size, one matrix cell per pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // The buffer has the NV21 size: width × height luma bytes, then half as many chroma bytes.
        // A 640×480 preview gives 307200 + 153600 = 460800 bytes. The fill value 128 leaves the
        // chroma neutral.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luma plane is written. Dark modules get 16 and light ones 235, the
                // black and white ends of video-range luma.
                frame[y * size.width + x] = matrix.get(x, y) ? (byte) 16 : (byte) 235;
            }
        }
        // The frame reaches the scanner through the camera's preview callback, so the scanner's
        // own decoder reads it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** Shows a code to the scanner and waits for the toast it answers with. */
    static void scanAndExpect(QrScanActivity scanner, String code, String toast) throws Exception {
        // Toasts are reset so that a toast from an earlier scan with the same text cannot end the
        // wait at once.
        ShadowToast.reset();
        showToCamera(scanner, code);
        try {
            waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // On a timeout, the failure reports the latest toast, with the scanned code as the
            // message.
            assertEquals(code, toast, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shippingWithoutAnOrderScansBoxesAndUploadsThem() throws Exception {
        startSignedIn("13800000001");
        // The camera permission is granted before any scanner opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TraceCenterActivity centre = openTraceCentre();
        ((android.widget.GridView) centre.findViewById(R.id.gv_trace_entries)).performItemClick(null, 0, 0);
        FaHuoNoOrderManageActivity manage = open(centre, FaHuoNoOrderManageActivity.class);

        // A receiver must be picked before the scan entry opens the order screen. That screen
        // starts the scanner itself, and the second open consumes it.
        pickReceiver(manage, "历城");
        manage.findViewById(R.id.ll_order_scan).performClick();
        waitFor(() -> shadowOf(manage).peekNextStartedActivity() != null);
        FaHuoOrderScanDetailActivity detail = open(manage, FaHuoOrderScanDetailActivity.class);
        QrScanNormalActivity scanner = open(detail, QrScanNormalActivity.class);

        // The rules are loaded once the 数据更新成功 toast shows. The rule request was sent with appType
        // 0.
        loadCodeRules(scanner);
        assertEquals("0", StubServer.received("/Service/VerifyRule/GetRegexRuleList").get(0).field("appType"));

        // Codes in three forms are scanned: a URL, a Y code and a Z code. The Y code is answered
        // as one already in the list.
        scanAndExpect(scanner, "http://i.vendor.example/qr/i/X0010000001", "操作成功");
        scanAndExpect(scanner, "Y100000000002", "此物流码已加入待上传列表，请查验后继续操作！");
        scanAndExpect(scanner, "Z200000000001", "操作成功");
        // The first code no rule knows offers to update the data once more.
        showToCamera(scanner, "ABC-unknown");
        waitFor(() -> latestAlert() != null && latestAlert().isShowing() && ((android.widget.TextView) latestAlert()
                .findViewById(android.R.id.message)).getText().toString().startsWith("物流码不符合规则"));
        // The negative button declines the offered update. The next code brings an alert that
        // names 杀虫剂B, and the scanner is finished with that alert still showing.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        showToCamera(scanner, "X0020000001");
        waitFor(() -> latestAlert() != null && latestAlert().isShowing()
                && ((android.widget.TextView) latestAlert().findViewById(android.R.id.message)).getText().toString().contains("杀虫剂B"));
        scanner.finish();

        // Rebuilding from the same intent makes the order screen read its scanned codes again.
        detail = Robolectric.buildActivity(FaHuoOrderScanDetailActivity.class, detail.getIntent()).setup().get();
        // a product line lists the box codes scanned for it
        ((android.widget.ListView) detail.findViewById(R.id.lv_products)).performItemClick(null, 0, 0);
        android.widget.ListView codes = ((com.quavoro.qyngcom.widget.ListView.mListView) open(detail,
                com.quavoro.qyngcom.ui.trace.v2.FaHuoOrderProductScanDetailActivity.class).findViewById(R.id.lv_scan_codes)).getListView();
        // The first product line lists two codes, not counting footer views.
        assertEquals(2, codes.getAdapter().getCount() - codes.getFooterViewsCount());
        upload(detail, "/Service/SaleOrder/Add");
        JsonObject order = lastOrder();
        // After the upload, receiver 9002 holds X0010000001 and X0010000002, while X0010000003
        // still belongs to 9001.
        assertEquals(9002, order.get("ReceiverId").getAsInt());
        assertEquals(0, order.get("ExceptionType").getAsInt());
        assertEquals(9002, TraceBoxes.owner("X0010000001"));
        assertEquals(9002, TraceBoxes.owner("X0010000002"));
        assertEquals(9001, TraceBoxes.owner("X0010000003"));
    }

    /**
     * 添加收货方: searches the customers the sending organisation may ship to for the keyword and
     * picks the one found, which the screen then shows.
     */
    private static void pickReceiver(FaHuoNoOrderManageActivity manage, String keyword) {
        // The search screen is a separate Robolectric activity. After it finishes, its result code
        // and intent are handed to the manage screen by hand with receiveResult, together with the
        // intent that started it.
        manage.findViewById(R.id.ll_add_receiver).performClick();
        SearchCustomerActivity search = open(manage, SearchCustomerActivity.class);
        type(search, R.id.et_search_customer, keyword);
        search.findViewById(R.id.btn_search_customer).performClick();
        android.widget.ListView rows = ((com.quavoro.qyngcom.widget.ListView.mListView) search.findViewById(R.id.lv_search_customers)).getListView();
        // Exactly one customer row, not counting footers, must match the keyword before it is
        // tapped.
        waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1);
        rows.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        shadowOf(manage).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(shownText(manage).contains(((CustomerModel) rows.getAdapter().getItem(0)).getCustomerName()));
    }

    /**
     * A scanner opened for the first time today loads the code rules and products first.
     */
    private static void loadCodeRules(QrScanActivity scanner) {
        // Only waits for the rules-loaded toast. The first scan is then not shown before the
        // scanner has its data.
        waitFor(() -> "数据更新成功，请继续扫码".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 上传 on an order screen, confirmed; waits for the server's answer. */
    private static void upload(Activity detail, String path) {
        // Dialogs are reset so that latestAlert finds the upload confirmation, not an older alert.
        // The wait needs a status above 0 on the first request to the path. The reply must contain
        // "isOk":true, and the reply itself is the failure message.
        ShadowDialog.reset();
        detail.findViewById(R.id.btn_trace_edit_upload).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !StubServer.received(path).isEmpty() && StubServer.received(path).get(0).status() > 0);
        assertTrue(StubServer.received(path).get(0).reply(), StubServer.received(path).get(0).reply().contains("\"isOk\":true"));
    }

    @Test
    public void aReturnSendsTheCustomersBoxesBack() throws Exception {
        startSignedIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TraceCenterActivity centre = openTraceCentre();
        ((android.widget.GridView) centre.findViewById(R.id.gv_trace_entries)).performItemClick(null, 2, 2);
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        TuiHuoOrderScanDetailActivity detail = open(centre, TuiHuoOrderScanDetailActivity.class);
        QrScanNormalActivity scanner = open(detail, QrScanNormalActivity.class);
        loadCodeRules(scanner);
        // The boxes scanned for the return are X0010000003, held by 9001, and X0010000011, held by
        // 9002, as the owners after the upload show.
        scanAndExpect(scanner, "X0010000003", "操作成功");
        scanAndExpect(scanner, "X0010000011", "操作成功");
        scanner.finish();

        detail = Robolectric.buildActivity(TuiHuoOrderScanDetailActivity.class, detail.getIntent()).setup().get();
        upload(detail, "/Service/RefundsOrder/Add");
        assertEquals("退货单", lastOrder().get("TypeName").getAsString());
        // Another customer's box is flagged and stays there; the customer's own goes back.
        assertEquals("[\"X0010000011\"]", lastOrder().get("Exceptions").toString());
        waitFor(() -> latestAlert() != null && latestAlert().isShowing() && ((android.widget.TextView) latestAlert()
                .findViewById(android.R.id.message)).getText().toString().contains("异常箱码未计入本单"));
        // The customer's own box ends with owner 0. The other customer's box stays with 9002, and
        // the unscanned X0010000001 stays with 9001.
        assertEquals(0, TraceBoxes.owner("X0010000003"));
        assertEquals(9002, TraceBoxes.owner("X0010000011"));
        assertEquals(9001, TraceBoxes.owner("X0010000001"));
    }

    @Test
    public void aTransferIsScannedToItsOrderedCountAndUploaded() throws Exception {
        startSignedIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TraceCenterActivity centre = openTraceCentre();
        ((android.widget.GridView) centre.findViewById(R.id.gv_trace_entries)).performItemClick(null, 1, 1);
        TiaoHuoListActivity list = open(centre, TiaoHuoListActivity.class);
        // GetOrders must be answered before the rows are read, and it asks with OrderType 3.
        android.widget.ListView rows = ((com.quavoro.qyngcom.widget.ListView.mListView) list.findViewById(R.id.listview)).getListView();
        answered("/Service/InventoryVipCenter/GetOrders");
        assertEquals("3", StubServer.received("/Service/InventoryVipCenter/GetOrders").get(0).strJson().get("OrderType").getAsString());
        // Newest first: the seed transfer to scan, the shipped seed transfer, then the bill still to be scanned.
        rows.performItemClick(null, 2, 2);
        TiaoHuoOrderScanDetailActivity detail = open(list, TiaoHuoOrderScanDetailActivity.class);
        waitFor(() -> !StubServer.received("/Service/InventoryVipCenter/GetDetailsByOrderNo").isEmpty() && !detail.isRefreshing());

        // One box is scanned for a line that needs two. The upload is refused by a toast, and
        // AllocationOrder/Add is never sent.
        detail.findViewById(R.id.btn_trace_edit_scan).performClick();
        QrScanNormalActivity scanner = open(detail, QrScanNormalActivity.class);
        loadCodeRules(scanner);
        scanAndExpect(scanner, "X0010000011", "操作成功");
        scanner.finish();
        TiaoHuoOrderScanDetailActivity again = Robolectric.buildActivity(TiaoHuoOrderScanDetailActivity.class, detail.getIntent()).setup().get();
        again.findViewById(R.id.btn_trace_edit_upload).performClick();
        assertEquals("除草剂A的扫码数量不等于应扫数量", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.received("/Service/AllocationOrder/Add").isEmpty());

        // A second box completes the count. The upload stores TH202405010001 with MarkType 7, and
        // both boxes pass to 9001.
        again.findViewById(R.id.btn_trace_edit_scan).performClick();
        scanner = open(again, QrScanNormalActivity.class);
        scanAndExpect(scanner, "X0010000012", "操作成功");
        scanner.finish();
        again = Robolectric.buildActivity(TiaoHuoOrderScanDetailActivity.class, detail.getIntent()).setup().get();
        upload(again, "/Service/AllocationOrder/Add");
        JsonObject order = lastOrder();
        assertEquals("TH202405010001", order.get("OrderNumber").getAsString());
        assertEquals(7, order.get("MarkType").getAsInt());
        assertEquals(9001, TraceBoxes.owner("X0010000011"));
        assertEquals(9001, TraceBoxes.owner("X0010000012"));

        // A box shipped to the customer and not signed for yet is not taken in again without a
        // bill: the server asks to sign that order first, and nothing is stored.
        shadowOf(list).clickMenuItem(1);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        TiaoHuoNoApplyOrderScanDetailActivity noBill = open(list, TiaoHuoNoApplyOrderScanDetailActivity.class);
        scanner = open(noBill, QrScanNormalActivity.class);
        scanAndExpect(scanner, "X0010000011", "操作成功");
        scanner.finish();
        TiaoHuoNoApplyOrderScanDetailActivity scanned = Robolectric.buildActivity(
                TiaoHuoNoApplyOrderScanDetailActivity.class, noBill.getIntent()).setup().get();
        upload(scanned, "/Service/AllocationOrder/NoOrderNumberAdd");
        waitFor(() -> latestAlert() != null && latestAlert().isShowing());
        assertEquals("您还有未签收的单据，请先完成签收后再提交。",
                ((android.widget.TextView) latestAlert().findViewById(android.R.id.message)).getText().toString());
        // The last stored order is still TH202405010001, so the refused upload stored nothing.
        // After the looper runs, the alert's positive button has started SignInActivity.
        assertEquals("TH202405010001", lastOrder().get("OrderNumber").getAsString());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(SignInActivity.class.getName(), started(scanned).getComponent().getClassName());
    }

    @Test
    public void aSeedTransferIsScannedButItsBillCannotBeUploadedYet() throws Exception {
        startSignedIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TraceCenterActivity centre = openTraceCentre();
        ((android.widget.GridView) centre.findViewById(R.id.gv_trace_entries)).performItemClick(null, 1, 1);
        TiaoHuoListActivity list = open(centre, TiaoHuoListActivity.class);
        android.widget.ListView rows = ((com.quavoro.qyngcom.widget.ListView.mListView) list.findViewById(R.id.listview)).getListView();
        answered("/Service/InventoryVipCenter/GetOrders");
        // Row 0 is the seed transfer TH202405050003. It opens the seed detail screen, whose scan
        // button opens the seed scanner.
        rows.performItemClick(null, 0, 0);
        com.quavoro.qyngcom.ui.trace.v2.seed.TiaoHuoOrderScanDetailActivity detail =
                open(list, com.quavoro.qyngcom.ui.trace.v2.seed.TiaoHuoOrderScanDetailActivity.class);
        waitFor(() -> !StubServer.received("/Service/InventoryVipCenter/GetDetailsByOrderNo").isEmpty() && !detail.isRefreshing());
        assertEquals("TH202405050003", StubServer.received("/Service/InventoryVipCenter/GetDetailsByOrderNo").get(0).strJson()
                .get("OrderNumber").getAsString());

        detail.findViewById(R.id.btn_trace_edit_scan).performClick();
        com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity scanner =
                open(detail, com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity.class);
        loadCodeRules(scanner);
        scanAndExpect(scanner, "S1000000000001", "操作成功");
        scanner.finish();

        com.quavoro.qyngcom.ui.trace.v2.seed.TiaoHuoOrderScanDetailActivity scanned = Robolectric.buildActivity(
                com.quavoro.qyngcom.ui.trace.v2.seed.TiaoHuoOrderScanDetailActivity.class, detail.getIntent()).setup().get();
        // shownText joins visible texts with newlines, so the count appears as three views in a
        // row: 扫码总数:, 1 and 个.
        assertTrue(shownText(scanned), shownText(scanned).contains("扫码总数:\n1\n个"));
        // The seed bill's 签收 is not open yet: nothing is sent.
        scanned.findViewById(R.id.btn_trace_edit_upload).performClick();
        assertEquals("种子有单调货功能暂未开放，请联系管理员！", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.received("/Service/AllocationOrder/Add").isEmpty());
    }

    @Test
    public void aTransferWithoutABillIsSignedForAndItsBoxesPassToTheCustomer() throws Exception {
        startSignedIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TraceCenterActivity centre = openTraceCentre();
        ((android.widget.GridView) centre.findViewById(R.id.gv_trace_entries)).performItemClick(null, 1, 1);
        TiaoHuoListActivity list = open(centre, TiaoHuoListActivity.class);
        // Menu item 1 opens the no-bill screen. With nothing scanned yet, it starts the scanner
        // directly.
        shadowOf(list).clickMenuItem(1);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        TiaoHuoNoApplyOrderScanDetailActivity detail = open(list, TiaoHuoNoApplyOrderScanDetailActivity.class);
        // Nothing scanned yet: the scanner opens at once.
        QrScanNormalActivity scanner = open(detail, QrScanNormalActivity.class);
        loadCodeRules(scanner);
        scanAndExpect(scanner, "X0010000011", "操作成功");
        scanAndExpect(scanner, "X0010000001", "操作成功");
        scanner.finish();

        TiaoHuoNoApplyOrderScanDetailActivity scanned = Robolectric.buildActivity(
                TiaoHuoNoApplyOrderScanDetailActivity.class, detail.getIntent()).setup().get();
        upload(scanned, "/Service/AllocationOrder/NoOrderNumberAdd");
        // The stored order runs from 9002 to 9001 with MarkType 8. X0010000001, which 9001 already
        // held, is listed as the only exception.
        JsonObject order = lastOrder();
        assertEquals(9002, order.get("MechanismId").getAsInt());
        assertEquals(9001, order.get("ReceiverId").getAsInt());
        assertEquals(8, order.get("MarkType").getAsInt());
        // The box the customer held already is named as an exception; the other one is now its.
        assertEquals("[\"X0010000001\"]", order.get("Exceptions").toString());
        assertEquals(9001, TraceBoxes.owner("X0010000011"));
        waitFor(() -> latestAlert() != null && latestAlert().isShowing() && ((android.widget.TextView) latestAlert()
                .findViewById(android.R.id.message)).getText().toString().contains("部分箱码异常"));
        // Confirming the 部分箱码异常 alert closes the screen.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(scanned::isFinishing);
    }

    /** Every text shown in the activity's views. */
    private static String shownText(Activity activity) {
        // Returns the text of every shown TextView in the window, one per line, in depth-first
        // order.
        StringBuilder out = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectText(android.view.View view, StringBuilder out) {
        // isShown is false for a view that is not visible or that has a hidden ancestor, so hidden
        // rows add no text.
        if (view instanceof android.widget.TextView && view.isShown()) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), out);
        }
    }

    @Test
    public void theBillSearchShowsTheCustomersBillsAndTheirDetail() throws Exception {
        startSignedIn("13800000001");
        TraceCenterActivity centre = openTraceCentre();
        ((android.widget.GridView) centre.findViewById(R.id.gv_trace_entries)).performItemClick(null, 6, 6);
        DataSearchActivity search = open(centre, DataSearchActivity.class);
        // Bill search opens from the data search screen. Order/List must be answered before row 1
        // is tapped, and it asks with CircleId 9001.
        search.findViewById(R.id.tv_bill_search).performClick();
        BillActivity bills = open(search, BillActivity.class);
        android.widget.ListView rows = ((com.quavoro.qyngcom.widget.ListView.mListView) bills.findViewById(R.id.lv_bills)).getListView();
        answered("/Service/Order/List");
        assertEquals("9001", StubServer.received("/Service/Order/List").get(0).strJson().get("CircleId").getAsString());

        rows.performItemClick(null, 1, 1);
        BillInfoActivity info = open(bills, BillInfoActivity.class);
        waitFor(() -> shownText(info).contains("玉米种子郑单958"));
        // Row 1 is TH202405030002. Its detail lists 玉米种子郑单958 and 章丘种业合作社.
        assertEquals("TH202405030002", StubServer.received("/Service/Order/GetDetail").get(0).strJson().get("OrderNumber").getAsString());
        assertTrue(shownText(info), shownText(info).contains("章丘种业合作社"));
    }

    @Test
    public void theWarehouseCountsTheCustomersBoxesPerProductAndARowListsItsBoxCodes() throws Exception {
        startSignedIn("13800000001");
        TraceCenterActivity centre = openTraceCentre();
        ((android.widget.GridView) centre.findViewById(R.id.gv_trace_entries)).performItemClick(null, 6, 6);
        DataSearchActivity search = open(centre, DataSearchActivity.class);
        search.findViewById(R.id.tv_warehouse_search).performClick();
        WareHouseActivity warehouse = open(search, WareHouseActivity.class);
        // GetUserStorePKList is asked for customer 9001. The total is shown with two spaces before
        // the unit.
        answered("/Service/InventoryVipCenter/GetUserStorePKList");
        assertEquals("9001", StubServer.received("/Service/InventoryVipCenter/GetUserStorePKList").get(0).strJson().get("CustomerId").getAsString());
        // 济南丰收农资店 holds three boxes of 除草剂A, one of 杀虫剂B and one seed bag.
        assertEquals("5  箱", ((android.widget.TextView) warehouse.findViewById(R.id.tv_real_count)).getText().toString());

        ((com.quavoro.qyngcom.widget.ListView.mListView) warehouse.findViewById(R.id.lv_ware_house)).getListView().performItemClick(null, 0, 0);
        // Row 0 lists its product's boxes: X0010000001 and X0010000003 appear with a count of 3
        // boxes, and X0020000001 is absent.
        BoxInfoActivity boxes = open(warehouse, BoxInfoActivity.class);
        waitFor(() -> shownText(boxes).contains("X0010000003"));
        assertTrue(shownText(boxes), shownText(boxes).contains("X0010000001") && shownText(boxes).contains("3  箱"));
        assertTrue(!shownText(boxes).contains("X0020000001"));

        // The stock page's address comes in the FarmerWebActivity.WEB_TYPE extra and is fetched as
        // an SCRM page. Its table row shows 3 boxes of 除草剂A at 500ml*20瓶.
        search.findViewById(R.id.tv_stock_search).performClick();
        String stock = fetchScrmPage(started(search).getStringExtra(com.quavoro.qyngcom.ui.farm.FarmerWebActivity.WEB_TYPE));
        assertTrue(stock, stock.contains("济南丰收农资店") && stock.contains("除草剂A</td><td>500ml*20瓶</td><td>3 箱"));
    }

    @Test
    public void aShippedTransferIsSignedForWhereItArrived() throws Exception {
        // The first unsigned order is TH202405030002. Its logistics screen asks by that number and
        // lists the sender as 已发货.
        SignInfoActivity info = openFirstUnsignedOrder();

        info.findViewById(R.id.btn_logistics).performClick();
        TraceLogisticsActivity logistics = open(info, TraceLogisticsActivity.class);
        waitFor(() -> shownText(logistics).contains("章丘种业合作社【已发货】"));
        assertEquals("TH202405030002", StubServer.received("/Service/InventoryVipCenter/GetLogisticsListByOrderNo").get(0).field("orderNo"));

        info.findViewById(R.id.btn_sign_in).performClick();
        SignInPicActivity sign = open(info, SignInPicActivity.class);
        // The sign button is tapped only after the location address is filled. The second stored
        // order, at index 1, then has SignState 1, the address 上海市黄浦区 and MarkType 8.
        waitFor(() -> ((android.widget.TextView) sign.findViewById(R.id.tv_location_address)).getText().length() > 0);
        sign.findViewById(R.id.btn_sign_in_pic).performClick();
        waitFor(sign::isFinishing);
        JsonObject order = StubServer.state().array("traceOrders").get(1).getAsJsonObject();
        assertEquals(8, order.get("MarkType").getAsInt());
        assertEquals(1, order.get("SignState").getAsInt());
        assertEquals("上海市黄浦区", order.get("SignAddress").getAsString());
        assertEquals("TH202405030002", StubServer.received("/Service/Order/SubmitTnSignLogAdd").get(0).strJson().get("OrderNumber").getAsString());
    }

    /** 签收: from the trace centre, opens the first order not signed for yet. */
    private SignInfoActivity openFirstUnsignedOrder() throws Exception {
        // The fine-location permission is granted for the signing screen. Entry 3 opens the
        // unsigned list, and GetUnSignedList must be answered before row 0 is tapped.
        startSignedIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TraceCenterActivity centre = openTraceCentre();
        ((android.widget.GridView) centre.findViewById(R.id.gv_trace_entries)).performItemClick(null, 3, 3);
        SignInActivity list = open(centre, SignInActivity.class);
        android.widget.ListView rows = ((com.quavoro.qyngcom.widget.ListView.mListView) list.findViewById(R.id.lv_sign_orders)).getListView();
        answered("/Service/Order/GetUnSignedList");
        rows.performItemClick(null, 0, 0);
        SignInfoActivity info = open(list, SignInfoActivity.class);
        waitFor(() -> shownText(info).contains("玉米种子郑单958"));
        return info;
    }

    @Test
    public void anOrderScannedButNotSentIsUploadedAfterTheNextSignIn() throws Exception {
        startSignedIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TraceCenterActivity centre = openTraceCentre();
        ((android.widget.GridView) centre.findViewById(R.id.gv_trace_entries)).performItemClick(null, 2, 2);
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        TuiHuoOrderScanDetailActivity detail = open(centre, TuiHuoOrderScanDetailActivity.class);
        QrScanNormalActivity scanner = open(detail, QrScanNormalActivity.class);
        loadCodeRules(scanner);
        // The scanned return is left unsent: the scanner and the detail screen both finish without
        // an upload.
        scanAndExpect(scanner, "X0010000002", "操作成功");
        scanner.finish();
        detail.finish();
        assertTrue(StubServer.received("/Service/RefundsOrder/Add").isEmpty());

        // The next start signs the stored account in, which starts the upload service.
        MApplication.usermodel = null;
        // With the user model cleared, building the splash signs the stored account in again, and
        // the wait for the model confirms it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> MApplication.getUsermodel() != null);
        // The last started service must be LogSendService. Robolectric only records started
        // services, so the test builds this one and runs its start command itself.
        java.util.List<Intent> services = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        Intent service = services.get(services.size() - 1);
        assertEquals(LogSendService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LogSendService.class, service).create().startCommand(0, 1);

        // The queued return reaches the server as the fourth stored order, and its box then has
        // owner 0. Afterwards the local upload queue and the stored scanned returns are both
        // empty.
        waitFor(() -> StubServer.state().array("traceOrders").size() == 4);
        assertEquals(0, TraceBoxes.owner("X0010000002"));
        waitFor(() -> new LogSendDBImpl().getUpTaskCount() == 0);
        assertEquals(0, new com.quavoro.qyngcom.interfaces.impl.TraceOrderDBImpl().getOrderScanedList(
                com.quavoro.qyngcom.bean.OrderType.退货单).size());
    }

    @Test
    public void stockTakingUploadsTheScannedBoxesAndListsTheUpload() throws Exception {
        startSignedIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TraceCenterActivity centre = openTraceCentre();
        // The grid is kept because entry 5 is tapped later on the same centre.
        android.widget.GridView entries = centre.findViewById(R.id.gv_trace_entries);
        entries.performItemClick(null, 4, 4);
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        StockDetailsActivity stock = open(centre, StockDetailsActivity.class);
        // Two boxes are scanned and uploaded after confirmation. The stored record has CustomerID
        // 9001 and ScanNumber 2, and the screen finishes after starting the statistics screen.
        stock.findViewById(R.id.btn_trace_edit_scan).performClick();
        StockQrScanActivity scanner = open(stock, StockQrScanActivity.class);
        loadCodeRules(scanner);
        scanAndExpect(scanner, "X0010000003", "操作成功");
        scanAndExpect(scanner, "X0020000001", "操作成功");
        scanner.finish();

        stock = Robolectric.buildActivity(StockDetailsActivity.class, stock.getIntent()).setup().get();
        ShadowDialog.reset();
        stock.findViewById(R.id.btn_trace_edit_upload).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StockDetailsActivity uploaded = stock;
        waitFor(uploaded::isFinishing);
        JsonObject record = StubServer.state().array("traceStockRecords").get(0).getAsJsonObject();
        assertEquals(9001, record.get("CustomerID").getAsInt());
        assertEquals(2, record.get("ScanNumber").getAsInt());
        StockStatisticsActivity statistics = open(uploaded, StockStatisticsActivity.class);
        android.widget.ListView counted = ((com.quavoro.qyngcom.widget.ListView.mListView) statistics.findViewById(R.id.lv_stock_statistics)).getListView();
        // The statistics screen is ready once it shows the record's CreateTime as the last upload
        // time.
        waitFor(() -> shownText(statistics).contains("最后上传时间：" + record.get("CreateTime").getAsString()));
        // The two products taken, then the seed bag held but not taken.
        assertEquals(3, counted.getAdapter().getCount() - counted.getFooterViewsCount());
        // 除草剂A was scanned once, with PkQuantity 1 against 3 in store. The seed row has a null
        // PkQuantity and 1 in store.
        StockStatisticsProductModel taken = (StockStatisticsProductModel) counted.getAdapter().getItem(0);
        assertEquals("除草剂A", taken.getProName());
        assertEquals(1, taken.getScanQuantity());
        assertEquals("1", taken.getPkQuantity());
        assertEquals("3", taken.getStoreNum());
        StockStatisticsProductModel held = (StockStatisticsProductModel) counted.getAdapter().getItem(2);
        assertEquals("玉米种子郑单958", held.getProName());
        assertEquals(null, held.getPkQuantity());
        assertEquals("1", held.getStoreNum());

        // Entry 5 opens the upload history. GetCustomerUploadStoreInfo must be answered before its
        // first row is tapped to list the uploaded products.
        entries.performItemClick(null, 5, 5);
        StockStatisticsLogActivity history = open(centre, StockStatisticsLogActivity.class);
        android.widget.ListView rows = ((com.quavoro.qyngcom.widget.ListView.mListView) history.findViewById(R.id.listview)).getListView();
        answered("/PkManage/PkRecord/GetCustomerUploadStoreInfo");
        rows.performItemClick(null, 0, 0);
        StockStatisticsLogProductListActivity products = open(history, StockStatisticsLogProductListActivity.class);
        waitFor(() -> shownText(products).contains("杀虫剂B"));
        assertTrue(shownText(products).contains("除草剂A"));
    }

    /**
     * The seed circle (章丘种业合作社) ships without an order to 济南丰收农资店: trace centre → 发货
     * → receiver → scan; the seed order screen.
     */
    private static com.quavoro.qyngcom.ui.trace.v2.seed.FaHuoOrderScanDetailActivity openSeedShipping() {
        // Customer 9003 is set as circle user before the centre opens, so shipping starts from
        // that customer. The receiver found by 济南 is picked, and the seed order screen is
        // returned.
        startSignedIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CustomerModel coop = new CustomerModel();
        coop.setCustomerId(9003);
        coop.setCustomerName("章丘种业合作社");
        MApplication.setCircleUser(coop);
        TraceCenterActivity centre = openTraceCentre();
        ((android.widget.GridView) centre.findViewById(R.id.gv_trace_entries)).performItemClick(null, 0, 0);
        FaHuoNoOrderManageActivity manage = open(centre, FaHuoNoOrderManageActivity.class);
        pickReceiver(manage, "济南");
        manage.findViewById(R.id.ll_order_scan).performClick();
        waitFor(() -> shadowOf(manage).peekNextStartedActivity() != null);
        return open(manage, com.quavoro.qyngcom.ui.trace.v2.seed.FaHuoOrderScanDetailActivity.class);
    }

    @Test
    public void aSeedPalletScannedAddsTheBagsStillInStock() throws Exception {
        com.quavoro.qyngcom.ui.trace.v2.seed.FaHuoOrderScanDetailActivity detail = openSeedShipping();
        com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity scanner =
                open(detail, com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity.class);
        loadCodeRules(scanner);
        // The second tab, 按托新增, adds codes by pallet.
        android.widget.RadioGroup tabs = scanner.findViewById(R.id.rg_scan_tabs);
        assertEquals("按托新增", ((RadioButton) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();

        ShadowDialog.reset();
        // The pallet code asks for confirmation with the number of bags still in stock. After
        // confirming, the count reads 2, from a queryChildCodes request sent with chId 9003.
        showToCamera(scanner, "T1000000000001");
        waitFor(() -> latestAlert() != null && latestAlert().isShowing());
        assertEquals("本托盘剩余2包在库，是否确定扫入？", ((android.widget.TextView) latestAlert()
                .findViewById(android.R.id.message)).getText().toString());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("已扫：2", ((android.widget.TextView) scanner.findViewById(R.id.tv_scan_num)).getText().toString());
        standin.server.Received asked = StubServer.received("/app/v1/appBizCommon/queryChildCodes").get(0);
        assertEquals("9003", asked.json.get("chId").getAsString());
        scanner.finish();

        detail = Robolectric.buildActivity(com.quavoro.qyngcom.ui.trace.v2.seed.FaHuoOrderScanDetailActivity.class,
                detail.getIntent()).setup().get();
        // The seed upload stores ExceptionType 0. S1000000000003 to S1000000000005 then belong to
        // 9001.
        upload(detail, "/Service/SaleOrder/AddSeed");
        assertEquals(0, lastOrder().get("ExceptionType").getAsInt());
        assertEquals(9001, TraceBoxes.owner("S1000000000003"));
        assertEquals(9001, TraceBoxes.owner("S1000000000004"));
        assertEquals(9001, TraceBoxes.owner("S1000000000005"));
    }

    @Test
    public void aScanGunHandheldScansSeedBagsIntoTheOrder() throws Exception {
        // A handheld with a built-in scan gun (brand idata); its phone state is granted.
        org.robolectric.shadows.ShadowBuild.setBrand("idata");
        // The brand is set and the phone state granted before the seed screens open. The order
        // screen then starts GunScanNormalActivity instead of the camera scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        com.quavoro.qyngcom.ui.trace.v2.seed.FaHuoOrderScanDetailActivity detail = openSeedShipping();
        com.quavoro.qyngcom.ui.trace.gunscan.seed.GunScanNormalActivity gun =
                open(detail, com.quavoro.qyngcom.ui.trace.gunscan.seed.GunScanNormalActivity.class);
        waitFor(() -> "数据更新成功，请继续扫码".equals(ShadowToast.getTextOfLatestToast()));

        // The gun types the code into the scan bar and ends it with Enter.
        android.widget.EditText bar = gun.findViewById(R.id.et_scan_bar);
        android.widget.TextView count = gun.findViewById(R.id.tv_scan_num);
        // After a scan, the bar is cleared and the list holds one row plus its header and footer
        // views.
        gunScan(bar, "S1000000000001");
        waitFor(() -> "已扫：1".equals(count.getText().toString()));
        assertEquals("", bar.getText().toString());
        android.widget.ListView rows = ((com.quavoro.qyngcom.widget.ListView.mListView) gun.findViewById(R.id.lv_data)).getListView();
        assertEquals(1 + rows.getHeaderViewsCount() + rows.getFooterViewsCount(), rows.getAdapter().getCount());

        // The same bag again is refused and counts once.
        ShadowToast.reset();
        // The second scan of the same bag is answered with the already-listed toast, and the count
        // stays at 1.
        gunScan(bar, "S1000000000001");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("此物流码已加入待上传列表，请查验后继续操作！", ShadowToast.getTextOfLatestToast());
        assertEquals("已扫：1", count.getText().toString());
    }

    /**
     * The text is set first, then Enter is sent down and up. The bar takes that as the end of a
     * code.
     */
    private static void gunScan(android.widget.EditText bar, String code) {
        bar.setText(code);
        bar.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        bar.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void aSeedCircleShipsBagsWhoseProductTheServerNames() throws Exception {
        com.quavoro.qyngcom.ui.trace.v2.seed.FaHuoOrderScanDetailActivity detail = openSeedShipping();
        com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity scanner =
                open(detail, com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity.class);

        loadCodeRules(scanner);
        scanAndExpect(scanner, "S1000000000001", "操作成功");
        scanAndExpect(scanner, "S1000000000002", "操作成功");
        // S100 is refused with a toast asking for a seed code.
        scanAndExpect(scanner, "S100", "请扫描种子的物流码");
        scanner.finish();

        detail = Robolectric.buildActivity(com.quavoro.qyngcom.ui.trace.v2.seed.FaHuoOrderScanDetailActivity.class,
                detail.getIntent()).setup().get();
        // btn_product sends queryLgtcsCodeInfo for the scanned codes. The list is polled only
        // after that request has been answered.
        detail.findViewById(R.id.btn_product).performClick();
        waitFor(() -> !StubServer.received("/app/v1/appBizCommon/queryLgtcsCodeInfo").isEmpty()
                && StubServer.received("/app/v1/appBizCommon/queryLgtcsCodeInfo").get(0).status() > 0);
        // The codes' product is stored off the main thread, then listed.
        android.widget.ListView lines = detail.findViewById(R.id.lv_products);
        waitFor(() -> lines.getAdapter().getCount() == 1 && "玉米种子郑单958".equals(
                ((com.quavoro.qyngcom.bean.InventoryOrderDetailModel) lines.getAdapter().getItem(0)).getProName()));
        upload(detail, "/Service/SaleOrder/AddSeed");
        JsonObject order = lastOrder();
        assertEquals(0, order.get("ExceptionType").getAsInt());
        // The stored line carries S001, the product code the server named, and both bags pass to
        // 9001.
        assertEquals("S001", order.getAsJsonArray("DetailList").get(0).getAsJsonObject().get("ProCode").getAsString());
        assertEquals(9001, TraceBoxes.owner("S1000000000001"));
        assertEquals(9001, TraceBoxes.owner("S1000000000002"));
    }

    @Test
    public void aSeedCircleReturnsBagsOnceTheirProductIsKnown() throws Exception {
        startSignedIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CustomerModel coop = new CustomerModel();
        coop.setCustomerId(9003);
        coop.setCustomerName("章丘种业合作社");
        MApplication.setCircleUser(coop);
        TraceCenterActivity centre = openTraceCentre();
        ((android.widget.GridView) centre.findViewById(R.id.gv_trace_entries)).performItemClick(null, 2, 2);
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        com.quavoro.qyngcom.ui.trace.v2.seed.TuiHuoOrderScanDetailActivity detail =
                open(centre, com.quavoro.qyngcom.ui.trace.v2.seed.TuiHuoOrderScanDetailActivity.class);
        com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity scanner =
                open(detail, com.quavoro.qyngcom.ui.trace.gunscan.seed.QrScanNormalActivity.class);
        loadCodeRules(scanner);
        scanAndExpect(scanner, "S1000000000001", "操作成功");
        scanner.finish();

        com.quavoro.qyngcom.ui.trace.v2.seed.TuiHuoOrderScanDetailActivity scanned = Robolectric.buildActivity(
                com.quavoro.qyngcom.ui.trace.v2.seed.TuiHuoOrderScanDetailActivity.class, detail.getIntent()).setup().get();
        // A bag whose product is not known yet holds the upload back.
        scanned.findViewById(R.id.btn_trace_edit_upload).performClick();
        // While a bag's product is unknown, the upload is refused by toast. btn_product then
        // fetches the product so that the second upload goes through.
        assertEquals("单据中存在未知产品的条码！", ShadowToast.getTextOfLatestToast());
        scanned.findViewById(R.id.btn_product).performClick();
        waitFor(() -> !StubServer.received("/app/v1/appBizCommon/queryLgtcsCodeInfo").isEmpty()
                && StubServer.received("/app/v1/appBizCommon/queryLgtcsCodeInfo").get(0).status() > 0);
        // The codes' product is stored off the main thread, then listed.
        android.widget.ListView lines = scanned.findViewById(R.id.lv_products);
        waitFor(() -> lines.getAdapter().getCount() == 1 && "玉米种子郑单958".equals(
                ((com.quavoro.qyngcom.bean.InventoryOrderDetailModel) lines.getAdapter().getItem(0)).getProName()));
        upload(scanned, "/Service/RefundsOrder/AddSeed");
        assertEquals("退货单", lastOrder().get("TypeName").getAsString());
        // The returned bag S1000000000001 ends with owner 0, and the unscanned S1000000000002
        // stays with 9003.
        assertEquals(0, TraceBoxes.owner("S1000000000001"));
        assertEquals(9003, TraceBoxes.owner("S1000000000002"));
    }

    /** Waits until the stand-in has answered a request to this path (and the app has taken the answer). */
    private void answered(String path) throws Exception {
        // Waits until the first request to the path has a status above 0, then calls
        // finishRequests.
        waitFor(() -> !StubServer.received(path).isEmpty() && StubServer.received(path).get(0).status() > 0);
        finishRequests();
    }

    /** The order the stand-in stored last. */
    private static JsonObject lastOrder() {
        // Returns the last element of traceOrders. An empty array makes get throw.
        com.google.gson.JsonArray orders = StubServer.state().array("traceOrders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** The stand-in's boxes. */
    private static final class TraceBoxes {
        /**
         * Searches traceBoxes in order for the BoxCode. It returns 0 both for an unknown code and
         * for a box whose Owner is 0, so an assertion of 0 passes in either case.
         */
        static int owner(String boxCode) {
            for (com.google.gson.JsonElement e : StubServer.state().array("traceBoxes")) {
                if (boxCode.equals(e.getAsJsonObject().get("BoxCode").getAsString())) {
                    return e.getAsJsonObject().get("Owner").getAsInt();
                }
            }
            return 0;
        }
    }

    @Test
    public void aTransferSignedAfterItsPhotoWasRemovedSendsNoPhoto() throws Exception {
        SignInfoActivity info = openFirstUnsignedOrder();
        info.findViewById(R.id.btn_sign_in).performClick();
        SignInPicActivity sign = open(info, SignInPicActivity.class);
        waitFor(() -> ((android.widget.TextView) sign.findViewById(R.id.tv_location_address)).getText().length() > 0);
        // A goods photo is picked, then removed again.
        java.io.File photo = java.io.File.createTempFile("goods", ".jpg");
        // The photo path is added to both lists and shown with dynamicPicture, then the
        // pick-result handler runs as it would after a pick. Idling the looper lets its posted
        // work finish before the first image's delete button is tapped.
        sign.compdrr.add(photo.getPath());
        sign.orgdrr.add(photo.getPath());
        sign.dynamicPicture(sign.compdrr);
        ((PhotoRootActivity) sign).onPicSelectResult();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        sign.img_list.get(0).getDelete().performClick();
        sign.findViewById(R.id.btn_sign_in_pic).performClick();
        waitFor(sign::isFinishing);
        // The sign request that follows carries no files.
        assertEquals(0, StubServer.received("/Service/Order/SubmitTnSignLogAdd").get(0).files.size());
    }
}
