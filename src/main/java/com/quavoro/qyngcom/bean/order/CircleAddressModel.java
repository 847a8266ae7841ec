package com.quavoro.qyngcom.bean.order;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 收货地址: one delivery address of a circle (Order.CIRCLE_ADDRESS), with its contact. The apply
 * forms keep the chosen one in the local draft (OrderLocalInfoModel.receiverAddress).
 */
public class CircleAddressModel implements Serializable {
    private static final long serialVersionUID = 3216549870123456789L;

    private String Id;
    private int CircleId;
    private String Address;
    private String Contact;
    private String ContactTel;
    /**
     * 1 marks the circle's default address, which the forms pick on their own.
     */
    private int IsDefault;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getCircleId() {
        return CircleId;
    }

    public void setCircleId(int circleId) {
        CircleId = circleId;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getContactTel() {
        return ContactTel;
    }

    public void setContactTel(String contactTel) {
        ContactTel = contactTel;
    }

    public int getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(int isDefault) {
        IsDefault = isDefault;
    }

    public boolean isDefault() {
        return IsDefault == 1;
    }

    /**
     * The line a picker shows: the address, then contact and phone when present.
     */
    public String getShowText() {
        StringBuilder sb = new StringBuilder(Address == null ? "" : Address);
        if (!TextUtils.isEmpty(Contact) || !TextUtils.isEmpty(ContactTel)) {
            sb.append("（");
            if (!TextUtils.isEmpty(Contact)) sb.append(Contact);
            if (!TextUtils.isEmpty(ContactTel)) {
                if (!TextUtils.isEmpty(Contact)) sb.append(" ");
                sb.append(ContactTel);
            }
            sb.append("）");
        }
        return sb.toString();
    }
}
