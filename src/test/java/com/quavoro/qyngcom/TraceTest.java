package com.quavoro.qyngcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.ShareData;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.ui.trace.TraceCenterActivity;
import com.quavoro.qyngcom.ui.trace.v2.DataSearchActivity;
import com.quavoro.qyngcom.ui.trace.v2.FaHuoNoOrderManageActivity;
import com.quavoro.qyngcom.ui.trace.v2.TraceDetailActivity;
import com.quavoro.qyngcom.ui.trace.v2.TuiHuoOrderScanDetailActivity;
import com.quavoro.qyngcom.ui.trace.v2.stock.StockDetailsActivity;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;

import org.junit.Test;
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
        ShareData.saveData("sp_key_is_show_privacy_policy", true);
        MApplication.setLoginName(mobile);
        MApplication.setPass("123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(MApplication::isLogon);
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Main screen → 发现 → 防伪查询.
     */
    private static MsgQRAcitivty openScanner() {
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

        scanner = openScanner();
        scanner.handleResult("http://i.vendor.example/qr/s/0123456789AB");
        Intent trace = started(scanner);
        assertEquals(TraceDetailActivity.class.getName(), trace.getComponent().getClassName());
        BarCodeCheckResult result = (BarCodeCheckResult) trace.getSerializableExtra(TraceDetailActivity.INTENT_URL_KEY);
        assertEquals("http://i.vendor.example/qr/s/0123456789AB", result.getBarCodeString());

        scanner.handleResult("https://scrmapp.company.example/#/pages/Customer/qrInfo?data=abc");
        assertEquals("http://doc.vendor.example/handbook3.5/qrdoc-android.html",
                started(scanner).getStringExtra("intent_key_url"));

        scanner.handleResult("十六位以外的文字");
        Intent other = started(scanner);
        assertEquals(MsgQRResultActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("十六位以外的文字", other.getStringExtra("DATA"));
    }

    @Test
    public void aCouponIsUsedOnceAndThenRefused() {
        startSignedIn("13800000001");
        MsgQRAcitivty scanner = openScanner();
        String code = "http://doc.wxticket.company.example/Ticket/Index?code=QC20240001";

        scanner.handleResult(code);
        waitFor(() -> latestAlert() != null && latestAlert().isShowing());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "核销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1001", StubServer.state().array("traceCoupons").get(0).getAsJsonObject().get("Saler_Id").getAsString());

        AlertDialog first = latestAlert();
        scanner.handleResult(code);
        waitFor(() -> latestAlert() != first && latestAlert().isShowing());
        assertTrue(((android.widget.TextView) latestAlert().findViewById(android.R.id.message)).getText()
                .toString().startsWith("该优惠券已核销"));
    }

    /**
     * Main screen → the 追溯中心 menu item.
     */
    private static void tapTraceMenu(MainActivity main) {
        android.widget.GridView menu = main.findViewById(R.id.gv_menu);
        waitFor(() -> menu.getAdapter().getCount() > 1);
        menu.performItemClick(null, 1, 1);
    }

    private static TraceCenterActivity openTraceCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTraceMenu(main);
        return open(main, TraceCenterActivity.class);
    }

    @Test
    public void theTraceCentreOpensItsEntriesForTheCircleCustomer() {
        startSignedIn("13800000001");
        TraceCenterActivity centre = openTraceCentre();
        assertEquals("济南丰收农资店", ((android.widget.TextView) centre.findViewById(R.id.tv_circle_name)).getText().toString());
        android.widget.GridView entries = centre.findViewById(R.id.gv_trace_entries);

        entries.performItemClick(null, 0, 0);
        Intent ship = started(centre);
        assertEquals(FaHuoNoOrderManageActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals(9001, ((CustomerModel) ship.getSerializableExtra("intent_key_mechanism")).getCustomerId());

        entries.performItemClick(null, 2, 2);
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent refund = started(centre);
        assertEquals(TuiHuoOrderScanDetailActivity.class.getName(), refund.getComponent().getClassName());
        assertTrue(refund.getStringExtra("intent_key_ordernumber").length() > 0);

        entries.performItemClick(null, 4, 4);
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        assertEquals(StockDetailsActivity.class.getName(), started(centre).getComponent().getClassName());
        assertEquals("9001", StubServer.received("/PkManage/PkRecord/GetApknPermissionByCustomerId").get(0).field("CustomerID"));

        entries.performItemClick(null, 6, 6);
        assertEquals(DataSearchActivity.class.getName(), started(centre).getComponent().getClassName());
    }

    @Test
    public void anExpertWithoutACustomerIsAskedFirstAndStockTakingNeedsThePermission() {
        startSignedIn("13800000001");
        MApplication.clearCircleUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTraceMenu(main);
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        waitFor(() -> latestAlert() != null && latestAlert().isShowing());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        TraceCenterActivity centre = open(main, TraceCenterActivity.class);
        ((android.widget.GridView) centre.findViewById(R.id.gv_trace_entries)).performItemClick(null, 0, 0);
        assertEquals("请选择您需要服务的客户", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(centre).peekNextStartedActivity());

        CustomerModel other = new CustomerModel();
        other.setCustomerId(9002);
        other.setCustomerName("历城绿源农资");
        MApplication.setCircleUser(other);
        centre = Robolectric.buildActivity(TraceCenterActivity.class).setup().get();
        ((android.widget.GridView) centre.findViewById(R.id.gv_trace_entries)).performItemClick(null, 4, 4);
        waitFor(() -> "该客户未开通扫码盘库".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(centre).peekNextStartedActivity());
    }
}
