package com.quavoro.qyngcom.ui.farm.model;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.quavoro.qyngcom.utils.GsonUtils;

import java.util.List;

/**
 * One page of the farmer archive download (FarmerService.getFarmerListNew): the records changed
 * since the last download, the ones deleted since then, and the zone summaries of the map.
 * <p>
 * total counts every changed record of this download, so the app keeps asking for pages until it
 * holds total records. Deleted ids may come with any page; the zone lists are full summaries and
 * are taken from the first page.
 */
public class FarmerListModel {
    /**
     * Number of changed records (dataList over all pages).
     */
    private int total;
    /**
     * Added or changed records of this page.
     */
    private List<FarmerServiceDataModel> dataList;
    /**
     * Records deleted since the last download (empty on a first download).
     */
    private List<DataDeleteModel> deleteList;
    private List<InfoModel> countryList;
    private List<InfoModel> provinceList;
    private List<InfoModel> cityList;
    private List<InfoModel> districtList;

    public int getTotal() {
        return total;
    }

    public List<FarmerServiceDataModel> getDataList() {
        return dataList;
    }

    public List<DataDeleteModel> getDeleteList() {
        return deleteList;
    }

    public List<InfoModel> getCountryList() {
        return countryList;
    }

    public List<InfoModel> getProvinceList() {
        return provinceList;
    }

    public List<InfoModel> getCityList() {
        return cityList;
    }

    public List<InfoModel> getDistrictList() {
        return districtList;
    }

    /**
     * A deleted record, named by the idValue it was stored under.
     */
    public static class DataDeleteModel {
        private String idValue;

        public String getIdValue() {
            return idValue;
        }

        public void setIdValue(String idValue) {
            this.idValue = idValue;
        }
    }

    /**
     * A zone summary (country, province, city or district, told apart by dataType 0..3) placed at
     * latitude/longitude, with its figures in infos. The figures are stored in the table as JSON
     * (infosJson), written by modelDBConvert and read back by getInfos.
     */
    @Table(name = "InfoModel")
    public static class InfoModel {
        @Id
        private int primaryId;
        private String code;
        private String name;
        private double latitude;
        private double longitude;
        /**
         * 0 country, 1 province, 2 city, 3 district; set when stored.
         */
        private int dataType;
        private String infosJson;
        @Transient
        private List<FarmerDataAllPointModel> infos;

        /**
         * Copies infos into infosJson just before the row is written.
         */
        public void modelDBConvert() {
            infosJson = infos == null ? null : GsonUtils.toJSON(infos);
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        /**
         * The figures as sent, or, for a row read from the table, parsed from infosJson.
         */
        public List<FarmerDataAllPointModel> getInfos() {
            if (infos == null && infosJson != null) {
                infos = GsonUtils.parseJsonList(infosJson, new TypeToken<List<FarmerDataAllPointModel>>() {
                }.getType());
            }
            return infos;
        }

        public void setInfos(List<FarmerDataAllPointModel> infos) {
            this.infos = infos;
        }
    }
}
