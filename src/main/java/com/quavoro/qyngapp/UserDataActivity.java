/*
 * Shows a user profile in one of two modes chosen by the ID extra. With no id, the signed-in
 * user's profile is fetched and can be edited, get a new photo and be saved; with an id, that
 * user's profile is fetched and shown read-only. onCreate sets the static instance and the title
 * bar, then initViews binds the views, builds the five form fields and calls initMode, which picks
 * the mode and starts the request. A new photo moves through onActivityResult from capture or
 * gallery to crop, then is shown and uploaded at once. An address pick stores region ids on
 * userModel, and saveUserInfo later sends them with the form values.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.base.MApplication;
import com.quavoro.qyngapp.bean.UserModel;
import com.quavoro.qyngapp.fragment.LevelIcons;
import com.quavoro.qyngapp.tyTest.PhotoHelper;
import com.quavoro.qyngapp.ui.CircleImageView;
import com.quavoro.qyngapp.ui.FormContainer;
import com.quavoro.qyngapp.ui.FormField;
import com.quavoro.qyngapp.ui.FormPresenter;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.ActivityTypes;
import com.quavoro.qyngapp.utils.ImageLoader;
import com.quavoro.qyngapp.utils.ImageUtils;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;

/**
 * 用户个人资料类
 *
 */
