package com.quavoro.qyngapp.base;

import android.content.Context;
import android.os.Bundle;



/**
 * Base of the older version's screens, which draw their own title bar
 * ({@link com.quavoro.qyngapp.ui.TitleBar}) in their layout.
 */
public class BaseActivity extends com.quavoro.kit.utils.ui.BaseActivity {

    /** This screen, as the context its views and requests use. */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /** Shows the fragment in the container with this id, in place of the one shown there. */
    protected void showFragment(int containerId, androidx.fragment.app.Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitNowAllowingStateLoss();
    }
}
