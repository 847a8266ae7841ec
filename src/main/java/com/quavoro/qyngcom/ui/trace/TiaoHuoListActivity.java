/*
 * Hosts a TiaohuoListFragment inside the content_fragment container of activity_trace_list.
 */
package com.quavoro.qyngcom.ui.trace;

import android.os.Bundle;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.ui.trace.fragment.TiaohuoListFragment;

public class TiaoHuoListActivity extends ToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_list);

        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the existing one and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_fragment,new TiaohuoListFragment()).commit();
        }
    }
}
