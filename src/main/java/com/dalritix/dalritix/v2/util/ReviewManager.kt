package com.dalritix.dalritix.v2.util

import com.dalritix.preference.SSP

/**
 * When to ask for a store review: a good moment (a prize, a big win) makes the ask ready; showing
 * the ask puts it off for some days. Kept in SSP as INDUCE_REVIEW_LEVEL and INDUCE_REVIEW_DATE
 * (the time until which it is put off).
 */
object ReviewManager {
    /** A win of at least this many points is a good moment to ask. */
    private const val POINT_FOR_REVIEW = 100
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    enum class LEVEL(val index: Int) {
        NONE(0),
        READY(1)
    }

    @JvmStatic
    fun enable() {
        SSP.edit().put("INDUCE_REVIEW_LEVEL", LEVEL.READY.index).apply()
    }

    @JvmStatic
    fun enableWithPoint(point: Int) {
        if (point >= POINT_FOR_REVIEW) enable()
    }

    @JvmStatic
    fun disable(days: Int) {
        SSP.edit()
            .put("INDUCE_REVIEW_LEVEL", LEVEL.NONE.index)
            .put("INDUCE_REVIEW_DATE", System.currentTimeMillis() + days * DAY_MILLIS)
            .apply()
    }

    @JvmStatic
    fun isReady(): Boolean =
        SSP.getInt("INDUCE_REVIEW_LEVEL", LEVEL.NONE.index) == LEVEL.READY.index &&
            System.currentTimeMillis() >= SSP.getLong("INDUCE_REVIEW_DATE", 0L)
}
