/*
 * Robolectric tests walk the app from a signed-in main screen into the message centre, the
 * assistant, the favourites, the quiz pages and the expert questions. Each test checks both what
 * the screens show and what StubServer received or now holds. startSignedIn builds the splash and
 * then the main screen from the intent the splash started. Most tests go on with openFromMeTab,
 * and row flattens a list row into searchable text. The @Before method resets a static tap guard
 * before each test, and many later steps read server state that earlier steps of the same test
 * changed, so their order matters.
 */
package com.quavoro.qyngcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.ShareData;
import com.quavoro.qyngapp.jpush.MyReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import standin.server.Received;
import standin.server.StubServer;

/**
 * Messages, the assistant, favourites, web games and exams, ask an expert.
 */
public class MsgTest extends AppTest {

    /** As in a fresh process, no tap has been taken yet (the guard against double taps is static). */
    @org.junit.Before
    public void noTapYet() throws Exception {
        // lastClickTime is read reflectively, so renaming it in CheckDoubleClick makes every test
        // fail here with NoSuchFieldException before any screen is built.
        java.lang.reflect.Field last = com.quavoro.qyngcom.utils.CheckDoubleClick.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The receiver is null because the field is static. Static state outlives a single test in
        // the same JVM, so without this reset a tap in one test could count as a double tap of a
        // tap in the previous test.
        last.setLong(null, Long.MIN_VALUE);
    }

