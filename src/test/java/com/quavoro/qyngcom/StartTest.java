/*
 * Checks the app's start under Robolectric: the privacy dialog on SplashActivity, the splash's
 * hand-over to MainActivity and its sign-in from a stored account, and the main menu built from
 * the server's menu list. It also covers the back-press warning, a refused login, and the sign-out
 * that follows a rejected token. Each test builds its own activities. Outcomes are read from the
 * Robolectric shadows, ShareData, MApplication, and the stub server's recorded requests and state.
 */
package com.quavoro.qyngcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.ShareData;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.base.API;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StubServer;

/**
 * The start: privacy consent, the splash's downloads and sign-in, the main screen.
 */
public class StartTest extends AppTest {

    /**
     * Peeks, so the intent stays queued. A wait can poll it repeatedly, and a later
     * getNextStartedActivity still finds it.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    @Test
    public void agreeingOpensTheMainScreenWithTheServerMenu() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The agree button stores the consent flag. getData reads it back with false as the
        // default, so a flag that was never written also fails the check.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        assertTrue((Boolean) ShareData.getData("sp_key_is_show_privacy_policy", false));

        // After consent, the splash sends AllListVersion and starts MainActivity. The main screen
        // is then built from that same intent.
        waitFor(() -> nextStarted(splash) != null);
        Intent main = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(StubServer.received("/Service/BaseInfo/AllListVersion").isEmpty());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        GridView menu = activity.findViewById(R.id.gv_menu);
        waitFor(() -> menu.getAdapter().getCount() > 0);
        // The grid holds one item for each entry of the server state's AppMenuModelList.
        assertEquals(StubServer.state().object("appMenu").getAsJsonArray("AppMenuModelList").size(), menu.getAdapter().getCount());
        assertEquals("首页", ((RadioButton) activity.findViewById(R.id.rbt_app)).getText().toString());
        assertEquals("客户", ((RadioButton) activity.findViewById(R.id.rbt_friends)).getText().toString());
        assertEquals("发现", ((RadioButton) activity.findViewById(R.id.rbt_find)).getText().toString());
    }

    @Test
    public void aMenuItemOpensItsScreenOrAsksToSignIn() throws Exception {
        // This test does not sign in. The wait needs two items because positions 0 and 1 are both
        // tapped.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView menu = activity.findViewById(R.id.gv_menu);
        waitFor(() -> menu.getAdapter().getCount() > 1);

        menu.performItemClick(null, 0, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleProcessActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("帮助中心", web.getStringExtra("title_key"));
        // Item 0 opens the 帮助中心 web screen. Its url carries isAndroid=1, and the fetched page is
        // checked for its text.
        assertTrue(web.getStringExtra("url").contains("isAndroid=1"));
        assertTrue(fetch(web.getStringExtra("url")).contains("抗联助手中提问"));

        // With no signed-in user, item 1 starts LoginActivity instead of its own screen.
        menu.performItemClick(null, 1, 1);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstBackPressOnlyWarns() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only one back press is sent. It shows the 再按一次退出 toast and leaves the activity running.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aStoredAccountSignsInAtTheStart() {
        // Consent, login name and password are stored before the splash is built, so it signs in
        // without showing the dialog. The token check proves that the server holds exactly one
        // token for user 1001 and that it is the one the app keeps.
        ShareData.saveData("sp_key_is_show_privacy_policy", true);
        MApplication.setLoginName("13800000001");
        MApplication.setPass("123456");
        Robolectric.buildActivity(SplashActivity.class).setup();

        waitFor(() -> MApplication.isLogon() && MApplication.getUsermodel() != null);
        assertEquals(StubServer.state().tokensOf("1001"), java.util.Collections.singletonList(MApplication.getToken()));
        assertEquals("1001", MApplication.getUsermodel().getId());
    }

    @Test
    public void anUnknownAccountIsRefusedWithTheServersMessage() {
        // The phone number is unknown to the server. The server's message reaches the toast, and
        // no user model is set.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.et_phone)).setText("13900000009");
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();

        waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MApplication.isLogon());
        assertEquals(null, MApplication.getUsermodel());
    }

    @Test
    public void anExpiredSessionSignsOutAndReturnsToTheMainScreen() {
        // A user and a token the server will not accept are set directly, without signing in, so
        // the request fails. The one-element array lets the anonymous callback hand the failure
        // message back to the waiting test.
        UserModel user = new UserModel();
        user.Id = "1001";
        MApplication.setUsermodel(user);
        MApplication.setToken("no-longer-valid");
        String[] failure = new String[1];
        new HttpManagerS.Builder().build().send(API.UserController.mt_CurrentUser(), HttpManagerS.params(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        failure[0] = strMsg;
                    }
                });

        waitFor(() -> failure[0] != null);
        assertFalse(MApplication.isLogon());
        assertEquals(null, MApplication.getUsermodel());
        // The failure signs the user out and starts MainActivity from the application context with
        // the action action_app_login_out.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("action_app_login_out", restart.getAction());
    }

    @Test
    public void refusingThePolicyTwiceClosesTheApp() {
        // Refusing once opens a second AlertDialog, and its negative button closes the splash. The
        // consent flag stays false and the server has no recorded request at all, so nothing is
        // downloaded before consent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_refuse).performClick();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(second);
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        waitFor(splash::isFinishing);
        assertFalse((Boolean) ShareData.getData("sp_key_is_show_privacy_policy", false));
        assertTrue(StubServer.received().isEmpty());
    }
}
