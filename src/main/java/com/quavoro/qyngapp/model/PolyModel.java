/*
 * Persisted map shape record for the PolyModel table. The public mProvinceCode, mQueryType and
 * mPolyType are stamped by the save method and used as query filters, while the private fields are
 * read through the Get methods.
 */
package com.quavoro.qyngapp.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "PolyModel")
public class PolyModel implements Serializable {

    @Id
    public int Id;
    public String mProvinceCode;
    public int mQueryType;//查询类型
    public int mPolyType;

    private String A;
    private List<PolyModel> E;
    private int D;
    private double B;
    private double C;

    public String GetCode() {
        return A;
    }

    public int GetCount() {
        return D;
    }

    public List<PolyModel> GetSub() {
        return E;
    }

    public double GetLat() {
        return B;
    }

    public double GetLng() {
        return C;
    }

}
