package com.quavoro.qyngcom.ui.crm;

import com.quavoro.qyngcom.base.BaseFragment;

/**
 * Base of the customer detail's pages (CertInfoFragment, ContactInfoFragment). A page loads when
 * its host asks for it ({@link #requestData()}): at once when its views are ready, else as soon as
 * they are (the page's initView calls setInitView(true) and then onRefreshData if
 * isInitRequestData()).
 */
public abstract class CustomInfoPageFragment extends BaseFragment {

    private boolean initView;
    private boolean initRequestData;

    protected void setInitView(boolean initView) {
        this.initView = initView;
    }

    /** True when the host asked for data before the views were ready. */
    protected boolean isInitRequestData() {
        return initRequestData;
    }

    /** The host asks the page for its data. */
    public void requestData() {
        if (initView) {
            onRefreshData();
        } else {
            initRequestData = true;
        }
    }

    @Override
    public void onRefreshData() {
        initRequestData = false;
    }
}
