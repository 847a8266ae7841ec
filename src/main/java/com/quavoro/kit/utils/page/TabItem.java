package com.quavoro.kit.utils.page;

import androidx.fragment.app.Fragment;

/**
 * One page of a screen's tab pager.
 */
public class TabItem extends Fragment {
}
