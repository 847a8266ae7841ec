/*
 * Shows resistance records in recycled ListView rows: weed name, medication history, address, a
 * person label chosen by record type and either a creation date or an unsubmitted marker. A
 * picture icon and count appear when the record has pictures. addItem appends a page and
 * refreshes, while setList swaps the data without refreshing.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.ui.BasePanel;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.ResistancePicsModel;
import com.quavoro.qyngcom.bean.ResistanceTypeEnum;
import com.quavoro.qyngcom.utils.MyTimeUtils;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter
	{
	private Context context;
	List<ResistanceModel> list;
	public FeedBackAdapter(Context context, List<ResistanceModel> list)
		{
		this.context = context;
		this.list = list;
		}
	/**
	 * Appends into the existing list object, so a list handed to the constructor grows too. With
	 * no list yet, the new one is adopted. The view is refreshed either way.
	 */
	public void addItem(List<ResistanceModel> newfeedbackitems)
		{
		if (list != null)
			{
			list.addAll(newfeedbackitems);
			}
		else
			{
			list = newfeedbackitems;
			}
		notifyDataSetChanged();
		}

	@Override
	public int getCount()
		{
		if(list==null) return 0;
		return list.size();
		}

	@Override
	public Object getItem(int position)
		{
		return list.get(position);
		}

	@Override
	public android.view.View getView(int position, View view, ViewGroup parent)
		{
		ResistanceModel feedbackmodel = list.get(position);

		LayoutInflater inflater = LayoutInflater.from(context);
		Panel p;

		if (view == null)
			{
			view = inflater.inflate(R.layout.adapter_feedback, null);
			p = new Panel(view);
			view.setTag(p);
			}else {
			p = (Panel) view.getTag();
			}

		List<ResistancePicsModel> picList = feedbackmodel.getPicList();
		// The icon and count show only for a non-empty picture list; three pictures display "3".
		// Both branches set visibility, so recycled rows stay correct.
		if (picList != null && picList.size() > 0) {
			p.imgPicture.setVisibility(View.VISIBLE);
			p.tvPictureNum.setVisibility(View.VISIBLE);
			p.tvPictureNum.setText(String.valueOf(picList.size()));
		} else {
			p.imgPicture.setVisibility(View.GONE);
			p.tvPictureNum.setVisibility(View.GONE);
		}

		p.tv_weedname.setText(feedbackmodel.getWeedName());
		p.tv_medhis.setText("用药历史："+feedbackmodel.getCurrentStatus());
		p.tv_adress.setText(feedbackmodel.getAddress());

			String OC_Name = "";
			// The label is chosen by comparing the type with each enum constant's toString, so
			// getType must not return null. Any unmatched type falls back to "反馈人员".
			if (feedbackmodel.getType().equals(ResistanceTypeEnum.抗性反馈.toString())) {
				OC_Name = "反馈人员：";
			} else if (feedbackmodel.getType().equals(ResistanceTypeEnum.抗性调查.toString())) {
				OC_Name = "调查人员：";
			} else if (feedbackmodel.getType().equals(ResistanceTypeEnum.种子采集.toString())) {
				OC_Name = "采集人员：";
			} else {
				OC_Name = "反馈人员";
			}

			p.tv_name.setText(OC_Name + feedbackmodel.getNickName());


		String status = feedbackmodel.getStatus();
		// Status must not be null. An unsubmitted record shows the status marker in place of the
		// date, and a record with any other status shows the creation date as year, month and day.
		if(status.equals("未提交"))
		{
			p.tv_status.setVisibility(View.VISIBLE);
			p.tv_time.setVisibility(View.GONE);
		}
		else
		{
			p.tv_status.setVisibility(View.GONE);
			p.tv_time.setVisibility(View.VISIBLE);
			p.tv_time.setText(MyTimeUtils.toString(feedbackmodel.getCreateTime(),"yyyy年MM月dd日"));
		}
		return view;
		}

	@Override
	public void notifyDataSetChanged()
		{
		super.notifyDataSetChanged();
		}

	@Override
	public long getItemId(int position)
		{
		return 0;
		}

	/**
	 * Swaps the list without notifying.
	 */
	public void setList(List<ResistanceModel> list)
		{
		this.list = list;
		}
	/**
	 * View holder that looks up each child view once per inflated row, so recycled rows skip
	 * findViewById.
	 */
	public class Panel extends BasePanel
		{
		TextView tv_weedname = null,tv_medhis = null,tv_name = null,tv_time = null,tv_adress = null;
		LinearLayout tv_status = null;
		ImageView imgPicture = null;  //照片图标
		TextView tvPictureNum = null;  //照片数量
		public Panel(View v)
			{
			super(v);
			tv_weedname = (TextView) v.findViewById(R.id.tv_weedname);
			tv_status = (LinearLayout) v.findViewById(R.id.tv_status);
			tv_medhis = (TextView) v.findViewById(R.id.tv_medhis);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
			tv_time = (TextView) v.findViewById(R.id.tv_time);
			tv_adress = (TextView) v.findViewById(R.id.tv_adress);
			imgPicture = (ImageView) v.findViewById(R.id.img_picture);
			tvPictureNum = (TextView) v.findViewById(R.id.tv_picture_num);
			}
		}
	}
