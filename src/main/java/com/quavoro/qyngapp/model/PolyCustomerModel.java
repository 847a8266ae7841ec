package com.quavoro.qyngapp.model;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.quavoro.qyngapp.R;
import com.quavoro.qyngcom.model.entity.BaseMarkEntity;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Objects;

@Table(name = "PolyCustomerModel")
public class PolyCustomerModel extends BaseMarkEntity implements Serializable,Cloneable {

    @Id
    public int Id;
    public String K;
    private String G;
    private String H;
    public String F;
    private double I;
    private double J;

    /**
     * Set by SaveUpdataPolyCustomerModel before each insert and matched by getCustomerDatas.
     */
    public int mQueryType;

    @Override
    protected Object clone() {
        try{
            PolyCustomerModel cloned = (PolyCustomerModel) super.clone();
            // Resetting Id to 0 keeps the copy from carrying the original's key value; if cloning
            // fails, null is returned instead.
            cloned.Id = 0;
            return cloned;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // The default icon is used unless isSelect is set, and a new descriptor is created on
        // every call.
        int res = R.drawable.map_dian_default;
        if (isSelect) {
            res = R.drawable.map_dian_plus;
        }
        return BitmapDescriptorFactory.fromResource(res);
    }

    @Override
    public LatLng getPosition() {
        double lat = GetLat();
        double lng = GetLng();
        return new LatLng(lat, lng);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        PolyCustomerModel cModel = (PolyCustomerModel) obj;
        // Two distinct objects are equal only when both have a non-null F and the values match, so
        // a null F never equals another object; hashCode is built from F alone to stay consistent
        // with this.
        if (F != null && cModel.F != null) {
            return F.equals(cModel.F);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(F);
    }


    public String GetCustomerName() {
        return G;
    }

    public String GetCustomerType() {
        return H;
    }

    public String GetId() {
        return F;
    }

    public double GetLat() {
        return I;
    }

    public double GetLng() {
        return J;

    }

    public void SetLat(double latitude) {
        this.I = latitude;
    }

    public void SetLng(double longitude) {
        this.J = longitude;
    }

}
