/*
 * Callback that delivers one result of the caller-chosen type lazyFlick.
 */
package com.dalritix.dalritix.cashwear.cashband;

public interface OnAlarmScheduleListener<lazyFlick> {
    void onResult(lazyFlick result);
}
