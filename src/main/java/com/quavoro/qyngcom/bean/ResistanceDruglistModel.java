package com.quavoro.qyngcom.bean;

import java.io.Serializable;

/**
 * One drug of a resistance record's ResistDrugs list (抗性药剂). The app passes these lists along
 * with the record and reads none of their fields, so none are declared here; Gson skips the
 * server's keys.
 */
public class ResistanceDruglistModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
