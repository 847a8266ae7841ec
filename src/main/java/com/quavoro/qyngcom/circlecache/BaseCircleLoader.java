/*
 * Loads circle list data for a URL and a parameter map in two stages: it answers first from a
 * database cache, then requests fresh data from the network. getData builds a cache key from the
 * URL, the current user id and every parameter except ChangeCode, and asks DBCircleCache for the
 * cached copy. It delivers that copy, edits the ChangeCode entry in the caller's map and hands the
 * map to a new CircleDataAction. The action posts the map, caches good results under the same key
 * and forwards them. One shared instance holds the latest map and action, so each getData
 * supersedes the previous one.
 */
package com.quavoro.qyngcom.circlecache;

import android.text.TextUtils;

import com.quavoro.kit.net.NetBean;
import com.quavoro.kit.net.RequestParams;
import com.quavoro.kit.okhttp.HttpTask;
import com.quavoro.qyngcom.utils.GsonUtils;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.base.MApplication;
import com.quavoro.qyngcom.bean.CircleCommonModel;
import com.quavoro.qyngcom.http.HttpManagerS;
import com.quavoro.qyngcom.http.RequestCallBack;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p/>
 * 描述：圈子切换基类
 */
public class BaseCircleLoader implements CircleLoaderInterface{

    /**
     * Shared instance, created lazily by getInstance and replaced by changSystemType.
     */
    private static BaseCircleLoader loader = null;
    /**
     * Most recent network action; it is cancelled when the next cached result arrives, so an older
     * response no longer reaches its listener.
     */
    private CircleDataAction circleDataAction;

    public static BaseCircleLoader getInstance() {
        if (loader == null) {
            loader = new BaseCircleLoader();
        }
        return loader;
    }

    /**
     * Drops the current instance, so the next getInstance returns one with a fresh DBCircleCache,
     * no stored map and no pending action.
     */
    public static void changSystemType(){
        loader = new BaseCircleLoader();
    }

    private BaseCircleLoader() {

    }
    /**
     * The caller's own map from the last getData call, not a copy; ChangeCode is removed or
     * rewritten in it, so the caller sees those edits.
     */
    private Map<String,String> maps;
    DBCircleCache dbCircleCache = new DBCircleCache();

    /**
     * Task returned by the most recent send.
     */
    HttpTask<String> httpHandler;

    @Override
    public void addOrUpdataCache(String key, String changeCode, List<CircleCommonModel> list) {
        dbCircleCache.addOrUpdataCache(key,changeCode,list);
    }

