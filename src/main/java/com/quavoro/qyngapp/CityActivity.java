package com.quavoro.qyngapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.bean.AreaModel;
import com.quavoro.qyngcom.interfaces.impl.AreaDBImpl;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.qyngapp.utils.ActivityTypes;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity {

	static CityActivity instance;
	TitleBar titleBar;
	ExpandableListView areaList;
	AreaModel selectedArea;
	String adresstyep;
	String selectedCode, currentCode, areaId, areaName, areaExtra, provinceId, cityId;
	int loadIndex = 0, totalCount = 0;
	boolean loaded = false;
	List<AreaModel> areas = new ArrayList<AreaModel>();
	List<List<AreaModel>> groupedAreas = new ArrayList<List<AreaModel>>();
	int maxItems = 50;

	private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

			if (groupedAreas.size() > groupPosition) {
				List<AreaModel> group = groupedAreas.get(groupPosition);
				if (group.size() > childPosition) {

					selectedArea = group.get(childPosition);
					areaId = selectedArea.getId();// 当前区域ID
					areaName = selectedArea.getName();// 当前区域名称
					if (StringUtils.isNotEmpty(adresstyep)) {// 地址: 在对话框中补全
						cityId = areas.get(groupPosition).getId();
						showAddDialog(selectedArea.getFullname());
						return true;
					}
					Intent i = new Intent();
					Bundle b = new Bundle();
					b.putSerializable(AreaModel.getSerialversionuid(), selectedArea);

					i.putExtra("id", areaId);
					i.putExtra("name", areaName);
					i.putExtras(b);// 当前区域带入
					setResult(1, i);
					instance.finish();
					return true;
				}

			}
			return false;
		}
	};
	private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			if (areas.size() > groupPosition) {
				AreaModel parentArea = areas.get(groupPosition);
				if (parentArea != null) {
					return false;
				}
			}
			return false;
		}
	};

	private void setAreaAdapter(List<AreaModel> children) {
		if (children != null) {
			areaList.setAdapter(new AreaAdapter(this));
		}
	}

	@SuppressLint("InflateParams")
	private void showAddDialog(final String text) {

		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
		LayoutInflater inflater = LayoutInflater.from(instance);
		View layout_add = inflater.inflate(R.layout.dialog_add, null);
		builder.setTitle("地址完善");
		builder.setView(layout_add);

		TextView tv_address = (TextView) layout_add.findViewById(R.id.tv_add_address);
		final EditText et_address = (EditText) layout_add.findViewById(R.id.et_add_address);

		tv_address.setText(text);

		StringUtils.isNotEmpty(adresstyep);
		et_address.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String extra = et_address.getText().toString();

				Intent i = new Intent();
				i.putExtra("RANK", ActivityTypes.COMPANY_ADDRESS);
				i.putExtra("DATA", text);
				i.putExtra("ADD", extra);
				i.putExtra("P", provinceId);
				i.putExtra("C", cityId);
				i.putExtra("Z", areaId);
				setResult(RESULT_OK, i);
				instance.finish();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.create().show();
	}

	private void setAreaCount(List<AreaModel> areas) {
		if (areas != null) {
			totalCount = areas.size();
		}
	}

	private void loadAreas(final String upperCode) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				if (loaded)
					return null;
				List<AreaModel> found = new AreaDBImpl().findChildren(upperCode);
				if (found != null)
					areas.addAll(found);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (areas.size() > 0) {
					setAreaCount(areas);
					loadNextArea(areas);
				}
			}
		}.execute();
	}

	private void loadNextArea(List<AreaModel> areas) {
		if (loaded) {
			return;
		}

		if (areas == null) {
			return;
		}

		currentCode = areas.get(loadIndex).getCode();
		loadChildren(currentCode);
		titleBar.showProgress();

		loadIndex++;
		if (loadIndex >= totalCount) {
			loaded = true;
			setAreaAdapter(this.areas);
			titleBar.hideProgress();
		}
	}

	private void loadChildren(final String code) {

		new AsyncTask<Void, Void, List<AreaModel>>() {

			@Override
			protected List<AreaModel> doInBackground(Void... params) {
				List<AreaModel> children = new ArrayList<AreaModel>();
				List<AreaModel> found = new AreaDBImpl().findChildren(code);
				if (found != null)
					children.addAll(found);
				return children;
			}

			@Override
			protected void onPostExecute(List<AreaModel> children) {
				groupedAreas.add(children);
				loadNextArea(areas);
			}
		}.execute();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		Bundle b = getIntent().getExtras();
		adresstyep = b.getString("adresstyep");
		instance = this;
		titleBar = new TitleBar(instance);
		titleBar.setTitle("选择区域");

		titleBar.rightText.setText("保存");
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.finish();
			}
		});

		selectedArea = (AreaModel) getIntent().getExtras().getSerializable(AreaModel.getSerialversionuid());
		if (selectedArea != null) {
			selectedCode = selectedArea.getCode();
			areaId = selectedArea.getId();
			provinceId = areaId;
		}
		areaList = (ExpandableListView) findViewById(R.id.exp_list);
		areaList.setOnGroupClickListener(groupClickListener);
		areaList.setOnChildClickListener(childClickListener);
		loadAreas(selectedCode);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
