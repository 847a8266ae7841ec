package com.quavoro.qyngcom.bean;

/**
 * Holds one user-to-tag link, with the tag's type id, type name and tag name.
 */
public class QyUserBindTag {

    private String id;
    private String userId;
    private String tagId;
    private String tagTypeId;
    private String typeName;
    private String tagName;

}
