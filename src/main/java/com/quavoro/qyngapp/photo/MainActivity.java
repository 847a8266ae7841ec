/*
 * Shows up to nine picked image paths in a grid and adds more when the photo wall returns. The
 * select button's listener starts that picker; onActivityResult accepts only the REQUEST_PHOTOS
 * request with RESULT_OK and repackages the returned paths as an intent for onNewIntent.
 * onNewIntent merges them into imagePaths, the list given to the adapter, then refreshes the grid.
 */
package com.quavoro.qyngapp.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.photo.PhotoWallActivity;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;

public class MainActivity extends Activity {

    private ArrayList<String> imagePaths;
    private ImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_1);

        TextView title=(TextView) findViewById(R.id.topbar_title_tv);
        Button select = (Button) findViewById(R.id.main_select_image);
        GridView grid = (GridView) findViewById(R.id.main_gridView);
        title.setText(R.string.app_name);
        imagePaths = new ArrayList<String>();
        adapter = new ImageGridAdapter(this, imagePaths);
        grid.setAdapter(adapter);
        select.setOnClickListener(new SelectClickListener(this));//选择图片点击事件
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo wall answers with its result: its paths are handed on as the intent below.
        if (requestCode == SelectClickListener.REQUEST_PHOTOS && resultCode == RESULT_OK) {
            // Code 100 and the "paths" key are exactly what onNewIntent checks and reads.
            onNewIntent(new Intent().putExtra("code", 100)
                    .putStringArrayListExtra("paths", data.getStringArrayListExtra(PhotoWallActivity.RESULT_PHOTO_PATH)));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 处理选择图片后返回的Intent
        int resultCode = intent.getIntExtra("code", -1);
        // Any intent without code 100, such as one carrying no "code" extra and so reading -1, is
        // ignored.
        if (resultCode != 100) {
            return;
        }
        ArrayList<String> addPaths = intent.getStringArrayListExtra("paths");
        boolean addSuccess = false; // 成功添加
        for (String path : addPaths) {
            // Duplicates are skipped before the cap check, so a path already held never triggers
            // the limit toast.
            if (imagePaths.contains(path)) {
                continue; // 已拥有
            }
            // Example: with 8 paths held and two new ones offered, the first makes 9 and the
            // second hits this check, shows the toast and stops the loop.
            if (imagePaths.size() == 9) {
                ToastUtil.showShort("最多可添加9张图片。");
                break;
            }
            imagePaths.add(path);
            addSuccess = true;
        }
        // The grid is refreshed only if at least one path was added; an all-duplicate batch
        // changes nothing.
        if (addSuccess) { // 刷新网格图片列表
            adapter.notifyDataSetChanged();
        }
    }

}
