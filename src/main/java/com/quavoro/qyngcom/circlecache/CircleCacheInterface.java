package com.quavoro.qyngcom.circlecache;

import com.quavoro.qyngcom.bean.CircleCommonModel;

import java.util.List;

/**
 * 描述：圈子缓存接口: one list of circles per key (request url and params).
 */
public interface CircleCacheInterface {

    void addOrUpdataCache(String key, String changeCode, List<CircleCommonModel> list);

    /**
     * Reports the cached record of the key, or null when there is none.
     */
    void getData(String key, OnCircleCacheDataListener listener);
}
