/*
 * Shows a list of ExperienceMainDrugModel rows in a ListView and reuses recycled rows through a
 * Panel stored as the row's tag. Each row shows the name and a summary built from dose, water and
 * area. Its delete button passes the row index to the DeleteItemListner that was registered
 * through setListener.
 */
package com.quavoro.qyngcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavoro.kit.utils.ui.BasePanel;
import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.bean.experiment.ExperienceMainDrugModel;

import java.util.List;

public class NewMainDrugAdapter extends BaseAdapter {

	Context context;
	List<ExperienceMainDrugModel> list;
	String type;
	DeleteItemListner listener;
	
	/**
	 * type is compared with "LOOK" in getView, so it must not be null.
	 */
	public NewMainDrugAdapter(Context context,
			List<ExperienceMainDrugModel> list, String type) {
		super();
		this.context = context;
		this.list = list;
		this.type=type;
	}
	
	@Override
	public int getCount() {
		if(list !=null)
			return this.list.size();
		return 0;
	}

	@Override
	public ExperienceMainDrugModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		// Rows reuse convertView when one is given, so every view the row shows must be set again
		// below for each position.
		ExperienceMainDrugModel model=list.get(index);
		Panel panel;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_drugs, null);
			panel = new Panel(convertView);
			convertView.setTag(panel);
		} else {
			panel = (Panel) convertView.getTag();
		}
		
	    String drugName=model.getName();
	    String dose=model.getJlSet();
	    String water=model.getSlSet();
	    String area=model.getPsArea();
	    // Blank dose, water and area fall back to "0", so no part of the summary is ever null. For
	    // example, dose "30", empty water and area "5" give "30克/亩;0公斤/亩;5亩".
	    dose=MTextUtils.isEmpty(dose) ? "0" : dose;
	    water=MTextUtils.isEmpty(water)?"0":water;
	    area=MTextUtils.isEmpty(area)?"0":area;
	    drugName=MTextUtils.isEmpty(drugName)?"":drugName;
	    String other=dose+"克/亩;"+water+"公斤/亩;"+area+"亩";
		panel.tv_otherinfo.setText(other);
		panel.tv_drug.setText(drugName);
		 // The listener field is read when the click happens, not when the row is bound. A
		 // listener set after the list is drawn still gets clicks, and with no listener a click
		 // does nothing.
		 panel.img_cancel.setOnClickListener(new View.OnClickListener() {
			 @Override			public void onClick(View v) {
				 if(listener !=null)
				 listener.deleteItem(index);			}		});
		
		// Only the "LOOK" mode hides the button; any other value leaves the button's visibility as
		// the row already has it.
		if(type.equals("LOOK")){
			panel.img_cancel.setVisibility(View.GONE);
		}
		return convertView;
	}

	public List<ExperienceMainDrugModel> getList() {
		return list;
	}

	/**
	 * Replaces the backing list without notifying the adapter, so the caller must call
	 * notifyDataSetChanged to redraw.
	 */
	public void setList(List<ExperienceMainDrugModel> list) {
		this.list = list;
	}
	
	
	public class Panel extends BasePanel{

		TextView tv_drug;
		TextView tv_otherinfo;
		ImageButton img_cancel;
		
		public Panel(View view) {
		  super(view);
		  tv_drug = (TextView) view.findViewById(R.id.tv_drug);
		  tv_otherinfo = (TextView) view.findViewById(R.id.tv_otherinfo);
		  img_cancel = (ImageButton) view.findViewById(R.id.img_cancel);
		  // An unfocusable button lets the row itself still take the ListView's item clicks.
		  img_cancel.setFocusable(false);
		}	}
	
	public interface DeleteItemListner{		public void deleteItem(int position);	}

	public DeleteItemListner getListener() {		return listener;	}

	public void setListener(DeleteItemListner listener) {		this.listener = listener;	}

}
