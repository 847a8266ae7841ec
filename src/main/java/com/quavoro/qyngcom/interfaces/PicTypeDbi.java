/*
 * Declares storage of picture-source records: add one, list all, or find one by its URL.
 */
package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.ui.farm.model.PicTypeModel;

import java.util.List;

/**
 * 描述  图片来源
 */
public interface PicTypeDbi extends BaseDaoI {

    void addPicType(PicTypeModel picTypeModel);

    List<PicTypeModel> getAllData();

    PicTypeModel getPicByUrl(String url);
}
