/*
 * Declares reading all ProvanceAreModel rows and saving or updating one, with a boolean result.
 */
package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.ProvanceAreModel;

import java.util.List;

public interface ProvanceAreModelDBI extends BaseDaoI {
    List<ProvanceAreModel> findAll();

    boolean saveOrUpdate(ProvanceAreModel model);
}
