/*
 * Alarm on and off states, including completion and coupon-modal variants.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

enum class ShoppingLiveViewerAlarmType {
    ALARM_ON,
    ALARM_ON_COMPLETE,
    ALARM_ON_FROM_COUPON_MODAL,
    ALARM_OFF,
    ALARM_OFF_COMPLETE;

    companion object {
        /**
         * Maps the boolean only to ALARM_ON or ALARM_OFF.
         */
        fun getAlarmType(isAlarmOn: Boolean): ShoppingLiveViewerAlarmType {
            return if (isAlarmOn) ALARM_ON else ALARM_OFF
        }
    }
}
