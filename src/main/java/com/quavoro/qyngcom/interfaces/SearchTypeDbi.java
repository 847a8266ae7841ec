/*
 * Declares storage of search-type data, saved as two lists in one call (data types and content
 * types), read back as either list or as one entry looked up by its type string.
 */
package com.quavoro.qyngcom.interfaces;

import com.quavoro.qyngcom.ui.farm.model.FarmerBaseDataTypeModel;

import java.util.List;

public interface SearchTypeDbi extends BaseDaoI {

    void saveSearchTypeData(List<FarmerBaseDataTypeModel.DataTypeModel> typeList, List<FarmerBaseDataTypeModel.DataTypeModel> typeContentList);

    List<FarmerBaseDataTypeModel.DataTypeModel> getDataTypeList();

    List<FarmerBaseDataTypeModel.DataTypeModel> getContentTypeList();

    FarmerBaseDataTypeModel.DataTypeModel getDataByType(String type);

}
