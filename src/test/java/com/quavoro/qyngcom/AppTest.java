package com.quavoro.qyngcom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.quavoro.kit.okhttp.OkHttpHelper;
import com.quavoro.kit.utils.util.MSPUtils;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.ShareData;

import okhttp3.OkHttpClient;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.Received;
import standin.server.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * The app keeps its state in static fields, which outlive one test in this JVM: each test
     * starts from a fresh process's state.
     */
    /**
     * Lets every request a test started answer within that test, so none lands in the next one.
     */
    @After
    public void finishRequests() throws Exception {
        java.lang.reflect.Field field = OkHttpHelper.class.getDeclaredField("client");
        field.setAccessible(true);
        finish((OkHttpClient) field.get(OkHttpHelper.getInstance()));
        // the older screens' xUtils requests go through their own client
        java.lang.reflect.Field xutils = com.lidroid.xutils.HttpUtils.class.getDeclaredField("CLIENT");
        xutils.setAccessible(true);
        finish((OkHttpClient) xutils.get(null));
    }

    private static void finish(OkHttpClient client) {
        if (client != null) {
            waitFor(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        }
    }

    @Before
    public void resetServerAndApp() {
        StubServer.reset();
        MApplication.appIsRun = false;
        MApplication.usermodel = null;
        MApplication.customerModel = null;
        for (String file : new String[]{MSPUtils.SP_NAME, "share_data", "USER_TOKEN"}) {
            RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit();
        }
        // As on a device, the app's own task is running (screens ask for its top activity).
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    /**
     * Runs the main looper (and its clock) until the condition holds: network answers arrive on
     * other threads and are posted to it.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a screen through the intent its caller sends. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Signs the seed user of this mobile in at the start, by the stored account, once the user's profile (the screens show the name) has arrived too. */
    protected static void signIn(String mobile) {
        ShareData.saveData("sp_key_is_show_privacy_policy", true);
        MApplication.setLoginName(mobile);
        MApplication.setPass("123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> MApplication.isLogon() && MApplication.getUsermodel() != null
                && !TextUtils.isEmpty(MApplication.getUsermodel().getNickName()));
    }

    /** The last request the stand-in received on this path, or null. */
    protected static Received last(String path) {
        List<Received> all = StubServer.received(path);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The page a web screen loads from this address (Robolectric's WebView fetches nothing). */
    protected static String fetch(String url) throws java.io.IOException {
        try (okhttp3.Response response = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    /** What the SCRM root page's script requests for a page address (…/#/pages/…): the fragment, with the session's token, from that host. */
    protected static String fetchScrmPage(String url) throws java.io.IOException {
        String page = url.substring(url.indexOf('#') + 1).replaceFirst("^/?", "/");
        return fetch("https://scrmapp.company.example" + page + (page.contains("?") ? "&" : "?") + "token=" + MApplication.getToken());
    }
}
