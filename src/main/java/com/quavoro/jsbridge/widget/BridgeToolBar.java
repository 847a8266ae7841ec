/*
 * Toolbar view that inflates a back button, a close button, a title and an ActionMenuView, and
 * forwards clicks to onBridgeToolBarListener. Callers hand it a MenuModle list with setMenuModles,
 * then call initMenu, which clears and rebuilds the menu from that list. Each menu item carries
 * its MenuModle in an intent so the listener can read it back. The back button goes to the left
 * menu's NavSetLeftHandler when that entry is marked as control, and to the listener otherwise.
 */
package com.quavoro.jsbridge.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import com.quavoro.jsbridge.handlers.NavSetLeftHandler;
import com.quavoro.jsbridge.model.MenuModle;
import com.quavoro.jsbridgetlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装的ToolBar
 * 
 */
public class BridgeToolBar extends LinearLayout implements View.OnClickListener {
    /**
     * Set by setLeftMenu. When its isControl is true, back presses go to its handler instead of
     * the listener.
     */
    public MenuModle leftMenu;
    /**
     * Read only by initMenu, so list changes show up only after initMenu runs again.
     */
    public List<MenuModle> menuModles = new ArrayList<MenuModle>();
    ImageButton imgbtn_back;
    ImageButton imgbtn_finish;
    TextView tv_titel;
    ActionMenuView actionMenuView;
    onBridgeToolBarListener onBridgeToolBarListener;
    Context context;

    public BridgeToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BridgeToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Attaching to this with true makes the layout's views children of this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.bridge_toobar, this, true);
        imgbtn_back = (ImageButton) view.findViewById(R.id.imgbtn_back);
        imgbtn_finish = (ImageButton) view.findViewById(R.id.imgbtn_finish);
        tv_titel = (TextView) view.findViewById(R.id.tv_titel);
        actionMenuView = (ActionMenuView) view.findViewById(R.id.menu);
        actionMenuView.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (onBridgeToolBarListener != null) {
                    onBridgeToolBarListener.onMenuItemClick(item);
                }
                // Returns true for every item, marking the click handled even with no listener
                // set.
                return true;
            }
        });
        imgbtn_back.setOnClickListener(this);
        imgbtn_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == imgbtn_back) {
            // Cast assumes a NavSetLeftHandler; any other handler type throws ClassCastException.
            if (leftMenu != null && leftMenu.isControl()) {
                ((NavSetLeftHandler) leftMenu.getBridgeHandler()).backData(leftMenu.getText());
            } else if (onBridgeToolBarListener != null) {
                onBridgeToolBarListener.onback();
            }
        } else if (v == imgbtn_finish) {
            if (onBridgeToolBarListener != null) {
                onBridgeToolBarListener.onfinish();
            }
        }
    }

    public void setTitle(String titel) {
        // Empty or null text leaves the current title in place.
        if (!TextUtils.isEmpty(titel))
            tv_titel.setText(titel);
    }

    public interface onBridgeToolBarListener {
        void onback();

        void onfinish();

        void onMenuItemClick(MenuItem item);
    }

    public void initMenu() {

        Menu menu = actionMenuView.getMenu();
        // Clearing first keeps repeated initMenu calls from duplicating items.
        menu.clear();
        // A null list builds an empty menu.
        int size = menuModles != null ? menuModles.size() : 0;

        for (int i = 0; i < size; i++) {

            MenuModle item = menuModles.get(i);
            // Items keep list order. An item is disabled when isControl is false and hidden when
            // isShow is false.
            MenuItem menuItem = menu.add(0, item.getId(), 0, item.getText())
                    .setEnabled(item.isControl()).setVisible(item.isShow());
            // The icon id must be the decimal text of a drawable resource id. Non-numeric text or an
            // unknown id is logged and the item stays text only.
            if (!TextUtils.isEmpty(item.getIconId()) && item.isShowIcon())
                try {
                    int id = Integer.valueOf(item.getIconId());
                    // A numeric id that names no drawable throws Resources.NotFoundException,
                    // which is caught below.
                    Drawable drawable = getResources().getDrawable(id);
                    if (drawable != null)
                        menuItem.setIcon(drawable);
                } catch (NumberFormatException | Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            Intent intent = new Intent();
            // Stores the MenuModle as a Serializable extra for the activity's onMenuItemClick to
            // read back.
            intent.putExtra(MenuModle.getSerialVersionUID(), item);
            menuItem.setIntent(intent);
            // Only the first two items ask to sit on the bar when there is room. For example, with
            // four items, indexes 2 and 3 go to the overflow menu.
            if (i < 2)
                menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM
                        | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        }
    }

    public void setLeftMenu(MenuModle menuModle) {
        this.leftMenu = menuModle;
        // Hiding uses INVISIBLE, so the button keeps its space and the title does not shift.
        if (menuModle.isShow()) {
            imgbtn_back.setVisibility(View.VISIBLE);
        } else
            imgbtn_back.setVisibility(View.INVISIBLE);
    }

    public ActionMenuView getActionMenuView() {
        return actionMenuView;
    }

    public void setMenuModles(List<MenuModle> menuModles) {
        this.menuModles = menuModles;
    }

    public void setOnBridgeToolBarListener(onBridgeToolBarListener onBridgeToolBarListener) {
        this.onBridgeToolBarListener = onBridgeToolBarListener;
    }
}
