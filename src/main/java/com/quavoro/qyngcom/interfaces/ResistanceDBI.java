package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.ResistanceTypeEnum;

import java.util.List;

/**
 * Resistance records kept on the device (drafts, status 未提交) with their pictures.
 */
public interface ResistanceDBI extends BaseDaoI {

    /**
     * The drafts of one type, newest first, each with its PicList filled from the stored pictures.
     */
    List<ResistanceModel> getSaveDatas(ResistanceTypeEnum type);

    /**
     * Stores the record and replaces its pictures by picPaths (in that order); returns false when
     * the database refused.
     */
    boolean saveData(ResistanceModel model, List<String> picPaths);

    /**
     * Removes the record with this id and its pictures.
     */
    void deleteData(String id);
}
