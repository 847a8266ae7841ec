/*
 * Drives the account screens end to end under Robolectric. Each test builds real activities from
 * the app, types into their fields and clicks, then checks four things: toasts, the intents a
 * screen started, MApplication's static session fields and the requests StubServer recorded.
 * signIn goes through LoginActivity with the seed mobile and password 123456. start stores the
 * consent flag and runs SplashActivity until it starts its next screen. Replies arrive on other
 * threads and are posted to the main looper, so every check that depends on one goes through
 * waitFor. Checks made right after a click only cover local refusals. The base class resets
 * StubServer, the static fields and the preferences before each test, so no test depends on
 * another's order.
 */
package com.quavoro.qyngcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoro.qyngapp.BrodoctActivity;
import com.quavoro.qyngapp.GetPassActivity;
import com.quavoro.qyngapp.MsgAskActivity;
import com.quavoro.qyngapp.RegisterActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import cn.jpush.android.api.JPushInterface;
import standin.server.Received;
import standin.server.StubServer;

/**
 * Account jobs: sign in and out, register and reset, password, profiles, settings, update check,
 * push messages and crash logs.
 */
public class AccountTest extends AppTest {

    /**
     * Signs the seed expert in through the app's own login screen.
     */
    private static void signIn() {
        // setup() runs create, start and resume, so the screen's fields exist before type fills
        // them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "123456");
        // The click only sends the login request; its reply is handled once waitFor runs the main
        // looper.
        login.findViewById(R.id.btn_login).performClick();
        // The wait covers both the session flag and the login screen finishing itself, so a caller
        // continues only after the whole reply has been handled.
        waitFor(() -> MApplication.isLogon() && login.isFinishing());
    }

