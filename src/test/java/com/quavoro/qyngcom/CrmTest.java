/*
 * Drives the CRM screens end to end under Robolectric. startSignedIn runs the splash on a stored
 * account and builds MainActivity from the intent the splash starts; each test then clicks through
 * tabs, lists, dialogs and child screens. Child screens are built from the intents their caller
 * started, and their results are handed back with receiveResult, since no real task stack runs.
 * Checks cover what the screens show and the requests StubServer recorded, many of which carry
 * their form as a JSON string in a data field, read by data(). Helpers find views by type and list
 * rows by name, and drive list dialogs, the area picker, the photo wall and a camera frame, so
 * each flow runs without user input.
 */
package com.quavoro.qyngcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.quavoro.qyngapp.ui.app.AppFragment_proview;
import com.quavoro.qyngapp.ui.app.DepartProductChooseActivity;
import com.quavoro.qyngapp.ui.app.EditUsualActivity;
import com.quavoro.qyngapp.ui.app.info.CustomerMapActivity;
import com.quavoro.qyngapp.ui.app.info.CustomerPolyMapActivity;
import com.quavoro.qyngapp.ui.app.info.add.AddCustomerActivity;
import com.quavoro.qyngapp.ui.app.info.add.AddCustomerBaseFragment;
import com.quavoro.qyngapp.ui.app.info.edit.EditCustomerActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.quavoro.qyngapp.ui.approve.ApproveActivity2;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.ShareData;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.crm.SubordinateModel;
import com.quavoro.qyngcom.jsbridge.bridgehandler.mUtilOpenHandler;
import com.quavoro.qyngcom.dialog.CustomerShareDialog;
import com.quavoro.qyngcom.ui.crm.CustomerFragment;
import com.quavoro.qyngcom.ui.farm.FarmerWebActivity;
import com.quavoro.qyngcom.uniapp.UniappBaseJsInterface;
import com.quavoro.qyngcom.ui.trace.TiaohuoFuheCaiwuActivity;
import com.quavoro.qyngcom.ui.crm.CustomerInfoActivity;
import com.quavoro.qyngcom.ui.crm.CustomerSearchPop;
import com.quavoro.qyngcom.ui.crm.SearchCustomerActivity;
import com.quavoro.qyngcom.ui.crm.MyResponsibleFragment;
import com.quavoro.qyngcom.ui.crm.ShareFragment;
import com.quavoro.qyngcom.ui.crm.SubordinateFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavoro.qyngcom.widget.ListView.mListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.Received;
import standin.server.StubServer;

/**
 * CRM jobs: the customer tabs, search and filter, the customer detail, approvals.
 */
public class CrmTest extends AppTest {

    /**
     * The start with a stored account (the seed's expert, a customer admin): the splash signs in
     * and opens the main screen.
     */
    private static MainActivity startSignedIn() {
        // The consent flag must be saved before the splash starts, so the splash goes straight to
        // signing in.
        ShareData.saveData("sp_key_is_show_privacy_policy", true);
        // A stored mobile and password make the splash sign in by itself, without the login
        // screen.
        MApplication.setLoginName("13800000001");
        MApplication.setPass("123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The user model, its Auth and the splash's started intent must all be present, so
        // MainActivity is built only once the session is complete.
        waitFor(() -> MApplication.getUsermodel() != null && MApplication.getUsermodel().getAuth() != null
                && shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the splash's intent, so MainActivity gets any extras the
        // splash put on it.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** The 客户 tab's fragment, after a tap on the tab. */
    private static CustomerFragment openCustomers(MainActivity main) {
        // rbt_friends is the 客户 tab's button.
        main.findViewById(R.id.rbt_friends).performClick();
        // The fragment is added through a transaction, so the wait covers both the fragment and
        // its view.
        waitFor(() -> customers(main) != null && customers(main).getView() != null);
        return customers(main);
    }

    private static CustomerFragment customers(FragmentActivity main) {
        // Searches the activity's top-level fragments; null means the tab has not been added yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerFragment) return (CustomerFragment) f;
        }
        return null;
    }

    private static List<String> names(View root, int listId) {
        // mListView wraps a ListView, and row data comes from that inner ListView's adapter.
        ListAdapter adapter = ((mListView) root.findViewById(listId)).getListView().getAdapter();
        List<String> names = new ArrayList<>();
        // A null adapter (list not filled yet) yields an empty list instead of an exception.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Only customer and saler items are named; other items add nothing. Indexes therefore
            // count data rows only, and position() adds the header rows back.
            if (item instanceof CustomerModel) names.add(((CustomerModel) item).getCustomerName());
            if (item instanceof SubordinateModel) names.add(((SubordinateModel) item).getSalerName());
        }
        return names;
    }

    /** The view of one of the customer tab's pages. */
    private static View page(CustomerFragment customers, Class<? extends Fragment> type) {
        // The customer tab hosts its pages as child fragments, so they are found in its child
        // fragment manager.
        for (Fragment f : customers.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // A missing page fails the test at once instead of returning null.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The form field data (JSON) of a request. */
    private static JsonObject data(Received r) {
        // The request's data form field holds the request body as a JSON string.
        return JsonParser.parseString(r.field("data")).getAsJsonObject();
    }

    private static int position(View root, int listId, String name) {
        // Adapter position of a named row: its index among names plus the header count. For
        // example, the second name (index 1) under one header view is at position 2.
        return names(root, listId).indexOf(name) + ((mListView) root.findViewById(listId)).getListView().getHeaderViewsCount();
    }

    @Test
    public void theCustomerTabsListWhatTheServerHoldsForTheUser() {
        MainActivity main = startSignedIn();
        CustomerFragment customers = openCustomers(main);
        TabLayout tabs = customers.getView().findViewById(R.id.tab_type);
        // The first tab's label is 全公司的.
        assertEquals("全公司的", tabs.getTabAt(0).getText().toString());

        // The my-responsible page lists enabled customers only, by default.
        View mine = page(customers, MyResponsibleFragment.class);
        // Enabled customers by default: the stopped one is left out.
        waitFor(() -> names(mine, R.id.lv_customers_my).size() == 3);
        // The seed's stopped customer is not listed.
        assertFalse(names(mine, R.id.lv_customers_my).contains("郑州金水农资站"));
        // The retailer counter covers the listed customers.
        assertEquals("零售商：1", ((TextView) mine.findViewById(R.id.tv_retailer)).getText().toString());

        View subordinates = page(customers, SubordinateFragment.class);
        // The subordinate page lists the user's two salers first.
        waitFor(() -> names(subordinates, R.id.lv_subordinates).size() == 2);
        ListView salers = ((mListView) subordinates.findViewById(R.id.lv_subordinates)).getListView();
        // Tapping a saler row loads that saler's customers into the second list.
        salers.performItemClick(null, position(subordinates, R.id.lv_subordinates, "王强"), 0);
        waitFor(() -> names(subordinates, R.id.lv_customers_sub).equals(Collections.singletonList("青岛绿源县级商")));
        // The saler's id goes out as SalerId.
        assertEquals("2001", data(last("/Customer/TaDutyList")).get("SalerId").getAsString());

        View shares = page(customers, ShareFragment.class);
        waitFor(() -> names(shares, R.id.lv_customers_share).size() == 1);
        ListView shared = ((mListView) shares.findViewById(R.id.lv_customers_share)).getListView();
        int row = position(shares, R.id.lv_customers_share, "青岛绿源县级商");
        // A long press on a shared row asks to remove it; the positive button confirms.
        shared.getOnItemLongClickListener().onItemLongClick(shared, null, row, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the removal the page asks for the shared list a second time, and that reply is
        // empty.
        waitFor(() -> names(shares, R.id.lv_customers_share).isEmpty() && StubServer.received("/Customer/ShareToMeList").size() == 2);
        // StubServer cleared ShareSalerIds on the third seed customer (index 2).
        assertTrue(StubServer.state().array("crmCustomers").get(2).getAsJsonObject().getAsJsonArray("ShareSalerIds").isEmpty());
    }

    @Test
    public void aSearchAndAFilterReturnTheMatchingCustomersOnly() {
        MainActivity main = startSignedIn();
        CustomerFragment customers = openCustomers(main);
        // Menu item 1 of the main screen opens the customer search.
        shadowOf(main).clickMenuItem(1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchCustomerActivity.class.getName(), open.getComponent().getClassName());
        SearchCustomerActivity search = Robolectric.buildActivity(SearchCustomerActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.et_search_customer)).setText("济南");
        search.findViewById(R.id.btn_search_customer).performClick();
        View list = search.getWindow().getDecorView();
        waitFor(() -> !names(list, R.id.lv_search_customers).isEmpty());
        // Both customers the keyword matches are listed, in StubServer's order.
        assertEquals(Arrays.asList("济南丰收农资店", "山东齐鲁农资平台"), names(list, R.id.lv_search_customers));
        // The typed keyword goes out as Keyword.
        assertEquals("济南", data(last("/Customer/Query")).get("Keyword").getAsString());

        View mine = page(customers, MyResponsibleFragment.class);
        waitFor(() -> names(mine, R.id.lv_customers_my).size() == 3);
        // ll_screen opens the filter screen, which is started from the main activity.
        mine.findViewById(R.id.ll_screen).performClick();
        Intent filter = shadowOf(main).getNextStartedActivity();
        CustomerSearchPop pop = Robolectric.buildActivity(CustomerSearchPop.class, filter).setup().get();
        pop.findViewById(R.id.tv_channel_type).performClick();
        android.app.AlertDialog channels = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the channel dialog is 零售商.
        channels.getListView().performItemClick(null, 2, 2);
        assertEquals("零售商", ((TextView) pop.findViewById(R.id.tv_channel_type)).getText().toString());
        pop.findViewById(R.id.btn_search).performClick();
        // The filter's result is handed to main by hand. main then reloads the list with the
        // chosen ChannelType.
        shadowOf(main).receiveResult(filter, Activity.RESULT_OK, shadowOf(pop).getResultIntent());

        // Only the one retailer among the three is left.
        waitFor(() -> names(mine, R.id.lv_customers_my).equals(Collections.singletonList("济南丰收农资店")));
        assertEquals("零售商", data(last("/Customer/AllCustomerList")).get("ChannelType").getAsString());
    }

    @Test
    public void theApprovalTileShowsTheWaitingCountAndOpensTheLists() {
        MainActivity main = startSignedIn();
        // The tile fragment is found by view type in the main screen's view tree.
        AppFragment_proview tiles = find(main.getWindow().getDecorView(), AppFragment_proview.class);
        GridView grid = tiles.findViewById(R.id.gv_info);
        // The third tile (index 2) opens the approvals.
        grid.performItemClick(null, 2, 2);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ApproveActivity2.class.getName(), open.getComponent().getClassName());

        ApproveActivity2 approve = Robolectric.buildActivity(ApproveActivity2.class, open).setup().get();
        // The badge appears only after the waiting count arrives.
        waitFor(() -> approve.findViewById(R.id.fl_dot).getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) approve.findViewById(R.id.tv_waitfor_num)).getText().toString());

        // The waiting row opens a web screen on the approval list.
        approve.findViewById(R.id.ll_apply_wait).performClick();
        Intent list = shadowOf(approve).getNextStartedActivity();
        assertEquals(CircleProcessActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getStringExtra("url").startsWith("http://app.company.example/Service/Approve/List?"));
        // The status parameter selects the approvals waiting for this user.
        assertTrue(list.getStringExtra("url").contains("status=待我审批"));
    }

