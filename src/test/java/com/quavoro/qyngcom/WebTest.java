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
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.SupportMapFragment;
import com.quavoro.jsbridge.jsbridge.BridgeUtil;
import com.quavoro.jsbridge.jsbridge.BridgeWebView;
import com.quavoro.jsbridge.widget.JsBridgeWebView;
import com.quavoro.jsbridge.widget.PoiListView;
import com.quavoro.qyngcom.jsbridge.MapViewActivity;
import com.quavoro.qyngcom.jsbridge.POIActivity;
import com.quavoro.qyngcom.photo.PhotoWallActivity;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;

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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView menu = main.findViewById(R.id.gv_menu);
        waitFor(() -> menu.getAdapter().getCount() > 0);
        menu.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        CircleProcessActivity page = Robolectric.buildActivity(CircleProcessActivity.class, intent).setup().get();
        BridgeWebView web = webView(page);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return page;
    }

    private static BridgeWebView webView(Activity page) {
        return ((JsBridgeWebView) page.findViewById(R.id.jsbridgewebview)).getWebView();
    }

    /**
     * The page calls a bridge method as WebViewJavascriptBridge.js does: it hands its message
     * queue to the app through the bridge's return address.
     */
    private static void pageCalls(Activity page, String method, String data, String callbackId) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", method);
            message.put("data", data);
            message.put("callbackId", callbackId);
            BridgeWebView web = webView(page);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                    BridgeUtil.YY_FETCH_QUEUE + Uri.encode(new JSONArray().put(message).toString()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The answer the page's callback got last, or null when it got none yet. */
    private static JSONObject answer(Activity page, String callbackId) {
        String script = shadowOf(webView(page)).getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        if (script == null || !script.startsWith(prefix))
            return null;
        try {
            String text = (String) new JSONTokener(script.substring(prefix.length(), script.length() - 2)).nextValue();
            JSONObject message = new JSONObject(text);
            if (!callbackId.equals(message.optString("responseId")))
                return null;
            return new JSONObject(message.getString("responseData"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject awaitAnswer(Activity page, String callbackId) {
        waitFor(() -> answer(page, callbackId) != null);
        return answer(page, callbackId);
    }

    /** Hands the result of the screen the page started back to the page's screen. */
    private static void returnResult(Activity page, ShadowActivity.IntentForResult started, Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(page).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_titel)).getText().toString();
    }

    @Test
    public void aWebMenuItemOpensThePageAndItsBridgeCallsReachTheirHandlers() throws Exception {
        CircleProcessActivity page = openWebMenuItem();
        assertEquals("帮助中心", title(page));
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().contains("isAndroid=1"));

        pageCalls(page, "biz.navigation.setTitle", "{\"title\":\"审批详情\"}", "cb_1");
        JSONObject answer = awaitAnswer(page, "cb_1");
        assertEquals("0", answer.getString("errorCode"));
        assertEquals("审批详情", title(page));

        pageCalls(page, "biz.no.such", "{}", "cb_2");
        answer = awaitAnswer(page, "cb_2");
        assertEquals("-1", answer.getString("errorCode"));
        assertEquals("当前客户端不支持该方法", answer.getString("errorMessage"));
    }

    @Test
    public void utilOpenStartsTheScreenItsNameStandsFor() throws Exception {
        CircleProcessActivity page = openWebMenuItem();
        pageCalls(page, "biz.util.open",
                "{\"name\":\"webview\",\"params\":{\"url\":\"https://scrmapp.company.example/#/pages/a?id=5\"}}", "cb_1");
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(CircleProcessActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://scrmapp.company.example/#/pages/a?id=5&IsAndroid=1", web.getStringExtra("url"));

        pageCalls(page, "biz.util.open", "{\"name\":\"order_detail_check\",\"params\":{\"orderNo\":\"SO1001\",\"orderType\":\"1\"}}", "cb_2");
        Intent bill = shadowOf(page).getNextStartedActivity();
        assertEquals(com.quavoro.qyngcom.ui.trace.v2.BillInfoActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("SO1001", bill.getStringExtra("OrderNumber"));
    }

    @Test
    public void thePageAsksTheDeviceAndGetsItsAnswers() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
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
        CircleProcessActivity page = openWebMenuItem();
        pageCalls(page, "device.notification.toast", "{\"text\":\"已保存\"}", "cb_2");
        awaitAnswer(page, "cb_2");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        pageCalls(page, "biz.clipboardData.setData", "{\"text\":\"SO1001\"}", "cb_3");
        assertEquals("0", awaitAnswer(page, "cb_3").getString("errorCode"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SO1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pageCalls(page, "device.notification.confirm", "{\"message\":\"确认提交？\",\"buttonLabels\":[\"提交\",\"取消\"]}", "cb_4");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog)
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        else
            ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(1, awaitAnswer(page, "cb_4").getJSONObject("result").getInt("buttonIndex"));
    }

    /** Picture files in the device's gallery (MediaStore), as a gallery app would list them. */
    private static List<String> galleryWith(String... names) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(dir, name);
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(file.getAbsolutePath());
        }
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
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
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
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
        return paths;
    }

    @Test
    public void uploadImagePicksFromTheGalleryAndAnswersTheStoredNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> gallery = galleryWith("a.jpg", "b.jpg", "c.jpg");
        CircleProcessActivity page = openWebMenuItem();

        pageCalls(page, "biz.util.uploadImage", "{\"multiple\":true,\"max\":2}", "cb_1");
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PhotoWallActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.intent.getIntExtra("max", 0));

        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, started.intent).setup().get();
        GridView grid = wall.findViewById(R.id.photo_wall_grid);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        assertEquals(wall.getString(R.string.photo_wall_max, 2), ShadowToast.getTextOfLatestToast());
        wall.onOptionsItemSelected(new RoboMenuItem(1));
        assertTrue(wall.isFinishing());
        returnResult(page, started, wall);

        JSONObject answer = awaitAnswer(page, "cb_1");
        assertEquals("0", answer.getString("errorCode"));
        JSONArray names = answer.getJSONArray("result");
        assertEquals(2, names.length());
        Received upload = StubServer.received("/Service/Upload/Multi").get(0);
        assertEquals(Arrays.asList("pic0", "pic1"), upload.fileFields());
        for (int i = 0; i < names.length(); i++)
            assertNotNull(StubServer.state().file(names.getString(i)));
        assertEquals(names.length(), StubServer.state().array("webUploads").size());
    }

    @Test
    public void previewImageSwipesThroughTheGivenPictures() throws Exception {
        CircleProcessActivity page = openWebMenuItem();
        pageCalls(page, "biz.util.previewImage",
                "{\"urls\":[\"http://i.company.example/1.png\",\"http://i.company.example/2.png\",\"http://i.company.example/3.png\"],"
                        + "\"current\":\"http://i.company.example/2.png\"}", "cb_1");
        assertEquals("0", awaitAnswer(page, "cb_1").getString("errorCode"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());

        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        TextView indicator = pager.findViewById(R.id.indicator);
        assertEquals("2/3", indicator.getText().toString());
        ((androidx.viewpager.widget.ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
    }

    @Test
    public void mapSearchReturnsThePlacePickedNearThePoint() throws Exception {
        CircleProcessActivity page = openWebMenuItem();
        pageCalls(page, "biz.map.search", "{\"latitude\":31.2360,\"longitude\":121.4800,\"scope\":3000}", "cb_1");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(POIActivity.class.getName(), started.intent.getComponent().getClassName());

        POIActivity poi = Robolectric.buildActivity(POIActivity.class, started.intent).setup().get();
        PoiListView list = poi.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        poi.onOptionsItemSelected(new RoboMenuItem(R.id.poi_sure));
        assertTrue(poi.isFinishing());
        returnResult(page, started, poi);

        JSONObject place = awaitAnswer(page, "cb_1").getJSONObject("result");
        assertEquals("人民广场", place.getString("title"));
        assertEquals("上海市黄浦区人民大道120号", place.getString("snippet"));

        pageCalls(page, "biz.map.search", "{\"latitude\":36.0672,\"longitude\":120.3920,\"scope\":3000}", "cb_2");
        started = shadowOf(page).getNextStartedActivityForResult();
        poi = Robolectric.buildActivity(POIActivity.class, started.intent).setup().get();
        poi.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        returnResult(page, started, poi);
        assertEquals("用户取消", awaitAnswer(page, "cb_2").getString("errorMessage"));
    }

    @Test
    public void mapViewShowsThePointWithItsTitle() throws Exception {
        CircleProcessActivity page = openWebMenuItem();
        pageCalls(page, "biz.map.view", "{\"latitude\":36.0704,\"longitude\":120.3184,\"title\":\"青岛站\"}", "cb_1");
        assertEquals("0", awaitAnswer(page, "cb_1").getString("errorCode"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), intent.getComponent().getClassName());

        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, intent).setup().get();
        assertEquals("青岛站", title(map));
        BaiduMap baiduMap = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getBaiduMap();
        Marker marker = null;
        for (Overlay overlay : baiduMap.getOverlays())
            if (overlay instanceof Marker && "青岛站".equals(((Marker) overlay).getTitle()))
                marker = (Marker) overlay;
        assertNotNull(marker);
        assertEquals(36.0704, marker.getPosition().latitude, 1e-4);
        baiduMap.performMarkerClick(marker);
        assertEquals("青岛站", ((TextView) baiduMap.getInfoWindow().getView().findViewById(R.id.tv_titel)).getText().toString());
    }
}
