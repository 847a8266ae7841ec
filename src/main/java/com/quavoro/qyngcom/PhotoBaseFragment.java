/*
 * Keeps a small grid of picked photos for a fragment. Photos arrive from a PhotoSelector gallery
 * or camera flow, their compressed and original paths are appended to two index-aligned lists, and
 * the grid in llAddImg is rebuilt from the compressed list. The grid shows three tiles per row and
 * a trailing add tile while fewer than maxPhotoNum photos exist. Tapping the add tile opens the
 * source dialog, tapping a photo opens ImagePagerActivity, and a delete tap removes that index
 * from both lists. Both lists survive recreation through indexed Bundle keys, and onActivityResult
 * must reach the current photoSelector for selection callbacks to fire.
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
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.photo.PhotoSelector;
import com.quavoro.qyngcom.photoutils.ImagePagerActivity;
import com.quavoro.qyngcom.ui.PictureItem;
import com.quavoro.qyngcom.ui.PictureListener;
import com.quavoro.qyngcom.ui.SelectPictreListener;
import com.quavoro.qyngcom.ui.SelectPictureDialog;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers assign llAddImg and then call dynamicPicture; nothing is drawn while it is null. Calling
 * setShowOnly(true) first gives a read-only grid with no add tile and no delete buttons.
 */
public class PhotoBaseFragment extends BaseFragment {

    /**
     * Replaced on each gallery or camera request, so onActivityResult always routes to the most
     * recent request.
     */
    protected PhotoSelector photoSelector;
    public final int TAKE_PICTURE = 0;
    public final int RESULT_LOAD_IMAGE = 1;
    /**
     * Upper bound on photos; the remaining gallery count and whether the add tile is shown are
     * both derived from it.
     */
    public int maxPhotoNum = 3;
    /**
     * Compressed paths, kept index-aligned with picRouteList; the grid and the image viewer are
     * built from this list.
     */
    public ArrayList<String> picRouteCompressList = new ArrayList<String>();
    /**
     * Original paths; its size is what the limit checks and the remaining-slot count use.
     */
    public ArrayList<String> picRouteList = new ArrayList<String>();
    public LinearLayout llAddImg;
    public float dp;
    /**
     * Tiles in grid order, with the add tile last when present; refilled on every rebuild and used
     * to map a tapped view back to a list index.
     */
    public List<PictureItem> imgList = new ArrayList<PictureItem>();
    private boolean showOnly = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilds both lists from the counts and indexed keys written by onSaveInstanceState;
        // clearing first makes them hold exactly the saved entries.
        if (savedInstanceState != null) {
            int compCount = savedInstanceState.getInt("compNum");
            int oriCount = savedInstanceState.getInt("oriNum");

            picRouteCompressList.clear();
            picRouteList.clear();
            for (int i = 0; i < compCount; i++) {
                picRouteCompressList.add(savedInstanceState.getString("compdrr" + i));
            }
            for (int j = 0; j < oriCount; j++) {
                picRouteList.add(savedInstanceState.getString("orgdrr" + j));
            }
        }
        dp = getResources().getDimension(R.dimen.dp);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Before any picker has been started there is no selector, and the result is ignored.
        if (null != photoSelector) {
            photoSelector.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows a bottom-anchored dialog offering gallery, camera or cancel; each choice dismisses it
     * before starting its flow.
     */
    public void openDialog() {
        final SelectPictureDialog dialog = new SelectPictureDialog(ac);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog);
        dialog.setSelectPictreListener(new SelectPictreListener() {
            @Override
            public void photoOnclick() {
                dialog.dismiss();
                photoSelector = PhotoSelector.form(PhotoBaseFragment.this);
                // Asks the gallery for at most the remaining slots, e.g. maxPhotoNum 3 with 1
                // photo already picked allows 2; compression is on so each result carries a
                // compressPath.
                photoSelector.setMaxCount(maxPhotoNum - picRouteList.size()).setCompression(true);
                photoSelector.startPhotoWall(new PhotoSelector.PhotoSelectorListener() {
                    @Override
                    public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> result) {
                        if (null != result) {
                            // Each result is appended to both lists at the same index, keeping
                            // them aligned; the grid is redrawn after every appended photo.
                            for (PhotoSelector.SelectPhotoModel model : result) {
                                picRouteCompressList.add(model.compressPath);
                                picRouteList.add(model.path);
                                dynamicPicture(picRouteCompressList);
                            }
                        }
                    }
                });
                dialog.dismiss();
            }

            @Override
            public void cancelOnclick() {
                dialog.dismiss();
            }

            @Override
            public void cameraOnclick() {
                dialog.dismiss();
                // The camera path checks the limit up front because it always asks for exactly one
                // photo.
                if(picRouteList.size()>=maxPhotoNum){
                    ToastUtil.showShort("图片数量达到最大值了!");
                    return;
                }
                photoSelector = PhotoSelector.form(PhotoBaseFragment.this);
                photoSelector.setMaxCount(1).setCompression(true);
                photoSelector.startCamera(new PhotoSelector.PhotoSelectorListener() {
                    @Override
                    public void onSelectPhoto(List<PhotoSelector.SelectPhotoModel> result) {
                        if (null != result) {
                            for (PhotoSelector.SelectPhotoModel model : result) {
                                picRouteCompressList.add(model.compressPath);
                                picRouteList.add(model.path);
                                dynamicPicture(picRouteCompressList);
                            }
                        }
                    }
                });
            }
        });

