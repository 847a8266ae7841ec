package com.quavoro.qyngapp;

import com.quavoro.qyngcom.bean.VisitRecordBean;

import java.util.List;

/**
 * The answer of the visit list: the visits of the day asked for.
 */
public class VisitRecordList extends RequestResultReason {
    private List<VisitRecordBean> Data;

    public List<VisitRecordBean> getData() {
        return Data;
    }
}
