/*
 * Callbacks a host implements for attendance: a tap on an attendance item with its target count,
 * resetting with or without a dialog, and point changes.
 */
package com.dalritix.dalritix.v2.listener

import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance

interface AttendanceEventListener {
    fun onClickAttendance(newsAttendance: NewsAttendance, targetAttendanceCount: Int)
    fun resetAttendance()
    fun resetAttendanceWithDialog()
    fun changeUserPoint(point: Int)
}
