package com.quavoro.qyngcom.bean.dto;

/**
 * What a search history entry was searched for. The constant names are shown as the search box
 * hint and stored as text in SearchHisModel (dataTypeStr), so they must not be renamed.
 */
public enum SearchHisDataType {
    抗性反馈,
    抗性调查,
    种子采集
}
