/*
 * Shows a user's profile screen, either the signed-in user's own profile or another user's,
 * depending on whether an ID extra was passed. onCreate builds the title bar and calls initViews,
 * which ends in readIntentExtras. That sets the title from RETYPE, starts a server request for the
 * profile and gives both tab radio buttons one of two click listeners. The tabs swap
 * BaseInfoFragment and MoreInfoFragment into one container. A camera result (request 4) or gallery
 * result (request 5) goes to startCrop, and the crop result (request 6) is re-encoded, shown as a
 * round avatar and uploaded.
 */
package com.quavoro.qyngapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.page.TabItem;
import com.quavoro.kit.utils.util.Out;
import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngapp.dialog.ConfirmDialogBuilder;
import com.quavoro.qyngapp.fragment.BaseInfoFragment;
import com.quavoro.qyngapp.fragment.MoreInfoFragment;
import com.quavoro.qyngcom.LoginActivity;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngapp.tyTest.PhotoHelper;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.ImageUtils;
import com.quavoro.qyngapp.utils.StorageUtils;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 *@Description     类说明：     个人信息界面，动态加载部分有：1.BaseInfoFragment
 *                                      2.MoreInfoFragment
 */
public class InfoBaseActivity extends BaseActivity implements View.OnClickListener{

    public String type;
    public String userId="";
    public String phone;
    //可能用到的静态参数
    public final static String[] distributorTypes = {"经销商", "零售商","农场主","农资人"};
    public final static String[] staffTitles = {"总经理", "销售总监","销售经理","农艺师","财务","司机"};
    public final static String[] shopRoles = {"老板", "店长", "售货员", "农艺师"};
    public final static String[] farmRoles = {"场长", "农艺师", "技术员", "机耕手"};
    public final static String[] marketingRoles = {"总经理", "营销总监", "业务经理", "省经理","产品经理", "推广员"};
    /**
     * The profile being viewed when an ID extra was given; onClick reads its head picture only
     * after it is non-null.
     */
    public UserModel viewedUser;
    public TitleBar titleBar;

    public ImageView headImage;
    public TextView nameText;
    public TextView userTypeText;
    public TextView baseTabLine;
    public TextView moreTabLine;
    /**
     * Path of the avatar file under StorageUtils.photoDir; startCrop and saveBitmapToFile set it,
     * and it becomes null when saving fails, which tells onActivityResult and uploadHeadImage to
     * skip the file.
     */
    public String photoPath;
    /**
     * Static, so one value is shared by every instance; onClick treats null as broken session data
     * and sends the user back to login.
     */
    public static UserModel currentUser;

    RadioGroup infoRadioGroup;
    /**
     * Static and overwritten by initViews on each onCreate, so these point at the views of the
     * most recently created screen.
     */
    public static RadioButton moreInfoRadio;
    public static RadioButton baseInfoRadio;
    LinearLayout fileLayout;
    ScrollView fileScrollView;
    TextView nextButton;

    private Bitmap avatarBitmap;

    boolean firstLoad = true;
    public static String TAG = "InfoBaseActivity";
    /**
     * Set in onCreate and used as the Context for dialogs, alerts and new intents in this class.
     */
    public static InfoBaseActivity instance;

    @SuppressLint({"SdCardPath", "SimpleDateFormat"})
    private void startCrop(Uri uri) {
        try {
            String IMAGE_UNSPECIFIED = "image/*";
            //以日期作文件名
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
            String date = sdf.format(new java.util.Date());
            // Makes sure the picture folder exists before a file name inside it is chosen.
            if (!StorageUtils.dirExists("")) {
                StorageUtils.createDir("");
            }
            photoPath = StorageUtils.photoDir + date + ".JPEG";
            //缩放后的头像
            Uri tempUri = Uri.parse("file:///sdcard/formats/" + date + ".JPEG");
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);//裁剪框的宽高比
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 360);
            intent.putExtra("outputY", 360);
            intent.putExtra("output", tempUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);//是否关闭面部识别工具
            intent.putExtra("return-data", false);
            intent.putExtra("RANK", "SELECTPICTURE");

