/*
 * Lets the player pick one of four crop fields and opens the generated game page for it in a web
 * screen. onCreate binds the four crop buttons and the back button to this activity as their only
 * click listener. onClick tells the buttons apart by reference and appends the chosen crop's id to
 * the generate address. openWebPage then adds the session token and starts WebActivity in picture
 * mode.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.quavoro.qyngapp.base.BaseActivity;
import com.quavoro.qyngcom.WebActivity;
import com.quavoro.qyngcom.base.MApplication;

public class GameChooseActivity extends BaseActivity implements View.OnClickListener{
	
	View backButton = null;
	View wheatButton = null;
	View riceButton = null;
	View cornButton = null;
	View noTillButton = null;
	ScrollView fileScroll = null;
	
	/**
	 * Crop ids sent as weedTypeId: wheat 1, corn 2, rice 3, no-till 4, the same numbering
	 * GressesCenterActivity sends as ID.
	 */
	String wheatId = "1";
	String cornId = "2";
	String riceId = "3";
	String noTillId = "4";
	
	/**
	 * Ends with the open query key, so an id can be appended directly, e.g. "...weedTypeId=" + "3"
	 * for rice.
	 */
	String generateUrl = "http://203.0.113.1:8080/Service/WildGrass/Generate?weedTypeId=";
	
	public void openWebPage(String url){
		// The token is read at click time, not in onCreate. The "&" assumes the url already
		// carries a query, which generateUrl always does.
		String real = url+ "&token=" + MApplication.getToken();
		Intent it = new Intent(this,WebActivity.class);
		it.putExtra("TYPE", "PIC");
		it.putExtra("URL", real);
		this.startActivity(it);
		
	}
	
	@Override
	public void finish() {
		super.finish();
		// The closing screen slides out to the right with no enter animation. The back button goes
		// through here too.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	
	@Override
	public void onClick(View view) {
		if(view == backButton){
			this.finish();
		}else if(view == wheatButton){
			openWebPage(generateUrl+wheatId);
		}else if(view == riceButton){
			openWebPage(generateUrl+riceId);
		}else if(view == cornButton){
			openWebPage(generateUrl+cornId);
		}else if(view == noTillButton){
			openWebPage(generateUrl+noTillId);
		}	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_choose);
		
		backButton = this.findViewById(R.id.img_back);
		wheatButton = this.findViewById(R.id.img_xiaomai);
		riceButton = this.findViewById(R.id.img_shuidao);
		cornButton = this.findViewById(R.id.img_yumi);
		noTillButton = this.findViewById(R.id.img_miangeng);
		
		wheatButton.setOnClickListener(this);
		riceButton.setOnClickListener(this);
		cornButton.setOnClickListener(this);
		noTillButton.setOnClickListener(this);
		
		
		backButton.setOnClickListener(this);
		fileScroll = (ScrollView) this.findViewById(R.id.sl_file);
		
		
		
		
	}

	

}
