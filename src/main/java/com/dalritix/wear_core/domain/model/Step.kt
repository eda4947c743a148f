/*
 * Builds today's per-hour step record for the watch. The factory fills a 24-slot list that holds
 * the given step gap at the current hour and zero everywhere else, and sets datetime from
 * DateUtil.startDay of the current moment.
 */
package com.dalritix.wear_core.domain.model

import com.dalritix.wear_core.base.util.DateUtil

import org.joda.time.DateTime

/**
 * 워치의 오늘 시간대별(24시간) 걸음 수 스냅 샷
 */
class Step(
    /** 2020-01-31 */
    val date: String,
    /** 2020-01-31 00:00:00 */
    var datetime: DateTime,
    /** [17, 20, 0, 0, 2, 6, 35, 10, 11, 7, 14, 0, 6, 0, 0, 5, 0, 0, 4, 20, 121, 203, 188, 83] */
    var value: List<Int>
) {

    companion object {

        fun createDefaultStepEntity(stepGap: Int): Step {

            val date = DateUtil.nowStringDate()
            val time = DateTime.now()
            val startTime = DateUtil.startDay(time)

            val list = ArrayList<Int>(24)
            for (i in 0 until 24) {
                // hourOfDay runs from 0 to 23, so exactly one slot matches. At 14:25 with stepGap
                // 7, index 14 holds 7 and the other 23 slots hold 0.
                list.add(if (i == time.hourOfDay) {
                    stepGap
                } else {
                    0
                })
            }

            return Step(date, startTime, list)
        }
    }
}
