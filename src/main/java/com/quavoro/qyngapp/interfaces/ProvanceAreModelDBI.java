/*
 * Declares storage for province area records: save or update one record, or read every stored
 * record.
 */
package com.quavoro.qyngapp.interfaces;

import com.quavoro.qyngapp.model.ProvanceAreModel;
import com.quavoro.qyngcom.interfaces.BaseDaoI;

import java.util.List;

public interface ProvanceAreModelDBI extends BaseDaoI {
    boolean saveOrUpdate(ProvanceAreModel model);
    List<ProvanceAreModel> findAll();
}
