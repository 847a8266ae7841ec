package com.quavoro.qyngapp.photo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.GridView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngapp.ui.TitleBar;

import java.util.ArrayList;

public class PhotoWallActivity extends BaseActivity {
    PhotoWallActivity atv;
    ArrayList<String> photoPaths;
    private GridView photoGrid;
    private PhotoWallAdapter photoAdapter;
    private String pendingName = null;
    private boolean multiSelect = false;
    TitleBar topBar;
    /**
     * Returns image file paths, newest modified first, capped at maxCount. Returns null when the
     * query yields no cursor or no matching image.
     */
    private ArrayList<String> queryImagePaths(int maxCount) {
        // 1 指定URL路径
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // 2 获取ContentResolver
        ContentResolver resolver = getContentResolver();
        // 3 准备参数
        String[] props = new String[] {
                MediaStore.Images.Media.DATA
        };
        // The three placeholders take the three MIME types in values, in order.
        String where = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] values = new String[] {
                "image/jpg", "image/jpeg", "image/png"
        };
        // Ascending by modification date; the loop below reads from the last row backwards, so
        // newest come first.
        String orderBy = MediaStore.Images.Media.DATE_MODIFIED;
        // 4 查询并遍历结果
        Cursor cursor = resolver.query(imageUri, props, where, values, orderBy);
        ArrayList<String> paths = null;
        if (cursor != null) {
            if (cursor.moveToLast()) { // 最近修改
                paths = new ArrayList<String>();
                do {
                    String path = cursor.getString(0);
                    paths.add(path);
                    if (paths.size() >= maxCount) { // 达到最大数够不再继续
                        break;
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
        }
        return paths;
    }

    /**
     * Checked positions index photoPaths, so the adapter must be built over this same list.
     * Returns null, not an empty list, when the checked array has no entries.
     */
    final ArrayList<String> getCheckedPaths() {
        SparseBooleanArray checkedArray = photoAdapter.getCheckedArray();
        if (checkedArray.size() != 0) {
            ArrayList<String> paths = new ArrayList<String>();
            for (int i = 0; i < photoPaths.size(); i++) {
                if (checkedArray.get(i)) {
                    paths.add(photoPaths.get(i));
                }
            }
            return paths;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_wall);
        atv = this;
        photoGrid = (GridView) findViewById(R.id.photo_wall_grid);
        // 最多可选择的图片数量
        Intent args = getIntent();
        // When the caller sends no "max", one image can be selected.
        int maxNum = args.getIntExtra("max", 1);

        topBar=new TitleBar(atv);
        topBar.setTitle("相片墙");
        topBar.setLeftImage(R.drawable.top_back_selector);
        topBar.setLeftClickListener(new TopBarBackListener(this));
        topBar.setRightImage(R.drawable.icon_user_go);
        topBar.setRightClickListener(new TopBarActionListener(this));
        // At most 10000 paths are loaded. The result is null when no images are found.
        photoPaths = queryImagePaths(10000);
        AppInitializer.init(atv);
        photoAdapter = new PhotoWallAdapter(this, photoPaths, maxNum);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
    }

}
