/*
 * Lets the user pick device images from a grid and hands the chosen paths back to the calling
 * activity. onCreate runs the MediaStore query once and fills photoPaths, which serves both as the
 * adapter's data and as the lookup for clicked positions. The adapter's checked list is the one
 * selection state: the click listener edits it, the menu shows its size, confirm returns it and
 * onSaveInstanceState keeps it across recreation. After each click, invalidateOptionsMenu rebuilds
 * the confirm item so its label stays in step with the selection.
 */
package com.quavoro.qyngcom.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 相片墙: the device's images (jpg, jpeg, png), newest first, in a grid; the user ticks up to
 * the int extra "max" (default 1) and confirms with the action bar item. The result carries the
 * ticked file paths, in the order they were ticked, as the string list extra "photopath".
 * Back cancels (RESULT_CANCELED).
 */
public class PhotoWallActivity extends ToolBarActivity {

    /**
     * Result extra: ArrayList&lt;String&gt; of the chosen file paths.
     */
    public static final String RESULT_PHOTO_PATH = "photopath";
    /**
     * Bundle key for the checked paths. onCreate restores only those paths that the new query
     * still returns.
     */
    private static final String STATE_CHECKED = "PhotoWallActivity_checked";
    private static final int MENU_CONFIRM = 1;

    private ArrayList<String> photoPaths;
    private PhotoWallAdapter photoAdapter;
    private int maxNum;

    /**
     * Returns image file paths, newest modified first, capped at maxCount; an empty list when
     * there is none or the query gives no cursor. Files that no longer exist are left out.
     */
    private ArrayList<String> queryImagePaths(int maxCount) {
        ArrayList<String> paths = new ArrayList<String>();
        // 1 指定URL路径
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // 2 获取ContentResolver
        ContentResolver resolver = getContentResolver();
        // 3 准备参数
        String[] props = new String[]{
                MediaStore.Images.Media.DATA
        };
        // Three MIME alternatives joined by "or", one placeholder for each entry of values, which
        // must keep the same count.
        String where = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] values = new String[]{
                "image/jpg", "image/jpeg", "image/png"
        };
        // The rows are sorted oldest first by DATE_MODIFIED. The loop reads them from the last row
        // backwards, so the newest come first.
        String orderBy = MediaStore.Images.Media.DATE_MODIFIED;
        // 4 查询并遍历结果
        Cursor cursor = null;
        try {
            cursor = resolver.query(imageUri, props, where, values, orderBy);
            // On an empty cursor moveToLast is false, so the loop is skipped and an empty list is
            // returned.
            if (cursor != null && cursor.moveToLast()) { // 最近修改
                do {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).exists()) {
                        paths.add(path);
                    }
                    // The cap is checked after every row, and skipped missing files do not count
                    // toward it. With 10000, the loop stops once 10000 existing paths are
                    // collected.
                    if (paths.size() >= maxCount) { // 达到最大数够不再继续
                        break;
                    }
                } while (cursor.moveToPrevious());
            }
        } catch (Exception e) {
            // Any failure during the query or the walk keeps the paths collected so far, and the
            // finally block still closes the cursor.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_wall);
        setTitle(R.string.photo_wall_title);

        GridView photoGrid = (GridView) findViewById(R.id.photo_wall_grid);
        TextView emptyView = (TextView) findViewById(R.id.photo_wall_empty);
        // 最多可选择的图片数量
        maxNum = Math.max(1, getIntent().getIntExtra("max", 1));

        // Positions in the grid index this same list, which is why onItemClick can look up a path
        // by its position.
        photoPaths = queryImagePaths(10000);
        photoAdapter = new PhotoWallAdapter(this, photoPaths);
        // Restores the selection after recreation in its saved order, dropping paths whose files
        // are gone from the new query.
        if (savedInstanceState != null) {
            ArrayList<String> checked = savedInstanceState.getStringArrayList(STATE_CHECKED);
            if (checked != null) {
                for (String path : checked) {
                    if (photoPaths.contains(path)) {
                        photoAdapter.getChecked().add(path);
                    }
                }
            }
        }
        photoGrid.setEmptyView(emptyView);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photoPaths.get(position);
                ArrayList<String> checked = photoAdapter.getChecked();
                // Tapping a ticked path always unticks it, whatever the limit.
                if (checked.contains(path)) {
                    checked.remove(path);
                } else if (maxNum == 1) {
                    // A single pick replaces the previous one.
                    checked.clear();
                    checked.add(path);
                } else if (checked.size() >= maxNum) {
                    ToastUtil.showShort(getString(R.string.photo_wall_max, maxNum));
                    return;
                } else {
                    checked.add(path);
                }
                photoAdapter.notifyDataSetChanged();
                // Rebuilds the menu so the confirm label's count and its enabled state follow the
                // new selection.
                invalidateOptionsMenu();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A count of 0 is used while the adapter is not yet set.
        int count = photoAdapter == null ? 0 : photoAdapter.getChecked().size();
        MenuItem item = menu.add(Menu.NONE, MENU_CONFIRM, Menu.NONE,
                getString(R.string.photo_wall_confirm, count, maxNum));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The item is disabled at zero, and confirm checks for an empty selection again.
        item.setEnabled(count > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_CONFIRM) {
            confirm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the ticked paths to the caller and closes.
     */
    private void confirm() {
        ArrayList<String> checked = photoAdapter.getChecked();
        if (checked.isEmpty()) {
            ToastUtil.showShort(R.string.photo_wall_none);
            return;
        }
        Intent data = new Intent();
        // Passes a copy, so the result does not share the adapter's live list.
        data.putStringArrayListExtra(RESULT_PHOTO_PATH, new ArrayList<String>(checked));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoAdapter != null) {
            // Saves a copy of the checked paths in tick order, which onCreate reads back under
            // STATE_CHECKED.
            outState.putStringArrayList(STATE_CHECKED, new ArrayList<String>(photoAdapter.getChecked()));
        }
    }
}
