/*
 * Feeds news search results to a ListView with the same four-way choice of layout as NewsAdapter,
 * but it inflates the *_search layouts and logs nothing. The layout depends on the comma-separated
 * picture count in picUrl: one, none, three, or any other count. getItemViewType(NewsModel) leaves
 * the parsed URLs in the shared list_img field, and getView loads images from it at once, so
 * nothing may classify another item in between. Each call inflates a new row. The only way to
 * change data is setList, which does not redraw.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class NewsSearchAdapter  extends BaseAdapter {
    private Context context;
    /**
     * Only written in getView; no other code here reads it.
     */
    LayoutInflater inflater;
    List<NewsModel> list;
    /**
     * URLs of the last item classified by getItemViewType with a non-empty picUrl; later binds of
     * image rows depend on it.
     */
    List<String> list_img;

    /**
     * getItemViewType returns these values: TYPE_1 for one URL, TYPE_2 for no picUrl, TYPE_3 for
     * three URLs, TYPE_4 for any other count.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;
    final int TYPE_4 = 3;

    public NewsSearchAdapter(Context context, List<NewsModel> list) {
        this.context = context;
        this.list = list;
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
     * An overload, not the BaseAdapter getItemViewType(int) override, so the ListView treats every
     * row as one type. Trailing empty parts vanish in split: "x,y" gives 2 and TYPE_4, while "x,"
     * gives 1 and TYPE_1. Null or "" gives TYPE_2 without touching list_img.
     */
    public int getItemViewType(NewsModel model) {
        String url = model.getPicUrl();
        if (url != null && !url.equals("")) {
            String[] imgs = url.replace("", "").split(",");

            list_img = Arrays.asList(imgs);
            int size = list_img.size();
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
        // Created eagerly so the posted Runnable can capture it as an effectively final local;
        // holder2 to holder4 are only built in their branch.
        ViewHolder1 holder1 = new ViewHolder1();
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        ViewHolder4 holder4 = null;
        final NewsModel newsModel = list.get(position);
        // Fills list_img for this item, which the image loads below rely on.
        final int type = getItemViewType(newsModel);
        LayoutInflater inflater = LayoutInflater.from(context);
        this.inflater = inflater;
        // Each position gets a freshly inflated row, attached to nothing yet but sized by parent's
        // layout parameters.
        if (type == TYPE_1) {
            convertView = inflater.inflate(R.layout.adapter_news_one_search, parent, false);
            holder1.img_news = convertView.findViewById(R.id.img_news);
            holder1.tv_news_title = convertView.findViewById(R.id.tv_news_title);
            holder1.tv_news_content = convertView.findViewById(R.id.tv_news_content);
            holder1.tv_news_data = convertView.findViewById(R.id.tv_news_data);
            holder1.tv_news_collect = convertView.findViewById(R.id.tv_news_collect);
            convertView.setTag(holder1);
        } else if (type == TYPE_2) {
            convertView = inflater.inflate(R.layout.adapter_news_two_search, parent, false);
            holder2 = new ViewHolder2();
            holder2.tv_news_title = convertView.findViewById(R.id.tv_news_title);
            holder2.tv_news_data = convertView.findViewById(R.id.tv_news_data);
            holder2.tv_news_collect = convertView.findViewById(R.id.tv_news_collect);
            convertView.setTag(holder2);
        } else if (type == TYPE_3) {
            convertView = inflater.inflate(R.layout.adapter_news_three_search, parent, false);
            holder3 = new ViewHolder3();
            holder3.img_one = convertView.findViewById(R.id.img_one);
            holder3.img_two = convertView.findViewById(R.id.img_two);
            holder3.img_three = convertView.findViewById(R.id.img_three);
            holder3.tv_news_title = convertView.findViewById(R.id.tv_news_title);
            holder3.tv_news_data = convertView.findViewById(R.id.tv_news_data);
            holder3.tv_news_collect = convertView.findViewById(R.id.tv_news_collect);
            convertView.setTag(holder3);
        } else if (type == TYPE_4) {
            convertView = inflater.inflate(R.layout.adapter_news_four_search, parent, false);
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
            // Deferred until the title is laid out so its line count is known. A wrapping title
            // gets 2 lines and the content 2; a single-line title gets 1 and the content 3,
            // keeping 4 lines in total. The content is filled in only here.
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
            // For TYPE_1 list_img holds one URL.
            LoadImgUtils.loadImg(holder1.img_news, list_img.get(0), 100, 80);
        } else if (type == TYPE_2) {
            // This layout carries no content or image views, so only the title, date and collect
            // count are set.
            holder2.tv_news_title.setText(newsModel.getTitle());
            holder2.tv_news_data.setText(MyTimeUtils.getTime(newsModel.getCreateTime()));
            holder2.tv_news_collect.setText(newsModel.getCollectNum());
        } else if (type == TYPE_3) {
            // A size of exactly 3 led to TYPE_3, so indices 0, 1 and 2 exist.
            LoadImgUtils.loadImg(holder3.img_one, list_img.get(0));
            LoadImgUtils.loadImg(holder3.img_two, list_img.get(1));
            LoadImgUtils.loadImg(holder3.img_three, list_img.get(2));
            holder3.tv_news_title.setText(newsModel.getTitle());
            holder3.tv_news_data.setText(MyTimeUtils.getTime(newsModel.getCreateTime()));
            holder3.tv_news_collect.setText(newsModel.getCollectNum());
        } else if (type == TYPE_4) {
            // Shows the first URL's picture plus the part count, so five URLs show picture one and
            // "5".
            LoadImgUtils.loadImg(holder4.img_lone, list_img.get(0));
            holder4.tv_num.setText(String.valueOf(list_img.size()));
            holder4.tv_news_title.setText(newsModel.getTitle());
            holder4.tv_news_data.setText(MyTimeUtils.getTime(newsModel.getCreateTime()));
            holder4.tv_news_collect.setText(newsModel.getCollectNum());
        }
        return convertView;
    }

    /**
     * Just calls the superclass implementation.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Replaces the list only; redraw with notifyDataSetChanged afterwards.
     */
    public void setList(List<NewsModel> list) {
        this.list = list;
    }

    /**
     * Views of the one-picture search layout, including the content text.
     */
    private class ViewHolder1 {
        ImageView img_news;
        TextView tv_news_title;
        TextView tv_news_content;
        TextView tv_news_data;
        TextView tv_news_collect;
    }

    private class ViewHolder2 {
        TextView tv_news_title;
        TextView tv_news_data;
        TextView tv_news_collect;

    }

    /**
     * Views of the three-picture search layout.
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
     * img_lone takes the first picture and tv_num the picture count.
     */
    private class ViewHolder4 {
        ImageView img_lone;
        TextView tv_news_title;
        TextView tv_news_data;
        TextView tv_news_collect;
        TextView tv_num;
    }
}
