/*
 * Gathers a resistance record's place, pictures and draft state for the form screens built on it.
 * onCreate prepares the preference cache and the photo selector. onStart runs a Baidu location
 * lookup while address is empty, and a fix with an address fills address, latitude and longitude
 * through setLocation. showPictures draws picPaths as thumbnails plus an add tile whose gallery
 * result appends to picPaths and redraws. save() stores model and picPaths as JSON in a
 * SaveTrialModel row of the database picked by the record's type; submit() uploads model with its
 * device files and deletes that row once the server accepts.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.XutilHttpUtils;
import com.quavoro.kit.utils.util.MSPUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.bean.SaveTrialModel;
import com.quavoro.qyngapp.ui.ExperimentTitleBar;
import com.quavoro.qyngapp.utils.AppConfig;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.ResistancePicsModel;
import com.quavoro.qyngcom.bean.UserModel;
import com.quavoro.qyngcom.photo.PhotoSelector;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.uihelper.window.AlertHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base of the older resistance forms (feedback and survey): the record ({@link #model}), the
 * place where the user stands (located at the start), the pictures (shown in
 * {@link #pictureLayout}, added from the gallery), a draft kept in the local database of its kind
 * ({@link #save()}), and the submission to the server ({@link #submit()}).
 */
public class BaseActivity3 extends BaseActivity {

    /**
     * The endpoint submit() posts the record and its files to.
     */
    static final String RESISTANCE_ADD = "http://203.0.113.10:8080/Service/Resistance/Add";
    /**
     * save() stamps this status on the record, and submit() checks it to decide whether a local
     * draft row exists to delete.
     */
    static final String STATUS_DRAFT = "未提交";

    protected ResistanceModel model = new ResistanceModel();
    protected ExperimentTitleBar experimentTitleBar;
    /** 新建 for a new record, 修改 for one being edited. */
    protected String mode = "新建";
    protected String cropType;
    protected int pageType;
    protected String address;
    protected String latitude;
    protected String longitude;
    protected MSPUtils dataCache;
    protected LinearLayout pictureLayout;
    protected List<ResistancePicsModel> picModels = new ArrayList<ResistancePicsModel>();
    /** The pictures shown: server addresses of the record's pictures, or files on the device. */
    protected List<String> picPaths = new ArrayList<String>();
    /**
     * Created by the first locate() and reused after that; it is stopped after each callback and
     * in onDestroy.
     */
    private LocationClient locationClient;
    private PhotoSelector photoSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataCache = new MSPUtils(this);
        photoSelector = PhotoSelector.form(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Locates only while no address is known, so coming back to the screen after a fix does
        // not ask again.
        if (TextUtils.isEmpty(address)) {
            locate();
        }
    }

