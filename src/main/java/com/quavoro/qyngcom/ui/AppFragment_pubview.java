package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.qyngcom.AppWebViewActiviry;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.WebActivity;
import com.quavoro.qyngcom.WebGameActivity;
import com.quavoro.qyngcom.bean.appmodel;

/**
 * Public page (page 0) of the home pager in AppFragment, the one every user sees; the pro page
 * (AppFragment_proview) is for experts only. Same grid as the pro page, with the public web
 * features: the quiz game, the two score boards and the member level rules. The game and the boards
 * ask for a login themselves (WebGameActivity / WebActivity open the login screen when there is no
 * token); the rules page is open to everyone.
 */
@Deprecated
public class AppFragment_pubview extends viewroot implements AdapterView.OnItemClickListener {

    /**
     * Parallel to {@link #text}: entry i is the icon of text[i].
     */
    private int[] images = {R.drawable.imgbtn_af_game, R.drawable.imgbtn_af_rank,
            R.drawable.imgbtn_af_top, R.drawable.imgbtn_af_level};

    /**
     * Tile titles, also the keys onItemClick dispatches on.
     */
    private String[] text = new String[]{"疯狂答题", "积分排行", "前三排名", "等级规则"};

    public AppFragment_pubview(Context context) {
        super(context);
        // As on the pro page, only this constructor inflates the layout and fills the grid.
        initGrid(context, text, images);
        gv_info.setOnItemClickListener(this);
    }

    public AppFragment_pubview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        appmodel model = (appmodel) gv_info.getItemAtPosition(i);
        String titel = model.getTitel();
        if (titel.equals("疯狂答题")) {
            Intent intent = new Intent(context, WebGameActivity.class);
            intent.putExtra("TYPE", WebActivity.WEBTYPE_INFO_TEXT);
            context.startActivity(intent);
        } else if (titel.equals("积分排行")) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("TYPE", WebActivity.GAMESRORE);
            context.startActivity(intent);
        } else if (titel.equals("前三排名")) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("TYPE", WebActivity.QS);
            context.startActivity(intent);
        } else if (titel.equals("等级规则")) {
            Intent intent = new Intent(context, AppWebViewActiviry.class);
            intent.putExtra("TYPE", AppWebViewActiviry.TYPE_USERLEVEL);
            context.startActivity(intent);
        }
    }
}
