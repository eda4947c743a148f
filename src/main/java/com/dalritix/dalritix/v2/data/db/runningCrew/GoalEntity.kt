package com.dalritix.dalritix.v2.data.db.runningCrew

import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Every DateTime default is evaluated on each construction as the current UTC instant, so pause,
 * finish, achieve and API times that were never set still hold the creation moment rather than an
 * empty marker; recordId alone defaults to -1.
 */
data class GoalEntity(
    // 저장 goal seq
    var seq: Int = 0,
    // goal type
    var type: String = RunningType.FREE_TIME(),
    // 저장한 목표 value
    var goalValue: String = "",
    // 종료 여부
    var isFinish: Boolean = false,
    // goal 달성 여부
    var isGoal: Boolean = false,
    // goal 노출 여부
    var isShow: Boolean = false,
    // record id
    var recordId: Int = -1,
    // 주소값
    var address: String = "",
    // idx 저장
    var sectionIdx: Int = 0,
    // section size
    var sectionSize: Int = 0,
    // current millis time
    var currentMillis: Long = 0,
    // 딜레이요청 millis time
    var delayMillis: Long = 0,
    // 중간 목표 달성 여부
    var isMiddleAchieve: Boolean = false,
    // goal 임박 여부
    var isAlmostGoal: Boolean = false,
    // 총 이동 거리 저장
    var distanceTravelled: Double = 0.0,
    // 생성 시간
    var created: DateTime = DateTime(DateTimeZone.UTC),
    // 일시 정지
    var pauseDt: DateTime = DateTime(DateTimeZone.UTC),
    // 종료 시간
    var finished: DateTime = DateTime(DateTimeZone.UTC),
    // 달성 시간
    var achieveDt: DateTime = DateTime(DateTimeZone.UTC),
    // API 호출 시간
    var callApiDt: DateTime = DateTime(DateTimeZone.UTC)
)
