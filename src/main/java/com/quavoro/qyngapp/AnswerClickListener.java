/*
 * Starts WebGameActivity from the games center each time the quiz tile is tapped, on top of the
 * games screen.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.view.View;

import com.quavoro.qyngcom.WebActivity;
import com.quavoro.qyngcom.WebGameActivity;

/** The 疯狂答题 game of {@link GamesCenterActivity}: the quiz's first page opens. */
class AnswerClickListener implements View.OnClickListener {
    private final GamesCenterActivity activity;

    AnswerClickListener(GamesCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebGameActivity.class);
        // The new screen gets WebActivity.WEBTYPE_INFO_TEXT under the key TYPE, which is shared
        // with the other web screens.
        intent.putExtra("TYPE", WebActivity.WEBTYPE_INFO_TEXT);
        activity.startActivity(intent);
    }
}
