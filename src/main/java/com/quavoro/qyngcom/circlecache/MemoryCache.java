/*
 * In-memory variant of the circle cache, gated by isEnable; since the flag starts false, writes
 * are skipped and reads answer the listener with null right away.
 */
package com.quavoro.qyngcom.circlecache;

import androidx.collection.LruCache;

import com.quavoro.qyngcom.bean.CircleCommonModel;

import java.util.List;

/**
 * <p/>
 * 描述：内存存储实现类
 */
public class MemoryCache implements CircleCacheInterface{
    private LruCache<String, List<CircleCommonModel>> lruCache;
    private boolean isEnable = false;

    @Override
    public void addOrUpdataCache(String key, String changeCode, List<CircleCommonModel> list) {
        if (isEnable){
            lruCache.put(key, list);
        }
    }

    @Override
    public void getData(String key, OnCircleCacheDataListener listener) {
        if (isEnable) {
            List<CircleCommonModel> circleCommonModelList = lruCache.get(key);
        } else {
            if(listener != null) listener.onResult(null);
        }
    }

}
