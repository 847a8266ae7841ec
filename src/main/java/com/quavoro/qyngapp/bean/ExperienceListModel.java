package com.quavoro.qyngapp.bean;

import com.quavoro.qyngcom.bean.experiment.ExperienceModel;

import java.util.List;

/** A page of trials as the trial lists answer it: code "1" when done, the rows of the page. */
public class ExperienceListModel {
    private String code;
    private List<ExperienceModel> rows;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ExperienceModel> getRows() {
        return rows;
    }

    public void setRows(List<ExperienceModel> rows) {
        this.rows = rows;
    }
}
