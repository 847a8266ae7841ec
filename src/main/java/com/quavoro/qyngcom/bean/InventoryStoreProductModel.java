/*
 * Holds one product's stock in one store as a record for the xUtils DbUtils table
 * "InventoryStoreProductModel", with detail rows in StoreProductDetailList. Num holds the computed
 * book quantity, ScanNum the scanned quantity, ModifyNum the counted quantity, and RealNum a
 * fourth double. None of them are computed or compared in this class. SelectModelTitle and
 * SelectModelSubtitle put StoreName and Num forward as an entry's title and subtitle, with Id as
 * its id.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.qyngcom.utils.annotation.SelectModelId;
import com.quavoro.qyngcom.utils.annotation.SelectModelSubtitle;
import com.quavoro.qyngcom.utils.annotation.SelectModelTitle;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "InventoryStoreProductModel")
public class InventoryStoreProductModel implements Serializable {
    private String CreateManName;
    @SelectModelId
    @Id
    @NoAutoIncrement
    private int Id;
    private String ModifyTime;
    private String PageIndex;
    private String ProCode;
    private String ProSpecifications;
    private String ProductName;
    private int StoreId;
    /**
     * Shown as the title of a selectable entry.
     */
    @SelectModelTitle
    private String StoreName;
    /**
     * All four quantities are doubles and default to 0.0; nothing here keeps them in step with one
     * another.
     */
    private double RealNum;
    /**
     * 理论计算出来的账面数
     */
    @SelectModelSubtitle
    private double Num;
    /**
     * 扫码的数量
     */
    private double ScanNum;
    /**
     * 实际盘点的数量
     */
    private double ModifyNum;

    public String getCreateManName() {
        return CreateManName;
    }

    public void setCreateManName(String createManName) {
        CreateManName = createManName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    public String getProCode() {
        return ProCode;
    }

    public void setProCode(String proCode) {
        ProCode = proCode;
    }

    public String getProSpecifications() {
        return ProSpecifications;
    }

    public void setProSpecifications(String proSpecifications) {
        ProSpecifications = proSpecifications;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int storeId) {
        StoreId = storeId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public double getRealNum() {
        return RealNum;
    }

    public void setRealNum(double realNum) {
        RealNum = realNum;
    }

    public double getNum() {
        return Num;
    }

    public void setNum(double num) {
        Num = num;
    }

    public double getScanNum() {
        return ScanNum;
    }

    public void setScanNum(double scanNum) {
        ScanNum = scanNum;
    }

    public double getModifyNum() {
        return ModifyNum;
    }

    public void setModifyNum(double modifyNum) {
        ModifyNum = modifyNum;
    }

    /**
     * A primitive long, so it reads as 0 when unset and never null, unlike the boxed Long in the
     * pre-sale order model.
     */
    private long updateTime;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getCusDataId() {
        return cusDataId;
    }

    public void setCusDataId(int cusDataId) {
        this.cusDataId = cusDataId;
    }

    private int cusDataId;

    public List<InventoryStoreProductDetailModel> getStoreProductDetailList() {
        return StoreProductDetailList;
    }

    public void setStoreProductDetailList(List<InventoryStoreProductDetailModel> storeProductDetailList) {
        StoreProductDetailList = storeProductDetailList;
    }

    /**
     * Stays null until set; the getter and setter share the same list reference.
     */
    private List<InventoryStoreProductDetailModel> StoreProductDetailList;
}
