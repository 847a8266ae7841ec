package com.quavoro.qyngcom.circlecache;

import com.quavoro.qyngcom.bean.CircleCommonModel;

import java.util.List;
import java.util.Map;

/**
 * 描述：圈子数据加载接口 (cache first, then the network).
 */
public interface CircleLoaderInterface {

    void addOrUpdataCache(String key, String changeCode, List<CircleCommonModel> list);

    /**
     * @param isPullRefresh true asks for the newest data (no ChangeCode is sent)
     * @param url           the list endpoint
     * @param maps          the request's form fields; ChangeCode is managed by the loader
     */
    void getData(boolean isPullRefresh, String url, Map<String, String> maps, OnCircleDataListener onCircleDataListener);
}
