/*
 * Lists experiment records in a search result. Each row shows the main drug names joined by
 * semicolons, a coloured status, an id, the responsible person and a creation time. addItems
 * appends a page of results and refreshes the view, while setLiset swaps the data without
 * refreshing. Every getView call inflates a new row and does not reuse the recycled view.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavoro.kit.utils.ui.BasePanel;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.ExpStatusEnum;
import com.quavoro.qyngcom.bean.experiment.ExperienceMainDrugModel;
import com.quavoro.qyngcom.bean.experiment.ExperienceModel;
import com.quavoro.qyngcom.utils.MyTimeUtils;

import java.util.List;

public class ExperimentSearchAdapter extends BaseAdapter
	{
	private Context context;
	List<ExperienceModel> list;


	public ExperimentSearchAdapter(Context context, List<ExperienceModel> list)
		{
		this.context = context;
		this.list = list;
		}

	/**
	 * Appends into the existing list object, so a list handed to the constructor grows too. With
	 * no list yet, the new one is adopted as is. Either way the view is refreshed.
	 */
	public void addItems(List<ExperienceModel> newfeedbacksitems)
		{
		if (list != null)
			{
			list.addAll(newfeedbacksitems);
			}
		else
			{
			list = newfeedbacksitems;
			}
		notifyDataSetChanged();
		}

	@Override
	public int getCount()
		{
		if (list != null)
			{
			return list.size();
			}
		else
			{
			return 0;
			}
		}
	@Override
	public Object getItem(int position)
		{
		return list.get(position);
		}

	@Override
	public android.view.View getView(int position, View view, ViewGroup parent)
		{

			ExperienceModel experiencemodel = list.get(position);

		LayoutInflater inflater = LayoutInflater.from(context);
		// A new row is inflated on every call and the passed-in view is ignored, so nothing
		// carries over from another item's row.
		view = inflater.inflate(R.layout.adapter_test, null);
		Panel panel = new Panel(view);
		view.setTag(panel);


		List<ExperienceMainDrugModel> emdmodel=experiencemodel.getMainDrugList();

			// Names are joined with ";": drugs named A, B and C give "A;B;C", and a null or empty
			// drug list leaves the text empty.
			int size=emdmodel!=null?emdmodel.size():0;
			String drugName="";
			for (int i=0;i<size;i++){
				String str=emdmodel.get(i).getName();
				if (TextUtils.isEmpty(drugName))
					drugName=str;
				else
				drugName+=(";"+str);
			}

			panel.tv_experiment_drugname.setText(drugName);



		String status = experiencemodel.getStatus();
		// Each known status text gets its own colour, and an unknown one keeps the layout's
		// default colour. An empty status leaves the text view as inflated.
		if(MTextUtils.notEmpty(status))
		{
			panel.tv_experiment_status.setText(status);
			if(status.equals("已实施"))
			{
				panel.tv_experiment_status.setTextColor(Color.parseColor("#00B050"));
				// The displayed text keeps the original status; this renamed local value only
				// feeds the id check below.
				status="进行中";
			}
			else if(status.equals("已观摩"))
			{
				panel.tv_experiment_status.setTextColor(Color.parseColor("#C00000"));
			}
			else if(status.equals("已观察"))
			{
				panel.tv_experiment_status.setTextColor(Color.parseColor("#FFCA66"));
			}
			else if(status.equals("已评价"))
			{
				panel.tv_experiment_status.setTextColor(Color.parseColor("#FF66B6"));
			}
			else if(status.equals("已归档"))
			{
				panel.tv_experiment_status.setTextColor(Color.parseColor("#3ADBFC"));
			}
			else if(status.equals("已弃档"))
			{
				panel.tv_experiment_status.setTextColor(Color.parseColor("#A5A5A5"));
			}
		}
		String Id = experiencemodel.getId();
			// When status equals the name of the enum constant 未实施, the id is blanked and only the
			// label is shown.
			if (ExpStatusEnum.未实施.name().equals(status))
				Id="";
		panel.tv_exper_id.setText("编号："+Id);
		panel.tv_exper_personname.setText("责任人："+experiencemodel.getDutyPerson());
		panel.tv_exper_date.setText(MyTimeUtils.toString(experiencemodel.getCreateTime(),"yyyy-MM-dd HH:mm"));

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
	public void setLiset(List<ExperienceModel> list)
		{
		this.list = list;
		}
	public class Panel extends BasePanel
		{
		TextView tv_experiment_drugname,tv_exper_personname,tv_exper_date,tv_exper_id,tv_experiment_status;
		public Panel(View v)
			{
			super(v);
			tv_experiment_drugname = (TextView)v.findViewById(R.id.tv_experiment_drugname);
			tv_exper_personname = (TextView)v.findViewById(R.id.tv_exper_personname);
			tv_exper_date = (TextView) v.findViewById(R.id.tv_exper_date);
			tv_exper_id = (TextView) v.findViewById(R.id.tv_exper_id);
			tv_experiment_status = (TextView) v.findViewById(R.id.tv_experiment_status);
			}
		}
	}
