/*
 * Adds to SomeThing a read flag, a name, a type string and three image URL slots, each with a
 * plain getter and setter. No defaults or checks are applied, so unset strings read back as null.
 */
package com.quavoro.qyngcom.bean;

/**
 * Desc:公告
 */
public class Notice extends SomeThing {

    /**
     * A primitive, so a new notice starts unread (false) until setIsread is called.
     */
    private boolean isread;
    private String name;//公告的名字
    private String type;
    /**
     * Three independent slots rather than a list; any of them may be null, and nothing keeps them
     * filled in order.
     */
    private String imgUrl_one;
    private String imgUrl_two;
    private String imgUrl_three;

    public String getImgUrl_one() {
        return imgUrl_one;
    }

    public void setImgUrl_one(String imgUrl_one) {
        this.imgUrl_one = imgUrl_one;
    }

    public String getImgUrl_three() {
        return imgUrl_three;
    }

    public void setImgUrl_three(String imgUrl_three) {
        this.imgUrl_three = imgUrl_three;
    }

    public String getImgUrl_two() {
        return imgUrl_two;
    }

    public void setImgUrl_two(String imgUrl_two) {
        this.imgUrl_two = imgUrl_two;
    }

    /**
     * Named isIsread because the field itself is isread, following the boolean getter pattern.
     */
    public boolean isIsread() {

        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
