package com.quavoro.qyngapp.bean;

import com.quavoro.qyngcom.bean.ProQuestionModel;

import java.util.List;

/**
 * A page of questions as the question lists answer it: code "1" for success, the questions in
 * rows.
 */
public class ProAskListModel {
    private String code;
    private List<ProQuestionModel> rows;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ProQuestionModel> getRows() {
        return rows;
    }

    public void setRows(List<ProQuestionModel> rows) {
        this.rows = rows;
    }
}
