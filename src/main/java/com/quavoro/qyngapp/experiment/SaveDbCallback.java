package com.quavoro.qyngapp.experiment;

import com.quavoro.qyngapp.SaveTrialCallback;

/** A trial draft database of another version is started afresh: its drafts are dropped. */
class SaveDbCallback extends SaveTrialCallback {

    SaveDbCallback(NewExperimentActivity activity) {
        super(activity);
    }
}
