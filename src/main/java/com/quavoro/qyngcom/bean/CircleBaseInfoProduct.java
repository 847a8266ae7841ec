/*
 * Holds one name string with a plain getter and setter.
 */
package com.quavoro.qyngcom.bean;

public class CircleBaseInfoProduct {
    String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
