/*
 * Shows a drop-down panel of up to eight fixed rows, one per message category, and reports the
 * tapped category to a listener. The constructor inflates pop_msg_add, wires every row to onClick,
 * then builds the inner PopupWindow around that view. Each show call first sets row visibility
 * from the current user type, then drops the panel under the anchor. A tap passes the matching
 * code string to addItem and closes the panel, and every close reaches dismis on the listener.
 */
package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quavoro.kit.utils.util.SystemUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.utils.MsgListUtils;

public class MPopMsgType extends PopupWindow implements View.OnClickListener,PopupWindow.OnDismissListener {
	public MsgListUtils msgutils;
	/**
	 * The eight code strings equal the MsgItem constant names in MPopMsgType2, so a listener
	 * receives the same strings from either panel.
	 */
	private static final String CODE_ASSISTANT = "抗联助手";
	private static final String CODE_CONSULT = "专家咨询";
	private static final String CODE_FEEDBACK = "抗性反馈";
	private static final String CODE_DOWNLOAD = "新闻中心";
	private static final String CODE_SURVEY = "抗性调查";
	private static final String CODE_GATHER = "种子采集";
	private static final String CODE_TRIAL = "示范试验";
	private static final String CODE_WORK = "清原抗联";


	View view_Pop;
	PopupWindow mpopupWindow;
	Context mcontext;



	RelativeLayout rl_fankui,rl_zhuanjia,rl_zhushou,rl_xinwens,rl_diaocha,rl_caiji,rl_work,rl_shifan;

	/**
	 * initview must run before InitPopMenu, because InitPopMenu wraps view_Pop and would otherwise
	 * be handed no content view.
	 */
	public MPopMsgType(Context context){
		this.mcontext = context;
		initview();
		InitPopMenu();
		msgutils = new MsgListUtils(mcontext);
	}


	private void initview() {
		view_Pop =  View.inflate(mcontext.getApplicationContext(), R.layout.pop_msg_add, null);
		rl_zhushou = (RelativeLayout)view_Pop.findViewById(R.id.rl_zhushou);
		rl_zhuanjia = (RelativeLayout)view_Pop.findViewById(R.id.rl_zhuanjia);
		rl_fankui = (RelativeLayout)view_Pop.findViewById(R.id.rl_fankui);
		rl_xinwens = (RelativeLayout)view_Pop.findViewById(R.id.rl_xinwens);
		rl_diaocha = (RelativeLayout)view_Pop.findViewById(R.id.rl_diaocha);
		rl_caiji = (RelativeLayout)view_Pop.findViewById(R.id.rl_caiji);
		rl_shifan =(RelativeLayout)view_Pop.findViewById(R.id.rl_shifan);
		rl_work =(RelativeLayout)view_Pop.findViewById(R.id.rl_work);

		rl_zhushou.setOnClickListener(this);
		rl_zhuanjia.setOnClickListener(this);
		rl_fankui.setOnClickListener(this);
		rl_xinwens.setOnClickListener(this);
		rl_diaocha.setOnClickListener(this);
		rl_caiji.setOnClickListener(this);
		rl_shifan.setOnClickListener(this);
		rl_work.setOnClickListener(this);
	}

