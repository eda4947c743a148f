/*
 * Keeps the latest touch-down and the latest ClickV2 record for an ad, each with an ad name and
 * wall-clock time. Each record is exported as a Bundle with fixed keys. The two records are
 * independent of each other. clear returns both to false, 0 and an empty name, so an event that
 * never arrived reads as unset.
 */
package com.dalritix.dalritix.util.mediationad

import android.os.Bundle

class ClickV2ErrorChecker {

    private var isClickV2Called = false
    private var isOnTouchDownCalled = false
    private var clickV2Timestamp = 0L
    private var touchDownTimestamp = 0L
    private var clickV2AdName = ""
    private var touchDownAdName = ""

    fun clear() {
        isClickV2Called = false
        isOnTouchDownCalled = false
        clickV2Timestamp = 0
        touchDownTimestamp = 0
        clickV2AdName = ""
        touchDownAdName = ""
    }

    /**
     * A later touch-down overwrites the earlier one, so only the most recent name and time are
     * kept.
     */
    fun recordOnTouchDown(adName: String) {
        isOnTouchDownCalled = true
        touchDownAdName = adName
        touchDownTimestamp = System.currentTimeMillis()
    }

    fun recordClickV2(adName: String) {
        isClickV2Called = true
        clickV2AdName = adName
        clickV2Timestamp = System.currentTimeMillis()
    } // 클릭 시간 기록

    /**
     * After recordClickV2("a") at time T, this holds isClickV2Called=true, clickV2Timestamp=T and
     * clickV2AdName="a".
     */
    fun getClickV2Bundle(): Bundle {
        return Bundle().apply {
            putBoolean("isClickV2Called", isClickV2Called)
            putLong("clickV2Timestamp", clickV2Timestamp)
            putString("clickV2AdName", clickV2AdName)
        }
    }

    fun getTouchDownBundle(): Bundle {
        return Bundle().apply {
            putBoolean("isTouchDownCalled", isOnTouchDownCalled)
            putLong("touchDownTimestamp", touchDownTimestamp)
            putString("touchDownAdName", touchDownAdName)
        }
    }
}
