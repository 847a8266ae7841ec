/*
 * Holds one contact (an id, mobile number, name, position and an int director flag), checks it for
 * required fields and compares it with another. The string getters replace a null field with an
 * empty string and store that, so a read changes the field itself from null to "".
 */
package com.quavoro.qyngcom.bean.crm;

import com.quavoro.kit.utils.util.MTextUtils;

import java.io.Serializable;

/**
 * 联系人
 */
public class CustomerContactAddModel implements Serializable {

    private static final long serialVersionUID = 7880408126528594336L;

    private int ContactId;
    private String ContactMobile;
    private String ContactName;
    private int IsDirector;
    private String Position;

    /**
     * True if mobile, name or position is empty; IsDirector and ContactId are not checked.
     */
    public boolean isNull() {
        if (MTextUtils.isEmpty(getContactMobile()) ||
                MTextUtils.isEmpty(getContactName()) ||
                MTextUtils.isEmpty(getPosition())
                ) {
            return true;
        }
        return false;
    }

    /**
     * Compares mobile, name, position and the director flag but not ContactId, so the same contact
     * under two ids counts as the same. Through the getters a null field compares as an empty
     * string; for example, a null name equals "".
     */
    public boolean isSame(CustomerContactAddModel customerContactAddModel) {
        if (getContactMobile().equals(customerContactAddModel.getContactMobile()) &&
                getContactName().equals(customerContactAddModel.getContactName()) &&
                getPosition().equals(customerContactAddModel.getPosition())&&
                getIsDirector() == customerContactAddModel.getIsDirector()) {

            return true;
        } else return false;
    }

    public int getContactId() {
        return ContactId;
    }

    public String getContactMobile() {
        // Replacing null here lets isSame call equals on the result without a
        // NullPointerException.
        if (ContactMobile == null) {
            ContactMobile = "";
        }
        return ContactMobile;
    }

    public String getContactName() {
        if (ContactName == null) {
            ContactName = "";
        }
        return ContactName;
    }

    public int getIsDirector() {
        return IsDirector;
    }

    public String getPosition() {
        if (Position == null) {
            Position = "";
        }
        return Position;
    }

    public void setContactId(int contactId) {
        ContactId = contactId;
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