        dialog.show();
        // Widens the shown dialog to the full screen width.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        layoutParams.width = SystemUtils.GetScreenWidth(ac);
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Passes the list and the start position to the pager under the image_urls and image_index
     * extras.
     */
    protected void imageBrower(int currentPosition, ArrayList<String> img_arr) {
        Intent intent = new Intent(ac, ImagePagerActivity.class);
        intent.putExtra("image_urls", img_arr);
        intent.putExtra("image_index", currentPosition);
        startActivity(intent);
    }

    /**
     * 删除照片
     */
    public void deletePicture(View view) {
        // Finds the tile whose delete button is the tapped view; index stays 0 when nothing
        // matches. The add tile hides its delete button, so a match is always a photo index, which
        // is removed from both lists before redrawing.
        int index = 0;
        for (int i = 0; i < imgList.size(); i++) {
            PictureItem pictureItem = imgList.get(i);
            View deleteView = pictureItem.getDelete();
            if (view == deleteView) {
                index = i;
            }
        }
        picRouteList.remove(index);
        picRouteCompressList.remove(index);
        dynamicPicture(picRouteCompressList);
    }

    /**
     * 添加照片
     */
    private void addImge(View view) {
        // Maps the tapped picture view to its tile index. An index equal to the photo count is the
        // add tile, e.g. with 2 photos the add tile sits at index 2.
        int index = 0;
        for (int i = 0; i < imgList.size(); i++) {
            PictureItem pictureItem = imgList.get(i);
            View pictureView = pictureItem.getpicture();
            if (view == pictureView) {
                index = i;
            }
        }
        if (index == picRouteCompressList.size()) {
            String status = Environment.getExternalStorageState();//获取sd卡状态
            // Picking is offered only while external storage is mounted; otherwise a short toast
            // is shown instead.
            if (Environment.MEDIA_MOUNTED.equals(status)) {//判断SD卡是否存在
                openDialog();
            } else {
                Toast.makeText(ac.getApplicationContext(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any lower index is a photo, opened in the pager at that position.
            imageBrower(index, picRouteCompressList);
        }
    }


    /**
     * 动态添加图片
     */
    public void dynamicPicture(final List<String> arrayList) {
        // The rebuild is posted to the view's queue and works on a copy of the given list, so
        // appending the add marker never changes the caller's list.
        if (null != llAddImg) {
            llAddImg.post(new Runnable() {
                @Override
                public void run() {
                    List<String> drr = new ArrayList<String>();
                    if (null != arrayList) {
                        drr.addAll(arrayList);
                    }

                    int[] location = new int[2];
                    llAddImg.getLocationOnScreen(location);
                    int lrMagin = location[0];
                    int width = me.getResources().getDisplayMetrics().widthPixels;
                    int imgMginLAndR = 10;
                    int imgMagin = 5;
                    // The container's left offset is used as the margin on both sides and 30 px is
                    // kept between tiles, e.g. screen 1080 and offset 30 give (1080 - 60 - 30) / 3
                    // = 330 px per square tile.
                    int imgWidth = (width - lrMagin * 2 - imgMginLAndR * 3) / 3;//每个图片的宽度
                    boolean isAdd = false;
                    // Old tiles are dropped first so imgList indices match the new grid.
                    if (null != imgList) {
                        imgList.clear();
                    }
                    if (null != llAddImg) {
                        llAddImg.removeAllViews();
                    }

                    // The add marker is appended and removed again if it would pass maxPhotoNum,
                    // e.g. with max 3, two photos give three entries and keep the add tile, while
                    // three photos give four and index 3, the marker, is removed.
                    if (!showOnly) {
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
                    // Fills rows of three; count guards the last, partly filled row, e.g. 4
                    // entries give 2 rows with one tile in the second.
                    for (int i = 0; i < row; i++) {

                        LinearLayout linearLayout = greatLinearLayout();

                        for (int j = 0; j < 3; j++) {

                            if (count < imgSize) {
                                PictureItem picture = new PictureItem(ac);
                                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
                                itemParams.setMargins(imgMagin, 0, imgMagin, 0);
                                picture.setLayoutParams(itemParams);
                                picture.setBtnDeleteVisibility(!showOnly);

                                String url = drr.get(i * 3 + j);
                                // The add marker gets a freshly built tile that replaces the one
                                // configured above; strings containing storage are set on the tile
                                // directly and any other string goes through LoadImgUtils at tile
                                // size.
                                if (url.equals("add") && !showOnly) {

                                    picture = greatAddItem(imgWidth);

                                } else if (url.contains("storage")) {
                                    picture.setImgePicture(url);
                                } else {
                                    LoadImgUtils.loadImg(picture.getpicture(), url, imgWidth, imgWidth);
                                }
                                // Every tile reports to the shared pictureListener, which resolves
                                // the tapped view through imgList.
                                picture.setpictureListener(pictureListener);
                                imgList.add(picture);
                                linearLayout.addView(picture);
                            }
                            count++;
                        }
                        llAddImg.addView(linearLayout);
                    }
                    // Drops the marker from the local copy again.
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
     * Ceiling of size / 3, e.g. 7 entries give 2 + 1 = 3 rows; an empty list gives 0 rows.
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
     * Row container with 5 px above and below; LinearLayout's default horizontal orientation lays
     * the tiles side by side.
     */
    public LinearLayout greatLinearLayout() {

        LinearLayout linearLayout = new LinearLayout(ac);

        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LLParams.setMargins(0, 5, 0, 5);
        linearLayout.setLayoutParams(LLParams);

        return linearLayout;
    }

    /**
     * @param imgWidth 添加添加照片的图标
     */
    private PictureItem greatAddItem(int imgWidth) {
        // Same size as a photo tile, but with the add icon and no delete button; its tap reaches
        // addImge through pictureListener.
        PictureItem pictureItem = new PictureItem(ac);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
        itemParams.setMargins(5, 0, 5, 0);
        pictureItem.setLayoutParams(itemParams);
        pictureItem.setImagePiceture(R.drawable.ic_icon_image_add);
        pictureItem.setpictureListener(pictureListener);

        pictureItem.setBtnDeleteVisibility(false);
        return pictureItem;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores each list as a count plus one string per index under compdrr<i> and orgdrr<i>,
        // the layout that onCreate reads back.
        int compCount = picRouteCompressList.size();
        int oriCount = picRouteList.size();
        outState.putInt("compNum", compCount);
        outState.putInt("oriNum", oriCount);
        for (int i = 0; i < compCount; i++) {
            String s = picRouteCompressList.get(i);
            outState.putString("compdrr" + i, s);

        }
        for (int j = 0; j < oriCount; j++) {
            String s = picRouteList.get(j);
            outState.putString("orgdrr" + j, s);
        }
    }

    /**
     * Takes effect on the next dynamicPicture call; read-only mode appends no add tile and hides
     * delete buttons.
     */
    public void setShowOnly(boolean showOnly) {
        this.showOnly = showOnly;
    }
}
