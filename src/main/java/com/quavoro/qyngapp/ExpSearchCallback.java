package com.quavoro.qyngapp;

/** The answer to a trial search of {@link MsgExpSearchActivity}. */
class ExpSearchCallback extends SearchCallback {

    ExpSearchCallback(MsgExpSearchActivity activity) {
        super(activity);
    }
}
