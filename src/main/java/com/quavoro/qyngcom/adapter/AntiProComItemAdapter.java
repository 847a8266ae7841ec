package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quavoro.qyngcom.widget.ProductItemView;

import java.util.List;

/**
 * ListView adapter whose every row is a ProductItemView card; subclasses fill the card in
 * {@link #convert}. A recycled card keeps its rows, and addItemViewByData updates rows by title,
 * so convert must set every row and state it uses (checked, edit, status...) each time.
 */
public abstract class AntiProComItemAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;

    public AntiProComItemAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Replaces the list shown (the given list itself, not a copy) and redraws.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductItemView itemView;
        if (convertView instanceof ProductItemView) {
            itemView = (ProductItemView) convertView;
        } else {
            itemView = new ProductItemView(context);
        }
        convert(itemView, getItem(position));
        return itemView;
    }

    /**
     * Fills the card for one item.
     */
    public abstract void convert(ProductItemView holder, T item);
}
