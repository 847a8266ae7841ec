/*
 * Shows message entries in recycled ListView rows: an approver name, optional trimmed content, an
 * optional image, a formatted time and the title. The list is held by reference and can be swapped
 * with setList. getCount treats a null list as empty, but getItem and getView index into it
 * directly, so they rely on being called only for positions below getCount. Times pass through
 * gettime, which shortens stamps from the current year.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoro.kit.utils.ui.BasePanel;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.CommonMsgModel;
import com.quavoro.qyngcom.utils.DisplayUtil;
import com.quavoro.qyngcom.utils.LoadImgUtils;
import com.quavoro.qyngcom.utils.MyTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommonMsgAdapter extends BaseAdapter
{
	Context context;
	/**
	 * The constructor always overwrites this initial list, so passing null leaves the field null,
	 * and getCount allows for that.
	 */
	List<CommonMsgModel> list = new ArrayList<CommonMsgModel>();

    public CommonMsgAdapter(Context context, List<CommonMsgModel> list)
    {
        super();
        this.context = context;
        this.list = list;
    }

	@Override
    public int getCount()
	{
		if (list == null) return 0;
		return list.size();
	}

	public List<CommonMsgModel> getList()
    {
        return list;
    }

    /**
     * Does not notify. Call notifyDataSetChanged after swapping lists.
     */
    public void setList(List<CommonMsgModel> list)
    {
        this.list = list;
    }

    @Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		CommonMsgModel model = list.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);

		Panel p = null;
		if (view == null)
		{
			view = inflater.inflate(R.layout.adapter_commonmsg, null);
			p = new Panel(view);
			view.setTag(p);
		}
		else
		{
			p = (Panel) view.getTag();
		}

		p.tv_titel.setText(model.getApproveName());
        String contentStr = model.getContent();
        // Both branches set the visibility, so a recycled row that hid its content view shows it
        // again when the next item has content.
        if(MTextUtils.isEmpty(contentStr))
        {
            p.tv_conntent.setVisibility(View.GONE);
        }
        else
        {
            p.tv_conntent.setVisibility(View.VISIBLE);
            p.tv_conntent.setText(contentStr.trim());
        }

        p.tv_time.setText(gettime(model.getCreateTime()));

        String imgUrl = model.getImgUrl();
        if(MTextUtils.isEmpty(imgUrl))
        {
            p.img_info.setVisibility(View.GONE);
        }
        else
        {
            p.img_info.setVisibility(View.VISIBLE);
            // The image width is the screen width minus the pixel size of a 20dp margin, converted
            // back with px2dip, and the image is loaded at that width and a height of 150.
            int scaleWidth = SystemUtils.GetScreenWidth(context) - DisplayUtil.dip2px(context, 20);
            scaleWidth = DisplayUtil.px2dip(context, scaleWidth);
            LoadImgUtils.loadImg(p.img_info,imgUrl, scaleWidth, 150);
        }
        int status = model.getIsRead();
        setNews(p.tv_news, status);
        p.tv_look.setText(model.getTitle());

		return view;
	}

    public void setLook(TextView textView)
    {
    }

    public void setNews(TextView textView, int status)
    {
    }

	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}

	public class Panel extends BasePanel
	{
		public TextView tv_titel;
		public TextView tv_time;
		public TextView tv_conntent;
		public TextView tv_news;
		public TextView tv_look;
        public ImageView img_info;

        public Panel(View v)
		{
			super(v);
			tv_titel = (TextView) v.findViewById(R.id.tv_titel);
			tv_time = (TextView) v.findViewById(R.id.tv_time);
			tv_conntent = (TextView) v.findViewById(R.id.tv_conntent);
			tv_look = (TextView) v.findViewById(R.id.tv_look);
			tv_news = (TextView) v.findViewById(R.id.tv_news);
            img_info = (ImageView) v.findViewById(R.id.img_info);
		}

	}
    public interface LookListener
    {
        void jump(String stype);
    }

    LookListener lookListener;

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" stamp and compares its four-digit year with the current
     * calendar year. A stamp from this year is shown as month, day and time, and one from any
     * other year as a bare yyyy-MM-dd date.
     */
    public static String gettime(String time){
        Date date= MyTimeUtils.toDate(time,"yyyy-MM-dd HH:mm:ss");
        Calendar c =Calendar.getInstance();
        int year= c.get(Calendar.YEAR);
        String thisYear=year+"";
        String timeYear= MyTimeUtils.toString(date,"yyyy");
        if (thisYear.equals(timeYear))
            return MyTimeUtils.toString(date,"MM月dd日 HH:mm");
        else return MyTimeUtils.toString(date,"yyyy-MM-dd");
    }
}
