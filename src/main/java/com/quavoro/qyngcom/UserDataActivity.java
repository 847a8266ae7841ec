/*
 * Loads the signed-in user's profile from the server, shows it in editable fields plus three info
 * rows (gender, age, area), and sends edits back as one multipart request. onCreate calls
 * initView, which builds the views and rows and then calls httpUserMe; its reply becomes userModel
 * and is copied into the views by fillDataByModel. Picking an area and picking or shooting a photo
 * both return through activity results: the area ids are written into userModel, and the cropped
 * image path is kept in str_photo, which also survives recreation through the saved state.
 * httpSave sends all of it together. Changing the mobile number first needs the login password,
 * sent RSA-encrypted, before ChangeMobileActivity opens; onResume then copies the new number back
 * from the application-wide user.
 */
package com.quavoro.qyngcom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.BodyType;
import com.quavoro.kit.utils.RSA;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.AreaModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.photo.PhotoSelector;
import com.quavoro.qyngcom.ui.BaseUiInfoDataUtils;
import com.quavoro.qyngcom.ui.BaseUiInfoView;
import com.quavoro.qyngcom.ui.BaseUiInfoViewUtils;
import com.quavoro.qyngcom.ui.ChangeMobileActivity;
import com.quavoro.qyngcom.ui.SelectPictreListener;
import com.quavoro.qyngcom.ui.SelectPictureDialog;
import com.quavoro.qyngcom.ui.com.AreaSelectActivity;
import com.quavoro.qyngcom.utils.Bimp;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.quavoro.uihelper.window.Alert;

import java.io.File;
import java.util.List;

