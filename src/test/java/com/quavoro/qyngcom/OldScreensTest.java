package com.quavoro.qyngcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.qyngapp.AboutActivity;
import com.quavoro.qyngapp.DayaoAssistantActivity;
import com.quavoro.qyngapp.FeedBackInfoActivity;
import com.quavoro.qyngapp.MsgZZCJActivity;
import com.quavoro.qyngapp.MyResListActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngapp.MsgNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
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

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Received last(String path) {
        List<Received> all = StubServer.received(path);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(com.quavoro.qyngapp.R.id.tv_old_title)).getText().toString();
    }

    /** The bottom menu entry with this text. */
    private static View menu(Activity activity, String text) {
        ViewGroup bar = activity.findViewById(com.quavoro.qyngapp.R.id.ll_type_menu);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (text.equals(((TextView) bar.getChildAt(i)).getText().toString())) return bar.getChildAt(i);
        }
        throw new AssertionError("no menu " + text);
    }

    @Test
    public void theNewsCentreListsTheServersNewsAPageAtATimeAndOpensOne() {
        MsgNewsActivity news = open(MsgNewsActivity.class, new Intent());
        ListView list = news.findViewById(com.quavoro.qyngapp.R.id.list_msg_center);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("新闻中心", last("/Service/MsgCenter/List").field("msgType"));
        assertEquals("抗性新闻第12期", ((com.quavoro.qyngcom.bean.CommonMsgModel) list.getAdapter().getItem(0)).getTitle());

        news.onFooterRefresh(null);
        waitFor(() -> list.getAdapter().getCount() == 12);
        news.onFooterRefresh(null);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", last("/Service/MsgCenter/List").field("page"));

        shadowOf(list).performItemClick(0);
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals(AppWebViewActiviry.class.getName(), web.getComponent().getClassName());
        assertEquals("n12", web.getStringExtra("ID"));
        assertEquals("NEWS", web.getStringExtra("TYPE"));

        menu(news, "常见问题").performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("认证流程", popup.getMenu().getItem(1).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signs the seed member 1002 in at the start, by the stored account. */
    private static void signInAsMember() {
        com.quavoro.qyngcom.base.ShareData.saveData("sp_key_is_show_privacy_policy", true);
        MApplication.setLoginName("13800000002");
        MApplication.setPass("123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(MApplication::isLogon);
    }

    @Test
    public void theSeedCollectionCentreOpensMyCollectionsAndTheirDetail() {
        signInAsMember();
        MsgZZCJActivity centre = open(MsgZZCJActivity.class, new Intent());
        ListView messages = centre.findViewById(com.quavoro.qyngapp.R.id.list_msg_center);
        waitFor(() -> messages.getAdapter().getCount() == 1);
        assertEquals("种子采集", last("/Service/MsgCenter/List").field("msgType"));

        menu(centre, "我的采集").performClick();
        Intent mine = shadowOf(centre).getNextStartedActivity();
        assertEquals(MyResListActivity.class.getName(), mine.getComponent().getClassName());
        MyResListActivity list = open(MyResListActivity.class, mine);
        assertEquals("我的采集", title(list));
        ListView records = list.findViewById(com.quavoro.qyngapp.R.id.list_feedback);
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        assertEquals("种子采集", last("/Service/Resistance/MyList").field("type"));

        shadowOf(records).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ZhongZiInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("r5", ((ResistanceModel) detail.getSerializableExtra(ResistanceModel.getSerialversionuid())).Id);
    }

    @Test
    public void aFeedbackListShowsOnlyTheRecordsOfItsSideAndItsDetailShowsOne() {
        signInAsMember();
        Intent circle = new Intent().putExtra("TITEL", "圈子反馈").putExtra("TYPE", "抗性反馈")
                .putExtra("URL", "http://203.0.113.10:8080/Service/Resistance/CircleList");
        MyResListActivity list = open(MyResListActivity.class, circle);
        ListView records = list.findViewById(com.quavoro.qyngapp.R.id.list_feedback);
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        ResistanceModel other = (ResistanceModel) records.getAdapter().getItem(0);
        assertEquals("1001", other.CreateMan);

        shadowOf(records).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(FeedBackInfoActivity.class.getName(), detail.getComponent().getClassName());
        FeedBackInfoActivity info = open(FeedBackInfoActivity.class, detail);
        assertEquals("抗性反馈详情", title(info));
        assertEquals("鸭舌", ((TextView) info.findViewById(com.quavoro.qyngapp.R.id.tv_weedname)).getText().toString());
        assertEquals("张专家", ((TextView) info.findViewById(com.quavoro.qyngapp.R.id.tv_authername)).getText().toString());
        info.findViewById(com.quavoro.qyngapp.R.id.tv_authername).performClick();
        assertEquals("1001", shadowOf(info).getNextStartedActivity().getStringExtra("ID"));
    }

    @Test
    public void theAboutPageLoadsThePageOfItsTitle() {
        AboutActivity about = open(AboutActivity.class, new Intent().putExtra("type", "关于抗联"));
        assertEquals("关于抗联", title(about));
        WebView web = about.findViewById(com.quavoro.qyngapp.R.id.web_about);
        assertEquals("http://203.0.113.10:8080/Service/Content/WebView?title=关于我们", shadowOf(web).getLastLoadedUrl());
        about.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_left).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void theSprayingAssistantShowsItsTitleAndGoesBack() {
        DayaoAssistantActivity page = open(DayaoAssistantActivity.class, new Intent());
        assertEquals("打药助手", title(page));
        page.findViewById(com.quavoro.qyngapp.R.id.iv_old_title_left).performClick();
        assertTrue(page.isFinishing());
    }
}