public class UserDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate before any view setup and used as the Context for the title bar, form
     * fields, image loading and photo helper calls; being static, it holds the most recently
     * created instance.
     */
    static UserDataActivity instance = null;
    TitleBar titleBar;

    /**
     * Five public role label arrays follow; final fixes only the array references, so any caller
     * can still overwrite single entries.
     */
    public static final String[] roleTitlesA = {
            "经销商", "零售商", "农场主", "农资人"
    };
    public static final String[] roleTitlesB = {
            "总经理", "销售总监", "销售经理", "农艺师", "财务", "司机"
    };
    public static final String[] roleTitlesC = {
            "老板", "店长", "售货员", "农艺师"
    };
    public static final String[] roleTitlesD = {
            "场长", "农艺师", "技术员", "机耕手"
    };
    public static final String[] roleTitlesE = {
            "总经理", "营销总监", "业务经理", "省经理", "产品经理", "推广员"
    };

    LinearLayout contentsLayout = null;
    LinearLayout photoLayout = null;
    EditText signatureEdit = null;
    Button saveButton = null;
    RelativeLayout noticeLayout = null;

    ImageView startImage = null;
    TextView pointText = null;
    ImageView photoImage = null;

    View topCommonView = null;
    View topView = null;
    RelativeLayout infoLayout = null;
    CircleImageView avatarView = null;
    ImageView levelImage = null;
    LinearLayout userInfoLayout = null;
    RelativeLayout backLayout = null;
    TextView nameText = null;
    TextView levelText = null;
    TextView signatureText = null;
    TextView dataText1 = null;
    TextView dataText2 = null;
    /**
     * Taken from the ID extra in onCreate; empty means the signed-in user's own editable profile,
     * and any other value means a read-only view of that user.
     */
    public String userId = "";
    /**
     * Must be set before saveUserInfo runs or an address result arrives, because both read or
     * write its province, city and district ids.
     */
    UserModel userModel = null;

    FormContainer formContainer = null;
    FormPresenter userInfoPresenter = null;
    FormField nicknameItem = null;
    FormField phoneItem = null;
    FormField genderItem = null;
    FormField ageItem = null;
    FormField regionItem = null;

    /**
     * Passed to startActivityForResult in openAddressPicker, so the address answer comes back
     * through the case 8 branch of onActivityResult.
     */
    private final int requestCode = 8;
    /**
     * Cleared when an address is picked and set back to true in onResume, which Android calls
     * after onActivityResult, so it stays false only between those two callbacks.
     */
    public boolean isPristine = true;

    /**
     * 设置用户信息
     *
     * @param model
     */
    private void showUserInfo(UserModel model) {
        // Replaces the presenter built in initViews with one bound to the given model.
        userInfoPresenter = new FormPresenter(formContainer);
        userInfoPresenter.bindModel(model);


        String userName = "";
        String signature = "";
        String headPicPath = "";
        String level = "";
        String userType = "";

        userName = model.getNickName();
        signature = model.getIndividualSignature();
        headPicPath = model.getHeadPic();
        level = model.getUserLevel();
        userType = model.getUserType();
        // An empty or null signature is swapped for a fixed placeholder text, which then also
        // fills the signature editor.
        if (TextUtils.isEmpty(signature)) {
            signature = "此人很懒，什么都没有写!";
        }

        // Header views are filled only when viewing another user; in own mode only the photo view
        // gets the head picture, and only when its path is non-empty.
        if (!StringUtils.isEmpty(userId)) {
            ImageLoader.displayImage(instance, avatarView, headPicPath);
            nameText.setText(userName);
            levelText.setText(userType + "");
            signatureText.setText(signature);
            levelImage.setBackgroundResource(LevelIcons.getIcon(level));
        }
        if (StringUtils.isNotEmpty(headPicPath)) {
            if (StringUtils.isEmpty(userId)) {
                ImageLoader.displayImage(instance, photoImage, headPicPath);
            }
        }
        signatureEdit.setText(signature);
    }

    private void loadUserById(String id) {
        titleBar.showProgress();

        RequestParams params = new RequestParams();
        // Sends the id as the single post parameter together with the app token; UserInfoCallback2
        // receives the reply.
        params.b("id", id);

        XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/User/GetUserById",
                null, params, null, MApplication.getToken(),
                new UserInfoCallback2(UserDataActivity.this));
    }

    /**
     * 设置加载状态
     *
     * @param loading
     */
    private void setLoading(boolean loading) {
        // Disabling the save button while a request is in flight keeps a second save from being
        // sent before the first one ends.
        if (loading) {
            titleBar.showProgress();
            saveButton.setEnabled(false);
        } else {
            titleBar.hideProgress();
            saveButton.setEnabled(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation for the screen below; this one slides out to the right.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     * Path of the latest captured or cropped photo; restored from saved state in onCreate and read
     * by uploadPhotoInfo.
     */
    private String photoPath = "";

    private void initViews() {
        contentsLayout = (LinearLayout) findViewById(R.id.view_contents);
        signatureEdit = (EditText) findViewById(R.id.et_signature);
        saveButton = (Button) findViewById(R.id.btn_save);
        noticeLayout = (RelativeLayout) findViewById(R.id.rl_notice);
        startImage = (ImageView) findViewById(R.id.iv_start);
        pointText = (TextView) findViewById(R.id.tv_point);

        photoLayout = (LinearLayout) findViewById(R.id.ll_photo);
        photoImage = (ImageView) findViewById(R.id.iv_photo);

        topCommonView = findViewById(R.id.include_top_common);
        topView = findViewById(R.id.top);
        avatarView = (CircleImageView) findViewById(R.id.iv_photo_by_id);
        levelImage = (ImageView) findViewById(R.id.iv_level_by_id);
        userInfoLayout = (LinearLayout) findViewById(R.id.ll_user_by_id);
        nameText = (TextView) findViewById(R.id.tv_name_by_id);
        levelText = (TextView) findViewById(R.id.tv_level_by_id);
        signatureText = (TextView) findViewById(R.id.tv_signature_by_id);
        dataText1 = (TextView) findViewById(R.id.tv_user_data1_by_id);
        dataText2 = (TextView) findViewById(R.id.tv_user_data2_by_id);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back_by_id);

        // The three header views get their own listener objects, while the photo row and the save
        // button go through onClick below.
        avatarView.setOnClickListener(new AvatarClickListener(this));
        backLayout.setOnClickListener(new BackClickListener5(this));
        dataText2.setOnClickListener(new DataClickListener(this));

        photoLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The container wraps the contents layout, and the five fields are added to it in display
        // order: nickname, phone, gender, age, region.
        formContainer = new FormContainer(contentsLayout);
        userInfoPresenter = new FormPresenter(formContainer);

        // FormField needs instance, so onCreate must assign it before calling initViews.
        nicknameItem = new FormField(instance);
        nicknameItem.setCanEdit(true);
        nicknameItem.setup("昵称", false, true);

        phoneItem = new FormField(instance);
        // Phone is the only field made read-only here.
        phoneItem.setCanEdit(false);
        phoneItem.setup("电话", false, false);

        genderItem = new FormField(instance);
        genderItem.setup("性别", true, true);
        genderItem.setOptions(new String[]{"男", "女"}, "请选择性别", true);

        ageItem = new FormField(instance);
        ageItem.setup("年龄", false, true);

        regionItem = new FormField(instance);
        regionItem.setup("地区", true, true);
        // Region is filled from a picker rather than typed; its value is set later in the case 8
        // branch of onActivityResult.
        regionItem.setOnPickListener(new RegionPickedListener(this));

        formContainer.addFields(nicknameItem, phoneItem, genderItem, ageItem, regionItem);

        // Runs last because both modes need every view and field above already bound.
        initMode();
    }

    /**
     * 初始化模式，加载信息
     */
    private void initMode() {
        // Own profile: the form stays editable and the current user is fetched. Other user: the
        // record is fetched by id, the photo row, save button, notice and top view are hidden, and
        // the form and signature are locked.
        if (StringUtils.isEmpty(userId)) {
            loadCurrentUser();
        } else {
            //初始化个人信息
            loadUserById(userId);
            //不是自己的信息，所以只能显示,不能编辑或者保存
            topCommonView.setVisibility(View.VISIBLE);
            photoLayout.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            formContainer.setEditable(false);
            noticeLayout.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
            signatureEdit.setEnabled(false);
        }
    }

    private void uploadPhotoInfo() {

        RequestParams params = new RequestParams();
        // Only the photo file is sent, under the ppic key; the request carries no other profile
        // fields.
        if (photoPath != null) {
            Out.print("file drr:", photoPath);
            params.a("ppic", new File(photoPath));
        }
        XutilHttpUtils.InfoByHttpPost(
                "http://203.0.113.10:8080/Service/User/UpdateInfo",
                null,
                params,
                null,
                MApplication.getToken(),
                new UpdateInfoCallback2(UserDataActivity.this));
    }

    /**
     * 载入个人资料数据
     */
    private void loadCurrentUser() {
        titleBar.showProgress();
        // Sends no body parameters, only the token; the reply goes to CurrentUserCallback2.
        XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/User/CurrentUser",
                null, null, null, MApplication.getToken(),
                new CurrentUserCallback2(this));
    }

    /**
     * 设置地址
     */
    protected void openAddressPicker() {
        Intent intent = new Intent();
        // Marks the request as an address edit; the answer comes back under request code 8.
        intent.putExtra("type", ActivityTypes.ADDRESS);
        intent.putExtra("str", "");
        intent.putExtra("adresstyep", "adresstyep");
        intent.setClass(instance, TextChangeActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 保存个人资料，上传
     */
    public void saveUserInfo() {
        // 如果有效性未通过，则不允许保存
        if (formContainer.hasInvalidField()) {
            // Returns before anything is sent or the loading state is set, so the save button
            // stays enabled for another try.
            return;
        }

        // The presenter supplies the form field values; the region ids come from userModel, where
        // the address result stored them, not from the region field text.
        RequestParams params = userInfoPresenter.buildParams();
        params.b("ProvinceId", userModel.getProvinceId());
        params.b("CityId", userModel.getCityId());
        params.b("DistrictId", userModel.getDistrictId());

        String signature = signatureEdit.getText().toString();
        // When isBlank holds, an empty string is sent in place of the typed text.
        params.b("IndividualSignature", StringUtils.isBlank(signature) ? "" : signature);

        // Loading starts only after validation and parameter building have passed; SaveCallback
        // receives this activity for the reply.
        setLoading(true);

        XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/User/UpdateInfo",
                null, params, null, MApplication.getToken(),
                new SaveCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;
        // 4, 5 and 6 form the photo chain, in which a camera capture or a gallery pick is sent on
        // to cropping and the crop result is shown and uploaded; 8 is the address picker.
        switch (requestCode) {
            case 4:
                if (resultCode == RESULT_OK) {
                    // If the helper lost its capture path, photoPath still holds the value saved
                    // in onSaveInstanceState and restored in onCreate, so the crop can still find
                    // the file.
                    if (!StringUtils.isEmpty(PhotoHelper.capturePath)) {
                        photoPath = PhotoHelper.capturePath;
                    }

                    uri = Uri.fromFile(new File(photoPath));

                    Out.log("TAKE_PICTURE", uri.toString());
                    Out.message("拍照返回，开始裁剪");
                    PhotoHelper.startCrop(instance, uri);
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    // A gallery pick needs both the intent and its data URI; without either,
                    // nothing is cropped.
                    if (data != null) {
                        uri = data.getData();
                        if (uri != null) {
                            PhotoHelper.startCrop(instance, uri);
                        }
                    }
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    if (data != null) {

                        Out.log("裁剪返回str_photo", photoPath);

                        // The cropped image is written first so that croppedPath points at a file
                        // the decode step can read; it is then scaled, processed, shown and
                        // uploaded.
                        PhotoHelper.save(PhotoHelper.croppedImage);
                        photoPath = PhotoHelper.croppedPath;
                        Bitmap bitmap0 = ImageUtils.decodeFile(photoPath);
                        Bitmap bitmap1 = ImageUtils.resizeBitmap(240, 240, bitmap0, (int) (1.6f * getResources().getDimension(R.dimen.dp)));
                        Bitmap bitmap = ImageUtils.processBitmap(bitmap1);
                        photoImage.setImageBitmap(bitmap);

                        uploadPhotoInfo();
                    }
                }
                break;
            case 8:
                // Unlike the other branches, this one does not check resultCode; it only needs an
                // intent with extras.
                if (data != null) {

                    Bundle b = data.getExtras();
                    if (b == null) {
                        break;
                    }
                    //判断启动另外一个Activity是选择哪来的数据
                    String frameName = b.getString("RANK");
                    boolean fromOtherFrame = false;

                    // A missing RANK or the SELECTPICTURE value leaves fromOtherFrame false, so
                    // the result is ignored.
                    if (frameName != null) {
                        fromOtherFrame = !frameName.equals("SELECTPICTURE");
                    }

                    if (fromOtherFrame) {
                        String typeInfo = b.getString("DATA");
                        Out.print("typeinfo", typeInfo);
                        Out.print("DATA", "data:" + typeInfo);

                        // Only an ADDRESS result changes state: the P, C and Z ids go into
                        // userModel for saveUserInfo, and the field shows DATA then ADD joined, so
                        // DATA A and ADD B give AB.
                        if (b.getString("RANK").equals(ActivityTypes.ADDRESS)) {
                            String strinfo = b.getString("ADD");

                            userModel.setProvinceId(b.getString("P"));
                            userModel.setCityId(b.getString("C"));
                            userModel.setDistrictId(b.getString("Z"));

                            regionItem.setValue(typeInfo + strinfo);
                            isPristine = false;
                        }
                    }
                }
                break;
        }

        // Called after handling so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the photo row and the save button are registered with this listener.
        switch (v.getId()) {
            case R.id.ll_photo:
                PhotoHelper.showPicker(instance);
                break;
            case R.id.btn_save:
                saveUserInfo();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored before the views are built, so a camera return after the activity was recreated
        // still has a path to fall back on.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("str_photo");
            Out.log("onCreate", photoPath);
        }

        setContentView(R.layout.activity_user_data);
        // instance must be set before the title bar and initViews, which both use it as their
        // Context.
        instance = this;
        titleBar = new TitleBar(instance);
        titleBar.setTitle("个人资料");
        titleBar.setLeftIcon(R.drawable.top_back_selector);
        titleBar.setLeftClickListener(new TitleBackListener3(this));
        // Read before initViews because initMode chooses the mode from it.
        userId = getIntent().getStringExtra("ID");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPristine == false) {
            isPristine = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the helper's capture path, not the current photoPath, and copies it into the field
        // as well; after recreation onCreate reads it back under str_photo.
        photoPath = PhotoHelper.capturePath;
        Out.log("onSaveInstanceState", photoPath);
        outState.putString("str_photo", photoPath);
    }

}
