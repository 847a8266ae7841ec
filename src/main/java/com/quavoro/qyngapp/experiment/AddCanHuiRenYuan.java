/*
 * Editable attendee list. It receives a PerList and a HAVEFILE flag, and either adds an entry
 * through CanHuiDetailActivity with a blank model and INDEX "LAST" or edits one by passing the
 * model and its position. Results return to onActivityResult, which appends or replaces the entry
 * in persons and rebuilds the list. The adapter and every handler share that one list. finish
 * always returns the list and the flag to the caller as RESULT_OK.
 */
package com.quavoro.qyngapp.experiment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoro.kit.utils.util.Out;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.adapter.PersonListAdapter;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;
import com.quavoro.qyngcom.bean.experiment.PerList;
import com.quavoro.qyngapp.ui.OnItemActionListener;
import com.quavoro.qyngapp.ui.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AddCanHuiRenYuan extends BaseActivity implements View.OnClickListener,OnItemActionListener{
	
	static AddCanHuiRenYuan currentActivity;
	TitleBar titleBar;
	
	String type;
	String haveFile;
	PerList perList;
	
	TextView numberView=null;
	ListView listView=null;
	TextView addButton = null;
	CheckBox fileCheckBox;
	
	/**
	 * Replaced in onCreate by the list inside the incoming PerList, so later edits modify that
	 * list object.
	 */
	List<ExperienceItemPersonModel> persons = new ArrayList<ExperienceItemPersonModel>();
	PersonListAdapter adapter;
	TextView tipView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_canhui);
		
		currentActivity = this;
		
		titleBar = new TitleBar(currentActivity);
		
		type = getIntent().getExtras().getString("TYPE");
		perList=(PerList)getIntent().getExtras().getSerializable(PerList.getSerialversionuid());
		// Expected to be "YES" or some other value; the check below tests for exactly "YES".
		haveFile = getIntent().getExtras().getString("HAVEFILE");
		
		persons=perList.getHelpperlist();
		
		
		titleBar.setTitle("参会名单");
		titleBar.setLeftImage(R.drawable.top_back_selector);
		titleBar.setLeftClickListener(new CanHuiBackListener(this));
		
		initViews();
		initData();
	}
	
	private void initViews() {
		numberView=(TextView) findViewById(R.id.tv_num);
		listView=(ListView)findViewById(R.id.lv_otherpharmacy);
		addButton=((TextView)findViewById(R.id.tv_sdadd));
		fileCheckBox = (CheckBox) findViewById(R.id.ck_file);
		tipView = (TextView) findViewById(R.id.tv_tishi);
		
		addButton.setOnClickListener(this);
		
		// Any value other than exactly "YES" leaves the box unchecked.
		if(haveFile.equals("YES")){
			fileCheckBox.setChecked(true);
		}else{
			fileCheckBox.setChecked(false);
		}
		// The listener is attached after the initial setChecked, so restoring the saved state does
		// not trigger it.
		fileCheckBox.setOnCheckedChangeListener(new HaveFileCheckedListener(this));
	}
	private void initData(){

	}
	
	/**
	 * Builds a new adapter on every call, even for an empty list, so deletions down to zero also
	 * clear the rows; two persons show "2" plus the unit character.
	 */
	private void refreshList(){
		adapter = new PersonListAdapter(currentActivity,persons);
		adapter.setOnItemActionListener(this);
		listView.setAdapter(adapter);
		int number=0;
		if(persons!=null&&persons.size()>0){
			
			number=persons.size();
			tipView.setVisibility(View.GONE);
		}else{
			tipView.setVisibility(View.VISIBLE);
		}
		numberView.setText(number+"人");
	}
	
	@Override
	public void onDeleteItem(int position, String name) {
		// Removal shifts later entries down one position; rebuilding the adapter right away keeps
		// the positions the adapter reports in step with persons.
		persons.remove(position);
		refreshList();
		Out.log("TKINFO", "delete"+position);
	}

	@Override
	public void onEditItem(int position, String name, String image) {
		ExperienceItemPersonModel m = persons.get(position);
		Intent in=new Intent(AddCanHuiRenYuan.this,CanHuiDetailActivity.class);
		Bundle bundle=new Bundle();	
		//数据 
		bundle.putSerializable(ExperienceItemPersonModel.getSerialversionuid(),m);
		// Position goes out as decimal text (index 2 becomes "2") and comes back in the same form
		// for the replace branch.
		bundle.putString("INDEX",""+position);
		bundle.putString("TYPE",type);
		in.putExtras(bundle);
		// Adding uses the same request code 3; onActivityResult ignores the request code and
		// switches on the result code only.
		startActivityForResult(in, 3);
	}
	
	
	/**
	 * 显示消息对话框
	 * 
	 * @param message
	 *            消息内容
	 */
	protected void showMessage(String message) {
		// Non-cancelable dialog with a single confirm button handled by MessageConfirmListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("确定",
						new MessageConfirmListener(this));
		builder.create().show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//requestCode 请求返回的ID, resultCode 返回结果代码， data  返回带的数据 如返回的字符等等
		super.onActivityResult(requestCode, resultCode, data); 
		// Only RESULT_OK is handled; a cancelled detail screen leaves persons unchanged.
		switch(resultCode)
		{
		case RESULT_OK :
			if(data != null){
				Bundle bundle=data.getExtras();
				// A result is applied only when its TYPE matches this screen's type.
				if(bundle.getString("TYPE").equals(type)){
				 				
					ExperienceItemPersonModel m = (ExperienceItemPersonModel) bundle.getSerializable(ExperienceItemPersonModel.getSerialversionuid());
					String index = "" + bundle.getString("INDEX");
					// "LAST" appends. Otherwise the index is parsed, and remove followed by add at
					// the same position replaces the entry in place, for example INDEX "1" on
					// [A,B,C] with M gives [A,M,C].
					if(index.equals("LAST")){
						persons.add(m);
					}else{
						
						int position = Integer.parseInt(index);
						persons.remove(position);
						persons.add(position, m);
					}
					
					refreshList();
				}
				
			}
			break;
		}
	}

	@Override
	public void onClick(View arg0) {
		if(arg0==addButton){
			// Disabled so a double tap cannot start two detail screens; onResume re-enables it
			// when this screen returns.
			addButton.setEnabled(false);
			// A blank model lets the detail form open with every field empty.
			ExperienceItemPersonModel m = new ExperienceItemPersonModel();
			
			Intent in =new Intent(AddCanHuiRenYuan.currentActivity,CanHuiDetailActivity.class);
			Bundle bundle=new Bundle();	
			
			bundle.putSerializable(ExperienceItemPersonModel.getSerialversionuid(),m);
			bundle.putString("INDEX","LAST");
			bundle.putString("TYPE",type);
			in.putExtras(bundle);
			
			startActivityForResult(in, 3);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		addButton.setEnabled(true);
		refreshList();
	}

	
	@Override
	public void finish() {
		Intent in = new Intent();
		Bundle bundle=new Bundle();
		PerList m = new PerList();
		m.setHelpperlist(persons);
		bundle.putString("HAVEFILE", haveFile);
		bundle.putSerializable(PerList.getSerialversionuid(), m);
		in.putExtras(bundle);
		setResult(RESULT_OK,in);
		super.finish();
		
	}
	
}
