/*
 * Holds attendance data, its date, a step count and load status, starting empty and loading.
 */
package com.dalritix.dalritix.v2.view.main.advantage.state

import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance
import com.dalritix.dalritix.v2.util.UiState
import org.joda.time.LocalDate

data class AttendanceState(
    val attendance: NewsAttendance? = null,
    val attendanceDate: LocalDate? = null,
    val stepCount: Int = 0,
    val uiState: UiState = UiState.LOADING
) {
    /**
     * True when the stored date differs from today, and a null date gives false.
     */
    fun isAttendanceOutDated(): Boolean {
        return attendanceDate?.let {
            return LocalDate.now() != it
        } ?: false
    }
}
