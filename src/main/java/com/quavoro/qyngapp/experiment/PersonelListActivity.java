/*
 * Shows the people passed in a PerList extra as a read-only list, or an empty-state text when
 * there are none. onCreate replaces the static personList with the list from the intent, so it
 * holds the list from the latest create.
 */
package com.quavoro.qyngapp.experiment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.adapter.PersonListAdapter2;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;
import com.quavoro.qyngcom.bean.experiment.PerList;
import com.quavoro.qyngapp.ui.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class PersonelListActivity extends BaseActivity {
	/**
	 * Static and shared across instances; overwritten on every create.
	 */
	public static List<ExperienceItemPersonModel> personList = new ArrayList<ExperienceItemPersonModel>();
	static PersonelListActivity instance;
	TitleBar titleBar;
	ListView listView;
	PersonListAdapter2 adapter;
	TextView emptyText;
	
	String type;
	/**
	 * Adds a slide-out exit animation to every close, including the back button in the title bar.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points to this instance.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persionlist);
		instance = this;
		titleBar = new TitleBar(instance);
		titleBar.setTitle("参会人员");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		type = this.getIntent().getExtras().getString("TYPE");

		personList = ((PerList)this.getIntent().getExtras().getSerializable(PerList.getSerialversionuid())).getHelpperlist();
		
		listView = (ListView) findViewById(R.id.list);
		emptyText = (TextView) findViewById(R.id.tv_point);
		
		// A null or empty list creates no adapter and shows the empty-state text instead.
		if (personList != null && personList.size() > 0) {
			adapter = new PersonListAdapter2(instance, personList);
			listView.setAdapter(adapter);
			emptyText.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.VISIBLE);
		}
	}
}