    /** The app's start with a stored account (the seed expert, 1001), up to the main screen. */
    private static MainActivity startSignedIn() {
        // The flag is stored before the splash is built, so the splash reads it on its very first
        // start.
        ShareData.saveData("sp_key_is_show_privacy_policy", true);
        // The login name and password are stored where the splash's sign-in reads them; later
        // helpers depend on the user 1001 that this sign-in yields on the server.
        MApplication.setLoginName("13800000001");
        MApplication.setPass("123456");
        // setup() runs create, start and resume, so the splash starts its sign-in requests right
        // here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // signed in once the user is stored too (the token comes a request earlier)
        waitFor(() -> MApplication.getUsermodel() != null && shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, while the peek in the wait above
        // left it there. Building MainActivity from that intent gives it the same extras the
        // splash passed.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Taps a row of the me tab and returns the intent it starts. */
    private static Intent openFromMeTab(MainActivity main, int rowId) {
        // The me tab must be selected and the looper idled before the row exists and is clickable;
        // without the idle, posted tab work would still be pending.
        main.findViewById(R.id.rbt_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(rowId).performClick();
        // This is null if the tap started nothing, and callers then fail on getComponent rather
        // than on a clear assertion.
        return shadowOf(main).getNextStartedActivity();
    }

    /** What a list row shows: the texts of its TextViews, joined by "|". */
    private static String row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, so the text does not depend on
        // which rows are on screen. The position counts the adapter's own hint and blank rows.
        View view = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /**
     * Depth-first walk. Visibility is checked only on TextViews, so a hidden ViewGroup's visible
     * TextViews are still collected, while a hidden TextView adds nothing. Example: a title "a", a
     * hidden badge and a state "b" give "a|b|".
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), text);
        }
    }

    /**
     * Returns the controller rather than the activity so a caller could still drive the lifecycle;
     * the tests here only use get().
     */
    private static ActivityController<MsgWorkActivity> openMessageCentre() {
        MainActivity main = startSignedIn();
        Intent intent = openFromMeTab(main, R.id.ll_me_msg_work);
        assertEquals(MsgWorkActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MsgWorkActivity> controller = Robolectric.buildActivity(MsgWorkActivity.class, intent).setup();
        ListView list = controller.get().findViewById(R.id.list_msg);
        // More than two rows means at least one message has arrived beside the hint and blank rows
        // the adapter always adds.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return controller;
    }

    // ---- 1. message centre

    @Test
    public void theMessageCentreListsTheWorkMessagesAndOpensASystemMessage() throws Exception {
        MsgWorkActivity screen = openMessageCentre().get();
        ListView list = screen.findViewById(R.id.list_msg);
        // hint row, the three work messages of 1001 oldest first, blank row
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(row(list, 1).contains("系统升级通知|未读|"));
        assertTrue(row(list, 2).contains("调货申请审批"));
        assertTrue(row(list, 3).contains("圈人确认"));
        // The message type the list request sent is checked from the server side, not from the
        // screen.
        assertEquals("清原抗联", last("/Service/MsgCenter/List").field("msgType"));

        // The view is null and the id equals the position; position 1 is the first message, just
        // below the hint row.
        list.performItemClick(null, 1, 1);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL").contains("/Service/MsgCenter/SystemInfo?"));
        assertTrue(web.getStringExtra("URL").contains("id=s1"));
        // Marking as read is asynchronous, so the test waits both for the request and for the row
        // to drop its unread marker.
        waitFor(() -> last("/Service/Jpush/ReadJpush") != null && !row(list, 1).contains("未读"));
        // The read request carries the push message id m1, while the page URL above carries the
        // system message id s1; these are two different ids.
        assertEquals("m1", last("/Service/Jpush/ReadJpush").field("id"));

        list.performItemClick(null, 2, 2);
        Intent approval = shadowOf(screen).getNextStartedActivity();
        assertEquals(CircleProcessActivity.class.getName(), approval.getComponent().getClassName());
        // the approval's page: title, applicant, approver, state and its order's lines
        String html = fetch(approval.getStringExtra("url"));
        for (String shown : new String[]{"调货申请", "申请人：王强", "审批人：张伟", "状态：待审批", "DS202404001", "除草剂A", "8箱"}) {
            assertTrue(html, html.contains(shown));
        }
        // Swapping the approval id for one the server lacks checks the page's not-found text
        // rather than an error.
        assertTrue(fetch(approval.getStringExtra("url").replace("id=3001", "id=3999")).contains("审批不存在"));
    }

    @Test
    public void aCircleInvitationIsAgreedOnceAndTheMessageMarkedRead() {
        MsgWorkActivity screen = openMessageCentre().get();
        ListView list = screen.findViewById(R.id.list_msg);
        list.performItemClick(null, 3, 3);
        // The confirm button sits in the invitation dialog's own layout, not in an AlertDialog
        // button slot.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();

        waitFor(() -> last("/Service/Jpush/ReadJpush") != null && !row(list, 3).contains("未读"));
        assertEquals("inv1", last("/Service/Circle/ConfirmInvite").field("id"));
        assertEquals("m3", last("/Service/Jpush/ReadJpush").field("id"));
        // Agreeing sets the invitation's Status to 1 in the server state, and the repeat tap below
        // relies on that change.
        assertEquals(1, StubServer.state().array("msgCircleInvites").get(0).getAsJsonObject().get("Status").getAsInt());
        assertEquals("已同意加入济南丰收农资店", ShadowToast.getTextOfLatestToast());

        // A second tap on the already confirmed row only shows a toast; the received count of one
        // shows that no second confirmation was posted.
        list.performItemClick(null, 3, 3);
        assertEquals("该消息已确认", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.received("/Service/Circle/ConfirmInvite").size());
    }

    @Test
    public void aLongPressDeletesTheMessageOnTheServerAndFromTheList() {
        MsgWorkActivity screen = openMessageCentre().get();
        ListView list = screen.findViewById(R.id.list_msg);
        // The listener is called directly with a null view instead of simulating a long press on a
        // laid-out row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // The five rows (hint, three messages, blank) drop to four once the delete succeeds and
        // the list is rebuilt.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("m2", last("/Service/MsgCenter/DeleteMsg").field("id"));
        // The rows below move up, so the invitation that was at position 3 is now at position 2.
        assertTrue(row(list, 2).contains("圈人确认"));
        // Every remaining server message is checked, so m2 must be gone from the state and not
        // only from the list.
        for (JsonElement m : StubServer.state().array("msgCenter")) {
            assertFalse("m2".equals(m.getAsJsonObject().get("JpushId").getAsString()));
        }
    }

    @Test
    public void aLongPressOnTheHintOrBlankRowOffersNoDeletion() {
        MsgWorkActivity screen = openMessageCentre().get();
        ListView list = screen.findViewById(R.id.list_msg);
        // The dialog shown before the long presses is kept so that assertSame proves neither press
        // opened a new one; if there was none, both sides are null and it still holds.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 4, 4);
        org.junit.Assert.assertSame(shown, ShadowDialog.getLatestDialog());
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void aPushRaisesTheBadgeWhichTheMessageCentreClearsAndReloadsFor() {
        MainActivity main = startSignedIn();
        // The push goes through the receiver directly, without a real push service, and raises the
        // badge on the main screen.
        push("审批流程", "新的审批");
        // tv_dot is a static field on MainActivity, so it can be read without a reference to the
        // main screen's instance.
        assertEquals(View.VISIBLE, MainActivity.tv_dot.getVisibility());
        assertEquals("1", MainActivity.tv_dot.getText().toString());

        Intent intent = openFromMeTab(main, R.id.ll_me_msg_work);
        MsgWorkActivity screen = Robolectric.buildActivity(MsgWorkActivity.class, intent).setup().get();
        // Opening the message centre hides the badge during setup(), before its list has loaded.
        assertEquals(View.INVISIBLE, MainActivity.tv_dot.getVisibility());
        ListView list = screen.findViewById(R.id.list_msg);
        waitFor(() -> list.getAdapter().getCount() == 5);

        // a new invitation reaches the server, and its push reloads the open list
        com.google.gson.JsonArray msgs = StubServer.state().array("msgCenter");
        // deepCopy keeps the third message's type fields for the new one; without it, the property
        // changes would also change the original entry in the array.
        com.google.gson.JsonObject invite = msgs.get(2).getAsJsonObject().deepCopy();
        invite.addProperty("JpushId", "m9");
        invite.addProperty("Content", "赵经理邀请您加入“历城植保站”的服务圈。");
        invite.addProperty("CreateTime", "2024-05-04 10:00:00");
        msgs.add(invite);
        // The changed array is stored back so the server serves the new message on the next list
        // request.
        StubServer.state().put("msgCenter", msgs);
        push("圈人确认", "赵经理邀请您");

        // Six rows: the hint, four messages and the blank row. The push alone makes the open list
        // reload.
        waitFor(() -> list.getAdapter().getCount() == 6);
        // Row 4 is the newest message, last before the blank row, because messages are listed
        // oldest first.
        assertTrue(row(list, 4).contains("历城植保站"));
        // A push that arrives while the message centre is open leaves the unread count at 0 and
        // the badge hidden.
        assertEquals(0, MApplication.unreadnum);
        assertEquals(View.INVISIBLE, MainActivity.tv_dot.getVisibility());
    }

    private static void push(String type, String text) {
        // type and text are pasted into the extra's JSON unescaped, so callers pass plain words
        // without quotes or backslashes.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, text)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"InfoType\":\"" + type + "\",\"Title\":\"" + type + "\",\"Content\":\"" + text + "\"}");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        // Idling the main looper runs the UI updates the receiver posted, so the badge is current
        // before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutAUserTheMessageCentreOpensTheLoginScreenInstead() {
        // (Android skips onStart and onResume of an activity that finishes in onCreate)
        MsgWorkActivity screen = Robolectric.buildActivity(MsgWorkActivity.class).create().get();
        // startSignedIn is not called here, so no user is stored, and the screen finishes during
        // onCreate.
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // LogInUtils.to holds the screen to return to after signing in.
        assertEquals(MsgWorkActivity.class, com.quavoro.qyngcom.utils.LogInUtils.to);
        // No list request is made when there is no user.
        assertTrue(StubServer.received("/Service/MsgCenter/List").isEmpty());
    }

    // ---- 2. assistant

    @Test
    public void aQuestionToTheAssistantIsSentAndItsAnswerListed() {
        MainActivity main = startSignedIn();
        Intent intent = openFromMeTab(main, R.id.ll_me_msg_assistant);
        assertEquals(MsgAssistantActivity.class.getName(), intent.getComponent().getClassName());
        MsgAssistantActivity screen = Robolectric.buildActivity(MsgAssistantActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list_msg);
        // Three rows, with the assistant's greeting in row 1.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(row(list, 1).contains("我是抗联助手"));

        // The input row is only shown after tv_four is tapped, and sending needs it visible.
        screen.findViewById(R.id.tv_four).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_msg_input).getVisibility());
        ((TextView) screen.findViewById(R.id.et_input)).setText("怎么做会员认证？");
        screen.findViewById(R.id.tv_send).performClick();

        // Sending adds two rows, the question and the assistant's answer, which takes the count
        // from 3 to 5. The list is fetched again with the assistant's message type.
        waitFor(() -> list.getAdapter().getCount() == 5);
        assertEquals("怎么做会员认证？", last("/Service/MsgCenter/TalkWithHelper").field("title"));
        assertEquals("抗联助手", last("/Service/MsgCenter/List").field("msgType"));
        assertTrue(row(list, 2).contains("怎么做会员认证？"));
        assertTrue(row(list, 3).contains("营业执照"));
        // The input is cleared after a successful send.
        assertEquals("", ((TextView) screen.findViewById(R.id.et_input)).getText().toString());
    }

    @Test
    public void theAssistantsHelpMenuOpensItsPages() throws Exception {
        MainActivity main = startSignedIn();
        Intent intent = openFromMeTab(main, R.id.ll_me_msg_assistant);
        MsgAssistantActivity screen = Robolectric.buildActivity(MsgAssistantActivity.class, intent).setup().get();
        screen.findViewById(R.id.tv_second).performClick();
        // The help menu is a PopupWindow, found through the application's shadow because it is not
        // part of the activity's view tree.
        android.widget.PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = help.getContentView().findViewById(R.id.list_pop);
        assertEquals("常见问题", items.getAdapter().getItem(0));
        items.performItemClick(null, 0, 0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("常见问题", page.getStringExtra("TITEL"));
        // The title goes into the URL unencoded, and the test compares it as written.
        assertTrue(page.getStringExtra("URL").endsWith("/Service/Content/WebView?title=常见问题"));
        assertTrue(fetch(page.getStringExtra("URL")).contains("短信验证码找回"));

        screen.findViewById(R.id.tv_there).performClick();
        ListView mine = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_pop);
        mine.performItemClick(null, 0, 0);
        Intent feedback = shadowOf(screen).getNextStartedActivity();
        assertEquals("意见反馈", feedback.getStringExtra("TITEL"));
        // The token is appended as the whole query string, with no key.
        assertTrue(feedback.getStringExtra("URL").endsWith("/Service/Option/OpintionView?" + MApplication.getToken()));
        // the page's form posts Info back to the page, which then lists it
        assertTrue(fetch(feedback.getStringExtra("URL")).contains("<form method=\"post\"><textarea name=\"Info\""));
        // The feedback field is posted directly with OkHttp, as the page's form would send it, and
        // then the page is fetched again to see the entry.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(feedback.getStringExtra("URL"))
                .post(new okhttp3.FormBody.Builder().add("Info", "希望增加用药计算").build()).build()).execute().close();
        assertTrue(fetch(feedback.getStringExtra("URL")).contains(" 希望增加用药计算 未处理</li>"));
    }

    // ---- 3. favourites

    /** The list of the favourites page at index, once its rows (besides the load-more footer) number count. */
    private static ListView favourites(MyCollectActivity screen, int index, int count) {
        // Tapping a tab child selects that favourites page, and idling lets its fragment create
        // its view before it is read.
        android.view.ViewGroup tabs = screen.findViewById(R.id.tab_bar);
        tabs.getChildAt(index).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View page = screen.fragments.get(index).getView();
        // mListView wraps a plain ListView, and getListView returns the inner list whose adapter
        // is counted.
        ListView list = ((com.quavoro.qyngcom.widget.ListView.mListView) page.findViewById(R.id.list_collect)).getListView();
        waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getFooterViewsCount() == count);
        return list;
    }

    @Test
    public void theFavouritesListEachKindOpenTheirItemsAndForgetARemovedOne() throws Exception {
        // a weed the user collected earlier on its page
        com.google.gson.JsonObject weedCollects = new com.google.gson.JsonObject();
        // The weed collections are keyed by user id, and user 1001 holds weed "1" before the
        // screens load.
        weedCollects.add("1001", com.google.gson.JsonParser.parseString("[\"1\"]"));
        StubServer.state().put("webWeedCollects", weedCollects);
        MainActivity main = startSignedIn();
        Intent intent = openFromMeTab(main, R.id.ll_me_collect);
        assertEquals(MyCollectActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MyCollectActivity> controller = Robolectric.buildActivity(MyCollectActivity.class, intent).setup();
        MyCollectActivity screen = controller.get();

        // Tab 0 lists collected questions, two rows.
        ListView asks = favourites(screen, 0, 2);
        assertTrue(row(asks, 0).contains("水稻田稗草"));
        assertTrue(row(asks, 1).contains("玉米田里马唐"));
        asks.performItemClick(null, 0, 0);
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProAskActivity.class.getName(), ask.getComponent().getClassName());
        // The first question row opens question 102; the removal step later in this test depends
        // on that id.
        assertEquals("102", ask.getStringExtra("ID"));

        ListView weeds = favourites(screen, 1, 1);
        assertTrue(row(weeds, 0).contains("马唐"));
        weeds.performItemClick(null, 0, 0);
        Intent weed = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppWebViewActiviry.class.getName(), weed.getComponent().getClassName());
        assertEquals("EXPERIMENT", weed.getStringExtra("TYPE"));
        assertEquals("1", weed.getStringExtra("ID"));
        assertEquals("马唐", weed.getStringExtra("WEEDNAME"));
        // The weed intent is opened as a real activity so the URL its web view loads can be
        // fetched and checked.
        android.webkit.WebView weedPage = open(AppWebViewActiviry.class, weed).findViewById(R.id.web);
        waitFor(() -> shadowOf(weedPage).getLastLoadedUrl() != null);
        assertTrue(fetch(shadowOf(weedPage).getLastLoadedUrl()).contains("旱田主要杂草"));

        ListView news = favourites(screen, 2, 1);
        assertTrue(row(news, 0).contains("春季化学除草技术要点"));
        news.performItemClick(null, 0, 0);
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals("NEWS", article.getStringExtra("TYPE"));
        assertEquals("n1", article.getStringExtra("ID"));

        // the question opened from the list is removed from the favourites there
        controller.pause();
        ProAskActivity detail = Robolectric.buildActivity(ProAskActivity.class, ask).setup().get();
        TextView collect = detail.findViewById(R.id.tv_action_collect);
        // The detail first shows the collected state that comes back from the server, and only
        // then is the tap a removal.
        waitFor(() -> "已收藏".equals(collect.getText().toString()));
        collect.performClick();
        waitFor(() -> "收藏".equals(collect.getText().toString()));
        assertEquals("102", last("/Service/Collect/ProQuestionDelete").field("proQuestionId"));

        // After resume the questions tab is reloaded and holds one row, the remaining question.
        controller.resume();
        ListView left = favourites(screen, 0, 1);
        assertTrue(row(left, 0).contains("玉米田里马唐"));
    }

