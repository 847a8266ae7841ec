/*
 * Runs the app's startup data loading and calls the listener's onFinish once, either when every
 * task is done or after 20 seconds, whichever comes first. start sets a counter of 4 pending
 * tasks: a 2.5 second minimum delay, the area data request, the form option request and the farmer
 * data type request. Each task calls taskFinish once to count itself off. The area and form option
 * tasks count off at once when local data already exists, and their requests then refresh that
 * data in the background. onFinish fires only while the state is RUNNING, so whichever of the
 * counter path and the 20 second timer comes second does nothing, and after cancel neither fires.
 */
package com.quavoro.qyngcom.model.imp;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.utils.AssetsUtil;
import com.quavoro.qyngcom.base.API;
import com.quavoro.qyngcom.base.AppConfig;
import com.quavoro.qyngcom.base.RootActivity;
import com.quavoro.qyngcom.base.ShareData;
import com.quavoro.qyngcom.bean.AreaModel;
import com.quavoro.qyngcom.bean.VersionExtModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.interfaces.FormOptionDBI;
import com.quavoro.qyngcom.interfaces.impl.AreaDBImpl;
import com.quavoro.qyngcom.interfaces.impl.FormOptionDBImpl;
import com.quavoro.qyngcom.ui.farm.link.GetFarmerDataTypeLink;

public class AppDataInitiator {

    private final Context context;
    private AppDataInitiatorListener appDataInitiatorListener;
    /**
     * taskFinish and the 20 second timer each fire onFinish only in RUNNING and then set FINISHED;
     * cancel sets CANCELED so neither of them fires.
     */
    private TaskState taskState=TaskState.RUNNING;
    /**
     * Set to 4 by taskStart and lowered by taskFinish; onFinish fires when it reaches exactly 0.
     */
    private int taskCount;

    public AppDataInitiator(Context context) {
        this.context = context;
    }

    enum TaskState {
        RUNNING,
        CANCELED,
        FINISHED
    }


    /**
     * True when no area version was stored, so the request callback, not loadAreaData itself, must
     * count the area task off.
     */
    private boolean isloadAreaData;

