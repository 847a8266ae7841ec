package com.quavoro.qyngcom.presenter;

import com.quavoro.qyngcom.interfaces.ExperiencePresenterLisetener;

/**
 * Loads trials (示范试验 / 探索试验) from the server.
 */
public interface ExperiencePresenterI {

    /**
     * Loads the whole trial with this id (Experience/GetExperienceById) and hands it to the
     * listener; a failure is shown to the user and the listener is not called.
     */
    void getExperienceModel(String id, ExperiencePresenterLisetener.ExperienceModellisetener listener);
}
