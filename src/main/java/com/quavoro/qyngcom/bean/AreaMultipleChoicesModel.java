/*
 * Holds an ordered list of AreaModel levels together with a dash-joined string of their names, and
 * keeps the two in step. Index 0 is read as the province, index 1 as the city and index 2 as the
 * district. Each getter returns null when the path is too short.
 */
package com.quavoro.qyngcom.bean;

import android.text.TextUtils;

import com.quavoro.qyngcom.utils.annotation.SelectModelTitle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaMultipleChoicesModel implements Serializable {

    private List<AreaModel> areaPath = new ArrayList<>();
    @SelectModelTitle
    private String fullPath;

    /**
     * Replaces the whole path. Names A, B, C give "A-B-C"; a null path leaves an empty list and
     * "".
     */
    public void setAreaPath(List<AreaModel> path) {
        areaPath.clear();
        fullPath = "";
        if (path != null) {
            areaPath.addAll(path);
            int size = areaPath.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    fullPath += areaPath.get(i).getName();
                } else {
                    fullPath += "-" + areaPath.get(i).getName();
                }
            }
        }
    }

    public void addPath(AreaModel areaModel) {
        areaPath.add(areaModel);
        // fullPath starts out null, and TextUtils.isEmpty treats null as empty, so the first
        // addPath does not add a leading dash.
        if (TextUtils.isEmpty(fullPath)) {
            fullPath = "" + areaModel.getName();
        } else {
            fullPath += "-" + areaModel.getName();
        }
    }

    public AreaModel getLastArea() {
        int size = areaPath.size();
        if (size >= 1) {
            return areaPath.get(size - 1);
        }
        return null;
    }

    public AreaModel getProvince() {
        if (areaPath.size() >= 1) {
            return areaPath.get(0);
        }
        return null;
    }

    public AreaModel getCity() {
        if (areaPath.size() >= 2) {
            return areaPath.get(1);
        }
        return null;
    }

    public AreaModel getDistrict() {
        if (areaPath.size() >= 3) {
            return areaPath.get(2);
        }
        return null;
    }

    public String getFullPath() {
        return fullPath;
    }
}
