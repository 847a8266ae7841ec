/*
 * Tests the trace v1 screens by starting each one in Robolectric, driving its views, and then
 * checking two things: the requests the server recorded, and the orders, applications and stock
 * checks the server state now holds. Every test signs in first through startSignedIn, which runs
 * the splash with stored credentials and waits until the session and circle customer are set.
 * Screens are reached the way the app reaches them: menu entries added to the server's menu data,
 * list taps, or the approval page's open call. Each next screen is built from the intent the
 * previous one started. Helpers walk view trees, count list rows without headers or footers, and
 * read the last JSON body sent to a path. waitFor covers every request or toast that lands after
 * the main thread moves on.
 */
package com.quavoro.qyngcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.ShareData;
import com.quavoro.qyngcom.bean.InventoryStoreProductModel;
import com.quavoro.qyngcom.bean.InventoryPrevSaleOrderModel;
import com.quavoro.qyngcom.bean.MarkTypeEnum;
import com.quavoro.qyngcom.bean.OrderType;
import com.quavoro.qyngcom.bean.QueryTypeEnum;
import com.quavoro.qyngcom.ui.trace.FaHuoListActivity;
import com.quavoro.qyngcom.ui.trace.FahuoFuheActivity;
import com.quavoro.qyngcom.ui.trace.gunscan.GunScanPanKuActivity;
import com.quavoro.qyngcom.ui.trace.TiaohuoFuheDetailActivity;
import com.quavoro.qyngcom.ui.trace.TiaohuoFuheNeiqinActivity;
import com.quavoro.qyngcom.ui.trace.TuihuoFuheDetailActivity;
import com.quavoro.qyngcom.ui.trace.TuihuoFuheCaiWuActivity;
import com.quavoro.qyngcom.ui.trace.TuihuoFuheNeiqinActivity;
import com.quavoro.qyngcom.ui.trace.LogPahkuDetailActivity;
import com.quavoro.qyngcom.ui.trace.TiaoHuoListActivity;
import com.quavoro.qyngcom.ui.trace.TuihuoListActivity;
import com.quavoro.qyngcom.ui.trace.MyOrderActivity;
import com.quavoro.qyngcom.ui.trace.MyOrderSearchActivity;
import com.quavoro.qyngcom.ui.trace.OrderProDetailActivity;
import com.quavoro.qyngcom.ui.trace.PanKuScanDetailActivity;
import com.quavoro.qyngcom.ui.trace.QianshouRunkuActivity;
import com.quavoro.qyngcom.ui.trace.TraceLogisticsActivity;
import com.quavoro.qyngcom.ui.trace.TuihuoOrderDetailActivity;
import com.quavoro.qyngcom.ui.trace.fragment.LogQuryPanKuFragment;
import com.quavoro.qyngcom.ui.trace.fragment.LogQuryTuiHuoFragment;
import com.quavoro.qyngcom.ui.trace.MyStoreDetailActivity;
import com.quavoro.qyngcom.ui.trace.QrScanPanKuActivity;
import com.quavoro.qyngcom.ui.trace.fragment.MyStoreOtherFragment;
import com.quavoro.qyngcom.ui.trace.fragment.MyStoreProductFragment;
import com.quavoro.qyngcom.widget.ListView.mListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StubServer;

/**
 * Trace v1 screens: my orders, my store and stock-taking, the ship/return/transfer lists, receiving
 * into stock, the upload log and an order's logistics and box codes. The order lists and details
 * answer from the order store of the trace v2 area, which this area's seed orders join.
 */
public class TraceV1Test extends AppTest {