	/**
	 * The null check makes repeated calls harmless; the window spans the screen width and full
	 * height and is focusable, so it takes touch and key focus and an outside touch closes it.
	 */
	public void InitPopMenu() {

		if (mpopupWindow == null) {
			mpopupWindow = new PopupWindow(view_Pop, SystemUtils.GetScreenWidth(mcontext),
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			mpopupWindow.setBackgroundDrawable(mcontext.getResources().getDrawable(R.color.touming));
			mpopupWindow.setFocusable(true);
			mpopupWindow.setOutsideTouchable(true);
			mpopupWindow.setAnimationStyle(R.style.pop);
			// Registering this object means every close, whether from a row tap, an outside touch
			// or the back key, reaches onDismiss.
			mpopupWindow.setOnDismissListener(this);
		}
	}

	/**
	 * Visibility is recomputed on each call, so a user type that changes between shows is picked
	 * up.
	 */
	public void show(View view){
		initPopViewShow();
		mpopupWindow.showAsDropDown(view);
	}


	/**
	 * @Description 用户权限  控制显示popup弹出状态  显示按钮
	 */
	private void initPopViewShow(){
		// INVISIBLE keeps each row's space in the layout. Each branch sets every row, so no
		// state is carried over from an earlier show.
		if(MApplication.getUserType().equals("抗联会员")){
			// For the first user type the rows shown are zhushou, xinwens, zhuanjia and fankui;
			// the second type shows all eight; the third shows only zhushou and xinwens; any other
			// value hides all eight.
			rl_zhushou.setVisibility(View.VISIBLE);
			rl_xinwens.setVisibility(View.VISIBLE);
			rl_zhuanjia.setVisibility(View.VISIBLE);
			rl_fankui.setVisibility(View.VISIBLE);
			rl_diaocha.setVisibility(View.INVISIBLE);
			rl_shifan.setVisibility(View.INVISIBLE);
			rl_caiji.setVisibility(View.INVISIBLE);
			rl_work.setVisibility(View.INVISIBLE);
		}else if(MApplication.getUserType().equals("抗联专家")){
			rl_diaocha.setVisibility(View.VISIBLE);
			rl_shifan.setVisibility(View.VISIBLE);
			rl_zhuanjia.setVisibility(View.VISIBLE);
			rl_zhushou.setVisibility(View.VISIBLE);
			rl_xinwens.setVisibility(View.VISIBLE);
			rl_caiji.setVisibility(View.VISIBLE);
			rl_fankui.setVisibility(View.VISIBLE);
			rl_work.setVisibility(View.VISIBLE);
		}
		else if(MApplication.getUserType().equals("普通用户")){
			rl_zhushou.setVisibility(View.VISIBLE);
			rl_xinwens.setVisibility(View.VISIBLE);
			rl_diaocha.setVisibility(View.INVISIBLE);
			rl_shifan.setVisibility(View.INVISIBLE);
			rl_caiji.setVisibility(View.INVISIBLE);
			rl_zhuanjia.setVisibility(View.INVISIBLE);
			rl_fankui.setVisibility(View.INVISIBLE);
			rl_work.setVisibility(View.INVISIBLE);

		}
		else {
			rl_zhushou.setVisibility(View.INVISIBLE);
			rl_xinwens.setVisibility(View.INVISIBLE);
			rl_fankui.setVisibility(View.INVISIBLE);
			rl_zhuanjia.setVisibility(View.INVISIBLE);
			rl_diaocha.setVisibility(View.INVISIBLE);
			rl_shifan.setVisibility(View.INVISIBLE);
			rl_caiji.setVisibility(View.INVISIBLE);
			rl_work.setVisibility(View.INVISIBLE);
		}

	}



	@Override
	public void onClick(View view) {

		// Each row id maps to one code constant; addItem is skipped when no listener is set, but
		// the panel is closed either way.
		int id = view.getId();
		if (id == R.id.rl_zhushou) {
			if(addItemListener!=null){
				addItemListener.addItem(CODE_ASSISTANT);
			}
		} else if (id == R.id.rl_zhuanjia) {
			if(addItemListener!=null){
				addItemListener.addItem(CODE_CONSULT);
			}
		} else if (id == R.id.rl_fankui) {
			if(addItemListener!=null){
				addItemListener.addItem(CODE_FEEDBACK);
			}
		} else if (id == R.id.rl_diaocha) {
			if(addItemListener!=null){
				addItemListener.addItem(CODE_SURVEY);
			}
		} else if (id == R.id.rl_caiji) {
			if(addItemListener!=null){
				addItemListener.addItem(CODE_GATHER);
			}
		} else if (id == R.id.rl_shifan) {
			if(addItemListener!=null){
				addItemListener.addItem(CODE_TRIAL);
			}
		} else if (id == R.id.rl_xinwens) {
			if(addItemListener!=null){
				addItemListener.addItem(CODE_DOWNLOAD);
			}
		} else if (id == R.id.rl_work) {
			if(addItemListener!=null){
				addItemListener.addItem(CODE_WORK);
			}
		}

		// Dismissing here also fires onDismiss, so one tap gives the listener addItem followed by
		// dismis.
		mpopupWindow.dismiss();
	}

	/**
	 * Plain field that may be null; each callback site checks it before use.
	 */
	addItemListener addItemListener;

	public MPopMsgType.addItemListener getAddItemListener() {
		return addItemListener;
	}

	public void setAddItemListener(MPopMsgType.addItemListener addItemListener) {
		this.addItemListener = addItemListener;
	}

	@Override
	public void onDismiss() {
		if(addItemListener!=null){
			addItemListener.dismis();
		}
	}

	/**
	 * Callback pair: addItem gets one of the eight code strings, and dismis runs after the panel
	 * closes for any reason.
	 */
	public interface addItemListener {
		void addItem(String code);
		void dismis();
	}


}
