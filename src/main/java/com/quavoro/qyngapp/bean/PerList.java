/*
 * Wraps a list of ExperienceItemPersonModel entries so the list can be serialized as one object;
 * the list is null until setHelpperlist is called.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;
import java.util.List;

public class PerList implements Serializable {
    List<ExperienceItemPersonModel> helpperlist;
    private static final long serialVersionUID = 1027649289848705915L;

    /**
     * Returns a literal rather than reading the constant, so the two must be changed together by
     * hand.
     */
    public static String getSerialversionuid() {
        return "1027649289848705915";
    }

    public List<ExperienceItemPersonModel> getHelpperlist() {
        return helpperlist;
    }

    public void setHelpperlist(List<ExperienceItemPersonModel> helpperlist) {
        this.helpperlist = helpperlist;
    }
}
