/*
 * Robolectric tests that drive the app's H5 container screens and their JS bridge, along with the
 * map, place, photo, upload and uniapp pages they open. Most tests start from openWebMenuItem,
 * which opens the container from the main screen's first menu entry and finishes its page load by
 * hand. pageCalls then feeds a bridge message in as if the page had sent it, and answer or
 * awaitAnswer reads the reply from the last script the app evaluated. Because only the last
 * evaluated script is kept, each call's answer has to be read before the next call is made. A
 * screen started for a result is built separately, and returnResult or receiveResult hands its
 * outcome back to the container. StubServer state, static toast and dialog shadows, and the
 * location system properties are shared, so the tests that set those properties clear them in a
 * finally block.
 */
package com.quavoro.qyngcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.SupportMapFragment;
import com.quavoro.jsbridge.jsbridge.BridgeUtil;
import com.quavoro.jsbridge.jsbridge.BridgeWebView;
import com.quavoro.jsbridge.model.POIModel;
import com.quavoro.jsbridge.widget.JsBridgeWebView;
import com.quavoro.jsbridge.widget.PoiListView;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.base.ConstantData;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.js.JSInterface;
import com.quavoro.qyngcom.jsbridge.MapViewActivity;
import com.quavoro.qyngcom.jsbridge.POIActivity;
import com.quavoro.qyngcom.photo.PhotoWallActivity;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngcom.ui.AppFragment_pubview;
import com.quavoro.qyngcom.ui.farm.FarmerWebActivity;
import com.quavoro.qyngcom.ui.trace.v2.TraceDetailActivity;
import com.quavoro.qyngcom.uniapp.UniAppQrActivity;
import com.quavoro.qyngcom.uniapp.UniappBaseJsInterface;
import com.quavoro.qyngcom.utils.AppUtil;
import com.quavoro.qyngcom.utils.barcode.BarCodeCheckResult;
import com.quavoro.uihelper.ui.CameraActivity;
import com.quavoro.uihelper.ui.PicturePreviewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.Received;
import standin.server.StubServer;

/**
 * Web pages and the JS bridge, the map and place pages, photos.
 */
public class WebTest extends AppTest {

    /**
     * The main screen's first menu item (a "web" item of the server menu) opens the H5 container,
     * whose page then finishes loading.
     */
    private static CircleProcessActivity openWebMenuItem() {
        // setup() runs create, start and resume, which is what sends the menu request that fills
        // the grid.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView menu = main.findViewById(R.id.gv_menu);
        // The grid's adapter stays empty until the menu answer arrives, so clicking any earlier
        // would find no entry at position 0.
        waitFor(() -> menu.getAdapter().getCount() > 0);
        // Position 0 selects the first menu entry; no child view is passed, so the click goes
        // straight to the grid's item-click listener.
        menu.performItemClick(null, 0, 0);
        // The shadow records the intent the click started, and this pops it so the container
        // screen can be built from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        CircleProcessActivity page = Robolectric.buildActivity(CircleProcessActivity.class, intent).setup().get();
        BridgeWebView web = webView(page);
        // The Robolectric WebView loads nothing on its own, so the client's onPageFinished is
        // fired by hand with the URL the container loaded. The container reacts to this finished
        // load, and the bridge calls made later in each test rely on it.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return page;
    }

    private static BridgeWebView webView(Activity page) {
        // The layout holds the app's JsBridgeWebView wrapper; the shadow calls need the
        // BridgeWebView inside it.
        return ((JsBridgeWebView) page.findViewById(R.id.jsbridgewebview)).getWebView();
    }

