/*
 * Groups five independent lists of strings, each held under its own category, in a serializable
 * holder. The getters return the stored list itself, so changes a caller makes through them show
 * up in this object.
 */
package com.quavoro.qyngcom.bean.resistance;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 药剂作用
 *
 */
public class DrugProsModel implements Serializable {

    /**
     * The fields are package-private and may be null. Java serialization only succeeds if each
     * assigned list implementation is serializable.
     */
    List<String> Qyng;
    List<String> PaddyFields;
    List<String> WheatFields;
    List<String> CornFields;
    List<String> Inactivation;

    public List<String> getQyng() {
        return Qyng;
    }

    public void setQyng(List<String> qyng) {
        Qyng = qyng;
    }

    public List<String> getPaddyFields() {
        return PaddyFields;
    }

    public void setPaddyFields(List<String> paddyFields) {
        PaddyFields = paddyFields;
    }

    public List<String> getWheatFields() {
        return WheatFields;
    }

    public void setWheatFields(List<String> wheatFields) {
        WheatFields = wheatFields;
    }

    public List<String> getCornFields() {
        return CornFields;
    }

    public void setCornFields(List<String> cornFields) {
        CornFields = cornFields;
    }

    public List<String> getInactivation() {
        return Inactivation;
    }

    public void setInactivation(List<String> inactivation) {
        Inactivation = inactivation;
    }
}
