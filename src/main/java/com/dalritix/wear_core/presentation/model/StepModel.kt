/*
 * Holds one day's hourly step counts; the factory builds today's entry with 24 hourly slots, all
 * zero except the current hour, which gets stepGap.
 */
package com.dalritix.wear_core.presentation.model

import com.dalritix.wear_core.base.util.DateUtil
import org.joda.time.DateTime

class StepModel(
    var date: String,
    var datetime: DateTime,
    var value: List<Int>
){
    companion object {
        fun createDefaultStepEntity(stepGap: Int) : StepModel{
            val valueCount = 24
            // Example: at 14:05 with stepGap 30, index 14 holds 30 and the other 23 slots hold 0.
            val dataDateList = MutableList(valueCount) { if (it == DateTime.now().hourOfDay) stepGap else 0 }

            val stepEntity = StepModel (
                date = DateUtil.nowStringDate(),
                datetime = DateUtil.startDay(DateTime.now()),
                value = dataDateList
            )

            return stepEntity
        }
    }
}
