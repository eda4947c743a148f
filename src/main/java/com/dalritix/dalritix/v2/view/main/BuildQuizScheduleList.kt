package com.dalritix.dalritix.v2.view.main

import com.dalritix.dalritix.data.room.coinbox.quiz.QuizSchedule
import com.dalritix.util.network.model.CpqQuizBox
import org.joda.time.DateTime
import java.util.Random

/**
 * 잠기지 않았고 클릭 기록에 없는 CPQ 퀴즈 결과를 [QuizSchedule] 목록으로 변환한다.
 */
fun buildQuizScheduleList(
    results: ArrayList<CpqQuizBox.Result>,
    clickList: String,
): ArrayList<QuizSchedule> {
    val schedules = ArrayList<QuizSchedule>()
    for (res in results) {
        if (res.lock) continue
        if (clickList.split(Regex("[\\[\\],\"]+")).contains(res.id.toString())) continue
        val schedule = QuizSchedule().apply {
            id = res.id
            targetId = res.targetId
            imageUrl = res.imageUrl
            type = res.type
            startDate = DateTime(res.startDate).millis
            endDate = DateTime(res.endDate).millis
            // A null or empty category falls back to "COMMON".
            category = res.category?.takeIf { it.isNotEmpty() } ?: "COMMON"
            // 서버에서 내려온 TPS 데이터 캐시
            if (res.tpsRate > 0) {
                tpsRate = res.tpsRate
                tpsEndDate = DateTime(res.tpsEndDate).millis
                // Redrawn in 0..99 on every rebuild, and set only when tpsRate is positive.
                tpsRandomValue = Random().nextInt(100)
            }
        }
        schedules.add(schedule)
    }
    return schedules
}
