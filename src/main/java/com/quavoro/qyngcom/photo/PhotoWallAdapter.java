/*
 * Shows a list of file paths as square, centre-cropped Glide thumbnails, each with a tick box. The
 * adapter only reads the shared ticked list; the caller changes the list returned by getChecked
 * and then refreshes the adapter. Rows are recycled through a holder stored as the view's tag.
 */
package com.quavoro.qyngcom.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavoro.qyngcom.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Square thumbnails of {@link PhotoWallActivity}, each with a tick box showing whether its path
 * is among {@link #getChecked()}.
 */
public class PhotoWallAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> paths;
    /**
     * Ticked paths in the order they were ticked; the activity changes it and then calls
     * notifyDataSetChanged.
     */
    private final ArrayList<String> checked = new ArrayList<String>();

    public PhotoWallAdapter(Context context, List<String> paths) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing. A non-null
        // list is kept by reference, so the caller's later changes show after
        // notifyDataSetChanged.
        this.paths = paths == null ? new ArrayList<String>() : paths;
    }

    /**
     * Returns the live list, not a copy, so adding or removing paths here changes what the next
     * getView draws.
     */
    public ArrayList<String> getChecked() {
        return checked;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated without attaching it, since the list view adds it itself. A
        // recycled row takes its holder from the tag and skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_wall_item, parent, false);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.photo_wall_item_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = paths.get(position);
        // Set on every bind because a recycled view still carries the tick of the row it showed
        // before. contains is a linear scan of the ticked list.
        holder.checkBox.setChecked(checked.contains(path));
        // The placeholder covers a recycled cell until the new file loads, and the same image
        // stands in for a file that cannot be read.
        Glide.with(context)
                .load(new File(path))
                .centerCrop()
                .placeholder(R.drawable.no_picture_big)
                .error(R.drawable.no_picture_big)
                .dontAnimate()
                .into(holder.photo);
        return convertView;
    }

    private static class ViewHolder {
        ImageView photo;
        CheckBox checkBox;
    }
}
