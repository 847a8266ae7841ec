/*
 * Shows a three-column grid of picture cells built from a URL list passed through newInstance
 * arguments. initData reads those arguments when the view is created and hands picList itself to
 * PicAdapter, so the adapter and the fragment share one list. In editable mode the adapter appends
 * an extra "add" cell after the pictures while the count differs from maxCount. Each picture's
 * delete handler removes it from the shared list and redraws the grid. Paths that pass isLocalPic
 * are also recorded in removedList. In show-only mode maxCount is set to the list size, so no add
 * cell appears.
 */
package com.quavoro.qyngcom.ui.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.BaseFragment;
import com.quavoro.qyngcom.ui.PictureItem;
import com.quavoro.qyngcom.ui.PictureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传Fragment
 */

public class GridImageUploadFragment extends BaseFragment {
    private static final String SHOW_ONLY_KEY = "show_only_key";
    private static final String PIC_LIST_KEY = "pic_list_key";
    /**
     * Defaults to 9. initData replaces it with the list size in show-only mode, so a setMaxCount
     * call made before the view is created has no effect there.
     */
    private int maxCount = 9;
    private PicAdapter picAdapter;
    private ArrayList<String> picList;
    // 是否仅仅显示
    private boolean showOnly;

    private GridView gridView;

    /**
     * Recreated on every onCreateView, so deletions recorded before a view rebuild are lost.
     */
    private ArrayList<String> removedList;

    // 创建实例并传入参数
    public static GridImageUploadFragment newInstance(boolean showOnly, ArrayList<String> urlList) {
        // initData reads these arguments back without a null check on the bundle, so the fragment
        // relies on being created through this method.
        Bundle args = new Bundle();
        args.putBoolean(SHOW_ONLY_KEY, showOnly);
        args.putStringArrayList(PIC_LIST_KEY, urlList);
        GridImageUploadFragment fragment = new GridImageUploadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ac is provided by BaseFragment; the grid is the whole view, with no layout inflated.
        gridView = new GridView(ac);
        init();
        initData();
        return gridView;
    }

    private void init() {
        gridView.setNumColumns(3);
    }

    private void initData() {
        removedList = new ArrayList<>();
        Bundle bundle = getArguments();
        showOnly = bundle.getBoolean(SHOW_ONLY_KEY, false);
        picList = bundle.getStringArrayList(PIC_LIST_KEY);
        // A missing list becomes an empty one, so in show-only mode maxCount becomes 0 and the
        // grid is empty.
        if (null == picList) {
            picList = new ArrayList<>();
        }
        if (showOnly) {
            maxCount = picList.size();
        }
        // The adapter keeps the same list object as picList, so removals through picList are seen
        // by getItem and getView.
        picAdapter = new PicAdapter(picList);
        gridView.setAdapter(picAdapter);
    }

    private boolean isLocalPic(String path) {
        return null != path && path.contains("");
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    class PicAdapter extends BaseAdapter {
        private List<String> picIdList;

        public PicAdapter(List<String> picIdList) {
            this.picIdList = picIdList;
        }

        @Override
        public int getCount() {
            int count = picList.size();
            // Adds the "add" cell. With 4 pictures and maxCount 9 in edit mode, this gives 5
            // cells; with 9 pictures, it gives 9 cells and no add cell.
            if (!showOnly && count != maxCount) {
                count++;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return picIdList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int count = picList.size();
            PictureItem pictureView = new PictureItem(ac);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, 200);
            pictureView.setLayoutParams(params);
            // 最后一格为添加按钮
            if (showOnly || count == maxCount || position != count) {
                final String path = picIdList.get(position);
                pictureView.setImgePicture(path);
                pictureView.setpictureListener(new PictureListener() {
                    @Override
                    public void onPictureDelete(View view) {
                        if (isLocalPic(path)) {
                            removedList.add(path);
                        }
                        // Uses the position captured when this cell was built;
                        // notifyDataSetChanged rebuilds every cell, so the remaining cells pick up
                        // their shifted positions.
                        picList.remove(position);
                        picAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onPictureClickListener(View view) {
                    }
                });
            } else {
                // The add cell has no delete button, and its click handler is empty, so tapping it
                // does nothing here.
                pictureView.setImagePiceture(R.drawable.ic_icon_image_add);
                pictureView.setBtnDeleteVisibility(false);
                pictureView.setpictureListener(new PictureListener() {
                    @Override
                    public void onPictureDelete(View view) {
                    }

                    @Override
                    public void onPictureClickListener(View view) {
                    }
                });
                pictureView.setBtnDeleteVisibility(false);
            }
            return pictureView;
        }
    }
}