    /**
     * The page calls a bridge method as WebViewJavascriptBridge.js does: it hands its message
     * queue to the app through the bridge's return address.
     */
    private static void pageCalls(Activity page, String method, String data, String callbackId) {
        // The message mirrors one entry of the page's queue. Data is a JSON string nested inside
        // the message, so the handler gets text such as {"title":"..."} and parses it itself.
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", method);
            message.put("data", data);
            message.put("callbackId", callbackId);
            BridgeWebView web = webView(page);
            // The queue is a one-element JSON array, URI-encoded and appended to the bridge's
            // fetch-queue address, then passed through shouldOverrideUrlLoading as if the page had
            // navigated there. For example, setTitle with cb_1 becomes the fetch-queue prefix
            // followed by the encoded
            // [{"handlerName":"biz.navigation.setTitle","data":"{...}","callbackId":"cb_1"}].
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                    BridgeUtil.YY_FETCH_QUEUE + Uri.encode(new JSONArray().put(message).toString()));
        } catch (Exception e) {
            // JSON building throws a checked exception, so it is rethrown as an AssertionError and
            // fails the test.
            throw new AssertionError(e);
        }
    }

    /** The answer the page's callback got last, or null when it got none yet. */
    private static JSONObject answer(Activity page, String callbackId) {
        // Only the newest evaluated script is examined. If the app has evaluated anything since
        // the answer, the older callback's answer can no longer be seen, and this returns null.
        String script = shadowOf(webView(page)).getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        // A null script or a script of another form means no bridge reply has been sent yet.
        if (script == null || !script.startsWith(prefix))
            return null;
        try {
            // The script has the form prefix + quoted JSON string + the call's closing parenthesis
            // and semicolon, so the last two characters are cut off. JSONTokener.nextValue then
            // reads the quoted literal and unescapes it into the message text. For example,
            // ...("{\"responseId\":\"cb_1\",...}"); becomes {"responseId":"cb_1",...}.
            String text = (String) new JSONTokener(script.substring(prefix.length(), script.length() - 2)).nextValue();
            JSONObject message = new JSONObject(text);
            // A reply that belongs to another callback counts as no answer, so awaitAnswer keeps
            // waiting.
            if (!callbackId.equals(message.optString("responseId")))
                return null;
            // responseData is itself JSON text; the tests read errorCode, errorMessage and result
            // from the object parsed here.
            return new JSONObject(message.getString("responseData"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until a matching reply appears, then parses it once more to return it; answer has no
     * side effects, so calling it twice is harmless.
     */
    private static JSONObject awaitAnswer(Activity page, String callbackId) {
        waitFor(() -> answer(page, callbackId) != null);
        return answer(page, callbackId);
    }

    /** Hands the result of the screen the page started back to the page's screen. */
    private static void returnResult(Activity page, ShadowActivity.IntentForResult started, Activity screen) {
        // The finished screen's shadow holds the code and intent it set. The screen must already
        // have set its result before this reads them.
        ShadowActivity shadow = shadowOf(screen);
        // Passing the originally started intent lets receiveResult match it to its request code,
        // so the page's onActivityResult sees the same request it made.
        shadowOf(page).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Taps an item of the container's bar menu. */
    private static void tapBarItem(Activity page, int id) {
        // The container's bar is an ActionMenuView whose items are set by the page or by the
        // screen.
        ActionMenuView bar = page.findViewById(R.id.menu);
        // performIdentifierAction returns false when no item has that id, so the assertion fails
        // on a missing or unhandled item.
        assertTrue(bar.getMenu().performIdentifierAction(id, 0));
    }

    private static String title(Activity page) {
        // The title text view uses the layout's id tv_titel exactly as it is spelled.
        return ((TextView) page.findViewById(R.id.tv_titel)).getText().toString();
    }

    @Test
    public void aWebMenuItemOpensThePageAndItsBridgeCallsReachTheirHandlers() throws Exception {
        // No sign-in is needed here: the menu and the help page load without a session.
        CircleProcessActivity page = openWebMenuItem();
        // The title comes from the menu entry's name before the page sets anything.
        assertEquals("帮助中心", title(page));
        // The container appends isAndroid=1 to the URL it loads, so the page can tell which
        // platform it runs on.
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().contains("isAndroid=1"));

        // A known handler replies with errorCode "0" as a string and applies its effect to the
        // screen's title view.
        pageCalls(page, "biz.navigation.setTitle", "{\"title\":\"审批详情\"}", "cb_1");
        JSONObject answer = awaitAnswer(page, "cb_1");
        assertEquals("0", answer.getString("errorCode"));
        assertEquals("审批详情", title(page));

        // A handler name the app doesn't know still gets a reply: errorCode "-1" and the
        // unsupported-method message.
        pageCalls(page, "biz.no.such", "{}", "cb_2");
        answer = awaitAnswer(page, "cb_2");
        assertEquals("-1", answer.getString("errorCode"));
        assertEquals("当前客户端不支持该方法", answer.getString("errorMessage"));

        // a page elsewhere, reached by a link, gets no bridge
        BridgeWebView web = webView(page);
        // Remembers the last script, so the check below can show that loading a foreign page
        // evaluates nothing new.
        String lastScript = shadowOf(web).getLastEvaluatedJavascript();
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/", null);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://elsewhere.example/");
        // An unchanged last script means the finished foreign page got no bridge script and no
        // reply.
        assertEquals(lastScript, shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void utilOpenStartsTheScreenItsNameStandsFor() throws Exception {
        // Signs in first, because the opened screens below carry the session.
        signIn();
        CircleProcessActivity page = openWebMenuItem();
        // The webview target reuses the container for the given URL.
        pageCalls(page, "biz.util.open",
                "{\"name\":\"webview\",\"params\":{\"url\":\"https://scrmapp.company.example/#/pages/a?id=5\"}}", "cb_1");
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(CircleProcessActivity.class.getName(), web.getComponent().getClassName());
        // The URL already has a query after its # route, so the flag is joined with & and spelled
        // IsAndroid=1, unlike the isAndroid=1 of the first load.
        assertEquals("https://scrmapp.company.example/#/pages/a?id=5&IsAndroid=1", web.getStringExtra("url"));

        // order_detail_check maps to the bill screen, and orderNo travels in the OrderNumber
        // extra.
        pageCalls(page, "biz.util.open", "{\"name\":\"order_detail_check\",\"params\":{\"orderNo\":\"SO1001\",\"orderType\":\"1\"}}", "cb_2");
        Intent bill = shadowOf(page).getNextStartedActivity();
        assertEquals(com.quavoro.qyngcom.ui.trace.v2.BillInfoActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("SO1001", bill.getStringExtra("OrderNumber"));

        // A customer's sales records, by entry time, then by year.
        pageCalls(page, "biz.util.open", "{\"name\":\"salehistorylist\",\"params\":{\"id\":\"9001\"}}", "cb_3");
        // salehistorylist starts SaleCountActivity for the customer id. That screen loads its rows
        // from the server asynchronously, so the total label is polled.
        SaleCountActivity sales = Robolectric.buildActivity(SaleCountActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TextView total = sales.findViewById(R.id.tv_sale_count_total);
        android.widget.ListView rows = sales.findViewById(R.id.lv_sale_count);
        // Three records in entry-time mode; row 0 is the newest entry, with product and quantity
        // joined by a line break.
        waitFor(() -> "共 3 条记录".equals(total.getText().toString()));
        View newest = rows.getAdapter().getView(0, null, rows);
        assertEquals("2024-05-08 14:00:00", ((TextView) newest.findViewById(R.id.tv_sale_count_item_title)).getText().toString());
        assertEquals("产品：杀虫剂B\n数量：10箱", ((TextView) newest.findViewById(R.id.tv_sale_count_item_datas)).getText().toString());
        // Switching to year mode regroups the same records into two year rows. The 2024 row lists
        // both of that year's products, each with its quantity.
        sales.findViewById(R.id.rb_sale_count_year).performClick();
        waitFor(() -> "共 2 条记录".equals(total.getText().toString()));
        View year = rows.getAdapter().getView(0, null, rows);
        assertEquals("2024年", ((TextView) year.findViewById(R.id.tv_sale_count_item_title)).getText().toString());
        assertEquals("产品：杀虫剂B\n数量：10箱\n产品：除草剂A\n数量：20箱",
                ((TextView) year.findViewById(R.id.tv_sale_count_item_datas)).getText().toString());
    }

    @Test
    public void thePageAsksTheDeviceAndGetsItsAnswers() throws Exception {
        // The location permission must be granted before the container starts, or the geolocation
        // handler could not read a position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The two properties set the position the device reports, and the reply is checked against
        // them to 1e-6.
        System.setProperty("standin.location.lat", "36.0672");
        System.setProperty("standin.location.lng", "120.3920");
        try {
            CircleProcessActivity page = openWebMenuItem();
            pageCalls(page, "device.geolocation.get", "{}", "cb_1");
            JSONObject location = awaitAnswer(page, "cb_1").getJSONObject("result");
            assertEquals(36.0672, location.getDouble("latitude"), 1e-6);
            assertEquals(120.3920, location.getDouble("longitude"), 1e-6);
        } finally {
            System.clearProperty("standin.location.lat");
            System.clearProperty("standin.location.lng");
        }
        // A fresh container for the remaining calls, opened after the position properties are
        // gone.
        CircleProcessActivity page = openWebMenuItem();
        pageCalls(page, "device.notification.toast", "{\"text\":\"已保存\"}", "cb_2");
        awaitAnswer(page, "cb_2");
        // The toast handler shows the given text, and the test reads it from Robolectric's latest
        // toast.
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        pageCalls(page, "biz.clipboardData.setData", "{\"text\":\"SO1001\"}", "cb_3");
        assertEquals("0", awaitAnswer(page, "cb_3").getString("errorCode"));
        // The text the page set is read back as the first item of the system clipboard's primary
        // clip.
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SO1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The confirm dialog's buttons follow buttonLabels; the negative button maps to index 1,
        // the second label.
        pageCalls(page, "device.notification.confirm", "{\"message\":\"确认提交？\",\"buttonLabels\":[\"提交\",\"取消\"]}", "cb_4");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The reply arrives only after a button is pressed, and it carries that button's index.
        assertEquals(1, awaitAnswer(page, "cb_4").getJSONObject("result").getInt("buttonIndex"));
    }

    /** Picture files in the device's gallery (MediaStore), as a gallery app would list them. */
    private static List<String> galleryWith(String... names) throws Exception {
        // Pictures go under the app's external files DCIM folder, which needs no storage
        // permission to write in Robolectric.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(dir, name);
            // Every picture is a 40×30 bitmap written as a JPEG at quality 90, so each file is a
            // real, decodable and non-empty image.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(file.getAbsolutePath());
        }
        // The provider stands in for the MediaStore: every query, whatever its URI, projection,
        // selection or sort, returns one DATA column with the paths in the order of the names
        // given.
        ContentProvider gallery = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                for (String path : paths)
                    cursor.addRow(new Object[]{path});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                // Every URI reports image/jpeg, matching the files written above.
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                // Writes are unsupported: insert returns null, and delete and update change
                // nothing.
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        };
        // Registered under the MediaStore authority, so the app's gallery queries through the
        // content resolver reach this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
        // The absolute paths are returned so tests can compare them against what the app sends
        // back.
        return paths;
    }

    @Test
    public void uploadImagePicksFromTheGalleryAndAnswersTheStoredNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted so the photo wall may read the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        galleryWith("a.jpg", "b.jpg", "c.jpg");
        CircleProcessActivity page = openWebMenuItem();

        // With multiple true and max 2, the page asks for at most two pictures.
        pageCalls(page, "biz.util.uploadImage", "{\"multiple\":true,\"max\":2}", "cb_1");
        // The source dialog offers photo or camera; the photo item starts the photo wall for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PhotoWallActivity.class.getName(), started.intent.getComponent().getClassName());
        // The page's max is passed on to the wall as the max extra.
        assertEquals(2, started.intent.getIntExtra("max", 0));

        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, started.intent).setup().get();
        GridView grid = wall.findViewById(R.id.photo_wall_grid);
        // One grid cell for each of the three gallery files.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        // The third pick goes over the limit of 2, so the wall refuses it and shows the max toast
        // formatted with 2.
        grid.performItemClick(null, 2, 2);
        assertEquals(wall.getString(R.string.photo_wall_max, 2), ShadowToast.getTextOfLatestToast());
        // Menu item id 1 confirms the selection and finishes the wall with the picked paths.
        wall.onOptionsItemSelected(new RoboMenuItem(1));
        assertTrue(wall.isFinishing());
        returnResult(page, started, wall);

        JSONObject answer = awaitAnswer(page, "cb_1");
        assertEquals("0", answer.getString("errorCode"));
        JSONArray names = answer.getJSONArray("result");
        assertEquals(2, names.length());
        // The two pictures go up in a single multi-file request, with fields numbered pic0 and
        // pic1.
        Received upload = StubServer.received("/Service/Upload/Multi").get(0);
        assertEquals(Arrays.asList("pic0", "pic1"), upload.fileFields());
        for (int i = 0; i < names.length(); i++)
            assertNotNull(StubServer.state().file(names.getString(i)));
        assertEquals(names.length(), StubServer.state().array("webUploads").size());
    }

    @Test
    public void previewImageSwipesThroughTheGivenPictures() throws Exception {
        CircleProcessActivity page = openWebMenuItem();
        // current names the second of three URLs, so the pager opens on index 1.
        pageCalls(page, "biz.util.previewImage",
                "{\"urls\":[\"http://i.company.example/1.png\",\"http://i.company.example/2.png\",\"http://i.company.example/3.png\"],"
                        + "\"current\":\"http://i.company.example/2.png\"}", "cb_1");
        assertEquals("0", awaitAnswer(page, "cb_1").getString("errorCode"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());

        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        TextView indicator = pager.findViewById(R.id.indicator);
        // The indicator shows the 1-based position over the count: index 1 of 3 reads 2/3.
        assertEquals("2/3", indicator.getText().toString());
        ((androidx.viewpager.widget.ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(2);
        // setCurrentItem is 0-based, so item 2 is the last picture and shows 3/3.
        assertEquals("3/3", indicator.getText().toString());
    }

    @Test
    public void mapSearchReturnsThePlacePickedNearThePoint() throws Exception {
        CircleProcessActivity page = openWebMenuItem();
        // The search centres on the given point within a scope of 3000; the picker is started for
        // a result.
        pageCalls(page, "biz.map.search", "{\"latitude\":31.2360,\"longitude\":121.4800,\"scope\":3000}", "cb_1");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(POIActivity.class.getName(), started.intent.getComponent().getClassName());

        POIActivity poi = Robolectric.buildActivity(POIActivity.class, started.intent).setup().get();
        PoiListView list = poi.findViewById(R.id.list);
        // The place list fills asynchronously from the nearby search, so the adapter is polled
        // until it exists and has items.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("人民广场", ((POIModel) list.getAdapter().getItem(0)).getTitle());
        MenuBuilder menu = new MenuBuilder(poi);
        // The options menu is built by hand on a MenuBuilder, so the search view in its action
        // view can be reached.
        poi.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.poi_search).getActionView()).setQuery("外滩", true);
        waitFor(() -> "外滩".equals(((POIModel) list.getAdapter().getItem(0)).getTitle()));
        assertEquals(1, list.getAdapter().getCount());
        // poi_sure confirms the first place in the list and finishes the picker.
        poi.onOptionsItemSelected(new RoboMenuItem(R.id.poi_sure));
        assertTrue(poi.isFinishing());
        returnResult(page, started, poi);

        JSONObject place = awaitAnswer(page, "cb_1").getJSONObject("result");
        assertEquals("外滩", place.getString("title"));
        // The reply carries the chosen place's title and its address as snippet.
        assertEquals("上海市黄浦区中山东一路", place.getString("snippet"));

        pageCalls(page, "biz.map.search", "{\"latitude\":36.0672,\"longitude\":120.3920,\"scope\":3000}", "cb_2");
        started = shadowOf(page).getNextStartedActivityForResult();
        poi = Robolectric.buildActivity(POIActivity.class, started.intent).setup().get();
        // Leaving the picker through the home button returns no place, and the bridge replies with
        // the user-cancel message.
        poi.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        returnResult(page, started, poi);
        assertEquals("用户取消", awaitAnswer(page, "cb_2").getString("errorMessage"));
    }

    @Test
    public void mapLocateWithoutAPointOpensThePickerAtTheDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("standin.location.lat", "31.2334");
        System.setProperty("standin.location.lng", "121.4986");
        try {
            CircleProcessActivity page = openWebMenuItem();
            pageCalls(page, "biz.map.locate", "{}", "cb_1");
            // The picker starts only after the device position has been read, so its start is
            // polled rather than taken at once.
            waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
            // The position travels as a float extra, so the comparison uses a tolerance of 1e-4
            // instead of 1e-6.
            assertEquals(31.2334f, started.intent.getFloatExtra("lat", 0), 1e-4);
            POIActivity here = Robolectric.buildActivity(POIActivity.class, started.intent).setup().get();
            PoiListView list = here.findViewById(R.id.list);
            waitFor(() -> list.getAdapter().getCount() > 0);
            here.onOptionsItemSelected(new RoboMenuItem(R.id.poi_sure));
            returnResult(page, started, here);
            // Confirming without a search returns the first place near the device position.
            assertEquals("豫园", awaitAnswer(page, "cb_1").getJSONObject("result").getString("title"));
        } finally {
            System.clearProperty("standin.location.lat");
            System.clearProperty("standin.location.lng");
        }
    }

    @Test
    public void mapViewShowsThePointWithItsTitle() throws Exception {
        CircleProcessActivity page = openWebMenuItem();
        pageCalls(page, "biz.map.view", "{\"latitude\":36.0704,\"longitude\":120.3184,\"title\":\"青岛站\"}", "cb_1");
        // The view call is answered at once with errorCode "0"; the map screen opens without a
        // result.
        assertEquals("0", awaitAnswer(page, "cb_1").getString("errorCode"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), intent.getComponent().getClassName());

        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, intent).setup().get();
        assertEquals("青岛站", title(map));
        // The Baidu map lives in a support fragment, and its overlays are searched for the marker
        // that carries the given title.
        BaiduMap baiduMap = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getBaiduMap();
        Marker marker = null;
        for (Overlay overlay : baiduMap.getOverlays())
            if (overlay instanceof Marker && "青岛站".equals(((Marker) overlay).getTitle()))
                marker = (Marker) overlay;
        // A null marker means no overlay carries the given title.
        assertNotNull(marker);
        assertEquals(36.0704, marker.getPosition().latitude, 1e-4);
        // A marker click opens the info window, whose view shows the same title.
        baiduMap.performMarkerClick(marker);
        View window = baiduMap.getInfoWindow().getView();
        assertEquals("青岛站", ((TextView) window.findViewById(R.id.tv_titel)).getText().toString());

        // Neither the Baidu Map app nor AMap is installed: the route offers to install them
        // (after the main screen's version notice, whose answer lands first).
        finishRequests();
        window.findViewById(R.id.tv_nav).performClick();
        // The install prompt is a platform AlertDialog, not the AppCompat one, and it appears
        // after the dialog above has been answered.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertEquals("market://details?id=com.autonavi.minimap", shadowOf(map).getNextStartedActivity().getDataString());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's action is posted to the main looper, so the looper is idled before
        // the next started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.baidu.BaiduMap", shadowOf(map).getNextStartedActivity().getDataString());
    }

    /** Signs the seed expert in through the app's own login screen. */
    private static void signIn() {
        // Signs in with the phone and password of the expert account seeded on the server.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Both must hold: the session is set and the login screen has finished itself.
        waitFor(() -> MApplication.isLogon() && login.isFinishing());
    }

    /**
     * Depth-first, pre-order search that returns the first view of the type, starting with the
     * root itself, or null when none is found. For example, a decor view holding a layout holding
     * a ViewPager returns the ViewPager on the third call.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static String loaded(Activity screen, int webViewId) {
        // Reads the last URL the shadow recorded for the WebView with the given id; this is null
        // until that WebView has loaded something.
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void theHomesBannerAndScoreBoardOpenTheirPagesAndAWeedIsCollected() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner widget wraps a ViewPager, so find digs it out of the banner's layout.
        androidx.viewpager.widget.ViewPager banner = find(main.findViewById(R.id.bannerPager), androidx.viewpager.widget.ViewPager.class);
        // Page views are tagged with their index once the banner's data is bound; until then tag 0
        // is absent.
        waitFor(() -> banner.findViewWithTag(0) != null);
        banner.findViewWithTag(0).performClick();
        AppWebViewActiviry bannerPage = Robolectric.buildActivity(AppWebViewActiviry.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The banner opens its link unchanged: the first homePpts entry's LinkUrl in the server
        // state.
        assertEquals(StubServer.state().array("homePpts").get(0).getAsJsonObject().get("LinkUrl").getAsString(), loaded(bannerPage, R.id.web));

        AppFragment_pubview board = find(main.getWindow().getDecorView(), AppFragment_pubview.class);
        ((GridView) board.findViewById(R.id.gv_info)).performItemClick(null, 1, 1);
        WebActivity rank = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(API.Game.web_rankListView() + "?token=" + MApplication.getToken(), loaded(rank, R.id.web));
        // The fetched page lists the ranking in order, with the signed-in expert marked as the
        // current user.
        assertTrue(fetch(loaded(rank, R.id.web)).contains("<ol><li><b>张专家 120分（我）</b></li><li>赵会员 60分</li><li>王农户 10分</li><li>陈同学 5分</li></ol>"));
        ((GridView) board.findViewById(R.id.gv_info)).performItemClick(null, 2, 2);
        WebActivity top3 = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Position 2 opens a second page whose list ends with the third-ranked entry.
        assertTrue(fetch(loaded(top3, R.id.web)).contains("<li>王农户 10分</li></ol>"));

        // The ranking page's WebView exposes a JSInterface under the name jj; calling it directly
        // plays the role of the page's script.
        JSInterface jj = (JSInterface) shadowOf((WebView) rank.findViewById(R.id.web)).getJavascriptInterface("jj");
        // CODE_RELATED with info 1 opens the detail page for the entry whose id is 1.
        jj.JsCB("{\"code\":\"CODE_RELATED\",\"info\":\"1\"}");
        AppWebViewActiviry weed = Robolectric.buildActivity(AppWebViewActiviry.class, shadowOf(rank).getNextStartedActivity()).setup().get();
        // The detail URL is built asynchronously, so the test waits for the first load.
        waitFor(() -> loaded(weed, R.id.web) != null);
        assertTrue(loaded(weed, R.id.web).startsWith(API.WeedController.web_Detail() + "?isAndroid=1&token=" + MApplication.getToken()));
        assertTrue(loaded(weed, R.id.web).contains("&id=1"));
        assertEquals("马唐", weed.getTitle().toString());
        TextView collect = weed.findViewById(R.id.tv_collect);
        assertEquals("收藏", collect.getText().toString());
        weed.findViewById(R.id.rl_collect).performClick();
        // Tapping collect sends the request, and the label flips only after the server's reply.
        waitFor(() -> "已收藏".equals(collect.getText().toString()));
        // The server keeps collected ids per user under the user's id key; the expert's entry now
        // holds id "1".
        assertEquals("1", StubServer.state().object("webWeedCollects").getAsJsonArray("1001").get(0).getAsString());

        // CODE_USE_HELP opens the plain WebView screen with the help content page and its title.
        jj.JsCB("{\"code\":\"CODE_USE_HELP\"}");
        WebViewActivity help = Robolectric.buildActivity(WebViewActivity.class, shadowOf(rank).getNextStartedActivity()).setup().get();
        assertEquals(API.getIP() + "/Service/Content/WebView?title=识草帮助", loaded(help, R.id.webview));
        assertEquals("识草帮助", help.getTitle().toString());
    }

    @Test
    public void aTracedCodesLogisticsPageGetsTheSessionAndTheScannedCode() throws Exception {
        signIn();
        // An error result serves only as a carrier for the scanned string; the trace screen loads
        // that string as a URL.
        BarCodeCheckResult scanned = BarCodeCheckResult.errorResult();
        scanned.setBarCodeString(ConstantData.BOTTLEBEGIN + "Y100000000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceDetailActivity.class);
        intent.putExtra(TraceDetailActivity.INTENT_URL_KEY, scanned);
        TraceDetailActivity trace = Robolectric.buildActivity(TraceDetailActivity.class, intent).setup().get();
        // The code URL gets isAndroid, the session token and the app's version code appended, in
        // that order.
        assertEquals(ConstantData.BOTTLEBEGIN + "Y100000000001?isAndroid=1&token=" + MApplication.getToken()
                + "&version=" + AppUtil.getVersionCode(trace), shadowOf(webView(trace)).getLastLoadedUrl());

        // Bar item 1 of the trace screen opens the logistics page in the uniapp screen.
        tapBarItem(trace, 1);
        FarmerWebActivity logistics = Robolectric.buildActivity(FarmerWebActivity.class, shadowOf(trace).getNextStartedActivity()).setup().get();
        String url = loaded(logistics, R.id.web_farmer);
        assertTrue(url, url.startsWith(API.WebUrl.Logistic() + "?isAndroid=1&token=" + MApplication.getToken()));
        // The logistics URL carries the code without its prefix, the user's type and share=true.
        assertTrue(url, url.contains("code=Y100000000001") && url.contains("userType=抗联专家") && url.contains("share=true"));
        // The page fetched for that URL shows the product, its current holder and the share bridge
        // call.
        String trail = fetchScrmPage(url);
        assertTrue(trail, trail.contains("除草剂A") && trail.contains("现存于：济南丰收农资店") && trail.contains("kd_uniapp.jsToNativeShareLink"));

        WebView web = logistics.findViewById(R.id.web_farmer);
        UniappBaseJsInterface kd = (UniappBaseJsInterface) shadowOf(web).getJavascriptInterface("kd_uniapp");
        // The uniapp asks for the session; the app answers by evaluating JsInitializeData on the
        // main looper, which is idled so the call has run.
        kd.JsToNativeInitializeData();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String init = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(init, init.startsWith("javascript:JsInitializeData("));
        // Strips the javascript: call prefix and the final ")" to leave the session JSON object.
        JSONObject session = new JSONObject(init.substring("javascript:JsInitializeData(".length(), init.length() - 1));
        assertEquals(MApplication.getToken(), session.getString("token"));
        assertEquals("13800000001", session.getString("loginName"));

        // getScanCode starts the QR screen for a result, and the scanned text comes back as
        // RESULT_KEY_MODEL.
        kd.getScanCode();
        ShadowActivity.IntentForResult started = shadowOf(logistics).getNextStartedActivityForResult();
        assertEquals(UniAppQrActivity.class.getName(), started.intent.getComponent().getClassName());
        Intent result = new Intent().putExtra(UniAppQrActivity.RESULT_KEY_MODEL, "6901234567890");
        shadowOf(logistics).receiveResult(started.intent, Activity.RESULT_OK, result);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The scanned code is passed to the page as {"code":...} through onScanNativeData.
        assertEquals("javascript:onScanNativeData({\"code\":\"6901234567890\"})", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void encryptedDataDecryptsWithTheSameKeyOnly() throws Exception {
        CircleProcessActivity page = openWebMenuItem();
        // Encrypt with a key; the ciphertext must not contain the plain text.
        pageCalls(page, "biz.util.encrypt", "{\"key\":\"qyng-2024\",\"data\":\"SO1001\"}", "cb_1");
        String cipher = awaitAnswer(page, "cb_1").getJSONObject("result").getString("text");
        assertFalse(cipher.contains("SO1001"));

        // The ciphertext is put into JSON with JSONObject, so any characters it holds are escaped
        // properly inside data.
        pageCalls(page, "biz.util.decrypt", new JSONObject().put("key", "qyng-2024").put("data", cipher).toString(), "cb_2");
        assertEquals("SO1001", awaitAnswer(page, "cb_2").getJSONObject("result").getString("text"));

        // The same ciphertext under another key fails with errorCode "-1" instead of returning
        // garbage.
        pageCalls(page, "biz.util.decrypt", new JSONObject().put("key", "other-key").put("data", cipher).toString(), "cb_3");
        assertEquals("-1", awaitAnswer(page, "cb_3").getString("errorCode"));
    }

    @Test
    public void uploadAttachmentSendsTheChosenFile() throws Exception {
        CircleProcessActivity page = openWebMenuItem();
        // An attachment upload opens the system chooser for a result, not an app screen.
        pageCalls(page, "biz.util.uploadAttachment", "{\"spaceId\":\"1\",\"max\":1}", "cb_1");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());

        // A small PDF-like file in the cache directory serves as the chosen file; its file URI is
        // returned as the chooser's data.
        File file = new File(page.getCacheDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4 report".getBytes("UTF-8"));
        }
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        JSONArray names = awaitAnswer(page, "cb_1").getJSONArray("result");
        assertEquals(1, names.length());
        // The server stores the bytes unchanged under the returned name, and the request keeps the
        // original file name.
        assertEquals("%PDF-1.4 report", new String(StubServer.state().file(names.getString(0)), "UTF-8"));
        assertEquals("report.pdf", StubServer.received("/Service/Upload/Multi").get(0).fileNames().get(0));
    }

    @Test
    public void aCameraShotIsConfirmedCompressedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CircleProcessActivity page = openWebMenuItem();
        // Single-picture mode with a maximum of one; the camera item of the source dialog is used
        // this time.
        pageCalls(page, "biz.util.uploadImage", "{\"multiple\":false,\"max\":1}", "cb_1");
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        CameraActivity cameraScreen = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        // The camera screen stays open while no shot has been taken.
        assertFalse(cameraScreen.isFinishing());

        // The shot the camera took, shown for confirmation.
        String shot = galleryWith("shot.jpeg").get(0);
        Intent preview = new Intent(app, PicturePreviewActivity.class).putExtra("path", shot);
        PicturePreviewActivity confirm = Robolectric.buildActivity(PicturePreviewActivity.class, preview).setup().get();
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Confirming returns the same path in the path extra.
        assertEquals(shot, shadowOf(confirm).getResultIntent().getStringExtra("path"));
        // The preview's result is handed to the page under the camera's request, as if the camera
        // screen had returned it.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());

        JSONArray names = awaitAnswer(page, "cb_1").getJSONArray("result");
        assertEquals(1, names.length());
        Received upload = StubServer.received("/Service/Upload/Multi").get(0);
        // The picture is compressed before uploading, so the sent file name starts with compress_.
        assertTrue(upload.fileNames().get(0), upload.fileNames().get(0).startsWith("compress_"));

        // A second preview of the same path, cancelled this time.
        PicturePreviewActivity cancel = Robolectric.buildActivity(PicturePreviewActivity.class, preview).setup().get();
        cancel.findViewById(R.id.btn_cancel).performClick();
        // Cancelling deletes the shot and returns RESULT_CANCELED.
        assertFalse(new File(shot).exists());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theUniappPageOpensOtherPagesAndGetsTheLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FarmerWebActivity.class)
                .putExtra(FarmerWebActivity.WEB_TYPE, API.WebUrl.Logistic());
        FarmerWebActivity farmer = Robolectric.buildActivity(FarmerWebActivity.class, intent).setup().get();
        WebView web = farmer.findViewById(R.id.web_farmer);
        UniappBaseJsInterface kd = (UniappBaseJsInterface) shadowOf(web).getJavascriptInterface("kd_uniapp");

        // The detail path is joined onto the app's uniapp base address, and id 42 is passed as
        // dataId.
        kd.jsToNativeWithOpenFarmerOrPlotDetial("{\"id\":42,\"rootUniappPath\":\"/pages/farmer/detail\"}");
        Intent detail = shadowOf(farmer).getNextStartedActivity();
        assertEquals(API.getScrmPageIp() + "/pages/farmer/detail?dataId=42", detail.getStringExtra(FarmerWebActivity.WEB_TYPE));

        // With a title given, the container opens and receives the title as title_key.
        kd.jsToNativeWithOpenNewWeb("{\"url\":\"https://scrmapp.company.example/#/pages/x\",\"title\":\"拜访记录\"}");
        Intent web2 = shadowOf(farmer).getNextStartedActivity();
        assertEquals(CircleProcessActivity.class.getName(), web2.getComponent().getClassName());
        assertEquals("拜访记录", web2.getStringExtra("title_key"));

        // The customer-service page URL carries the customer id and the session token.
        kd.jsNativeToCustomerService("9001");
        String service = shadowOf(farmer).getNextStartedActivity().getStringExtra("url");
        assertTrue(service, service.startsWith(API.WebUrl.getCustomerListInfo()) && service.contains("customerId=9001")
                && service.contains("token=" + MApplication.getToken()));

        // The location reply is evaluated asynchronously as getAppLocationNativeData;
        // String.valueOf keeps the poll safe while the last script is still null.
        kd.getCurrentLoction();
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:getAppLocationNativeData("));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"lat\":31.2304"));

        // Saving into the public Pictures folder needs the storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 20×20 PNG is sent as a base64 data URI without line wraps; the app decodes it and
        // writes exactly one file to the public Pictures folder.
        kd.jsNativeToSaveImg("data:image/png;base64," + android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP));
        assertEquals("已保存到系统相册！", ShadowToast.getTextOfLatestToast());
        File[] saved = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
        // An empty string can't be decoded, so the failure toast is shown and nothing more is
        // expected to be saved.
        kd.jsNativeToSaveImg("");
        assertEquals("保存到系统相册失败！", ShadowToast.getTextOfLatestToast());

        // The selected users come back as the screen's result under INTENT_SUB_USER_BACK, and the
        // screen finishes.
        kd.selectUserListBack("[{\"userName\":\"李四\",\"userId\":\"1002\"}]");
        assertTrue(farmer.isFinishing());
        List<UniappBaseJsInterface.SubUserInfo> users = (List<UniappBaseJsInterface.SubUserInfo>)
                shadowOf(farmer).getResultIntent().getSerializableExtra(UniappBaseJsInterface.INTENT_SUB_USER_BACK);
        assertEquals("1002", users.get(0).getUserId());
    }

    @Test
    public void thePageTakesOverTheBarsButtonsAndCloses() throws Exception {
        CircleProcessActivity page = openWebMenuItem();
        // With control true, the right bar button is taken over by the page, and its reply waits
        // for a tap.
        pageCalls(page, "biz.navigation.setRight", "{\"text\":\"提交\",\"control\":true}", "cb_1");
        ActionMenuView bar = page.findViewById(R.id.menu);
        assertEquals("提交", bar.getMenu().getItem(0).getTitle().toString());
        // No reply yet: setRight answers only when its button is pressed.
        assertEquals(null, answer(page, "cb_1"));
        // The item's id is read from the bar, since the page's button has no fixed id in the code.
        tapBarItem(page, bar.getMenu().getItem(0).getItemId());
        assertEquals("0", awaitAnswer(page, "cb_1").getString("errorCode"));

        pageCalls(page, "biz.navigation.setLeft", "{\"control\":true}", "cb_2");
        // With the left side controlled, the back button answers the page instead of closing the
        // screen.
        page.findViewById(R.id.imgbtn_back).performClick();
        assertEquals("0", awaitAnswer(page, "cb_2").getString("errorCode"));
        // The system back press does not finish the screen while the page controls the left side.
        page.onBackPressed();
        assertFalse(page.isFinishing());

        // close finishes the container directly.
        pageCalls(page, "biz.navigation.close", "{}", "cb_3");
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAvatarIsPickedCroppedAndSavedWithTheProfile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        galleryWith("me.jpg");
        // Marks the privacy notice as already accepted, so the splash screen goes on and starts
        // its next screen.
        com.quavoro.qyngcom.base.ShareData.saveData("sp_key_is_show_privacy_policy", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        signIn();
        UserDataActivity profile = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        EditText nickname = profile.findViewById(R.id.et_nickname);
        // The nickname fills from the profile request, which shows the profile has loaded.
        waitFor(() -> nickname.getText().length() > 0);
        profile.findViewById(R.id.ll_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The avatar picker allows exactly one picture.
        assertEquals(1, pick.intent.getIntExtra("max", 0));
        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, pick.intent).setup().get();
        ((GridView) wall.findViewById(R.id.photo_wall_grid)).performItemClick(null, 0, 0);
        wall.onOptionsItemSelected(new RoboMenuItem(1));
        // Returning the pick makes the profile start the system crop action for a result.
        returnResult(profile, pick, wall);

        // The system's crop screen writes the square picture where the app asked.
        waitFor(() -> shadowOf(profile).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop intent names its output URI, and the test writes a 360×360 JPEG there, playing
        // the crop screen.
        Uri output = crop.intent.getParcelableExtra("output");
        Bitmap square = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result carries no data; the profile reads the picture from the output file it
        // asked for.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        File images = new File(AppConfig.getImagePath());
        // Waits until a non-empty compress_ file appears in the app's image folder.
        waitFor(() -> images.list() != null && Arrays.stream(images.list()).anyMatch(n -> n.startsWith("compress_") && new File(images, n).length() > 0));
        // the compressed copy is handed to the screen after its file is written: wait for the screen to hold it
        java.lang.reflect.Field photo = UserDataActivity.class.getDeclaredField("str_photo");
        photo.setAccessible(true);
        waitFor(() -> {
            try {
                return String.valueOf(photo.get(profile)).contains("compress_");
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        profile.findViewById(R.id.btn_save).performClick();
        // Saving posts the profile together with the compressed avatar to UpdateInfo.
        waitFor(() -> !StubServer.received("/Service/User/UpdateInfo").isEmpty());
        Received saved = StubServer.received("/Service/User/UpdateInfo").get(0);
        assertTrue(saved.fileNames().get(0), saved.fileNames().get(0).startsWith("compress_"));
    }

    @Test
    public void pickersAnswerThePickedItemOrACancel() throws Exception {
        CircleProcessActivity page = openWebMenuItem();
        // Scanning uses the same QR screen as the uniapp page, and the text comes back as
        // result.text.
        pageCalls(page, "biz.util.scan", "{\"type\":\"all\"}", "cb_1");
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(UniAppQrActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(UniAppQrActivity.RESULT_KEY_MODEL, "6901234567890"));
        assertEquals("6901234567890", awaitAnswer(page, "cb_1").getJSONObject("result").getString("text"));

        pageCalls(page, "biz.util.scan", "{}", "cb_2");
        scan = shadowOf(page).getNextStartedActivityForResult();
        // A cancelled scan with no data still gets a reply: the user-cancel message.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertEquals("用户取消", awaitAnswer(page, "cb_2").getString("errorMessage"));

        String source = "{\"source\":[{\"key\":\"零售商\",\"value\":\"1\"},{\"key\":\"经销商\",\"value\":\"2\"}]}";
        pageCalls(page, "biz.util.chosen", source, "cb_3");
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // The chooser lists the source entries in order; position 1 is the second key and value
        // pair.
        list.getListView().performItemClick(null, 1, 1);
        JSONObject chosen = awaitAnswer(page, "cb_3").getJSONObject("result");
        assertEquals("经销商", chosen.getString("key"));
        assertEquals("2", chosen.getString("value"));

        pageCalls(page, "biz.util.chosen", source, "cb_4");
        // Cancelling the list dialog replies with the same user-cancel message.
        ShadowDialog.getLatestDialog().cancel();
        assertEquals("用户取消", awaitAnswer(page, "cb_4").getString("errorMessage"));
    }

    @Test
    public void aUniappPageAskingForANewPageWithoutATitleOpensNothing() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FarmerWebActivity.class)
                .putExtra(FarmerWebActivity.WEB_TYPE, API.WebUrl.Logistic());
        FarmerWebActivity farmer = Robolectric.buildActivity(FarmerWebActivity.class, intent).setup().get();
        UniappBaseJsInterface kd = (UniappBaseJsInterface) shadowOf((WebView) farmer.findViewById(R.id.web_farmer))
                .getJavascriptInterface("kd_uniapp");

        // Without a title in the request, no screen is started at all.
        kd.jsToNativeWithOpenNewWeb("{\"url\":\"https://scrmapp.company.example/#/pages/x\"}");
        assertEquals(null, shadowOf(farmer).getNextStartedActivity());
    }
}
