package com.quavoro.qyngcom.circlecache;

import com.quavoro.qyngcom.bean.CircleCommonModel;

import java.util.List;

/**
 * Answers of BaseCircleLoader.getData: the cached list first (if any), then the network's.
 */
public interface OnCircleDataListener {
    void onResult(List<CircleCommonModel> list);

    void onError();

    void onFinish();
}
