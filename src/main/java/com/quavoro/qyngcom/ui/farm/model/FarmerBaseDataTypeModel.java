package com.quavoro.qyngcom.ui.farm.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

/**
 * 农户基础档案数据: the search types and the province → city → district tree used by the farmer
 * filters. Both kinds are kept in local tables (DataTypeModel, FarmerCityModel).
 */
public class FarmerBaseDataTypeModel {
    /**
     * The farmer data types (the server's dataTypeList).
     */
    private List<DataTypeModel> dataTypeList;
    /**
     * The farmer content types (the server's contentTypeList).
     */
    private List<DataTypeModel> contentTypeList;
    /**
     * The provinces, each with its cities and their districts as childs.
     */
    private List<FarmerCityModel> cityList;

    public List<DataTypeModel> getDataTypeList() {
        return dataTypeList;
    }

    public List<DataTypeModel> getContentTypeList() {
        return contentTypeList;
    }

    public List<FarmerCityModel> getCityList() {
        return cityList;
    }

    /**
     * A search type. Data types and content types share table DataTypeModel and are told apart by
     * dataType (0 data type, 1 content type).
     */
    @Table(name = "DataTypeModel")
    public static class DataTypeModel {
        /**
         * The server's id. As the table key it is regenerated on insert, so the server id is
         * copied into typeId before saving.
         */
        @Id
        private int id;
        /**
         * The server id, kept across saving.
         */
        private int typeId;
        /**
         * 类型名称, shown on the filter and used to look the row up.
         */
        private String type;
        /**
         * 0 data type, 1 content type.
         */
        private int dataType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }
    }

    /**
     * A province, city or district with its bounding box. The server sends a tree through childs;
     * the table FarmerCityModel stores it flat, each row pointing to its parent by parentCode.
     */
    @Table(name = "FarmerCityModel")
    public static class FarmerCityModel {
        /**
         * Random key given to each row when it is stored.
         */
        @Id
        @NoAutoIncrement
        private String primaryId;
        private String code;
        private String name;
        private String type;
        private String parentCode;
        private double maxlat;
        private double maxlng;
        private double minlat;
        private double minlng;
        /**
         * Sub-areas as sent by the server; not stored.
         */
        @Transient
        private List<FarmerCityModel> childs;

        public String getPrimaryId() {
            return primaryId;
        }

        public void setPrimaryId(String primaryId) {
            this.primaryId = primaryId;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getParentCode() {
            return parentCode;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public double getMaxlat() {
            return maxlat;
        }

        public void setMaxlat(double maxlat) {
            this.maxlat = maxlat;
        }

        public double getMaxlng() {
            return maxlng;
        }

        public void setMaxlng(double maxlng) {
            this.maxlng = maxlng;
        }

        public double getMinlat() {
            return minlat;
        }

        public void setMinlat(double minlat) {
            this.minlat = minlat;
        }

        public double getMinlng() {
            return minlng;
        }

        public void setMinlng(double minlng) {
            this.minlng = minlng;
        }

        public List<FarmerCityModel> getChilds() {
            return childs;
        }

        public void setChilds(List<FarmerCityModel> childs) {
            this.childs = childs;
        }
    }
}
