/*
 * Lets the user type a "lot;lat" coordinate pair or pick a stored history entry, and returns the
 * chosen NavigationHis to the caller. initData opens the xUtils database and loads the current
 * user's saved entries in reverse order. It then shows either the history list or the empty tip. A
 * typed pair replaces the list and sets mode to "search"; only an entry picked in that mode is
 * saved. The clear action deletes each listed entry by id and empties the list.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoro.qyngcom.adapter.NavHisAdapter;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngapp.bean.NavigationHis;
import com.quavoro.qyngcom.ui.NoScrollListView;
import com.quavoro.qyngapp.utils.AppConfig;
import com.quavoro.uihelper.window.AlertHelper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NavigationSearchActivity extends BaseActivity implements OnClickListener, OnItemClickListener
{
	private static NavigationSearchActivity instance;
	ImageButton leftButton;
	ImageButton rightButton;
	EditText searchEdit;
	NoScrollListView historyList;
	LinearLayout historyLayout;
	TextView clearText;
	TextView emptyTip;

	String searchTag = "NAVSEARCH";

	String lat;
	String lot;

	DbUtils dbManager = null;

	NavHisAdapter historyAdapter;

	List<NavigationHis> histories = new ArrayList<NavigationHis>();
	String mode = "his";

	private void initViews()
	{
		leftButton = (ImageButton) findViewById(R.id.imgbtn_left);
		rightButton = (ImageButton) findViewById(R.id.imgbtn_right);
		searchEdit = (EditText) findViewById(R.id.et_search);
		historyList = (NoScrollListView) findViewById(R.id.lv_his);
		historyLayout = (LinearLayout) findViewById(R.id.ll_his);
		clearText = (TextView) findViewById(R.id.tv_clear);
		emptyTip = (TextView) findViewById(R.id.tv_tishi);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		historyList.setOnItemClickListener(this);
		clearText.setOnClickListener(this);

	}

	private void initData()
	{
		// The database name, version and upgrade listener come from AppConfig and
		// HistoryDbUpgradeListener; every later query and delete goes through dbManager.
		dbManager = DbUtils.create(instance, AppConfig.DB_NAME, AppConfig.DB_VERSION, new HistoryDbUpgradeListener(this));

		Selector selector = Selector.from(NavigationHis.class);
		try
		{
			// Matches CreateMan against the current user's id, so each user sees only their own
			// entries. The list is then reversed from the order findAll returned it.
			histories = dbManager.findAll(selector.where("CreateMan", "=", MApplication.getUsermodel().getId()));
			if (histories != null)
			{
				Collections.reverse(histories);
			}
		}catch (DbException e)
		{
			e.printStackTrace();
		}

		if (histories != null && histories.size() > 0)
		{
			refreshHistory();
			emptyTip.setVisibility(View.GONE);
			clearText.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			emptyTip.setVisibility(View.VISIBLE);
			clearText.setVisibility(View.GONE);
			historyLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Builds a new adapter on every call and attaches the delete listener to it, since the list
	 * object may have been replaced.
	 */
	private void refreshHistory()
	{
		if (histories != null && histories.size() > 0)
		{
			emptyTip.setVisibility(View.GONE);
			historyLayout.setVisibility(View.VISIBLE);
			historyAdapter = new NavHisAdapter(NavigationSearchActivity.this, histories);
			historyList.setAdapter(historyAdapter);
			historyAdapter.setListener(new HistoryDeleteListener(this));
		}
		else
		{
			emptyTip.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == leftButton)
			instance.finish();
		else if (v == rightButton)
		{
			clearText.setVisibility(View.GONE);
			String search = searchEdit.getText().toString();
			try
			{
				// Input "116.40;39.90" gives lot "116.40" and lat "39.90". Input without ';'
				// leaves no second element, which throws and shows the format alert.
				String my[] = search.split(";");
				lat = my[1];
				lot = my[0];

				NavigationHis m = new NavigationHis();
				m.setLat(lat);
				m.setLot(lot);
				// Replaces the displayed list with only the typed point; nothing is written to the
				// database here.
				if (histories != null)
				{
					histories.clear();
				}
				else
				{
					histories = new ArrayList<NavigationHis>();
				}

				histories.add(m);
				refreshHistory();
				// Tells onItemClick that tapping this entry should save it.
				mode = "search";
			}catch (Exception e)
			{
				AlertHelper.show(instance, "输入格式有误！");
			}
		}
		else if (v == clearText)
		{
			// Each delete failure is logged, and the loop goes on with the remaining entries.
			if (histories != null)
			{
				for (NavigationHis m : histories)
				{
					try
					{
						dbManager.deleteById(NavigationHis.class, m.getId());
					}catch (DbException e)
					{
						e.printStackTrace();
					}
				}
			}
			histories.clear();
			refreshHistory();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigationsearch);
		instance = this;
		initViews();
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		NavigationHis m = (NavigationHis) historyList.getItemAtPosition(position);

		// Stamps the creator and the time as "/Date(<milliseconds>)/", built from
		// System.currentTimeMillis.
		m.setCreateMan(MApplication.getUsermodel().getId());
		m.setCreateTime("/Date(" + System.currentTimeMillis() + ")/");
		// In "his" mode the new stamps stay in memory only; only a typed point is written, through
		// saveOrUpdate.
		if (mode.equals("search"))
		{
			try
			{
				dbManager.saveOrUpdate(m);
			}catch (DbException e1)
			{
				e1.printStackTrace();
			}
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Uses the key from NavigationHis.getSerialversionuid(), which NavigationActivity reads in
		// onActivityResult.
		bundle.putSerializable(NavigationHis.getSerialversionuid(), m);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
}
