/*
 * Holds one address entry as five plain strings: address text, name, telephone, and a
 * default-label text with its color. Each is read and written through a getter and setter with no
 * checks or conversion.
 */
package com.quavoro.qyngcom.bean.crm;

public class AddressModel {
    private String Address;
    private String DefaultText;
    /**
     * Stored as given; this class parses no color format and does not validate it.
     */
    private String DefaultTextColor;
    private String Name;
    private String Tel;

    public String getAddress() {
        return Address;
    }

    public String getDefaultText() {
        return DefaultText;
    }

    public String getDefaultTextColor() {
        return DefaultTextColor;
    }

    public String getName() {
        return Name;
    }

    public String getTel() {
        return Tel;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setDefaultText(String defaultText) {
        DefaultText = defaultText;
    }

    public void setDefaultTextColor(String defaultTextColor) {
        DefaultTextColor = defaultTextColor;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setTel(String tel) {
        Tel = tel;
    }
}
