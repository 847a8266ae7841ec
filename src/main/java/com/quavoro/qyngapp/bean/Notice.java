/*
 * Holds a notice record as plain mutable state: a type and a name, up to three image URLs kept in
 * separate fields, and a read flag, each reached through a getter and setter that store and return
 * the value with no checks.
 */
package com.quavoro.qyngapp.bean;

/**
 * Adds its own fields on top of whatever SomeThing declares; none of the accessors here touch
 * inherited state.
 */
public class Notice extends SomeThing {

    private String type;
    private String name;
    private String imgUrl_one;
    private String imgUrl_two;
    private String imgUrl_three;
    private boolean isread;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl_one() {
        return imgUrl_one;
    }

    public void setImgUrl_one(String imgUrl_one) {
        this.imgUrl_one = imgUrl_one;
    }

    public String getImgUrl_two() {
        return imgUrl_two;
    }

    public void setImgUrl_two(String imgUrl_two) {
        this.imgUrl_two = imgUrl_two;
    }

    public String getImgUrl_three() {
        return imgUrl_three;
    }

    public void setImgUrl_three(String imgUrl_three) {
        this.imgUrl_three = imgUrl_three;
    }


    /**
     * The flag is a primitive, so it reads false until setIsread(true) is called; bean tools
     * derive the property name isread from this getter and its setter.
     */
    public boolean isIsread() {
        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }
}
