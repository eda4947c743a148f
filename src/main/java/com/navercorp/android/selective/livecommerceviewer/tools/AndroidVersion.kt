/*
 * Wraps SDK_INT checks behind named predicates so version comparisons live in one place; the last
 * three predicates return a fixed true.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.os.Build

object AndroidVersion {
    /**
     * Returns the object itself, giving the same singleton through an instance-style accessor.
     */
    val instance: AndroidVersion
        get() = this

    /**
     * Exact match: true only on API 29, not on later releases.
     */
    fun isAndroid10(): Boolean {
        return android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
    }

    fun isAndroid13OrLater(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    fun isOreo(): Boolean {
        return android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O
    }

    fun isOreoMr1(): Boolean {
        return android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
    }

    /**
     * Strictly after API 33, unlike isAndroid13OrLater, which also includes 33.
     */
    fun isAfterAndroid13(): Boolean {
        return android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU
    }

    fun isAtLeastPie(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    fun isAtLeastR(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    /**
     * LocaleCompat reads this to choose the configuration's locales list over the deprecated
     * single locale field.
     */
    fun supportsLocaleList(): Boolean {
        return true
    }

    fun supportsMultiWindow(): Boolean {
        return true
    }

    fun supportsLegacyFeature(): Boolean {
        return true
    }
}
