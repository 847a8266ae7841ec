package com.quavoro.qyngcom.circlecache;

/**
 * Answer of a cache read.
 */
public interface OnCircleCacheDataListener {
    /**
     * @param model the cached record, null when the key has none
     */
    void onResult(CircleCacheModel model);

    void onError();

    void onFinish();
}