    @Test
    public void aCollectedNewsOpensFromTheFavouritesAndIsRemovedOnItsPage() throws Exception {
        MainActivity main = startSignedIn();
        MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class, openFromMeTab(main, R.id.ll_me_collect)).setup().get();
        favourites(screen, 2, 1).performItemClick(null, 0, 0);
        // The news row's intent is opened as an AppWebViewActiviry; the collect button state comes
        // from the news request checked below.
        AppWebViewActiviry page = open(AppWebViewActiviry.class, shadowOf(screen).getNextStartedActivity());
        TextView collect = page.findViewById(R.id.tv_collect);
        waitFor(() -> "已收藏".equals(collect.getText().toString()));
        assertEquals("n1", last("/Service/News/GetById").field("id"));
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(fetch(url).contains("春季除草要抓住杂草出苗高峰期"));
        // An unknown news id gives the page's not-found text.
        assertTrue(fetch(url.replace("id=n1", "id=n9")).contains("新闻不存在"));
        page.findViewById(R.id.rl_collect).performClick();
        waitFor(() -> "收藏".equals(collect.getText().toString()));
        assertEquals("n1", last("/Service/Collect/NewsDelete").field("newsId"));

        // an article the server doesn't hold is refused
        open(AppWebViewActiviry.class, new Intent().putExtra("TYPE", "NEWS").putExtra("ID", "n9"));
        // The refusal arrives as a toast after the news request, so the test waits for it.
        waitFor(() -> "新闻不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theLastNewsRemovedOnItsPageLeavesTheFavouritesEmpty() throws Exception {
        MainActivity main = startSignedIn();
        ActivityController<MyCollectActivity> controller = Robolectric.buildActivity(MyCollectActivity.class, openFromMeTab(main, R.id.ll_me_collect)).setup();
        MyCollectActivity screen = controller.get();
        ListView news = favourites(screen, 2, 1);
        news.performItemClick(null, 0, 0);
        // Pausing before the news page is opened means resume below reloads the news tab.
        controller.pause();
        AppWebViewActiviry page = open(AppWebViewActiviry.class, shadowOf(screen).getNextStartedActivity());
        TextView collect = page.findViewById(R.id.tv_collect);
        waitFor(() -> "已收藏".equals(collect.getText().toString()));
        page.findViewById(R.id.rl_collect).performClick();
        waitFor(() -> "收藏".equals(collect.getText().toString()));

        controller.resume();
        // Waiting for a count of 0 shows that the emptied news tab has reloaded.
        favourites(screen, 2, 0);
        // With no rows left, only footer views remain as children of the list.
        assertEquals(news.getFooterViewsCount(), news.getChildCount());
    }

