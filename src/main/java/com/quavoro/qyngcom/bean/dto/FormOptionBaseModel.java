package com.quavoro.qyngcom.bean.dto;

/**
 * A selectable form option: an id, a title and a subtitle to show, plus the pinyin initials used
 * to filter and sort the option list. Implementers map these onto their own fields.
 */
public interface FormOptionBaseModel {

    String getSelectModelId();

    String getSelectModelTitle();

    String getSelectModelSubtitle();

    void setSelectModelId(String selectModelId);

    void setSelectModelTitle(String selectModelTitle);

    void setSelectModelSubtitle(String selectModelSubtitle);

    /**
     * 拼音首字母, used to filter and sort the options.
     */
    String getSortLetters();

    void setSortLetters(String sortLetters);
}
