/*
 * Activity version of the photo grid. compdrr and orgdrr hold compressed and original paths index
 * by index, photos arrive from PhotoSelector gallery or camera flows, and ll_add_img is rebuilt
 * from compdrr after every change. Two overridable hooks, enableCamera and enablePhotoWall, decide
 * which sources are offered, and onPicSelectResult is called after each added photo so subclasses
 * can react. Tiles sit three per row with a trailing add tile while below maxPhotoNum; the add
 * tile opens the picker, a photo opens ImagePagerActivity, and a delete tap removes that index
 * from both lists. Both lists are saved to and restored from the instance-state Bundle under
 * indexed keys.
 */
package com.quavoro.qyngcom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngcom.photo.PhotoSelector;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngcom.ui.PictureItem;
import com.quavoro.qyngcom.ui.PictureListener;
import com.quavoro.qyngcom.ui.SelectPictreListener;
import com.quavoro.qyngcom.ui.SelectPictureDialog;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses assign ll_add_img and call dynamicPicture; nothing is drawn while it is null.
 */
public class PhotoRootActivity extends ToolBarActivity {

    /**
     * Replaced on each picker request, so onActivityResult always routes to the most recent one.
     */
    private PhotoSelector photoSelector;
    /**
     * Upper bound on photos; it drives the remaining gallery count, the camera limit check and the
     * add tile's visibility.
     */
    public int maxPhotoNum = 3;
    /**
     * Compressed paths, index-aligned with orgdrr; the grid and the image viewer are built from
     * this list.
     */
    public ArrayList<String> compdrr = new ArrayList<String>();
    /**
     * Original paths; its size is what the limit checks and the remaining-slot count use.
     */
    public ArrayList<String> orgdrr = new ArrayList<String>();
    public LinearLayout ll_add_img;//图片列表


    public float dp;
    /**
     * Tiles in grid order with the add tile last when present; refilled on each rebuild and used
     * to map a tapped view to a list index.
     */
    public List<PictureItem> img_list = new ArrayList<PictureItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores both lists from the counts and indexed keys that onSaveInstanceState writes;
        // clearing first makes them hold exactly the saved entries.
        if (savedInstanceState != null) {
            int compCount = savedInstanceState.getInt("compNum");
            int oriCount = savedInstanceState.getInt("oriNum");

            compdrr.clear();
            orgdrr.clear();

            for (int i = 0; i < compCount; i++) {
                compdrr.add(savedInstanceState.getString("compdrr" + i));
            }

            for (int j = 0; j < oriCount; j++) {

                orgdrr.add(savedInstanceState.getString("orgdrr" + j));
            }

        }
        dp = getResources().getDimension(R.dimen.dp);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a picker started there is no selector, and the result goes only to the
        // superclass.
        if (null != photoSelector) {
            photoSelector.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void openDialog() {
        // Both hooks true shows the chooser dialog; only the gallery hook true opens the gallery
        // directly; every other case, including both hooks false, opens the camera directly.
        if(enableCamera() && enablePhotoWall()){//允许拍照和从图库取照片
            final SelectPictureDialog dialog = new SelectPictureDialog(this);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog);
            dialog.setSelectPictreListener(new SelectPictreListener() {
                @Override
                public void photoOnclick() {
                    dialog.dismiss();
                    photoSelector = PhotoSelector.form(PhotoRootActivity.this);
                    // Requests at most the remaining slots, e.g. max 3 with 2 photos picked allows
                    // 1; compression is on so each result has a compressPath.
                    photoSelector.setMaxCount(maxPhotoNum - orgdrr.size()).setCompression(true);
                    photoSelector.startPhotoWall(new PhotoSelector.PhotoSelectorListener() {
                        @Override
                        public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> result) {
                            if (null != result) {
                                // Appends each result to both lists at the same index, then queues
                                // a redraw and fires the subclass hook once per photo.
                                for (PhotoSelector.SelectPhotoModel model : result) {
                                    compdrr.add(model.compressPath);
                                    orgdrr.add(model.path);
                                    dynamicPicture(compdrr);
                                    onPicSelectResult();
                                }
                            }
                        }
                    });

                }

                @Override
                public void cancelOnclick() {
                    dialog.dismiss();
                }

                @Override
                public void cameraOnclick() {
                    dialog.dismiss();
                    // The camera asks for exactly one photo, so the limit is checked before
                    // starting it.
                    if(orgdrr.size()>=maxPhotoNum){
                        ToastUtil.showShort("图片数量达到最大值了!");
                        return;
                    }
                    photoSelector = PhotoSelector.form(PhotoRootActivity.this);
                    photoSelector.setMaxCount(1).setCompression(true);
                    photoSelector.startCamera(new PhotoSelector.PhotoSelectorListener() {
                        @Override
                        public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> result) {
                            if (null != result) {
                                for (PhotoSelector.SelectPhotoModel model : result) {
                                    compdrr.add(model.compressPath);
                                    orgdrr.add(model.path);
                                    dynamicPicture(compdrr);
                                    onPicSelectResult();
                                }
                            }
                        }
                    });
                }
            });

