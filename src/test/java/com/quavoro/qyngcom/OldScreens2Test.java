/*
 * Drives a set of app screens under Robolectric. Each test opens an activity with the intent
 * extras that screen reads, then taps or types into its views. It then checks the toasts, started
 * intents, result intents and view states the screen leaves, along with the requests and data
 * recorded by StubServer. StubServer.state() is the shared store: tests read arrays such as
 * old2Experiences, old2Orders and old2Visits after a screen acts, and a few tests edit an array
 * and write it back before signing in so the screens load the altered data. A screen that talks to
 * the server is checked only after waitFor on a condition its answer produces, and finishRequests
 * settles pending answers where a late one would change a toast or list a following step reads.
 * Small helpers find a trial in the store, run a search, find a tab page's list or swipe a list
 * row.
 */
package com.quavoro.qyngcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavoro.qyngapp.ActionCenterActivity;
import com.quavoro.qyngapp.GameChooseActivity;
import com.quavoro.qyngapp.GrassFangZhilActivity;
import com.quavoro.qyngapp.StudyActivity;
import com.quavoro.qyngapp.UtilityCenterActivity;
import com.quavoro.qyngapp.VideoCenterActivity;
import com.quavoro.qyngapp.GameStartActivity;
import com.quavoro.qyngapp.GamesCenterActivity;
import com.quavoro.qyngapp.GrassesActivity;
import com.quavoro.qyngapp.LogisticsActivity;
import com.quavoro.qyngapp.GressesCenterActivity;
import com.quavoro.qyngapp.ProductCenterActivity;
import com.quavoro.qyngapp.SearchActivity;
import com.quavoro.qyngapp.ProductsActivity;
import com.quavoro.qyngapp.experiment.AbandActivity;
import com.quavoro.qyngapp.experiment.AddCanHuiRenDetailYuan;
import com.quavoro.qyngapp.experiment.AddCanHuiRenYuan;
import com.quavoro.qyngapp.experiment.AddPersonnelActivity;
import com.quavoro.qyngapp.experiment.FillPersonnerActivity;
import com.quavoro.qyngapp.experiment.NewExpAssociatedPersonnel;
import com.quavoro.qyngapp.experiment.CanHuiDetailActivity;
import com.quavoro.qyngapp.experiment.CharacterActivity;
import com.quavoro.qyngapp.experiment.ExpAddDrugActivity;
import com.quavoro.qyngapp.experiment.ExpAddOtherDrugActivity;
import com.quavoro.qyngcom.bean.experiment.ExperienceDrugModel;
import com.quavoro.qyngapp.experiment.PersonelListActivity;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;
import com.quavoro.qyngcom.bean.experiment.PerList;
import com.quavoro.qyngapp.experiment.AssessActivity;
import com.quavoro.qyngapp.experiment.ExpCommentActivity;
import com.quavoro.qyngcom.base.MApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StubServer;

/**
 * The older version's screens, part 2, opened by the intents their callers send (nothing in the
 * newer program routes to them), against the stand-in server.
 */
public class OldScreens2Test extends AppTest {

