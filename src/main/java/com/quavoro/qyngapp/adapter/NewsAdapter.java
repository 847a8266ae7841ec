/*
 * Builds two-line rows from the platform simple_list_item_2 layout: text1 takes the title and
 * text2 the creation time. setList swaps the backing list without notifying, so the caller must
 * call notifyDataSetChanged afterwards. The list must not be null, because getCount reads its
 * size.
 */
package com.quavoro.qyngapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.qyngcom.bean.NewsModel;

import java.util.List;

/**
 * The news, one row each: its title and its time.
 */
public class NewsAdapter extends BaseAdapter {
    private final Context context;
    private List<NewsModel> list;

    public NewsAdapter(Context context, List<NewsModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps only the reference. Rows already on screen keep their old text until the adapter is
     * notified.
     */
    public void setList(List<NewsModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // android.R.id.text1 and text2 are the two text views inside this platform layout.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        NewsModel news = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(news.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(news.getCreateTime());
        return convertView;
    }
}
