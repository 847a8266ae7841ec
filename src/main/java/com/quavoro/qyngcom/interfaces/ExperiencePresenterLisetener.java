package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.experiment.ExperienceModel;

/**
 * Callbacks of the trial presenter (ExperiencePresenterI).
 */
public interface ExperiencePresenterLisetener {

    /**
     * Gets the whole trial once it has been loaded; not called when loading failed.
     */
    interface ExperienceModellisetener {
        void onExperienceModel(ExperienceModel model);
    }
}
