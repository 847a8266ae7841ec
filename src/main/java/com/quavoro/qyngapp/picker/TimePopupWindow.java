/*
 * Pops up a full-width wheel picker for a date and/or time, with columns chosen by Type. The
 * constructor inflates the layout, wires the two buttons and primes the wheels with the current
 * time; showAtLocation resets them to a given date, or to now when none is given. The "next"
 * button reads the wheels into a Date, passes it to the listener and closes the popup, while the
 * "last" button only closes it. setTimeSelectListener has to be called before the user can press
 * "next", because onClick calls the listener directly.
 */
package com.quavoro.qyngapp.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.qyngapp.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器
 */
public class TimePopupWindow extends PopupWindow implements
		android.widget.PopupWindow.OnDismissListener, OnClickListener {

	/**
	 * Selects which wheels WheelPicker shows, as noted beside each constant.
	 */
	public enum Type {
		ALL, //年月日时分
		YEAR_MONTH_DAY, //年月日
		HOURS_MINS, //时分
		MONTH_DAY_HOUR_MIN; //月日时分
	}

	private View contentView;
	private RelativeLayout pickerLayout;
	WheelPicker wheelPicker;//要选择的年月日
	private TimeSelectListener listener;
	private TextView stateText;
	private Button nextButton;
	private Button lastButton;
	public int mode=0;
	Context context;

	@SuppressWarnings("deprecation")
	public TimePopupWindow(Context context,Type type) {
		super(context);
		this.context=context;
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable, even an empty one, is what lets the outside-touch setting dismiss
		// the popup on taps outside it.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.timepopwindow_anim_style);
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.widget_pw_time, null);
		stateText=(TextView) contentView.findViewById(R.id.top_state);
		pickerLayout=(RelativeLayout) contentView.findViewById(R.id.rl_picker);
		nextButton=(Button) contentView.findViewById(R.id.btn_next);
		nextButton.setTag("next_step");
		lastButton=(Button) contentView.findViewById(R.id.btn_last);
		lastButton.setTag("last_step");
		nextButton.setOnClickListener(this);
		lastButton.setOnClickListener(this);
		View pickerView = contentView.findViewById(R.id.timepicker);
		// The context must be an Activity, as it is cast here.
		PickerConfig pickerConfig = new PickerConfig((Activity) context);
		wheelPicker = new WheelPicker(pickerView,type);
		wheelPicker.screenHeight = pickerConfig.getHeight();
		// -- 初始时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based (January is 0) and are handed to setPicker in that form.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int m = calendar.get(Calendar.MINUTE);
		wheelPicker.setPicker(year, month, day, h, m);// 初始选中当前时间
		setContentView(contentView);
	}

	public void showAtLocation(View parent, int gravity, int x, int y, Date timeDate) {
		Calendar calendar = Calendar.getInstance();
		if(timeDate==null){
			calendar.setTimeInMillis(System.currentTimeMillis());
		}else{
			calendar.setTime(timeDate);
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int m = calendar.get(Calendar.MINUTE);
		// Re-seeding here means each showing starts from the requested time, not from what was
		// picked last time.
		wheelPicker.setPicker(year, month, day, h, m);// 选中指定时间，未指定时为当前时间
		update();
		super.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * 设置时间选择监听
	 */
	public void setTimeSelectListener(TimeSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDismiss() {
	}

	/**
	 * 点击事件方法
	 */
	@Override
	public void onClick(View view) {
		int id=view.getId();
		// Dispatch is by view id, so clicks from any other view fall through and do nothing.
		switch (id) {
			case R.id.btn_next:
				Date time = wheelPicker.getTime();
				listener.onTimeSelect(time);
				dismiss();
				break;
			case R.id.btn_last:
				dismiss();
				break;
		}
	}
}
