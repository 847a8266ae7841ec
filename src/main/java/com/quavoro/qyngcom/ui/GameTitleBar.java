/*
 * Extends TitleBar with two setters that swap background resources, one on the title text view and
 * one on the bar's main layout.
 */
package com.quavoro.qyngcom.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class GameTitleBar extends TitleBar {

	public GameTitleBar(Activity act) {
		super(act);
	}

	public GameTitleBar(View v) {
		super(v);

	}

	public GameTitleBar(Dialog dialog) {
		super(dialog);
	}

	public void setTitlebg(int id) {
		tv_title.setBackgroundResource(id);
	}

	public void setBg(int id) {
		rl_main.setBackgroundResource(id);
	}
}