    /**
     * The app's start with consent given: its downloads (areas, options) are stored.
     */
    private static void start() {
        // The flag is saved before the splash is built, so the splash already sees consent given
        // when it starts.
        com.quavoro.qyngcom.base.ShareData.saveData("sp_key_is_show_privacy_policy", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the started intent in place. The splash starting its next screen marks that
        // its start-up work is done.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
    }

    @Test
    public void aKnownMobileSignsInAndAnEmptyFieldIsRefused() {
        // Login tapped with both fields empty: the screen must refuse this locally.
        LoginActivity empty = Robolectric.buildActivity(LoginActivity.class).setup().get();
        empty.findViewById(R.id.btn_login).performClick();
        // The toast names the first missing field, the mobile.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // No /ngLogin request reached StubServer, so the check happens before any network call.
        assertTrue(StubServer.received("/ngLogin").isEmpty());

        signIn();
        // The session token must be the first one StubServer issued to user 1001, that is, the one
        // the login reply carried.
        assertEquals(StubServer.state().tokensOf("1001").get(0), MApplication.getToken());
        assertEquals("13800000001", MApplication.getLoginName());
        // The typed credentials are kept in MApplication as given.
        assertEquals("123456", MApplication.getPass());
    }

    @Test
    public void signingOutClearsTheSession() {
        signIn();
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // btn_cancel on the settings screen is its sign-out action.
        settings.findViewById(R.id.btn_cancel).performClick();

        assertFalse(MApplication.isLogon());
        assertEquals(null, MApplication.getUsermodel());
        // The stored password becomes an empty string, not null.
        assertEquals("", MApplication.getPass());
        // Sign-out also stops JPush for the app.
        assertTrue(JPushInterface.isPushStopped(settings));
        // LoginActivity's logout action is broadcast on sign-out.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> LoginActivity.BROADCAST_ACTION_LOGOUT.equals(i.getAction())));
        // Sign-out ends on the login screen.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewUserRegistersWithTheSmsCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_reg_phone, "13900000077");
        // Requesting the code makes StubServer create an SMS code for this number. The test waits
        // for it and then types it back.
        register.findViewById(R.id.btn_getcode).performClick();
        waitFor(() -> StubServer.state().smsCode("13900000077") != null);

        type(register, R.id.et_code, StubServer.state().smsCode("13900000077"));
        type(register, R.id.et_pass, "abcdef");
        type(register, R.id.et_surepass, "abcdef");
        // abcdef has letters only, so the letters-and-digits rule refuses it with a toast before
        // registration.
        register.findViewById(R.id.btn_finish).performClick();
        assertEquals("密码必须同时包含字母和数字", ShadowToast.getTextOfLatestToast());

        // Retyping both fields on the same screen is enough; abc123 meets the rule.
        type(register, R.id.et_pass, "abc123");
        type(register, R.id.et_surepass, "abc123");
        register.findViewById(R.id.btn_finish).performClick();

        // Registration counts as done once StubServer holds a user for the new mobile.
        waitFor(() -> StubServer.state().userByLogin("13900000077") != null);
        // registerFlag 1 marks this SMS code as a registration code; the reset flow sends 2 on the
        // same endpoint.
        assertEquals("1", last("/Service/User/SendSms").field("registerFlag"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        GetPassActivity reset = Robolectric.buildActivity(GetPassActivity.class).setup().get();
        type(reset, R.id.et_get_phone, "13800000002");
        reset.findViewById(R.id.btn_getcode).performClick();
        waitFor(() -> StubServer.state().smsCode("13800000002") != null);

        type(reset, R.id.et_code, StubServer.state().smsCode("13800000002"));
        type(reset, R.id.et_pass, "abc123");
        type(reset, R.id.et_surepass, "abc123");
        // The reset uses the same code-then-password form as registration, on its own screen.
        reset.findViewById(R.id.btn_finish).performClick();

        // Waits for the encrypted find-password request and for the screen to close itself after
        // the reply.
        waitFor(() -> last("/Service/User/FindPasswordCrypt") != null && reset.isFinishing());
        // 2 tells the server this SMS code is for a reset, not for registration.
        assertEquals("2", last("/Service/User/SendSms").field("registerFlag"));
    }

    @Test
    public void changingThePasswordSendsBothEncryptedAndAsksToSignInAgain() {
        ChangePasswdActivity change = changePassword("abc123");

        // The screen finishes only after the server accepts the change.
        waitFor(change::isFinishing);
        Received sent = last("/Service/User/UpdatePasswordCrypt");
        // Line breaks are stripped before counting, since the encoded value may be wrapped. Both
        // fields must come out at the same fixed length of 344, not as the typed text.
        assertEquals(344, sent.field("oldPassword").replace("\n", "").length());
        assertEquals(344, sent.field("newPassword").replace("\n", "").length());
        // After a password change the app sends the user back to the login screen.
        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aNewPasswordWithoutALetterIsRefused() {
        // 123456# has digits and a symbol but no letter.
        ChangePasswdActivity change = changePassword("123456#");

        assertEquals("密码必须同时包含字母和数字", ShadowToast.getTextOfLatestToast());
        // The button stays enabled after a local refusal, so the user can correct the entry and
        // tap again.
        assertTrue(change.findViewById(R.id.btn_confirm).isEnabled());
        // The refusal happens before any request is sent.
        assertTrue(StubServer.received("/Service/User/UpdatePasswordCrypt").isEmpty());
    }

    /** Signs in and, on 修改密码, changes the password 123456 to the one given (typed twice). */
    private ChangePasswdActivity changePassword(String newPassword) {
        // The change needs a signed-in session, and signIn leaves the password at 123456, which
        // the old-password field repeats.
        signIn();
        ChangePasswdActivity change = Robolectric.buildActivity(ChangePasswdActivity.class).setup().get();
        type(change, R.id.et_oldpass, "123456");
        type(change, R.id.et_newpass, newPassword);
        type(change, R.id.et_confirmpass, newPassword);
        change.findViewById(R.id.btn_confirm).performClick();
        return change;
    }

    @Test
    public void theOwnProfileShowsAndSavesTheUser() {
        // start() stores the splash's downloads before sign-in, as on a real launch, so the
        // profile screen finds them.
        start();
        signIn();
        UserDataActivity profile = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        EditText nickname = profile.findViewById(R.id.et_nickname);
        // The request being recorded comes before its reply reaches the field, so the wait also
        // needs the nickname field filled.
        waitFor(() -> last("/Service/User/CurrentUser") != null && nickname.getText().length() > 0);
        // The field shows the nickname kept in MApplication's user model.
        assertEquals(MApplication.getUsermodel().getNickName(), nickname.getText().toString());

        nickname.setText("新昵称");
        profile.findViewById(R.id.btn_save).performClick();
        waitFor(() -> last("/Service/User/UpdateInfo") != null);
        // The save sends the edited nickname in the NickName field.
        assertEquals("新昵称", last("/Service/User/UpdateInfo").field("NickName"));
        // Confirms that StubServer stored the new nickname for user 1001, not only that a request
        // went out.
        waitFor(() -> "新昵称".equals(StubServer.state().userById("1001").get("NickName").getAsString()));
    }

    @Test
    public void anotherUsersCardShowsThatUser() {
        signIn();
        // The card screen takes the user id as a string in the ID extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("ID", "1002");
        UserDetailActivity card = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        TextView name = card.findViewById(R.id.tv_name);
        // The expected name is read from StubServer's seed rather than written into the test.
        String expected = StubServer.state().userById("1002").get("NickName").getAsString();
        waitFor(() -> expected.equals(name.getText().toString()));
        // The card asks the server for that user by id.
        assertEquals("1002", last("/Service/User/GetUserById").field("id"));
    }

    @Test
    public void settingsOpenItsRowsAndTellTheVersion() throws Exception {
        // The settings screen is opened without signing in; its rows still work.
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // The version row shows the app's version name.
        assertTrue(((TextView) settings.findViewById(R.id.tv_version)).getText().toString().contains("4.0.5"));
        // getNextStartedActivity removes the intent it returns, so each row's check sees the
        // intent that row's tap started.
        settings.findViewById(R.id.ll_change_passwd).performClick();
        assertEquals(ChangePasswdActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.ll_guide).performClick();
        assertEquals(FreshGuideActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // the user agreement and the privacy policy show the server's texts
        settings.findViewById(R.id.ll_yhxy).performClick();
        // Robolectric's WebView loads nothing, so the page in the LinkUrl extra is fetched
        // directly and checked for a phrase of the agreement.
        assertTrue(fetch(shadowOf(settings).getNextStartedActivity().getStringExtra("LinkUrl")).contains("同意遵守本条款"));
        settings.findViewById(R.id.ll_yszc).performClick();
        // The same check for the privacy policy row, by a phrase of the policy text.
        assertTrue(fetch(shadowOf(settings).getNextStartedActivity().getStringExtra("LinkUrl")).contains("不会向第三方出售"));
    }

    @Test
    public void theNewUserGuideFromTheSettingsShowsTheServersLivePages() {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_guide).performClick();
        // open sets the screen class on the intent the settings row sent, then builds the guide
        // from it.
        FreshGuideActivity guide = open(FreshGuideActivity.class, shadowOf(settings).getNextStartedActivity());
        androidx.viewpager.widget.ViewPager pages = guide.findViewById(R.id.vp_guide);
        // One dot view is expected per guide page.
        android.view.ViewGroup dots = guide.findViewById(R.id.ll_guide_dots);
        // the seed's two live pages, not the deleted one
        waitFor(() -> pages.getAdapter().getCount() == 2 && dots.getChildCount() == 2);
    }

    @Test
    public void theUpdateCheckOffersANewerVersionOnly() throws Exception {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // The first check runs against the seed's version, which is not newer than the app.
        settings.findViewById(R.id.ll_update).performClick();
        waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // the what's-new notice's 了解更多 shows the notes of the version offered
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // The latest dialog is the what's-new notice. Its confirm starts a web screen whose URL
        // extra serves the notes containing 修复已知问题.
        assertTrue(fetch(shadowOf(settings).getNextStartedActivity().getStringExtra("URL")).contains("修复已知问题"));

        // Raises the server's version to code 203, name 4.0.6, so the next check finds a newer
        // version.
        StubServer.state().setVersion(203, "4.0.6", "修复问题", "https://ssltointerface.company.example/interfaceServer/rote_yxzy_inner/Service/Update/Download/app.apk", false);
        // The second check runs on the same screen after the version change.
        settings.findViewById(R.id.ll_update).performClick();
        // the offer, not the what's-new notice the first check showed
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "4.0.6".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString()));
        // The offer's confirm button reads 去下载.
        assertEquals("去下载", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn)).getText().toString());
    }

