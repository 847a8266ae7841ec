/*
 * Wraps a title bar layout: it looks up the bar's views by id and offers small helpers to show,
 * hide, retitle and restyle them. The same setup runs whichever constructor is used, with the
 * Activity, View or Dialog passed to BasePanel as the source of the views. Callers can also reach
 * each of these views directly through the public fields.
 */
package com.quavoro.qyngcom.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoro.kit.utils.ui.BasePanel;
import com.quavoro.qyngcom.R;

/**
 * 公共标题
 */
public class OtherTitleBar extends BasePanel {
	public RelativeLayout rl_main;
	public TextView tv_right;
	public TextView tv_left;
	public TextView tv_title;
	public ImageView img_not;

	public ImageButton imbtn_left;
	public ImageButton imbtn_right;

	public ProgressBar progressBar;
	public ImageButton imbtn_save;

	public OtherTitleBar(Activity act) {
		super(act);
		init();
	}

	public OtherTitleBar(View v) {
		super(v);
		init();
	}

	public OtherTitleBar(Dialog dia) {
		super(dia);
		init();
	}

	/**
	 * Each constructor calls this right after super, so every public field is assigned before any
	 * helper below can run.
	 */
	public void init() {
		rl_main = loadRelative(R.id.top);
		tv_right = loadText(R.id.tv_right);
		tv_left = loadText(R.id.tv_left);
		imbtn_left = loadImageButton(R.id.imbtn_left);
		imbtn_right = loadImageButton(R.id.imbtn_right);
		imbtn_save = loadImageButton(R.id.imbtn_otherright);
		progressBar = (ProgressBar) view(R.id.progressBar);
		tv_title = loadText(R.id.tv_title);
		img_not = loadImage(R.id.img_not);
	}

	public void showTop() {
		rl_main.setVisibility(View.VISIBLE);
	}

	public void hideTop() {
		// GONE, unlike INVISIBLE, frees the bar's space so the content below moves up.
		rl_main.setVisibility(View.GONE);
	}

	public void setTitle(String text) {
		// Any exception from the text helper is printed and swallowed, so a failed title update
		// never reaches the caller.
		try {
			text(tv_title, text);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loading() {
		// loading and finishLoad only toggle visibility and keep no count, so one finishLoad hides
		// the bar after any number of loading calls.
		progressBar.setVisibility(View.VISIBLE);
	}

	public void finishLoad() {
		progressBar.setVisibility(View.GONE);
	}

	public void setBackground(Drawable drawable) {
	}

	public void setBackgroundWithColor(int color) {
		rl_main.setBackgroundColor(color);
	}

	public void setBackgroundWithId(int resId) {
		rl_main.setBackgroundResource(resId);
	}

	public void setLeftListener(View.OnClickListener l) {
		imbtn_left.setOnClickListener(l);
	}

	public void setLeftIcon(int resId) {
		imbtn_left.setImageResource(resId);
	}

	public void setRightIcon(int resId) {
		imbtn_right.setImageResource(resId);
	}

	public void hideLeft() {
		hide(true);
	}

	public void hideRight() {
		hide(false);
	}

	/**
	 * true targets the left image button and false the right; the work is done by BasePanel's
	 * hide(View) overload.
	 */
	public void hide(boolean isLeft) {
		if (isLeft)
			hide(imbtn_left);
		else
			hide(imbtn_right);
	}

	public void showLeft() {
		show(true);
	}

	public void showRight() {
		show(false);
	}

	public void show(boolean isLeft) {
		if (isLeft)
			show(imbtn_left);
		else
			show(imbtn_right);
	}

	TitleonClickLisner titleonClickLisner = null;

	public void removeTitleonClickLisner() {
		this.titleonClickLisner = null;
	}

	public void setTitleonClickLisner(
			TitleonClickLisner titleonClickLisner) {
		this.titleonClickLisner = titleonClickLisner;
	}

	public interface TitleonClickLisner {
		public void OnClickListener(ImageButton v);
	}

}
