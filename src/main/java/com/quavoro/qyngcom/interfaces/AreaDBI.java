package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.AreaModel;

import java.util.List;

/**
 * 地区数据 (AreaModel table).
 */
public interface AreaDBI extends BaseDaoI {

    /**
     * Replaces every stored area with models. Returns false when writing fails.
     */
    boolean save(List<AreaModel> models);

    /**
     * Replaces the children of the area whose code is parentCode with result.
     */
    void upAreaDatas(String parentCode, List<AreaModel> result);

    /**
     * The areas whose parent code is code; an empty code means the top level. Null on a database
     * error.
     */
    List<AreaModel> findChildren(String code);
}
