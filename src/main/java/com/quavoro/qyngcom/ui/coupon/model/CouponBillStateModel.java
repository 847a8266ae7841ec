/*
 * Describes one coupon code inside a bill. It holds time strings for creation, binding, activation
 * and expiry, the codes, a name and intro, face value and price, and the state values with their
 * display text and colour. Price is the only field turned into text by its getter; Face_Value
 * stays a float.
 */
package com.quavoro.qyngcom.ui.coupon.model;

import java.math.BigDecimal;

public class CouponBillStateModel {

    private String Active_Time;
    private String Bind_Time;
    private String Code;
    private String CodeId;
    private String Create_Time;
    private String Expire_Time;
    /**
     * Returned as a raw float by getFace_Value; only Price gets formatted.
     */
    private float Face_Value;
    private String Intro;
    private String LCode;
    private String Name;
    private float Price;
    /**
     * State and State_Option are plain ints that read 0 until set; StateName and the State_Option_
     * strings are stored separately and are never derived from them.
     */
    private int State;
    private String StateName;
    private int State_Option;
    private String State_Option_Color;
    private String State_Option_Text;

    public String getPrice() {
        // Float.toString feeds BigDecimal, which drops trailing zeros, and toPlainString prints
        // without an exponent. For example 100.0f becomes "100.0", then 1E+2, then "100"; 12.50f
        // becomes "12.5"; 0.0f becomes "0". A NaN or infinite Price makes the BigDecimal
        // constructor throw NumberFormatException.
        return new BigDecimal("" + Price).stripTrailingZeros().toPlainString();
    }

    public String getActive_Time() {
        return Active_Time;
    }

    public String getBind_Time() {
        return Bind_Time;
    }

    public String getCode() {
        return Code;
    }

    public String getCodeId() {
        return CodeId;
    }

    public String getCreate_Time() {
        return Create_Time;
    }

    public String getExpire_Time() {
        return Expire_Time;
    }

    public float getFace_Value() {
        return Face_Value;
    }

    public String getIntro() {
        return Intro;
    }

    public String getLCode() {
        return LCode;
    }

    public String getName() {
        return Name;
    }

    public int getState() {
        return State;
    }

    public String getStateName() {
        return StateName;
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

    public void setActive_Time(String Active_Time) {
        this.Active_Time = Active_Time;
    }

    public void setBind_Time(String Bind_Time) {
        this.Bind_Time = Bind_Time;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setCodeId(String CodeId) {
        this.CodeId = CodeId;
    }

    public void setCreate_Time(String Create_Time) {
        this.Create_Time = Create_Time;
    }

    public void setExpire_Time(String Expire_Time) {
        this.Expire_Time = Expire_Time;
    }

    public void setFace_Value(float Face_Value) {
        this.Face_Value = Face_Value;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public void setLCode(String LCode) {
        this.LCode = LCode;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPrice(float Price) {
        this.Price = Price;
    }

    public void setState(int State) {
        this.State = State;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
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
