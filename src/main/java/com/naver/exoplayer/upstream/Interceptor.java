/*
 * Single-method transformation of a value into its replacement value.
 */
package com.naver.exoplayer.upstream;

@FunctionalInterface
public interface Interceptor<T> {
    T intercept(T value);
}
