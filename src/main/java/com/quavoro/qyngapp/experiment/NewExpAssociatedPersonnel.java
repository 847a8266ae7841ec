/*
 * Shows up to three associated people, each with a name, phone and remark, plus one extra "other"
 * field, and lets the user view or edit them. onCreate reads the "TYPE" extra; "LOOK" means
 * view-only, so no save button is added and every field is disabled, while any other value allows
 * editing. bindViews must run before fillFields, which loads the "MODEL1" to "MODEL3" extras,
 * creates empty models for any that are missing and copies their values into the fields.
 * collectFields later writes the field text back into those same three models, and the "other"
 * text is stored on the third person's plantStruct.
 */
package com.quavoro.qyngapp.experiment;

import android.os.Bundle;
import android.widget.EditText;

import com.quavoro.kit.utils.util.StringUtils;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.bean.experiment.ExperienceItemPersonModel;
import com.quavoro.qyngapp.ui.TitleBar;

public class NewExpAssociatedPersonnel extends BaseActivity {
    TitleBar titleBar; //公用标题栏控件
    /**
     * Set to the current instance in onCreate and used as the context for the title bar and its
     * listeners.
     */
    static NewExpAssociatedPersonnel activityInstance;
    EditText name1Edit  = null;
    EditText phone1Edit = null;
    EditText remark1Edit= null;
    EditText name2Edit  = null;
    EditText phone2Edit = null;
    EditText remark2Edit= null;
    EditText name3Edit  = null;
    EditText phone3Edit = null;
    EditText remark3Edit= null;
    /**
     * Has no person of its own; it is read from and written to thirdPerson's plantStruct.
     */
    EditText otherEdit  = null;

