package com.navercorp.android.selective.livecommerceviewer.tools.extension

import java.util.Calendar

/**
 * Check if time is midnight
 *
 * @return `true` if it is AM and `hour` is 0, `false` otherwise
 */
fun Calendar.isMidnight(): Boolean {
    // Minutes are not checked, so any time from 00:00 to 00:59 counts as midnight.
    return get(Calendar.AM_PM) == Calendar.AM && get(Calendar.HOUR) == 0
}

/**
 * Check if time is noon
 *
 * @return `true` if it is PM and `hour` and `minute` are both 0, `false` otherwise
 */
fun Calendar.isNoon(): Boolean {
    // Unlike isMidnight, the minute must also be zero; seconds are ignored.
    return get(Calendar.AM_PM) == Calendar.PM && get(Calendar.HOUR) == 0 && get(Calendar.MINUTE) == 0
}

/**
 * Check if time minutes are 0
 *
 * @return `true` if `minutes` is 0, `false` otherwise
 */
fun Calendar.isOnTheHour(): Boolean {
    return get(Calendar.MINUTE) == 0
}
