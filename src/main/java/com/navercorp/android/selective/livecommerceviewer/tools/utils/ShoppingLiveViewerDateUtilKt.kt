/*
 * Small Date and String extensions read calendar fields in the device time zone and convert date
 * strings between patterns by calling ShoppingLiveViewerDateUtil.parseDate and then formatDate.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils

import android.content.Context

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager

import java.util.Calendar
import java.util.Date

private fun Date.getCalendarField(calendarField: Int): Int {
    // A fresh Calendar in the default zone and locale is built for each call, so nothing is shared
    // between calls.
    return Calendar.getInstance().apply { time = this@getCalendarField }.get(calendarField)
}

internal fun Date.getMinuteOfDate(): Int {
    return getCalendarField(Calendar.MINUTE)
}

internal fun Date.isOnTheHour(): Boolean {
    return getMinuteOfDate() == 0
}

internal fun Date.isDifferentYear(): Boolean {
    val todayDate = Date()
    // Compares with the year at the moment of the call, not with any supplied reference date.
    return getCalendarField(Calendar.YEAR) != todayDate.getCalendarField(Calendar.YEAR)
}

internal fun String?.convertDateToPattern(
    pattern: String,
) = convertDateFormat(
    outPattern = pattern,
)

internal fun String?.formatWithResourcePattern(
    patternResId: Int,
    context: Context? = ShoppingLiveViewerSdkManager.getApplicationContext(),
) = context?.run {
    val pattern = getString(patternResId)
    convertDateToPattern(pattern)
}

/**
 * @param inPattern "yyyy-MM-dd'T'HH:mm:ss"(default)
 */
internal fun String?.convertDateFormat(
    inPattern: String = "yyyy-MM-dd'T'HH:mm:ss",
    outPattern: String,
): String? {
    // A null receiver gives null. Unparseable text still produces a string, since parseDate falls
    // back to the epoch and formatDate formats that date.
    this ?: return null
    return ShoppingLiveViewerDateUtil.formatDate(
        date = ShoppingLiveViewerDateUtil.parseDate(
            dateString = this,
            pattern = inPattern,
        ),
        pattern = outPattern,
    )
}
