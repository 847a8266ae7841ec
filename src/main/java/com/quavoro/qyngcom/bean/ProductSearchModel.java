package com.quavoro.qyngcom.bean;

import com.quavoro.qyngcom.utils.annotation.SelectColumn;
import com.quavoro.qyngcom.utils.annotation.SelectLetter;
import com.quavoro.qyngcom.utils.annotation.SelectModelId;
import com.quavoro.qyngcom.utils.annotation.SelectModelTitle;

import java.io.Serializable;
import java.util.List;

/**
 * Groups products in a search result under one first letter. FirstLetter holds the letter, and
 * ProductList holds the InventoryDataModel entries beneath it. Each entry carries an int id, a
 * product name and its own first letter, tagged with the same Select annotations as the product
 * list model.
 */
public class ProductSearchModel {
    private String FirstLetter;
    private List<InventoryDataModel> ProductList;

    public String getFirstLetter() {
        return FirstLetter;
    }

    public List<InventoryDataModel> getProductList() {
        return ProductList;
    }

    public void setFirstLetter(String firstLetter) {
        FirstLetter = firstLetter;
    }

    public void setProductList(List<InventoryDataModel> productList) {
        ProductList = productList;
    }


    /**
     * Only this nested entry is Serializable; the outer group is not, so Java serialization can
     * write single entries but throws NotSerializableException for a whole group.
     */
    public static class InventoryDataModel implements Serializable {
        @SelectModelId
         int id;
        @SelectModelTitle
        @SelectColumn(idName = "tv_title")
         String ProName;
        /*** 首字母*/
        @SelectLetter(idName = "tv_letter")
         String FirstLetter;

        public String getFirstLetter() {
            return FirstLetter;
        }

        public int getId() {
            return id;
        }

        public String getProName() {
            return ProName;
        }

        public void setFirstLetter(String firstLetter) {
            FirstLetter = firstLetter;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setProName(String proName) {
            ProName = proName;
        }
    }
}
