/*
 * Attendance callbacks plus two hooks that lock and unlock closing of a drawer.
 */
package com.dalritix.dalritix.v2.listener

interface NewsAttendanceEventListener : AttendanceEventListener {
    fun drawerCloseLocked()
    fun drawerCloseUnLocked()
}
