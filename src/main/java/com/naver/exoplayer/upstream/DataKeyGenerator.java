/*
 * Maps an input, such as a URI, to a key of another type.
 */
package com.naver.exoplayer.upstream;

@FunctionalInterface
public interface DataKeyGenerator<K, V> {

    V generateKey(K key);

}
