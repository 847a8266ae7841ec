/*
 * Declares a BaseFragment subclass with no members of its own, so all its behavior comes from
 * BaseFragment.
 */
package com.quavoro.qyngcom.ui.trace.fragment;

import com.quavoro.qyngcom.base.BaseFragment;

public class TuiHuoFuHeFragment extends BaseFragment{
}