    @Test
    public void aPushMessagePostsANotificationWhoseTapOpensTheListOfItsKind() throws Exception {
        // unreadnum is a static counter, so the test records it first and checks a change of one
        // rather than a fixed value.
        int before = MApplication.unreadnum;
        // A custom-message broadcast shaped as JPush delivers it. The InfoType in the extras JSON
        // decides which list a tap opens.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您的提问有了新的回复")
                .putExtra("cn.jpush.android.TITLE", "专家咨询")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"InfoType\":\"专家咨询\",\"InfoId\":\"q1\"}");
        // sendBroadcast only queues delivery; idling the main looper runs the app's receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver posts the notification under id 1.
        android.app.Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("您的提问有了新的回复", shadowOf(notification).getContentText().toString());
        // Each received message adds one to the unread count.
        assertEquals(before + 1, MApplication.unreadnum);
        // The receiver also sends a broadcast with the action JPUSH.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "JPUSH".equals(i.getAction())));

        // the tap goes through the notification receiver to the hub, which opens the ask list
        notification.contentIntent.send();
        // The content intent's send is queued too, and idling runs the notification receiver it
        // targets.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tap lands on BrodoctActivity, which acts as the hub before the list.
        Intent hub = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrodoctActivity.class.getName(), hub.getComponent().getClassName());
        // Built from the hub intent, BrodoctActivity starts the list screen during setup.
        BrodoctActivity tapped = Robolectric.buildActivity(BrodoctActivity.class, hub).setup().get();
        Intent list = shadowOf(tapped).getNextStartedActivity();
        assertEquals(MsgAskActivity.class.getName(), list.getComponent().getClassName());
        Robolectric.buildActivity(MsgAskActivity.class, list).setup();
        // The list asks for messages with msgType equal to the push's InfoType.
        waitFor(() -> last("/Service/MsgCenter/List") != null && "专家咨询".equals(last("/Service/MsgCenter/List").field("msgType")));
        // Opening the list brings the count back to its value before the push.
        assertEquals(before, MApplication.unreadnum);
    }

    @Test
    public void aCrashIsLoggedAndTheLogUploaded() {
        // Calls the default uncaught-exception handler the app installed, as the runtime would on
        // a crash, without throwing on the test thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // The handler writes the log and uploads it in the background; StubServer records each
        // upload as an error log.
        waitFor(() -> !StubServer.state().errorLogs().isEmpty());
        // The stored log contains the exception message.
        assertTrue(StubServer.state().errorLogs().get(0).content.contains("boom"));
        // The upload is a multipart request carrying files, not only form fields.
        assertNotNull(last("/Service/ErrorLog/Index").files);
    }
}
