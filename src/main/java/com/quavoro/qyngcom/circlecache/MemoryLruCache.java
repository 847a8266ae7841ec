/*
 * LruCache bound to a MemoryCache and capped at maxMemory; sizeOf defers to the base class, which
 * counts each entry as one, so the cap is an entry count.
 */
package com.quavoro.qyngcom.circlecache;

import androidx.collection.LruCache;

import com.quavoro.qyngcom.bean.CircleCommonModel;

import java.util.List;

class MemoryLruCache extends LruCache<String, List<CircleCommonModel>> {
    final MemoryCache memoryCache;
    MemoryLruCache(final MemoryCache memoryCache, int maxMemory) {
        super(maxMemory);
        this.memoryCache = memoryCache;
    }

    @Override
    protected int sizeOf(String key, List<CircleCommonModel> value) {
        return super.sizeOf(key, value);
    }
}
