/*
 * Base activity for bridge pages. It takes the toolbar's back, close and menu events and
 * rebroadcasts every activity result through BridgeBroadcastManager. It also offers setters that
 * bridge handlers use to change toolbar colour, title, menu entries, left button and orientation.
 * Menu entries are kept in menuModles and handed to the toolbar, which rebuilds its menu from them
 * on initMenu.
 */
package com.quavoro.jsbridge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.quavoro.jsbridge.core.BridgeBroadcastManager;
import com.quavoro.jsbridge.handlers.NavSetRightHandler;
import com.quavoro.jsbridge.model.MenuModle;
import com.quavoro.jsbridge.widget.BridgeToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * jsbridge基类
 * 
 */

public class BridgeBaseActivity extends JsBridgeToolBarActivity implements BridgeToolBar.onBridgeToolBarListener {
	/**
	 * Shared by reference with the toolbar. setMenu swaps in the caller's list, so a later
	 * setHelpMenu inserts into that list.
	 */
	public List<MenuModle> menuModles=new	ArrayList<MenuModle>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes this activity receive the toolbar's back, close and menu clicks.
		getBridgeToolBar().setOnBridgeToolBarListener(this);
	}

	/**接收所有的OnActivityResult的数据**/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BridgeBroadcastManager manager = BridgeBroadcastManager.getInstance();
		if(data != null){
			// Only the extras bundle is broadcast, so the result Uri from getData is copied into
			// it under "Uri".
			data.putExtra("Uri", data.getData());
			manager.broadcast(this, resultCode, requestCode, data.getExtras());
		}else{
			// A null result is still broadcast so listeners learn the request and result codes.
			manager.broadcast(this, resultCode, requestCode, null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onback() {
		// Back only hides the keyboard; it does not navigate or finish.
		hidKeyBoard();
	}

	@Override
	public void onfinish() {
		finish();
	}

	@Override
	public void onMenuItemClick(MenuItem item) {
		// Reads back the MenuModle that BridgeToolBar.initMenu stored in the item's intent.
		MenuModle menuModle= (MenuModle) item.getIntent().getSerializableExtra(MenuModle.getSerialVersionUID());
		// Prefixing "" turns a null text into "null", so the comparison never throws. The handler
		// runs only when the texts match.
		if((""+menuModle.getText()).equals(""+item.getTitle().toString())){
			// Cast assumes a NavSetRightHandler; any other handler type throws ClassCastException.
			NavSetRightHandler handlere= (NavSetRightHandler) menuModle.getBridgeHandler();
			if(handlere!=null){
				handlere.ShareBackData();
			}
		}
		hidKeyBoard();
	}

	/** 设置ToolBar的背景颜色 */
	public void setToolBarBackground(int color) {
		getBridgeToolBar().setBackgroundColor(color);
	}

	/** 设置横竖屏 */
	public void setScreenOrientation(int orientation) {
		setRequestedOrientation(orientation);
	}

	/** 设置显示Menu */
	public void setShowMenu(boolean show) {
		if (show) {
			getBridgeToolBar().getActionMenuView().setVisibility(View.VISIBLE);
		} else {
			getBridgeToolBar().getActionMenuView().setVisibility(View.GONE);
		}
	}

	/** 设置标题 */
	public void setTitle(String title) {
		// An empty title leaves the current one unchanged. The activity's own title is set too,
		// so the bar keeps it when Activity.onPostCreate re-applies the title.
		if (!TextUtils.isEmpty(title)) {
			getBridgeToolBar().setTitle(title);
			super.setTitle((CharSequence) title);
		}
	}

	/** 设置Help Menu
	 * 
	 * @param menuModle */
	public void setHelpMenu(MenuModle menuModle) {
		// Index 0 puts the help entry first, and initMenu places the first two entries on the bar
		// when there is room.
		menuModles.add(0, menuModle);
		getBridgeToolBar().setMenuModles(menuModles);
		getBridgeToolBar().initMenu();
	}

	/** 设置Menu
	 * 
	 * @param menuModles */
	public void setMenu(List<MenuModle> menuModles) {
		this.menuModles = menuModles;
		getBridgeToolBar().setMenuModles(menuModles);
		getBridgeToolBar().initMenu();
	}
	/** 设置Menu
	 * @param menuModles */
	public void setMenu(List<MenuModle> menuModles,NavSetRightHandler handler) {
		this.menuModles = menuModles;
		getBridgeToolBar().setMenuModles(menuModles);
		getBridgeToolBar().initMenu();
	}

	/** 设置返回按钮
	 * 
	 * @param menuModle */
	public void setLeftMenu(MenuModle menuModle) {
		getBridgeToolBar().setLeftMenu(menuModle);
	}
}
