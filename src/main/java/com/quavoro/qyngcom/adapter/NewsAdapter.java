/*
 * Feeds news items to a ListView and picks one of four row layouts for each item from how many
 * comma-separated picture URLs its picUrl holds: one, none, three, or any other count. The
 * other-count layout shows the first picture and the total. getItemViewType(NewsModel) splits the
 * URLs into the shared list_img field, and getView reads that field right after to load images, so
 * both calls must run back to back for the same item. Each getView call inflates a new row instead
 * of reusing convertView. addItem appends a page and redraws, while setList only swaps the list.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.NewsModel;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.qyngcom.utils.MyTimeUtils;

import java.util.Arrays;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Written only in getView, which stores the inflater it just got from the context.
     */
    LayoutInflater inflater;
    List<NewsModel> list;
    /**
     * Holds the picture URLs of the item that getItemViewType classified last, and is overwritten
     * on every call that finds a non-empty picUrl.
     */
    List<String> list_img;
    /**
     * These four values are what getItemViewType returns: TYPE_1 for one picture, TYPE_2 for none,
     * TYPE_3 for three, TYPE_4 for any other count.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;
    final int TYPE_4 = 3;

    public NewsAdapter(Context context, List<NewsModel> list) {
        this.context = context;
        this.list = list;

    }

    /**
     * 添加新的List
     */
    public void addItem(List<NewsModel> list) {
        // Appends into the current list, so that list must be modifiable. If there is no list yet,
        // the given list itself becomes the backing list and later appends go into it.
        if (this.list != null) {
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list != null) {
            return this.list.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Overloads rather than overrides BaseAdapter.getItemViewType(int), so the ListView never sees
     * these types. split drops trailing empty parts: "a,b,c" gives 3 and TYPE_3, "a,b," gives 2
     * and TYPE_4, and "a,," gives 1 and TYPE_1. A null or empty picUrl gives TYPE_2 and leaves
     * list_img as it was.
     */
    public int getItemViewType(NewsModel model) {
        String url = model.getPicUrl();
        if (url != null && !url.equals("")) {
            String[] imgs = url.replace("", "").split(",");

            list_img = Arrays.asList(imgs);
            int size = list_img.size();
            // Logs the part count and the raw URL string at error level on every call.
            Log.e("ssssss", "" + size);
            Log.e("url", url);
            if (size == 1) {
                return TYPE_1;
            } else if (size == 3) {
                return TYPE_3;
            } else {
                return TYPE_4;
            }
        } else {
            return TYPE_2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // holder1 is created up front because the Runnable posted below captures it, and a
        // captured local must be assigned only once. The other holders are created only inside
        // their own branch.
        ViewHolder1 holder1 = new ViewHolder1();
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        ViewHolder4 holder4 = null;
        final NewsModel newsModel = list.get(position);
        // Must come before any list_img read below, because this call fills list_img for this
        // item.
        final int type = getItemViewType(newsModel);
        LayoutInflater inflater = LayoutInflater.from(context);
        this.inflater = inflater;
        // Passing parent with attachToRoot false applies the layout's own size parameters without
        // adding the row to the list yet.
        if (type == TYPE_1) {
            convertView = inflater.inflate(R.layout.adapter_news_one, parent, false);
            holder1.img_news = convertView.findViewById(R.id.img_news);
            holder1.tv_news_title = convertView.findViewById(R.id.tv_news_title);
            holder1.tv_news_content = convertView.findViewById(R.id.tv_news_content);
            holder1.tv_news_data = convertView.findViewById(R.id.tv_news_data);
            holder1.tv_news_collect = convertView.findViewById(R.id.tv_news_collect);
            convertView.setTag(holder1);
        } else if (type == TYPE_2) {
            convertView = inflater.inflate(R.layout.adapter_news_two, parent, false);
            holder2 = new ViewHolder2();
            holder2.tv_news_title = convertView.findViewById(R.id.tv_news_title);
            holder2.tv_news_data = convertView.findViewById(R.id.tv_news_data);
            holder2.tv_news_collect = convertView.findViewById(R.id.tv_news_collect);
            convertView.setTag(holder2);
        } else if (type == TYPE_3) {
            convertView = inflater.inflate(R.layout.adapter_news_three, parent, false);
            holder3 = new ViewHolder3();
            holder3.img_one = convertView.findViewById(R.id.img_one);
            holder3.img_two = convertView.findViewById(R.id.img_two);
            holder3.img_three = convertView.findViewById(R.id.img_three);
            holder3.tv_news_title = convertView.findViewById(R.id.tv_news_title);
            holder3.tv_news_data = convertView.findViewById(R.id.tv_news_data);
            holder3.tv_news_collect = convertView.findViewById(R.id.tv_news_collect);
            convertView.setTag(holder3);
        } else if (type == TYPE_4) {
            convertView = inflater.inflate(R.layout.adapter_news_four, parent, false);
            holder4 = new ViewHolder4();
            holder4.img_lone = convertView.findViewById(R.id.img_lone);
            holder4.tv_news_title = convertView.findViewById(R.id.tv_news_title);
            holder4.tv_news_data = convertView.findViewById(R.id.tv_news_data);
            holder4.tv_news_collect = convertView.findViewById(R.id.tv_news_collect);
            holder4.tv_num = convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder4);
        }
        if (type == TYPE_1) {
            holder1.tv_news_title.setText(newsModel.getTitle());
            // Runs after the title has been laid out, so getLineCount reflects the wrapped width.
            // A title that wraps keeps 2 lines and leaves 2 for the content; otherwise the title
            // gets 1 and the content 3, so the two always take 4 lines. The content text is set
            // only inside this Runnable.
            holder1.tv_news_title.post(new Runnable() {
                @Override
                public void run() {
                    int hit_count = holder1.tv_news_title.getLineCount();
                    if (hit_count > 1) {
                        holder1.tv_news_title.setLines(2);
                        holder1.tv_news_title.setEllipsize(TextUtils.TruncateAt.END);
                        holder1.tv_news_content.setLines(2);
                        holder1.tv_news_content.setEllipsize(TextUtils.TruncateAt.END);
                    } else {
                        holder1.tv_news_title.setLines(1);
                        holder1.tv_news_title.setEllipsize(TextUtils.TruncateAt.END);
                        holder1.tv_news_content.setLines(3);
                        holder1.tv_news_content.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    holder1.tv_news_content.setText(newsModel.getContent());
                }
            });
            holder1.tv_news_data.setText(MyTimeUtils.getTime(newsModel.getCreateTime()));
            holder1.tv_news_collect.setText(newsModel.getCollectNum());
            // With exactly one part, that part is the single URL.
            LoadImgUtils.loadImg(holder1.img_news, list_img.get(0), 100, 80);
        } else if (type == TYPE_2) {
            // The no-picture layout has no content or image view, so only title, date and collect
            // count are bound.
            holder2.tv_news_title.setText(newsModel.getTitle());
            holder2.tv_news_data.setText(MyTimeUtils.getTime(newsModel.getCreateTime()));
            holder2.tv_news_collect.setText(newsModel.getCollectNum());
        } else if (type == TYPE_3) {
            // TYPE_3 means exactly three parts, so indices 0 to 2 are always in range.
            LoadImgUtils.loadImg(holder3.img_one, list_img.get(0));
            LoadImgUtils.loadImg(holder3.img_two, list_img.get(1));
            LoadImgUtils.loadImg(holder3.img_three, list_img.get(2));
            holder3.tv_news_title.setText(newsModel.getTitle());
            holder3.tv_news_data.setText(MyTimeUtils.getTime(newsModel.getCreateTime()));
            holder3.tv_news_collect.setText(newsModel.getCollectNum());
        } else if (type == TYPE_4) {
            // Shows only the first picture and puts the part count in tv_num. For example, four
            // URLs show the first one and "4".
            LoadImgUtils.loadImg(holder4.img_lone, list_img.get(0));
            holder4.tv_num.setText(String.valueOf(list_img.size()));
            holder4.tv_news_title.setText(newsModel.getTitle());
            holder4.tv_news_data.setText(MyTimeUtils.getTime(newsModel.getCreateTime()));
            holder4.tv_news_collect.setText(newsModel.getCollectNum());
        }
        return convertView;
    }

    /**
     * Only delegates to the superclass; addItem goes through it to redraw.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Swaps the backing list without notifying the adapter, so call notifyDataSetChanged
     * afterwards to redraw.
     */
    public void setList(List<NewsModel> list) {
        this.list = list;
    }

    /**
     * Views of the one-picture layout, the only layout here with a content text.
     */
    private class ViewHolder1 {
        ImageView img_news;
        TextView tv_news_title;
        TextView tv_news_content;
        TextView tv_news_data;
        TextView tv_news_collect;
    }

    /**
     * Views of the layout without pictures.
     */
    private class ViewHolder2 {
        TextView tv_news_title;
        TextView tv_news_data;
        TextView tv_news_collect;

    }

    /**
     * Views of the three-picture layout, one ImageView for each URL.
     */
    private class ViewHolder3 {
        ImageView img_one;
        ImageView img_two;
        ImageView img_three;
        TextView tv_news_title;
        TextView tv_news_data;
        TextView tv_news_collect;

    }

    /**
     * img_lone shows the first picture and tv_num the number of pictures.
     */
    private class ViewHolder4 {
        ImageView img_lone;
        TextView tv_news_title;
        TextView tv_news_data;
        TextView tv_news_collect;
        TextView tv_num;
    }
}
