package com.quavoro.qyngcom.bean;

import java.io.Serializable;

/**
 * One unread notice of the weed-clearing circle (WeedCircle/UnReadMsgList, parsed by CircleUtils).
 * WeedCircleId names the post it is about (open it with WeedCircle/GetById). No screen in the tree
 * reads further fields yet.
 */
public class WeedCircleTipModel implements Serializable {
    private static final long serialVersionUID = 1L;

    String Id;
    int WeedCircleId;// 杂谈id

    public String getId() {
        return Id;
    }

    public int getWeedCircleId() {
        return WeedCircleId;
    }
}
