/*
 * Turns a tapped weed row into a web page launch, passing fields of the row's model as intent
 * extras.
 */
package com.quavoro.qyngapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavoro.qyngcom.AppWebViewActiviry;
import com.quavoro.qyngcom.bean.WeedStrategyModel;

/** A weed tapped in {@link GrassesActivity}: its strategy page opens, titled by its name. */
class GrassItemClickListener implements AdapterView.OnItemClickListener {
    private final GrassesActivity activity;

    GrassItemClickListener(GrassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at the tapped position must be a WeedStrategyModel; any other item
        // type makes this cast throw.
        WeedStrategyModel weed = (WeedStrategyModel) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, AppWebViewActiviry.class);
        // The extra keys are plain strings, so renaming one here means renaming it on the
        // receiving screen too.
        intent.putExtra("TYPE", "EXPERIMENT");
        intent.putExtra("ID", weed.getId());
        intent.putExtra("WEEDNAME", weed.getChName());
        activity.startActivity(intent);
    }
}
