/*
 * Shows the picked image files as a grid of thumbnails. The adapter holds the caller's list of
 * file paths, not a copy, so the screen edits that list and calls `notifyDataSetChanged` to
 * redraw. Each cell loads its file through Glide, centre-cropped, with a fallback picture.
 */
package com.quavoro.qyngapp.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavoro.qyngapp.R;

import java.io.File;
import java.util.List;

/**
 * Square thumbnails of the picked image files of {@link MainActivity}; the screen changes the
 * list and then calls notifyDataSetChanged.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list itself. Changes made to it show up on the next notify.
     */
    private final List<String> paths;

    public ImageGridAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so removing a path shifts the ids of the cells after it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and Glide's load into its image view replaces the picture it
        // was showing.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_grid_item, parent, false);
        }
        // The thumbnail is read from the local file and cropped to fill the cell. The same
        // fallback picture shows while loading and when the file cannot be decoded, and no fade is
        // run.
        Glide.with(context)
                .load(new File(paths.get(position)))
                .centerCrop()
                .placeholder(R.drawable.no_picture_big)
                .error(R.drawable.no_picture_big)
                .dontAnimate()
                .into((ImageView) convertView.findViewById(R.id.image_grid_item_photo));
        return convertView;
    }
}
