/*
 * Form for one attendee. In mode "LOOK" every field is disabled and no save action is set;
 * otherwise the title bar's right text acts as a save button handled by CanHuiDetailSaveListener.
 * loadData fills the fields from the model in the extras, or from a fresh model if there is none.
 * validate and saveData are the calls that check the form and copy it back into that model.
 */
package com.quavoro.qyngapp.experiment;

import android.os.Bundle;
import android.widget.EditText;

import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.window.AlertHelper;

public class CanHuiDetailActivity extends BaseActivity {

	static CanHuiDetailActivity currentActivity;
	String mode;
	TitleBar titleBar;

	EditText nameEdit = null;
	EditText phoneEdit = null;
	EditText addressEdit = null;
	EditText fsAreaEdit = null;
	EditText zzAreaEdit = null;
	EditText remarkEdit = null;
	
	ExperienceItemPersonModel person;
	
	/**
	 * The default is overwritten in onCreate by the INDEX extra and becomes null if that extra is
	 * missing.
	 */
	String index = "LAST";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_canhuidetail);
		currentActivity = this;
		titleBar = new TitleBar(currentActivity);
		// mode is compared with equals right after this, so the TYPE extra must be present.
		mode = (String) getIntent().getExtras().get("TYPE");
		index = (String) getIntent().getExtras().get("INDEX");
		titleBar.setTitle("参会人员信息");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new CanHuiDetailBackListener(this));
		
		if (!mode.equals("LOOK")) {
			titleBar.rightText.setText("保存");
			// ARGB value: fully opaque black.
			titleBar.rightText.setTextColor(0xff000000);

			titleBar.setRightClickListener(new CanHuiDetailSaveListener(this));

		}
		initViews();
		loadData();
	}

	/**
	 * 初始化界面控件
	 * 
	 */
	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.et_name);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		addressEdit = (EditText) findViewById(R.id.et_adress);
		fsAreaEdit = (EditText) findViewById(R.id.et_fsmj);
		zzAreaEdit = (EditText) findViewById(R.id.et_zzmj);
		remarkEdit = (EditText) findViewById(R.id.et_remark);
		
	}

	/**
	 * 加载数据
	 * 
	 */
	private void loadData() {
		Bundle bundle = getIntent().getExtras();
		// Uses the same key string that AddCanHuiRenYuan stores the model under.
		person = (ExperienceItemPersonModel) bundle.getSerializable(ExperienceItemPersonModel.getSerialversionuid());

		// A fresh model guarantees a target for the setText calls and for saveData.
		if(person ==null){
			person = new ExperienceItemPersonModel();
		}
		
		nameEdit.setText(person.getName());
		phoneEdit.setText(person.getContact());
		addressEdit.setText(person.getAddress());
		fsAreaEdit.setText(person.getFsArea());
		zzAreaEdit.setText(person.getZzArea());
		
		remarkEdit.setText(person.getRemark());
		

		// LOOK disables all six inputs, matching the missing save action.
		if (mode.equals("LOOK")) {
			nameEdit.setEnabled(false);
			phoneEdit.setEnabled(false);
			addressEdit.setEnabled(false);
			fsAreaEdit.setEnabled(false);
			zzAreaEdit.setEnabled(false);
			remarkEdit.setEnabled(false);

		}

	}

	/**
	 * 验证数据
	 * 
	 * @return 验证数据是否通过验证
	 */
	final boolean validate() {
		String name = nameEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		String address = addressEdit.getText().toString();
		// The two area values are read but never checked, so empty areas pass validation.
		String fs = fsAreaEdit.getText().toString();
		String zz = zzAreaEdit.getText().toString();
		// Checks run in order and stop at the first failure; with both name and phone empty, only
		// the name message appears.
		if (StringUtils.isEmpty(name)) {
			AlertHelper.show(currentActivity, "姓名不能为空");
			return false;
		}
		if (StringUtils.isEmpty(phone)) {
			AlertHelper.show(currentActivity, "电话不能为空");
			return false;
		}
		
		
		if (StringUtils.isEmpty(address)) {
			AlertHelper.show(currentActivity, "地址不能为空");
			return false;
		}
		
		return true;
	}
	/**
	 * Changes person in place and sets a fixed type label whatever the mode; returning the model
	 * to the caller is not done here.
	 */
	final void saveData(){
		person.setType("参会名单");
		person.setName(nameEdit.getText().toString());
		person.setAddress(addressEdit.getText().toString());
		person.setContact(phoneEdit.getText().toString());
		person.setFsArea(fsAreaEdit.getText().toString());
		person.setZzArea(zzAreaEdit.getText().toString());

		person.setRemark(remarkEdit.getText().toString());
		
		
	}

}
