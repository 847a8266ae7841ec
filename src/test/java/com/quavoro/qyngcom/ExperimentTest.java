/*
 * Robolectric tests that open the trial screens with the intents their callers would send, feed
 * back the results of the pickers they launch, and then check the views, the local draft database
 * and what the StubServer recorded or now holds. Most tests call signIn first, and asynchronous
 * loads or submissions are awaited with waitFor before anything is asserted. Two lookups scan the
 * server state's old2Experiences array, one by Purpose and one by Id. The picture helper writes a
 * real PNG to the cache so photo paths point at an existing file. photosPicked wraps such a file
 * as the photo screen's result, and menu finds a menu entry by its label.
 */
package com.quavoro.qyngcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lidroid.xutils.DbUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.bean.SaveTrialModel;
import com.quavoro.qyngapp.experiment.NewExperimentActivity;
import com.quavoro.qyngapp.experiment.NewExperimentDetialActivity;
import com.quavoro.qyngapp.experiment.NewExpPhotoActivity;
import com.quavoro.qyngapp.experiment.NewObservedActivity;
import com.quavoro.qyngapp.experiment.NewWatchActivity;
import com.quavoro.qyngapp.MyExperimentActivity;
import com.quavoro.qyngapp.MsgTrailActivity;
import com.quavoro.qyngapp.MsgExpSearchActivity;
import com.quavoro.qyngapp.BrodoctActivity;
import com.quavoro.qyngcom.bean.JpushModel;
import com.quavoro.qyngapp.experiment.ExperimentDetailActivity;
import com.quavoro.qyngapp.experiment.NewObservedDetailActivity;
import com.quavoro.qyngapp.experiment.NewWatchDetailActivity;
import com.quavoro.qyngapp.experiment.AddCanHuiRenDetailYuan;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngapp.experiment.AddCanHuiRenYuan;
import com.quavoro.qyngapp.experiment.CharacterActivity;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;
import com.quavoro.qyngcom.bean.experiment.PerList;
import com.quavoro.qyngcom.bean.experiment.ExperiencePicModel;
import com.quavoro.qyngcom.bean.experiment.ImageListModel;
import com.quavoro.qyngcom.photo.PhotoWallActivity;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.qyngapp.utils.AppConfig;
import com.quavoro.qyngcom.bean.dto.ExperienceType;
import com.quavoro.qyngcom.ui.experiment.RecodesActivity;
import com.quavoro.qyngcom.widget.ListView.mListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.Received;
import standin.server.StubServer;

/**
 * The older version's trial screens, opened by the intents their callers send (nothing in the
 * newer program routes to them), against the stand-in server.
 */
public class ExperimentTest extends AppTest {

