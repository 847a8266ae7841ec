/*
 * Holds one contact's mobile, name, position and an int director flag with plain accessors. Unlike
 * CustomerContactAddModel, its getters return null for unset strings instead of substituting an
 * empty string.
 */
package com.quavoro.qyngcom.bean.crm;

import java.io.Serializable;

public class ContactModel implements Serializable {
    private String ContactMobile;
    private String ContactName;
    /**
     * Stored as an int rather than a boolean; this class gives its values no meaning.
     */
    private int IsDirector;
    private String Position;

    public String getContactMobile() {
        return ContactMobile;
    }

    public String getContactName() {
        return ContactName;
    }

    public int getIsDirector() {
        return IsDirector;
    }

    public String getPosition() {
        return Position;
    }

    public void setContactMobile(String contactMobile) {
        ContactMobile = contactMobile;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public void setIsDirector(int isDirector) {
        IsDirector = isDirector;
    }

    public void setPosition(String position) {
        Position = position;
    }
}