    public void loadAreaData() {
        //获取保存的区域数据版本号
        final int versionCode = (int) ShareData.getData(ShareData.AREA_VERSION_KEY(), 0);

        // With a stored version the task counts off right away so startup does not wait on the
        // network, but the request below still runs.
        if (versionCode != 0) {
            taskFinish();
            isloadAreaData = false;

        } else {
            isloadAreaData = true;
        }

        time=System.currentTimeMillis();
        HttpManagerS http = new HttpManagerS.Builder().build();
        RequestParams params = HttpManagerS.paramsNoVersion();
        params.addBodyParameter("version", String.valueOf(versionCode));
        http.send(API.BaseData.URL_ALLAREA(), params, new RequestCallBack<NetBean<?, AreaModel>>() {
            @Override
            public void onSuccess(NetBean<?, AreaModel> data) {

                if (data.isOk()) {
                    try {
                        // The new version is stored only when the save returns true, so a failed
                        // save keeps the old version and the next launch asks again. getInfo must
                        // parse as an integer, otherwise the exception is caught and the version
                        // is not updated. In every case the finally block counts a first load off.
                        boolean result = new AreaDBImpl().save(data.getDatas());
                        if (result) {
                            //更新区域版本号
                            int version = Integer.parseInt(data.getInfo());
                            ShareData.saveData(ShareData.AREA_VERSION_KEY(), version);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {                        if (isloadAreaData) {                            taskFinish();
                        }
                    }
                } else {
                    if (isloadAreaData) {
                        taskFinish();
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                // A failed first load still counts off, so a network error does not hold startup
                // until the 20 second timer.
                if (isloadAreaData) {
                    taskFinish();
                }
            }
        });
    }

    /**
     * Same role as isloadAreaData for the form option task: true only when no local form option
     * version exists.
     */
    private boolean isLoadFormOptions;

    private void getFormOptions() {
        final FormOptionDBI formOptionDBI = FormOptionDBImpl.getInstance();
        //获取表单选项版本号
        String version_local = formOptionDBI.getVersion();
        // A non-empty local version counts the task off at once. On a first load the empty local
        // version is still sent as configVersion.
        if (!TextUtils.isEmpty(version_local)) {
            taskFinish();
            isLoadFormOptions = false;
        }else {
            isLoadFormOptions = true;
        }
        String url = API.BaseData.GET_FORM_OPTION_BY_VERSION();
        RequestParams params = HttpManagerS.params();
        params.addBodyParameter("configVersion", version_local);
        HttpManagerS http = new HttpManagerS.Builder().build();
        http.send(url, params, new RequestCallBack<NetBean<VersionExtModel, ?>>() {

            @Override
            public void onSuccess(NetBean<VersionExtModel, ?> versionExtModelNetBean) {
                if (versionExtModelNetBean.isOk()) {
                    // The returned model is saved on any OK response, on a first load or a
                    // refresh.
                    formOptionDBI.saveVersionExtModel(versionExtModelNetBean.getData());
                    if (isLoadFormOptions) {
                        taskFinish();
                    }
                } else {
                    if (isLoadFormOptions) {
                        taskFinish();
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String s) {
                if (isLoadFormOptions) {                    taskFinish();
                }
            }
        });
    }


    long time;

    /**
     * 最短任务
     */
    private void minDeylayTask() {
        // Resets the counter to 4, so each start begins a fresh count. This must run before
        // loadAreaData and getFormOptions, because they can count themselves off synchronously.
        taskStart();
        // new Handler() binds to the calling thread's Looper, so start must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                taskFinish();
                // Example: the area data is stored (4→3) and this delay ends (3→2) while the form
                // option and farmer requests are still pending, so taskCount is 2 and a
                // RootActivity shows its refreshing state.
                if (taskCount!=0&&context instanceof RootActivity) {
                    ((RootActivity)context).setRefreshing(true);
                }
            }
        }, 2500);
    }
    /**
     * 最长任务
     */
    private void maxDeylayTask() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 20 seconds this calls onFinish whatever taskCount is, unless the counter
                // path already finished the run or it was cancelled.
                if (taskState==TaskState.RUNNING){
                    appDataInitiatorListener.onFinish();
                    taskState=TaskState.FINISHED;
                }
            }
        }, 20000);
    }

    private  synchronized void taskStart(){
       taskCount= 4;
    }


    public void start(AppDataInitiatorListener appDataInitiatorListener) {
        taskState=TaskState.RUNNING;
        this.appDataInitiatorListener = appDataInitiatorListener;
        //最短任务
        minDeylayTask();
        loadAreaData();
        getFormOptions();
        GetFarmerDataTypeLink farmerDataTypeLink=new GetFarmerDataTypeLink(context, new GetFarmerDataTypeLink.OnDataListener() {
            @Override
            public void onSuccess() {
                taskFinish();
            }

            @Override
            public void onFailure() {
                taskFinish();
            }
        });
        farmerDataTypeLink.getFarmerDataTypeList();//农户基础档案数据请求
        //拷贝区域数据库
        AssetsUtil.copyAssetFile(context,"ProvinceAre", AppConfig.getAreFilePath(),"ProvinceAre");

        //最长任务
        maxDeylayTask();
    }

    /**
     * Only stops onFinish from firing; the requests and timers already started keep running and
     * still lower taskCount.
     */
    public void cancel() {
        taskState=TaskState.CANCELED;
    }


    /**
     * Synchronized with taskStart because it is called from delayed runnables and network
     * callbacks, and the decrement and zero check must happen as one step.
     */
    private synchronized void taskFinish(){
        taskCount--;
        if (taskCount==0) {
            if (appDataInitiatorListener != null && taskState == TaskState.RUNNING) {
                appDataInitiatorListener.onFinish();
                taskState = TaskState.FINISHED;
            }
        }
    }

    public interface AppDataInitiatorListener {
        void onFinish();
    }

}
