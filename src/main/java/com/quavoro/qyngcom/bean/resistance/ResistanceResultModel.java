/*
 * Result holder for resistance records plus the zoom level that goes with them.
 */
package com.quavoro.qyngcom.bean.resistance;

import com.quavoro.qyngcom.bean.ResistanceModel;

import java.util.ArrayList;

public class ResistanceResultModel {

    /**
     * Null until set. An empty result and a missing one differ.
     */
    private ArrayList<ResistanceModel> Resistances;
    /**
     * Defaults to 0 when absent.
     */
    private int Zoom;

    public ArrayList<ResistanceModel> getResistances() {
        return Resistances;
    }



    public void setResistances(ArrayList<ResistanceModel> resistances) {
        Resistances = resistances;
    }

    public int getZoom() {
        return Zoom;
    }

    public void setZoom(int zoom) {
        Zoom = zoom;
    }


}
