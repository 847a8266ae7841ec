/*
 * Games hub screen: sets the layout, then gives the back button and two entry buttons their own
 * listener objects, each handed this activity.
 */
package com.quavoro.qyngapp;

import android.os.Bundle;
import android.view.View;

import com.quavoro.qyngapp.base.BaseActivity;

public class GamesCenterActivity extends BaseActivity {
	
	GamesCenterActivity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = this;
		setContentView(R.layout.activity_gamescenter);
		
		View backButton = this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(new GamesCenterBackListener(this));
		
		View weedButton = this.findViewById(R.id.bt_games_crarygrass);
		weedButton.setOnClickListener(new GrassClickListener(this));
		
		View answerButton = this.findViewById(R.id.bt_craryanswer);
		answerButton.setOnClickListener(new AnswerClickListener(this));
		
	}

	

}
