/*
 * Robolectric tests for the screens in com.quavoro.qyngapp, each opened directly with the Intent
 * its caller would send and checked against what StubServer records and returns. A test usually
 * signs in, opens the screen with AppTest's open, waits until the server's reply has filled a list
 * or view, then clicks and inspects a toast, the next started Intent, a result intent or the last
 * request to a path. Robolectric records started activities without launching them, so a test
 * follows navigation by opening the recorded Intent itself. Result chains are joined by hand: the
 * child's result code and intent go back to the parent through receiveResult.
 */
package com.quavoro.qyngcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.qyngapp.AboutActivity;
import com.quavoro.qyngapp.DayaoAssistantActivity;
import com.quavoro.qyngapp.FeedbackActivity;
import com.quavoro.qyngapp.FeedBackInfoActivity;
import com.quavoro.qyngapp.FeedbackResActivity;
import com.quavoro.qyngapp.FeedbackResListActivity;
import com.quavoro.qyngapp.MsgFBRActivity;
import com.quavoro.qyngapp.MsgAskActivity;
import com.quavoro.qyngapp.AskActivity2;
import com.quavoro.qyngapp.CityActivity;
import com.quavoro.qyngapp.FirstGuideActivity;
import com.quavoro.qyngapp.ChooseTypeActivity;
import com.quavoro.qyngapp.MsgAskSearchActivity;
import com.quavoro.qyngapp.MyAskListActivity;
import com.quavoro.qyngapp.DescribeProblemActivity;
import com.quavoro.qyngapp.MsgFBSActivity;
import com.quavoro.qyngapp.FeedbackSurveyActivity;
import com.quavoro.qyngapp.FeedbackSurveyListActivity;
import com.google.gson.JsonObject;
import com.quavoro.qyngapp.MsgZZCJActivity;
import com.quavoro.qyngapp.MyResListActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngapp.MsgNewsActivity;
import com.quavoro.qyngapp.UserDataActivity2;
import com.quavoro.qyngapp.TextChangeActivity;
import com.quavoro.qyngapp.InfoBaseActivity;
import com.quavoro.qyngapp.NewsCenterActivity;
import com.quavoro.qyngapp.MemberCertificationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Received;
import standin.server.StubServer;

/**
 * The older version's screens, opened by the intents their callers send (nothing in the newer
 * program routes to them), against the stand-in server.
 */
public class OldScreensTest extends AppTest {

