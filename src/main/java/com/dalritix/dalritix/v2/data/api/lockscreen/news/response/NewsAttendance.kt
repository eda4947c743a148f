/*
 * Attendance state returned by getAttendance; getAttendanceStepsTriple reads its steps.
 */
package com.dalritix.dalritix.v2.data.api.lockscreen.news.response

data class NewsAttendance(
    var attendanceCount: Int = 0,
    val winnerPoint: Int = 0,
    val attendanceSteps: ArrayList<Int> = arrayListOf(),
)
