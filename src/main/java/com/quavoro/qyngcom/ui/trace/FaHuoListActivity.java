/*
 * Hosts the delivery-order list screen, which is the single FahuoListFragment placed in the
 * content container. A static reference to the live instance is kept from onCreate until that same
 * instance is destroyed.
 */
package com.quavoro.qyngcom.ui.trace;

import android.os.Bundle;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.model.entity.OrderTypeEntity;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.ui.trace.fragment.FahuoListFragment;

public class FaHuoListActivity extends ToolBarActivity {

    static FaHuoListActivity me;

    OrderTypeEntity orderTypeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_list);
        me = this;

        // Add the fragment only on a fresh start, because after recreation the fragment manager
        // restores the fragment it had and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_fragment, new FahuoListFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Clear the static only if it still points here, so destroying an older instance does not
        // wipe the reference held by a newer one.
        if (me == this) {
            me = null;
        }
        super.onDestroy();
    }
}
