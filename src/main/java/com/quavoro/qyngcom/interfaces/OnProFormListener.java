package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.bean.ConfigModel;
import com.quavoro.qyngcom.bean.InventoryProductModel;

/**
 * Events of an apply form's product rows (AllotProLayout, ProFormLayout). The select callbacks ask
 * the screen to let the user pick a value for the row at {@code position}; the screen then hands
 * the choice back through the layout's setProStyle / setProduct / setProSpecifications.
 */
public interface OnProFormListener {

    /**
     * Pick the 产品类型 of a row.
     *
     * @param item the row's current type, or null
     */
    void onSelectProStyle(int position, ConfigModel item);

    /**
     * Pick the 产品名称 of a row.
     *
     * @param item    the row's current product, or null
     * @param groupId Key of the row's product type, whose products are offered
     */
    void onSelectPro(int position, InventoryProductModel item, String groupId);

    /**
     * Pick the 规格型号 of a row.
     *
     * @param groupId     Key of the row's product type
     * @param speValue    the row's current specification text, "" when none
     * @param productInfo the row's product, whose specifications are offered
     */
    void onSelectProSpecifications(int position, String groupId, String speValue, InventoryProductModel productInfo);

    /**
     * A row's quantity changed.
     */
    void onCountChange(double count);

    /**
     * A row's amount changed.
     */
    void onTotalChange(double total);
}
