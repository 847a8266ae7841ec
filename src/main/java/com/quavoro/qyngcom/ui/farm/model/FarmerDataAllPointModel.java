package com.quavoro.qyngcom.ui.farm.model;

import java.io.Serializable;

/**
 * One figure of a zone summary, e.g. 12 大户 or 350 亩: the value, its unit and the icon shown
 * before it on the map marker (FarmerZoneMark). dataPic is a path on the farmer service host.
 */
public class FarmerDataAllPointModel implements Serializable {
    private String dataValue;
    private String dataUnit;
    private String dataPic;

    public String getDataValue() {
        return dataValue == null ? "" : dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getDataUnit() {
        return dataUnit == null ? "" : dataUnit;
    }

    public void setDataUnit(String dataUnit) {
        this.dataUnit = dataUnit;
    }

    public String getDataPic() {
        return dataPic == null ? "" : dataPic;
    }

    public void setDataPic(String dataPic) {
        this.dataPic = dataPic;
    }
}
