/*
 * Robolectric tests that drive the find tab and the screens it leads to against StubServer, and
 * check both widget state and what the server recorded. Most tests first call startSignedIn, which
 * runs the splash screen with stored credentials and waits until the app has signed in. Each later
 * screen is built from the Intent that the previous screen started, taken with next, so every step
 * follows the app's own navigation and extras. Asynchronous loads are awaited with waitFor from
 * AppTest, and the main looper is idled where menus, fragments or dialogs must settle first.
 * Server side effects are read through last(path), StubServer.received and StubServer.state().
 */
package com.quavoro.qyngcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.base.ShareData;
import com.quavoro.qyngcom.bean.NearbyPeopleModel;
import com.quavoro.qyngcom.bean.WeedCircleModel;
import com.quavoro.qyngcom.widget.ListView.mListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.Received;
import standin.server.StubServer;

/**
 * Find tab, weed-clearing circle, nearby people, farmers, circles, resistance, trials, activation.
 */
public class FindTest extends AppTest {

    /** The app's start with a stored account (mobile): it signs in on its own. */
    private static void startSignedIn(String mobile) {
        // Stored before the splash is built, because setup() runs the splash's lifecycle at once
        // and it reads stored settings then.
        ShareData.saveData("sp_key_is_show_privacy_policy", true);
        MApplication.setLoginName(mobile);
        MApplication.setPass("123456");
        // setup() drives create, start and resume, but the sign-in itself finishes later, so the
        // next line polls for its result.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Both conditions are awaited because later steps depend on the user model, for example
        // the CreateMan 1001 asserted on new comments and seeds.
        waitFor(() -> MApplication.isLogon() && MApplication.getUsermodel() != null);
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so a second call gives
     * the following start or null; tests call this once per tap to keep the queue in step.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps an item of the screen's action bar menu. */
    private static void menu(Activity activity, int id) {
        // Idling first lets posted work such as menu inflation run, so the toolbar menu exists
        // before it is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.appcompat.widget.Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        // performIdentifierAction returns false when no item has that id, so the assert fails the
        // test on a missing menu item; callers pass id 0.
        assertTrue(bar.getMenu().performIdentifierAction(id, 0));
    }

    /**
     * Each call builds a fresh MainActivity; the idle after the tap lets the tab switch finish
     * before views are read.
     */
    private static MainActivity findTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbt_find).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Scans the server's findCirclePosts array for a matching Id and returns that live JsonObject,
     * or null when none matches; callers dereference the result, so an unknown id ends in a
     * NullPointerException.
     */
    private static JsonObject post(String id) {
        for (JsonElement e : StubServer.state().array("findCirclePosts")) {
            if (id.equals(e.getAsJsonObject().get("Id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- 1. find tab

    @Test
    public void findTilesOpenTheCircleNearbyAndScanOnceSignedIn() {
        // Runs before any sign-in, so the nearby tile is expected to send the user to
        // LoginActivity.
        MainActivity anonymous = findTab();
        anonymous.findViewById(R.id.ll_around).performClick();
        assertEquals(LoginActivity.class.getName(), next(anonymous).getComponent().getClassName());

        startSignedIn("13800000001");
        MainActivity main = findTab();
        View redpoint = main.findViewById(R.id.redpoint);
        // The red dot is awaited before the circle tile is tapped, so that the check below proves
        // the tap hides it.
        waitFor(() -> redpoint.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.ll_clear_grass).performClick();
        assertEquals(ClearCircleActivity.class.getName(), next(main).getComponent().getClassName());
        // Tapping the circle tile hides the dot at once, with no wait.
        assertEquals(View.GONE, redpoint.getVisibility());
        main.findViewById(R.id.ll_around).performClick();
        assertEquals(AroundActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.ll_anti_counterfeiting).performClick();
        assertEquals(MsgQRAcitivty.class.getName(), next(main).getComponent().getClassName());
    }

    // ---- 2. weed-clearing circle

    private static ClearCircleActivity openCircle(MainActivity main) {
        // Building from the started intent keeps whatever extras MainActivity put on it.
        main.findViewById(R.id.ll_clear_grass).performClick();
        return Robolectric.buildActivity(ClearCircleActivity.class, next(main)).setup().get();
    }

    /** Rows of the list, the header left out. */
    private static int postCount(ClearCircleActivity circle) {
        // Counts the adapter rather than the ListView, so header rows are not included.
        return circle.adapter.getCount();
    }

    /**
     * Walks the whole circle flow in one sign-in: like, comment, publish, reload, and then the red
     * dot staying off on a new find tab.
     */
    @Test
    public void theCircleShowsPostsTakesLikesCommentsAndNewPostsAndClearsTheRedDot() {
        startSignedIn("13800000001");
        MainActivity main = findTab();
        waitFor(() -> main.findViewById(R.id.redpoint).getVisibility() == View.VISIBLE);
        ClearCircleActivity circle = openCircle(main);
        // The stub server's circle holds two posts at the start.
        waitFor(() -> postCount(circle) == 2);
        WeedCircleModel first = circle.adapter.getItem(0);
        assertEquals("玉米田马唐长得很快，苗后用什么药好？", first.getMtContent());

        // The parent gives getView something to inflate rows against; it is not attached to any
        // window.
        FrameLayout parent = new FrameLayout(circle);
        // A null convertView makes the adapter inflate and bind a new row for item 0.
        View row = circle.adapter.getView(0, null, parent);
        assertEquals("赞", ((TextView) row.findViewById(R.id.tv_zan)).getText().toString());
        row.findViewById(R.id.tv_zan).performClick();
        // The wait is on the model's like flag; the server's ZanList then holds the earlier like
        // plus this one, hence 2.
        waitFor(() -> first.getIsZan() == 1);
        assertEquals(2, post("301").getAsJsonArray("ZanList").size());

        // The row is fetched again so that the comment tap works on a view bound after the like.
        row = circle.adapter.getView(0, null, parent);
        row.findViewById(R.id.tv_comment).performClick();
        assertEquals(View.VISIBLE, circle.commentLayout.getVisibility());
        circle.commentInput.setText("试试苗后早期用药");
        circle.sendButton.performClick();
        waitFor(() -> circle.commentLayout.getVisibility() == View.GONE);
        // Index 1 is the comment just sent, after the one the post already had; CreateMan 1001 is
        // the signed-in user.
        JsonObject comment = post("301").getAsJsonArray("CommentList").get(1).getAsJsonObject();
        assertEquals("试试苗后早期用药", comment.get("MtContent").getAsString());
        assertEquals(1001, comment.get("CreateMan").getAsInt());
        assertEquals(2, first.getCommentList().size());

        // 发表 opens the publish screen; its post comes back in the reloaded list.
        shadowOf(circle).clickMenuItem(1);
        Intent publishIntent = next(circle);
        assertEquals(ClearCirclePublishActivity.class.getName(), publishIntent.getComponent().getClassName());
        ClearCirclePublishActivity publish = Robolectric.buildActivity(ClearCirclePublishActivity.class, publishIntent).setup().get();
        // Idling lets the publish screen finish its setup work before the content is typed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) publish.findViewById(R.id.et_content)).setText("新发现一片抗性稗草");
        shadowOf(publish).clickMenuItem(1);
        waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        // The post carries the location's province, the same 上海市 the nearby search sends as its
        // city.
        assertEquals("上海市", last("/Service/WeedCircle/Add").field("ProvinceName"));
        // Hands RESULT_OK back to the circle as if the publish screen had returned; the circle
        // reloads, the count goes from 2 to 3, and the new post comes first.
        shadowOf(circle).receiveResult(publishIntent, Activity.RESULT_OK, new Intent());
        waitFor(() -> postCount(circle) == 3);
        assertEquals("新发现一片抗性稗草", circle.adapter.getItem(0).getMtContent());

        // Seen: the find tab's red dot stays off.
        int asked = StubServer.received("/Service/WeedCircle/HasNewMsg").size();
        MainActivity again = findTab();
        // A nonzero status on the last request means its reply has arrived, so the red dot's state
        // is final when it is read.
        waitFor(() -> StubServer.received("/Service/WeedCircle/HasNewMsg").size() > asked
                && last("/Service/WeedCircle/HasNewMsg").status() != 0);
        assertEquals(View.GONE, again.findViewById(R.id.redpoint).getVisibility());
    }

    @Test
    public void aPostIsPublishedWithItsSpacesAndLineBreaks() {
        startSignedIn("13800000001");
        // Built with no intent, straight from the signed-in state.
        ClearCirclePublishActivity publish = Robolectric.buildActivity(ClearCirclePublishActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) publish.findViewById(R.id.et_content)).setText("稗草 出苗了\n第二块田也有");
        shadowOf(publish).clickMenuItem(1);
        waitFor(publish::isFinishing);
        // The content reaches the server unchanged, with the space and the line break intact.
        assertEquals("稗草 出苗了\n第二块田也有", last("/Service/WeedCircle/Add").field("MtContent"));
    }

    @Test
    public void onlyTheAuthorMayDeleteAPost() {
        startSignedIn("13800000001");
        ClearCircleActivity circle = openCircle(findTab());
        waitFor(() -> postCount(circle) == 2);
        FrameLayout parent = new FrameLayout(circle);
        // Row 0 is another user's post, so its delete link is hidden; row 1 is the signed-in
        // user's post 300.
        assertEquals(View.GONE, circle.adapter.getView(0, null, parent).findViewById(R.id.tv_delete).getVisibility());
        View mine = circle.adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete).getVisibility());
        mine.findViewById(R.id.tv_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The row leaves the list, but the server only sets DelFlag to 1, so post("300") still
        // finds the record.
        waitFor(() -> postCount(circle) == 1);
        assertEquals(1, post("300").get("DelFlag").getAsInt());
    }

    @Test
    public void aNameOpensThatUsersOwnPostsWhereTheirNameOpensTheirProfile() {
        startSignedIn("13800000001");
        ClearCircleActivity circle = openCircle(findTab());
        waitFor(() -> postCount(circle) == 2);
        // Row 0's author is 1003, whose name opens the circle again with type MY.
        tapName(circle, 0);
        Intent own = next(circle);
        assertEquals(ClearCircleActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("MY", own.getStringExtra("type"));

        ClearCircleActivity theirs = Robolectric.buildActivity(ClearCircleActivity.class, own).setup().get();
        TextView header = theirs.findViewById(R.id.tv_name);
        // Both the list and the header are awaited, since they may fill at different times.
        waitFor(() -> postCount(theirs) == 1 && "赵会员".equals(header.getText().toString()));
        assertEquals("1003", last("/Service/WeedCircle/MyList").field("userId"));
        assertEquals("301", theirs.adapter.getItem(0).getId());
        assertEquals("赵会员", theirs.getTitle().toString());
        assertEquals("赵会员", header.getText().toString());

        // In that user's own list the same name tap opens the profile instead, passing ID 1003.
        tapName(theirs, 0);
        Intent profile = next(theirs);
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1003", profile.getStringExtra("ID"));
    }

    /** Taps the author's name (a link) in a row of the circle. */
    private static void tapName(ClearCircleActivity circle, int row) {
        // A fresh row is inflated for the given position, so taps made earlier do not affect it.
        TextView name = circle.adapter.getView(row, null, new FrameLayout(circle)).findViewById(R.id.tv_name);
        // The cast fails with ClassCastException if the name is set as plain text with no spans.
        android.text.Spanned text = (android.text.Spanned) name.getText();
        // Calls the first ClickableSpan's onClick directly, passing the TextView as a tap would;
        // an empty span array throws ArrayIndexOutOfBoundsException.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(name);
    }

    // ---- 3. nearby people

    @Test
    public void nearbyPeopleAreThoseCloseToTheLocationAndClearingMyPositionCloses() {
        startSignedIn("13800000001");
        MainActivity main = findTab();
        main.findViewById(R.id.ll_around).performClick();
        AroundActivity around = Robolectric.buildActivity(AroundActivity.class, next(main)).setup().get();
        android.widget.ListView list = around.findViewById(R.id.lv_around);
        // The stub server returns two nearby people for the default filter.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("赵会员", ((NearbyPeopleModel) list.getAdapter().getItem(0)).getNickName());
        assertEquals("上海市", last("/Service/NearbyPeople/List").field("cityName"));
        // The first search asks for every type, sent as 查看全部.
        assertEquals("查看全部", last("/Service/NearbyPeople/List").field("nearbyType"));
        com.baidu.mapapi.map.BaiduMap map = ((com.baidu.mapapi.map.MapView) around.findViewById(R.id.map_View)).getMap();
        // The map holds two overlays, one for each of the two people listed.
        assertEquals(2, map.getOverlays().size());

        // The mode dialog: one role only, then clear my position.
        menu(around, 0);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing a single role narrows the list from two people to one.
        dialog.findViewById(R.id.item_lcz).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("王农户", ((NearbyPeopleModel) list.getAdapter().getItem(0)).getNickName());

        menu(around, 0);
        // The delete entry removes the user's own position, and the screen closes after that.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_delete).performClick();
        waitFor(around::isFinishing);
        // No findNearby record may still belong to user 1001 once the position is cleared.
        for (JsonElement e : StubServer.state().array("findNearby")) {
            assertFalse("1001".equals(e.getAsJsonObject().get("CreateMan").getAsString()));
        }
    }

    // ---- helpers for the home tab and the menu

    /** The home grid tile with that title (the pro page of the home tab), tapped. */
    private static void tapHomeTile(MainActivity main, String title) {
        // The grid sits deep in the tab's layout, so the whole decor view is searched rather than
        // looked up by id.
        android.widget.GridView grid = findGrid(main.getWindow().getDecorView(), title);
        assertNotNull("no home tile " + title, grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are cast to appmodel without a check; if no title matches, the method returns
            // without tapping, and the caller's next(main) then gives null.
            if (title.equals(((com.quavoro.qyngcom.bean.appmodel) grid.getAdapter().getItem(i)).getTitel())) {
                // Passes null as the view and the position as the id, which is enough for
                // listeners that only read the position.
                grid.performItemClick(null, i, i);
                return;
            }
        }
    }

    /**
     * Depth-first search for the first GridView whose adapter has an appmodel item with that
     * title, or null when none has one.
     */
    private static android.widget.GridView findGrid(View view, String title) {
        if (view instanceof android.widget.GridView) {
            android.widget.GridView grid = (android.widget.GridView) view;
            // A grid whose adapter is not set yet is skipped instead of throwing.
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                Object item = grid.getAdapter().getItem(i);
                if (item instanceof com.quavoro.qyngcom.bean.appmodel
                        && title.equals(((com.quavoro.qyngcom.bean.appmodel) item).getTitel())) {
                    return grid;
                }
            }
        }
        // GridView is itself a ViewGroup, so a grid without the title still has its child views
        // searched.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.GridView found = findGrid(group.getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The 种子采集 tile appearing shows that the home grid has loaded; tiles are tapped only after
     * that.
     */
    private static MainActivity homeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> findGrid(main.getWindow().getDecorView(), "种子采集") != null);
        return main;
    }

    /** The server menu's item of that name, tapped on the main screen. */
    private static void tapMenu(MainActivity main, String name) {
        // Items are compared to the name with equals, so they are expected to be the plain names;
        // unlike tapHomeTile, a missing item throws AssertionError.
        android.widget.GridView menu = main.findViewById(R.id.gv_menu);
        // The server's menu loads asynchronously, so an empty adapter is waited out.
        waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (name.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    // ---- 4. farmer archive

    @Test
    public void theFarmerArchiveDownloadsFiltersByAreaAndOpensAFarmer() throws Exception {
        startSignedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapMenu(main, "农户档案");
        Intent open = next(main);
        assertEquals(com.quavoro.qyngcom.ui.farm.ListFarmerActivity.class.getName(), open.getComponent().getClassName());
        com.quavoro.qyngcom.ui.farm.ListFarmerActivity farmers =
                Robolectric.buildActivity(com.quavoro.qyngcom.ui.farm.ListFarmerActivity.class, open).setup().get();
        mListView list = farmers.findViewById(R.id.list_farmer);
        // the area filter comes from the base data, which the screen loads itself when the start's load has not landed
        waitFor(() -> list.getListView().getAdapter().getCount() - list.getListView().getFooterViewsCount() == 3
                && farmers.findViewById(R.id.tv_area).getVisibility() == View.VISIBLE);
        // An empty lastTime on the first listNew request asks for the full farmer list rather than
        // a change set.
        assertEquals("", last("/system/bhhold/listNew").field("lastTime"));

        // 区域: 河南省 only.
        farmers.findViewById(R.id.tv_area).performClick();
        android.widget.ListView provinces = farmers.findViewById(R.id.list_province);
        // -1 marks not found; if more than one row matched, the last one would win.
        int henan = -1;
        for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
            Object item = provinces.getAdapter().getItem(i);
            if ("河南省".equals(((com.quavoro.qyngcom.ui.farm.model.FarmerBaseDataTypeModel.FarmerCityModel) item).getName())) henan = i;
        }
        assertTrue(henan >= 0);
        provinces.performItemClick(null, henan, henan);
        farmers.findViewById(R.id.btn_search_sure).performClick();
        // Idling lets the filtered list rebind before rows are counted; only one of the three
        // farmers is in 河南省.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, list.getListView().getAdapter().getCount() - list.getListView().getFooterViewsCount());

        list.getListView().performItemClick(null, 0, 0);
        Intent detail = next(farmers);
        assertEquals(com.quavoro.qyngcom.ui.farm.FarmerWebActivity.class.getName(), detail.getComponent().getClassName());
        // WEB_TYPE carries the detail page's URL, ending in the farmer's dataId 13.
        assertTrue(detail.getStringExtra(com.quavoro.qyngcom.ui.farm.FarmerWebActivity.WEB_TYPE)
                .endsWith("/pages/Plot/detail?dataId=13"));
        String page = detail.getStringExtra(com.quavoro.qyngcom.ui.farm.FarmerWebActivity.WEB_TYPE);
        // The raw page contains the bridge's initialize call, while fetchScrmPage's result holds
        // the farmer's name, address and latitude.
        assertTrue(fetch(page).contains("kd_uniapp.JsToNativeInitializeData()"));
        String shown = fetchScrmPage(page);
        assertTrue(shown, shown.contains("金水家庭农场") && shown.contains("河南省郑州市金水区") && shown.contains("lat: 34.8"));
        // An unknown dataId makes the page show 档案不存在.
        assertTrue(fetchScrmPage(page.replace("dataId=13", "dataId=99")).contains("档案不存在"));

        // 分类 合作社 as well: no cooperative in 河南省.
        farmers.findViewById(R.id.cb_classify).performClick();
        android.view.ViewGroup classify = farmers.findViewById(R.id.ll_classify);
        for (int i = 0; i < classify.getChildCount(); i++) {
            TextView box = (TextView) classify.getChildAt(i);
            if ("合作社".equals(box.getText().toString())) box.performClick();
        }
        farmers.findViewById(R.id.btn_search_sure).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, list.getListView().getAdapter().getCount() - list.getListView().getFooterViewsCount());

        // 我下属的: the picker page lists the user's subordinates and hands the ticked ones back.
        farmers.findViewById(R.id.tv_range_name).performClick();
        // The range tap opens a web picker; its page lists the user's subordinates and calls
        // selectUserListBack to hand the ticked ones back.
        String picker = fetchScrmPage(next(farmers).getStringExtra(com.quavoro.qyngcom.ui.farm.FarmerWebActivity.WEB_TYPE));
        assertTrue(picker, picker.contains("王强") && picker.contains("赵敏") && picker.contains("kd_uniapp.selectUserListBack("));
    }

    // ---- 5. circle members

    /** Signs in and opens the edit of circle 501's retailer member 1003. */
    private com.quavoro.qyngcom.ui.circle.CompileLinkmanActivity editRetailerMember(int isManager, int isLeader) {
        // Each call signs in again and builds the edit screen for user 1003 in circle 501, with
        // the manager and leader flags set by the caller.
        startSignedIn("13800000001");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.quavoro.qyngcom.ui.circle.CompileLinkmanActivity.class);
        intent.putExtra("UserId", "1003");
        intent.putExtra("circleId", "501");
        intent.putExtra("IsManager", isManager);
        intent.putExtra("IsLeader", isLeader);
        com.quavoro.qyngcom.ui.circle.CompileLinkmanActivity edit =
                Robolectric.buildActivity(com.quavoro.qyngcom.ui.circle.CompileLinkmanActivity.class, intent).setup().get();
        // The retailer panel shows once user 1003 has loaded, so its fields can be filled after
        // this wait.
        waitFor(() -> edit.findViewById(R.id.ll_add_lingshoushang).getVisibility() == View.VISIBLE);
        return edit;
    }

    @Test
    public void aCircleMemberIsEditedWithThePasswordOfTheirOwnPanel() {
        com.quavoro.qyngcom.ui.circle.CompileLinkmanActivity edit = editRetailerMember(1, 0);
        // The user is fetched within circle 501, which is passed along as circleId.
        assertEquals("501", last("/Service/User/GetUserById").field("circleId"));
        ((EditText) edit.findViewById(R.id.et_lingshoushang_name)).setText("王店长");
        ((EditText) edit.findViewById(R.id.et_lingshoushang_phone)).setText("13800000003");
        ((EditText) edit.findViewById(R.id.et_role_lingshoushang)).setText("654321");
        // Menu item 0 commits the edit, and the screen closes on success.
        menu(edit, 0);
        waitFor(edit::isFinishing);
        // strJson reads the request body as JSON; the password sent is the one typed in the
        // retailer panel's own field.
        JsonObject sent = last("/Service/Circle/UpdateUserRetailer").strJson();
        assertEquals("1003", sent.get("CreateMan").getAsString());
        assertEquals("501", sent.get("CircleId").getAsString());
        assertEquals("654321", sent.get("Password").getAsString());
        // The server's stored retailer model carries the new name afterwards.
        assertEquals("王店长", StubServer.state().userById("1003").getAsJsonObject("userRetailerModel").get("TrueName").getAsString());
    }

    @Test
    public void aLeaderWhoIsNoManagerGetsNoCommitItemOnAMembersEdit() {
        com.quavoro.qyngcom.ui.circle.CompileLinkmanActivity edit = editRetailerMember(0, 1);
        // Idling lets the menu be built, so that an empty menu is a real result and not a race.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.appcompat.widget.Toolbar bar = edit.findViewById(androidx.appcompat.R.id.action_bar);
        // With IsManager 0 and IsLeader 1, the toolbar ends up with no items.
        assertEquals(0, bar.getMenu().size());
    }

    /** Types into a row of the group form. */
    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id).findViewById(R.id.et_data)).setText(text);
    }

    @Test
    public void anOrganisationIsAddedUnderTheServedCustomerWithANewLeaderWhoseMobileMustBeNew() {
        startSignedIn("13800000001");
        // As the circle QR scan opens it (ScanCircle, code 2).
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.quavoro.qyngcom.ui.circle.LssManage.CompileGroupAcivity.class);
        // The organisation is added under the signed-in circle user's customer, which the Pid 9001
        // check below confirms.
        intent.putExtra("intent_key_dataid", MApplication.getCircleUser().getCustomerId());
        intent.putExtra("intent_key_add", true);
        intent.putExtra("intent_key_edit", false);
        com.quavoro.qyngcom.ui.circle.LssManage.CompileGroupAcivity group =
                Robolectric.buildActivity(com.quavoro.qyngcom.ui.circle.LssManage.CompileGroupAcivity.class, intent).setup().get();
        fill(group, R.id.clv_name, "历下新农资店");
        // The type row opens a list dialog; position 1 is the choice saved as 零售商.
        group.findViewById(R.id.clv_type).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        fill(group, R.id.clv_address, "解放路9号");
        fill(group, R.id.clv_contact, "孙店主");
        fill(group, R.id.clv_phone, "13800000002");
        fill(group, R.id.clv_password, "778899");
        group.findViewById(R.id.btn_commit).performClick();
        // 13800000002 is already registered on the server, so the commit stops with this toast and
        // the screen stays open.
        waitFor(() -> "该手机号已注册".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(group.isFinishing());

        // Only the mobile is changed; the other fields stay filled from the first try.
        fill(group, R.id.clv_phone, "13800000009");
        group.findViewById(R.id.btn_commit).performClick();
        waitFor(group::isFinishing);
        // The new organisation is the first entry in findCircles.
        JsonObject circle = StubServer.state().array("findCircles").get(0).getAsJsonObject();
        assertEquals("历下新农资店", circle.get("Name").getAsString());
        assertEquals("零售商", circle.get("CircleGroupType").getAsString());
        assertEquals("9001", circle.get("Pid").getAsString());
        JsonObject leader = StubServer.state().userByLogin("13800000009");
        assertEquals("零售商", leader.get("RoleType").getAsString());
        // The organisation's LeaderUserId points at the user created with the new mobile.
        assertEquals(circle.get("LeaderUserId").getAsString(), leader.get("Id").getAsString());
    }

    // ---- 6. resistance and seed collection

    @Test
    public void aSeedSampleIsCollectedWithPhotosAndTheSurveyMapOpensARecord() throws Exception {
        startSignedIn("13800000001");
        MainActivity main = homeTab();
        tapHomeTile(main, "种子采集");
        Intent listIntent = next(main);
        com.quavoro.qyngapp.ui.app.ZhongZiListActivity list =
                Robolectric.buildActivity(com.quavoro.qyngapp.ui.app.ZhongZiListActivity.class, listIntent).setup().get();
        mListView rows = list.findViewById(R.id.list_feedback);
        // One sample already exists on the server before the new one is added.
        waitFor(() -> rows.getListView().getAdapter().getCount() - rows.getListView().getFooterViewsCount() == 1);

        // Menu item 0 on the list opens an empty collect form.
        menu(list, 0);
        ZhongZiCaiJiActivity collect = Robolectric.buildActivity(ZhongZiCaiJiActivity.class, next(list)).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) collect.findViewById(R.id.et_nohuname)).setText("周农户");
        ((EditText) collect.findViewById(R.id.et_nonghudianhua)).setText("13700000031");
        ((EditText) collect.findViewById(R.id.et_grass_name)).setText("稗草");
        ((EditText) collect.findViewById(R.id.et_grass_now)).setText("五氟磺草胺三年");
        ((EditText) collect.findViewById(R.id.et_grass_vulgo)).setText("稗子");
        ((EditText) collect.findViewById(R.id.et_caijinum)).setText("30");
        // This button picks the crop, sent as 水稻 in GatherCrops.
        collect.findViewById(R.id.btn_shuidao).performClick();
        // A real file is written because the upload reads it from disk.
        java.io.File photo = java.io.File.createTempFile("sample", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The photo's path is put into the list directly instead of going through a picker, so the
        // request carries exactly one file.
        collect.compdrr.add(photo.getPath());
        // Item 2 submits to the server; item 1 only saves a local draft, as the next test shows.
        shadowOf(collect).clickMenuItem(2);
        waitFor(collect::isFinishing);
        Received add = last("/Service/Resistance/Add");
        assertEquals("种子采集", add.field("Type"));
        assertEquals("水稻", add.field("GatherCrops"));
        assertEquals(1, add.files.size());
        // The address is built from the current location's province and district.
        assertEquals("上海市黄浦区", add.field("Address"));

        // 抗性调查 on the map: a marker opens its record.
        tapHomeTile(main, "抗性调查");
        Intent mapIntent = next(main);
        com.quavoro.qyngcom.ui.resfeedback.ResistanceMapActivity map =
                Robolectric.buildActivity(com.quavoro.qyngcom.ui.resfeedback.ResistanceMapActivity.class, mapIntent).setup().get();
        com.baidu.mapapi.map.BaiduMap baiduMap = ((com.baidu.mapapi.map.MapView) map.findViewById(R.id.map_view)).getMap();
        // The map's two markers are the survey records that were returned.
        waitFor(() -> baiduMap.getOverlays().size() == 2);
        assertEquals("抗性调查", last("/Service/Resistance/List").field("type"));
        // The first overlay is cast to Marker and its click is simulated.
        baiduMap.performMarkerClick((com.baidu.mapapi.map.Marker) baiduMap.getOverlays().get(0));
        // peek waits for the start without taking the intent off the queue, so next(map) can still
        // read it.
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent info = next(map);
        assertEquals(ZhongZiInfoActivity.class.getName(), info.getComponent().getClassName());
        ZhongZiInfoActivity record = Robolectric.buildActivity(ZhongZiInfoActivity.class, info).setup().get();
        // the record shows what the map handed over and reloads it: the same text, so its request is waited for
        finishRequests();
        // The record reloads itself by id 503, the record whose marker was tapped.
        assertEquals("503", last("/Service/Resistance/GetById").field("id"));
        waitFor(() -> "反枝苋".equals(((TextView) record.findViewById(R.id.tv_weedname)).getText().toString()));
        // GetById was requested twice in total, the record's own reload being one of the two.
        assertEquals(2, StubServer.received("/Service/Resistance/GetById").size());
    }

    /**
     * Checks the form's required fields, then saving a draft and reopening it from the list.
     */
    @Test
    public void aSampleNeedsItsFieldsAndASavedDraftIsListedFirstAndReopensForEditing() {
        startSignedIn("13800000001");
        MainActivity main = homeTab();
        tapHomeTile(main, "种子采集");
        ActivityController<com.quavoro.qyngapp.ui.app.ZhongZiListActivity> listController =
                Robolectric.buildActivity(com.quavoro.qyngapp.ui.app.ZhongZiListActivity.class, next(main)).setup();
        com.quavoro.qyngapp.ui.app.ZhongZiListActivity list = listController.get();
        mListView rows = list.findViewById(R.id.list_feedback);
        waitFor(() -> rows.getListView().getAdapter().getCount() - rows.getListView().getFooterViewsCount() == 1);

        menu(list, 0);
        Intent newSample = next(list);
        ZhongZiCaiJiActivity collect = Robolectric.buildActivity(ZhongZiCaiJiActivity.class, newSample).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With every field empty, item 1 shows the first missing field's toast and the form stays
        // open.
        shadowOf(collect).clickMenuItem(1);
        assertEquals("请输入农户姓名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(collect.isFinishing());
        ((EditText) collect.findViewById(R.id.et_nohuname)).setText("周农户");
        ((EditText) collect.findViewById(R.id.et_nonghudianhua)).setText("13700000031");
        ((EditText) collect.findViewById(R.id.et_grass_name)).setText("野燕麦");
        ((EditText) collect.findViewById(R.id.et_grass_now)).setText("炔草酯两年");
        ((EditText) collect.findViewById(R.id.et_grass_vulgo)).setText("燕麦草");
        ((EditText) collect.findViewById(R.id.et_caijinum)).setText("12");
        // With the fields filled, item 1 closes the form without sending any Add request, so the
        // sample is kept as a local draft.
        shadowOf(collect).clickMenuItem(1);
        waitFor(collect::isFinishing);
        assertTrue(StubServer.received("/Service/Resistance/Add").isEmpty());

        // Pause and resume make the list load again, and the draft now appears first, marked 未提交.
        listController.pause().resume();
        waitFor(() -> rows.getListView().getAdapter().getCount() - rows.getListView().getFooterViewsCount() == 2);
        com.quavoro.qyngcom.bean.ResistanceModel draft =
                (com.quavoro.qyngcom.bean.ResistanceModel) rows.getListView().getAdapter().getItem(0);
        assertEquals("野燕麦", draft.getWeedName());
        assertEquals("未提交", draft.getStatus());
        // Tapping the draft opens the collect form with the fields it was saved with.
        rows.getListView().performItemClick(null, 0, 0);
        Intent edit = next(list);
        assertEquals(ZhongZiCaiJiActivity.class.getName(), edit.getComponent().getClassName());
        ZhongZiCaiJiActivity again = Robolectric.buildActivity(ZhongZiCaiJiActivity.class, edit).setup().get();
        assertEquals("周农户", ((EditText) again.findViewById(R.id.et_nohuname)).getText().toString());
    }

    @Test
    public void aVarietyIsCollectedOnceItsRequiredFieldsAreFilledIn() {
        startSignedIn("13800000001");
        MainActivity main = homeTab();
        tapHomeTile(main, "品种收集");
        SeedCollectActivity seeds = Robolectric.buildActivity(SeedCollectActivity.class, next(main)).setup().get();
        mListView list = seeds.findViewById(R.id.list_seed);
        waitFor(() -> list.getListView().getAdapter().getCount() - list.getListView().getFooterViewsCount() == 1);

        // Menu item 1 opens the variety form as a dialog.
        shadowOf(seeds).clickMenuItem(1);
        androidx.appcompat.app.AlertDialog form = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_seed_crop)).setText("玉米");
        // The variety name is missing, so the toast appears and nothing reaches the server.
        form.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请输入品种名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.received("/Service/Seed/Add").isEmpty());
        ((EditText) form.findViewById(R.id.et_seed_variety)).setText("郑单958");
        ((EditText) form.findViewById(R.id.et_seed_company)).setText("河南省农业科学院");
        ((EditText) form.findViewById(R.id.et_seed_area)).setText("河南省郑州市");
        form.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closes and the reloaded list has two rows, the new variety first.
        waitFor(() -> !form.isShowing()
                && list.getListView().getAdapter().getCount() - list.getListView().getFooterViewsCount() == 2);
        assertEquals("郑单958", ((com.quavoro.qyngcom.bean.SeedModel) list.getListView().getAdapter().getItem(0)).VarietyName);
        // The server appends the new seed after the existing one, so it is at index 1, owned by
        // user 1001.
        assertEquals("1001", StubServer.state().array("findSeeds").get(1).getAsJsonObject().get("CreateMan").getAsString());
    }

    // ---- 7. trials

    @Test
    public void demonstrationTrialsAreListedAndOneOpensWithItsDescription() {
        startSignedIn("13800000001");
        MainActivity main = homeTab();
        tapHomeTile(main, "示范试验");
        Intent open = next(main);
        com.quavoro.qyngcom.ui.experiment.RecodesActivity recodes =
                Robolectric.buildActivity(com.quavoro.qyngcom.ui.experiment.RecodesActivity.class, open).setup().get();
        mListView list = recodes.findViewById(R.id.list_recodes);
        // The trials list is requested with the type 示范试验 and shows two rows.
        waitFor(() -> list.getListView().getAdapter().getCount() - list.getListView().getFooterViewsCount() == 2);
        assertEquals("示范试验", last("/Service/Experience/List").field("experienceType"));

        list.getListView().performItemClick(null, 0, 0);
        Intent detail = next(recodes);
        // The first trial's id, 702, is passed through the DATA_ID extra.
        assertEquals("702", detail.getStringExtra(com.quavoro.qyngcom.ui.experiment.NewExperienceDetialActivity.DATA_ID));
        com.quavoro.qyngcom.ui.experiment.NewExperienceDetialActivity page =
                Robolectric.buildActivity(com.quavoro.qyngcom.ui.experiment.NewExperienceDetialActivity.class, detail).setup().get();
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.viewpager);
        // The detail page shows two pages once its data has loaded.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // The description text is awaited anywhere in the window, since the page's layout is not
        // fixed.
        waitFor(() -> textShown(page.getWindow().getDecorView(), "稻田稗草封闭效果"));
    }

    /**
     * Depth-first search for any TextView showing exactly that text; contentEquals compares with a
     * CharSequence, so styled text matches as well.
     */
    private static boolean textShown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (textShown(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    // ---- 8. activation codes

    @Test
    public void theActivationMenuOpensItsPageWhoseHistoryListsMyBillsAndTheirCodes() throws Exception {
        startSignedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping 远程激活 starts the activation manager.
        tapMenu(main, "远程激活");
        Intent manager = next(main);
        assertEquals(com.quavoro.qyngcom.ui.activation.ActivationManagerActivity.class.getName(), manager.getComponent().getClassName());
        com.quavoro.qyngcom.ui.activation.ActivationManagerActivity home =
                Robolectric.buildActivity(com.quavoro.qyngcom.ui.activation.ActivationManagerActivity.class, manager).setup().get();
        // The manager starts the web page itself during setup, so no tap comes before this next
        // call.
        Intent page = next(home);
        assertEquals(CircleProcessActivity.class.getName(), page.getComponent().getClassName());
        // The page URL names the coinactive controller.
        assertTrue(page.getStringExtra("url").contains("controller=coinactive"));
        // The page lists my bills (not 1004's) and its 激活 asks the app for activeCode.
        String html = fetch(page.getStringExtra("url"));
        // Only the signed-in user's bill appears; user 1004's bill number is absent.
        assertTrue(html, html.contains("JH2024050001 济南丰收农资店") && !html.contains("JH2024050002"));
        assertTrue(html, html.contains("{name:'activeCode',params:{}}"));

        // The page's 激活记录 asks the app (biz.util.open) for its history screen.
        CircleProcessActivity web = Robolectric.buildActivity(CircleProcessActivity.class, page).setup().get();
        // The open handler is called directly with the same JSON the page's 激活记录 sends; its
        // callback is null.
        new com.quavoro.qyngcom.jsbridge.bridgehandler.mUtilOpenHandler(web)
                .handler("{\"name\":\"activeCodeOperateList\",\"params\":{}}", null);
        // The handler starts the history screen from the web screen.
        Intent historyIntent = next(web);
        com.quavoro.qyngcom.ui.activation.ActivationHistoryActivity history =
                Robolectric.buildActivity(com.quavoro.qyngcom.ui.activation.ActivationHistoryActivity.class, historyIntent).setup().get();
        mListView list = history.findViewById(R.id.list_history);
        // The history list shows the user's one bill.
        waitFor(() -> list.getListView().getAdapter().getCount() - list.getListView().getFooterViewsCount() == 1);

        list.getListView().performItemClick(null, 0, 0);
        // Tapping the bill loads its codes by bill id and then shows them in an AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The request names the tapped bill, JH2024050001.
        assertEquals("JH2024050001", last("/Active/GetOperateByBilldId").field("billId"));
    }
}