            dialog.show();
            // Widens the shown dialog to the full screen width.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            layoutParams.width = SystemUtils.GetScreenWidth(this);
            dialog.getWindow().setAttributes(layoutParams);
        }else if(enablePhotoWall()){//允许从图库取照片
            photoSelector = PhotoSelector.form(PhotoRootActivity.this);
            // Same gallery flow as the dialog choice, without the chooser.
            photoSelector.setMaxCount(maxPhotoNum - orgdrr.size()).setCompression(true);
            photoSelector.startPhotoWall(new PhotoSelector.PhotoSelectorListener() {
                @Override
                public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> result) {
                    if (null != result) {
                        for (PhotoSelector.SelectPhotoModel model : result) {
                            compdrr.add(model.compressPath);
                            orgdrr.add(model.path);
                            dynamicPicture(compdrr);
                            onPicSelectResult();
                        }
                    }
                }
            });
        }else {//直接拍照
            // Direct camera path keeps the same up-front limit check as the dialog's camera
            // choice.
            if(orgdrr.size()>=maxPhotoNum){
                ToastUtil.showShort("图片数量达到最大值了!");
                return;
            }
            photoSelector = PhotoSelector.form(PhotoRootActivity.this);
            photoSelector.setMaxCount(1).setCompression(true);
            photoSelector.startCamera(new PhotoSelector.PhotoSelectorListener() {
                @Override
                public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> result) {
                    if (null != result) {
                        for (PhotoSelector.SelectPhotoModel model : result) {
                            compdrr.add(model.compressPath);
                            orgdrr.add(model.path);
                            dynamicPicture(compdrr);
                            onPicSelectResult();
                        }
                    }
                }
            });
        }

    }

    /**
     * Empty by default. It is called after the redraw has been queued, so the grid may not show
     * the new photo yet.
     */
    protected void onPicSelectResult(){

    }

    /**
     * Passes the list and start position to the pager under the image_urls and image_index extras.
     */
    protected void imageBrower(int currentPosition, ArrayList<String> img_arr) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", img_arr);
        intent.putExtra("image_index", currentPosition);
        startActivity(intent);
    }

    /**
     * 删除照片
     */
    public void deletePicture(View view) {
        // Finds the tile whose delete button was tapped; index stays 0 when nothing matches. The
        // add tile hides its delete button, so a match is a photo index, removed from both lists
        // before redrawing.
        int index = 0;
        for (int i = 0; i < img_list.size(); i++) {
            PictureItem pictureItem = img_list.get(i);
            View deleteView = pictureItem.getDelete();
            if (view == deleteView) {
                index = i;
            }
        }
        orgdrr.remove(index);
        compdrr.remove(index);
        dynamicPicture(compdrr);
    }

    /**
     * 添加照片
     */
    private void addImge(View view) {
        // Maps the tapped picture to its tile index; an index equal to compdrr's size is the add
        // tile, e.g. with 1 photo the add tile is index 1.
        int index = 0;
        for (int i = 0; i < img_list.size(); i++) {
            PictureItem pictureItem = img_list.get(i);
            View pictureView = pictureItem.getpicture();
            if (view == pictureView) {
                index = i;
            }
        }
        if (index == compdrr.size()) {
            String status = Environment.getExternalStorageState();//获取sd卡状态
            // Picking is offered only while external storage is mounted; otherwise a toast is
            // shown.
            if (Environment.MEDIA_MOUNTED.equals(status)) {//判断SD卡是否存在
                openDialog();
            } else {
                Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A lower index is a photo, opened in the pager at that position.
            imageBrower(index, compdrr);
        }
    }

    /**
     * 动态添加图片
     */
    public void dynamicPicture(final List<String> arrayList) {
        // Posts the rebuild to the view's queue and works on a copy, so the add marker never
        // enters the caller's list.
        if (null != ll_add_img) {
            ll_add_img.post(new Runnable() {
                @Override
                public void run() {
                    List<String> drr = new ArrayList<String>();
                    if (null != arrayList) {
                        drr.addAll(arrayList);
                    }

                    int[] location = new int[2];
                    ll_add_img.getLocationOnScreen(location);
                    int lrMagin = location[0];
                    int width = getResources().getDisplayMetrics().widthPixels;
                    int imgMginLAndR = 10;
                    int imgMagin = 5;
                    // Uses the container's left offset as both side margins and 30 px between
                    // tiles, e.g. screen 720 and offset 20 give (720 - 40 - 30) / 3 = 216 px after
                    // integer division.
                    int imgWidth = (width - lrMagin * 2 - imgMginLAndR * 3) / 3;//每个图片的宽度
                    boolean isAdd = false;
                    // Old tiles are cleared so img_list indices line up with the new grid.
                    if (null != img_list) {
                        img_list.clear();
                    }
                    if (null != ll_add_img) {
                        ll_add_img.removeAllViews();
                    }

                    // The add marker is kept only while total entries stay within maxPhotoNum,
                    // e.g. with max 3, three photos plus the marker make four and the marker at
                    // index 3 is removed.
                    if(!showOnly){
                        drr.add("add");
                        if (drr.size() <= maxPhotoNum) {
                            isAdd = true;
                        } else {
                            isAdd = false;
                            drr.remove(maxPhotoNum);
                        }
                    }

                    int imgSize = drr.size();
                    int row = getrow(drr);
                    int count = 0;
                    // Rows of three; count skips slots past the end, e.g. 5 entries give 2 rows,
                    // the second with two tiles.
                    for (int i = 0; i < row; i++) {

                        LinearLayout linearLayout = greatLinearLayout();

                        for (int j = 0; j < 3; j++) {

                            if (count < imgSize) {
                                PictureItem picture = new PictureItem(PhotoRootActivity.this);
                                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
                                itemParams.setMargins(imgMagin, 0, imgMagin, 0);
                                picture.setLayoutParams(itemParams);
                                picture.setBtnDeleteVisibility(!showOnly);

                                String url = drr.get(i * 3 + j);
                                // The add marker gets its own freshly built tile; storage paths
                                // are set directly, and other strings go through LoadImgUtils
                                // without a target size.
                                if (url.equals("add") && !showOnly) {

                                    picture = greatAddItem(imgWidth);

                                } else if (url.contains("storage")) {
                                    picture.setImgePicture(url);
                                } else {
                                    LoadImgUtils.loadImg(picture.getpicture(), url);
                                }
                                // Every tile reports to pictureListener, which resolves the tapped
                                // view through img_list.
                                picture.setpictureListener(pictureListener);
                                img_list.add(picture);
                                linearLayout.addView(picture);
                            }
                            count++;
                        }
                        ll_add_img.addView(linearLayout);
                    }
                    // Removes the marker from the local copy again.
                    if (isAdd) {
                        drr.remove(drr.size() - 1);
                    }
                }
            });
        }
    }

    /**
     * Delete taps go to deletePicture; picture taps go to addImge, which chooses between adding
     * and viewing.
     */
    public PictureListener pictureListener = new PictureListener() {
        @Override
        public void onPictureDelete(View view) {
            //删除图片
            deletePicture(view);
        }

        @Override
        public void onPictureClickListener(View view) {
            //"+"图标添加图片
            addImge(view);
        }
    };

    /**
     * Ceiling of size / 3, e.g. 5 entries give 1 + 1 = 2 rows; an empty list gives 0 rows.
     */
    public int getrow(List<String> list) {
        int size = list.size();
        int imgSize = size / 3;
        if (size % 3 >= 1) {
            imgSize++;
        }
        return imgSize;
    }


    /**
     * Row container with 5 px above and below; the default horizontal orientation places tiles
     * side by side.
     */
    public LinearLayout greatLinearLayout() {

        LinearLayout linearLayout = new LinearLayout(this);

        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LLParams.setMargins(0, 5, 0, 5);
        linearLayout.setLayoutParams(LLParams);

        return linearLayout;
    }

    /**
     * @param imgWidth 添加添加照片的图标
     */
    private PictureItem greatAddItem(int imgWidth) {
        // Photo-sized tile with the add icon and no delete button; its tap reaches addImge through
        // pictureListener.
        PictureItem pictureItem = new PictureItem(this);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
        itemParams.setMargins(5, 0, 5, 0);
        pictureItem.setLayoutParams(itemParams);
        pictureItem.setImagePiceture(R.drawable.ic_icon_image_add);
        pictureItem.setpictureListener(pictureListener);

        pictureItem.setBtnDeleteVisibility(false);
        return pictureItem;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes each list as a count plus one string per index, matching the keys onCreate reads.
        int compCount = compdrr.size();
        int oriCount = orgdrr.size();
        outState.putInt("compNum", compCount);
        outState.putInt("oriNum", oriCount);
        for (int i = 0; i < compCount; i++) {
            String s = compdrr.get(i);
            outState.putString("compdrr" + i, s);

        }
        for (int j = 0; j < oriCount; j++) {
            String s = orgdrr.get(j);
            outState.putString("orgdrr" + j, s);
        }
    }

    //仅用于展示图片，不能编辑
    private boolean showOnly = false;

    /**
     * Takes effect on the next dynamicPicture call; read-only mode appends no add tile and hides
     * delete buttons.
     */
    public void setShowOnly(boolean showOnly) {
        this.showOnly = showOnly;
    }
    /**
     * Hook for subclasses; together with enablePhotoWall it picks the branch in openDialog.
     */
    protected boolean enableCamera(){
        return true;
    }
    /**
     * Hook for subclasses; returning false without enableCamera also true leaves only the direct
     * camera path.
     */
    protected boolean enablePhotoWall(){return true;}

}