    // ---- 4. web games and exams

    private static <T extends View> T find(View view, Class<T> type) {
        // Pre-order search: a matching parent is returned before its children. The first match in
        // child order wins, and the result is null if nothing matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The latest dialog must be an appcompat AlertDialog, or the cast throws ClassCastException.
     */
    private static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aQuizPaperIsTakenSubmittedAndScoredByTheServer() {
        MainActivity main = startSignedIn();
        // AppFragment_pubview is a View here, found by type within the main window's tree.
        View pub = find(main.getWindow().getDecorView(), com.quavoro.qyngcom.ui.AppFragment_pubview.class);
        android.widget.GridView tiles = pub.findViewById(R.id.gv_info);
        // The first tile opens the web game screen.
        tiles.performItemClick(null, 0, 0);
        Intent gameIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebGameActivity.class.getName(), gameIntent.getComponent().getClassName());
        WebGameActivity game = Robolectric.buildActivity(WebGameActivity.class, gameIntent).setup().get();
        // what the start page's button sends through window.jj
        game.onJs("{\"code\":\"CODE_START_ACTIVITY\",\"info\":\"/Service/ExamTest/TrainPaperList\"}");
        Intent listIntent = shadowOf(game).getNextStartedActivity();
        assertEquals(com.quavoro.qyngcom.test.TestListActivity.class.getName(), listIntent.getComponent().getClassName());

        com.quavoro.qyngcom.test.TestListActivity papers =
                Robolectric.buildActivity(com.quavoro.qyngcom.test.TestListActivity.class, listIntent).setup().get();
        ListView lv = papers.findViewById(R.id.lv);
        // Three papers; the first is running.
        waitFor(() -> lv.getAdapter().getCount() == 3);
        assertTrue(row(lv, 0).contains("2024年杂草识别考试"));
        assertTrue(row(lv, 0).contains("进行中"));
        lv.performItemClick(null, 0, 0);
        Intent paperIntent = shadowOf(papers).getNextStartedActivity();

        com.quavoro.qyngcom.test.TestActivity paper =
                Robolectric.buildActivity(com.quavoro.qyngcom.test.TestActivity.class, paperIntent).setup().get();
        TextView index = paper.findViewById(R.id.tv_index);
        // The paper has loaded once the index reads question 1 of 3.
        waitFor(() -> "第1/3题".equals(index.getText().toString()));
        android.widget.RadioGroup options = paper.findViewById(R.id.rg_options);
        // Question 1 takes one option, the first radio button.
        options.getChildAt(0).performClick();
        paper.findViewById(R.id.btn_next).performClick();
        android.view.ViewGroup checks = paper.findViewById(R.id.ll_checks);
        // Question 2 takes two checks, so its answer is sent as "AB".
        checks.getChildAt(0).performClick();
        checks.getChildAt(1).performClick();
        paper.findViewById(R.id.btn_next).performClick();
        ((TextView) paper.findViewById(R.id.et_fill)).setText("稗子");
        // Submitting asks for confirmation, and confirm() accepts it.
        paper.findViewById(R.id.btn_submit).performClick();
        confirm();

        TextView score = paper.findViewById(R.id.tv_score);
        // The score comes back from the server after the answers are posted, so the test waits for
        // it.
        waitFor(() -> "得分：60".equals(score.getText().toString()));
        // Each answer is followed by ";" in paper order: "A" + ";" + "AB" + ";" + "稗子" + ";".
        assertEquals("A;AB;稗子;", last("/Service/ExamTest/PostAllDetails").field("userAnswers"));
        assertEquals("答对2题，答错1题", ((TextView) paper.findViewById(R.id.tv_score_info)).getText().toString());
        // The submit button is hidden once the paper is scored, so it cannot be submitted twice.
        assertEquals(View.GONE, paper.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void aQuizLeftAfterAQuizItOpenedHasClosedEndsWhenTheUserConfirms() {
        MainActivity main = startSignedIn();
        View pub = find(main.getWindow().getDecorView(), com.quavoro.qyngcom.ui.AppFragment_pubview.class);
        ((android.widget.GridView) pub.findViewById(R.id.gv_info)).performItemClick(null, 0, 0);
        WebGameActivity first = Robolectric.buildActivity(WebGameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // CODE_START_ACTIVITY starts another WebGameActivity for the given path.
        first.onJs("{\"code\":\"CODE_START_ACTIVITY\",\"info\":\"/Service/ExamTest/ExamTestIndex\"}");
        WebGameActivity second = Robolectric.buildActivity(WebGameActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        // CODE_BACK finishes the second screen and leaves the first one open.
        second.onJs("{\"code\":\"CODE_BACK\"}");
        assertTrue(second.isFinishing());

        // the quiz page guards its back key, then the user ends the quiz in the dialog
        first.onJs("{\"code\":\"CODE_TOP_RIGHT_SHOW\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // onKeyDown is called directly. Once CODE_TOP_RIGHT_SHOW has run, the back key opens a
        // dialog instead of finishing the screen.
        first.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(first.isFinishing());
        // The negative button is the choice that ends the quiz, and the screen then finishes
        // asynchronously.
        ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(first::isFinishing);
    }

    @Test
    public void anEndedPaperShowsTheAnswersAndOneNotStartedDoesNotOpen() {
        // Called only to sign in; the list is then built with no intent.
        startSignedIn();
        com.quavoro.qyngcom.test.TestListActivity papers =
                Robolectric.buildActivity(com.quavoro.qyngcom.test.TestListActivity.class).setup().get();
        ListView lv = papers.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 3);

        // Position 2 is the paper that has not started, so a toast is shown and nothing opens.
        lv.performItemClick(null, 2, 2);
        assertEquals("考试未开始", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(papers).getNextStartedActivity());

        // a second later (a quicker tap counts as a double tap and is ignored)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        // Position 1 is the ended paper, which opens read-only.
        lv.performItemClick(null, 1, 1);
        Intent ended = shadowOf(papers).getNextStartedActivity();
        com.quavoro.qyngcom.test.TestActivity paper =
                Robolectric.buildActivity(com.quavoro.qyngcom.test.TestActivity.class, ended).setup().get();
        TextView answer = paper.findViewById(R.id.tv_answer);
        waitFor(() -> answer.getVisibility() == View.VISIBLE);
        // The ended paper shows that question 1 was not answered, next to its correct answer A.
        assertEquals("你的答案：未作答\n正确答案：A", answer.getText().toString());
        // The score line shows the not-submitted text, and submitting is hidden.
        assertEquals("未交卷", ((TextView) paper.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(View.GONE, paper.findViewById(R.id.btn_submit).getVisibility());
    }

    // ---- 5. ask an expert

    private static int rows(ListView list) {
        // Header and footer views are part of the adapter count, so both are subtracted. For
        // example, an adapter count of 5 with one header and one footer gives 3 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static ActivityController<com.quavoro.qyngcom.ui.ask.AskActivity> openAsk() {
        MainActivity main = startSignedIn();
        // ll_ask on the main screen opens the questions list.
        main.findViewById(R.id.ll_ask).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(com.quavoro.qyngcom.ui.ask.AskActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(com.quavoro.qyngcom.ui.ask.AskActivity.class, intent).setup();
    }

    @Test
    public void aQuestionOpensWithItsRepliesAndTakesAPraiseAndAReply() {
        com.quavoro.qyngcom.ui.ask.AskActivity ask = openAsk().get();
        ListView questions = ((com.quavoro.qyngcom.widget.ListView.mListView) ask.findViewById(R.id.list_ask)).getListView();
        // The adapter is null until the first load, so it is checked before the rows are counted.
        waitFor(() -> questions.getAdapter() != null && rows(questions) == 3);
        assertTrue(row(questions, 0).contains("大豆田反枝苋"));
        assertTrue(row(questions, 2).contains("玉米田里马唐"));
        // Position 2 opens question 101, as the extra below confirms.
        questions.performItemClick(null, 2, 2);
        Intent detailIntent = shadowOf(ask).getNextStartedActivity();
        assertEquals(ProAskActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("101", detailIntent.getStringExtra("ID"));

        ProAskActivity detail = Robolectric.buildActivity(ProAskActivity.class, detailIntent).setup().get();
        ListView replies = detail.findViewById(R.id.list_comment);
        waitFor(() -> rows(replies) == 1);
        // Replies start after the header views, so the first reply sits at getHeaderViewsCount().
        assertTrue(row(replies, replies.getHeaderViewsCount()).contains("烟嘧磺隆"));

        TextView praises = detail.findViewById(R.id.tv_support);
        assertEquals("点赞 1", praises.getText().toString());
        detail.findViewById(R.id.tv_action_support).performClick();
        // A praise raises the count from 1 to 2 once the server answers.
        waitFor(() -> "点赞 2".equals(praises.getText().toString()));
        assertEquals("101", last("/Service/ProQuestion/Zan").field("proQuestionId"));

        detail.findViewById(R.id.tv_action_comment).performClick();
        ((TextView) detail.findViewById(R.id.et_input)).setText("建议苗后早期用药，效果更好。");
        detail.findViewById(R.id.btn_send).performClick();
        waitFor(() -> rows(replies) == 2);
        // The new reply is appended after the existing one, and the reply count in the header
        // follows it.
        assertTrue(row(replies, replies.getHeaderViewsCount() + 1).contains("建议苗后早期用药"));
        assertEquals("101", last("/Service/ProQuestion/Comment").field("proQuestionId"));
        assertEquals("回复 2", ((TextView) detail.findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void aQuestionReturnedToAfterAnotherIsPraisedItself() {
        com.quavoro.qyngcom.ui.ask.AskActivity ask = openAsk().get();
        ListView questions = ((com.quavoro.qyngcom.widget.ListView.mListView) ask.findViewById(R.id.list_ask)).getListView();
        waitFor(() -> questions.getAdapter() != null && rows(questions) == 3);
        questions.performItemClick(null, 2, 2);
        ActivityController<ProAskActivity> first = Robolectric.buildActivity(ProAskActivity.class, shadowOf(ask).getNextStartedActivity()).setup();
        TextView praises = first.get().findViewById(R.id.tv_support);
        waitFor(() -> "点赞 1".equals(praises.getText().toString()));
        // The first detail is paused while a second one opens, as when the user moves to another
        // question.
        first.pause();

        questions.performItemClick(null, 0, 0);
        ActivityController<ProAskActivity> other = Robolectric.buildActivity(ProAskActivity.class, shadowOf(ask).getNextStartedActivity()).setup();
        TextView otherText = other.get().findViewById(R.id.tv_context);
        waitFor(() -> otherText.getText().toString().contains("反枝苋"));
        // The second detail is destroyed, so only the first remains to take the praise.
        other.pause().stop().destroy();

        // After resume, the praise must go to question 101, the one on screen, and not to the
        // question opened last.
        first.resume();
        first.get().findViewById(R.id.tv_action_support).performClick();
        waitFor(() -> "点赞 2".equals(praises.getText().toString()));
        assertEquals("101", last("/Service/ProQuestion/Zan").field("proQuestionId"));
    }

    @Test
    public void aNewQuestionIsAskedWithItsPhotoAndPlace() throws Exception {
        ActivityController<com.quavoro.qyngcom.ui.ask.AskActivity> list = openAsk();
        com.quavoro.qyngcom.ui.ask.AskActivity ask = list.get();
        ListView questions = ((com.quavoro.qyngcom.widget.ListView.mListView) ask.findViewById(R.id.list_ask)).getListView();
        waitFor(() -> questions.getAdapter() != null && rows(questions) == 3);
        // Pausing the list means resume() later reloads it and shows the new question.
        list.pause();
        ask.findViewById(R.id.tv_ask).performClick();
        Intent intent = shadowOf(ask).getNextStartedActivity();
        assertEquals(com.quavoro.qyngapp.DescribeProblemActivity.class.getName(), intent.getComponent().getClassName());
        com.quavoro.qyngapp.DescribeProblemActivity describe =
                Robolectric.buildActivity(com.quavoro.qyngapp.DescribeProblemActivity.class, intent).setup().get();
        TextView place = describe.findViewById(R.id.tv_describe_address);
        // The place is filled asynchronously, and the question is only sent once it is there.
        waitFor(() -> place.getText().length() > 0);

        // a photo as the photo picker hands it over (compressed file)
        java.io.File photo = java.io.File.createTempFile("ask", ".jpg");
        // A tiny file with a .jpg name is enough; its content is not checked.
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The path goes into both orgdrr and compdrr, the lists the describe screen keeps for the
        // photos it sends.
        describe.orgdrr.add(photo.getPath());
        describe.compdrr.add(photo.getPath());
        ((TextView) describe.findViewById(R.id.et_input)).setText("小麦田节节麦防治用什么药比较好？");
        // The menu item with id 1 sends the question, and the screen finishes once the server
        // accepts it.
        shadowOf(describe).clickMenuItem(1);

        waitFor(describe::isFinishing);
        Received sent = last("/Service/ProQuestion/Add");
        assertEquals("小麦田节节麦防治用什么药比较好？", sent.field("Description"));
        assertEquals(place.getText().toString(), sent.field("Address"));
        // The sent request carries one file, the photo.
        assertEquals(1, sent.files.size());

        // back on the list, the new question comes first
        list.resume();
        // Four rows after the reload, with the newest question at position 0.
        waitFor(() -> rows(questions) == 4);
        assertTrue(row(questions, 0).contains("小麦田节节麦"));
    }
}
