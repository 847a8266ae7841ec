/*
 * Wraps a list of item person models so the whole list can be serialized as one object.
 */
package com.quavoro.qyngcom.bean.experiment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PerList implements Serializable {

    private static final long serialVersionUID = 1027649289848705915L;
    List<ExperienceItemPersonModel> helpperlist;

    public List<ExperienceItemPersonModel> getHelpperlist() {
        // When no list is set, a fresh empty list is returned without being stored, so any items
        // added to it are lost.
        if (helpperlist == null) {
            return new ArrayList<>();
        }
        return helpperlist;
    }

    public static String getSerialversionuid() {
        return serialVersionUID + "";
    }

    public void setHelpperlist(List<ExperienceItemPersonModel> helpperlist) {
        this.helpperlist = helpperlist;
    }
}
