/*
 * Fetches the farmer archive's base data with one GET request and stores it locally. The data
 * types and content types go to the search-type table, and the area list goes to the city table.
 * The caller learns the outcome only through OnDataListener; ListFarmerActivity rebuilds its
 * filter tabs and type names on success.
 */
package com.quavoro.qyngcom.ui.farm.link;

import android.content.Context;

import com.quavoro.kit.net.HttpMethod;
import com.quavoro.kit.net.NetResult;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.impl.FarmerSearchCityDbiMpl;
import com.quavoro.qyngcom.interfaces.impl.SearchTypeDbiMpl;
import com.quavoro.qyngcom.ui.farm.model.FarmerBaseDataTypeModel;

import java.util.ArrayList;

/**
 * Downloads the farmer archive's base data (search types and the area tree) and stores it for the
 * farmer filters.
 */
public class GetFarmerDataTypeLink {
    private final Context context;
    private final OnDataListener listener;

    public interface OnDataListener {
        void onSuccess();

        void onFailure();
    }

    public GetFarmerDataTypeLink(Context context, OnDataListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getFarmerDataTypeList() {
        new HttpManagerS.Builder().setHttpMethod(HttpMethod.GET).build().send(API.FarmerService.getDataType(),
                HttpManagerS.paramsPK(), new RequestCallBack<NetResult<FarmerBaseDataTypeModel>>() {
                    @Override
                    public void onSuccess(NetResult<FarmerBaseDataTypeModel> result) {
                        FarmerBaseDataTypeModel data = result.getData();
                        // A response that is not ok or carries no data counts as a failure, and
                        // nothing is stored.
                        if (!result.isOk() || data == null) {
                            listener.onFailure();
                            return;
                        }
                        // Missing type lists are passed as empty lists rather than null, so both
                        // lists are always handed to the save.
                        new SearchTypeDbiMpl().saveSearchTypeData(
                                data.getDataTypeList() == null ? new ArrayList<FarmerBaseDataTypeModel.DataTypeModel>() : data.getDataTypeList(),
                                data.getContentTypeList() == null ? new ArrayList<FarmerBaseDataTypeModel.DataTypeModel>() : data.getContentTypeList());
                        // Without a city list, the stored areas are left as they are, while the
                        // types above are saved regardless.
                        if (data.getCityList() != null) {
                            new FarmerSearchCityDbiMpl().saveAllCity(data.getCityList());
                        }
                        // Success is reported only after both saves have been called.
                        listener.onSuccess();
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        // Network errors reach the listener without their message, since onFailure
                        // takes no arguments.
                        listener.onFailure();
                    }
                });
    }
}