    /**
     * The approval home (ApproveActivity) is opened by the server's menu, which names its class:
     * the badge, and the approval types the user may start by group, each opening its form.
     */
    @Test
    public void theServerMenuOpensTheApprovalHomeWithTheTypesTheUserMayStart() throws Exception {
        // StubServer's appMenu is edited before sign-in, so the start downloads the menu with the
        // extra item.
        JsonObject menu = StubServer.state().object("appMenu");
        // The item is a native entry whose AndroidKey JSON names the class to open, limited by
        // NeedAuth and the user kinds in UserType.
        JsonObject item = JsonParser.parseString("{\"Id\":\"6\",\"Name\":\"审批\",\"Type\":\"native\",\"AndroidKey\":"
                + "\"{\\\"className\\\":\\\"com.quavoro.qyngapp.ui.approve.ApproveActivity\\\"}\",\"NeedAuth\":1,"
                + "\"UserType\":\"抗联专家,管培生\",\"SortNo\":6}").getAsJsonObject();
        menu.getAsJsonArray("AppMenuModelList").add(item);
        // The edited object is put back so StubServer serves it.
        StubServer.state().put("appMenu", menu);
        MainActivity main = startSignedIn();
        GridView grid = main.findViewById(R.id.gv_menu);
        // With the added item the menu holds six entries; it is the last, at index 5.
        waitFor(() -> grid.getAdapter().getCount() == 6);
        grid.performItemClick(null, 5, 5);
        Intent open = shadowOf(main).getNextStartedActivity();
        // The menu opens the class named in AndroidKey.
        assertEquals(com.quavoro.qyngapp.ui.approve.ApproveActivity.class.getName(), open.getComponent().getClassName());

        com.quavoro.qyngapp.ui.approve.ApproveActivity approve =
                Robolectric.buildActivity(com.quavoro.qyngapp.ui.approve.ApproveActivity.class, open).setup().get();
        android.widget.ExpandableListView groups = approve.findViewById(R.id.exp_list);
        // Both the type groups and the badge come from replies, so the wait covers both.
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2
                && approve.findViewById(R.id.fl_dot).getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) approve.findViewById(R.id.tv_waitfor_num)).getText().toString());
        android.widget.ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // The first group offers both of its types.
        assertEquals(2, adapter.getChildrenCount(0));
        // 请假 is for 管培生 only.
        assertEquals(1, adapter.getChildrenCount(1));
        // getChildView builds the row directly, so it can be tapped without a layout pass.
        View expense = adapter.getChildView(1, 0, true, null, groups);
        assertEquals("费用报销", ((TextView) expense.findViewById(R.id.tv_name)).getText().toString());
        expense.performClick();
        Intent form = shadowOf(approve).getNextStartedActivity();
        assertEquals(CircleProcessActivity.class.getName(), form.getComponent().getClassName());
        // The form opens with the type's name as its title and its id in the URL.
        assertEquals("费用报销", form.getStringExtra("title_key"));
        assertTrue(form.getStringExtra("url").startsWith("http://app.company.example/Service/Approve/AddView?"));
        assertTrue(form.getStringExtra("url").contains("id=21"));

        // The form's submit (the same token and id, with its Content) is listed under 我发起的.
        String url = form.getStringExtra("url");
        // The form page is fetched directly, since the WebView loads nothing.
        assertTrue(fetch(url).contains("<h3>费用报销</h3>"));
        // The submit is the form URL with AddView replaced by Add and a Content parameter
        // appended.
        assertTrue(fetch(url.replace("/AddView?", "/Add?") + "&Content=差旅费500元").contains("提交成功"));
        // 我发起的 opens the list of the user's own approvals.
        approve.findViewById(R.id.ll_apply_my).performClick();
        String mine = shadowOf(approve).getNextStartedActivity().getStringExtra("url");
        // Finds the href of the list row whose link text is 费用报销.
        java.util.regex.Matcher row = java.util.regex.Pattern.compile("href=\"([^\"]*)\">费用报销").matcher(fetch(mine));
        assertTrue(row.find());
        // the row opens the approval's own page
        String page = fetch(okhttp3.HttpUrl.get(mine).resolve(row.group(1).replace("&amp;", "&")).toString());
        // The row's page shows the approval's title.
        assertTrue(page.contains("<h3>费用报销</h3>"));
        // A new approval shows as waiting for approval.
        assertTrue(page.contains("状态：待审批"));
    }

    /**
     * 远程激活's page asks for 激活扫码 (activeCode): the user's own customers in use are listed, one
     * is picked, codes scanned for it (one code only once) and the activation submitted.
     */
    @Test
    public void anActivationIsSubmittedForOneOfMyCustomers() throws Exception {
        // The camera permission is granted first, so the scanner does not stop to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        MainActivity main = startSignedIn();
        GridView menu = main.findViewById(R.id.gv_menu);
        waitFor(() -> menu.getAdapter().getCount() > 3);
        // Menu items are label strings, so the 远程激活 entry is found by text rather than by
        // position.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("远程激活".equals(menu.getAdapter().getItem(i))) menu.performItemClick(null, i, i);
        }
        com.quavoro.qyngcom.ui.activation.ActivationManagerActivity home = Robolectric.buildActivity(
                com.quavoro.qyngcom.ui.activation.ActivationManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The activation home starts the web container with the page.
        CircleProcessActivity web = Robolectric.buildActivity(CircleProcessActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The handler is called as the page's bridge would call it. activeCode starts the customer
        // picker.
        new mUtilOpenHandler(web).handler("{\"name\":\"activeCode\",\"params\":{}}", null);
        // The controller is kept so the picker can later be paused and resumed.
        ActivityController<com.quavoro.qyngcom.ui.activation.ActivationSelectCustomerActivity> selectController = Robolectric.buildActivity(
                com.quavoro.qyngcom.ui.activation.ActivationSelectCustomerActivity.class, shadowOf(web).getNextStartedActivity()).setup();
        com.quavoro.qyngcom.ui.activation.ActivationSelectCustomerActivity select = selectController.get();
        ListView rows = ((mListView) select.findViewById(R.id.list_customer)).getListView();
        // Only data rows count; header and footer views are subtracted.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
        // The request asks for customers in use only (FilterStop 1).
        assertEquals("1", data(last("/Customer/GetKlhyOwnerCustomerList")).get("FilterStop").getAsString());
        List<String> mine = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Only customer items are named, so headers and footers do not appear in the list
            // compared.
            if (rows.getAdapter().getItem(i) instanceof CustomerModel) mine.add(((CustomerModel) rows.getAdapter().getItem(i)).getCustomerName());
        }
        assertEquals(Arrays.asList("济南丰收农资店", "山东齐鲁农资平台"), mine);

        // The first data row sits right after the header views.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        waitFor(() -> select.findViewById(R.id.ll_activation).getVisibility() == View.VISIBLE);
        // Choosing a customer shows the activation area with no codes scanned yet.
        assertEquals("已扫码：0", ((TextView) select.findViewById(R.id.tv_scan_count)).getText().toString());
        select.findViewById(R.id.btn_scan).performClick();
        com.quavoro.qyngcom.ui.trace.QrScanNormalActivity scanner = Robolectric.buildActivity(
                com.quavoro.qyngcom.ui.trace.QrScanNormalActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        // The scanner shows this toast once its data update is done, before any code is shown to
        // it.
        waitFor(() -> "数据更新成功，请继续扫码".equals(ShadowToast.getTextOfLatestToast()));
        // One code twice is refused the second time; another code is taken.
        for (String[] scan : new String[][]{{"X0010000001", "操作成功"},
                {"X0010000001", "此物流码已加入待上传列表，请查验后继续操作！"}, {"X0010000002", "操作成功"}}) {
            // Toasts are reset each time so that a repeated message is seen as a new one.
            ShadowToast.reset();
            showToCamera(scanner, scan[0]);
            // The same code a second time is refused with the already-listed message; the third, a
            // new code, is taken.
            waitFor(() -> scan[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        scanner.finish();
        // Pausing and resuming the picker runs its resume handling, which shows the new count.
        selectController.pause().resume();
        assertEquals("已扫码：2", ((TextView) select.findViewById(R.id.tv_scan_count)).getText().toString());

        // 激活 again on the page and the same customer: its codes are still there.
        new mUtilOpenHandler(web).handler("{\"name\":\"activeCode\",\"params\":{}}", null);
        // Opening the picker again and choosing the same customer shows the two codes still held
        // for it.
        com.quavoro.qyngcom.ui.activation.ActivationSelectCustomerActivity again = Robolectric.buildActivity(
                com.quavoro.qyngcom.ui.activation.ActivationSelectCustomerActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        ListView againRows = ((mListView) again.findViewById(R.id.list_customer)).getListView();
        waitFor(() -> againRows.getAdapter().getCount() - againRows.getHeaderViewsCount() - againRows.getFooterViewsCount() == 2);
        againRows.performItemClick(null, againRows.getHeaderViewsCount(), 0);
        waitFor(() -> again.findViewById(R.id.ll_activation).getVisibility() == View.VISIBLE);
        assertEquals("已扫码：2", ((TextView) again.findViewById(R.id.tv_scan_count)).getText().toString());

        // Submitting asks for confirmation first.
        again.findViewById(R.id.btn_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After a successful submit the count goes back to 0.
        waitFor(() -> "已扫码：0".equals(((TextView) again.findViewById(R.id.tv_scan_count)).getText().toString()));
        // The activation goes out as a JSON string in the strJson field; ReceiverId is the chosen
        // customer's id.
        JsonObject sent = JsonParser.parseString(last("/Active/ScanCodeAddIntegral").field("strJson")).getAsJsonObject();
        assertEquals(9001, sent.get("ReceiverId").getAsInt());
        com.google.gson.JsonArray bills = StubServer.state().array("findActivations");
        // The newest activation StubServer stored is the last in findActivations.
        JsonObject bill = bills.get(bills.size() - 1).getAsJsonObject();
        assertEquals("济南丰收农资店", bill.get("CustomerName").getAsString());
        List<String> codes = new ArrayList<>();
        for (com.google.gson.JsonElement code : bill.getAsJsonArray("Codes")) codes.add(code.getAsJsonObject().get("BarCodeNumber").getAsString());
        // Both codes are stored, in the order they were scanned.
        assertEquals(Arrays.asList("X0010000001", "X0010000002"), codes);
    }

    /** Shows a code (a QR picture) to a scanner's camera. */
    private static void showToCamera(com.quavoro.qyngcom.ui.trace.QrScanActivity scanner, String text) throws Exception {
        // The scanner takes the next frame once its pause after the last code is over.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The preview surface is announced to each registered callback, as the system does when
        // the surface appears.
        android.view.SurfaceView preview = scanner.findViewById(R.id.sv_scan_preview);
        for (android.view.SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The scanner keeps its camera in a private field, read by reflection to get the preview
        // size and the shadow.
        java.lang.reflect.Field field = com.quavoro.qyngcom.ui.trace.QrScanActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        android.hardware.Camera camera = (android.hardware.Camera) field.get(scanner);
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is drawn at the preview's full size, so one matrix cell maps to one luma
        // byte.
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame: width*height luma bytes followed by half as many chroma bytes. For
        // example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the frame carries no colour.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // 16 and 235 are the video-range black and white luma levels; dark modules become
                // black and the rest white.
                frame[y * size.width + x] = matrix.get(x, y) ? (byte) 16 : (byte) 235;
            }
        }
        // Hands the frame to the preview callback the scanner registered, as a camera frame would
        // arrive.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void aCustomerRowOpensItsDetailWithItsPages() {
        MainActivity main = startSignedIn();
        View mine = page(openCustomers(main), MyResponsibleFragment.class);
        waitFor(() -> names(mine, R.id.lv_customers_my).size() == 3);
        ListView rows = ((mListView) mine.findViewById(R.id.lv_customers_my)).getListView();
        // The row is found by customer name, not by a fixed position.
        rows.performItemClick(null, position(mine, R.id.lv_customers_my, "济南丰收农资店"), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), open.getComponent().getClassName());

        // The controller is kept so the screen can be recreated, as on a rotation.
        ActivityController<CustomerInfoActivity> controller = Robolectric.buildActivity(CustomerInfoActivity.class, open).setup();
        // turned: each section holds its one page again
        controller.recreate();
        // recreate builds a new instance, so the activity is fetched again from the controller.
        CustomerInfoActivity info = controller.get();
        // After recreation the contact section holds one page, not a second one added on top of
        // the first.
        assertEquals(1, ((android.view.ViewGroup) info.findViewById(R.id.fl_info_contact)).getChildCount());
        waitFor(() -> ((ListView) info.findViewById(R.id.list_contact)).getAdapter().getCount() == 2
                && "济南丰收农资店".equals(((TextView) info.findViewById(R.id.tv_info_name)).getText().toString())
                && ((TextView) info.findViewById(R.id.tv_cert_chartered_number)).getText().toString().startsWith("9137"));
        // An empty certificate field shows 未填写.
        assertEquals("未填写", ((TextView) info.findViewById(R.id.tv_cert_licence_number)).getText().toString());
        ListView addresses = info.findViewById(R.id.list_address);
        ListView banks = info.findViewById(R.id.list_bank);
        waitFor(() -> addresses.getAdapter().getCount() == 1 && banks.getAdapter().getCount() == 1);
        // Rows are built through the adapter, so their fields can be read without a layout pass.
        View address = addresses.getAdapter().getView(0, null, addresses);
        assertEquals("山东省济南市历下区解放路1号仓库", ((TextView) address.findViewById(R.id.tv_address_address)).getText().toString());
        // The default address is marked 默认.
        assertEquals("默认", ((TextView) address.findViewById(R.id.tv_address_default)).getText().toString());
        View bank = banks.getAdapter().getView(0, null, banks);
        assertEquals("中国农业银行", ((TextView) bank.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("6228480000000009001", ((TextView) bank.findViewById(R.id.tv_bank_account)).getText().toString());
        ListView parents = info.findViewById(R.id.list_parent);
        waitFor(() -> parents.getAdapter().getCount() == 1);
        assertEquals("山东齐鲁农资平台", ((CustomerModel) parents.getAdapter().getItem(0)).getCustomerName());
        ListView duty = info.findViewById(R.id.list_duty_saler);
        waitFor(() -> duty.getAdapter().getCount() == 1);
        assertEquals("张伟", ((TextView) duty.getAdapter().getView(0, null, duty).findViewById(R.id.tv_saler_name)).getText().toString());

        // Menu item 1 opens a popup of operations; its first item is the edit.
        shadowOf(info).clickMenuItem(1);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.list_data);
        items.performItemClick(null, 0, 0);
        // Before editing, the app asks the server whether the Operation_Edit operation is allowed.
        waitFor(() -> last("/Admin/Customer/SkipoOperationAgoJudgeCoustomer") != null);
        assertEquals("Operation_Edit", data(last("/Admin/Customer/SkipoOperationAgoJudgeCoustomer")).get("Operation").getAsString());
    }

    @Test
    public void aTransferIsPricedAndCheckedByFinanceFromTheApprovalPage() throws Exception {
        MainActivity main = startSignedIn();
        AppFragment_proview tiles = find(main.getWindow().getDecorView(), AppFragment_proview.class);
        ((GridView) tiles.findViewById(R.id.gv_info)).performItemClick(null, 2, 2);
        ApproveActivity2 approve = Robolectric.buildActivity(ApproveActivity2.class, shadowOf(main).getNextStartedActivity()).setup().get();
        approve.findViewById(R.id.ll_apply_wait).performClick();
        CircleProcessActivity page = Robolectric.buildActivity(CircleProcessActivity.class, shadowOf(approve).getNextStartedActivity()).setup().get();
        // The page asks for the finance check of a transfer (biz.util.open).
        new mUtilOpenHandler(page).handler("{\"name\":\"check_prev_allocation_order_money_detail\",\"params\":{\"orderNo\":\"TH20230001\"}}", null);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(TiaohuoFuheCaiwuActivity.class.getName(), open.getComponent().getClassName());

        TiaohuoFuheCaiwuActivity check = Robolectric.buildActivity(TiaohuoFuheCaiwuActivity.class, open).setup().get();
        // The price fields exist only once the order's details have loaded.
        waitFor(() -> check.findViewById(R.id.et_tiaochu_proprice) != null);
        check.findViewById(R.id.btn_sure).performClick();
        // Saving with empty prices is refused with a toast.
        assertEquals("所有产品的调入和调出单价必填", ShadowToast.getTextOfLatestToast());

        ((EditText) check.findViewById(R.id.et_tiaochu_proprice)).setText("12.5");
        ((EditText) check.findViewById(R.id.et_tiaoru_proprice)).setText("11");
        // Saving asks for confirmation first, and the positive button sends the prices.
        check.findViewById(R.id.btn_sure).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(check::isFinishing);
        // The check screen returns RESULT_OK to the page that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        JsonObject order = StubServer.state().array("crmAllocationOrders").get(0).getAsJsonObject();
        // StubServer's first allocation order has MarkType 6 after the check.
        assertEquals(6, order.get("MarkType").getAsInt());
        JsonObject row = order.getAsJsonArray("DetailList").get(0).getAsJsonObject();
        // Both stored amounts are ten times the typed unit prices: 12.5 gives 125 and 11 gives
        // 110.
        assertEquals(125.0, row.get("OutAmount").getAsDouble(), 0.001);
        assertEquals(110.0, row.get("InputAmount").getAsDouble(), 0.001);
    }

    @Test
    public void aPageSharesACustomerLinkThroughTheShareSheet() {
        MainActivity main = startSignedIn();
        // A customer page (kd_uniapp) in the web container the data search opens.
        Intent open = new Intent(main, FarmerWebActivity.class);
        // WEB_FARMER_FROM 1 and a customer page address as WEB_TYPE open the web container, as the
        // data search does.
        open.putExtra(FarmerWebActivity.WEB_FARMER_FROM, 1);
        open.putExtra(FarmerWebActivity.WEB_TYPE, "https://scrmapp.company.example/#/pages/Customer/info?customerId=9001");
        FarmerWebActivity web = Robolectric.buildActivity(FarmerWebActivity.class, open).setup().get();
        // The JS interface is taken from the WebView's shadow under the app's interface name and
        // called as the page's script would.
        UniappBaseJsInterface js = (UniappBaseJsInterface) shadowOf(find(web.getWindow().getDecorView(), android.webkit.WebView.class))
                .getJavascriptInterface(UniappBaseJsInterface.INTERFACE_NAME);
        // type -1 asks for the app's own share sheet, with the customer card as title and
        // description.
        js.jsToNativeShareLink("{\"type\":-1,\"link\":\"https://scrmapp.company.example/#/pages/Customer/qrInfo?data=9001\","
                + "\"title\":\"济南丰收农资店\",\"desc\":\"客户名片\",\"icon\":\"\"}");
        // The sheet is shown through the main looper, so the looper is run before looking for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // the start's update dialog may come up before or after the sheet
        Dialog sheet = null;
        // All shown dialogs are scanned by type, since the update dialog from the start may be the
        // latest one.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof CustomerShareDialog) sheet = shown;
        }
        assertTrue(sheet != null && sheet.isShowing());
        // No such messaging app is installed, so the share tap closes the sheet and shows the
        // not-installed toast.
        sheet.findViewById(R.id.ll_weixing).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("未检测到您手机上的微信，或版本太低，请您下载最新版本的微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEditOfTheBaseInformationShowsInTheDetail() {
        MainActivity main = startSignedIn();
        View mine = page(openCustomers(main), MyResponsibleFragment.class);
        waitFor(() -> names(mine, R.id.lv_customers_my).size() == 3);
        ((mListView) mine.findViewById(R.id.lv_customers_my)).getListView()
                .performItemClick(null, position(mine, R.id.lv_customers_my, "济南丰收农资店"), 0);
        ActivityController<CustomerInfoActivity> infoController =
                Robolectric.buildActivity(CustomerInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The controller is kept so the same detail instance gets the edit's result later.
        CustomerInfoActivity info = infoController.get();
        TextView name = info.findViewById(R.id.tv_info_name);
        waitFor(() -> "济南丰收农资店".equals(name.getText().toString()));
        // Menu item 1, then the popup's first item, starts the editor.
        shadowOf(info).clickMenuItem(1);
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_data);
        items.performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        // The detail starts the editor for a result, so the intent is taken from the for-result
        // queue.
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(EditCustomerActivity.class.getName(), open.getComponent().getClassName());
        // The editor gets the customer id 9001 as an int extra.
        assertEquals(9001, open.getIntExtra("intent_key_customer_id", 0));

        EditCustomerActivity edit = Robolectric.buildActivity(EditCustomerActivity.class, open).setup().get();
        EditText company = edit.findViewById(R.id.et_base_company);
        // The editor loads the customer first; the field is filled only once the reply arrives.
        waitFor(() -> "济南丰收农资店".equals(company.getText().toString()));
        company.setText("");
        // The save is the toolbar menu's item with id 0.
        androidx.appcompat.widget.Toolbar bar = edit.findViewById(androidx.appcompat.R.id.action_bar);
        bar.getMenu().performIdentifierAction(0, 0);
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
        // An empty company name is refused before anything is sent.
        assertTrue(StubServer.received("/Admin/Customer/EditBaseInfo").isEmpty());

        company.setText("济南丰收农资总店");
        bar.getMenu().performIdentifierAction(0, 0);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The save sends the customer id with the edited base data.
        assertEquals("9001", data(last("/Admin/Customer/EditBaseInfo")).get("CustomerId").getAsString());

        // Even RESULT_CANCELED makes the detail reload, and the new name shows.
        shadowOf(info).receiveResult(open, Activity.RESULT_CANCELED, null);
        waitFor(() -> "济南丰收农资总店".equals(name.getText().toString()));
    }

    @Test
    public void anEditOfTheContactsThroughTheirSectionShowsInTheDetail() {
        MainActivity main = startSignedIn();
        View mine = page(openCustomers(main), MyResponsibleFragment.class);
        waitFor(() -> names(mine, R.id.lv_customers_my).size() == 3);
        ((mListView) mine.findViewById(R.id.lv_customers_my)).getListView()
                .performItemClick(null, position(mine, R.id.lv_customers_my, "济南丰收农资店"), 0);
        CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView contacts = info.findViewById(R.id.list_contact);
        waitFor(() -> contacts.getAdapter().getCount() == 2);
        shadowOf(info).clickMenuItem(1);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_data))
                .performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;

        EditCustomerActivity edit = Robolectric.buildActivity(EditCustomerActivity.class, open).setup().get();
        waitFor(() -> "济南丰收农资店".equals(((EditText) edit.findViewById(R.id.et_base_company)).getText().toString()));
        // btn_pop_contact switches the editor to its contact section.
        edit.findViewById(R.id.btn_pop_contact).performClick();
        waitFor(() -> edit.findViewById(R.id.ll_contact_group) != null
                && ((ViewGroup) edit.findViewById(R.id.ll_contact_group)).getChildCount() == 2);
        ViewGroup group = edit.findViewById(R.id.ll_contact_group);
        // In each contact group, the first child is the name field; group 2 is at index 1.
        EditText second = (EditText) ((ViewGroup) group.getChildAt(1)).getChildAt(0);
        assertEquals("李会计", second.getText().toString());
        androidx.appcompat.widget.Toolbar bar = edit.findViewById(androidx.appcompat.R.id.action_bar);
        second.setText("");
        bar.getMenu().performIdentifierAction(0, 0);
        // The refusal names the group number counting from 1.
        assertEquals("第2组请填写联系人姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.received("/Admin/Customer/EditContactsUsers").isEmpty());

        second.setText("王会计");
        bar.getMenu().performIdentifierAction(0, 0);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = data(last("/Admin/Customer/EditContactsUsers"));
        assertEquals(9001, sent.get("CustomerId").getAsInt());
        // The whole list of contacts is sent, with the edited name in the second entry.
        assertEquals("王会计", sent.getAsJsonArray("ContactsUsers").get(1).getAsJsonObject().get("ContactName").getAsString());

        shadowOf(info).receiveResult(open, Activity.RESULT_CANCELED, null);
        waitFor(() -> contacts.getAdapter().getCount() == 2
                && "王会计".equals(((com.quavoro.qyngcom.bean.crm.ContactModel) contacts.getAdapter().getItem(1)).getContactName()));
    }

    @Test
    public void anEditOfTheCertificatesChecksTheLicenceNumberAndShowsInTheDetail() {
        MainActivity main = startSignedIn();
        View mine = page(openCustomers(main), MyResponsibleFragment.class);
        waitFor(() -> names(mine, R.id.lv_customers_my).size() == 3);
        ((mListView) mine.findViewById(R.id.lv_customers_my)).getListView()
                .performItemClick(null, position(mine, R.id.lv_customers_my, "济南丰收农资店"), 0);
        CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView licence = info.findViewById(R.id.tv_cert_chartered_number);
        // The detail shows the stored licence number.
        waitFor(() -> "91370102MA3C000001".equals(licence.getText().toString()));
        shadowOf(info).clickMenuItem(1);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_data))
                .performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;

        EditCustomerActivity edit = Robolectric.buildActivity(EditCustomerActivity.class, open).setup().get();
        waitFor(() -> "济南丰收农资店".equals(((EditText) edit.findViewById(R.id.et_base_company)).getText().toString()));
        // btn_pop_cert switches the editor to its certificate section, filled with the stored
        // number.
        edit.findViewById(R.id.btn_pop_cert).performClick();
        waitFor(() -> edit.findViewById(R.id.et_cert_license_number) != null
                && "91370102MA3C000001".equals(((EditText) edit.findViewById(R.id.et_cert_license_number)).getText().toString()));
        EditText number = edit.findViewById(R.id.et_cert_license_number);
        androidx.appcompat.widget.Toolbar bar = edit.findViewById(androidx.appcompat.R.id.action_bar);
        // The stored number fails the editor's licence-number check, so saving it unchanged is
        // refused.
        bar.getMenu().performIdentifierAction(0, 0);
        assertEquals("请填写正确的营业执照号码", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.received("/Admin/Customer/EditCertInfo").isEmpty());

        // A number differing in the last two characters passes the check.
        number.setText("91370102MA3C000097");
        bar.getMenu().performIdentifierAction(0, 0);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(info).receiveResult(open, Activity.RESULT_CANCELED, null);
        // The reloaded detail shows the new number.
        waitFor(() -> "91370102MA3C000097".equals(licence.getText().toString()));
    }

    /**
     * The list sections (上下级, 地址, 银行) load their rows, are saved with the toolbar's action and
     * reload; a row that fails the section's check is refused before anything is sent.
     */
    @Test
    public void anEditOfTheParentsAddressesAndBanksShowsInTheDetail() {
        MainActivity main = startSignedIn();
        View mine = page(openCustomers(main), MyResponsibleFragment.class);
        waitFor(() -> names(mine, R.id.lv_customers_my).size() == 3);
        ((mListView) mine.findViewById(R.id.lv_customers_my)).getListView()
                .performItemClick(null, position(mine, R.id.lv_customers_my, "济南丰收农资店"), 0);
        CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView parents = info.findViewById(R.id.list_parent);
        waitFor(() -> parents.getAdapter().getCount() == 1);
        shadowOf(info).clickMenuItem(1);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_data))
                .performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
        EditCustomerActivity edit = Robolectric.buildActivity(EditCustomerActivity.class, open).setup().get();
        waitFor(() -> "济南丰收农资店".equals(((EditText) edit.findViewById(R.id.et_base_company)).getText().toString()));
        androidx.appcompat.widget.Toolbar bar = edit.findViewById(androidx.appcompat.R.id.action_bar);

        // 上下级: a second superior customer is searched, then what is bought from it chosen.
        edit.findViewById(R.id.btn_pop_depart).performClick();
        // The first parent's group shows, as its second child, the names of the products bought
        // from it.
        waitFor(() -> edit.findViewById(R.id.ll_depart_group) != null
                && ((ViewGroup) edit.findViewById(R.id.ll_depart_group)).getChildCount() == 1
                && "除草剂A、杀虫剂B".equals(((TextView) ((ViewGroup) ((ViewGroup) edit.findViewById(R.id.ll_depart_group)).getChildAt(0)).getChildAt(1)).getText().toString()));
        // ll_add appends an empty parent group.
        edit.findViewById(R.id.ll_add).performClick();
        ViewGroup second = (ViewGroup) ((ViewGroup) edit.findViewById(R.id.ll_depart_group)).getChildAt(1);
        bar.getMenu().performIdentifierAction(0, 0);
        // An empty parent group is refused by number.
        assertEquals("第2组请选择上级客户", ShadowToast.getTextOfLatestToast());
        // The group's first child opens the customer search.
        second.getChildAt(0).performClick();
        Intent searchIntent = shadowOf(edit).getNextStartedActivity();
        SearchCustomerActivity search = Robolectric.buildActivity(SearchCustomerActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.et_search_customer)).setText("青岛");
        search.findViewById(R.id.btn_search_customer).performClick();
        View results = search.getWindow().getDecorView();
        waitFor(() -> names(results, R.id.lv_search_customers).size() == 1);
        ((mListView) search.findViewById(R.id.lv_search_customers)).getListView()
                .performItemClick(null, position(results, R.id.lv_search_customers, "青岛绿源县级商"), 0);
        // The search result is handed back to the editor, which loads that customer's products
        // into the group.
        shadowOf(edit).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        waitFor(() -> "杀菌剂C".equals(((TextView) second.getChildAt(1)).getText().toString()));
        // The group's third child opens the product chooser.
        second.getChildAt(2).performClick();
        Intent productsIntent = shadowOf(edit).getNextStartedActivity();
        DepartProductChooseActivity products = Robolectric.buildActivity(DepartProductChooseActivity.class, productsIntent).setup().get();
        ListView productList = products.findViewById(R.id.lv_pro);
        // Checks the first product's box through the adapter's row view.
        productList.getAdapter().getView(0, null, productList).findViewById(R.id.ck_pro).performClick();
        products.findViewById(R.id.btn_choose_sure).performClick();
        // The chooser answers with its own result code, not RESULT_OK.
        shadowOf(edit).receiveResult(productsIntent, DepartProductChooseActivity.INTENT_RESULT_CODE, shadowOf(products).getResultIntent());
        // Choosing the parent and products sends nothing yet; only the save does.
        assertTrue(StubServer.received("/Admin/Customer/EditParentCustomer").isEmpty());
        bar.getMenu().performIdentifierAction(0, 0);
        // The section reloads after the save (a second GetEditParentCustomer), and settled waits
        // for its spinner to stop.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())
                && StubServer.received("/Admin/Customer/GetEditParentCustomer").size() == 2 && settled(edit));
        // The new parent is the second entry, with the chosen customer's id.
        assertEquals(9003, data(last("/Admin/Customer/EditParentCustomer")).getAsJsonArray("ParentCustomers")
                .get(1).getAsJsonObject().get("CustomerId").getAsInt());

        // 地址: the detail address needs 5 characters at least.
        edit.findViewById(R.id.btn_pop_address).performClick();
        waitFor(() -> edit.findViewById(R.id.ll_address_group) != null
                && ((ViewGroup) edit.findViewById(R.id.ll_address_group)).getChildCount() == 1 && settled(edit));
        // The fourth child of the address group is the detail field.
        EditText detail = (EditText) ((ViewGroup) ((ViewGroup) edit.findViewById(R.id.ll_address_group)).getChildAt(0)).getChildAt(3);
        assertEquals("解放路1号仓库", detail.getText().toString());
        detail.setText("解放路");
        bar.getMenu().performIdentifierAction(0, 0);
        // 解放路 has 3 characters, under the minimum of 5.
        assertEquals("第1组请填写5-30个字的详细地址", ShadowToast.getTextOfLatestToast());
        detail.setText("解放路9号新仓库");
        bar.getMenu().performIdentifierAction(0, 0);
        waitFor(() -> StubServer.received("/Admin/Customer/GetEditAddressInfo").size() == 2 && settled(edit));
        // Only the valid save was sent; the refused one sent nothing.
        assertEquals(1, StubServer.received("/Admin/Customer/EditAddressInfo").size());

        // 银行: the account number is changed.
        edit.findViewById(R.id.btn_pop_bank).performClick();
        waitFor(() -> edit.findViewById(R.id.ll_bank_group) != null
                && ((ViewGroup) edit.findViewById(R.id.ll_bank_group)).getChildCount() == 1 && settled(edit));
        // The third child of the bank group is the account number.
        EditText number = (EditText) ((ViewGroup) ((ViewGroup) edit.findViewById(R.id.ll_bank_group)).getChildAt(0)).getChildAt(2);
        assertEquals("6228480000000009001", number.getText().toString());
        number.setText("6228480000000009002");
        bar.getMenu().performIdentifierAction(0, 0);
        waitFor(() -> StubServer.received("/Admin/Customer/GetEditBankList").size() == 2 && settled(edit));
        // A successful save shows 修改成功 after the section reloads.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // One result makes the detail reload all its pages, each with its own request.
        shadowOf(info).receiveResult(open, Activity.RESULT_CANCELED, null);
        ListView addresses = info.findViewById(R.id.list_address);
        ListView banks = info.findViewById(R.id.list_bank);
        // each page reloads with its own request: the edits show once all have landed
        waitFor(() -> parents.getAdapter().getCount() == 2 && addresses.getAdapter().getCount() == 1 && banks.getAdapter().getCount() == 1
                && "山东省济南市历下区解放路9号新仓库".equals(((TextView) addresses.getAdapter().getView(0, null, addresses).findViewById(R.id.tv_address_address)).getText().toString())
                && "6228480000000009002".equals(((TextView) banks.getAdapter().getView(0, null, banks).findViewById(R.id.tv_bank_account)).getText().toString()));
        // The new parent shows as the second parent row.
        assertEquals("青岛绿源县级商", ((CustomerModel) parents.getAdapter().getItem(1)).getCustomerName());
    }

    /** No pull-to-refresh spinner of a screen is turning (its requests have been answered). */
    private static boolean settled(Activity activity) {
        // The first SwipeRefreshLayout of the screen, found by type.
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = find(activity.getWindow().getDecorView(),
                androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class);
        // A screen without such a layout counts as settled.
        return refresh == null || !refresh.isRefreshing();
    }

    @Test
    public void theMapShowsTheCustomersByProvinceAndScope() {
        MainActivity main = startSignedIn();
        openCustomers(main);
        // Menu item 0 of the main screen opens the customer map.
        shadowOf(main).clickMenuItem(0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerPolyMapActivity.class.getName(), open.getComponent().getClassName());
        CustomerPolyMapActivity mapScreen = Robolectric.buildActivity(CustomerPolyMapActivity.class, open).setup().get();
        BaiduMap map = ((MapView) mapScreen.findViewById(R.id.bmapView)).getMap();

        // A customer admin starts at province level: 山东 (three customers) and 河南 (one).
        waitFor(() -> map.getOverlays().size() == 2);
        // QueryType 1 asks for all customers by province.
        assertEquals("1", data(last("/Customer/GetAllAPPCustomer")).get("QueryType").getAsString());

        // rb_mycircle switches to the user's own customers, QueryType 3; they all lie in one
        // province.
        mapScreen.findViewById(R.id.rb_mycircle).performClick();
        waitFor(() -> "3".equals(data(last("/Customer/GetAllAPPCustomer")).get("QueryType").getAsString())
                && map.getOverlays().size() == 1);
        Marker shandong = (Marker) map.getOverlays().get(0);
        // The province marker sits near latitude 36.667, within 0.01.
        assertEquals(36.667, shandong.getPosition().latitude, 0.01);

        // At city level the provinces in view (the province-area file) decide which cities show.
        for (int i = 0; i < 3; i++) mapScreen.findViewById(R.id.fang_da_iv).performClick();
        // Zoom 8 or more shows city markers; the first is still near 36.667.
        waitFor(() -> map.getMapStatus().zoom >= 8 && !map.getOverlays().isEmpty());
        assertEquals(36.667, ((Marker) map.getOverlays().get(0)).getPosition().latitude, 0.01);
    }

    @Test
    public void aTapOnACountMarkerZoomsInOnIt() {
        MainActivity main = startSignedIn();
        openCustomers(main);
        shadowOf(main).clickMenuItem(0);
        CustomerPolyMapActivity mapScreen = Robolectric.buildActivity(CustomerPolyMapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        BaiduMap map = ((MapView) mapScreen.findViewById(R.id.bmapView)).getMap();
        waitFor(() -> map.getOverlays().size() == 2);
        // The zoom is read before the tap, so the change can be compared.
        float zoom = map.getMapStatus().zoom;
        map.performMarkerClick((Marker) map.getOverlays().get(0));
        // A tap on a count marker zooms in by 2 levels.
        assertEquals(zoom + 2, map.getMapStatus().zoom, 0.01);
    }

    @Test
    public void aNewCustomerIsAddedStepByStep() throws Exception {
        // Storage and camera permissions are granted first, so the photo choice does not stop to
        // ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // The base page is filled and 下一步 tapped; the server check and the channel confirmation
        // follow.
        AddCustomerActivity add = openAddAndFillBase("历城新农资店");
        // The name is checked on the server, then the channel type is confirmed (locked from now on).
        waitFor(() -> answered("/Admin/Customer/VerifyBaseInfo") && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each step sets the screen's title, so the title shows which step is current.
        waitFor(() -> "新建-联系人信息".contentEquals(add.getTitle()));

        // 联系人信息: the mobile is looked up, name and position are entered.
        ViewGroup contact = (ViewGroup) ((ViewGroup) add.findViewById(R.id.ll_contact_group)).getChildAt(0);
        // The contact's third child opens the mobile editor.
        contact.getChildAt(2).performClick();
        Intent phone = shadowOf(add).getNextStartedActivity();
        EditUsualActivity usual = Robolectric.buildActivity(EditUsualActivity.class, phone).setup().get();
        ((EditText) usual.findViewById(R.id.et_usual)).setText("13900000055");
        ((androidx.appcompat.widget.Toolbar) usual.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().performIdentifierAction(0, 0);
        waitFor(usual::isFinishing);
        // The mobile editor answers with its own result code.
        shadowOf(add).receiveResult(phone, EditUsualActivity.RESULT_CODE, shadowOf(usual).getResultIntent());
        ((EditText) contact.getChildAt(0)).setText("赵六");
        // the positions to choose from are the page's own request
        finishRequests();
        // Item 1 of the position list is chosen.
        choose(contact.getChildAt(1), 1);
        add.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "新建-上下级信息".contentEquals(add.getTitle()));

        // 上下级信息: the parent customer is searched, then the products bought from it chosen.
        ViewGroup depart = (ViewGroup) ((ViewGroup) add.findViewById(R.id.ll_depart_group)).getChildAt(0);
        // The parent's first child opens the customer search.
        depart.getChildAt(0).performClick();
        Intent searchIntent = shadowOf(add).getNextStartedActivity();
        SearchCustomerActivity search = Robolectric.buildActivity(SearchCustomerActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.et_search_customer)).setText("丰收");
        search.findViewById(R.id.btn_search_customer).performClick();
        View results = search.getWindow().getDecorView();
        waitFor(() -> names(results, R.id.lv_search_customers).size() == 1);
        ((mListView) search.findViewById(R.id.lv_search_customers)).getListView()
                .performItemClick(null, position(results, R.id.lv_search_customers, "济南丰收农资店"), 0);
        shadowOf(add).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The chosen parent's products load into the group's second child.
        waitFor(() -> ((TextView) depart.getChildAt(1)).getText().toString().equals("除草剂A"));
        depart.getChildAt(2).performClick();
        Intent productsIntent = shadowOf(add).getNextStartedActivity();
        DepartProductChooseActivity products = Robolectric.buildActivity(DepartProductChooseActivity.class, productsIntent).setup().get();
        ListView productList = products.findViewById(R.id.lv_pro);
        // The row is built through the adapter, so its checkbox can be tapped.
        View row = productList.getAdapter().getView(0, null, productList);
        row.findViewById(R.id.ck_pro).performClick();
        products.findViewById(R.id.btn_choose_sure).performClick();
        // The chooser's own result code carries the checked products back.
        shadowOf(add).receiveResult(productsIntent, DepartProductChooseActivity.INTENT_RESULT_CODE, shadowOf(products).getResultIntent());
        add.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "新建-地址信息".contentEquals(add.getTitle()));

        // 地址信息
        ViewGroup address = (ViewGroup) ((ViewGroup) add.findViewById(R.id.ll_address_group)).getChildAt(0);
        ((EditText) address.getChildAt(0)).setText("赵六");
        ((EditText) address.getChildAt(1)).setText("13900000055");
        // The third child of the address group opens the area picker.
        pickArea(address.getChildAt(2));
        ((EditText) address.getChildAt(3)).setText("工业北路5号仓库");
        // A full address moves on to the certificate step.
        add.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "新建-证件信息".contentEquals(add.getTitle()));

        // 证件信息: a retailer needs the permit and the business licence, numbers and photos.
        ((EditText) add.findViewById(R.id.et_cert_permit_number)).setText("农药经许(鲁)37010020001");
        // The permit photo is taken from the album.
        pickPhoto(add, () -> add.findViewById(R.id.iv_permit_pic).performClick());
        // The close icon appears once the permit photo is set.
        waitFor(() -> add.findViewById(R.id.iv_permit_close).getVisibility() == View.VISIBLE);
        ((EditText) add.findViewById(R.id.et_cert_license_number)).setText("91370102MA3C000186");
        pickPhoto(add, () -> add.findViewById(R.id.iv_license_pic).performClick());
        waitFor(() -> add.findViewById(R.id.iv_license_close).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.btn_next).performClick();
        // A licence number ending in 186 fails the number check.
        assertEquals("请填写正确的营业执照号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_cert_license_number)).setText("91370102MA3C000185");
        // The same number ending in 185 passes.
        add.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "新建-银行信息".contentEquals(add.getTitle()));

        // 银行信息 may stay empty for a retailer: submit.
        ((androidx.appcompat.widget.Toolbar) add.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().performIdentifierAction(0, 0);
        // The submit closes the screen on success.
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Received sent = last("/Admin/Customer/Add");
        // The submit is multipart with the store photo and both certificate photos as file fields.
        assertTrue(sent.fileFields().containsAll(Arrays.asList("store0", "picL", "picP")));
        JsonObject created = null;
        // The new customer is found in StubServer by its name.
        for (com.google.gson.JsonElement e : StubServer.state().array("crmCustomers")) {
            if ("历城新农资店".equals(e.getAsJsonObject().get("CustomerName").getAsString())) created = e.getAsJsonObject();
        }
        // The customer is stored with the contact's mobile typed on the contact step.
        assertEquals("13900000055", created.get("ContactMobile").getAsString());
        // The signed-in user, 1001, becomes the first responsible saler.
        assertEquals(1001, created.getAsJsonArray("DutySalerIds").get(0).getAsInt());
    }

    /**
     * From the customer tab's 添加 to a filled 基础信息 page of a retailer named name (an empty field
     * is refused first), and taps 下一步.
     */
    private AddCustomerActivity openAddAndFillBase(String name) throws Exception {
        MainActivity main = startSignedIn();
        openCustomers(main);
        // Menu item 2 of the main screen opens the add screen.
        shadowOf(main).clickMenuItem(2);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AddCustomerActivity.class.getName(), open.getComponent().getClassName());
        AddCustomerActivity add = Robolectric.buildActivity(AddCustomerActivity.class, open).setup().get();

        // 基础信息: an empty field is refused before anything is sent.
        add.findViewById(R.id.btn_next).performClick();
        // With nothing filled, the first refusal names the channel type.
        assertEquals("请选择渠道类型", ShadowToast.getTextOfLatestToast());
        // Item 2 of the channel list is the retailer type.
        choose(add.findViewById(R.id.tv_base_platform), 2);
        // Choosing the channel makes the page request its type names from the server.
        waitFor(() -> answered("/customer/basics/LssTypeName"));
        // answered by the server is not yet taken by the page: its types are needed for the choice
        finishRequests();
        // The first type name is chosen from the list just loaded.
        choose(add.findViewById(R.id.tv_lss_type), 0);
        ((EditText) add.findViewById(R.id.et_base_company)).setText(name);
        pickArea(add.findViewById(R.id.tv_base_address));
        ((EditText) add.findViewById(R.id.et_base_address)).setText("工业北路5号院内");
        // The base step is a fragment found by its tag.
        AddCustomerBaseFragment base = (AddCustomerBaseFragment) add.getSupportFragmentManager().findFragmentByTag("基础信息");
        // The base step's photo choice opens through the fragment's openDialog.
        pickPhoto(add, base::openDialog);
        // The picture counts as taken once its compressed path is in the fragment's list.
        waitFor(() -> base.picRouteCompressList.size() == 1);
        // 下一步 on a full base step sends it to the server's name check.
        add.findViewById(R.id.btn_next).performClick();
        return add;
    }

    @Test
    public void theNameOfAnExistingCustomerIsRefusedOnTheFirstStep() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A name StubServer already holds is entered.
        AddCustomerActivity add = openAddAndFillBase("济南丰收农资店");
        // The server's name check refuses it with a toast.
        waitFor(() -> "客户名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays on the first step.
        assertEquals("新建-基础信息", add.getTitle().toString());
        // No channel confirmation dialog is shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The first step's map image opens the location picker; its 完成 hands the user's position,
     * confirmed as far from the chosen area, back to the form.
     */
    @Test
    public void theMapPickersConfirmHandsThePointBackToTheNewCustomer() {
        // The location permission is granted first, so the picker can fix the position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = startSignedIn();
        openCustomers(main);
        shadowOf(main).clickMenuItem(2);
        AddCustomerActivity add = Robolectric.buildActivity(AddCustomerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // An area is picked first, since the point is checked against it.
        pickArea(add.findViewById(R.id.tv_base_address));
        add.findViewById(R.id.img_map).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        CustomerMapActivity picker = Robolectric.buildActivity(CustomerMapActivity.class, pick).setup().get();
        // the first fix of the position closes 正在定位...
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        ArrayList<View> done = new ArrayList<>();
        // The 完成 button is found by its text, since its id is not used here.
        picker.getWindow().getDecorView().findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        // Only buttons are kept; other views with the same text are dropped.
        done.removeIf(view -> !(view instanceof android.widget.Button));
        done.get(0).performClick();
        // A point far from the chosen area asks for confirmation before it is taken.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(picker::isFinishing);
        // The picker's result is handed back to the add screen by hand.
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AddCustomerBaseFragment base = (AddCustomerBaseFragment) add.getSupportFragmentManager().findFragmentByTag("基础信息");
        // The point handed back is stored on the base step's model.
        assertEquals(31.2304, base.getBaseModel().getCustomerLat(), 0.0001);
        assertEquals(121.4737, base.getBaseModel().getCustomerLng(), 0.0001);
    }

    private static boolean answered(String path) {
        Received r = last(path);
        // A recorded request with status 0 has no reply yet; a non-zero status means StubServer
        // answered it.
        return r != null && r.status() != 0;
    }

    /** Taps a view that offers a list dialog and picks an item. */
    private static void choose(View view, int item) {
        view.performClick();
        // The latest dialog is expected to be a list dialog from the tapped view.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking the list item picks it, and the dialog reports the choice.
        dialog.getListView().performItemClick(null, item, item);
    }

    /** Taps a view that opens the area picker and takes its first area. */
    private static void pickArea(View view) {
        view.performClick();
        // The picker is ready once the latest dialog is showing and contains a NumberPicker.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.NumberPicker.class) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The NumberPicker's grandparent holds the dialog's row of pickers and buttons.
        ViewGroup root = (ViewGroup) find(picker.getWindow().getDecorView(), android.widget.NumberPicker.class).getParent().getParent();
        // The last child of that row is tapped as the confirm, taking the pickers' current first
        // values.
        root.getChildAt(root.getChildCount() - 1).performClick();
    }

    /** Opens the photo choice, takes 相册, and hands a picture back as the photo wall would. */
    private static void pickPhoto(Activity activity, Runnable open) throws java.io.IOException {
        open.run();
        // item_popupwindows_Photo is the album choice of the photo dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent wall = shadowOf(activity).getNextStartedActivity();
        // A real PNG is written to the cache, so code reading the path finds an image.
        java.io.File file = java.io.File.createTempFile("photo", ".png", activity.getCacheDir());
        // A small 40x30 picture is enough to be read and compressed.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(file.getPath()));
        // The photo wall's answer carries the chosen paths in the photopath list extra.
        shadowOf(activity).receiveResult(wall, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photopath", paths));
    }

    /** The first view of a type in a view tree. */
    private static <T extends View> T find(View root, Class<T> type) {
        // The root itself is checked first, then children depth-first, so the first match in tree
        // order is returned.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        // No view of the type anywhere in the tree gives null.
        return null;
    }
}
