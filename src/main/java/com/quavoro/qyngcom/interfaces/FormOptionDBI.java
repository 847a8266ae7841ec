package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.VersionExtModel;

/**
 * 表单选项: the form options fetched by version and kept locally.
 */
public interface FormOptionDBI extends BaseDaoI {

    /**
     * The version of the stored form options; empty or null when none are stored yet.
     */
    String getVersion();

    /**
     * Stores the form options and the version they came with.
     */
    void saveVersionExtModel(VersionExtModel versionExtModel);
}