    /**
     * Looks the trial up afresh in the old2Experiences array on every call, so a check made after
     * a screen acted sees the values held at that moment; an id with no match fails the test with
     * an AssertionError instead of returning null.
     */
    private static JsonObject trial(String id) {
        for (JsonElement e : StubServer.state().array("old2Experiences")) {
            if (id.equals(e.getAsJsonObject().get("Id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no trial " + id);
    }

    @Test
    public void aTrialIsAbandonedWithItsReason() {
        signIn("13800000001");
        // Built through a controller rather than opened, so the same detail instance can be paused
        // and resumed once the abandon screen has closed, and its refreshed state checked.
        org.robolectric.android.controller.ActivityController<com.quavoro.qyngapp.experiment.ExperimentDetailActivity> shown = Robolectric.buildActivity(
                com.quavoro.qyngapp.experiment.ExperimentDetailActivity.class, new Intent().putExtra("ID", "e1")).setup();
        com.quavoro.qyngapp.experiment.ExperimentDetailActivity detail = shown.get();
        // The menu view is kept from before the abandon flow; the final check reads the visibility
        // of this very view, not one looked up again.
        android.view.View more = detail.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right);
        // The menu is tapped only after the web view has loaded some page, so the detail's own
        // load has already run when the action panel is opened.
        waitFor(() -> shadowOf((android.webkit.WebView) detail.findViewById(com.quavoro.qyngapp.R.id.webview)).getLastLoadedUrl() != null);
        more.performClick();
        detail.findViewById(com.quavoro.qyngapp.R.id.btn_abundfile).performClick();
        // The abandon screen is built from the intent the detail really started, so it gets
        // exactly the extras the detail put there rather than ones written by the test.
        AbandActivity aband = open(AbandActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("弃档", ((TextView) aband.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        // Saving with the reason box still empty stops on the screen itself: a toast asks for a
        // reason and no UpdateStatus request reaches the server, as the empty received list shows.
        aband.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        assertEquals("请输入弃档原因", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.received("/Service/Experience/UpdateStatus").isEmpty());

        type(aband, com.quavoro.qyngapp.R.id.et_aband, "田块被改种");
        aband.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        // The screen closes only after the server has answered; after that, the trial's Status and
        // DropReason in the store hold what the screen sent, with the typed text as the reason.
        waitFor(aband::isFinishing);
        assertEquals("已弃档", trial("e1").get("Status").getAsString());
        assertEquals("田块被改种", trial("e1").get("DropReason").getAsString());
        // back on the trial's detail, its author is offered no more actions
        shown.pause().resume();
        // The pause and resume make the detail refresh; with the trial now abandoned, its author
        // no longer gets the menu button.
        assertEquals(android.view.View.GONE, more.getVisibility());
    }

    @Test
    public void aTrialOfAnotherAuthorIsNotAbandonedAndTheScreenSaysWhy() {
        signIn("13800000001");
        // Opened straight with the trial id under EXID, naming a trial created by someone other
        // than the signed-in user.
        AbandActivity aband = open(AbandActivity.class, new Intent().putExtra("EXID", "e3"));
        type(aband, com.quavoro.qyngapp.R.id.et_aband, "不做了");
        aband.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        // The refusal text comes back from the server and is shown as a toast; the screen stays
        // open and the trial's status in the store is left as it was.
        waitFor(() -> "只有创建人可以修改实验状态".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(aband.isFinishing());
        assertEquals("已实施", trial("e3").get("Status").getAsString());
    }

    @Test
    public void anArchivedTrialIsFollowedUp() {
        signIn("13800000001");
        // The follow-up screen reads its trial id from INFO, unlike the abandon screen, which
        // reads EXID.
        AssessActivity assess = open(AssessActivity.class, new Intent().putExtra("INFO", "e2"));
        assertEquals("实验追踪", ((TextView) assess.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        type(assess, com.quavoro.qyngapp.R.id.et_comment, "三十天后防效九成");
        assess.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        waitFor(assess::isFinishing);
        // Index 0 is read because this follow-up is the first entry in the store's follow list;
        // Contact carries the typed text and CreateMan the signed-in user's id.
        JsonObject follow = StubServer.state().array("old2ExperienceFollows").get(0).getAsJsonObject();
        assertEquals("e2", follow.get("ExperienceItemId").getAsString());
        assertEquals("三十天后防效九成", follow.get("Contact").getAsString());
        assertEquals("1001", follow.get("CreateMan").getAsString());
    }

    @Test
    public void aTrialRecordIsCommentedOnceWithItsVerdict() {
        // Signed in as the second user, who comments on record i1; the name line is filled from
        // the record when the screen opens, before anything is typed.
        signIn("13800000002");
        ExpCommentActivity comment = open(ExpCommentActivity.class, new Intent().putExtra("ID", "i1"));
        assertEquals("王农户", ((TextView) comment.findViewById(com.quavoro.qyngapp.R.id.tv_commentname)).getText().toString());
        // Tapping this choice sets the verdict that goes out as Score 0, as the stored comment
        // below shows.
        comment.findViewById(com.quavoro.qyngapp.R.id.tv_buhege).performClick();
        type(comment, com.quavoro.qyngapp.R.id.et_info, "对照区没有留足");
        comment.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        waitFor(comment::isFinishing);
        JsonObject sent = StubServer.state().array("old2ExperienceComments").get(0).getAsJsonObject();
        assertEquals("i1", sent.get("ExperienceItemId").getAsString());
        assertEquals(0, sent.get("Score").getAsInt());
        assertEquals("王农户", sent.get("Name").getAsString());

        // A second comment on the same record by the same user is refused by the server: the
        // refusal appears as a toast and the screen stays open, so one user cannot comment twice
        // on one record.
        ExpCommentActivity again = open(ExpCommentActivity.class, new Intent().putExtra("ID", "i1"));
        type(again, com.quavoro.qyngapp.R.id.et_info, "再评一次");
        again.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        waitFor(() -> "您已评价过此记录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void theProductsOfAKindAreListedAPageAtATimeAndOpenOne() throws Exception {
        // product-type picks which kind of products is listed, and TITEL becomes the screen's
        // title, as checked next.
        Intent intent = new Intent().putExtra("product-type", "1").putExtra("TITEL", "小麦田产品");
        ProductsActivity products = open(ProductsActivity.class, intent);
        assertEquals("小麦田产品", ((TextView) products.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        GridView grid = products.findViewById(com.quavoro.qyngapp.R.id.grid_products);
        // The first page holds ten products, so the grid shows ten items once the first answer
        // lands.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        assertEquals("麦极", ((com.quavoro.qyngcom.bean.ProductModel) grid.getAdapter().getItem(0)).getName());

        // Called directly with a null view to load the next page. The second page adds two items
        // (10 + 2 = 12), and the third page is empty, so the screen shows a no-more-data toast and
        // the count stays at 12.
        products.onFooterRefresh(null);
        waitFor(() -> grid.getAdapter().getCount() == 12);
        products.onFooterRefresh(null);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, grid.getAdapter().getCount());

        // Item 1 opens the shared web page screen with the product's id, its name and the PRODUCT
        // type.
        shadowOf(grid).performItemClick(1);
        Intent web = shadowOf(products).getNextStartedActivity();
        assertEquals(AppWebViewActiviry.class.getName(), web.getComponent().getClassName());
        assertEquals("p2", web.getStringExtra("ID"));
        assertEquals("骠马", web.getStringExtra("PRODUCTNAME"));
        assertEquals("PRODUCT", web.getStringExtra("TYPE"));
        android.webkit.WebView page = open(AppWebViewActiviry.class, web).findViewById(com.quavoro.qyngcom.R.id.web);
        // The page's URL is fetched, and its text must contain the tapped product's name.
        assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("骠马"));
    }

    @Test
    public void theWeedsOfAFieldAreListedAndOpenTheirStrategy() {
        // ID selects the field whose weeds are listed, and TITEL becomes the title.
        Intent intent = new Intent().putExtra("ID", "1").putExtra("TITEL", "小麦田杂草");
        GrassesActivity grasses = open(GrassesActivity.class, intent);
        assertEquals("小麦田杂草", ((TextView) grasses.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        ListView list = grasses.findViewById(com.quavoro.qyngapp.R.id.list_grass);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Two weeds come back; the model behind row 1 carries the name checked here.
        assertEquals("稗草", ((com.quavoro.qyngcom.bean.WeedStrategyModel) list.getAdapter().getItem(1)).getChName());

        // Tapping row 0 hands the web screen the EXPERIMENT type together with an id and the
        // tapped weed's name.
        shadowOf(list).performItemClick(0);
        Intent web = shadowOf(grasses).getNextStartedActivity();
        assertEquals(AppWebViewActiviry.class.getName(), web.getComponent().getClassName());
        assertEquals("EXPERIMENT", web.getStringExtra("TYPE"));
        assertEquals("1", web.getStringExtra("ID"));
        assertEquals("马唐", web.getStringExtra("WEEDNAME"));
    }

    @Test
    public void theProductCentreShowsItsBannerAndOpensAKindOfProducts() {
        // Opened without signing in; the centre and its banner still load.
        ProductCenterActivity centre = open(ProductCenterActivity.class, new Intent());
        assertEquals("产品中心", ((TextView) centre.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        // the banner's pictures on the screen (the server's answer reaches it later)
        androidx.viewpager.widget.ViewPager slides = centre.findViewById(com.quavoro.qyngapp.R.id.viewPager);
        // Two slides once the banner's answer lands.
        waitFor(() -> slides.getAdapter() != null && slides.getAdapter().getCount() == 2);
        // onClick(view, position) is the banner's click callback, called here with a null view.
        // Slide 0 carries a link and opens the web screen in PRODUCTPPT mode with that link. Slide
        // 1 starts nothing, so getNextStartedActivity returns null.
        centre.onClick(null, 0);
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(AppWebViewActiviry.class.getName(), page.getComponent().getClassName());
        assertEquals("PRODUCTPPT", page.getStringExtra("TYPE"));
        assertTrue(page.getStringExtra("LinkUrl").endsWith("id=p1"));
        centre.onClick(null, 1);
        assertEquals(null, shadowOf(centre).getNextStartedActivity());

        // The img_ym image opens the product list with product-type "2" and that kind's title.
        centre.findViewById(com.quavoro.qyngapp.R.id.img_ym).performClick();
        Intent kind = shadowOf(centre).getNextStartedActivity();
        assertEquals(ProductsActivity.class.getName(), kind.getComponent().getClassName());
        assertEquals("2", kind.getStringExtra("product-type"));
        assertEquals("玉米田产品", kind.getStringExtra("TITEL"));

        // The title's right icon opens the search screen in its PRODUCT mode.
        centre.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        Intent search = shadowOf(centre).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("PRODUCT", search.getStringExtra("TYPE"));
    }

    /** The result list of the older search, opened by the centre's search icon, once it holds count rows for the keyword. */
    private static ListView searched(Activity centre, String keyword, int count) {
        // The search screen is built from the intent the centre's icon started, so its mode is
        // whatever that centre put in the intent.
        centre.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        SearchActivity search = open(SearchActivity.class, shadowOf(centre).getNextStartedActivity());
        android.widget.EditText box = search.findViewById(com.quavoro.qyngapp.R.id.et_search);
        box.setText(keyword);
        // Sending the search action from the keyboard starts the query, the same way the user's
        // search key would.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The result list sits inside the custom mListView widget, so the inner ListView is taken
        // from it.
        ListView list = ((com.quavoro.qyngcom.widget.ListView.mListView) search.findViewById(com.quavoro.qyngapp.R.id.list_result)).getListView();
        // A ListView with footer views wraps its adapter so that the count includes them, so
        // footers are subtracted: with one footer, four rows make the adapter report five. Headers
        // are not subtracted.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == count);
        return list;
    }

    @Test
    public void theOlderSearchFindsTheNewsProductsAndWeedsWhoseNameHoldsTheKeyword() {
        // Each centre opens the search in its own mode. The news keyword matches four titles: row
        // 0 is the one ending in 12 and row 3 the one ending in 1, so the results arrive in that
        // order.
        ListView news = searched(open(com.quavoro.qyngapp.NewsCenterActivity.class, new Intent()), "简报1", 4);
        assertEquals("抗性治理简报12", ((com.quavoro.qyngcom.bean.NewsModel) news.getAdapter().getItem(0)).getTitle());
        assertEquals("抗性治理简报1", ((com.quavoro.qyngcom.bean.NewsModel) news.getAdapter().getItem(3)).getTitle());
        // Two products contain the keyword, and the one checked is row 1; for weeds, a
        // one-character keyword gives a single row.
        ListView products = searched(open(ProductCenterActivity.class, new Intent()), "世玛", 2);
        assertEquals("阔世玛", ((com.quavoro.qyngcom.bean.ProductModel) products.getAdapter().getItem(1)).getName());
        ListView weeds = searched(open(GressesCenterActivity.class, new Intent()), "稗", 1);
        assertEquals("稗草", ((com.quavoro.qyngcom.bean.WeedStrategyModel) weeds.getAdapter().getItem(0)).getChName());
    }

    @Test
    public void theWeedCentreOpensTheWeedsOfAField() {
        GressesCenterActivity centre = open(GressesCenterActivity.class, new Intent());
        assertEquals("杂草中心", ((TextView) centre.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        // The img_shuidao image opens the weed list with field id "3" and that field's title.
        centre.findViewById(com.quavoro.qyngapp.R.id.img_shuidao).performClick();
        Intent field = shadowOf(centre).getNextStartedActivity();
        assertEquals(GrassesActivity.class.getName(), field.getComponent().getClassName());
        assertEquals("3", field.getStringExtra("ID"));
        assertEquals("水稻田杂草", field.getStringExtra("TITEL"));
        androidx.viewpager.widget.ViewPager slides = centre.findViewById(com.quavoro.qyngapp.R.id.viewPager);
        // This banner has one slide; tapping it opens the web screen in WEEDPPT mode.
        waitFor(() -> slides.getAdapter() != null && slides.getAdapter().getCount() == 1);
        centre.onClick(null, 0);
        assertEquals("WEEDPPT", shadowOf(centre).getNextStartedActivity().getStringExtra("TYPE"));
    }

    @Test
    public void theWeedGameStartsOnTheFieldChosenWithTheUsersScore() {
        // Signed in as the second user, whose score the game start screen shows.
        signIn("13800000002");
        GamesCenterActivity games = open(GamesCenterActivity.class, new Intent());
        // The quiz button opens the web game screen in TEXT mode; the other game button opens the
        // start screen.
        games.findViewById(com.quavoro.qyngapp.R.id.bt_craryanswer).performClick();
        Intent quiz = shadowOf(games).getNextStartedActivity();
        assertEquals(WebGameActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("TEXT", quiz.getStringExtra("TYPE"));
        games.findViewById(com.quavoro.qyngapp.R.id.bt_games_crarygrass).performClick();
        Intent start = shadowOf(games).getNextStartedActivity();
        assertEquals(GameStartActivity.class.getName(), start.getComponent().getClassName());

        GameStartActivity game = open(GameStartActivity.class, start);
        // button3 shows the signed-in user's score, ten here.
        assertEquals("10", ((TextView) game.findViewById(com.quavoro.qyngapp.R.id.button3)).getText().toString());
        // The score button opens a page of type GAMESRORE, spelled as the screen writes it.
        game.findViewById(com.quavoro.qyngapp.R.id.bt_source).performClick();
        assertEquals("GAMESRORE", shadowOf(game).getNextStartedActivity().getStringExtra("TYPE"));
        game.findViewById(com.quavoro.qyngapp.R.id.img_start).performClick();
        Intent choose = shadowOf(game).getNextStartedActivity();
        assertEquals(GameChooseActivity.class.getName(), choose.getComponent().getClassName());

        GameChooseActivity fields = open(GameChooseActivity.class, choose);
        // The img_yumi choice opens the web screen in PIC mode. Its URL is built from the server's
        // base address, weedTypeId 2 and the current token read from MApplication, so the check
        // holds only while that token stays the same.
        fields.findViewById(com.quavoro.qyngapp.R.id.img_yumi).performClick();
        Intent page = shadowOf(fields).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("PIC", page.getStringExtra("TYPE"));
        assertEquals("http://203.0.113.1:8080/Service/WildGrass/Generate?weedTypeId=2&token=" + MApplication.getToken(),
                page.getStringExtra("URL"));
    }

    /** The first row's title after the list shows n rows. */
    private static String firstRow(Activity centre, int n) {
        // Waits until the list shows n rows, then returns the title of row 0; the three centres
        // below share this list id and the CommonMsgModel row type.
        ListView list = centre.findViewById(com.quavoro.qyngapp.R.id.list_msg_center);
        waitFor(() -> list.getAdapter().getCount() == n);
        return ((com.quavoro.qyngcom.bean.CommonMsgModel) list.getAdapter().getItem(0)).getTitle();
    }

    @Test
    public void theActivityWelfareAndVideoCentresListTheirItemsAndOpenOne() {
        // The activity centre lists two items; tapping row 1 opens the WebViewActivity with a
        // detail URL ending in id=a1.
        ActionCenterActivity actions = open(ActionCenterActivity.class, new Intent());
        assertEquals("活动中心", ((TextView) actions.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        assertEquals("抗性杂草识别培训", firstRow(actions, 2));
        shadowOf((ListView) actions.findViewById(com.quavoro.qyngapp.R.id.list_msg_center)).performItemClick(1);
        Intent detail = shadowOf(actions).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8080/Service/ActivityCenter/Detail?id=a1", detail.getStringExtra("URL"));

        // The welfare centre has one item, whose detail id is w1.
        UtilityCenterActivity welfare = open(UtilityCenterActivity.class, new Intent());
        assertEquals("乡村学校送书", firstRow(welfare, 1));
        shadowOf((ListView) welfare.findViewById(com.quavoro.qyngapp.R.id.list_msg_center)).performItemClick(0);
        assertEquals("http://203.0.113.10:8080/Service/publicWelfare/Detail?id=w1",
                shadowOf(welfare).getNextStartedActivity().getStringExtra("URL"));

        // The video centre lists three items, with row 0 carrying id v3.
        VideoCenterActivity videos = open(VideoCenterActivity.class, new Intent());
        assertEquals("稻田封闭技巧", firstRow(videos, 3));
        shadowOf((ListView) videos.findViewById(com.quavoro.qyngapp.R.id.list_msg_center)).performItemClick(0);
        assertEquals("http://203.0.113.10:8080/Service/VideoCenter/Detail?id=v3",
                shadowOf(videos).getNextStartedActivity().getStringExtra("URL"));
    }

    @Test
    public void theStudyAndControlExamplePagesShowTheirTitleAndPageAndGoBack() {
        // Neither screen waits for the server; each title is set as the screen opens.
        StudyActivity study = open(StudyActivity.class, new Intent());
        assertEquals("抗联大学", ((TextView) study.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        // The left title icon finishes the screen.
        study.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_left).performClick();
        assertTrue(study.isFinishing());

        // The title shown is taken from the URL's title parameter, and the web view loads the URL
        // exactly as it was passed.
        String url = "http://203.0.113.1:8080/Service/Content/WebView?title=示例防治";
        GrassFangZhilActivity example = open(GrassFangZhilActivity.class, new Intent().putExtra("URL", url));
        assertEquals("示例防治", ((TextView) example.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        android.webkit.WebView web = example.findViewById(com.quavoro.qyngapp.R.id.web_detail);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        example.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_left).performClick();
        assertTrue(example.isFinishing());
    }

    @Test
    public void aCodesTrailIsShownInOrderAndAnUnknownCodeSaysSo() {
        // For a known code, the trail comes back as two stops in order and the result panel is
        // shown.
        LogisticsActivity trail = open(LogisticsActivity.class, new Intent().putExtra("CODE", "X20260501001"));
        ListView list = trail.findViewById(com.quavoro.qyngapp.R.id.list_logistics);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(android.view.View.VISIBLE, trail.findViewById(com.quavoro.qyngapp.R.id.ll_zar_result).getVisibility());
        assertEquals("张专家", ((com.quavoro.qyngapp.bean.TraceBackUserModel) list.getAdapter().getItem(0)).getNickName());
        assertEquals("赵会员", ((com.quavoro.qyngapp.bean.TraceBackUserModel) list.getAdapter().getItem(1)).getNickName());
        // The intro link opens the WebViewActivity, and the back button finishes the screen.
        trail.findViewById(com.quavoro.qyngapp.R.id.tv_intro).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(trail).getNextStartedActivity().getComponent().getClassName());
        trail.findViewById(com.quavoro.qyngapp.R.id.btn_back).performClick();
        assertTrue(trail.isFinishing());

        // An unknown code shows a toast saying nothing was found and keeps the result panel
        // hidden.
        LogisticsActivity unknown = open(LogisticsActivity.class, new Intent().putExtra("CODE", "X0"));
        waitFor(() -> "未查询到该码的物流信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(android.view.View.GONE, unknown.findViewById(com.quavoro.qyngapp.R.id.ll_zar_result).getVisibility());
    }

    /**
     * Builds the intent the person list screens read. It holds a PerList with one
     * ExperienceItemPersonModel per given name (only the name set), stored under the key
     * PerList.getSerialversionuid() returns, plus the TYPE extra. With no names the list is empty.
     * The intent names no component, so callers that build the activity themselves set its class.
     */
    private static Intent persons(String type, String... names) {
        java.util.List<ExperienceItemPersonModel> list = new java.util.ArrayList<>();
        for (String name : names) {
            ExperienceItemPersonModel person = new ExperienceItemPersonModel();
            person.setName(name);
            list.add(person);
        }
        PerList perList = new PerList();
        perList.setHelpperlist(list);
        return new Intent().putExtra("TYPE", type).putExtra(PerList.getSerialversionuid(), perList);
    }

    @Test
    public void aRecordsParticipantsAndAttendeesAreListedOrSaidToBeNone() {
        // Two people fill two rows and the empty-list tip stays hidden; with no people, the tip
        // shows.
        PersonelListActivity participants = open(PersonelListActivity.class, persons("参与人员", "李农户", "周经销"));
        ListView rows = participants.findViewById(com.quavoro.qyngapp.R.id.list);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(android.view.View.GONE, participants.findViewById(com.quavoro.qyngapp.R.id.tv_point).getVisibility());
        PersonelListActivity nobody = open(PersonelListActivity.class, persons("参与人员"));
        assertEquals(android.view.View.VISIBLE, nobody.findViewById(com.quavoro.qyngapp.R.id.tv_point).getVisibility());

        // In LOOK mode, the attendee screen sets its own title, counts the list (three people give
        // "3人") and hides its tip; row 2 holds the third name given.
        AddCanHuiRenDetailYuan attendees = open(AddCanHuiRenDetailYuan.class, persons("LOOK", "李农户", "周经销", "吴零售"));
        assertEquals("参会名单", ((TextView) attendees.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        assertEquals("3人", ((TextView) attendees.findViewById(com.quavoro.qyngapp.R.id.tv_num)).getText().toString());
        assertEquals(android.view.View.GONE, attendees.findViewById(com.quavoro.qyngapp.R.id.tv_tishi).getVisibility());
        ListView list = attendees.findViewById(com.quavoro.qyngapp.R.id.lv_otherpharmacy);
        assertEquals("吴零售", ((ExperienceItemPersonModel) list.getAdapter().getItem(2)).getName());
    }

    @Test
    public void anAttendeeIsFilledInAndHandedBackToItsList() {
        // ADD mode with an empty person and INDEX LAST asks the detail screen for a new attendee
        // to be appended.
        Intent add = new Intent().putExtra(ExperienceItemPersonModel.getSerialversionuid(), new ExperienceItemPersonModel())
                .putExtra("INDEX", "LAST").putExtra("TYPE", "ADD");
        CanHuiDetailActivity detail = open(CanHuiDetailActivity.class, add);
        // Saving with no name stops with a toast, and the screen stays open.
        detail.findViewById(com.quavoro.qyngapp.R.id.tv_old_title_right).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        type(detail, com.quavoro.qyngapp.R.id.et_name, "李农户");
        type(detail, com.quavoro.qyngapp.R.id.et_phone, "13900000009");
        type(detail, com.quavoro.qyngapp.R.id.et_adress, "江苏省南京市");
        type(detail, com.quavoro.qyngapp.R.id.et_zzmj, "80亩");
        detail.findViewById(com.quavoro.qyngapp.R.id.tv_old_title_right).performClick();
        // Once saved, the screen finishes with RESULT_OK and echoes INDEX and TYPE so the list
        // screen knows where the person goes. The returned person holds the typed fields, and the
        // screen sets its type to the attendee list label.
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals("LAST", result.getStringExtra("INDEX"));
        assertEquals("ADD", result.getStringExtra("TYPE"));
        ExperienceItemPersonModel person = (ExperienceItemPersonModel) result.getSerializableExtra(ExperienceItemPersonModel.getSerialversionuid());
        assertEquals("李农户", person.getName());
        assertEquals("80亩", person.getZzArea());
        assertEquals("参会名单", person.getType());

        // Opened in LOOK mode with the person just returned, the fields show its values and cannot
        // be edited.
        CanHuiDetailActivity look = open(CanHuiDetailActivity.class, new Intent()
                .putExtra(ExperienceItemPersonModel.getSerialversionuid(), person).putExtra("INDEX", "0").putExtra("TYPE", "LOOK"));
        assertEquals("李农户", ((TextView) look.findViewById(com.quavoro.qyngapp.R.id.et_name)).getText().toString());
        assertFalse(look.findViewById(com.quavoro.qyngapp.R.id.et_name).isEnabled());
    }

    @Test
    public void theAttendeeListTakesANewAttendeeLosesADeletedOneAndHandsTheListBack() {
        // setClass names this activity as the intent's target; HAVEFILE NO starts the file flag
        // off, and the result below reports YES after the box is checked.
        org.robolectric.android.controller.ActivityController<AddCanHuiRenYuan> controller = Robolectric.buildActivity(
                AddCanHuiRenYuan.class, persons("ADD", "李农户").putExtra("HAVEFILE", "NO")
                        .setClass(RuntimeEnvironment.getApplication(), AddCanHuiRenYuan.class)).setup();
        AddCanHuiRenYuan list = controller.get();
        // One person was given, so the count reads "1人".
        assertEquals("1人", ((TextView) list.findViewById(com.quavoro.qyngapp.R.id.tv_num)).getText().toString());

        // The add link opens the detail screen with INDEX LAST. Its result is fed back by hand
        // with a new person, and the count becomes 2.
        list.findViewById(com.quavoro.qyngapp.R.id.tv_sdadd).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(CanHuiDetailActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("LAST", add.getStringExtra("INDEX"));
        ExperienceItemPersonModel added = new ExperienceItemPersonModel();
        added.setName("周经销");
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("TYPE", "ADD").putExtra("INDEX", "LAST")
                .putExtra(ExperienceItemPersonModel.getSerialversionuid(), added));
        assertEquals("2人", ((TextView) list.findViewById(com.quavoro.qyngapp.R.id.tv_num)).getText().toString());

        ListView rows = list.findViewById(com.quavoro.qyngapp.R.id.lv_otherpharmacy);
        // getView builds a fresh row for position 0, yet its delete link still removes the first
        // person from the screen's list. That leaves only the added person and a count of 1.
        android.view.View first = rows.getAdapter().getView(0, null, rows);
        first.findViewById(com.quavoro.qyngapp.R.id.tv_old_person_delete).performClick();
        assertEquals("1人", ((TextView) list.findViewById(com.quavoro.qyngapp.R.id.tv_num)).getText().toString());
        ((android.widget.CheckBox) list.findViewById(com.quavoro.qyngapp.R.id.ck_file)).setChecked(true);

        // Leaving by the left icon hands back the HAVEFILE flag (now YES, since the box was
        // checked) and the list as it stands: one person, the added one.
        list.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_left).performClick();
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("YES", result.getStringExtra("HAVEFILE"));
        PerList back = (PerList) result.getSerializableExtra(PerList.getSerialversionuid());
        assertEquals(1, back.getHelpperlist().size());
        assertEquals("周经销", back.getHelpperlist().get(0).getName());
    }

    @Test
    public void aHelperIsFilledInAndAddedToTheHelperList() {
        // The helper screen, opened with no people, shows its empty tip.
        org.robolectric.android.controller.ActivityController<AddPersonnelActivity> controller = Robolectric.buildActivity(
                AddPersonnelActivity.class, persons("协助人").setClass(RuntimeEnvironment.getApplication(), AddPersonnelActivity.class)).setup();
        AddPersonnelActivity helpers = controller.get();
        TextView tip = helpers.findViewById(com.quavoro.qyngapp.R.id.tv_tishi);
        assertEquals("还没有协助人,赶紧添加吧!", tip.getText().toString());
        // The right icon opens the form; the form is built from a copy of that intent, so anything
        // the form changes on its own intent leaves the one later passed to receiveResult
        // untouched.
        helpers.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        Intent fill = shadowOf(helpers).getNextStartedActivity();
        assertEquals(FillPersonnerActivity.class.getName(), fill.getComponent().getClassName());

        FillPersonnerActivity form = open(FillPersonnerActivity.class, new Intent(fill));
        type(form, com.quavoro.qyngapp.R.id.et_name, "钱技术员");
        // The form checks the name, then the phone: with only a name filled in, it stops on the
        // phone toast.
        form.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
        type(form, com.quavoro.qyngapp.R.id.et_phone, "13900000010");
        form.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        // Once saved, the form finishes with TYPE FILLPERSONNER and a person whose type is the one
        // the helper screen passed on.
        assertTrue(form.isFinishing());
        Intent filled = shadowOf(form).getResultIntent();
        assertEquals("FILLPERSONNER", filled.getStringExtra("TYPE"));
        assertEquals("协助人", ((ExperienceItemPersonModel) filled.getSerializableExtra(ExperienceItemPersonModel.getSerialversionuid())).getType());

        // Feeding the form's result to the helper screen hides the tip; the left icon then hands
        // back a PerList with the new helper first.
        shadowOf(helpers).receiveResult(fill, Activity.RESULT_OK, filled);
        assertEquals(android.view.View.GONE, tip.getVisibility());
        helpers.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_left).performClick();
        PerList back = (PerList) shadowOf(helpers).getResultIntent().getSerializableExtra(PerList.getSerialversionuid());
        assertEquals("钱技术员", back.getHelpperlist().get(0).getName());
    }

    @Test
    public void aTrialAndAControlDrugAreFilledInAndHandedBack() {
        // INDEX here is an int extra, unlike the string INDEX of the attendee screens, and it
        // comes back as an int.
        ExpAddDrugActivity drug = open(ExpAddDrugActivity.class, new Intent().putExtra("TYPE", "EDIT").putExtra("INDEX", 1)
                .putExtra(ExperienceDrugModel.getSerialversionuid(), new ExperienceDrugModel()));
        type(drug, com.quavoro.qyngapp.R.id.et_name, "骠马");
        type(drug, com.quavoro.qyngapp.R.id.et_jl, "60毫升/亩");
        // With a name and dose but no water amount, the save stops on the water toast. Area and
        // device are empty too, so the water check runs before theirs.
        drug.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        assertEquals("水量不能为空", ShadowToast.getTextOfLatestToast());
        type(drug, com.quavoro.qyngapp.R.id.et_sl, "30升/亩");
        type(drug, com.quavoro.qyngapp.R.id.et_pj, "5亩");
        type(drug, com.quavoro.qyngapp.R.id.et_qx, "背负式喷雾器");
        drug.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        // With all fields filled, the screen finishes and returns the drug under the model's key,
        // with the typed dose in jlSet.
        assertTrue(drug.isFinishing());
        Intent result = shadowOf(drug).getResultIntent();
        assertEquals(1, result.getIntExtra("INDEX", -1));
        assertEquals("60毫升/亩", ((ExperienceDrugModel) result.getSerializableExtra(ExperienceDrugModel.getSerialversionuid())).getJlSet());

        ExpAddOtherDrugActivity control = open(ExpAddOtherDrugActivity.class, new Intent().putExtra("TYPE", "ADD")
                .putExtra(ExperienceDrugModel.getSerialversionuid(), new ExperienceDrugModel()));
        // Seven fields get "x" while the spray device stays empty, so the save stops on the device
        // toast; every check before that one has passed.
        for (int id : new int[]{com.quavoro.qyngapp.R.id.et_name, com.quavoro.qyngapp.R.id.et_tymc, com.quavoro.qyngapp.R.id.et_cpgg,
                com.quavoro.qyngapp.R.id.et_sccj, com.quavoro.qyngapp.R.id.et_jl, com.quavoro.qyngapp.R.id.et_sl,
                com.quavoro.qyngapp.R.id.et_pj}) {
            type(control, id, "x");
        }
        control.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        assertEquals("喷施器械不能为空", ShadowToast.getTextOfLatestToast());
        // The factory text is replaced and the device filled in; the returned model carries the
        // new factory, and TYPE stays ADD.
        type(control, com.quavoro.qyngapp.R.id.et_sccj, "某化工厂");
        type(control, com.quavoro.qyngapp.R.id.et_qx, "无人机");
        control.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        ExperienceDrugModel other = (ExperienceDrugModel) shadowOf(control).getResultIntent()
                .getSerializableExtra(ExperienceDrugModel.getSerialversionuid());
        assertEquals("某化工厂", other.getFactory());
        assertEquals("ADD", shadowOf(control).getResultIntent().getStringExtra("TYPE"));

        // In LOOK mode with that model, the fields are disabled.
        ExpAddDrugActivity look = open(ExpAddDrugActivity.class, new Intent().putExtra("TYPE", "LOOK")
                .putExtra(ExperienceDrugModel.getSerialversionuid(), other));
        assertFalse(look.findViewById(com.quavoro.qyngapp.R.id.et_name).isEnabled());
        // no save in look mode: the right button has no image and does nothing
        android.widget.ImageView noSave = look.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right);
        assertEquals(null, noSave.getDrawable());
        assertFalse(noSave.hasOnClickListeners());
    }

    @Test
    public void aFieldDaysKindIsChosenAndHandedBack() {
        // CHARACTER names the kind already chosen, and its row, row 0, opens checked.
        CharacterActivity kinds = open(CharacterActivity.class, new Intent().putExtra("CHARACTER", "经销商观摩会"));
        ListView rows = kinds.findViewById(com.quavoro.qyngapp.R.id.lv_character);
        assertTrue(((android.widget.CheckedTextView) rows.getAdapter().getView(0, null, rows)).isChecked());
        android.widget.CheckedTextView farmer = (android.widget.CheckedTextView) rows.getAdapter().getView(2, null, rows);
        // Tapping row 2 clears row 0, so only one kind is checked at a time; the right title text
        // then returns TYPE CHARACTER and row 2's kind.
        farmer.performClick();
        assertFalse(((android.widget.CheckedTextView) rows.getAdapter().getView(0, null, rows)).isChecked());
        kinds.findViewById(com.quavoro.qyngapp.R.id.tv_old_title_right).performClick();
        assertTrue(kinds.isFinishing());
        assertEquals("CHARACTER", shadowOf(kinds).getResultIntent().getStringExtra("TYPE"));
        assertEquals("农场主观摩会", shadowOf(kinds).getResultIntent().getStringExtra("CHARACTER"));
    }

    @Test
    public void aTrialsRelatedPeopleAreEditedAndHandedBack() {
        ExperienceItemPersonModel farmer = new ExperienceItemPersonModel();
        farmer.setName("李农户");
        // EDIT mode with a person under MODEL1 fills the first name field from it.
        NewExpAssociatedPersonnel people = open(NewExpAssociatedPersonnel.class, new Intent().putExtra("TYPE", "EDIT").putExtra("MODEL1", farmer));
        assertEquals("李农户", ((TextView) people.findViewById(com.quavoro.qyngapp.R.id.et_name)).getText().toString());
        type(people, com.quavoro.qyngapp.R.id.et_name2, "周经销");
        type(people, com.quavoro.qyngapp.R.id.et_other, "稻麦轮作");
        // Saving returns three persons under MODEL1 to MODEL3: the first as passed, the second
        // named from et_name2, and the third carrying the et_other text as its plant structure.
        people.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        assertTrue(people.isFinishing());
        Intent result = shadowOf(people).getResultIntent();
        assertEquals("李农户", ((ExperienceItemPersonModel) result.getSerializableExtra("MODEL1")).getName());
        assertEquals("周经销", ((ExperienceItemPersonModel) result.getSerializableExtra("MODEL2")).getName());
        assertEquals("稻麦轮作", ((ExperienceItemPersonModel) result.getSerializableExtra("MODEL3")).getPlantStruct());

        // LOOK mode with no persons has no save, and the empty second field shows its not-filled
        // hint.
        NewExpAssociatedPersonnel look = open(NewExpAssociatedPersonnel.class, new Intent().putExtra("TYPE", "LOOK"));
        // no save in look mode: the right button has no image and does nothing
        android.widget.ImageView noSave = look.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right);
        assertEquals(null, noSave.getDrawable());
        assertFalse(noSave.hasOnClickListeners());
        assertEquals("未填写", ((TextView) look.findViewById(com.quavoro.qyngapp.R.id.et_name2)).getHint().toString());
    }

    // Scan results, navigation, storage, orders and visits.

    @Test
    public void aScannedCodeShowsItsTrailOrThatTheLookUpFailed() {
        signIn("13800000001");
        // The scan result screen reads the scanned code from INFO and sends it to TrackBack in the
        // code field.
        com.quavoro.qyngapp.ActivityZbarResult scan = open(com.quavoro.qyngapp.ActivityZbarResult.class,
                new Intent().putExtra("INFO", "X20260501001"));
        TextView result = scan.findViewById(com.quavoro.qyngapp.R.id.tv_result);
        waitFor(() -> result.getText().toString().startsWith("查询成功"));
        String[] lines = result.getText().toString().split("\n");
        assertEquals(3, lines.length);
        assertTrue(lines[1].contains("张专家") && lines[2].contains("赵会员"));
        assertEquals("X20260501001", StubServer.received("/Service/Scan/TrackBack").get(0).field("code"));
        // The back button finishes the screen.
        scan.findViewById(com.quavoro.qyngapp.R.id.btn_back).performClick();
        assertTrue(scan.isFinishing());

        com.quavoro.qyngapp.ActivityZbarResult unknown = open(com.quavoro.qyngapp.ActivityZbarResult.class,
                new Intent().putExtra("INFO", "X0"));
        TextView failed = unknown.findViewById(com.quavoro.qyngapp.R.id.tv_result);
        // An unknown code replaces the text with the failure message alone.
        waitFor(() -> "查询失败".equals(failed.getText().toString()));
    }

    @Test
    public void aSearchedPointIsHandedBackAndKeptInTheHistoryUntilCleared() {
        signIn("13800000001");
        // With no saved history, the tip shows.
        com.quavoro.qyngapp.NavigationSearchActivity search = open(com.quavoro.qyngapp.NavigationSearchActivity.class, new Intent());
        assertEquals(android.view.View.VISIBLE, search.findViewById(com.quavoro.qyngapp.R.id.tv_tishi).getVisibility());
        // A single number lacks the separator and is refused with a format toast.
        type(search, com.quavoro.qyngapp.R.id.et_search, "121.47");
        search.findViewById(com.quavoro.qyngapp.R.id.imgbtn_right).performClick();
        assertEquals("输入格式有误！", ShadowToast.getTextOfLatestToast());

        // "121.47;31.23" is split at the semicolon into longitude, then latitude, so the point
        // returned has lot 121.47 and lat 31.23; the search lists that one point.
        type(search, com.quavoro.qyngapp.R.id.et_search, "121.47;31.23");
        search.findViewById(com.quavoro.qyngapp.R.id.imgbtn_right).performClick();
        ListView found = search.findViewById(com.quavoro.qyngapp.R.id.lv_his);
        assertEquals(1, found.getAdapter().getCount());
        // Tapping the row finishes the screen with the point as its result.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertTrue(search.isFinishing());
        com.quavoro.qyngapp.bean.NavigationHis point = (com.quavoro.qyngapp.bean.NavigationHis) shadowOf(search).getResultIntent()
                .getSerializableExtra(com.quavoro.qyngapp.bean.NavigationHis.getSerialversionuid());
        assertEquals("31.23", point.getLat());
        assertEquals("121.47", point.getLot());

        // The point was saved: a new screen lists it, with its latitude line shown under its
        // label.
        com.quavoro.qyngapp.NavigationSearchActivity again = open(com.quavoro.qyngapp.NavigationSearchActivity.class, new Intent());
        ListView history = again.findViewById(com.quavoro.qyngapp.R.id.lv_his);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("纬度:31.23", ((TextView) history.getAdapter().getView(0, null, history)
                .findViewById(com.quavoro.qyngapp.R.id.tv_lat)).getText().toString());
        // Clearing shows the tip at once, and a new screen still finds no history, so the clear
        // reached the saved list as well.
        again.findViewById(com.quavoro.qyngapp.R.id.tv_clear).performClick();
        assertEquals(android.view.View.VISIBLE, again.findViewById(com.quavoro.qyngapp.R.id.tv_tishi).getVisibility());
        com.quavoro.qyngapp.NavigationSearchActivity cleared = open(com.quavoro.qyngapp.NavigationSearchActivity.class, new Intent());
        assertEquals(android.view.View.VISIBLE, cleared.findViewById(com.quavoro.qyngapp.R.id.tv_tishi).getVisibility());
    }

    @Test
    public void theDevicesPlaceAndASearchedGoalGiveADrivingRoute() {
        signIn("13800000001");
        // The screen takes the device's position on opening; once its latitude line shows 31.2304,
        // the address line holds that position's address.
        com.quavoro.qyngapp.NavigationActivity navigation = open(com.quavoro.qyngapp.NavigationActivity.class, new Intent());
        TextView lat = navigation.findViewById(com.quavoro.qyngapp.R.id.tv_lat);
        waitFor(() -> lat.getText().toString().equals("纬度:31.2304"));
        assertEquals("上海市黄浦区", ((TextView) navigation.findViewById(com.quavoro.qyngapp.R.id.tv_adress)).getText().toString());

        // Search opens NavigationSearchActivity. Its result, fed back here as a point at 31.0,
        // 121.0, shows the route panel with the goal's latitude and the start's longitude,
        // 121.4737.
        navigation.findViewById(com.quavoro.qyngapp.R.id.tv_search).performClick();
        Intent search = shadowOf(navigation).getNextStartedActivity();
        assertEquals(com.quavoro.qyngapp.NavigationSearchActivity.class.getName(), search.getComponent().getClassName());
        com.quavoro.qyngapp.bean.NavigationHis goal = new com.quavoro.qyngapp.bean.NavigationHis();
        goal.setLat("31.0");
        goal.setLot("121.0");
        shadowOf(navigation).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra(com.quavoro.qyngapp.bean.NavigationHis.getSerialversionuid(), goal));
        assertEquals(android.view.View.VISIBLE, navigation.findViewById(com.quavoro.qyngapp.R.id.ll_goto).getVisibility());
        assertEquals("纬度:31.0", ((TextView) navigation.findViewById(com.quavoro.qyngapp.R.id.tv_stoplat)).getText().toString());
        assertEquals("经度:121.4737", ((TextView) navigation.findViewById(com.quavoro.qyngapp.R.id.tv_startlot)).getText().toString());

        // A package under the map app's name is installed first, so starting the route yields that
        // app's URI: origin 31.2304,121.4737 and destination 31.0,121.0, each as
        // latitude,longitude, in driving mode.
        android.content.pm.PackageInfo baiduMap = new android.content.pm.PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(navigation.getPackageManager()).installPackage(baiduMap);
        navigation.findViewById(com.quavoro.qyngapp.R.id.tv_begin).performClick();
        assertEquals("baidumap://map/direction?origin=31.2304,121.4737&destination=31.0,121.0&mode=driving",
                shadowOf(navigation).getNextStartedActivity().getDataString());
    }

    /** The order list of this tab page of the user's orders. */
    private static ListView orders(com.quavoro.qyngapp.MyOrdersActivity screen, Class<?> page) {
        // Returns the root view of the first fragment in the manager that is an instance of the
        // given page class, that root being the page's list; if the screen holds no such fragment,
        // the test fails with an AssertionError.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return (ListView) f.getView();
        }
        throw new AssertionError("no page " + page);
    }

    private static String orderNo(ListView list, int row) {
        // The order number of the OrderModel behind the given row.
        return ((com.quavoro.qyngcom.bean.OrderModel) list.getAdapter().getItem(row)).getOrderNo();
    }

    @Test
    public void theUsersOrdersAreListedByTabAndAShippedOneIsReceived() throws Exception {
        signIn("13800000002");
        // Both tab pages exist as soon as the screen opens, so each list can be read before its
        // tab is selected.
        com.quavoro.qyngapp.MyOrdersActivity screen = open(com.quavoro.qyngapp.MyOrdersActivity.class, new Intent());
        assertEquals("我的订单", ((TextView) screen.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        ListView received = orders(screen, com.quavoro.qyngapp.fragment.ReceivedOrdersFragment.class);
        ListView pending = orders(screen, com.quavoro.qyngapp.fragment.PendingOrdersFragment.class);
        // Before any action, the received tab holds one order and the pending tab two.
        waitFor(() -> received.getAdapter().getCount() == 1 && pending.getAdapter().getCount() == 2);
        assertEquals("XS2026050101", orderNo(received, 0));
        assertEquals("XS2026050301", orderNo(pending, 0));

        ((android.view.ViewGroup) screen.findViewById(com.quavoro.qyngapp.R.id.tab_bar)).getChildAt(1).performClick();
        // Tapping the second tab selects page 1 of the pager.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) screen.findViewById(com.quavoro.qyngapp.R.id.tab_content_pager)).getCurrentItem());
        // the tab reloads on selection: its answer lands before the receipts below
        finishRequests();
        // not shipped yet: no receipt is offered
        assertEquals(android.view.View.GONE, pending.getAdapter().getView(1, null, pending).findViewById(com.quavoro.qyngapp.R.id.tv_to_send).getVisibility());

        // Row 0 has shipped, so its receipt button shows; tapping it confirms order o3.
        android.view.View confirm = pending.getAdapter().getView(0, null, pending).findViewById(com.quavoro.qyngapp.R.id.tv_to_send);
        assertEquals(android.view.View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        // both tabs reload, each with its own request
        waitFor(() -> received.getAdapter().getCount() == 2 && pending.getAdapter().getCount() == 1);
        // After both reloads, pending holds one order and received two: the confirmed order has
        // moved across and now leads the received list.
        assertEquals("该订单已确认收货", ShadowToast.getTextOfLatestToast());
        assertEquals("XS2026050201", orderNo(pending, 0));
        assertEquals("o3", StubServer.received("/Service/Order/MyOrderConfirm").get(0).field("orderId"));
        assertEquals("XS2026050301", orderNo(received, 0));
    }

    @Test
    public void anOrderOfTwoProductsShowsBoth() {
        // The first order in the store gets a second product line before sign-in, and the array is
        // written back under its key so the screen loads it.
        com.google.gson.JsonArray all = StubServer.state().array("old2Orders");
        all.get(0).getAsJsonObject().getAsJsonArray("orderCartonDetailList").add(com.google.gson.JsonParser.parseString(
                "{\"Id\": \"o1c2\", \"IsProductName\": \"麦极\", \"Num\": 2, \"PicUrl\": \"\"}"));
        StubServer.state().put("old2Orders", all);
        signIn("13800000002");
        com.quavoro.qyngapp.MyOrdersActivity screen = open(com.quavoro.qyngapp.MyOrdersActivity.class, new Intent());
        ListView received = orders(screen, com.quavoro.qyngapp.fragment.ReceivedOrdersFragment.class);
        // The order's row builds one child view per product line: the first shows the order's own
        // product, and the second the added one, whose Num of 2 appears as "x2箱".
        waitFor(() -> received.getAdapter().getCount() == 1);
        android.view.ViewGroup products = received.getAdapter().getView(0, null, received).findViewById(com.quavoro.qyngapp.R.id.ll_products_item);
        assertEquals(2, products.getChildCount());
        assertEquals("骠马", ((TextView) products.getChildAt(0).findViewById(com.quavoro.qyngapp.R.id.tv_product_name)).getText().toString());
        assertEquals("x2箱", ((TextView) products.getChildAt(1).findViewById(com.quavoro.qyngapp.R.id.tv_product_numbers)).getText().toString());
    }

    @Test
    public void theUsersStockIsWhatItReceivedLessWhatItSentOutAndTheSentOrdersAreListed() {
        // the refund order sent out holds a second product
        com.google.gson.JsonArray all = StubServer.state().array("old2Orders");
        // Appends a second product to the last order in the store, the refund order sent out.
        all.get(all.size() - 1).getAsJsonObject().getAsJsonArray("orderCartonDetailList").add(com.google.gson.JsonParser.parseString(
                "{\"Id\": \"o6c2\", \"IsProductName\": \"麦极\", \"Num\": 2, \"PicUrl\": \"\"}"));
        StubServer.state().put("old2Orders", all);
        signIn("13800000002");
        com.quavoro.qyngapp.MyStorageActivity screen = open(com.quavoro.qyngapp.MyStorageActivity.class, new Intent());
        ListView stock = null, out = null;
        // The two tab pages are found by their fragment class, each page's root view being its
        // list.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.quavoro.qyngapp.page.StockPage) stock = (ListView) f.getView();
            if (f instanceof com.quavoro.qyngapp.page.OutPage) out = (ListView) f.getView();
        }
        // Copied into new locals because the lambda below may use only effectively final
        // variables, and stock and out are assigned inside the loop.
        ListView stockList = stock, outList = out;
        // The stock page shows one product line and the sent page two orders.
        waitFor(() -> stockList.getAdapter().getCount() == 1 && outList.getAdapter().getCount() == 2);
        android.view.View row = stockList.getAdapter().getView(0, null, stockList);
        assertEquals("骠马", ((TextView) row.findViewById(com.quavoro.qyngapp.R.id.tv_product_name)).getText().toString());
        // The stock row shows a quantity of three boxes.
        assertEquals("x3箱", ((TextView) row.findViewById(com.quavoro.qyngapp.R.id.tv_product_numbers)).getText().toString());

        ((android.view.ViewGroup) screen.findViewById(com.quavoro.qyngapp.R.id.tab_bar)).getChildAt(1).performClick();
        // Page 1, the sent orders, is now selected.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) screen.findViewById(com.quavoro.qyngapp.R.id.tab_content_pager)).getCurrentItem());
        // Row 0 of the sent list is the refund order, with its buttons shown and both product
        // lines; row 1 is a shipped order whose buttons are hidden.
        android.view.View refund = outList.getAdapter().getView(0, null, outList);
        assertEquals("XS2026050501", ((TextView) refund.findViewById(com.quavoro.qyngapp.R.id.tv_order_no)).getText().toString());
        assertEquals(android.view.View.VISIBLE, refund.findViewById(com.quavoro.qyngapp.R.id.ll_button).getVisibility());
        android.view.ViewGroup products = refund.findViewById(com.quavoro.qyngapp.R.id.ll_products_item);
        assertEquals(2, products.getChildCount());
        assertEquals("骠马", ((TextView) products.getChildAt(0).findViewById(com.quavoro.qyngapp.R.id.tv_product_name)).getText().toString());
        assertEquals("x2箱", ((TextView) products.getChildAt(1).findViewById(com.quavoro.qyngapp.R.id.tv_product_numbers)).getText().toString());
        android.view.View shipped = outList.getAdapter().getView(1, null, outList);
        assertEquals("已发货", ((TextView) shipped.findViewById(com.quavoro.qyngapp.R.id.tv_order_state)).getText().toString());
        assertEquals(android.view.View.GONE, shipped.findViewById(com.quavoro.qyngapp.R.id.ll_button).getVisibility());
    }

    @Test
    public void theMemberCentreShowsTheUserAndOpensTheirOrdersStockAndProfile() {
        // With no user signed in, the centre starts the login screen at once.
        com.quavoro.qyngapp.VipCenterActivity signedOut = open(com.quavoro.qyngapp.VipCenterActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000001");
        com.quavoro.qyngapp.VipCenterActivity centre = open(com.quavoro.qyngapp.VipCenterActivity.class, new Intent());
        assertEquals("会员中心", ((TextView) centre.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        // The name comes from the user model held by MApplication. The level label and icon follow
        // from the user's level, and the icon is checked by the resource it was created from.
        assertEquals(MApplication.getUsermodel().getNickName(), ((TextView) centre.findViewById(com.quavoro.qyngapp.R.id.tv_name)).getText().toString());
        assertEquals("抗联专家", ((TextView) centre.findViewById(com.quavoro.qyngapp.R.id.tv_level)).getText().toString());
        assertEquals(com.quavoro.qyngapp.R.drawable.icon_level3, shadowOf(((android.widget.ImageView) centre.findViewById(
                com.quavoro.qyngapp.R.id.iv_level)).getBackground()).getCreatedFromResId());

        // The orders, storage and user rows each start their own screen.
        centre.findViewById(com.quavoro.qyngapp.R.id.ll_my_order).performClick();
        assertEquals(com.quavoro.qyngapp.MyOrdersActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        centre.findViewById(com.quavoro.qyngapp.R.id.ll_my_storage).performClick();
        assertEquals(com.quavoro.qyngapp.MyStorageActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        centre.findViewById(com.quavoro.qyngapp.R.id.rl_user).performClick();
        assertEquals(UserDataActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    private static com.baidu.mapapi.map.BaiduMap map(Activity screen) {
        // The map object of the screen's map view.
        return ((com.baidu.mapapi.map.MapView) screen.findViewById(com.quavoro.qyngapp.R.id.map_View)).getMap();
    }

    @Test
    public void aVisitIsSignedWhereTheUserStandsWithARemarkAndShownOnTheMapAfterwards() throws Exception {
        signIn("13800000001");
        // On opening, the screen locates the device and draws on the map, so the map gets an
        // overlay.
        com.quavoro.qyngapp.VisitRecordActivity visits = open(com.quavoro.qyngapp.VisitRecordActivity.class, new Intent());
        assertEquals("拜访记录", ((TextView) visits.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        waitFor(() -> !map(visits).getOverlays().isEmpty());
        // the day's records (none yet, so nothing shows) land before the signing below
        finishRequests();
        // Sign opens the remark panel. Sending stores the visit with the remark, the position's
        // latitude and address, and the signed-in user as creator.
        visits.findViewById(com.quavoro.qyngapp.R.id.tv_visitrecord_sign).performClick();
        assertEquals(android.view.View.VISIBLE, visits.findViewById(com.quavoro.qyngapp.R.id.ll_comment).getVisibility());
        type(visits, com.quavoro.qyngapp.R.id.et_comment, "查看苗情");
        visits.findViewById(com.quavoro.qyngapp.R.id.btn_send).performClick();
        waitFor(() -> "拜访签到成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The store held two visits before, so this one is at index 2.
        JsonObject signed = StubServer.state().array("old2Visits").get(2).getAsJsonObject();
        assertEquals("查看苗情", signed.get("MtContent").getAsString());
        assertEquals(31.2304, signed.get("Lat").getAsDouble(), 1e-6);
        assertEquals("上海市黄浦区", signed.get("FullAddress").getAsString());
        assertEquals("1001", signed.get("CreateMan").getAsString());

        // located again somewhere else, a second visit is signed there
        System.setProperty("standin.location.lat", "31.5");
        // With the latitude property set to 31.5, relocating redraws the map with one marker at
        // that latitude; the property is cleared in finally so no later step or test sees it.
        try {
            visits.findViewById(com.quavoro.qyngapp.R.id.tv_visitrecord_location).performClick();
            waitFor(() -> map(visits).getOverlays().size() == 1
                    && ((com.baidu.mapapi.map.Marker) map(visits).getOverlays().get(0)).getPosition().latitude == 31.5);
        } finally {
            System.clearProperty("standin.location.lat");
        }
        // The second signing stores a fourth visit, at index 3, with latitude 31.5.
        visits.findViewById(com.quavoro.qyngapp.R.id.tv_visitrecord_sign).performClick();
        type(visits, com.quavoro.qyngapp.R.id.et_comment, "回访");
        visits.findViewById(com.quavoro.qyngapp.R.id.btn_send).performClick();
        waitFor(() -> StubServer.state().array("old2Visits").size() == 4);
        assertEquals(31.5, StubServer.state().array("old2Visits").get(3).getAsJsonObject().get("Lat").getAsDouble(), 1e-6);
        // the second signing's answer (its toast, the same as the first's) lands before the next screen's
        finishRequests();

        com.quavoro.qyngapp.VisitRecordActivity again = open(com.quavoro.qyngapp.VisitRecordActivity.class, new Intent());
        // A new screen loads the signed records and says so in a toast.
        waitFor(() -> "签到记录已加载完毕！".equals(ShadowToast.getTextOfLatestToast()));
        // Picks the first overlay that carries extra info, passing over any without it; the marker
        // of the first visit signed above is the one whose remark is checked.
        com.baidu.mapapi.map.Marker first = null;
        for (com.baidu.mapapi.map.Overlay overlay : map(again).getOverlays()) {
            if (overlay.getExtraInfo() != null && first == null) first = (com.baidu.mapapi.map.Marker) overlay;
        }
        // Tapping that marker shows a toast with its remark and how it was signed.
        map(again).performMarkerClick(first);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("备注:查看苗情 手动签到"));
        // The history link opens the history screen.
        again.findViewById(com.quavoro.qyngapp.R.id.tv_visitrecord_showhistory).performClick();
        assertEquals(com.quavoro.qyngapp.VisitRecordHistoryActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVisitsOfADayPickedAreListedAndOneIsShownOnTheMap() throws Exception {
        signIn("13800000001");
        // The title shows the current date on opening, in the format AppUtils.getCurrentDate
        // returns.
        com.quavoro.qyngapp.VisitRecordHistoryActivity history = open(com.quavoro.qyngapp.VisitRecordHistoryActivity.class, new Intent());
        TextView title = history.findViewById(com.quavoro.qyngapp.R.id.tv_old_title);
        assertEquals(com.quavoro.kit.utils.util.AppUtils.getCurrentDate(), title.getText().toString());
        ListView list = history.findViewById(com.quavoro.qyngapp.R.id.lv_history);
        // the day's (empty) list lands before the other day's is asked for
        finishRequests();
        // The current day has no records.
        assertEquals(0, list.getAdapter().getCount());

        // Tapping the title pops up three number wheels. The picked day is set on them and
        // confirmed with the next button, which puts it in the title and requests that day's list:
        // the second List request, index 1, the earlier one being for the day shown on opening.
        title.performClick();
        android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.View wheels = picker.getContentView();
        ((android.widget.NumberPicker) wheels.findViewById(com.quavoro.qyngapp.R.id.np_year)).setValue(2026);
        ((android.widget.NumberPicker) wheels.findViewById(com.quavoro.qyngapp.R.id.np_month)).setValue(5);
        ((android.widget.NumberPicker) wheels.findViewById(com.quavoro.qyngapp.R.id.np_day)).setValue(1);
        wheels.findViewById(com.quavoro.qyngapp.R.id.btn_next).performClick();
        assertEquals("2026-05-01", title.getText().toString());
        // Two visits that day; row 0's address line is checked.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("2026-05-01", StubServer.received("/Service/VisitRecord/List").get(1).field("date"));
        assertEquals("山东省济南市历下区丰收农资店", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(com.quavoro.qyngapp.R.id.tv_visit_address)).getText().toString());

        // Tapping row 1 shows the map with an info window at that visit's latitude, checked to
        // within 0.001.
        shadowOf(list).performItemClick(1);
        assertEquals(android.view.View.VISIBLE, history.findViewById(com.quavoro.qyngapp.R.id.map_View).getVisibility());
        assertEquals(36.6601, map(history).getInfoWindow().getPosition().latitude, 1e-3);
    }

    // Search and pick screens (YAOJISearchActivity, NamesActivity, PartSearchActivity, FriendsActivity).

    @Test
    public void aDrugIsPickedFromAllProductsAndHandedBack() {
        signIn("13800000001");
        // The list holds plain strings, three product names.
        com.quavoro.qyngapp.YAOJISearchActivity pick = open(com.quavoro.qyngapp.YAOJISearchActivity.class, new Intent());
        assertEquals("药剂选择", ((TextView) pick.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        ListView list = pick.findViewById(com.quavoro.qyngapp.R.id.lv_old_base_list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("杀虫剂B", list.getAdapter().getItem(1));
        // Tapping row 1 finishes with RESULT_OK and that name under "name".
        shadowOf(list).performItemClick(1);
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("杀虫剂B", shadowOf(pick).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void peopleAreSearchedAndTheKeywordIsKeptToSearchAgain() {
        signIn("13800000002");
        // The search runs from the keyboard's search action.
        com.quavoro.qyngapp.PartSearchActivity search = open(com.quavoro.qyngapp.PartSearchActivity.class, new Intent());
        TextView edit = search.findViewById(com.quavoro.qyngapp.R.id.et_partsearch);
        edit.setText("138");
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(com.quavoro.qyngapp.R.id.list_searchresult);
        // The keyword goes to SearchUserList in the keyword field; three users match, and row 0 is
        // a plain name string.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 3);
        assertEquals("张专家", results.getAdapter().getItem(0));
        assertEquals("138", StubServer.received("/Service/Circle/SearchUserList").get(0).field("keyword"));

        // A keyword matching nobody puts the empty-result text in tv_result.
        edit.setText("没有这个人");
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "没有搜索结果".equals(((TextView) search.findViewById(com.quavoro.qyngapp.R.id.tv_result)).getText().toString()));

        // Both keywords were saved, so a new screen shows its history panel. The test does not fix
        // their order in the history, so it looks up the row holding 138 before tapping.
        com.quavoro.qyngapp.PartSearchActivity again = open(com.quavoro.qyngapp.PartSearchActivity.class, new Intent());
        ListView history = again.findViewById(com.quavoro.qyngapp.R.id.list_history);
        assertEquals(android.view.View.VISIBLE, again.findViewById(com.quavoro.qyngapp.R.id.rl_his).getVisibility());
        int at = history.getAdapter().getItem(0).equals("138") ? 0 : 1;
        // populateItems lays out the rows so that getChildAt finds them.
        shadowOf(history).populateItems();
        // Tapping the saved keyword puts it back in the box and searches again, giving the same
        // three results.
        history.getChildAt(at).performClick();
        ListView again2 = again.findViewById(com.quavoro.qyngapp.R.id.list_searchresult);
        waitFor(() -> again2.getAdapter() != null && again2.getAdapter().getCount() == 3);
        assertEquals("138", ((TextView) again.findViewById(com.quavoro.qyngapp.R.id.et_partsearch)).getText().toString());
    }

    @Test
    public void aTrialIsHandedOverToAPersonPickedFromTheLetterOrderedList() {
        signIn("13800000001");
        com.quavoro.qyngapp.experiment.ExperimentDetailActivity detail = open(
                com.quavoro.qyngapp.experiment.ExperimentDetailActivity.class, new Intent().putExtra("ID", "e1"));
        waitFor(() -> shadowOf((android.webkit.WebView) detail.findViewById(com.quavoro.qyngapp.R.id.webview)).getLastLoadedUrl() != null);
        android.view.View more = detail.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right);
        // The signed-in user created e1, so the menu button is shown.
        assertEquals(android.view.View.VISIBLE, more.getVisibility());
        more.performClick();
        detail.findViewById(com.quavoro.qyngapp.R.id.btn_entrust).performClick();
        // The hand-over screen is started for a result, with the trial id under EXID.
        Intent handOver = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("e1", handOver.getStringExtra("EXID"));
        com.quavoro.qyngapp.experiment.FriendsActivity friends = open(com.quavoro.qyngapp.experiment.FriendsActivity.class, handOver);
        ListView list = friends.findViewById(com.quavoro.qyngapp.R.id.country_lvcountry);
        // Three people once the list loads; rows 0 and 2 are checked below.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // 陈同学 (C), 王农户 (W), 赵会员 (Z)
        assertEquals("陈同学", ((com.quavoro.qyngapp.bean.SortModel) list.getAdapter().getItem(0)).getName());
        assertEquals("赵会员", ((com.quavoro.qyngapp.bean.SortModel) list.getAdapter().getItem(2)).getName());
        // Typing wang into the filter leaves one person in the adapter.
        type(friends, com.quavoro.qyngapp.R.id.filter_edit, "wang");
        assertEquals(1, list.getAdapter().getCount());

        // Tapping the person asks for confirmation; the positive button stores a delegate with the
        // trial id and the picked user's id, then the screen finishes.
        shadowOf(list).performItemClick(0);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(friends::isFinishing);
        JsonObject delegate = StubServer.state().array("old2ExperienceDelegates").get(0).getAsJsonObject();
        assertEquals("e1", delegate.get("ExperienceId").getAsString());
        assertEquals("1002", delegate.get("UserId").getAsString());
        // the detail, told ISOK, shows the trial 已委托: no more actions for its author
        shadowOf(detail).receiveResult(handOver, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        // The detail receives the hand-over screen's result code and intent as its activity
        // result, and the menu button disappears.
        assertEquals(android.view.View.GONE, more.getVisibility());
        // reopened, the trial is still 已委托: no 委托 offered again
        com.quavoro.qyngapp.experiment.ExperimentDetailActivity reopened = open(
                com.quavoro.qyngapp.experiment.ExperimentDetailActivity.class, new Intent().putExtra("ID", "e1"));
        // A freshly opened detail also keeps the menu hidden, since the trial's status in the
        // store is now handed over.
        waitFor(() -> shadowOf((android.webkit.WebView) reopened.findViewById(com.quavoro.qyngapp.R.id.webview)).getLastLoadedUrl() != null);
        assertEquals(android.view.View.GONE, reopened.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).getVisibility());
        // opened from 我的实验's list: the handed-over trial has no right button, an observed one (e2) has, and opens the panel
        com.google.gson.JsonArray trials = StubServer.state().array("old2Experiences");
        // The second trial's status is changed before the list loads, so its row carries the
        // observed status.
        trials.get(1).getAsJsonObject().addProperty("Status", "已观察");
        StubServer.state().put("old2Experiences", trials);
        com.quavoro.qyngapp.MyExperimentActivity mine = open(com.quavoro.qyngapp.MyExperimentActivity.class,
                new Intent().putExtra("TYPE", "我的实验").putExtra("URL", "http://203.0.113.10:8080/Service/Experience/MyList"));
        ListView trialList = mine.findViewById(com.quavoro.qyngapp.R.id.list_feedback);
        // Two trials; tapping each row starts the detail with that trial as MODEL.
        waitFor(() -> trialList.getAdapter() != null && trialList.getAdapter().getCount() == 2);
        for (int at = 0; at < 2; at++) {
            // performItemClick is called with a null view, so the screen finds the trial from the
            // position alone.
            trialList.performItemClick(null, at, at);
            Intent trial = shadowOf(mine).getNextStartedActivity();
            assertEquals(at == 0 ? "已委托" : "已观察", ((com.quavoro.qyngcom.bean.experiment.ExperienceModel) trial.getSerializableExtra("MODEL")).getStatus());
            // The detail built from that intent shows the menu button only for the observed trial.
            // The right title text stays hidden on both, so tapping the observed trial's button
            // opens the action panel.
            com.quavoro.qyngapp.experiment.ExperimentDetailActivity fromList = open(com.quavoro.qyngapp.experiment.ExperimentDetailActivity.class, trial);
            assertEquals(at == 0 ? android.view.View.GONE : android.view.View.VISIBLE,
                    fromList.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).getVisibility());
            // no 追踪 over the observed trial's button: a tap opens the panel
            assertEquals(android.view.View.GONE, fromList.findViewById(com.quavoro.qyngapp.R.id.tv_old_title_right).getVisibility());
            if (at == 1) {
                fromList.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
                assertEquals(android.view.View.VISIBLE, fromList.findViewById(com.quavoro.qyngapp.R.id.ll_btn).getVisibility());
            }
        }
    }

    /** A left swipe over the row at this position of a swipe-menu list. */
    private static void swipeLeft(ListView list, int position) {
        // Child indexes count only the rows on screen, so the first visible position is subtracted
        // from the adapter position.
        android.view.View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The whole gesture runs at the row's vertical middle.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Down 10 px from the right edge, a move to the middle after 50 ms, then up 10 px from the
        // left edge after 100 ms. On a list 480 px wide that is x = 470, 240, 10: a leftward drag
        // across nearly the whole row.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 10, y, 0));
    }

    // Storage out (the scan list, opened here with the codes the scanner hands on).

    @Test
    public void scannedBoxesAreListedOneSwipedAwayAndTheRestSentOut() {
        signIn("13800000001");
        // toUserId names the receiver, and cartonNos holds the scanned codes in scan order.
        Intent intent = new Intent().putExtra("toUserId", "1002").putStringArrayListExtra("cartonNos",
                new java.util.ArrayList<>(java.util.Arrays.asList("XB2026000101", "XB2026000102", "XB2026000201", "XB0000000000")));
        com.quavoro.qyngapp.MyStorageScanListActivity scan = open(com.quavoro.qyngapp.MyStorageScanListActivity.class, intent);
        assertEquals("扫码列表", ((TextView) scan.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        ListView list = scan.findViewById(com.quavoro.qyngapp.R.id.s_lv);
        TextView point = scan.findViewById(com.quavoro.qyngapp.R.id.tv_point);
        // The screen looks up each code, four requests for four codes; the last code is unknown,
        // and its message shows in tv_point. Only two codes end up as rows, and the box count
        // follows the list size.
        waitFor(() -> "箱号XB0000000000不存在".equals(point.getText().toString()));
        assertEquals(4, StubServer.received("/Service/Store/GetProductByCartonCode").size());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("共2箱", ((TextView) scan.findViewById(com.quavoro.qyngapp.R.id.tv_product_nums)).getText().toString());
        android.view.View second = list.getAdapter().getView(1, null, list);
        assertEquals("骠马", ((TextView) second.findViewById(com.quavoro.qyngapp.R.id.tv_product_name)).getText().toString());
        assertEquals("XB2026000102", ((TextView) second.findViewById(com.quavoro.qyngapp.R.id.tv_carton_code)).getText().toString());

        // The swipe needs laid-out rows, so the test waits for two children.
        waitFor(() -> list.getChildCount() == 2);
        swipeLeft(list, 1);
        // Running the main looper's pending work lets the swipe settle before the row is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.ViewGroup row = (android.view.ViewGroup) list.getChildAt(1);
        // The swiped row's second child is its menu, whose first child is the delete text.
        TextView delete = (TextView) ((android.view.ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertEquals(android.view.View.VISIBLE, row.getChildAt(1).getVisibility());
        assertEquals("删除", delete.getText().toString());
        // Deleting removes the row, and the box count drops to one.
        delete.performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("共1箱", ((TextView) scan.findViewById(com.quavoro.qyngapp.R.id.tv_product_nums)).getText().toString());

        // Send-out posts the remaining code to OutStore and finishes. The store then ends with a
        // new order for one box of that code's product, to the receiver and created by the
        // signed-in user.
        scan.findViewById(com.quavoro.qyngapp.R.id.tv_http_out).performClick();
        waitFor(scan::isFinishing);
        assertEquals("XB2026000101", StubServer.received("/Service/Store/OutStore").get(0).field("cartonCodes"));
        com.google.gson.JsonArray orders = StubServer.state().array("old2Orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("1002", order.get("ToUserId").getAsString());
        assertEquals("1001", order.get("CreateMan").getAsString());
        assertEquals("麦极", order.getAsJsonArray("orderCartonDetailList").get(0).getAsJsonObject().get("IsProductName").getAsString());
        assertEquals(1, order.get("Num").getAsInt());

        // The box sent out has its trail: from the sender to the receiver.
        LogisticsActivity trail = open(LogisticsActivity.class, new Intent().putExtra("CODE", "XB2026000101"));
        // The box sent out now has two stops: the sender, then the receiver.
        ListView stops = trail.findViewById(com.quavoro.qyngapp.R.id.list_logistics);
        waitFor(() -> stops.getAdapter() != null && stops.getAdapter().getCount() == 2);
        assertEquals("张专家", ((com.quavoro.qyngapp.bean.TraceBackUserModel) stops.getAdapter().getItem(0)).getNickName());
        assertEquals("王农户", ((com.quavoro.qyngapp.bean.TraceBackUserModel) stops.getAdapter().getItem(1)).getNickName());
    }

    @Test
    public void aBoxAlreadySentOutIsRefusedAndLeavingWithBoxesListedIsAskedFirst() {
        signIn("13800000001");
        Intent intent = new Intent().putExtra("toUserId", "1003").putStringArrayListExtra("cartonNos",
                new java.util.ArrayList<>(java.util.Collections.singletonList("XB2026000103")));
        // Two screens hold the same code, and both load it before either sends.
        com.quavoro.qyngapp.MyStorageScanListActivity first = open(com.quavoro.qyngapp.MyStorageScanListActivity.class, intent);
        com.quavoro.qyngapp.MyStorageScanListActivity second = open(com.quavoro.qyngapp.MyStorageScanListActivity.class, intent);
        ListView list = second.findViewById(com.quavoro.qyngapp.R.id.s_lv);
        ListView firstList = first.findViewById(com.quavoro.qyngapp.R.id.s_lv);
        waitFor(() -> list.getAdapter().getCount() == 1 && firstList.getAdapter().getCount() == 1);
        // The first screen sends the box out.
        first.findViewById(com.quavoro.qyngapp.R.id.tv_http_out).performClick();
        waitFor(first::isFinishing);

        // The second screen's send is refused because the box is no longer in stock: a toast
        // shows, the screen stays open and the row is kept.
        second.findViewById(com.quavoro.qyngapp.R.id.tv_http_out).performClick();
        waitFor(() -> "箱号XB2026000103不在您的库存中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        assertEquals(1, list.getAdapter().getCount());

        // Leaving by the left icon with a row listed asks first; the positive button then finishes
        // the screen.
        second.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_left).performClick();
        assertFalse(second.isFinishing());
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(second::isFinishing);
    }

    @Test
    public void theBackKeyWithBoxesListedAsksBeforeLeaving() {
        signIn("13800000001");
        Intent intent = new Intent().putExtra("toUserId", "1002").putStringArrayListExtra("cartonNos",
                new java.util.ArrayList<>(java.util.Collections.singletonList("XB2026000101")));
        com.quavoro.qyngapp.MyStorageScanListActivity scan = open(com.quavoro.qyngapp.MyStorageScanListActivity.class, intent);
        ListView list = scan.findViewById(com.quavoro.qyngapp.R.id.s_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Both halves of a back press are sent. With a box listed, the screen asks instead of
        // finishing, and the dialog's positive button then closes it.
        scan.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        scan.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(scan.isFinishing());
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(scan::isFinishing);
    }

    // The names list (nothing in the program opens it: opened with the extras its code reads).

    @Test
    public void aPersonPickedFromTheNamesForStorageOutGetsTheScannedBoxesButNotTheUserHimself() throws Exception {
        signIn("13800000001");
        // Camera permission is granted up front, as the pick leads into the scanner screen built
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        com.quavoro.qyngapp.NamesActivity names = open(com.quavoro.qyngapp.NamesActivity.class,
                new Intent().putExtra("where", "MyStorageActivity"));
        assertEquals("人员姓名", ((TextView) names.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString());
        ListView list = names.findViewById(com.quavoro.qyngapp.R.id.lv_old_base_list);
        // Four names; row 0 is the signed-in user.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("张专家", list.getAdapter().getItem(0));

        // Picking oneself is refused with a toast, and the screen stays open.
        shadowOf(list).performItemClick(0);
        assertEquals("不能向自己出库", ShadowToast.getTextOfLatestToast());
        assertFalse(names.isFinishing());

        // Picking someone else finishes the list and starts the scanner for that person.
        shadowOf(list).performItemClick(1);
        assertTrue(names.isFinishing());
        com.zbar.lib.StorageOutZbarActivity scanner = Robolectric.buildActivity(com.zbar.lib.StorageOutZbarActivity.class,
                shadowOf(names).getNextStartedActivity()).setup().get();
        // A code scanned twice is refused the second time, so two distinct codes make the count
        // two.
        TraceTest.scanAndExpect(scanner, "XB2026000101", "操作成功");
        TraceTest.scanAndExpect(scanner, "XB2026000101", "此物流码已加入待上传列表，请查验后继续操作！");
        TraceTest.scanAndExpect(scanner, "XB2026000102", "操作成功");
        // The scanner's views come from this package's R, not the app module's.
        assertEquals("已扫：2", ((TextView) scanner.findViewById(R.id.tv_scan_num)).getText().toString());
        // The list button closes the scanner and starts the scan list with the scanned codes.
        scanner.findViewById(R.id.btn_scan_list).performClick();
        assertTrue(scanner.isFinishing());

        com.quavoro.qyngapp.MyStorageScanListActivity scan = Robolectric.buildActivity(com.quavoro.qyngapp.MyStorageScanListActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        ListView boxes = scan.findViewById(com.quavoro.qyngapp.R.id.s_lv);
        waitFor(() -> boxes.getAdapter().getCount() == 2);
        android.view.View second = boxes.getAdapter().getView(1, null, boxes);
        assertEquals("XB2026000102", ((TextView) second.findViewById(com.quavoro.qyngapp.R.id.tv_carton_code)).getText().toString());
        // Send-out posts both codes joined by a comma in scan order, with the picked person's id
        // as toUserId.
        scan.findViewById(com.quavoro.qyngapp.R.id.tv_http_out).performClick();
        waitFor(scan::isFinishing);
        assertEquals("XB2026000101,XB2026000102", last("/Service/Store/OutStore").field("cartonCodes"));
        assertEquals("1002", last("/Service/Store/OutStore").field("toUserId"));
    }

    @Test
    public void aNamePickedForAnotherScreenIsHandedBack() {
        // With another caller named in where, a pick is handed back instead of leading on to a
        // scanner.
        signIn("13800000001");
        com.quavoro.qyngapp.NamesActivity names = open(com.quavoro.qyngapp.NamesActivity.class,
                new Intent().putExtra("where", "RecodesActivity"));
        ListView list = names.findViewById(com.quavoro.qyngapp.R.id.lv_old_base_list);
        waitFor(() -> list.getAdapter().getCount() == 4);
        // Tapping row 2 finishes with RESULT_OK and that row's text under name.
        shadowOf(list).performItemClick(2);
        assertTrue(names.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(names).getResultCode());
        assertEquals(list.getAdapter().getItem(2), shadowOf(names).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void pullingTheProductsDownAtTheirTopLoadsTheFirstPageAgain() {
        ProductsActivity products = open(ProductsActivity.class, new Intent().putExtra("product-type", "1").putExtra("TITEL", "小麦田产品"));
        GridView grid = products.findViewById(com.quavoro.qyngapp.R.id.grid_products);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        // Counts the List requests made so far, so the check below looks for exactly one more.
        int asked = StubServer.received("/Service/Product/List").size();
        // a finger drawn down the grid in small steps, which the grid takes as its own scroll
        android.view.View pull = products.findViewById(com.quavoro.qyngapp.R.id.pullToRefreshView);
        // The drag starts 20 px below the grid's top, on its centre line.
        float x = grid.getLeft() + grid.getWidth() / 2f, y = grid.getTop() + 20;
        long t = android.os.SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 10 px each bring the finger 200 px down before it is released at that
        // point.
        for (int i = 1; i <= 20; i++) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, y + 10 * i, 0));
        }
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, x, y + 200, 0));
        // The pull causes one more List request, and that request asks for page 1.
        waitFor(() -> StubServer.received("/Service/Product/List").size() == asked + 1);
        assertEquals("1", last("/Service/Product/List").field("page"));
    }
}