    ExperienceItemPersonModel firstPerson;
    ExperienceItemPersonModel secondPerson;
    ExperienceItemPersonModel thirdPerson;
    /**
     * Compared against "LOOK" in onCreate, fillFields and setReadOnly; those three checks decide
     * the read-only mode.
     */
    String                    type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exp_personnel);
        activityInstance=this;
        type  = this.getIntent().getExtras().getString("TYPE");
        titleBar = new TitleBar(activityInstance);
        titleBar.setTitle("关联人员");
        titleBar.setLeftImage(R.drawable.top_back_selector);
        titleBar.setLeftClickListener(new NewExpBackListener(activityInstance));
        // The save button is only added outside "LOOK" mode, so view-only screens can only be left
        // through the back button.
        if(!type.equals("LOOK")) {
            titleBar.setRightIcon(R.drawable.bg_save_submit_selector);
            titleBar.setRightClickListener(new NewExpSaveListener(activityInstance));
        }
        // Order matters: fillFields writes into the edit fields, so they must be bound first.
        bindViews();
        fillFields();
    }

    private void bindViews() {
        this.name1Edit=(EditText)findViewById(R.id.et_name);
        this.phone1Edit=(EditText)findViewById(R.id.et_phone);
        this.remark1Edit=(EditText)findViewById(R.id.et_remark);
        this.name2Edit = (EditText) findViewById(R.id.et_name2);
        this.phone2Edit= (EditText) findViewById(R.id.et_phone2);
        this.remark2Edit=(EditText)findViewById(R.id.et_remark2);
        this.name3Edit = (EditText) findViewById(R.id.et_name3);
        this.phone3Edit = (EditText) findViewById(R.id.et_phone3);
        this.remark3Edit= (EditText) findViewById(R.id.et_remark3);
        this.otherEdit=(EditText)findViewById(R.id.et_other);
    }

    private void fillFields() {
        firstPerson =(ExperienceItemPersonModel) this.getIntent().getExtras().getSerializable("MODEL1");
        secondPerson=(ExperienceItemPersonModel) this.getIntent().getExtras().getSerializable("MODEL2");
        thirdPerson =(ExperienceItemPersonModel) this.getIntent().getExtras().getSerializable("MODEL3");

        // Replacing missing models with empty ones means fillFields and collectFields can always
        // call them.
        if(firstPerson==null) {
            firstPerson = new ExperienceItemPersonModel();
        }
        if(secondPerson==null){
            secondPerson = new ExperienceItemPersonModel();
        }
        if(thirdPerson==null){
            thirdPerson = new ExperienceItemPersonModel();
        }
        // The "not filled" hints only show in fields left empty, which in view mode marks data
        // that was never entered.
        if(type.equals("LOOK")) {
            this.name1Edit.setHint("未填写");
            this.phone1Edit.setHint("未填写");
            this.remark1Edit.setHint("未填写");
            this.name2Edit.setHint("未填写");
            this.phone2Edit.setHint("未填写");
            this.remark2Edit.setHint("未填写");
            this.name3Edit.setHint("未填写");
            this.phone3Edit.setHint("未填写");
            this.remark3Edit.setHint("未填写");
            this.otherEdit.setHint("未填写");
        }

        // These starting values are overwritten at once by the getters below; the empty-string
        // checks that follow restore "" where a getter returns null or empty text.
        String name1="",phone1="",remark1="",name2="",phone2="",remark2="",name3="",phone3="",remark3="",other="";
            name1 = firstPerson.getName();
            phone1= firstPerson.getContact();
            remark1=firstPerson.getRemark();
            name2 = secondPerson.getName();
            phone2=  secondPerson.getContact();
            remark2 = secondPerson.getRemark();
            name3 = thirdPerson.getName();
            phone3= thirdPerson.getContact();
            remark3=thirdPerson.getRemark();
            // The "other" value is taken from the third person only.
            other =thirdPerson.getPlantStruct();

        if(StringUtils.isEmpty(name1))  name1="";
        if(StringUtils.isEmpty(phone1)) phone1="";
        if(StringUtils.isEmpty(remark1))remark1="";
        if(StringUtils.isEmpty(name2))  name2="";
        if(StringUtils.isEmpty(phone2)) phone2="";
        if(StringUtils.isEmpty(remark2))remark2="";
        if(StringUtils.isEmpty(name3)) name3="";
        if(StringUtils.isEmpty(phone3)) phone3="";
        if(StringUtils.isEmpty(remark3))remark3="";
        if(StringUtils.isEmpty(other))   other="";

            name1Edit.setText(name1);
            phone1Edit.setText(phone1);
            remark1Edit.setText(remark1);
            name2Edit.setText(name2);
            phone2Edit.setText(phone2);
            remark2Edit.setText(remark2);
            name3Edit.setText(name3);
            phone3Edit.setText(phone3);
            remark3Edit.setText(remark3);
            otherEdit.setText(other);

        // Runs after the text is set, so disabled fields still show the loaded values.
        setReadOnly();
    }

    private void setReadOnly() {
        if(type.equals("LOOK")){
            name1Edit.setEnabled(false);
            phone1Edit.setEnabled(false);
            remark1Edit.setEnabled(false);
            name2Edit.setEnabled(false);
            phone2Edit.setEnabled(false);
            remark2Edit.setEnabled(false);
            name3Edit.setEnabled(false);
            phone3Edit.setEnabled(false);
            remark3Edit.setEnabled(false);
            otherEdit.setEnabled(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Copies the text as typed, without trimming or checking for empty values, into the three
     * models created in fillFields.
     */
    final void collectFields() {
        String name1 = name1Edit.getText().toString();
        String phone1= phone1Edit.getText().toString();
        String remark1=remark1Edit.getText().toString();
        String name2 = name2Edit.getText().toString();
        String phone2= phone2Edit.getText().toString();
        String remark2=remark2Edit.getText().toString();
        String name3 = name3Edit.getText().toString();
        String phone3= phone3Edit.getText().toString();
        String remark3=remark3Edit.getText().toString();
        String other =otherEdit.getText().toString();


        firstPerson.setName(name1);
        firstPerson.setContact(phone1);
        firstPerson.setRemark(remark1);
        secondPerson.setName(name2);
        secondPerson.setContact(phone2);
        secondPerson.setRemark(remark2);
        thirdPerson.setName(name3);
        thirdPerson.setContact(phone3);
        thirdPerson.setRemark(remark3);
        // The "other" text is saved on thirdPerson, to match where fillFields read it from.
        thirdPerson.setPlantStruct(other);


    }
}