    /**
     * The listener may get onResult twice per call, first with cached data and then with the
     * network result, and onFinish can come both from the cache path and from the request.
     */
    @Override
    public void getData(final boolean isPullRefresh, final String url, Map<String, String> maps, final OnCircleDataListener onCircleDataListener) {

        // With no listener nothing could receive the data, so neither the cache read nor the
        // request happens.
        if(onCircleDataListener == null){
            return;
        }
        this.maps = maps;

        // The key leaves out ChangeCode, so refresh and load-more calls with the same other
        // parameters read the same cache entry.
        String keyPath = getPathKey(url,maps);
        dbCircleCache.getData(keyPath, new OnCircleCacheDataListener() {
            @Override
            public void onResult(CircleCacheModel model) {
                // These stay null and empty when nothing is cached; the check below then drops
                // ChangeCode and the request becomes a full refresh.
                List<CircleCommonModel> list = null;
                String changeCode = "";
                if(model != null){
                    list = GsonUtils.parseJsonList(model.getCircleData(),
                            new TypeToken<ArrayList<CircleCommonModel>>() {}.getType());
                    changeCode = model.getChangeCode();
                    // Cached data is shown before the network reply; a null parse result skips
                    // this delivery.
                    if(list!= null){
                        onCircleDataListener.onResult(list);
                    }
                }
                // Detaches the previous action's listener only; its request keeps running and can
                // still write to the cache.
                if(circleDataAction != null){
                    circleDataAction.cancel();
                }

                // ChangeCode as the caller passed it, read before any rewrite; it becomes the new
                // action's SaveChangeCode.
                String lastChangeCode = BaseCircleLoader.this.maps.get("ChangeCode");

                // ChangeCode is kept only when the cache held at least one item and the caller
                // passed a non-empty code; then onFinish is signalled at once. Otherwise the
                // request goes out without ChangeCode.
                if(!(list != null && !list.isEmpty() && !TextUtils.isEmpty(lastChangeCode))){
                    BaseCircleLoader.this.maps.remove("ChangeCode");
                }else{
                    onCircleDataListener.onFinish();
                }

                // Example: the caller passes ChangeCode="abc" and the cache holds 3 items saved
                // with change code "x"; the entry survives the check above and is replaced by "x",
                // so "x" is what gets sent.
                if (!TextUtils.isEmpty(BaseCircleLoader.this.maps.get("ChangeCode"))) {
                    BaseCircleLoader.this.maps.put("ChangeCode",changeCode);
                }

                // A pull refresh always sends without ChangeCode, whatever the cache held.
                if(isPullRefresh){
                    //说明下拉刷新获取最新的数据，删掉ChangeCode
                    BaseCircleLoader.this.maps.remove("ChangeCode");
                }

                //发起网络请求
                circleDataAction = new CircleDataAction(lastChangeCode,onCircleDataListener);
                // The new action carries the caller's original code and sends the edited map; it
                // is stored so the next getData can cancel it.
                circleDataAction.requestCircleData(url,BaseCircleLoader.this.maps);
            }

            // Cache errors and completion are ignored, so if onResult never fires no network
            // request is made.
            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Example: url "u", user id 7 and map {type=2, ChangeCode=abc} give "u?UserId=7&type=2". Pairs
     * follow the map's iteration order, so the same pairs in a map with a different order give a
     * different key.
     */
    private String getPathKey(String url,Map<String,String> maps){
        String keyPath = url+ "?UserId=" + MApplication.getUsermodel().getUserId();
        Iterator<Map.Entry<String, String>> iterator = maps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.equals("ChangeCode")) {
                continue;
            }else{
                keyPath += "&" + key + "=" + value;
            }
        }

        return keyPath;
    }


    /**
     * One network request plus its result handling; cancel only silences the listener.
     */
    private class CircleDataAction {
        private String keyPath;
        private String url;
        private OnCircleDataListener onCircleDataListener;
        /**
         * The caller's original ChangeCode, saved along with any data this action caches.
         */
        private String SaveChangeCode;

        public CircleDataAction(String lastChangeCode, OnCircleDataListener onCircleDataListener) {
            this.onCircleDataListener = onCircleDataListener;
            this.SaveChangeCode = lastChangeCode;
        }

        public void requestCircleData(String url, final Map<String, String> maps) {
            this.url = url;
            // Recomputed from the edited map; ChangeCode is skipped, so it equals the key getData
            // used for the cache read.
            keyPath = getPathKey(url, maps);
            // Captured at send time: a missing or empty value means a first page or refresh,
            // anything else a load-more request.
            final String sentChangeCode = maps.get("ChangeCode");
            RequestParams params = HttpManagerS.params();
            Set<Map.Entry<String, String>> entrySet = maps.entrySet();
            // Every entry, ChangeCode included when present, is posted as a body parameter.
            for (Map.Entry<String, String> entry : entrySet) {
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
            HttpManagerS httpManagers = new HttpManagerS.Builder().build();
            httpHandler = httpManagers.send(this.url, params, new RequestCallBack<NetBean<?, CircleCommonModel>>() {
                @Override
                public void onSuccess(NetBean<?, CircleCommonModel> result) {
                    if (result.isOk()) {
                        List<CircleCommonModel> datas = result.getDatas();
                        //如果是下拉刷新获取最新的数据
                        if (TextUtils.isEmpty(sentChangeCode)) {
                            // Refresh branch: a non-null result is cached as a copy under keyPath,
                            // and the listener gets the result even when it is null or empty.
                            if (datas != null) {
                                List<CircleCommonModel> newDatas = new ArrayList<>();
                                newDatas.addAll(datas);
                                //先保存数据
                                addOrUpdataCache(keyPath, SaveChangeCode, newDatas);
                            }
                            if (onCircleDataListener != null) {
                                //继续回调给上一级页面
                                onCircleDataListener.onResult(datas);
                            }
                        } else {//如果是上拉加载，获取更多数据
                            // Load-more branch: a null or empty page is neither cached nor
                            // delivered, so the listener sees only onFinish.
                            if (datas != null && !datas.isEmpty()) {
                                List<CircleCommonModel> newDatas = new ArrayList<>();
                                newDatas.addAll(datas);
                                //先保存数据
                                addOrUpdataCache(keyPath, SaveChangeCode, newDatas);
                                if (onCircleDataListener != null) {
                                    //继续回调给上一级页面
                                    onCircleDataListener.onResult(datas);
                                }
                            }
                        }

                    } else {
                        // The server rejected the request; its message is toasted and the listener
                        // gets onError.
                        ToastUtil.showShort(result.getInfo());
                        if (onCircleDataListener != null) {
                            onCircleDataListener.onError();
                        }
                    }
                }

                @Override
                public void onFailure(Exception ex, String errorMsg) {
                    ToastUtil.showShort(R.string.net_connect_error);
                    if (onCircleDataListener != null) {
                        onCircleDataListener.onError();
                    }
                }

                @Override
                public void onFinished() {
                    // onFinish is reported here unless cancel has already cleared the listener.
                    super.onFinished();
                    if (onCircleDataListener != null) {
                        onCircleDataListener.onFinish();
                    }
                }
            });
        }

        /**
         * The HTTP request keeps running; only later calls to the listener are suppressed.
         */
        public void cancel() {
            onCircleDataListener = null;
        }

    }

}
