/*
 * Generic single-method callback that hands one result value of type T.
 */
package com.dalritix.dalritix.listener;

public interface CustomCallbackListener<T> {
    void result(T t);
}
