/*
 * Returns the first three attendance steps as a Triple, or null if there are fewer than three.
 */
@file:JvmName("NewsAttendanceResponseKt")

package com.dalritix.dalritix.v2.data.api.lockscreen.news.response

import kotlin.Triple

fun NewsAttendance.getAttendanceStepsTriple(): Triple<Int, Int, Int>? {
    // For example, [10, 20] gives null and [10, 20, 30, 40] gives (10, 20, 30).
    return if (this.attendanceSteps.isEmpty() || this.attendanceSteps.size < 3) {
        null
    } else {
        val firstStep = this.attendanceSteps[0]
        val secondStep = this.attendanceSteps[1]
        val thirdStep = this.attendanceSteps[2]
        Triple(firstStep, secondStep, thirdStep)
    }
}
