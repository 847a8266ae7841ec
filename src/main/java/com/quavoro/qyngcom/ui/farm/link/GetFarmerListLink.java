package com.quavoro.qyngcom.ui.farm.link;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavoro.kit.net.HttpMethod;
import com.quavoro.kit.net.NetResult;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.FarmerServiceDbi;
import com.quavoro.qyngcom.interfaces.FarmerZoneDataDbi;
import com.quavoro.qyngcom.interfaces.UserRequestTimeDbi;
import com.quavoro.qyngcom.interfaces.impl.FarmerServiceDbiMpl;
import com.quavoro.qyngcom.interfaces.impl.FarmerZoneDataDbiMpl;
import com.quavoro.qyngcom.interfaces.impl.UserRequestTimeDbiMpl;
import com.quavoro.qyngcom.ui.farm.model.FarmerListModel;
import com.quavoro.qyngcom.ui.farm.model.FarmerServiceDataModel;
import com.quavoro.qyngcom.ui.farm.model.UserRequestTimeModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Brings the local farmer archive (FarmerServiceDataModel and the zone summaries) up to date with
 * FarmerService.getFarmerListNew.
 * <p>
 * The first download of a user sends an empty lastTime and gets every record; later ones send the
 * time of the previous download and get only what changed since, plus the deleted ids. Records come
 * in pages of {@link #PAGE_SIZE} until total is reached. Everything is written in one go after the
 * last page (off the main thread), and only then is the new time recorded, so a failed download is
 * simply repeated next time.
 */
public class GetFarmerListLink {
    public static final int PAGE_SIZE = 500;

    public interface OnLoadListener {
        /**
         * After each page: records received so far of total.
         */
        void onProgress(int loaded, int total);

        /**
         * The pages are in and are being written to the table.
         */
        void onSaving();

        void onSuccess();

        void onFailure(String msg);
    }

    private final OnLoadListener listener;
    private final FarmerServiceDbi serviceDbi = new FarmerServiceDbiMpl();
    private final FarmerZoneDataDbi zoneDataDbi = new FarmerZoneDataDbiMpl();
    private final UserRequestTimeDbi requestTimeDbi = new UserRequestTimeDbiMpl();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String lastTime;
    private String requestTime;
    private final List<FarmerServiceDataModel> dataList = new ArrayList<>();
    private final List<FarmerListModel.DataDeleteModel> deleteList = new ArrayList<>();
    private FarmerListModel zoneModel;
    private boolean running;

    public GetFarmerListLink(OnLoadListener listener) {
        this.listener = listener;
    }

    /**
     * True when this user has never downloaded the archive (the next download is a full one).
     */
    public boolean isFirstLoad() {
        return TextUtils.isEmpty(getLastTime());
    }

    /**
     * The time of the last complete download, "" if none.
     */
    public String getLastTime() {
        UserRequestTimeModel timeModel = requestTimeDbi.getTimeModel(MApplication.getMobile());
        if (timeModel == null || timeModel.getRequestTime() == null) {
            return "";
        }
        return timeModel.getRequestTime();
    }

    /**
     * Starts a download; a call while one is running is ignored.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        lastTime = getLastTime();
        // Taken before the first request, so changes made while the pages come in are fetched
        // again next time rather than missed.
        requestTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        dataList.clear();
        deleteList.clear();
        zoneModel = null;
        requestPage(1);
    }

    private void requestPage(final int pageNum) {
        RequestParams params = HttpManagerS.paramsPK();
        params.addQueryStringParameter("lastTime", lastTime);
        params.addQueryStringParameter("pageNum", String.valueOf(pageNum));
        params.addQueryStringParameter("pageSize", String.valueOf(PAGE_SIZE));
        new HttpManagerS.Builder().setHttpMethod(HttpMethod.GET).build().send(API.FarmerService.getFarmerListNew(),
                params, new RequestCallBack<NetResult<FarmerListModel>>() {
                    @Override
                    public void onSuccess(NetResult<FarmerListModel> result) {
                        FarmerListModel data = result.getData();
                        if (!result.isOk() || data == null) {
                            fail(TextUtils.isEmpty(result.getMsg()) ? "农户数据获取失败！" : result.getMsg());
                            return;
                        }
                        List<FarmerServiceDataModel> page = data.getDataList();
                        if (page != null) {
                            dataList.addAll(page);
                        }
                        if (data.getDeleteList() != null) {
                            deleteList.addAll(data.getDeleteList());
                        }
                        if (pageNum == 1) {
                            zoneModel = data;
                        }
                        listener.onProgress(dataList.size(), Math.max(data.getTotal(), dataList.size()));
                        boolean more = page != null && !page.isEmpty() && dataList.size() < data.getTotal();
                        if (more) {
                            requestPage(pageNum + 1);
                        } else {
                            save();
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String strMsg) {
                        fail(TextUtils.isEmpty(strMsg) ? "农户数据获取失败！" : strMsg);
                    }
                });
    }

    private void save() {
        listener.onSaving();
        new Thread(new Runnable() {
            @Override
            public void run() {
                serviceDbi.saveAllData(dataList, deleteList);
                if (zoneModel != null && hasZoneData(zoneModel)) {
                    zoneDataDbi.saveData(orEmpty(zoneModel.getCountryList()), orEmpty(zoneModel.getProvinceList()),
                            orEmpty(zoneModel.getCityList()), orEmpty(zoneModel.getDistrictList()));
                }
                requestTimeDbi.saveTimeModel(requestTime);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        running = false;
                        listener.onSuccess();
                    }
                });
            }
        }).start();
    }

    private void fail(String msg) {
        running = false;
        listener.onFailure(msg);
    }

    private static boolean hasZoneData(FarmerListModel model) {
        return model.getCountryList() != null || model.getProvinceList() != null
                || model.getCityList() != null || model.getDistrictList() != null;
    }

    private static List<FarmerListModel.InfoModel> orEmpty(List<FarmerListModel.InfoModel> list) {
        return list == null ? new ArrayList<FarmerListModel.InfoModel>() : list;
    }
}
