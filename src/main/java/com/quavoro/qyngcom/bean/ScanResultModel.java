/*
 * Pairs the current CircleCommonModel with a list of parent CircleCommonModel entries, each
 * reached through a getter and setter.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;
import java.util.ArrayList;

//扫码结果实体
public class ScanResultModel implements Serializable {

    /**
     * Java serialization succeeds only if CurrentCircle and every list element are Serializable;
     * otherwise writeObject throws NotSerializableException.
     */
    CircleCommonModel CurrentCircle;

    ArrayList<CircleCommonModel> ParentCircleList;

    public CircleCommonModel getCurrentCircle() {
        return CurrentCircle;
    }

    public void setCurrentCircle(CircleCommonModel currentCircle) {
        this.CurrentCircle = currentCircle;
    }

    public ArrayList<CircleCommonModel> getParentCircleList() {
        return ParentCircleList;
    }

    public void setParentCircleList(ArrayList<CircleCommonModel> parentCircleList) {
        this.ParentCircleList = parentCircleList;
    }
}
