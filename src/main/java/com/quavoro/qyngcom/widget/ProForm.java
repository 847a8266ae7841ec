package com.quavoro.qyngcom.widget;

import com.quavoro.qyngcom.bean.ConfigModel;
import com.quavoro.qyngcom.bean.InventoryProductModel;
import com.quavoro.qyngcom.bean.dto.ProFormDto;
import com.quavoro.qyngcom.interfaces.OnProFormListener;

import java.util.List;

/**
 * The product part (产品明细) of an apply form: a stack of rows, one product each. Implemented by
 * AllotProLayout (调货申请单) and ProFormLayout (发货申请单, 退货申请单).
 */
public interface ProForm {

    void addGroup();

    void setProStyle(int position, ConfigModel model);

    void setProduct(int position, InventoryProductModel item);

    void setProSpecifications(int position, InventoryProductModel item);

    /**
     * The rows that hold anything, in order.
     */
    List<ProFormDto> getProFormData();

    /**
     * Checks every row; shows a toast and returns false at the first problem.
     */
    boolean checkForm();

    /**
     * Fills rows from saved data, adding rows as needed.
     */
    void initForm(List<ProFormDto> formDatas);

    /**
     * Removes every row.
     */
    void resetForm();

    void setOnProFormListener(OnProFormListener onProFormListener);
}
