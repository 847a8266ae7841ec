/*
 * Describes one coupon ticket: its codes and id, a name and intro, time strings for binding,
 * expiry and a next time, face value and price, two groups of contact details, a seller id and
 * state values with display text and colour. It is Serializable, and every field is a String or a
 * primitive. Two getters turn the money values into text without trailing zeros; their raw float
 * getters are absent, so callers read those values only through the formatted methods.
 */
package com.quavoro.qyngcom.ui.coupon.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class CouponModel implements Serializable {

    /**
     * The time fields are kept as plain strings and are never parsed here, so their format is
     * whatever the setter received.
     */
    private String Bind_Time;
    private String Code;
    private String Expire_Time;
    private float Face_Value;
    private String Farmer_Address;
    private String Farmer_Mobile;
    private String Farmer_Name;
    private int Id;
    private String Intro;
    private String LCode;
    private String Lss_Address;
    private String Lss_Mobile;
    private String Lss_Name;
    private String Name;
    private String Next_Time;
    private float Price;
    private String Saler_Id;
    /**
     * State and State_Option read 0 until set; the State_Option_Color and State_Option_Text
     * strings are set on their own and are not derived from State_Option.
     */
    private int State;
    private int State_Option;
    private String State_Option_Color;
    private String State_Option_Text;

    public String getPriceFromat() {
        // Float.toString can produce an exponent, such as "1.0E7" for 10000000f; BigDecimal
        // accepts that and toPlainString prints "10000000". A plain 9.90f becomes "9.9" and 5.0f
        // becomes "5". NaN or infinity throws NumberFormatException.
        return new BigDecimal("" + Price).stripTrailingZeros().toPlainString();
    }

    public String getFaceValueFormat() {
        // Same steps as getPriceFromat, applied to Face_Value: 50.0f gives "50", and 0.5f gives
        // "0.5".
        return new BigDecimal("" + Face_Value).stripTrailingZeros().toPlainString();
    }

    public String getBind_Time() {
        return Bind_Time;
    }

    public String getCode() {
        return Code;
    }

    public String getExpire_Time() {
        return Expire_Time;
    }

    public String getFarmer_Address() {
        return Farmer_Address;
    }

    public String getFarmer_Mobile() {
        return Farmer_Mobile;
    }

    public String getFarmer_Name() {
        return Farmer_Name;
    }

    public int getId() {
        return Id;
    }

    public String getIntro() {
        return Intro;
    }

    public String getLCode() {
        return LCode;
    }

    public String getLss_Address() {
        return Lss_Address;
    }

    public String getLss_Mobile() {
        return Lss_Mobile;
    }

    public String getLss_Name() {
        return Lss_Name;
    }

    public String getName() {
        return Name;
    }

    public String getNext_Time() {
        return Next_Time;
    }

    public String getSaler_Id() {
        return Saler_Id;
    }

    public int getState() {
        return State;
    }

    public int getState_Option() {
        return State_Option;
    }

    public String getState_Option_Color() {
        return State_Option_Color;
    }

    public String getState_Option_Text() {
        return State_Option_Text;
    }

    public void setBind_Time(String Bind_Time) {
        this.Bind_Time = Bind_Time;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setExpire_Time(String Expire_Time) {
        this.Expire_Time = Expire_Time;
    }

    public void setFace_Value(float Face_Value) {
        this.Face_Value = Face_Value;
    }

    public void setFarmer_Address(String Farmer_Address) {
        this.Farmer_Address = Farmer_Address;
    }

    public void setFarmer_Mobile(String Farmer_Mobile) {
        this.Farmer_Mobile = Farmer_Mobile;
    }

    public void setFarmer_Name(String Farmer_Name) {
        this.Farmer_Name = Farmer_Name;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public void setLCode(String LCode) {
        this.LCode = LCode;
    }

    public void setLss_Address(String Lss_Address) {
        this.Lss_Address = Lss_Address;
    }

    public void setLss_Mobile(String Lss_Mobile) {
        this.Lss_Mobile = Lss_Mobile;
    }

    public void setLss_Name(String Lss_Name) {
        this.Lss_Name = Lss_Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setNext_Time(String Next_Time) {
        this.Next_Time = Next_Time;
    }

    public void setPrice(float Price) {
        this.Price = Price;
    }

    public void setSaler_Id(String Saler_Id) {
        this.Saler_Id = Saler_Id;
    }

    public void setState(int State) {
        this.State = State;
    }

    public void setState_Option(int State_Option) {
        this.State_Option = State_Option;
    }

    public void setState_Option_Color(String State_Option_Color) {
        this.State_Option_Color = State_Option_Color;
    }

    public void setState_Option_Text(String State_Option_Text) {
        this.State_Option_Text = State_Option_Text;
    }
}
