/*
 * Container screen that hosts the return list fragment in its content area.
 */
package com.quavoro.qyngcom.ui.trace;

import android.os.Bundle;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.ui.trace.fragment.TuihuoListFragment;

/**
 * 退货列表Activity
 */
public class TuihuoListActivity extends ToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_list);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_fragment,new TuihuoListFragment()).commit();
        }
    }
}