    private void locate() {
        // The client and its listener are built once, and later calls only restart the client, so
        // listeners are not registered twice.
        if (locationClient == null) {
            locationClient = new LocationClient(this);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // bd09ll gives Baidu coordinates; the latitude and longitude are kept as text.
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Stopping on the first callback takes one fix per start. A fix without an
                    // address, or one arriving while the screen finishes, is dropped, which leaves
                    // address empty so the next onStart tries again.
                    locationClient.stop();
                    if (!isFinishing() && location != null && !TextUtils.isEmpty(location.getAddrStr())) {
                        setLocation(location.getAddrStr(), String.valueOf(location.getLatitude()),
                                String.valueOf(location.getLongitude()));
                    }
                }
            });
        }
        locationClient.start();
    }

    /** The place found: kept for the record. */
    protected void setLocation(String address, String latitude, String longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Copies the list, so later changes to the result do not touch the caller's list; null gives
     * an empty list.
     */
    protected List<ResistancePicsModel> buildPicModels(List<ResistancePicsModel> pictures) {
        return pictures == null ? new ArrayList<ResistancePicsModel>() : new ArrayList<ResistancePicsModel>(pictures);
    }

    /**
     * One entry per picture, in the pictures' order, taken from getPicUrl.
     */
    protected List<String> buildPicPaths(List<ResistancePicsModel> pictures) {
        List<String> paths = new ArrayList<String>();
        if (pictures != null) {
            for (ResistancePicsModel picture : pictures) {
                paths.add(picture.getPicUrl());
            }
        }
        return paths;
    }

    /** One thumbnail per picture, then a tile that adds pictures from the gallery. */
    protected void showPictures(List<String> paths) {
        // Every redraw, including the one after a pick, rebuilds all tiles from paths, so the old
        // views are cleared first.
        pictureLayout.removeAllViews();
        // 72 dp in pixels; for example, density 2.0 gives square tiles of 144 px.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        for (String path : paths) {
            ImageView image = new ImageView(this);
            pictureLayout.addView(image, new LinearLayout.LayoutParams(size, size));
            // A path naming a file on the device is a picked photo, and anything else is loaded as
            // a server address.
            if (new File(path).isFile()) {
                LoadImgUtils.loadLocalImg(image, path);
            } else {
                LoadImgUtils.loadImg(image, path);
            }
        }
        TextView add = new TextView(this);
        add.setText("添加图片");
        add.setGravity(Gravity.CENTER);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoSelector.startPhotoWall(new PhotoSelector.PhotoSelectorListener() {
                    @Override
                    public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> list) {
                        for (PhotoSelector.SelectPhotoModel photo : list) {
                            // Prefers the compressed copy and falls back to the original file when
                            // no compressed path exists.
                            picPaths.add(TextUtils.isEmpty(photo.compressPath) ? photo.path : photo.compressPath);
                        }
                        // Redraws from picPaths, so afterwards the tiles match picPaths even when
                        // the first call showed another list.
                        showPictures(picPaths);
                    }
                });
            }
        });
        // The add tile always comes last and is the same size as a thumbnail.
        pictureLayout.addView(add, new LinearLayout.LayoutParams(size, size));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to the photo selector, which started the gallery.
        photoSelector.onActivityResult(requestCode, resultCode, data);
    }

    /** The local database of the record's kind. */
    private String draftDb() {
        // The constant is compared first, so a null or any other type uses the feedback database.
        return "抗性调查".equals(model.getType()) ? AppConfig.SURVEY_DB_NAME : AppConfig.FEEDBACK_DB_NAME;
    }

    /**
     * Keeps the record as a draft (status 未提交) in the local database of its kind, in the row
     * its id names (a new row for a new record, whose id it then takes).
     */
    protected void save() {
        UserModel user = MApplication.getUsermodel();
        // One timestamp serves both the record and the draft row, so the two match.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        model.setStatus(STATUS_DRAFT);
        model.setCreateTime(now);
        SaveTrialModel trial = new SaveTrialModel();
        if (user != null) {
            model.setCreateMan(user.getId());
            model.setNickName(user.getNickName());
            model.setUserType(user.getUserType());
            trial.setUserId(user.getId());
        }
        // Only an all-digit id names an existing row. A null or non-numeric id leaves the row id
        // unset, so a new row is made; an id of "12" updates row 12.
        if (model.getId() != null && model.getId().matches("\\d+")) {
            trial.setId(Integer.parseInt(model.getId()));
        }
        // The picture list is rebuilt from picPaths on each save, so it holds device files and
        // server addresses alike, in their shown order.
        model.PicList = new ArrayList<ResistancePicsModel>();
        for (String path : picPaths) {
            ResistancePicsModel picture = new ResistancePicsModel();
            picture.PicUrl = path;
            model.PicList.add(picture);
        }
        trial.setCreateTime(now);
        // The whole record, pictures included, is kept as one JSON text in the row.
        trial.setTrail(new Gson().toJson(model));
        try {
            DbUtils db = DbUtils.create(this, draftDb(), AppConfig.DB_VERSION, null);
            db.saveOrUpdate(trial);
            // Takes the row's id back, so a later save updates the same row and submit() can
            // delete it.
            model.setId(String.valueOf(trial.getId()));
        } catch (DbException e) {
            // When storing fails, the record keeps its previous id.
            AlertHelper.show(this, "保存到本地失败");
        }
    }

    /**
     * Sends the record (as strJson) with its pictures on the device (pic0, pic1, ...); once the
     * server has it, a draft of it is deleted and the screen closes.
     */
    protected void submit() {
        // Read before sending: only a record whose status is the draft status has a local row to
        // remove afterwards.
        final boolean draft = STATUS_DRAFT.equals(model.getStatus());
        RequestParams params = new RequestParams();
        int n = 0;
        // Only files on the device are uploaded, and server addresses are skipped. Numbering
        // counts uploaded files only, so [address, fileA, fileB] gives pic0=fileA and pic1=fileB.
        for (String path : picPaths) {
            if (new File(path).isFile()) {
                params.addBodyParameter("pic" + n++, new File(path));
            }
        }
        // The submit button stays disabled until an answer arrives, and both callbacks enable it
        // again.
        experimentTitleBar.rightImage.setEnabled(false);
        XutilHttpUtils.InfoByHttpPost(RESISTANCE_ADD, model, params, null, MApplication.getToken(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        experimentTitleBar.rightImage.setEnabled(true);
                        NetBean<?, ?> bean = new Gson().fromJson(responseInfo.result, NetBean.class);
                        if (bean != null && bean.isOk()) {
                            if (draft) {
                                try {
                                    // Deletes the row under the record's id in the database its
                                    // type picks. If that fails, the error is only printed, and
                                    // the submission still counts as done.
                                    DbUtils.create(BaseActivity3.this, draftDb(), AppConfig.DB_VERSION, null)
                                            .deleteById(SaveTrialModel.class, model.getId());
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                            AlertHelper.show(context, "提交成功");
                            finish();
                        } else {
                            // When the answer is missing or not ok, the server's info is shown, or
                            // 提交失败 when there is none, and the form stays open.
                            AlertHelper.show(context, bean == null || TextUtils.isEmpty(bean.getInfo()) ? "提交失败" : bean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        experimentTitleBar.rightImage.setEnabled(true);
                        // On a network failure the form stays open, so the user can still save the
                        // record locally.
                        AlertHelper.show(context, "提交失败，可先保存到本地");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The client is null when locate() never ran, for example when address was already set.
        // Otherwise it is stopped so no fix arrives after the screen is gone.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }
}