    /**
     * The start with the seed expert's stored account: signed in, with the circle customer of the
     * account (济南丰收农资店, 9001) chosen. Returns the main screen the splash opens.
     */
    private static MainActivity startSignedIn() {
        // These values are stored before the splash is built, because setup() creates, starts and
        // resumes it at once.
        ShareData.saveData("sp_key_is_show_privacy_policy", true);
        MApplication.setLoginName("13800000001");
        MApplication.setPass("123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it. The wait ends only when sign-in, the chosen circle customer and the
        // splash's next screen are all present.
        waitFor(() -> MApplication.isLogon() && MApplication.getCircleUser() != null
                && shadowOf(splash).peekNextStartedActivity() != null);
        // The main screen is built from the intent the splash started, so it receives whatever
        // extras the splash put on it.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /**
     * Shows a page of the app on the main screen (the store pages have no screen of their own in
     * the tree).
     */
    private static <F extends Fragment> F show(MainActivity main, F fragment) {
        // commitNow runs the transaction before returning, so the fragment's view exists and
        // callers can use getView() straight away. The fragment is laid over the main screen's
        // content.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String text(android.app.Activity activity, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Adds a home menu entry that opens the given screen (the server names screens by class), as
     * the server's menu data would.
     */
    private static void serveMenuEntry(String name, Class<?> screen) {
        // The entry is appended to the menu held in the server state and stored back, so the next
        // menu fetch returns it. Both tests that use this add their entries before signing in.
        com.google.gson.JsonObject menu = StubServer.state().object("appMenu");
        com.google.gson.JsonObject entry = new com.google.gson.JsonObject();
        // The id comes from the list size at call time. With 5 entries the new one gets "75" and
        // the next "76", so entries added within one test stay distinct.
        entry.addProperty("Id", "7" + menu.getAsJsonArray("AppMenuModelList").size());
        entry.addProperty("Name", name);
        entry.addProperty("Type", "native");
        // The screen is named by its full class name inside a JSON string, which is the form a
        // native menu entry carries.
        entry.addProperty("AndroidKey", "{\"className\":\"" + screen.getName() + "\"}");
        entry.addProperty("NeedAuth", 1);
        entry.addProperty("UserType", "抗联专家,抗联会员");
        entry.addProperty("SortNo", 9);
        menu.getAsJsonArray("AppMenuModelList").add(entry);
        StubServer.state().put("appMenu", menu);
    }

    /**
     * Taps the home menu entry with the given name; returns the intent it started.
     */
    private static Intent openFromMenu(MainActivity main, String name) {
        android.widget.GridView grid = main.findViewById(R.id.gv_menu);
        // The menu arrives after sign-in, so this waits until the grid has items and one of them
        // is the wanted name.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0
                && position(grid, name) >= 0);
        int position = position(grid, name);
        // The view is null and the id equals the position. The click goes through the grid's item
        // listener, as a tap would.
        grid.performItemClick(null, position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Linear search comparing each adapter item to the name with equals, so the grid's items must
     * be the entry names. Returns -1 when none matches.
     */
    private static int position(android.widget.GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(grid.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The body of the latest request to the path, read through strJson. Returns null when no
     * request has reached it yet, which the waits below treat as "not sent".
     */
    private static com.google.gson.JsonObject lastStrJson(String path) {
        java.util.List<standin.server.Received> all = StubServer.received(path);
        return all.isEmpty() ? null : all.get(all.size() - 1).strJson();
    }

    /**
     * Opens 我的订单 from a menu entry added for it. Checks the first order request, then the state
     * filter, the 入库 tab and the keyword search, each by the request it sends.
     */
    @Test
    public void myOrdersShowsTheCircleCustomersOrdersByTabAndState() throws Exception {
        serveMenuEntry("我的订单", MyOrderActivity.class);
        MainActivity main = startSignedIn();
        Intent open = openFromMenu(main, "我的订单");
        assertEquals(MyOrderActivity.class.getName(), open.getComponent().getClassName());
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, open).setup().get();

        String path = "/Service/InventoryVipCenter/GetOrders";
        // The first page is requested as soon as the screen is set up. The checks below read that
        // first request.
        waitFor(() -> lastStrJson(path) != null);
        com.google.gson.JsonObject all = lastStrJson(path);
        assertEquals("9001", all.get("CircleId").getAsString());
        assertEquals(1, all.get("OrderType").getAsInt());      // 发货单
        assertEquals(2, all.get("QueryType").getAsInt());      // 我的订单
        assertEquals(9, all.get("MarkType").getAsInt());       // 全部
        assertEquals(1, all.get("PageIndex").getAsInt());
        // shows matches by substring, so this prefix is met by any order whose number starts with
        // it, such as FH202403001 or FH202403002.
        waitFor(() -> shows(orders.getWindow().getDecorView(), "FH20240300"));

        // 已签收 in the state spinner asks again for signed orders only.
        int before = StubServer.received(path).size();
        ((android.widget.Spinner) orders.findViewById(R.id.sp_status)).setSelection(2);
        // The count taken before the change makes the wait ignore earlier requests. Position 2 of
        // the state spinner is expected to send MarkType 8.
        waitFor(() -> StubServer.received(path).size() > before && lastStrJson(path).get("MarkType").getAsInt() == 8);

        // The 入库 tab asks for received orders (SearchType 入库) in the chosen state.
        int before2 = StubServer.received(path).size();
        ((androidx.viewpager.widget.ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(1);
        // skip(before2) looks only at requests sent after the tab change. anyMatch is needed
        // because the tab sends more than one request.
        waitFor(() -> StubServer.received(path).stream().skip(before2).map(standin.server.Received::strJson)
                .anyMatch(sent -> sent.get("SearchType").getAsInt() == 1 && sent.get("MarkType").getAsInt() == 8));
        // the tab also makes its first load (全部): both land before the search's request
        finishRequests();

        // 搜索 opens the order search for the drawer's order type; a keyword asks for matching orders.
        shadowOf(orders).clickMenuItem(0);
        // The search screen is the activity the first menu item started. Building it from that
        // intent carries the order type over.
        Intent search = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyOrderSearchActivity.class.getName(), search.getComponent().getClassName());
        MyOrderSearchActivity searching = Robolectric.buildActivity(MyOrderSearchActivity.class, search).setup().get();
        // Runs pending main-thread work so the search screen's toolbar menu is in place before its
        // item is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.appcompat.widget.Toolbar bar = searching.findViewById(androidx.appcompat.R.id.action_bar);
        androidx.appcompat.widget.SearchView box = (androidx.appcompat.widget.SearchView)
                bar.getMenu().findItem(android.view.Menu.FIRST).getActionView();
        // The query is typed but not submitted, so the wait below expects the typed text alone to
        // send a request with Fuzzy set.
        box.setQuery("FH2024", false);
        waitFor(() -> "FH2024".equals(lastStrJson(path).get("Fuzzy").getAsString()));
        // The keyword request keeps order type 1, the type the search screen was opened with.
        assertEquals(1, lastStrJson(path).get("OrderType").getAsInt());
    }

    /**
     * The order as the server holds it, as a detail screen has it from its request.
     */
    private static InventoryPrevSaleOrderModel serverOrder(String orderNumber) {
        // stateOrder returns null for an unknown number; here that becomes a failure naming the
        // number.
        com.google.gson.JsonObject order = stateOrder(orderNumber);
        if (order == null) throw new AssertionError("no order " + orderNumber);
        // In the store, BoxCodes is an object of code arrays keyed by product, as the shipping
        // test reads it. It is removed before the rest is mapped onto the order model.
        order.remove("BoxCodes");
        // Gson maps the JSON fields onto the model by field name, giving the object a detail
        // screen would pass on.
        return new com.google.gson.Gson().fromJson(order, InventoryPrevSaleOrderModel.class);
    }

    /** The order in the server's order store (this area's seed orders join it on first use). */
    private static com.google.gson.JsonObject stateOrder(String orderNumber) {
        // traceOrders is searched before trace1Orders, so a number present in both would return
        // the first list's entry.
        for (String key : new String[]{"traceOrders", "trace1Orders"}) {
            for (com.google.gson.JsonElement e : StubServer.state().array(key)) {
                // Every entry scanned must have an OrderNumber; otherwise get returns null and
                // getAsString throws.
                if (orderNumber.equals(e.getAsJsonObject().get("OrderNumber").getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens the sign-in screen with the order, as the order detail's 签收入库 does, and taps 签收. */
    private static QianshouRunkuActivity signOrderIn(String orderNumber) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QianshouRunkuActivity.class);
        // The order travels under the key the model's getSerialVersionUID gives, which is also the
        // key the sign-in screen reads.
        intent.putExtra(InventoryPrevSaleOrderModel.getSerialVersionUID(), serverOrder(orderNumber));
        QianshouRunkuActivity sign = Robolectric.buildActivity(QianshouRunkuActivity.class, intent).setup().get();
        sign.findViewById(R.id.btn_trace_order_qianshou).performClick();
        // The confirm dialog is taken as the latest one shown, so no other dialog may open between
        // the tap and this line.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认签收订单?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns right after confirming, while the request is still running, so callers wait for
        // its outcome.
        return sign;
    }

    /**
     * Signs in FH202403001, which the signed-in customer receives, and checks that the server
     * stores it as signed with the received amount on its first line.
     */
    @Test
    public void aShippedOrderIsSignedIntoStockByItsReceiver() {
        startSignedIn();
        QianshouRunkuActivity sign = signOrderIn("FH202403001");
        LinearLayout lines = sign.findViewById(R.id.ll_content);
        // The screen lists one view per line of the order; two are expected here.
        assertEquals(2, lines.getChildCount());

        // The screen finishes only when the server accepts, so the toast and stored order are
        // checked after that.
        waitFor(sign::isFinishing);
        assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonObject order = stateOrder("FH202403001");
        assertEquals(8, order.get("MarkType").getAsInt());
        // Signing in stores the received amount on the order's first line, expected here to be 2.
        assertEquals(2, order.getAsJsonArray("DetailList").get(0).getAsJsonObject().get("ReceiptAmount").getAsInt());
    }

    @Test
    public void aRefusedSignInKeepsTheScreenWithTheServersMessage() {
        startSignedIn();
        QianshouRunkuActivity sign = signOrderIn("FH202403002");
        // The server's refusal text reaches the user as a toast. The screen stays open and the
        // stored MarkType remains 6.
        waitFor(() -> "该订单不是待签收状态".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sign.isFinishing());
        assertEquals(6, stateOrder("FH202403002").get("MarkType").getAsInt());
    }

    @Test
    public void theUploadLogListsTheCustomersStockTakingsAndUploadedOrders() {
        MainActivity main = startSignedIn();
        LogQuryPanKuFragment panku = show(main, new LogQuryPanKuFragment());
        mListView takings = panku.getView().findViewById(R.id.listview);
        // The stock-taking page lists the customer's stock-takings from QueryLog; one entry is
        // expected.
        waitFor(() -> rows(takings) == 1);
        assertEquals(14, lastStrJson("/Service/InventoryVipCenter/QueryLog").get("OrderType").getAsInt());
        // ListView positions include header views, so the first data row sits at
        // getHeaderViewsCount(). The id argument is passed as 0.
        takings.getListView().performItemClick(null, takings.getListView().getHeaderViewsCount(), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LogPahkuDetailActivity.class.getName(), open.getComponent().getClassName());
        LogPahkuDetailActivity taking = Robolectric.buildActivity(LogPahkuDetailActivity.class, open).setup().get();
        // The log detail shows the counted number with one decimal, unlike the store list's two.
        assertEquals("12.0  箱", text(taking, R.id.tv_real_count));
        assertEquals(2, rows(taking.findViewById(R.id.list_store)));

        // The second fragment is added over the first. A tap on its row opens the return order
        // detail by order number rather than by model.
        LogQuryTuiHuoFragment returns = show(main, new LogQuryTuiHuoFragment());
        mListView uploaded = returns.getView().findViewById(R.id.listview);
        waitFor(() -> rows(uploaded) == 1);
        uploaded.getListView().performItemClick(null, uploaded.getListView().getHeaderViewsCount(), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TuihuoOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("TH202402001", detail.getStringExtra("OrderNumber"));
    }

    @Test
    public void theBoxCodesShippedOnAnOrderLineAreListed() {
        startSignedIn();
        // The stored order's first line is handed to the box-code screen together with the ship
        // order type, the 我的订单 query and the 已出库 state.
        InventoryPrevSaleOrderModel order = serverOrder("FH202403001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderProDetailActivity.class);
        intent.putExtras(OrderProDetailActivity.ProDetailBundle(order.getDetailList().get(0), OrderType.发货单,
                QueryTypeEnum.我的订单, MarkTypeEnum.已出库));
        OrderProDetailActivity codes = Robolectric.buildActivity(OrderProDetailActivity.class, intent).setup().get();
        mListView list = codes.findViewById(R.id.listview);
        // The screen loads the line's box codes by request; two rows are expected once the
        // response lands.
        waitFor(() -> rows(list) == 2);
        com.google.gson.JsonObject asked = lastStrJson("/Service/InventoryVipCenter/GetBoxCodesByOrder");
        // The request names the line's product by its code.
        assertEquals("101", asked.get("ProCode").getAsString());
    }

    private static InventoryPrevSaleOrderModel firstOrder(mListView list) {
        // The first data item sits after the header views, so it is read at getHeaderViewsCount().
        // Throws if the list has no rows.
        return (InventoryPrevSaleOrderModel) list.getListView().getAdapter().getItem(list.getListView().getHeaderViewsCount());
    }

    private static int rows(mListView list) {
        ListView l = list.getListView();
        // Counts data rows only: 5 adapter items with one header and one footer give 3. Returns 0
        // while no adapter is set, which lets waits poll before the first load.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** True when a TextView under the view shows the text. */
    private static boolean shows(android.view.View view, String text) {
        // Depth-first walk matching by substring; the first match ends the walk.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theShipReturnAndTransferListsShowTheCustomersOrdersAndOpenTheirDetails() {
        serveMenuEntry("发货管理", FaHuoListActivity.class);
        serveMenuEntry("退货管理", TuihuoListActivity.class);
        serveMenuEntry("调货管理", TiaoHuoListActivity.class);
        MainActivity main = startSignedIn();
        // names, screens, orders and details are parallel arrays indexed by i, one set per list
        // screen.
        String[] names = {"发货管理", "退货管理", "调货管理"};
        Class<?>[] screens = {FaHuoListActivity.class, TuihuoListActivity.class, TiaoHuoListActivity.class};
        // The orders of each type that 9001 manages (ship: sends or receives; return, transfer: sends).
        String[][] orders = {{"FH202403002", "FH202403001"}, {"TH202402001"}, {"DH202403003"}};
        Class<?>[] details = {com.quavoro.qyngcom.ui.trace.FaHuoOrderDetailActivity.class, TuihuoOrderDetailActivity.class,
                com.quavoro.qyngcom.ui.trace.TiaohuoOrderDetailActivity.class};
        for (int i = 0; i < names.length; i++) {
            Intent open = openFromMenu(main, names[i]);
            assertEquals(screens[i].getName(), open.getComponent().getClassName());
            android.app.Activity list = Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), open).setup().get();
            mListView rows = list.findViewById(R.id.listview);
            String[] expected = orders[i];
            // Waits for exactly the expected number of rows, then checks that each number appears
            // somewhere in the list.
            waitFor(() -> rows(rows) == expected.length);
            for (String number : expected) assertTrue(number, shows(rows, number));

            // Taps the first row, so the first number in each expected array must be the row the
            // list shows first.
            rows.getListView().performItemClick(null, rows.getListView().getHeaderViewsCount(), 0);
            Intent detail = shadowOf(list).getNextStartedActivity();
            assertEquals(details[i].getName(), detail.getComponent().getClassName());
            android.app.Activity shown = Robolectric.buildActivity(details[i].asSubclass(android.app.Activity.class), detail).setup().get();
            // The detail loads the order itself, so the wait is for its number to appear.
            waitFor(() -> shows(shown.getWindow().getDecorView(), expected[0]));
        }
    }

    @Test
    public void anOrderIsScannedFromItsDetailAndShippedThenLoggedAsSent() {
        MainActivity main = startSignedIn();
        // The ship list opens the order it manages (9001 sends FH202403002, 已下单).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.quavoro.qyngcom.ui.trace.FaHuoOrderDetailActivity.class);
        // The detail is opened by number with the 管理 query type, as the ship list does for orders
        // the customer manages.
        intent.putExtra("OrderNumber", "FH202403002");
        intent.putExtra("queryTypeEnum", QueryTypeEnum.管理.getCode());
        android.app.Activity order = Robolectric.buildActivity(com.quavoro.qyngcom.ui.trace.FaHuoOrderDetailActivity.class, intent).setup().get();
        waitFor(() -> shows(order.getWindow().getDecorView(), "FH202403002"));
        order.findViewById(R.id.btn_trace_order_scan).performClick();
        // Kept as a controller so the screen can be paused and resumed later to reload its lines.
        org.robolectric.android.controller.ActivityController<com.quavoro.qyngcom.ui.trace.FaHuoScanDetailActivity> ship =
                Robolectric.buildActivity(com.quavoro.qyngcom.ui.trace.FaHuoScanDetailActivity.class, shadowOf(order).getNextStartedActivity()).setup();

        // The scanner opens at once; a box code of the order's product is taken.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The ship screen starts the scanner on creation; camera permission is granted before the
        // scanner is built.
        com.quavoro.qyngcom.ui.trace.QrScanNormalActivity scanner = Robolectric.buildActivity(
                com.quavoro.qyngcom.ui.trace.QrScanNormalActivity.class, shadowOf(ship.get()).getNextStartedActivity()).setup().get();
        // The scanner reports its product data refresh with this toast, and the code is typed only
        // after that.
        waitFor(() -> "数据更新成功，请继续扫码".equals(ShadowToast.getTextOfLatestToast()));
        typeCode(scanner, "X0010000001");
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Closing the scanner leaves the scanned code stored on the phone for the send page and
        // the ship screen.
        scanner.finish();

        // Scanned and not sent yet: the send page lists it and opens it for sending.
        com.quavoro.qyngcom.ui.trace.fragment.LogSendFaHuoFragment waiting = show(main, new com.quavoro.qyngcom.ui.trace.fragment.LogSendFaHuoFragment());
        mListView waitingRows = waiting.getView().findViewById(R.id.listview);
        // The send page reads stored scans without a request, so no wait is needed.
        assertEquals(1, rows(waitingRows));
        assertEquals("FH202403002", firstOrder(waitingRows).getOrderNumber());
        waitingRows.getListView().performItemClick(null, waitingRows.getListView().getHeaderViewsCount(), 0);
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(com.quavoro.qyngcom.ui.trace.FaHuoScanDetailActivity.class.getName(), send.getComponent().getClassName());
        // The send page reopens the ship screen by order number under order_id.
        assertEquals("FH202403002", send.getStringExtra("order_id"));

        // The product's real quantity is filled in, then the order is uploaded.
        ship.pause().resume();
        // After pause and resume, the ship screen shows one line, the product just scanned.
        ListView lines = ship.get().findViewById(R.id.listview);
        assertEquals(1, lines.getAdapter().getCount());
        // The row view's own click handler opens the line editor.
        lines.getAdapter().getView(0, null, lines).performClick();
        com.quavoro.qyngcom.ui.trace.FaHuoScanProDetailActivity line = Robolectric.buildActivity(
                com.quavoro.qyngcom.ui.trace.FaHuoScanProDetailActivity.class, shadowOf(ship.get()).getNextStartedActivity()).setup().get();
        ((EditText) line.findViewById(R.id.et_real_count)).setText("1");
        // The first menu item saves the entered quantity and finishes the line editor.
        shadowOf(line).clickMenuItem(0);
        assertTrue(line.isFinishing());
        // Resuming again makes the ship screen reload the line with its new quantity before
        // upload.
        ship.pause().resume();
        ship.get().findViewById(R.id.btn_trace_edit_upload).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The ship screen finishes only after the upload is accepted.
        waitFor(ship.get()::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonObject shipped = stateOrder("FH202403002");
        assertEquals(7, shipped.get("MarkType").getAsInt());
        // The scanned code is stored under product P001 in the order's BoxCodes.
        assertEquals("X0010000001", shipped.getAsJsonObject("BoxCodes").getAsJsonArray("P001").get(0).getAsString());
        assertEquals(1, shipped.getAsJsonArray("DetailList").get(0).getAsJsonObject().get("RealQuantity").getAsInt());

        // Sent: off the send page, on the upload log.
        waiting.onResume();
        // Calling onResume reloads the send page, which must no longer list the sent order.
        assertEquals(0, rows(waitingRows));
        com.quavoro.qyngcom.ui.trace.fragment.LogQuryFaHuoFragment log = show(main, new com.quavoro.qyngcom.ui.trace.fragment.LogQuryFaHuoFragment());
        mListView logRows = log.getView().findViewById(R.id.listview);
        // The sent-orders log loads by request, hence the wait.
        waitFor(() -> rows(logRows) == 1);
        assertEquals("FH202403002", firstOrder(logRows).getOrderNumber());
    }

    private static EditText editText(android.view.View view) {
        // Returns the first EditText found depth-first, or null when the tree has none.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = editText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types a code into the scanner's 手动输入 box. */
    private static void typeCode(com.quavoro.qyngcom.ui.trace.QrScanActivity scanner, String code) {
        // Each call opens a fresh manual-input dialog, so it is the latest dialog.
        scanner.findViewById(R.id.btn_scan_input).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's field is found by walking its window rather than by id.
        EditText field = editText(input.getWindow().getDecorView());
        field.setText(code);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the scanner handle the code, so the toast it shows can be read right after
        // the call returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the first product of the store list and starts a stock-taking from its detail. */
    private MyStoreDetailActivity startStockTaking(MainActivity main) {
        // The store list must show both products before the first one is tapped.
        MyStoreProductFragment store = show(main, new MyStoreProductFragment());
        ListView list = store.getView().findViewById(R.id.list_store);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        MyStoreDetailActivity detail = Robolectric.buildActivity(MyStoreDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The detail is ready once its system count reads 3; only then is stock-taking started.
        waitFor(() -> "3  个".equals(text(detail, R.id.tv_sys_count)));
        detail.findViewById(R.id.btn_store).performClick();
        // The scan screen btn_store started is left for the caller to take: the camera or gun
        // scanner, depending on the device brand.
        return detail;
    }

    @Test
    public void aStockTakingIsScannedAndUploaded() {
        MainActivity main = startSignedIn();
        // The phone holds the product list a scanner's daily refresh fetched.
        new com.quavoro.qyngcom.utils.ProductUpdataUtils().autoProductDataRefresh();
        waitFor(() -> new com.quavoro.qyngcom.interfaces.impl.TraceProductDBImpl().getProductByCode("101") != null);
        MyStoreDetailActivity detail = startStockTaking(main);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        QrScanPanKuActivity scanner = Robolectric.buildActivity(QrScanPanKuActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

        typeCode(scanner, "12345");
        // A code that does not match the box-code rule is refused with this toast and not counted.
        assertEquals("物流码不符合规则，请扫描箱体二维码或手动更新数据后再试！", ShadowToast.getTextOfLatestToast());
        // A box code of a product the phone has no data of is not counted.
        typeCode(scanner, "1090000000000001");
        assertEquals("暂无此产品，请查验后继续操作！", ShadowToast.getTextOfLatestToast());
        typeCode(scanner, "1010000000000004");
        // Only this code is accepted, so the taking uploaded below holds one scanned code.
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        scanner.findViewById(R.id.btn_scan_list).performClick();
        Intent taking = shadowOf(scanner).getNextStartedActivity();
        assertEquals(PanKuScanDetailActivity.class.getName(), taking.getComponent().getClassName());
        PanKuScanDetailActivity upload = Robolectric.buildActivity(PanKuScanDetailActivity.class, taking).setup().get();
        ((EditText) upload.findViewById(R.id.et_real_num)).setText("11");
        // The real number 11 is entered before upload; the confirm dialog follows the tap.
        upload.findViewById(R.id.btn_trace_edit_upload).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> "盘库成功".equals(ShadowToast.getTextOfLatestToast()));
        com.google.gson.JsonArray checks = StubServer.state().array("trace1StoreChecks");
        // Two entries are expected, and the later one is read as this upload.
        assertEquals(2, checks.size());
        com.google.gson.JsonObject sent = checks.get(1).getAsJsonObject();
        assertEquals("101", sent.get("ProCode").getAsString());
        assertEquals(11, sent.get("RealNum").getAsInt());
        // The codes are checked as JSON text, so the code must appear there in quotes.
        assertTrue(sent.getAsJsonArray("Codes").toString().contains("\"1010000000000004\""));
    }

    @Test
    public void aStockTakingCountOfOnlyAPointIsNotSavedOnLeaving() {
        MainActivity main = startSignedIn();
        MyStoreDetailActivity detail = startStockTaking(main);
        com.quavoro.qyngcom.interfaces.impl.TraceStoreDBImpl stored = new com.quavoro.qyngcom.interfaces.impl.TraceStoreDBImpl();
        // The stored real number is read before the screen opens, to compare with it after
        // leaving.
        double before = stored.getScanList(3101).getRealNum();
        Intent taking = new Intent(RuntimeEnvironment.getApplication(), PanKuScanDetailActivity.class)
                .putExtra(PanKuScanDetailActivity.ID_KEY, 3101);
        PanKuScanDetailActivity count = Robolectric.buildActivity(PanKuScanDetailActivity.class, taking).setup().get();
        ((EditText) count.findViewById(R.id.et_real_num)).setText(".");
        // Leaving with only a point in the field must still finish the screen.
        count.onBackPressed();
        assertTrue(count.isFinishing());
        // A delta of 0 requires the stored value to be exactly unchanged.
        assertEquals(before, stored.getScanList(3101).getRealNum(), 0);
    }

    @Test
    public void theLogisticsOfAnOrderShowItsMoves() {
        startSignedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceLogisticsActivity.class);
        intent.putExtra("OrderNumber", "FH202403001");
        // The state is passed as the enum itself, as a serializable extra.
        intent.putExtra("MarkTypeEnum", MarkTypeEnum.已出库);
        TraceLogisticsActivity logistics = Robolectric.buildActivity(TraceLogisticsActivity.class, intent).setup().get();
        // The moves arrive by request; the wait looks for one of the listed moves.
        waitFor(() -> shows(logistics.getWindow().getDecorView(), "历城绿源农资【已发货】"));
        // The first request to the logistics path names the order under orderNo.
        assertEquals("FH202403001", StubServer.received("/Service/InventoryVipCenter/GetLogisticsListByOrderNo").get(0).field("orderNo"));
    }

    @Test
    public void myStoreListsTheStocksProductsAndOpensOneForStockTaking() {
        MainActivity main = startSignedIn();
        MyStoreProductFragment store = show(main, new MyStoreProductFragment());
        ListView list = store.getView().findViewById(R.id.list_store);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The store list is requested by the circle customer's id.
        assertEquals("9001", StubServer.received("/Service/InventoryVipCenter/StoreList").get(0).field("storeId"));
        // 3 + 1 box codes in the store; 12 + 4.5 boxes in stock.
        assertEquals("4  个", ((TextView) store.getView().findViewById(R.id.tv_sys_count)).getText().toString());
        // Store totals: 3 + 1 box codes give "4  个", and 12 + 4.5 boxes give "16.50  箱", with
        // boxes shown to two decimals.
        assertEquals("16.50  箱", ((TextView) store.getView().findViewById(R.id.tv_real_count)).getText().toString());

        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyStoreDetailActivity.class.getName(), open.getComponent().getClassName());
        MyStoreDetailActivity detail = Robolectric.buildActivity(MyStoreDetailActivity.class, open).setup().get();
        mListView codes = detail.findViewById(R.id.list_store);
        waitFor(() -> "3  个".equals(text(detail, R.id.tv_sys_count)));
        // Counts code rows without header and footer views: three codes for the first product.
        assertEquals(3, codes.getListView().getAdapter().getCount() - codes.getListView().getHeaderViewsCount()
                - codes.getListView().getFooterViewsCount());
        // The detail shows the product's boxes without decimals.
        assertEquals("12  箱", text(detail, R.id.tv_real_count));
        assertEquals("上次盘库时间 2024-03-01 10:00", text(detail, R.id.tv_update_time));

        detail.findViewById(R.id.btn_store).performClick();
        Intent scan = shadowOf(detail).getNextStartedActivity();
        assertEquals(QrScanPanKuActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is started with scan list id 3101.
        assertEquals(3101, scan.getIntExtra(QrScanPanKuActivity.ID_KEY, -1));
        // The scan list is written to the phone's store before the scanner starts, holding the
        // product code and the customer id.
        InventoryStoreProductModel saved = new com.quavoro.qyngcom.interfaces.impl.TraceStoreDBImpl().getScanList(3101);
        assertEquals("101", saved.getProCode());
        assertEquals(9001, saved.getCusDataId());
    }

    @Test
    public void theNonStoreTotalsAreListed() {
        MainActivity main = startSignedIn();
        MyStoreOtherFragment other = show(main, new MyStoreOtherFragment());
        mListView list = other.getView().findViewById(R.id.listview);
        // Two non-store totals are expected, counted without header and footer views.
        waitFor(() -> list.getListView().getAdapter() != null && list.getListView().getAdapter().getCount()
                - list.getListView().getHeaderViewsCount() - list.getListView().getFooterViewsCount() == 2);
        assertEquals("9001", StubServer.received("/Service/InventoryVipCenter/GetUserNonStoreList").get(0).field("storeId"));
    }

    /**
     * The approval centre's web page (审批 tile → 待我审批) asking the app, as its biz.util.open call
     * does, for the review screen of an application; returns the screen it opens.
     */
    private static <A extends android.app.Activity> A reviewFromApprovalPage(MainActivity main, String name, String orderNo, Class<A> screen) {
        // Waits until the user model and its auth are loaded before looking for the tiles.
        waitFor(() -> MApplication.getUsermodel() != null && MApplication.getUsermodel().getAuth() != null);
        // The tile fragment is found by type among the main screen's views. A null result fails on
        // the next use.
        com.quavoro.qyngapp.ui.app.AppFragment_proview tiles = find(main.getWindow().getDecorView(), com.quavoro.qyngapp.ui.app.AppFragment_proview.class);
        ((android.widget.GridView) tiles.findViewById(R.id.gv_info)).performItemClick(null, 2, 2);
        com.quavoro.qyngapp.ui.approve.ApproveActivity2 approve = Robolectric.buildActivity(
                com.quavoro.qyngapp.ui.approve.ApproveActivity2.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The 待我审批 row opens the approval centre's web page screen.
        approve.findViewById(R.id.ll_apply_wait).performClick();
        CircleProcessActivity page = Robolectric.buildActivity(CircleProcessActivity.class, shadowOf(approve).getNextStartedActivity()).setup().get();
        // The page's open handler is called directly with the JSON its call sends, and no callback
        // is passed. Name and number go in unescaped, so they must contain no quote.
        new com.quavoro.qyngcom.jsbridge.bridgehandler.mUtilOpenHandler(page)
                .handler("{\"name\":\"" + name + "\",\"params\":{\"orderNo\":\"" + orderNo + "\"}}", null);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        // The review screen is built, set up and returned from the intent the handler started.
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /** Taps 确定 on a review screen and confirms. */
    private static void confirmReview(android.app.Activity review) {
        // btn_sure opens the confirm dialog, which the next line accepts.
        review.findViewById(R.id.btn_sure).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static com.google.gson.JsonObject application(String orderNumber) {
        for (com.google.gson.JsonElement e : StubServer.state().array("trace1ApplyOrders")) {
            if (orderNumber.equals(e.getAsJsonObject().get("OrderNumber").getAsString())) return e.getAsJsonObject();
        }
        // Unlike stateOrder, a missing application fails at once.
        throw new AssertionError("no application " + orderNumber);
    }

    private static <T extends android.view.View> T find(android.view.View root, Class<T> type) {
        // Depth-first walk returning the first view of the type, or null.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aSaleApplicationIsReviewedIntoAShipOrderFromTheApprovalPage() {
        MainActivity main = startSignedIn();
        FahuoFuheActivity review = reviewFromApprovalPage(main, "check_prev_sale_order_detail", "FS202404001", FahuoFuheActivity.class);
        // The quantity fields appear only after the application has loaded.
        waitFor(() -> review.findViewById(R.id.et_chuhuo_num) != null);
        // Before editing, the first sum shows the application's total.
        assertEquals("300.00元", text(review, R.id.tv_sum_first));
        ((EditText) review.findViewById(R.id.et_fahuo_num)).setText("8");
        ((EditText) review.findViewById(R.id.et_chuhuo_num)).setText("8");
        ((EditText) review.findViewById(R.id.et_zenghuo_num)).setText("1");
        // The first sum follows the typed quantities, going from 300.00 to 240.00.
        assertEquals("240.00元", text(review, R.id.tv_sum_first));
        confirmReview(review);
        waitFor(review::isFinishing);
        // Confirming stores MarkType 6 on the application.
        assertEquals(6, application("FS202404001").get("MarkType").getAsInt());

        // The 发货单 made from it, as its detail page shows it.
        FahuoFuheActivity detail = reviewFromApprovalPage(main, "sale_order_detail", "FH202404001", FahuoFuheActivity.class);
        // The created ship order is opened by its number through the same page.
        waitFor(() -> shows(detail.getWindow().getDecorView(), "FH202404001"));
        assertEquals("240.00元", text(detail, R.id.tv_sum_first));
        // The detail of a created order hides the confirm button.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.btn_sure).getVisibility());
        assertTrue(shows(detail.getWindow().getDecorView(), "内勤复核人"));
    }

    @Test
    public void aReturnIsReviewedByTheOfficeAndThenByFinanceFromTheApprovalPage() {
        MainActivity main = startSignedIn();
        TuihuoFuheNeiqinActivity office = reviewFromApprovalPage(main, "check_prev_refund_order_detail", "TS202404001", TuihuoFuheNeiqinActivity.class);
        waitFor(() -> office.findViewById(R.id.et_tuihuo_num) != null);
        EditText quantity = office.findViewById(R.id.et_tuihuo_num);
        // The office screen prefills the quantity from the application.
        assertEquals("5", quantity.getText().toString());
        quantity.setText("");
        office.findViewById(R.id.btn_sure).performClick();
        // An empty quantity stops the review with this toast before any dialog opens.
        assertEquals("所有产品的退货数量必填", ShadowToast.getTextOfLatestToast());
        quantity.setText("4");
        confirmReview(office);
        waitFor(office::isFinishing);
        // RESULT_OK reports the review's success to the screen that opened it.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(office).getResultCode());
        assertEquals(4, application("TS202404001").getAsJsonArray("DetailList").get(0).getAsJsonObject().get("OrderQuantity").getAsInt());
        // After the office review, the application's MarkType is 4 and its first line holds the
        // reviewed quantity.
        assertEquals(4, application("TS202404001").get("MarkType").getAsInt());

        // Finance sees the office's quantity and review, and prices the line.
        TuihuoFuheCaiWuActivity finance = reviewFromApprovalPage(main, "check_prev_refund_order_money_detail", "TS202404001", TuihuoFuheCaiWuActivity.class);
        waitFor(() -> finance.findViewById(R.id.et_tuihuo_proprice) != null);
        // Finance sees the office's quantity of 4 boxes.
        assertEquals("4箱", text(finance, R.id.tv_tuihuo_num));
        assertTrue(shows(finance.getWindow().getDecorView(), "内勤复核人"));
        ((EditText) finance.findViewById(R.id.et_tuihuo_proprice)).setText("20");
        // The sum is price times quantity: 20 × 4 = 80.00.
        assertEquals("80.00元", text(finance, R.id.tv_sum_first));
        confirmReview(finance);
        waitFor(finance::isFinishing);
        com.google.gson.JsonObject order = application("TS202404001");
        assertEquals(6, order.get("MarkType").getAsInt());
        // The line's total is stored as 80, within 0.001.
        assertEquals(80.0, order.getAsJsonArray("DetailList").get(0).getAsJsonObject().get("TotalAmount").getAsDouble(), 0.001);

        // The 退货单 made from it, as its detail page shows it.
        TuihuoFuheDetailActivity detail = reviewFromApprovalPage(main, "refund_order_detail", "TH202404001", TuihuoFuheDetailActivity.class);
        waitFor(() -> shows(detail.getWindow().getDecorView(), "TH202404001"));
        // The created return order carries the priced total.
        assertEquals("80.00元", text(detail, R.id.tv_sum_first));
        assertTrue(shows(detail.getWindow().getDecorView(), "财务复核人"));
    }

    @Test
    public void aTransfersQuantitiesAreReviewedByTheOfficeFromTheApprovalPage() {
        MainActivity main = startSignedIn();
        TiaohuoFuheNeiqinActivity office = reviewFromApprovalPage(main, "check_prev_allocation_order_detail", "DS202404001", TiaohuoFuheNeiqinActivity.class);
        waitFor(() -> office.findViewById(R.id.et_tiaochu_num) != null);
        // Before editing, the first sum shows 100.00.
        assertEquals("100.00元", text(office, R.id.tv_sum_first));
        ((EditText) office.findViewById(R.id.et_tiaochu_num)).setText("6");
        ((EditText) office.findViewById(R.id.et_tiaoru_num)).setText("5");
        ((EditText) office.findViewById(R.id.et_zenghuo_num)).setText("1");
        // With out 6, in 5 and premium 1, the out total and first sum read 75.00 and the second
        // sum 55.00.
        assertEquals("75.00元", text(office, R.id.tv_tiaochu_totalamount));
        assertEquals("75.00元", text(office, R.id.tv_sum_first));
        assertEquals("55.00元", text(office, R.id.tv_sum_second));
        confirmReview(office);
        waitFor(office::isFinishing);
        assertEquals("复核成功", ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonObject order = application("DS202404001");
        // Finance had priced it: with the office's review the order is placed.
        assertEquals(6, order.get("MarkType").getAsInt());
        // The stored first line holds the out and in amounts the screen showed and the premium
        // quantity.
        com.google.gson.JsonObject line = order.getAsJsonArray("DetailList").get(0).getAsJsonObject();
        assertEquals(75.0, line.get("OutAmount").getAsDouble(), 0.001);
        assertEquals(55.0, line.get("InputAmount").getAsDouble(), 0.001);
        assertEquals(1, line.get("PremiumQuantity").getAsInt());

        // The 调货单 made from it, as its detail page shows it.
        TiaohuoFuheDetailActivity detail = reviewFromApprovalPage(main, "allocation_order_detail", "DH202404001", TiaohuoFuheDetailActivity.class);
        waitFor(() -> shows(detail.getWindow().getDecorView(), "DH202404001"));
        assertEquals("75.00元", text(detail, R.id.tv_sum_first));
        // The transfer detail shows the out quantity in boxes.
        assertTrue(shows(detail.getWindow().getDecorView(), "6箱"));
    }

    @Test
    public void onAScanGunHandheldTheStockTakingScansWithTheGun() {
        MainActivity main = startSignedIn();
        new com.quavoro.qyngcom.utils.ProductUpdataUtils().autoProductDataRefresh();
        waitFor(() -> new com.quavoro.qyngcom.interfaces.impl.TraceProductDBImpl().getProductByCode("101") != null);
        // A handheld with a built-in scan gun (brand idata).
        org.robolectric.shadows.ShadowBuild.setBrand("idata");
        // With this brand set, the btn_store tap inside startStockTaking opens the gun scanner
        // instead of the camera one.
        MyStoreDetailActivity detail = startStockTaking(main);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(GunScanPanKuActivity.class.getName(), open.getComponent().getClassName());
        GunScanPanKuActivity gun = Robolectric.buildActivity(GunScanPanKuActivity.class, open).setup().get();

        // The gun types the code into the scan bar and ends it with Enter.
        EditText bar = gun.findViewById(R.id.et_scan_bar);
        // The gun's input is imitated by setting the text and sending the editor action, as the
        // gun ends each code with Enter.
        bar.setText("1010000000000004");
        bar.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals(1, rows(gun.findViewById(R.id.lv_data)));
        // The scan is stored against scan list 3101 as well as shown in the list.
        assertEquals(1, new com.quavoro.qyngcom.interfaces.impl.TraceStoreDBImpl().getScanCount(3101));

        gun.findViewById(R.id.btn_scan_list).performClick();
        Intent taking = shadowOf(gun).getNextStartedActivity();
        assertEquals(PanKuScanDetailActivity.class.getName(), taking.getComponent().getClassName());
        // The list button opens the stock-taking detail for the same scan list.
        assertEquals(3101, taking.getIntExtra(PanKuScanDetailActivity.ID_KEY, -1));
    }

    @Test
    public void loadingMoreStockTakingsKeepsTheOnesListed() throws Exception {
        MainActivity main = startSignedIn();
        LogQuryPanKuFragment panku = show(main, new LogQuryPanKuFragment());
        mListView takings = panku.getView().findViewById(R.id.listview);
        waitFor(() -> rows(takings) == 1);
        // loadMore requests the next page; the wait confirms PageIndex 2 was sent.
        panku.loadMore();
        waitFor(() -> lastStrJson("/Service/InventoryVipCenter/QueryLog").get("PageIndex").getAsInt() == 2);
        // finishRequests lets the response be handled, and the idle lets the list update before
        // the count is read.
        finishRequests();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The row already listed stays; the second page adds none here.
        assertEquals(1, rows(takings));
    }

    @Test
    public void aStoreRefreshedEmptyListsNoProducts() throws Exception {
        MainActivity main = startSignedIn();
        MyStoreProductFragment store = show(main, new MyStoreProductFragment());
        ListView list = store.getView().findViewById(R.id.list_store);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        com.google.gson.JsonArray stores = StubServer.state().array("trace1Stores");
        for (com.google.gson.JsonElement e : stores) {
            // Every store's products are replaced by an empty array, then the stores are put back
            // into the server state.
            e.getAsJsonObject().add("Products", new com.google.gson.JsonArray());
        }
        StubServer.state().put("trace1Stores", stores);
        store.onRefresh();
        // The refresh is the second StoreList request.
        waitFor(() -> StubServer.received("/Service/InventoryVipCenter/StoreList").size() == 2);
        finishRequests();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // This is a plain ListView counted without header adjustment; the empty refresh must leave
        // its adapter empty.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void theDailyRefreshAfterAnActivationRefreshStillFetchesTheDealerProducts() {
        startSignedIn();
        com.quavoro.qyngcom.utils.ProductUpdataUtils activation = new com.quavoro.qyngcom.utils.ProductUpdataUtils();
        activation.activationProductDataRefresh();
        // The activation refresh records its update time; the wait ends once that is no longer
        // empty.
        waitFor(() -> !activation.getUpdateTime().isEmpty());
        new com.quavoro.qyngcom.utils.ProductUpdataUtils().autoProductDataRefresh();
        // The later daily refresh must still request the dealer product list.
        waitFor(() -> !StubServer.received("/Customer/GetInCprListByCustomer").isEmpty());
    }
}
