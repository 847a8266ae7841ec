/*
 * Start menu of the weed game: shows the user's score and routes button taps to other screens.
 * Start opens the crop chooser, and two buttons open WebActivity with only a TYPE value. Another
 * opens WebViewActivity with a title and a fixed intro address. One listener, this activity,
 * handles all five buttons by reference comparison, and exit closes through the overridden finish
 * so the slide-out animation plays.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.WebActivity;
import com.quavoro.qyngcom.WebViewActivity;
import com.quavoro.qyngcom.base.MApplication;

public class GameStartActivity extends BaseActivity implements View.OnClickListener{
	
	View startButton = null;
	View exitButton = null;
	View sourceButton = null;
	View qsButton = null;
	View gamesMoreButton = null;
	ScrollView fileScroll = null;
	RelativeLayout fileLayout = null;
	TextView scoreText = null;
	
	
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	
	@Override
	public void onClick(View view) {
		if(view == startButton){
			startActivity(new Intent(this,  GameChooseActivity.class));
			
		}else if(view == exitButton){
			this.finish();
		}else if(view == sourceButton){
			// No URL extra is passed here, unlike the chooser's PIC request, so WebActivity gets
			// only the TYPE value to go on.
			Intent it = new Intent(this,WebActivity.class);
			it.putExtra("TYPE", "GAMESRORE");
			this.startActivity(it);
		}else if(view == qsButton){
			Intent it = new Intent(this,WebActivity.class);
			it.putExtra("TYPE", "QS");
			this.startActivity(it);
		}else if(view == gamesMoreButton){
			// Extras are looked up by exact key, so the receiving screen must read the title under
			// the same spelling, "TITEL".
			Intent it = new Intent(context, WebViewActivity.class);
			it.putExtra("TYPE", "feedBack");
			it.putExtra("TITEL", "游戏介绍");
			it.putExtra("URL", "http://203.0.113.1:8080/Service/Content/WebView?title=游戏介绍");
			startActivity(it);
			
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gamescrayprass);
		
		startButton = this.findViewById(R.id.img_start);
		exitButton = this.findViewById(R.id.img_exit);
		sourceButton = this.findViewById(R.id.bt_source);
		qsButton = this.findViewById(R.id.bt_qs);
		// The score is shown in the TextView whose id is button3.
		scoreText = (TextView) this.findViewById(R.id.button3);
		gamesMoreButton = this.findViewById(R.id.bt_gamesmore);
		
		
		qsButton.setOnClickListener(this);
		sourceButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		gamesMoreButton.setOnClickListener(this);
		fileScroll = (ScrollView) this.findViewById(R.id.sl_file);
		fileLayout = (RelativeLayout) this.findViewById(R.id.ll_file);
		
		// The score is read once in onCreate, so a change made elsewhere shows only after the
		// screen is recreated. With no user model, it shows "0".
		if(MApplication.getUsermodel()!=null){
			scoreText.setText(MApplication.getUsermodel()
					.getUserScore()+"");
		}else{
			scoreText.setText("0");
		}
		
	}

	

}
