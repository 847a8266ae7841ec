package com.quavoro.qyngcom.bean;

import java.io.Serializable;

/**
 * One option of a choice question: Name is the option letter (A, B, ...) that makes up the
 * answer, Content the option's text.
 */
public class TestItemModel implements Serializable {
    private static final long serialVersionUID = -7057111274629586325L;

    public String Id;
    public String Name;
    public String Content;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