    /**
     * Scans the server state's old2Experiences array and returns the first trial whose Purpose
     * equals the argument, so two trials sharing a purpose resolve to the earlier one. When
     * nothing matches it throws AssertionError, failing the test with the purpose in the message
     * instead of handing a null to the caller.
     */
    private static JsonObject trial(String purpose) {
        for (JsonElement e : StubServer.state().array("old2Experiences")) {
            if (purpose.equals(e.getAsJsonObject().get("Purpose").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no trial " + purpose);
    }

    /**
     * Covers the whole draft cycle. A filled form is saved locally twice, leaving one replaced
     * row. That row is listed ahead of the server trials, reopened, completed and submitted, and
     * afterwards the list drops the local row.
     */
    @Test
    public void aNewTrialIsKeptAsADraftListedReopenedAndSubmitted() throws Exception {
        signIn("13800000001");
        // MsgTrailActivity's 示范实验 row opens the form with no extras
        NewExperimentActivity form = open(NewExperimentActivity.class, new Intent());
        type(form, R.id.et_exp_purpose, "大豆田苗后除草");
        type(form, R.id.et_exp_drug, "氟磺胺草醚");
        // The add-drug button starts ExpAddDrugActivity for a result.
        // getNextStartedActivityForResult takes the oldest recorded start, so each later call in
        // this test sees the next screen the form launched.
        form.findViewById(R.id.btn_exp_add_drug).performClick();
        ShadowActivity.IntentForResult drugForm = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(com.quavoro.qyngapp.experiment.ExpAddDrugActivity.class.getName(), drugForm.intent.getComponent().getClassName());
        com.quavoro.qyngcom.bean.experiment.ExperienceDrugModel drug = new com.quavoro.qyngcom.bean.experiment.ExperienceDrugModel();
        drug.setName("25%氟磺胺草醚水剂");
        // Plays back the drug screen's answer: TYPE ADD with INDEX 0 and the drug keyed by the
        // string ExperienceDrugModel.getSerialversionuid() returns. The following assertion proves
        // the form put the drug's name into tv_exp_drugs.
        shadowOf(form).receiveResult(drugForm.intent, Activity.RESULT_OK, new Intent().putExtra("TYPE", "ADD").putExtra("INDEX", 0)
                .putExtra(com.quavoro.qyngcom.bean.experiment.ExperienceDrugModel.getSerialversionuid(), drug));
        assertEquals("25%氟磺胺草醚水剂", ((TextView) form.findViewById(R.id.tv_exp_drugs)).getText().toString());
        // The personnel picker is started in EDIT mode and answers with three person slots, MODEL1
        // to MODEL3. Only the first has a name, and that name is what tv_exp_personnel then shows.
        form.findViewById(R.id.tv_exp_personnel).performClick();
        ShadowActivity.IntentForResult people = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(com.quavoro.qyngapp.experiment.NewExpAssociatedPersonnel.class.getName(), people.intent.getComponent().getClassName());
        assertEquals("EDIT", people.intent.getStringExtra("TYPE"));
        ExperienceItemPersonModel farmer = new ExperienceItemPersonModel();
        farmer.setName("王农户");
        shadowOf(form).receiveResult(people.intent, Activity.RESULT_OK, new Intent().putExtra("MODEL1", farmer)
                .putExtra("MODEL2", new ExperienceItemPersonModel()).putExtra("MODEL3", new ExperienceItemPersonModel()));
        assertEquals("王农户", ((TextView) form.findViewById(R.id.tv_exp_personnel)).getText().toString());
        // The second right title button stores the form locally. The asserted toast says it was
        // saved locally and can be submitted once the network is back.
        form.findViewById(R.id.iv_exp_title_second_right).performClick();
        assertEquals("保存到本地成功，请网络恢复后再提交", ShadowToast.getTextOfLatestToast());
        // saved again, the draft is replaced
        type(form, R.id.et_exp_purpose, "大豆田苗后除草示范");
        form.findViewById(R.id.iv_exp_title_second_right).performClick();
        // Opens the same database the app writes, using AppConfig.DB_DEMO and DB_VERSION. Exactly
        // one row after two saves shows that the second save replaced the first. Its user id 1001
        // belongs to the signed-in account, and its trail text carries the edited purpose.
        List<SaveTrialModel> drafts = DbUtils.create(form, AppConfig.DB_DEMO, AppConfig.DB_VERSION, null)
                .findAll(SaveTrialModel.class);
        assertEquals(1, drafts.size());
        assertEquals("1001", drafts.get(0).getUserId());
        assertTrue(drafts.get(0).getTrail().contains("大豆田苗后除草示范"));
        // The left title button leaves the form before the list screen is opened.
        form.findViewById(R.id.iv_exp_title_left).performClick();

        // the 示范试验 list shows the draft before the server's two trials; picked, it opens in the form
        Intent demo = new Intent().putExtra(RecodesActivity.INTENT_KEY_EXP_TYPE, ExperienceType.示范试验);
        // The list lives inside the custom mListView widget, and getListView exposes the plain
        // ListView whose adapter holds the rows.
        android.widget.ListView list = ((mListView) open(RecodesActivity.class, demo).findViewById(R.id.list_recodes)).getListView();
        // The adapter count includes footer views, so footers are subtracted before comparing. One
        // local draft plus two server trials gives 3.
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 3);
        assertEquals("大豆田苗后除草示范", ((ExperienceModel) list.getAdapter().getItem(0)).getPurpose());
        // performItemClick with a null view and position 0 is enough to fire the list's click
        // handler for the top row.
        list.performItemClick(null, 0, 0);
        // The list's context is the RecodesActivity, so the intent it started is read from that
        // activity's shadow. It is then replayed into a fresh form, which should show the draft's
        // purpose.
        Intent reopen = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        form = open(NewExperimentActivity.class, reopen);
        assertEquals("大豆田苗后除草示范", ((TextView) form.findViewById(R.id.et_exp_purpose)).getText().toString());
        type(form, R.id.et_exp_address, "黑龙江省佳木斯市");
        // The plain right title button submits to the server rather than saving locally.
        // Submission is asynchronous, so the test waits for the form to finish.
        form.findViewById(R.id.iv_exp_title_right).performClick();
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The submitted trial is found by its edited purpose. Its fields show what the form sends:
        // Drug from the text field, CreateMan as the numeric user id, the picked drug inside
        // DrugList, AboutFarmerName from the personnel picker and Address typed after reopening.
        JsonObject sent = trial("大豆田苗后除草示范");
        assertEquals("氟磺胺草醚", sent.get("Drug").getAsString());
        assertEquals(1001, sent.get("CreateMan").getAsInt());
        assertEquals("25%氟磺胺草醚水剂", sent.getAsJsonArray("DrugList").get(0).getAsJsonObject().get("Name").getAsString());
        assertEquals("王农户", sent.get("AboutFarmerName").getAsString());
        assertEquals("黑龙江省佳木斯市", sent.get("Address").getAsString());
        // submitted, the draft goes
        android.widget.ListView again = ((mListView) open(RecodesActivity.class, demo).findViewById(R.id.list_recodes)).getListView();
        waitFor(() -> again.getAdapter().getCount() - again.getFooterViewsCount() == 2);
    }

    /**
     * A trial marked as not carried out is passed whole in the MODEL extra. Its fields are filled
     * but disabled, and the right title button sends it through the AddFollow endpoint.
     */
    @Test
    public void aTrialNotCarriedOutIsShownReadOnlyAndUploaded() {
        signIn("13800000001");
        ExperienceModel draft = new ExperienceModel();
        draft.setPurpose("棉花田封闭除草");
        draft.setSprayingDevice("背负式喷雾器");
        draft.setStatus("未实施");
        NewExperimentDetialActivity detail = open(NewExperimentDetialActivity.class, new Intent().putExtra("MODEL", draft));
        TextView purpose = (TextView) detail.findViewById(R.id.et_exp_purpose);
        assertEquals("棉花田封闭除草", purpose.getText().toString());
        assertFalse(purpose.isEnabled());
        assertEquals("背负式喷雾器", ((TextView) detail.findViewById(R.id.et_exp_device)).getText().toString());

        detail.findViewById(R.id.iv_exp_title_right).performClick();
        // The screen must first post to AddFollow and then finish. Only after both does the server
        // state hold the trial with the spraying device taken from the model.
        waitFor(() -> !StubServer.received("/Service/Experience/AddFollow").isEmpty());
        waitFor(detail::isFinishing);
        assertEquals("背负式喷雾器", trial("棉花田封闭除草").get("SprayingDevice").getAsString());
    }

    /** A picture file on the phone, as the gallery holds one. */
    private static String picture(String name) throws Exception {
        // Writes a 40 by 30 ARGB_8888 bitmap as PNG at quality 100 into the app cache, so any
        // screen that decodes the path finds a valid image. A repeated name overwrites the same
        // file. The try-with-resources closes the stream before the path is returned, so the file
        // is complete when used.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * The photo screen receives the list of photo kinds and empty earlier selections. A picture is
     * picked for one kind and described, and the result hands the described picture back under
     * orgPic.
     */
    @Test
    public void photosOfAKindArePickedDescribedAndHandedBack() throws Exception {
        // Permission and mounted storage are set before the screen opens, so any check it makes
        // for writing pictures sees them available.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // as an observation asks for them
        ArrayList<String> kinds = new ArrayList<>(Arrays.asList("观察人员", "实验田整体照", "实验药剂整体照及主要杂草单株照",
                "对照药剂整体照及主要杂草单株照", "空白对照整体照及主要杂草单株照"));
        // LIST carries the five photo kinds. The null extras are cast to ImageListModel because a
        // bare null would be ambiguous among putExtra's overloads; the cast selects the
        // Serializable one.
        NewExpPhotoActivity photos = open(NewExpPhotoActivity.class, new Intent().putExtra("LIST", kinds)
                .putExtra("compPic", (ImageListModel) null).putExtra("orgPic", (ImageListModel) null));
        // tv_title2 shows the second entry of LIST, not the first.
        assertEquals("实验田整体照", ((TextView) photos.findViewById(R.id.tv_title2)).getText().toString());

        // Tapping that kind's title opens PhotoWallActivity for a result. The answer is a
        // photopath list with one real file path.
        photos.findViewById(R.id.tv_title2).performClick();
        ShadowActivity.IntentForResult wall = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(PhotoWallActivity.class.getName(), wall.intent.getComponent().getClassName());
        String field = picture("field.png");
        shadowOf(photos).receiveResult(wall.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photopath", new ArrayList<>(Arrays.asList(field))));
        LinearLayout rows = (LinearLayout) photos.findViewById(R.id.lin2);
        // The row for the picked photo appears in lin2 only after the result is handled. The test
        // waits until exactly one row exists and it has its description field.
        waitFor(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.et_input) != null);
        ((TextView) rows.getChildAt(0).findViewById(R.id.et_input)).setText("东侧地块");

        // The right title button finishes at once, placing the chosen pictures in the result
        // intent. Each picture carries its path, the kind from the title it was picked under and
        // the text typed into its row.
        photos.findViewById(R.id.iv_old_title_right).performClick();
        assertTrue(photos.isFinishing());
        ImageListModel org = (ImageListModel) shadowOf(photos).getResultIntent().getSerializableExtra("orgPic");
        assertEquals(1, org.getModels().size());
        assertEquals(field, org.getModels().get(0).getPicUrl());
        assertEquals("实验田整体照", org.getModels().get(0).getPicType());
        assertEquals("东侧地块", org.getModels().get(0).getPicText());
    }

    /**
     * Same scan as trial, but it matches the Id string and returns the first hit or fails with the
     * id in the message.
     */
    private static JsonObject trialById(String id) {
        for (JsonElement e : StubServer.state().array("old2Experiences")) {
            if (id.equals(e.getAsJsonObject().get("Id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no trial " + id);
    }

    /** The photos NewExpPhotoActivity hands back: one of the kind, described. */
    private static Intent photosPicked(String kind, String text) throws Exception {
        // One cached picture of the given kind and text is built. The same ImageListModel is
        // placed under both compPic and orgPic, so the receiving screen reads the same picture
        // under either key.
        ExperiencePicModel pic = new ExperiencePicModel();
        pic.setPicUrl(picture("pic.png"));
        pic.setPicType(kind);
        pic.setPicText(text);
        ImageListModel images = new ImageListModel();
        images.setModels(new ArrayList<>(Arrays.asList(pic)));
        return new Intent().putExtra("compPic", images).putExtra("orgPic", images);
    }

    /**
     * An observation form for trial e1 loads the weather and the signed-in person. It refuses an
     * empty record, accepts photos from NewExpPhotoActivity, and posts the item with one uploaded
     * file before marking the trial observed.
     */
    @Test
    public void anObservationOfATrialIsSentWithItsPlaceWeatherAndPhotos() throws Exception {
        signIn("13800000001");
        // the trial detail's 观察 button
        NewObservedActivity form = open(NewObservedActivity.class, new Intent().putExtra("ID", "e1"));
        TextView weather = (TextView) form.findViewById(R.id.tv_weather);
        // The weather text is filled asynchronously, so the test waits until it is non-empty
        // before comparing the full line.
        waitFor(() -> weather.getText().length() > 0);
        assertEquals("多云 18~25℃ 东南风3级", weather.getText().toString());
        assertEquals("张专家", ((TextView) form.findViewById(R.id.et_duty)).getText().toString());
        // Submitting before any record text is typed is refused with the toast about a missing
        // observation record, and the form stays open.
        form.findViewById(R.id.iv_old_title_right).performClick();
        assertEquals("没有填写观察纪录", ShadowToast.getTextOfLatestToast());

        // The image button starts NewExpPhotoActivity for a result, answered with one picture of a
        // kind and its description.
        form.findViewById(R.id.img_show).performClick();
        ShadowActivity.IntentForResult photos = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(NewExpPhotoActivity.class.getName(), photos.intent.getComponent().getClassName());
        shadowOf(form).receiveResult(photos.intent, Activity.RESULT_OK, photosPicked("实验田整体照", "药后七天"));
        type(form, R.id.et_info, "杂草基本枯死");
        form.findViewById(R.id.iv_old_title_right).performClick();
        waitFor(form::isFinishing);

        // The first AddExperienceItem request is read. strJson parses its body, which carries the
        // trial id, the item type, the content, the address the form resolved and each picture's
        // text. files holds one upload, matching the single picture.
        Received sent = StubServer.received("/Service/Experience/AddExperienceItem").get(0);
        JsonObject item = sent.strJson();
        assertEquals("e1", item.get("ExperienceId").getAsString());
        assertEquals("观察", item.get("Type").getAsString());
        assertEquals("杂草基本枯死", item.get("Content").getAsString());
        assertEquals("上海市黄浦区", item.get("Address").getAsString());
        assertEquals("药后七天", item.getAsJsonArray("PicList").get(0).getAsJsonObject().get("PicText").getAsString());
        assertEquals(1, sent.files.size());
        // After the item is stored, the server state shows the trial's status changed to observed.
        assertEquals("已观察", trialById("e1").get("Status").getAsString());
    }

    /**
     * A visit form for trial e1 needs a visit kind before it submits. The kind comes from
     * CharacterActivity and the attendees from AddCanHuiRenYuan, and both end up in the posted
     * item.
     */
    @Test
    public void aVisitOfATrialIsSentWithItsKindAndAttendees() throws Exception {
        signIn("13800000001");
        // the trial detail's 观摩 button
        NewWatchActivity form = open(NewWatchActivity.class, new Intent().putExtra("ID", "e1"));
        waitFor(() -> ((TextView) form.findViewById(R.id.tv_weather)).getText().length() > 0);
        type(form, R.id.et_info, "三十人到场");
        // Submitting with content but no visit kind is refused with the toast saying no visit
        // category was chosen.
        form.findViewById(R.id.iv_old_title_right).performClick();
        assertEquals("没有选择观摩类别", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_character).performClick();
        ShadowActivity.IntentForResult kinds = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CharacterActivity.class.getName(), kinds.intent.getComponent().getClassName());
        // The kind picker answers with TYPE CHARACTER and the chosen kind under CHARACTER.
        shadowOf(form).receiveResult(kinds.intent, Activity.RESULT_OK,
                new Intent().putExtra("TYPE", "CHARACTER").putExtra("CHARACTER", "经销商观摩会"));
        form.findViewById(R.id.tv_list).performClick();
        ShadowActivity.IntentForResult list = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(AddCanHuiRenYuan.class.getName(), list.intent.getComponent().getClassName());
        ExperienceItemPersonModel attendee = new ExperienceItemPersonModel();
        attendee.setName("李经销");
        PerList attendees = new PerList();
        attendees.setHelpperlist(new ArrayList<>(Arrays.asList(attendee)));
        // The attendee picker answers with a PerList keyed by the string
        // PerList.getSerialversionuid() returns, plus HAVEFILE NO. The form then shows the
        // attendee's name in tv_list.
        shadowOf(form).receiveResult(list.intent, Activity.RESULT_OK,
                new Intent().putExtra(PerList.getSerialversionuid(), attendees).putExtra("HAVEFILE", "NO"));
        assertEquals("李经销", ((TextView) form.findViewById(R.id.tv_list)).getText().toString());
        form.findViewById(R.id.iv_old_title_right).performClick();
        waitFor(form::isFinishing);

        // The posted item carries the visit type, the chosen kind as WatchType and the attendees
        // in PersonList. The server then marks the trial as visited.
        JsonObject item = StubServer.received("/Service/Experience/AddExperienceItem").get(0).strJson();
        assertEquals("观摩", item.get("Type").getAsString());
        assertEquals("经销商观摩会", item.get("WatchType").getAsString());
        assertEquals("李经销", item.getAsJsonArray("PersonList").get(0).getAsJsonObject().get("Name").getAsString());
        assertEquals("已观摩", trialById("e1").get("Status").getAsString());
    }

    /**
     * Opening an observation record by id loads its content, person and a count shown in tv_tishi.
     * Tapping the image starts ImagePagerActivity with two parallel lists, image_urls and
     * DESCRIPTION, one entry for each picture.
     */
    @Test
    public void anObservationIsShownWithItsPeopleAndPhotos() {
        signIn("13800000001");
        // the trial's page opens a record by its id
        NewObservedDetailActivity detail = open(NewObservedDetailActivity.class, new Intent().putExtra("ID", "xi1"));
        TextView content = (TextView) detail.findViewById(R.id.et_info);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("药后十四天杂草全部枯死，玉米无药害", content.getText().toString());
        assertEquals("王农户", ((TextView) detail.findViewById(R.id.tv_repson)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_tishi)).getText().toString());
        detail.findViewById(R.id.img_show).performClick();
        Intent pager = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(Arrays.asList("http://i.company.example/xi1.png"), pager.getStringArrayListExtra("image_urls"));
        assertEquals(Arrays.asList("东侧地块"), pager.getStringArrayListExtra("DESCRIPTION"));
    }

    /**
     * A visit record shows its attendees joined with semicolons, separate from the person shown in
     * tv_repson. Tapping the attendee line starts AddCanHuiRenDetailYuan for a result in LOOK
     * mode.
     */
    @Test
    public void aVisitIsShownWithItsHelpersAndAttendeesApart() {
        signIn("13800000001");
        NewWatchDetailActivity detail = open(NewWatchDetailActivity.class, new Intent().putExtra("ID", "xi2"));
        TextView attendees = (TextView) detail.findViewById(R.id.tv_list);
        waitFor(() -> attendees.getText().length() > 0);
        assertEquals("李经销;周经销", attendees.getText().toString());
        assertEquals("王农户", ((TextView) detail.findViewById(R.id.tv_repson)).getText().toString());
        assertEquals("四十人到场，对防效满意", ((TextView) detail.findViewById(R.id.et_info)).getText().toString());
        attendees.performClick();
        ShadowActivity.IntentForResult list = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AddCanHuiRenDetailYuan.class.getName(), list.intent.getComponent().getClassName());
        assertEquals("LOOK", list.intent.getStringExtra("TYPE"));
    }

    @Test
    public void aTrialOpenedByItsIdShowsItsRecordsAndIsArchivedByItsAuthor() {
        signIn("13800000001");
        // MsgTrailActivity's message row sends the trial's id alone
        ExperimentDetailActivity detail = open(ExperimentDetailActivity.class, new Intent().putExtra("ID", "e1"));
        android.webkit.WebView page = (android.webkit.WebView) detail.findViewById(R.id.webview);
        // The page loads asynchronously. The test waits for any URL, then checks that it requests
        // the item list for this trial id.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/Service/Experience/GetExperienceItemList?experienceId=e1"));
        android.view.View panel = detail.findViewById(R.id.ll_btn);
        // The action panel starts hidden and is shown by the right title button. Its observe
        // button forwards the same trial id to NewObservedActivity.
        assertEquals(android.view.View.GONE, panel.getVisibility());

        detail.findViewById(R.id.iv_old_title_right).performClick();
        assertEquals(android.view.View.VISIBLE, panel.getVisibility());
        detail.findViewById(R.id.btn_observed).performClick();
        Intent observe = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewObservedActivity.class.getName(), observe.getComponent().getClassName());
        assertEquals("e1", observe.getStringExtra("ID"));

        // The archive button asks for confirmation in an AlertDialog, and only the positive button
        // continues. Once the archived toast appears, the server status is archived, the panel is
        // hidden again and the title's follow-up text is shown.
        detail.findViewById(R.id.btn_file).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "归档成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已归档", trialById("e1").get("Status").getAsString());
        assertEquals(android.view.View.GONE, panel.getVisibility());
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.tv_old_title_right).getVisibility());
        // 追踪 follows the archived trial up
        detail.findViewById(R.id.tv_old_title_right).performClick();
        Intent assess = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.quavoro.qyngapp.experiment.AssessActivity.class.getName(), assess.getComponent().getClassName());
        // The follow-up screen receives the trial id under INFO, not ID.
        assertEquals("e1", assess.getStringExtra("INFO"));
    }

    @Test
    public void myTrialsAreListedAndOpenTheirDetail() {
        signIn("13800000001");
        // MsgTrailActivity's 我的实验 row
        MyExperimentActivity mine = open(MyExperimentActivity.class, new Intent().putExtra("TYPE", "我的实验")
                .putExtra("URL", "http://203.0.113.10:8080/Service/Experience/MyList"));
        android.widget.ListView list = (android.widget.ListView) mine.findViewById(R.id.list_feedback);
        // The adapter is set only after the response arrives, so the wait checks for null before
        // counting rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // the seed's e1 and e2 are 张专家's; e3 is another member's
        assertEquals(2, list.getAdapter().getCount());
        ExperienceModel first = (ExperienceModel) list.getAdapter().getItem(0);
        assertEquals("e1", first.getId());
        // Tapping a row opens ExperimentDetailActivity with the whole row model in MODEL, unlike
        // the id-only intent the message row sends.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(ExperimentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("玉米田苗后除草示范", ((ExperienceModel) detail.getSerializableExtra("MODEL")).getPurpose());
    }

    private static android.view.View menu(Activity activity, String text) {
        // Looks through the children of ll_type_menu and returns the first whose text equals the
        // label. Each child is cast to TextView, so a child of another view type would throw
        // ClassCastException, and no match fails the test with the label.
        android.view.ViewGroup bar = activity.findViewById(R.id.ll_type_menu);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (text.equals(((TextView) bar.getChildAt(i)).getText().toString())) return bar.getChildAt(i);
        }
        throw new AssertionError("no menu " + text);
    }

    @Test
    public void theTrialMessageCentreOpensTheNewTrialAndTheTrialLists() {
        // Signed out, the demonstration trial entry leads to LoginActivity. Signed in, the same
        // entry opens the new-trial form, and the circle entry opens MyExperimentActivity pointed
        // at the CircleList endpoint.
        MsgTrailActivity signedOut = open(MsgTrailActivity.class, new Intent());
        menu(signedOut, "示范实验").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000001");
        MsgTrailActivity centre = open(MsgTrailActivity.class, new Intent());
        menu(centre, "示范实验").performClick();
        assertEquals(NewExperimentActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        menu(centre, "圈子实验").performClick();
        Intent circle = shadowOf(centre).getNextStartedActivity();
        assertEquals(MyExperimentActivity.class.getName(), circle.getComponent().getClassName());
        assertTrue(circle.getStringExtra("URL").endsWith("/Service/Experience/CircleList"));
    }

    @Test
    public void aTrialSearchListsTheMatchesAndOpensOne() {
        signIn("13800000001");
        MsgExpSearchActivity search = open(MsgExpSearchActivity.class, new Intent().putExtra("TYPE", "实验")
                .putExtra("URL", "http://203.0.113.10:8080/Service/Experience/Search"));
        // The search runs from the keyboard's search action on the input, not from a button. The
        // typed text is sent in the request's title field.
        android.widget.EditText input = search.findViewById(R.id.et_search);
        input.setText("田");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        android.widget.ListView results = search.findViewById(R.id.list_result);
        // Three results are expected for the single-character query. Clicking position 1 opens the
        // detail with the second result's model, trial e2.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 3);
        assertEquals("田", StubServer.received("/Service/Experience/Search").get(0).field("title"));
        shadowOf(results).performItemClick(1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ExperimentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("e2", ((ExperienceModel) detail.getSerializableExtra("MODEL")).getId());
    }

    @Test
    public void aPushedMessageOpensTheScreenOfItsKind() {
        // BrodoctActivity reads the pushed JpushModel under the key from its getSerialversionuid
        // and finishes straight away. It picks the next screen by InfoType: the demonstration
        // trial type goes to MsgTrailActivity and the assistant type to MsgAssistantActivity.
        JpushModel trial = new JpushModel();
        trial.setInfoType("示范实验");
        BrodoctActivity push = open(BrodoctActivity.class, new Intent().putExtra(JpushModel.getSerialversionuid(), trial));
        assertTrue(push.isFinishing());
        assertEquals(MsgTrailActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());

        JpushModel assistant = new JpushModel();
        assistant.setInfoType("抗联助手");
        BrodoctActivity again = open(BrodoctActivity.class, new Intent().putExtra(JpushModel.getSerialversionuid(), assistant));
        assertEquals(MsgAssistantActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
