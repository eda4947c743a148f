/*
 * Adds to the attendance callbacks one hook that deactivates the attendance box once points are
 * issued.
 */
package com.dalritix.dalritix.v2.listener

interface AdvantageAttendanceEventListener : AttendanceEventListener {
    fun deactivateAttendanceBoxAfterPointIssued()
}