    /**
     * Reads the shared title bar text. The casts assume tv_old_title exists and is a TextView; a
     * screen without it makes findViewById return null and this throws NullPointerException.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString();
    }

    /** The bottom menu entry with this text. */
    private static View menu(Activity activity, String text) {
        // Scans the children of ll_type_menu in order and returns the first whose text matches
        // exactly. Every child is cast to TextView, so a child of another type would throw
        // ClassCastException rather than be skipped.
        ViewGroup bar = activity.findViewById(com.quavoro.qyngapp.R.id.ll_type_menu);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (text.equals(((TextView) bar.getChildAt(i)).getText().toString())) return bar.getChildAt(i);
        }
        // A renamed or missing entry fails the test with the text that was looked for, not with a
        // null view later.
        throw new AssertionError("no menu " + text);
    }

    @Test
    public void theNewsCentreListsTheServersNewsAPageAtATimeAndOpensOne() {
        // The centre gets no extras; its message type comes from the screen itself, as the msgType
        // field of the request shows.
        MsgNewsActivity news = open(MsgNewsActivity.class, new Intent());
        ListView list = news.findViewById(com.quavoro.qyngapp.R.id.list_msg_center);
        // The first page fills ten rows. Row 0 is the article numbered 12, the highest of the
        // twelve this list reaches below.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("新闻中心", last("/Service/MsgCenter/List").field("msgType"));
        assertEquals("抗性治理简报12", ((com.quavoro.qyngcom.bean.CommonMsgModel) list.getAdapter().getItem(0)).getTitle());

        // Called directly with null in place of the pull view, as a footer pull would call it.
        news.onFooterRefresh(null);
        // Worked pages: ten rows, then two more make twelve. The next footer load brings nothing
        // and only shows the no-more-data toast.
        waitFor(() -> list.getAdapter().getCount() == 12);
        news.onFooterRefresh(null);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // The initial load and two footer loads are three requests, and the last asked for page
        // "3". That fits pages counted from 1 and one step per footer load.
        assertEquals("3", last("/Service/MsgCenter/List").field("page"));

        // Tapping row 0 starts the web screen and passes the message's ID and the type NEWS, not
        // the message object.
        shadowOf(list).performItemClick(0);
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals(AppWebViewActiviry.class.getName(), web.getComponent().getClassName());
        assertEquals("news12", web.getStringExtra("ID"));
        assertEquals("NEWS", web.getStringExtra("TYPE"));
        // the news page finds the article the message names
        View collect = open(AppWebViewActiviry.class, web).findViewById(com.quavoro.qyngcom.R.id.rl_collect);
        // rl_collect turns visible only after the web screen has its reply, so a wait is needed,
        // not an immediate check.
        waitFor(() -> collect.getVisibility() == View.VISIBLE);

        // The FAQ entry opens a popup menu instead of a screen. Item 1 is the
        // certification-process entry.
        menu(news, "常见问题").performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("认证流程", popup.getMenu().getItem(1).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        // This test signs nobody in, and that menu item sends the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signs the seed member 1002 in at the start, by the stored account. */
    private static void signInAsMember() {
        signIn("13800000002");
    }

    @Test
    public void theSeedCollectionCentreOpensMyCollectionsAndTheirDetail() {
        // The collection list and its rows belong to the signed-in member, so the sign-in must
        // come before the screen opens.
        signInAsMember();
        MsgZZCJActivity centre = open(MsgZZCJActivity.class, new Intent());
        ListView messages = centre.findViewById(com.quavoro.qyngapp.R.id.list_msg_center);
        // One collection message comes back for the 种子采集 message type.
        waitFor(() -> messages.getAdapter().getCount() == 1);
        assertEquals("种子采集", last("/Service/MsgCenter/List").field("msgType"));

        menu(centre, "我的采集").performClick();
        Intent mine = shadowOf(centre).getNextStartedActivity();
        assertEquals(MyResListActivity.class.getName(), mine.getComponent().getClassName());
        MyResListActivity list = open(MyResListActivity.class, mine);
        assertEquals("我的采集", title(list));
        ListView records = list.findViewById(com.quavoro.qyngapp.R.id.list_feedback);
        // The adapter is checked for null first, so the condition cannot throw while the list is
        // still empty of an adapter.
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        // The list's request sends its type as the type field. Here that is the same label as the
        // centre's message type.
        assertEquals("种子采集", last("/Service/Resistance/MyList").field("type"));

        shadowOf(records).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ZhongZiInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The record travels as a Serializable extra. Its key is the string
        // ResistanceModel.getSerialversionuid returns, so both sides must use that method.
        assertEquals("r5", ((ResistanceModel) detail.getSerializableExtra(ResistanceModel.getSerialversionuid())).Id);
    }

    @Test
    public void aFeedbackListShowsOnlyTheRecordsOfItsSideAndItsDetailShowsOne() {
        signInAsMember();
        // TITEL (spelled as the screen reads it), TYPE and URL let one list screen serve several
        // feeds. Here the URL is the circle list of records by all members.
        Intent circle = new Intent().putExtra("TITEL", "圈子反馈").putExtra("TYPE", "抗性反馈")
                .putExtra("URL", "http://203.0.113.10:8080/Service/Resistance/CircleList");
        MyResListActivity list = open(MyResListActivity.class, circle);
        ListView records = list.findViewById(com.quavoro.qyngapp.R.id.list_feedback);
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        ResistanceModel other = (ResistanceModel) records.getAdapter().getItem(0);
        // The one row was created by user 1001, not by the signed-in 1002. This shows the circle
        // feed is not limited to the viewer's own records.
        assertEquals("1001", other.CreateMan);

        shadowOf(records).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        // A row from this feed opens FeedBackInfoActivity, not the editable form, since another
        // member made it.
        assertEquals(FeedBackInfoActivity.class.getName(), detail.getComponent().getClassName());
        FeedBackInfoActivity info = open(FeedBackInfoActivity.class, detail);
        assertEquals("抗性反馈详情", title(info));
        assertEquals("鸭舌", ((TextView) info.findViewById(com.quavoro.qyngapp.R.id.tv_weedname)).getText().toString());
        assertEquals("张专家", ((TextView) info.findViewById(com.quavoro.qyngapp.R.id.tv_authername)).getText().toString());
        info.findViewById(com.quavoro.qyngapp.R.id.tv_authername).performClick();
        // Tapping the author's name opens a profile keyed by the record's CreateMan id through the
        // ID extra.
        assertEquals("1001", shadowOf(info).getNextStartedActivity().getStringExtra("ID"));
    }

    @Test
    public void aFeedbackIsKeptAsADraftAndSubmittedFromTheList() {
        signInAsMember();
        MsgFBRActivity centre = open(MsgFBRActivity.class, new Intent());
        menu(centre, "抗性反馈").performClick();
        Intent newForm = shadowOf(centre).getNextStartedActivity();
        assertEquals(FeedbackResActivity.class.getName(), newForm.getComponent().getClassName());

        FeedbackResActivity form = open(FeedbackResActivity.class, newForm);
        // The second right title icon saves a draft. With every field empty it stops at the first
        // check, the weed's scientific name.
        form.findViewById(com.quavoro.qyngapp.R.id.iv_exp_title_second_right).performClick();
        assertEquals("请输入杂草学名", ShadowToast.getTextOfLatestToast());
        type(form, com.quavoro.qyngapp.R.id.et_grass_name, "看麦娘");
        type(form, com.quavoro.qyngapp.R.id.et_grass_vulgo, "麦娘娘");
        type(form, com.quavoro.qyngapp.R.id.et_grass_now, "精噁唑禾草灵两遍无效");
        type(form, com.quavoro.qyngapp.R.id.et_grass_s, "30亩");
        // et_grass_zone is filled by the screen itself, not typed by the test. Saving before it
        // has a value would not match the Address checked later.
        waitFor(() -> ((TextView) form.findViewById(com.quavoro.qyngapp.R.id.et_grass_zone)).getText().length() > 0);
        form.findViewById(com.quavoro.qyngapp.R.id.iv_exp_title_second_right).performClick();
        assertTrue(form.isFinishing());
        // Saving the draft finishes the form but sends nothing to the server.
        assertTrue(StubServer.received("/Service/Resistance/Add").isEmpty());

        // The draft outlives the form: a new list screen reads it back before the server's records.
        FeedbackResListActivity list = open(FeedbackResListActivity.class, new Intent());
        ListView rows = list.findViewById(com.quavoro.qyngapp.R.id.list_feedback);
        // Four rows: the draft first, then the three feedback records the server returns (the same
        // three the survey test counts below).
        waitFor(() -> rows.getAdapter().getCount() == 4);
        ResistanceModel draft = (ResistanceModel) rows.getAdapter().getItem(0);
        assertEquals("看麦娘", draft.getWeedName());
        assertEquals("未提交", draft.getStatus());

        // Tapping the draft reopens the form with its fields, through the Intent the list started.
        shadowOf(rows).performItemClick(0);
        FeedbackResActivity again = open(FeedbackResActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("看麦娘", ((TextView) again.findViewById(com.quavoro.qyngapp.R.id.et_grass_name)).getText().toString());
        // The first right icon submits instead of saving, and finishes the form when the reply
        // comes back.
        again.findViewById(com.quavoro.qyngapp.R.id.iv_exp_title_right).performClick();
        waitFor(again::isFinishing);
        // The record goes as a JSON body, read with strJson. The Address sent is the zone the form
        // filled in by itself.
        JsonObject sent = last("/Service/Resistance/Add").strJson();
        assertEquals("看麦娘", sent.get("WeedName").getAsString());
        assertEquals("抗性反馈", sent.get("Type").getAsString());
        assertEquals("上海市黄浦区", sent.get("Address").getAsString());

        FeedbackResListActivity after = open(FeedbackResListActivity.class, new Intent());
        ListView afterRows = after.findViewById(com.quavoro.qyngapp.R.id.list_feedback);
        // Still four rows after submitting. The draft is replaced by the submitted record at row
        // 0, now 已提交, and not listed next to it.
        waitFor(() -> afterRows.getAdapter().getCount() == 4
                && "看麦娘".equals(((ResistanceModel) afterRows.getAdapter().getItem(0)).getWeedName())
                && "已提交".equals(((ResistanceModel) afterRows.getAdapter().getItem(0)).getStatus()));
    }

    @Test
    public void aSurveyDraftIsListedWithTheSurveysOnly() {
        signInAsMember();
        // The survey centre's menu entry opens FeedbackSurveyActivity. It uses the same field ids
        // as the feedback form.
        MsgFBSActivity centre = open(MsgFBSActivity.class, new Intent());
        menu(centre, "抗性调查").performClick();
        FeedbackSurveyActivity form = open(FeedbackSurveyActivity.class, shadowOf(centre).getNextStartedActivity());
        type(form, com.quavoro.qyngapp.R.id.et_grass_name, "野燕麦");
        type(form, com.quavoro.qyngapp.R.id.et_grass_vulgo, "燕麦草");
        type(form, com.quavoro.qyngapp.R.id.et_grass_now, "连续三年同一药剂");
        type(form, com.quavoro.qyngapp.R.id.et_grass_s, "12亩");
        waitFor(() -> ((TextView) form.findViewById(com.quavoro.qyngapp.R.id.et_grass_zone)).getText().length() > 0);
        form.findViewById(com.quavoro.qyngapp.R.id.iv_exp_title_second_right).performClick();
        assertTrue(form.isFinishing());

        FeedbackSurveyListActivity surveys = open(FeedbackSurveyListActivity.class, new Intent());
        ListView rows = surveys.findViewById(com.quavoro.qyngapp.R.id.list_feedback);
        // Two rows: the survey draft, then the server's one survey. The request's type field is
        // 抗性调查.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("野燕麦", ((ResistanceModel) rows.getAdapter().getItem(0)).getWeedName());
        assertEquals("野慈姑", ((ResistanceModel) rows.getAdapter().getItem(1)).getWeedName());
        assertEquals("抗性调查", last("/Service/Resistance/List").field("type"));

        FeedbackResListActivity feedback = open(FeedbackResListActivity.class, new Intent());
        ListView feedbackRows = feedback.findViewById(com.quavoro.qyngapp.R.id.list_feedback);
        // The feedback list still shows only its three server records. A survey draft is never
        // mixed into it.
        waitFor(() -> feedbackRows.getAdapter().getCount() == 3);
    }

    @Test
    public void theConsultationCentreOpensMyQuestionsAndAQuestion() {
        signInAsMember();
        MsgAskActivity centre = open(MsgAskActivity.class, new Intent());
        // The null check is needed because no centre request may have been recorded yet. The wait
        // ends only once the centre has asked for its own message type.
        waitFor(() -> last("/Service/MsgCenter/List") != null && "专家咨询".equals(last("/Service/MsgCenter/List").field("msgType")));
        menu(centre, "我的咨询").performClick();
        Intent mine = shadowOf(centre).getNextStartedActivity();
        // The menu entry passes the list URL as an extra, and MyAskListActivity loads whatever URL
        // it is given.
        assertEquals("http://203.0.113.1:8080/Service/ProQuestion/List", mine.getStringExtra("URL"));

        MyAskListActivity list = open(MyAskListActivity.class, mine);
        assertEquals("我的咨询", title(list));
        ListView rows = list.findViewById(com.quavoro.qyngapp.R.id.list_feedback);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        shadowOf(rows).performItemClick(0);
        Intent question = shadowOf(list).getNextStartedActivity();
        assertEquals(ProAskActivity.class.getName(), question.getComponent().getClassName());
        // Row 0 is question q2, and its id travels as the ID extra to ProAskActivity.
        assertEquals("q2", question.getStringExtra("ID"));

        list.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        // The right title icon on this list starts DescribeProblemActivity, to ask a new question.
        assertEquals(DescribeProblemActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myQuestionsStayListedWhenMoreAreAskedForAndARefreshListsThemOnce() throws Exception {
        signInAsMember();
        MyAskListActivity list = open(MyAskListActivity.class, new Intent().putExtra("TYPE", "我的咨询")
                .putExtra("URL", "http://203.0.113.1:8080/Service/ProQuestion/List"));
        ListView rows = list.findViewById(com.quavoro.qyngapp.R.id.list_feedback);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // finishRequests is used instead of waitFor because the row count is expected not to
        // change, so there is nothing to wait on.
        list.onFooterRefresh(null);
        finishRequests();
        assertEquals("2", last("/Service/ProQuestion/List").field("page"));
        // Page 2 is asked for but brings no new rows, and the two already listed remain.
        assertEquals(2, rows.getAdapter().getCount());
        list.onHeaderRefresh(null);
        finishRequests();
        // A header refresh reloads page one and replaces the rows. The count stays 2 and the rows
        // are not doubled.
        assertEquals(2, rows.getAdapter().getCount());
    }

    @Test
    public void aQuestionSearchListsTheMatchesAndRemembersTheKeyword() {
        Intent intent = new Intent().putExtra("TYPE", "咨询")
                .putExtra("URL", "http://203.0.113.1:8080/Service/ProQuestion/Search");
        MsgAskSearchActivity search = open(MsgAskSearchActivity.class, intent);
        TextView tip = search.findViewById(com.quavoro.qyngapp.R.id.tv_tishi);
        // Before any search, the history tip shows the no-history text.
        assertEquals("暂无搜索历史纪录", tip.getText().toString());

        android.widget.EditText input = search.findViewById(com.quavoro.qyngapp.R.id.et_search);
        input.setText("除草");
        // The search starts from the keyboard's search action, not from a button.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(com.quavoro.qyngapp.R.id.list_result);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, results.getVisibility());
        // The keyword is sent in the request's title field.
        assertEquals("除草", last("/Service/ProQuestion/Search").field("title"));

        shadowOf(results).performItemClick(0);
        Intent question = shadowOf(search).getNextStartedActivity();
        // Results pass the whole ProQuestionModel as a Serializable extra, keyed the same way as
        // the other models.
        assertEquals("q2", ((com.quavoro.qyngcom.bean.ProQuestionModel) question.getSerializableExtra(
                com.quavoro.qyngcom.bean.ProQuestionModel.getSerialversionuid())).getId());

        // A fresh screen with the same Intent lists the keyword first in its history. The history
        // outlives the activity that recorded it.
        MsgAskSearchActivity again = open(MsgAskSearchActivity.class, intent);
        ListView history = again.findViewById(com.quavoro.qyngapp.R.id.list_history);
        assertEquals("除草", history.getAdapter().getItem(0));
    }

    @Test
    public void choosingCropsAndAPositionReturnsTheChoice() {
        // The str extra holds the current choice. 小麦 ticks its row (img_manager); 高粱 matches no
        // row, so it lands in the et_other box.
        ChooseTypeActivity crops = open(ChooseTypeActivity.class,
                new Intent().putExtra("type", "FARM_CROPS").putExtra("str", "小麦,高粱"));
        assertEquals("种植结构", title(crops));
        assertEquals(View.VISIBLE, crops.findViewById(com.quavoro.qyngapp.R.id.img_manager).getVisibility());
        assertEquals("高粱", ((TextView) crops.findViewById(com.quavoro.qyngapp.R.id.et_other)).getText().toString());
        // Tapping rl_business ticks one more crop, 水稻 by the result below.
        crops.findViewById(com.quavoro.qyngapp.R.id.rl_business).performClick();
        crops.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crops).getResultCode());
        // Worked trace: 小麦, then 水稻, then the other box 高粱, each followed by a comma. Both this
        // string and the farmer test's 小麦,玉米,, fit this: ticked crops, then the other-box text,
        // then one more comma.
        assertEquals("小麦,水稻,高粱,", shadowOf(crops).getResultIntent().getStringExtra("result"));

        ChooseTypeActivity position = open(ChooseTypeActivity.class,
                new Intent().putExtra("type", "JOB_POSITION").putExtra("str", "营销总监"));
        // For JOB_POSITION the same screen ticks the row that matches the position. The result is
        // that name alone, with no commas.
        assertEquals(View.VISIBLE, position.findViewById(com.quavoro.qyngapp.R.id.img_marketing).getVisibility());
        position.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        assertEquals("营销总监", shadowOf(position).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void tappingTheShownPositionUnticksIt() {
        ChooseTypeActivity position = open(ChooseTypeActivity.class,
                new Intent().putExtra("type", "JOB_POSITION").putExtra("str", "营销总监"));
        // The position passed in is already ticked, so one tap unticks it and hides its tick
        // image.
        position.findViewById(com.quavoro.qyngapp.R.id.rl_marketing).performClick();
        assertEquals(View.GONE, position.findViewById(com.quavoro.qyngapp.R.id.img_marketing).getVisibility());
    }

    @Test
    public void theGuideShowsOnTheFirstLaunchOnly() {
        // A plain open shows the guide fragment with tag "0". The go button then moves on to
        // SplashActivity and finishes.
        FirstGuideActivity first = open(FirstGuideActivity.class, new Intent());
        assertTrue(first.getSupportFragmentManager().findFragmentByTag("0") instanceof com.quavoro.qyngcom.fragment.FreshGuideFragment);
        first.findViewById(com.quavoro.qyngapp.R.id.tv_go).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // With a push extra the guide is skipped. SplashActivity starts at once with the same push
        // value forwarded.
        FirstGuideActivity later = open(FirstGuideActivity.class, new Intent().putExtra("push", "1"));
        Intent splash = shadowOf(later).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("1", splash.getStringExtra("push"));
        assertTrue(later.isFinishing());
    }

    @Test
    public void theExpertConsultationTabsListAllAndRecommendedQuestions() {
        signInAsMember();
        AskActivity2 ask = open(AskActivity2.class, new Intent());
        // Fragment 0 is the first tab's question list, and it fills with three questions.
        ListView latest = ask.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(com.quavoro.qyngapp.R.id.list_question);
        waitFor(() -> latest.getAdapter().getCount() == 3);

        ((ViewGroup) ask.findViewById(com.quavoro.qyngapp.R.id.tab_bar)).getChildAt(1).performClick();
        // The tab click commits a fragment change, and idling the main looper runs it before
        // fragment 1 is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        com.quavoro.qyngapp.page.QuestionListView hot = (com.quavoro.qyngapp.page.QuestionListView)
                ask.getSupportFragmentManager().getFragments().get(1);
        ListView recommended = hot.getView().findViewById(com.quavoro.qyngapp.R.id.list_question);
        waitFor(() -> recommended.getAdapter().getCount() == 1);
        // The recommended tab lists only q3. It got it from a search request with isSuggest "1"
        // among those recorded.
        assertEquals("q3", ((com.quavoro.qyngcom.bean.ProQuestionModel) recommended.getAdapter().getItem(0)).getId());
        assertTrue(StubServer.received("/Service/ProQuestion/Search").stream().anyMatch(sent -> "1".equals(sent.field("isSuggest"))));

        ask.findViewById(com.quavoro.qyngapp.R.id.tv_ask).performClick();
        // Asking is refused with a toast for this account, so no screen is started.
        assertEquals("您不是抗联会员,不能使用专家咨询功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAboutPageLoadsThePageOfItsTitle() {
        AboutActivity about = open(AboutActivity.class, new Intent().putExtra("type", "关于抗联"));
        assertEquals("关于抗联", title(about));
        WebView web = about.findViewById(com.quavoro.qyngapp.R.id.web_about);
        // The type extra picks both the title and the page loaded. The title 关于抗联 loads the server
        // page whose title parameter is 关于我们.
        assertEquals("http://203.0.113.10:8080/Service/Content/WebView?title=关于我们", shadowOf(web).getLastLoadedUrl());
        about.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_left).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void theStaticPagesShowTheirTitles() {
        // These screens make no requests. Only their titles and the back icon, which finishes the
        // page, are checked.
        DayaoAssistantActivity page = open(DayaoAssistantActivity.class, new Intent());
        assertEquals("打药助手", title(page));
        page.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_left).performClick();
        assertTrue(page.isFinishing());

        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent());
        assertEquals("反馈意见", title(feedback));
        assertEquals(View.VISIBLE, feedback.findViewById(com.quavoro.qyngapp.R.id.et_feedback).getVisibility());
    }

    /** Whether a TextView under root shows this text. */
    private static boolean shows(View root, String text) {
        // Depth-first search. A TextView, including an EditText, matches on exact text, and
        // ViewGroups are searched child by child. Only views attached under root at call time are
        // seen.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aUsersProfileShowsTheirPersonalAndCertificationData() {
        // A different account is signed in here, and it views the profile of user 1003 through the
        // ID extra.
        signIn("13800000001");
        UserDataActivity2 profile = open(UserDataActivity2.class, new Intent().putExtra("ID", "1003"));
        TextView name = profile.findViewById(com.quavoro.qyngapp.R.id.tv_name_by_id);
        waitFor(() -> "赵会员".equals(name.getText().toString()));
        assertEquals("1003", last("/Service/User/GetUserById").field("id"));
        // The level is shown with its label prefix, so the whole string is compared.
        assertEquals("等级：2", ((TextView) profile.findViewById(com.quavoro.qyngapp.R.id.tv_level_by_id)).getText().toString());
        androidx.viewpager.widget.ViewPager pager = profile.findViewById(com.quavoro.qyngapp.R.id.viewpager);
        // The pager's first page holds the personal data.
        assertTrue(shows(pager, "赵强"));

        ((ViewGroup) profile.findViewById(com.quavoro.qyngapp.R.id.tab_bar)).getChildAt(1).performClick();
        // The tab click changes the pager page. Idling lets the page switch finish before
        // getCurrentItem and the search.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // The second page shows the certification data: the company name.
        assertTrue(shows(pager, "青岛绿野农资"));
    }

    @Test
    public void anOrdinaryUserSeesNoCertificationTabAndAnUnknownUserIsReported() {
        signInAsMember();
        UserDataActivity2 profile = open(UserDataActivity2.class, new Intent().putExtra("ID", "9999"));
        // Checked before any reply arrives: the certification tab is INVISIBLE, which keeps its
        // place in the bar, not GONE.
        assertEquals(View.INVISIBLE, ((ViewGroup) profile.findViewById(com.quavoro.qyngapp.R.id.tab_bar)).getChildAt(1).getVisibility());
        // An id the server does not know ends in a toast, not an empty profile.
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFieldEditorHandsTheEditedTextBack() {
        // type picks both the title and the meaning of the result; str pre-fills the box.
        TextChangeActivity editor = open(TextChangeActivity.class, new Intent().putExtra("type", "USER_NICKNAME").putExtra("str", "王农户"));
        android.widget.EditText text = editor.findViewById(com.quavoro.qyngapp.R.id.et_change);
        assertEquals("昵称", title(editor));
        assertEquals("王农户", text.getText().toString());
        text.setText("老王");
        editor.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // RANK echoes the type passed in, so one onActivityResult can tell which field the DATA is
        // for.
        assertEquals("USER_NICKNAME", shadowOf(editor).getResultIntent().getStringExtra("RANK"));
        assertEquals("老王", shadowOf(editor).getResultIntent().getStringExtra("DATA"));
    }

    @Test
    public void theProductChooserListsTheServersProductsAndHandsTheCheckedOnesBack() {
        TextChangeActivity chooser = open(TextChangeActivity.class, new Intent().putExtra("type", "AGENT_PRODUCT").putExtra("str", "杀虫剂B"));
        ListView list = chooser.findViewById(com.quavoro.qyngapp.R.id.lv_other);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The product passed in by name is pre-checked at position 1 once the server's three
        // products arrive.
        assertTrue(((android.widget.CheckBox) list.getAdapter().getView(1, null, list)).isChecked());
        ((android.widget.CheckBox) list.getAdapter().getView(0, null, list)).setChecked(true);
        chooser.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        // Checked names and their ids come back in list order, comma-joined with no trailing
        // comma, in DATA and ID.
        assertEquals("除草剂A,杀虫剂B", shadowOf(chooser).getResultIntent().getStringExtra("DATA"));
        assertEquals("p1,p2", shadowOf(chooser).getResultIntent().getStringExtra("ID"));
    }

    @Test
    public void myProfileShowsMyBaseAndMoreData() {
        signInAsMember();
        InfoBaseActivity profile = open(InfoBaseActivity.class, new Intent().putExtra("RETYPE", "CHANGE"));
        assertEquals("个人资料", title(profile));
        TextView name = profile.findViewById(com.quavoro.qyngapp.R.id.tv_name);
        waitFor(() -> "王农户".equals(name.getText().toString()));
        assertEquals("普通用户", ((TextView) profile.findViewById(com.quavoro.qyngapp.R.id.tv_user_type)).getText().toString());
        View page = profile.findViewById(com.quavoro.qyngapp.R.id.fl_info);
        // The base page is shown first in fl_info, with the value 45 among its fields.
        assertTrue(shows(page, "45"));

        profile.findViewById(com.quavoro.qyngapp.R.id.rbt_moreinfo).performClick();
        // The more-info button swaps fl_info's content. The real name appears and the base page's
        // 45 is no longer under it.
        assertTrue(shows(page, "王芳"));
        assertTrue(!shows(page, "45"));
    }

    /** The value box of the certification form's row with this label. */
    private static android.widget.EditText formValue(Activity form, String label) {
        // Each child of view_contents is cast to FormField, and its value box is taken as child 1.
        // The layout must keep label and box in that order, and every row must be a FormField.
        ViewGroup rows = form.findViewById(com.quavoro.qyngapp.R.id.view_contents);
        for (int i = 0; i < rows.getChildCount(); i++) {
            com.quavoro.qyngapp.ui.FormField row = (com.quavoro.qyngapp.ui.FormField) rows.getChildAt(i);
            if (row.getLabel().equals(label)) return (android.widget.EditText) row.getChildAt(1);
        }
        throw new AssertionError("no row " + label);
    }

    /** The certification form of a member the server refused, with the role of this item picked. */
    private static MemberCertificationActivity refusedUserCertifyingAs(int role) {
        // The refusal is written into the server's user 1002 before signing in, so the account the
        // form starts from already carries IsValidate -1. Signing in first would leave it with the
        // server's old value.
        JsonObject refused = new JsonObject();
        refused.addProperty("IsValidate", "-1");
        StubServer.state().updateUser("1002", refused);
        signInAsMember();
        MemberCertificationActivity form = open(MemberCertificationActivity.class, new Intent());
        form.findViewById(com.quavoro.qyngapp.R.id.tv_role).performClick();
        // The role is picked by its index in the role dialog: 0 gives 经销商 and 2 gives 农场主, as the
        // tests assert.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(role);
        return form;
    }

    @Test
    public void aRefusedUserCertifiesAsADistributorWithTheChosenProductsAndAddress() {
        MemberCertificationActivity form = refusedUserCertifyingAs(0);
        assertEquals("经销商", ((TextView) form.findViewById(com.quavoro.qyngapp.R.id.tv_role)).getText().toString());
        form.findViewById(com.quavoro.qyngapp.R.id.btn_save).performClick();
        // Saving with nothing filled stops at the first required field, the real name, with a
        // toast.
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        formValue(form, "真实姓名").setText("王芳");
        formValue(form, "手机号码").setText("13800000002");
        formValue(form, "公司名称").setText("郑州丰收农资");
        formValue(form, "公司职务").setText("总经理");
        formValue(form, "上级单位").setText("示例集团");

        formValue(form, "经销产品").performClick();
        Intent products = shadowOf(form).getNextStartedActivity();
        assertEquals(TextChangeActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("AGENT_PRODUCT", products.getStringExtra("type"));
        // The product chooser's reply is fed straight to the form. Only DATA fills the row, and
        // the ID list is kept for the request (productIds p1,p3 below).
        shadowOf(form).receiveResult(products, Activity.RESULT_OK,
                new Intent().putExtra("RANK", "AGENT_PRODUCT").putExtra("DATA", "除草剂A,杀菌剂C").putExtra("ID", "p1,p3"));
        assertEquals("除草剂A,杀菌剂C", formValue(form, "经销产品").getText().toString());
        formValue(form, "公司地址").performClick();
        Intent address = shadowOf(form).getNextStartedActivity();
        assertEquals("ADDRESS", address.getStringExtra("type"));
        // the province, then the city's district, then the street in the completion dialog
        TextChangeActivity provinces = open(TextChangeActivity.class, address);
        ListView provinceList = provinces.findViewById(com.quavoro.qyngapp.R.id.lv_other);
        // The province list comes from the server: two provinces.
        waitFor(() -> provinceList.getAdapter() != null && provinceList.getAdapter().getCount() == 2);
        shadowOf(provinceList).performItemClick(0);
        Intent cities = shadowOf(provinces).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), cities.getComponent().getClassName());
        // The city screen reads districts from the local area database, filled asynchronously. The
        // test waits until city 370100 has children before opening it.
        waitFor(() -> !new com.quavoro.qyngcom.interfaces.impl.AreaDBImpl().findChildren("370100").isEmpty());
        CityActivity city = open(CityActivity.class, cities);
        android.widget.ExpandableListView areas = city.findViewById(com.quavoro.qyngapp.R.id.exp_list);
        waitFor(() -> areas.getExpandableListAdapter() != null && areas.getExpandableListAdapter().getGroupCount() == 2
                && areas.getExpandableListAdapter().getChildrenCount(0) > 0);
        // The group is expanded and the looper idled so that its children take flat positions in
        // the list.
        areas.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Flat position 1 is the first child of expanded group 0, because position 0 is the group
        // header itself.
        areas.performItemClick(null, 1, 0);
        android.app.AlertDialog street = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The street dialog shows province, city and district joined. The street typed is appended
        // to that.
        assertEquals("山东省济南市历下区", ((TextView) street.findViewById(com.quavoro.qyngapp.R.id.tv_add_address)).getText().toString());
        ((TextView) street.findViewById(com.quavoro.qyngapp.R.id.et_add_address)).setText("解放路2号");
        street.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Results flow back in reverse order: the city result to the province list, then the
        // province list's result to the form.
        shadowOf(provinces).receiveResult(cities, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        shadowOf(form).receiveResult(address, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        assertEquals("山东省济南市历下区解放路2号", formValue(form, "公司地址").getText().toString());

        form.findViewById(com.quavoro.qyngapp.R.id.btn_save).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, StubServer.received("/Service/User/UpdateUserDistributor").size());
        Received sent = last("/Service/User/UpdateUserDistributor");
        assertEquals("郑州丰收农资", sent.field("CompanyName"));
        assertEquals("p1,p3", sent.field("productIds"));
        // Worked ids: the district picked gives ProvinceId 1, CityId 2 and DistrictId 3. IsValid
        // goes as "2" for the refused user's new submission.
        assertEquals("2", sent.field("IsValid"));
        assertEquals("1", sent.field("ProvinceId"));
        assertEquals("2", sent.field("CityId"));
        assertEquals("3", sent.field("DistrictId"));
        // A successful save also updates the role type of MApplication's in-memory user, not only
        // the server record.
        assertEquals("经销商", MApplication.getUsermodel().getRoleType());
        // reopened, the form shows the address picked (the first of the two CompanyAddress sent)
        MemberCertificationActivity reopened = open(MemberCertificationActivity.class, new Intent());
        assertEquals("山东省济南市历下区解放路2号", formValue(reopened, "公司地址").getText().toString());
    }

    @Test
    public void tappingACityShowsItsDistricts() {
        signInAsMember();
        TextChangeActivity provinces = open(TextChangeActivity.class, new Intent().putExtra("type", "ADDRESS"));
        ListView provinceList = provinces.findViewById(com.quavoro.qyngapp.R.id.lv_other);
        waitFor(() -> provinceList.getAdapter() != null && provinceList.getAdapter().getCount() == 2);
        shadowOf(provinceList).performItemClick(0);
        Intent cities = shadowOf(provinces).getNextStartedActivity();
        waitFor(() -> !new com.quavoro.qyngcom.interfaces.impl.AreaDBImpl().findChildren("370100").isEmpty());
        CityActivity city = open(CityActivity.class, cities);
        android.widget.ExpandableListView areas = city.findViewById(com.quavoro.qyngapp.R.id.exp_list);
        waitFor(() -> areas.getExpandableListAdapter() != null && areas.getExpandableListAdapter().getGroupCount() == 2);
        // Clicking a header (flat position 0) expands the city's group; no dialog is involved.
        areas.performItemClick(null, 0, 0);
        assertTrue(areas.isGroupExpanded(0));
    }

    @Test
    public void aRefusedUserCertifiesAsAFarmerWithTheCropsPicked() {
        MemberCertificationActivity form = refusedUserCertifyingAs(2);
        assertEquals("农场主", ((TextView) form.findViewById(com.quavoro.qyngapp.R.id.tv_role)).getText().toString());
        formValue(form, "真实姓名").setText("王芳");
        formValue(form, "手机号码").setText("13800000002");
        // The farmer role shows different rows, such as farm post and farm address, so formValue
        // looks them up by the new labels.
        formValue(form, "农场职务").setText("场长");
        formValue(form, "农场地址").setText("山东省济南市历下区解放路2号");
        formValue(form, "种植面积").setText("200");
        formValue(form, "使用产品").performClick();
        // The used-products row is answered with the same AGENT_PRODUCT rank as the distributor's
        // product row.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("RANK", "AGENT_PRODUCT").putExtra("DATA", "除草剂A").putExtra("ID", "p1"));

        formValue(form, "种植结构").performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        ChooseTypeActivity crops = open(ChooseTypeActivity.class, picker);
        // Starting from an empty crop row, manager and marketing tick 小麦 and 玉米. The empty other
        // box then adds the final ",," seen below.
        crops.findViewById(com.quavoro.qyngapp.R.id.rl_manager).performClick();
        crops.findViewById(com.quavoro.qyngapp.R.id.rl_marketing).performClick();
        crops.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        shadowOf(form).receiveResult(picker, shadowOf(crops).getResultCode(), shadowOf(crops).getResultIntent());
        assertEquals("小麦,玉米,,", formValue(form, "种植结构").getText().toString());

        form.findViewById(com.quavoro.qyngapp.R.id.btn_save).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小麦,玉米,,", last("/Service/User/UpdateUserFarmer").field("PlantingCrops"));
        // saved again without picking anew, it goes to the same address with the same products
        form.findViewById(com.quavoro.qyngapp.R.id.btn_save).performClick();
        waitFor(() -> StubServer.received("/Service/User/UpdateUserFarmer").size() == 2);
        assertEquals("p1", last("/Service/User/UpdateUserFarmer").field("productIds"));
        // reopened, the form shows what was kept
        MemberCertificationActivity reopened = open(MemberCertificationActivity.class, new Intent());
        assertEquals("小麦,玉米,,", formValue(reopened, "种植结构").getText().toString());
        assertEquals("除草剂A", formValue(reopened, "使用产品").getText().toString());
    }

    @Test
    public void aCertifiedUsersFormIsLocked() {
        // This account is already certified, so the save button and the role picker are both
        // disabled.
        signIn("13800000004");
        MemberCertificationActivity locked = open(MemberCertificationActivity.class, new Intent());
        assertTrue(!locked.findViewById(com.quavoro.qyngapp.R.id.btn_save).isEnabled());
        assertTrue(!locked.findViewById(com.quavoro.qyngapp.R.id.tv_role).isEnabled());
    }

    @Test
    public void theNewsCenterShowsTheSlidesAndTheNewsPageByPageAndSearchesNews() {
        NewsCenterActivity news = open(NewsCenterActivity.class, new Intent());
        assertEquals("新闻中心", title(news));
        ListView list = news.findViewById(com.quavoro.qyngapp.R.id.list_news);
        // This screen counts pages from 0, unlike the message centre above.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals("0", last("/Service/News/List").field("page"));
        assertEquals("抗性治理简报12", ((com.quavoro.qyngcom.bean.NewsModel) list.getAdapter().getItem(0)).getTitle());
        androidx.viewpager.widget.ViewPager slides = (androidx.viewpager.widget.ViewPager)
                ((ViewGroup) news.findViewById(com.quavoro.qyngapp.R.id.ll_ppt)).getChildAt(0);
        // The slides are the ViewPager at child 0 of ll_ppt, and the server returns one slide.
        waitFor(() -> slides.getAdapter() != null && slides.getAdapter().getCount() == 1);

        news.onFooterRefresh(null);
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("1", last("/Service/News/List").field("page"));
        news.onHeaderRefresh(null);
        // A header refresh reloads page 0 and replaces the twelve rows with ten.
        waitFor(() -> list.getAdapter().getCount() == 10);

        shadowOf(list).performItemClick(0);
        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals(AppWebViewActiviry.class.getName(), page.getComponent().getClassName());
        assertEquals("NEWS", page.getStringExtra("TYPE"));
        // Here the row passes the whole NewsModel, under its getSerialversionuid key, instead of
        // an ID extra.
        assertEquals("news12", ((com.quavoro.qyngcom.bean.NewsModel) page.getSerializableExtra(com.quavoro.qyngcom.bean.NewsModel.getSerialversionuid())).getId());

        news.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_right).performClick();
        Intent search = shadowOf(news).getNextStartedActivity();
        assertEquals(com.quavoro.qyngapp.SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search icon opens the shared SearchActivity, told by TYPE to search news.
        assertEquals("NEWS", search.getStringExtra("TYPE"));
    }

    @Test
    public void theSecretRoomListsTheServersMessagesAndSendsOne() {
        signInAsMember();
        com.quavoro.qyngapp.SecretRoomActivity room = open(com.quavoro.qyngapp.SecretRoomActivity.class, new Intent());
        assertEquals("密室", title(room));
        ListView list = room.findViewById(com.quavoro.qyngapp.R.id.list_msg);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 0 is the first message the server returns.
        assertEquals("新药试过了，效果不错", ((com.quavoro.qyngcom.bean.CommonMsgModel) list.getAdapter().getItem(0)).getContent());

        room.findViewById(com.quavoro.qyngapp.R.id.tv_msg_input_send).performClick();
        // An empty send stops at a toast and sends nothing.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(room, com.quavoro.qyngapp.R.id.et_msg_input, "田里发现了抗药的看麦娘");
        room.findViewById(com.quavoro.qyngapp.R.id.tv_msg_input_send).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(1, StubServer.received("/Service/SecretHouse/Add").size());
        // One request, with the text as Content in the JSON body.
        assertEquals("田里发现了抗药的看麦娘", last("/Service/SecretHouse/Add").strJson().get("Content").getAsString());
        View row = list.getAdapter().getView(0, null, list);
        // The new message is listed at row 0, above the server's two, and the input box is
        // cleared.
        assertEquals("田里发现了抗药的看麦娘", ((TextView) row.findViewById(com.quavoro.qyngapp.R.id.tv_conntent)).getText().toString());
        assertEquals("", ((TextView) room.findViewById(com.quavoro.qyngapp.R.id.et_msg_input)).getText().toString());
    }

    @Test
    public void theOldPhotoPickerShowsThePhotosPickedOnTheWallOnceEachAndNineAtMost() {
        com.quavoro.qyngapp.photo.MainActivity picker = open(com.quavoro.qyngapp.photo.MainActivity.class, new Intent());
        android.widget.GridView grid = picker.findViewById(com.quavoro.qyngapp.R.id.main_gridView);
        picker.findViewById(com.quavoro.qyngapp.R.id.main_select_image).performClick();
        Intent wall = shadowOf(picker).getNextStartedActivity();
        assertEquals(com.quavoro.qyngcom.photo.PhotoWallActivity.class.getName(), wall.getComponent().getClassName());
        // The wall is told the most it may return, 9, through the max extra. The 1 given is only
        // getIntExtra's default.
        assertEquals(9, wall.getIntExtra("max", 1));
        java.util.ArrayList<String> first = new java.util.ArrayList<>(java.util.Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"));
        shadowOf(picker).receiveResult(wall, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photopath", first));
        // Two paths give two grid cells, in the order returned.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("/sdcard/DCIM/b.jpg", grid.getAdapter().getItem(1));

        java.util.ArrayList<String> more = new java.util.ArrayList<>();
        // Worked count: nine returned, but b is already shown, leaving eight new. Two plus eight
        // would be ten, so the grid stops at nine and a toast names the limit.
        for (int i = 0; i < 9; i++) more.add(i == 0 ? "/sdcard/DCIM/b.jpg" : "/sdcard/DCIM/c" + i + ".jpg");
        picker.findViewById(com.quavoro.qyngapp.R.id.main_select_image).performClick();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photopath", more));
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("最多可添加9张图片。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoPickedInTheSecretRoomIsSentOnceConfirmed() throws Exception {
        signInAsMember();
        com.quavoro.qyngapp.SecretRoomActivity room = open(com.quavoro.qyngapp.SecretRoomActivity.class, new Intent());
        ListView list = room.findViewById(com.quavoro.qyngapp.R.id.list_msg);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        room.findViewById(com.quavoro.qyngapp.R.id.iv_msg_input_add).performClick();
        android.app.Dialog source = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the source dialog picks from the photo wall.
        shadowOf((android.app.AlertDialog) source).clickOnItem(0);
        Intent wall = shadowOf(room).getNextStartedActivity();
        assertEquals(com.quavoro.qyngcom.photo.PhotoWallActivity.class.getName(), wall.getComponent().getClassName());
        // A real 40x40 JPEG is written to the cache directory so the room can read and upload an
        // actual file from the returned path.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "field.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(room).receiveResult(wall, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photopath", new java.util.ArrayList<>(java.util.Arrays.asList(photo.getPath()))));
        // Waiting for a dialog other than the source dialog is how the test knows the confirm
        // dialog is up. Before that, getLatestAlertDialog still returns the source.
        waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != source);
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Nothing is sent until the photo is confirmed.
        assertTrue(StubServer.received("/Service/SecretHouse/Add").isEmpty());
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(1, last("/Service/SecretHouse/Add").files.size());
        // The new row's image URL comes from the server's reply and points at its Img/Index path.
        assertTrue(((com.quavoro.qyngcom.bean.CommonMsgModel) list.getAdapter().getItem(0)).getImgUrl().contains("Img/Index"));
    }

    @Test
    public void aSecretRoomPushReloadsTheRoom() {
        signInAsMember();
        com.quavoro.qyngapp.SecretRoomActivity room = open(com.quavoro.qyngapp.SecretRoomActivity.class, new Intent());
        ListView list = room.findViewById(com.quavoro.qyngapp.R.id.list_msg);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        standin.server.State state = StubServer.state();
        // The server answers on another thread from this same state. Locking it keeps the read,
        // append and put from mixing with a reply being built.
        synchronized (state) {
            com.google.gson.JsonArray all = state.array("oldSecretMessages");
            JsonObject message = new JsonObject();
            message.addProperty("Content", "有人在吗");
            message.addProperty("CreateTime", "2026-03-03 08:00:00");
            all.add(message);
            state.put("oldSecretMessages", all);
        }
        com.quavoro.qyngcom.bean.JpushModel push = new com.quavoro.qyngcom.bean.JpushModel();
        push.setInfoType("密室");
        // setPackage makes the broadcast explicit to the app's own package. The extra is a
        // JpushModel with the info type 密室, under its getSerialversionuid key.
        room.sendBroadcast(new Intent(com.quavoro.qyngapp.jpush.MyReceiver.ACTION_JPUSH).setPackage(room.getPackageName())
                .putExtra(com.quavoro.qyngcom.bean.JpushModel.getSerialversionuid(), push));
        // The room reloads from the server on the push, and the appended message makes three rows.
        waitFor(() -> list.getAdapter().getCount() == 3);
    }
}
