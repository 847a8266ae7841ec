package com.quavoro.jsbridge.model;

import com.quavoro.jsbridge.jsbridge.BridgeHandler;

import java.io.Serializable;

/**
 * One item of the container's tool bar (right-hand menu or the left back button) as a page or a
 * screen sets it. A controlled item's clicks go to its bridge handler. It travels in the menu
 * item's Intent in-process only, so the handler is not serialized.
 */
public class MenuModle implements Serializable {
    private static final long serialVersionUID = 5106203745211086L;

    private int id;
    private String text;
    /** Decimal text of a drawable resource id. */
    private String iconId;
    private boolean showIcon;
    private boolean show = true;
    /** True when clicks are reported (the item is enabled); false shows it disabled. */
    private boolean control;
    private transient BridgeHandler bridgeHandler;

    /** Extra key under which the model rides in its menu item's Intent. */
    public static String getSerialVersionUID() {
        return Long.toString(serialVersionUID);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isControl() {
        return control;
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    public BridgeHandler getBridgeHandler() {
        return bridgeHandler;
    }

    public void setBridgeHandler(BridgeHandler bridgeHandler) {
        this.bridgeHandler = bridgeHandler;
    }
}
