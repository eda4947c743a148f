/*
 * Room row holding one day's step counts, keyed by the date string, with the day's start time and
 * a list of 24 per-hour values; the companion builds a fresh row for today.
 */
package com.dalritix.wear_core.cache.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dalritix.wear_core.cache.DalriTixDataBase
import com.dalritix.wear_core.cache.DateUtil
import org.joda.time.DateTime

@Entity(tableName = DalriTixDataBase.STEP_TABLE)
data class CacheStepEntity(
    @PrimaryKey
    var date: String,
    var datetime: DateTime,
    var value: List<Int>
) {
    companion object {
        /**
         * 당일 00시 기준의 기본 엔티티.
         * 24시간 값 중 현재 시간에만 stepGap을 넣는다.
         * */
        fun createDefaultStepEntity(stepGap: Int) = CacheStepEntity(
            DateUtil.nowStringDate(),
            DateUtil.startDay(DateTime.now()),
            ArrayList<Int>(24).apply {
                for (i in 0 until 24) {
                    // Index i stands for hour i, so at 14:05 with stepGap 30, index 14 holds 30
                    // and the other 23 entries hold 0.
                    add(if (i == DateTime.now().hourOfDay) stepGap else 0)
                }
            }
        )
    }
}