public class UserDataActivity extends PhotoRootActivity implements View
    .OnClickListener
{

  /**
   * Container that BaseUiInfoViewUtils adds the gender, age and area rows into.
   */
  LinearLayout view_contents = null;
  LinearLayout ll_photo = null;
  EditText et_signature = null;
  Button btn_save = null;

  RelativeLayout rl_notice = null;
  TextView tv_point = null;//dot

  ImageView iv_photo = null;
  View top = null;

  private EditText etNickname;
  private TextView tvPhone;
  private TextView tvReplacePhone;

  BaseUiInfoViewUtils baseUiInfoViewUtils = null;
  /**
   * Reads values from and writes values to the rows held by baseUiInfoViewUtils; fillDataByModel
   * replaces it with a new instance each time a profile arrives.
   */
  BaseUiInfoDataUtils baseUiInfoDataUtils = null;

  BaseUiInfoView gender = null;
  BaseUiInfoView age = null;
  BaseUiInfoView area = null;
  private PhotoSelector photoSelector;
  /**
   * onActivityResult passes every result to photoSelector first and only then checks for this
   * code, so the area picker's result is matched by this value.
   */
  private final int ADDRESS_REQUEST_CODE = 8;

  /**
   * Null until httpUserMe succeeds; httpSave, the area result and onResume all skip their work
   * while it is null.
   */
  UserModel userModel = null;
  /**
   * Set to false when an area result is applied and set back to true in onResume.
   */
  public boolean isInitData = true;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Restores the path of a cropped photo that was chosen before the activity was recreated, so a
    // following save still uploads it.
    if (savedInstanceState != null)
    {
      str_photo = savedInstanceState.getString("str_photo");
    }
    setContentView(R.layout.activity_user_data);
    initView();
  }

  private void initView()
  {
    view_contents = findViewById(R.id.view_contents);
    et_signature = findViewById(R.id.et_signature);
    btn_save = findViewById(R.id.btn_save);
    rl_notice = findViewById(R.id.rl_notice);
    tv_point = findViewById(R.id.tv_point);

    ll_photo = findViewById(R.id.ll_photo);
    iv_photo = findViewById(R.id.iv_photo);

    top = findViewById(R.id.top);

    etNickname = findViewById(R.id.et_nickname);
    tvPhone = findViewById(R.id.tv_phone);
    tvReplacePhone = findViewById(R.id.tv_replace_phone);
    tvReplacePhone.setOnClickListener(this);
    ll_photo.setOnClickListener(this);
    btn_save.setOnClickListener(this);

    baseUiInfoViewUtils = new BaseUiInfoViewUtils(view_contents);
    baseUiInfoDataUtils = new BaseUiInfoDataUtils(baseUiInfoViewUtils);

    gender = new BaseUiInfoView(this);
    gender.setAll("性别", true, true);
    // The gender row offers two fixed choices under a prompt title, unlike the area row, which
    // opens a separate screen.
    gender.setNextEvent(new String[] {"男","女" }, "请选择性别", true);

    age = new BaseUiInfoView(this);
    // The age row gets no next event, so it has no picker attached here.
    age.setAll("年龄", false, true);

    area = new BaseUiInfoView(this);
    area.setAll("地区", true, true);
    area.setNextEvent(new BaseUiInfoView.MOnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        chooseZone();
      }
    });
    // Registering the rows lets isSomeNull check them before a save and lets baseUiInfoDataUtils
    // fill and read them.
    baseUiInfoViewUtils.add(gender, age, area);

    // Runs last because the network reply writes into every view found above.
    initData();
  }

  private void initData()
  {
    httpUserMe();
  }

  private void fillDataByModel(UserModel model)
  {
    // A fresh instance bound to the current rows copies the model's base fields into them before
    // the plain text views are set.
    baseUiInfoDataUtils = new BaseUiInfoDataUtils(baseUiInfoViewUtils);
    baseUiInfoDataUtils.setBaseData(model);

    String signature = model.getIndividualSignature();
    String photo = model.getHeadPic();
    // An empty signature only changes the hint; setText below still runs with the empty value, so
    // the hint is what shows.
    if (TextUtils.isEmpty(signature))
    {
      et_signature.setHint("此人很懒，什么都没有写!");
    }
    LoadImgUtils.loadImg(iv_photo, photo);
    et_signature.setText(signature);
    etNickname.setText(model.getNickName());
    tvPhone.setText(model.getMobile());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Gallery, camera and crop results go to the photo selector; the area check below runs for the
    // same call regardless.
    if (photoSelector != null)
    {
      photoSelector.onActivityResult(requestCode, resultCode, data);
    }
    // The three region ids are stored on userModel because httpSave reads them from there and not
    // from the row; the row itself only shows the full name followed by the detail address.
    if (requestCode == ADDRESS_REQUEST_CODE && data != null && userModel != null)
    {
      AreaModel mAreaModel = (AreaModel) data.getSerializableExtra("result_key");
      userModel.setProvinceId(data.getStringExtra("result_ProvinceId_key"));
      userModel.setCityId(data.getStringExtra("result_CityId_key"));
      userModel.setDistrictId(data.getStringExtra("result_DistrictId_key"));
      area.setText(mAreaModel.getFullname() + mAreaModel.getDetailAddress());
      isInitData = false;
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    if (!isInitData)
    {
      isInitData = true;
    }
    // Shows a number changed in ChangeMobileActivity, which updates the stored user.
    UserModel current = MApplication.getUsermodel();
    // The number is copied only when both models exist and the stored mobile is not empty, so an
    // empty stored value never blanks the field.
    if (userModel != null && current != null && MTextUtils.notEmpty(current.getMobile()))
    {
      userModel.setMobile(current.getMobile());
      tvPhone.setText(current.getMobile());
    }
  }

  protected void chooseZone()
  {
    Intent intent = new Intent(this, AreaSelectActivity.class);
    // The picker's result carries an AreaModel under result_key and the three id strings that
    // onActivityResult reads.
    intent.putExtra("DETAIL_ENABLE_KEY", true);
    startActivityForResult(intent, ADDRESS_REQUEST_CODE);
  }

  public void httpSave()
  {
    // Returns without any message when the profile has not loaded yet or when isSomeNull reports
    // an empty row.
    if (userModel == null || baseUiInfoViewUtils.isSomeNull())
    {
      return;
    }

    // Starts from the row values gathered by baseUiInfoDataUtils, then adds the area ids, nickname
    // and signature.
    RequestParams params = baseUiInfoDataUtils.getBaseData();
    params.addBodyParameter("ProvinceId", userModel.getProvinceId());
    params.addBodyParameter("CityId", userModel.getCityId());
    params.addBodyParameter("DistrictId", userModel.getDistrictId());
    params.addBodyParameter("NickName", etNickname.getText().toString());
    String signature = et_signature.getText().toString();
    // A signature that isAbsolutelyEmpty is sent as an empty string rather than as the raw text.
    params.addBodyParameter("IndividualSignature", MTextUtils.isAbsolutelyEmpty(signature) ? "" : signature);
    // The ppic file part is attached only after a photo has been cropped; otherwise the request
    // carries no ppic field.
    if (!TextUtils.isEmpty(str_photo))
    {
      params.addBodyParameter("ppic", new File(str_photo));
    }
    // Multipart is required so the optional photo file can travel with the text fields.
    params.setBodyContentType(BodyType.MULTIPART_BODY);

    String url = API.UserController.mt_UpdateInfo();
    // The save button stays disabled until either callback runs, so repeated taps cannot send
    // overlapping updates.
    httpingState(true);

    HttpManagerS httpManagerS = new HttpManagerS.Builder()
        .build();
    httpManagerS.send(url, params, new RequestCallBack<NetBean<UserModel, UserModel>>()
    {
      @Override
      public void onSuccess(NetBean<UserModel, UserModel> netBean)
      {
        // A reply with data replaces both the local and the application-wide user, so onResume and
        // other screens read the saved values; the server's info text is shown either way.
        if (netBean.getData() != null)
        {
          userModel = netBean.getData();
          MApplication.setUsermodel(netBean.getData());
          Alert.ShowInfo(UserDataActivity.this, netBean.getInfo());
        }
        else
        {
          Alert.ShowInfo(UserDataActivity.this, netBean.getInfo());
        }
        httpingState(false);
      }

      @Override
      public void onFailure(Exception e, String msg)
      {
        super.onFailure(e, msg);
        httpingState(false);
      }
    });

  }

  private void httpUserMe()
  {
    String url = API.UserController.mt_CurrentUser();
    // Unlike the save request, this initial load shows a progress indicator while it runs.
    HttpManagerS httpManagerS = new HttpManagerS.Builder()
        .setShowProgress(this)
        .build();
    httpManagerS.send(url, HttpManagerS.params(), new RequestCallBack<NetBean<UserModel, UserModel>>()
    {
      @Override
      public void onSuccess(NetBean<UserModel, UserModel> netBean)
      {
        // With no data, the server's info is toasted only when it is non-empty; network failures
        // are left to the base callback.
        if (netBean.getData() != null)
        {
          userModel = netBean.getData();
          fillDataByModel(userModel);
        }
        else if (MTextUtils.notEmpty(netBean.getInfo()))
        {
          ToastUtil.showShort(netBean.getInfo());
        }
      }

      @Override
      public void onFailure(Exception e, String msg)
      {
        super.onFailure(e, msg);
      }
    });
  }

  /**
   * Local path of the compressed, cropped photo; an empty string means no new photo has been
   * picked.
   */
  private String str_photo = "";

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Keeps the picked photo path across recreation; onCreate reads it back under the same key.
    outState.putString("str_photo", str_photo);
  }

  private void httpingState(boolean ing)
  {
    if (ing)
    {
      btn_save.setEnabled(false);
    }
    else
    {
      btn_save.setEnabled(true);
    }
  }

  @Override
  public void onClick(View v)
  {
    int id = v.getId();
    // The photo row and the save button are matched by id, while the replace-phone text is matched
    // by object reference.
    if (id == R.id.ll_photo)
    {
      openDialog();
    }
    else if (id == R.id.btn_save)
    {
      httpSave();
    }
    else if (v == tvReplacePhone)
    {
      changeMobile();
    }
  }

  private void changeMobile()
  {
    // Builds a password-masked input that is placed into the confirmation dialog below.
    View inputView = View.inflate(this, R.layout.dialog_input_view, null);
    final EditText editText = inputView.findViewById(R.id.et_input);
    editText.setHint("登录密码");
    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    editText.requestFocus();
    // The runnable is posted, so it runs 200 ms later, after the dialog below has been shown, and
    // toggles the soft keyboard for the focused field.
    new Handler().postDelayed(new Runnable()
    {
      public void run()
      {
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }, 200);
    new AlertDialog.Builder(this)
        .setTitle("安全操作")
        .setMessage("为了保护用户安全信息，请验证登录密码")
        .setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            String password = editText.getText().toString();
            // An empty password only shows a toast; the dialog still closes because an AlertDialog
            // button dismisses it by default.
            if (!TextUtils.isEmpty(password))
            {
              verifyPass(password);
              return;
            }
            ToastUtil.showShort("请填写密码");
          }
        })
        .setNegativeButton("取消", null)
        .setView(inputView)
        .show();
  }

  private void verifyPass(String pass)
  {

    String url = API.UserController.mt_VerifyPassWord();
    RequestParams param = HttpManagerS.params();
    try
    {
      // The password is encrypted with the login public key before it is sent; if encryption
      // throws, an error toast is shown and no request is made.
      param.addBodyParameter("Password", RSA.encryptByPublicKey(pass, RSA.loginPublicKey));
    }
    catch (Exception e)
    {
      ToastUtil.showShort(getString(R.string.pass_error));
      return;
    }
    setRefreshing(true);
    new HttpManagerS.Builder()
        .setContext(this)
        .build()
        .send(url, param, new RequestCallBack<NetBean<UserModel, UserModel>>()
        {
          @Override
          public void onSuccess(NetBean<UserModel, UserModel> netBean)
          {
            // Only an ok reply opens ChangeMobileActivity; the new number comes back through
            // onResume once that screen returns.
            if (netBean.isOk())
            {
              startActivity(new Intent(UserDataActivity.this, ChangeMobileActivity.class));
            }
            else
            {
              String message = netBean.getInfo();
              if (MTextUtils.notEmpty(message))
              {
                ToastUtil.showShort(message);
              }
              setRefreshing(false);
            }
          }

          @Override
          public void onFailure(Exception e, String errorMsg)
          {
            super.onFailure(e, errorMsg);
            setRefreshing(false);
          }
        });
  }

  @Override
  public void openDialog()
  {
    // The picture dialog is placed at the bottom with a slide style and is later widened to the
    // full screen width.
    final SelectPictureDialog dialog = new SelectPictureDialog(this);
    //获取Dialog的信息
    Window dialogWindow = dialog.getWindow();
    dialogWindow.setGravity(Gravity.BOTTOM);//控制Dialog的对齐方式
    dialogWindow.setWindowAnimations(R.style.dialog);//弹出动画效果
    dialog.setSelectPictreListener(new SelectPictreListener()
    {
      @Override
      public void photoOnclick()
      {
        dialog.dismiss();

        /**---------相册选择-------------**/
        photoSelector = PhotoSelector.form(UserDataActivity.this);
        photoSelector.setMaxCount(1).setCompression(false);
        photoSelector.startPhotoWall(new PhotoSelector.PhotoSelectorListener()
        {
          @Override
          public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> paths)
          {
            if (paths != null && paths.size() > 0)
            {
              // A new selector is created for the crop step so that compression is switched on
              // only for the cropped output.
              photoSelector = PhotoSelector.form(UserDataActivity.this);
              photoSelector.getSelectorParam().setCompression(true);
              photoSelector.startCropPhoto(paths.get(0).path, new PhotoSelector.PhotoSelectorListener()
              {
                @Override
                public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> paths)
                {
                  if (paths != null && paths.size() > 0)
                  {
                    str_photo = paths.get(0).compressPath;
                    LoadImgUtils.loadImg(iv_photo, str_photo);
                  }
                }
              });
            }
          }
        });
        dialog.dismiss();
      }

      @Override
      public void cancelOnclick()
      {
        dialog.dismiss();
      }

      @Override
      public void cameraOnclick() //调用照相机获取图片
      {

        dialog.dismiss();

        /**---------系统相机-------------**/
        photoSelector = PhotoSelector.form(UserDataActivity.this);
        photoSelector.setMaxCount(1).setCompression(false);
        photoSelector.startCamera(new PhotoSelector.PhotoSelectorListener()
        {
          @Override
          public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> paths)
          {
            if (paths != null && paths.size() > 0)
            {
              photoSelector = PhotoSelector.form(UserDataActivity.this);
              photoSelector.getSelectorParam().setCompression(true);
              photoSelector.startCropPhoto(paths.get(0).path, new PhotoSelector.PhotoSelectorListener()
              {
                @Override
                public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> paths)
                {
                  if (paths != null && paths.size() > 0)
                  {
                    str_photo = paths.get(0).compressPath;
                    Bitmap bm = Bimp.getLoacalBitmap(str_photo);
                    // The image is framed to 240 by 240 with a border of R.dimen.dp pixels times
                    // 1.6, truncated to an int; for example, 3 px gives 4.8, which becomes 4.
                    Bitmap bitmapNew = Bimp.createFramedPhoto(240, 240, bm, (int)(getResources().getDimension(R.dimen.dp) * 1.6f));
                    bm = Bimp.toRoundBitmap(bitmapNew);
                    iv_photo.setImageBitmap(bm);
                  }
                }
              });
            }
          }
        });
      }
    });
    dialog.show();
    // The width is applied after show() so it changes the window that is actually on screen,
    // making the dialog span the full screen width.
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = SystemUtils.GetScreenWidth(this); //设置宽度
    dialog.getWindow().setAttributes(lp);
  }
}
