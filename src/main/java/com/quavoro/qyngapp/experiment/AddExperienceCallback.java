package com.quavoro.qyngapp.experiment;

/** The answer to submitting a trial in {@link NewExperimentActivity}: its draft goes, the form closes. */
class AddExperienceCallback extends ItemSubmitCallback {
    private final NewExperimentActivity activity;

    AddExperienceCallback(NewExperimentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    void done() {
        activity.saveToDatabase();
    }
}
