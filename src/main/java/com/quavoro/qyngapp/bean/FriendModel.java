package com.quavoro.qyngapp.bean;

/** A person found by the circle's people search: id and nickname. */
public class FriendModel {
    public String Id;
    public String NickName;

    public String getId() {
        return Id;
    }

    public String getNickName() {
        return NickName;
    }
}
