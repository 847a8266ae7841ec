package com.quavoro.qyngcom.bean.experiment;

import java.io.Serializable;

/**
 * One entry of a trial drug's LocationList. The app passes these lists along with the trial and
 * reads none of their fields, so none are declared here; Gson skips the server's keys.
 */
public class ExperienceLocationModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
