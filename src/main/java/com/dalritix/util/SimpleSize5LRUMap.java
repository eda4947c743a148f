package com.dalritix.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map that keeps the maxSize entries used last (5 for the recent searches); older ones drop out. */
public class SimpleSize5LRUMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public SimpleSize5LRUMap(int maxSize) {
        super(maxSize + 1, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
