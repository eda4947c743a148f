package com.dalritix.util.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 5개를 초과하면 가장 오래된 데이터를 삭제한다.
 * @param <K>
 * @param <V>
 */
public class SimpleSize5LRUMap<K,V> extends LinkedHashMap<K, V> {

    private int maxSize = 5;

    /**
     * Runs after each insert. Order is insertion order, so the first-inserted key is evicted, not
     * the least recently read.
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }

}
