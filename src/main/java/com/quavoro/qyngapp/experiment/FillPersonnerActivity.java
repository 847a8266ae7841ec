/*
 * Lets the user enter or edit one person's name, phone and remark, then hands the filled model
 * back to the calling screen as an activity result. onCreate sets up the title bar and its left
 * and right listeners, then loadIntentData reads the incoming model plus the "INDEX" and "TYPE"
 * extras and pre-fills the three fields. submit requires a name and a phone, writes the fields
 * into the model and returns it with RESULT_OK. The back key closes the screen at once when name
 * and phone are blank; otherwise it asks the user to confirm first.
 */
package com.quavoro.qyngapp.experiment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;
import com.quavoro.qyngapp.ui.TitleBar;
import com.quavoro.uihelper.window.AlertHelper;

/**
 * 实验详情-》填写人员
 */
public class FillPersonnerActivity extends BaseActivity {
    TitleBar   titleBar; //公用标题栏控件
    /**
     * Set to the current instance in onCreate and used as the context for the title bar and for
     * AlertHelper alerts.
     */
    static   FillPersonnerActivity activityInstance;

    ExperienceItemPersonModel   personModel;
    EditText nameEdit   =null;
    EditText remarkEdit =null;
    EditText phoneEdit  =null;
    /**
     * Overwritten in loadIntentData with the "INDEX" extra, which is null if the caller did not
     * send one; submit echoes it back so the caller can find the entry.
     */
    String   index      ="LAST";
    String   personType ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fillpersonnel);
        activityInstance=this;
        titleBar = new TitleBar(activityInstance);
        titleBar.setTitle("填写信息");
        titleBar.setLeftImage(R.drawable.top_back_selector);
        titleBar.setLeftClickListener(new BackClickListener(activityInstance));
        titleBar.setRightIcon(R.drawable.bg_save_submit_selector);
        titleBar.setRightClickListener(new SaveClickListener(FillPersonnerActivity.this));
        //bind views
        loadIntentData();
    }

    /**
     * 查看或者编辑人员
     */
    private void loadIntentData() {
        Bundle bundle  = getIntent().getExtras();
        // The extra key is whatever getSerialversionuid() returns; submit stores the result under
        // the same key, so the caller reads it back the same way.
        personModel    =(ExperienceItemPersonModel)bundle.getSerializable(ExperienceItemPersonModel.getSerialversionuid());
        index          =bundle.getString("INDEX");
        personType     =bundle.getString("TYPE");
        nameEdit       =(EditText)findViewById(R.id.et_name);
        remarkEdit     =(EditText)findViewById(R.id.et_remark);
        phoneEdit      =(EditText)findViewById(R.id.et_phone);
        // A null model means a new entry, so the fields keep their layout defaults.
        if(personModel !=null){
            String name    = personModel.getName();
            String remard  = personModel.getRemark();
            String contact = personModel.getContact();
            if(name     !=null){nameEdit.setText(name);}
            if(remard   !=null){remarkEdit.setText(remard);}
            if(contact  !=null){phoneEdit.setText(contact);}
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    final void submit() {
        boolean submit = true;
        // Values are trimmed, so input made only of spaces counts as empty.
        String name    = nameEdit.getText().toString().trim();
        String remard  = remarkEdit.getText().toString().trim();
        String phone   = phoneEdit.getText().toString().trim();


        // Name is checked before phone and only one alert is shown per attempt; the remark may be
        // left blank.
        if (StringUtils.isEmpty(name)) {
            AlertHelper.show(activityInstance,"姓名不能为空");
            submit = false;
        }else  if (StringUtils.isEmpty(phone)) {
            AlertHelper.show(activityInstance,"电话不能为空");
            submit = false;
        }


        if (submit) {
            Intent intent=new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "FILLPERSONNER");
            bundle.putString("INDEX", index);
            // A model passed in is reused, so any properties other than name, remark, contact and
            // type keep their incoming values.
            if (personModel == null) {personModel = new ExperienceItemPersonModel();}
            personModel.setName(name);
            personModel.setRemark(remard);
            personModel.setContact(phone);
            personModel.setType(personType);
            bundle.putSerializable(ExperienceItemPersonModel.getSerialversionuid(), personModel);
            intent.putExtras(bundle);
            // The result carries TYPE "FILLPERSONNER" so the receiver can tell this result from
            // others.
            setResult(RESULT_OK, intent);
            finish();


        }


    }

    final void cancel() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Returning true here consumes the back press, so the activity only closes through
        // cancel() or the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            String name   = nameEdit.getText().toString().trim();
            String phone  = phoneEdit.getText().toString().trim();

            // 姓名或电话已有内容时先确认是否放弃
            boolean is_hasNull = StringUtils.isNotEmpty(name) || StringUtils.isNotEmpty(phone);
            // The remark is not checked, so text typed only in the remark is dropped without
            // asking.
            if (!is_hasNull) {
                cancel();
            } else {
                confirmDiscard();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    protected void confirmDiscard() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) forces a choice between the two buttons, so the dialog cannot be
        // dismissed with back or an outside tap.
        builder.setMessage("是否放弃编辑，不提交?")
                .setCancelable(false)
                .setPositiveButton("确定", new DiscardPositiveListener(FillPersonnerActivity.this))
                .setNegativeButton("取消", new DiscardNegativeListener(FillPersonnerActivity.this));
        builder.create().show();
    }
}