            // Request code 6 routes the result to the crop branch of onActivityResult.
            startActivityForResult(intent, 6);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the title bar progress and posts the given id with the session token; UserByIdCallback
     * receives the reply.
     */
    private void loadUserById(String id) {
        Out.info(TAG, "getUserInfo");
        titleBar.showProgress();
        RequestParams params=new RequestParams();
        params.addBodyParameter("id",id);
        XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/User/GetUserById",null, params,
                null, MApplication.getToken(), new UserByIdCallback(this));
    }

    /**
     *@Description     方法说明：     缩放后的图片保存到指定文件夹中
     *@param                参数：     图片路径
     */
    @SuppressLint({"SimpleDateFormat", "SdCardPath"})
    private void saveBitmapToFile(String bitPath){
        Bitmap productBitmap;
        //以日期作文件名
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
        String date = sdf.format(new java.util.Date());
        //图片文件夹
        if (!StorageUtils.dirExists("")) {
            try {
                StorageUtils.createDir("");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //图片的路径
        photoPath= StorageUtils.photoDir+date+".JPEG";
        File file = new File(photoPath);
        FileOutputStream fos = null;
        try {
            productBitmap = ImageUtils.loadBitmap(bitPath);
            fos = new FileOutputStream(file);
            productBitmap
                    .compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            photoPath = null;
        } catch (IOException e) {
            e.printStackTrace();
            photoPath = null;
        } finally {
            // fos stays null if the file could not be opened, so only a stream that was really
            // opened gets closed here.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     *@Description     方法说明：     初始化控件
     */
    private void initViews() {
        Out.info(TAG, "init");

        nextButton = (TextView) findViewById(R.id.tv_next);
        headImage = (ImageView) findViewById(R.id.img_head);//头像
        nameText = (TextView) findViewById(R.id.tv_name);//名字
        userTypeText = (TextView) findViewById(R.id.tv_user_type);//类别
        baseTabLine = (TextView) findViewById(R.id.tv_line_base);
        moreTabLine = (TextView) findViewById(R.id.tv_line_more);
        infoRadioGroup = (RadioGroup) findViewById(R.id.rgp_info);
        moreInfoRadio = (RadioButton) findViewById(R.id.rbt_moreinfo);
        baseInfoRadio = (RadioButton) findViewById(R.id.rbt_baseinfo);

        nextButton.setOnClickListener(this);
        headImage.setOnClickListener(this);

        fileScrollView = (ScrollView) findViewById(R.id.sl_file);
        fileLayout = (LinearLayout) findViewById(R.id.ll_file);

        readIntentExtras();
    }

    /**
     *@Description     方法说明：     初始化标题栏
     */
    private void initTitleBar() {
        // Gives the title bar its back arrow; TitleBackListener handles the tap.
        titleBar.setLeftImage(R.drawable.top_back_selector);
        titleBar.setLeftClickListener(new TitleBackListener(this));
    }

    /**
     *@Description     方法说明：     从服务端载入当前用户信息
     */
    private void loadCurrentUser() {
        Out.info(TAG, "loadCurrentUser");
        titleBar.showProgress();
        XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/User/CurrentUser", null, null,
                null, MApplication.getToken(), new CurrentUserCallback(this));
    }

    /**
     *@Description     方法说明：     更新用户信息
     */
    private void uploadHeadImage() {
        RequestParams params = new RequestParams();
        if (photoPath != null) {
            Out.debug("file drr:", photoPath);
            params.addBodyParameter("ppic", new File(photoPath));
        }

        XutilHttpUtils.InfoByHttpPost("http://203.0.113.10:8080/Service/User/UpdateInfo", null, params,
                null, MApplication.getToken(), new UpdateInfoCallback(this));
    }

    //查看图片
    protected void openImagePager(int position, ArrayList<String> imgUrls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", imgUrls);
        intent.putExtra("image_index", position);//图片的位置
        intent.putExtra("SHOWINDEX", "NOTSHOW");//不显示几/几图片的标记
        context.startActivity(intent);
    }

    /**
     * 动态加载，替换
     */
    public void replaceFragment(TabItem fragment){
        Out.info(TAG, "replaceFragment");
        showFragment(R.id.fl_info, fragment);
    }

    @Override
    public void finish() {
        Out.info(TAG, "finish");
        super.finish();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     *@Description     方法说明：     从前面的Activity取得待填写的用户id
     */
    public void readIntentExtras() {
        Out.info(TAG, "getDataFromBefore");

        initTitleBar();

        Intent intent=getIntent();
        type=intent.getStringExtra("RETYPE");
        if (!StringUtils.isEmpty(type)) {
            if (type.equals("REG")) {
                titleBar.setTitle("完善资料");
                phone = intent.getStringExtra("PHONE");
            } else if (type.equals("CHANGE")) {
                titleBar.setTitle("个人资料");
            }

        }
        //从id来判断当前用户是否是自己
        userId =intent.getStringExtra("ID");
        if (StringUtils.isEmpty(userId)) {
            loadCurrentUser();

            moreInfoRadio.setOnClickListener(editListener);
            baseInfoRadio.setOnClickListener(editListener);
        } else {
            loadUserById(userId);

            moreInfoRadio.setOnClickListener(byIdListener);
            baseInfoRadio.setOnClickListener(byIdListener);
        }

        Out.info(TAG, "getDataFromBefore完成");
    }

    //RadioButton
    private View.OnClickListener byIdListener = new ByIdClickListener(this);
    private View.OnClickListener editListener = new EditClickListener(this);

    /**
     *@Description     方法说明：     基本信息
     */
    public void showBaseInfo() {
        Out.info(TAG, "goBaseInfo");

        replaceFragment(BaseInfoFragment.newInstance());

        if (StringUtils.isEmpty(userId)) {
            nextButton.setVisibility(View.VISIBLE);
        }

        baseTabLine.setBackgroundResource(R.drawable.line_red);
        moreTabLine.setBackgroundResource(R.color.touming);

    }

    /**
     *@Description     方法说明：     更多信息
     */
    public void showMoreInfo() {
        Out.info(TAG, "goMoreInfo");

        replaceFragment(MoreInfoFragment.newInstance());

        nextButton.setVisibility(View.GONE);

        baseTabLine.setBackgroundResource(R.color.touming);
        moreTabLine.setBackgroundResource(R.drawable.line_red);
    }

    /**
     * Offers to continue to the certification details after a save; FillAuthListener and
     * SkipAuthListener handle the two buttons.
     */
    public void showSaveSuccessDialog() {
        ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(instance);
        dialogBuilder.setTitle("保存成功");
        dialogBuilder.setMessage("您已成功保存个人资料，若想成为抗联会员，请填写认证信息，是否马上填写？");
        dialogBuilder.setPositiveButton("现在填写", new FillAuthListener(this));
        dialogBuilder.setNegativeButton("暂不填写", new SkipAuthListener(this));
        dialogBuilder.create().show();
    }

    /**
     * Camera output path; it is saved under "camera_uri_bak" in onSaveInstanceState and read back
     * in onCreate, so request 4 can still find the file if the screen was recreated while the
     * camera was open.
     */
    private String cameraUri = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Out.info(TAG, "onActivityResult");

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Camera result: the picture is read from cameraUri, not from the returned Intent, and
            // is passed on to cropping.
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    Uri cameraSelectedImageUri = Uri
                            .fromFile(new File(cameraUri));
                    startCrop(cameraSelectedImageUri);
                }
                break;
            // Gallery result: the chosen image URI comes back in the Intent data, and nothing
            // happens when either is missing.
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri imageUri = data.getData();
                        if (imageUri != null) {
                            startCrop(imageUri);
                        }
                    }
                }
                break;
            case 6:

                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // Re-encodes the cropped image; photoPath comes back null if that failed,
                        // and the branch then stops before decoding.
                        saveBitmapToFile(photoPath);
                        if (photoPath == null) {
                            break;
                        }
                        Bitmap bitmap=ImageUtils.decodeBitmap(photoPath);//将图片转为Bitmap
                        // The pixel size comes from the dp dimension times 1.6, truncated by the
                        // int cast; for example, 3.0 px gives (int) 4.8 = 4.
                        int dimen=(int)(getResources().getDimension(R.dimen.dp)* 1.6f);//根据屏幕密度来指定大小
                        Bitmap scaledBitmap=ImageUtils.scaleBitmap(120,
                                120, bitmap,dimen);
                        Bitmap roundBitmap=ImageUtils.toRoundBitmap(scaledBitmap);
                        // Keeps the round avatar in a field and shows it right away, before the
                        // upload result is known.
                        avatarBitmap=roundBitmap;
                        headImage.setImageBitmap(roundBitmap);

                        uploadHeadImage();//上传并保存头像
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if(view==nextButton){
            PhotoHelper.start(instance);
        }else if(view==headImage && StringUtils.isEmpty(userId)){//来自自己
            if(currentUser==null){
                AlertHelper.show(instance, "数据错误，请重新登录");
                MApplication.setToken("");
                MApplication.setUsermodel(null);
                Intent intent=new Intent(instance,LoginActivity.class);
                instance.startActivity(intent);
                return;
            }
            String avatarUrl=currentUser.getHeadPic();
            if(StringUtils.isNotEmpty(avatarUrl)){
                //图片轮播
                ArrayList<String> imgUrls = new ArrayList<String>();
                imgUrls.add(avatarUrl);
                openImagePager(1, imgUrls);
            }else{
                AlertHelper.show(instance, "还未设置头像!");
            }
        }else if(!StringUtils.isEmpty(userId) && viewedUser != null){
            String avatarUrl=viewedUser.getHeadPic();
            if(StringUtils.isNotEmpty(avatarUrl)){
                //图片轮播
                ArrayList<String> imgUrls = new ArrayList<String>();
                imgUrls.add(avatarUrl);
                openImagePager(1, imgUrls);
            }else{
                AlertHelper.show(instance, "还未设置头像!");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Out.info(TAG, "onConfigurationChanged");
    }

    private boolean initialized = false;
    private boolean restoredFromState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Out.info(TAG, "onCreate");

        if (savedInstanceState != null) {
            Out.print("savedInstanceState！=null :执行");
            restoredFromState = true;
            cameraUri = savedInstanceState.getString("camera_uri_bak");
        }

        setContentView(R.layout.activity_userbase);

        instance = this;

        titleBar = new TitleBar(instance);

        initViews();

        if (!StorageUtils.dirExists("")) {
            try {
                StorageUtils.createDir("");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Out.info(TAG, "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        Out.info(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Out.info(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        outState.putString("camera_uri_bak", cameraUri);
    }

}
