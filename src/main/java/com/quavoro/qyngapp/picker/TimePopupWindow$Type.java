package com.quavoro.qyngapp.picker;

/**
 * Selects the fields shown by the picker. The constructor passes it straight to WheelPicker.
 */
public enum TimePopupWindow$Type {
	ALL, //年月日时分
	YEAR_MONTH_DAY, //年月日
	HOURS_MINS, //时分
	MONTH_DAY_HOUR_MIN; //月日时分
}
