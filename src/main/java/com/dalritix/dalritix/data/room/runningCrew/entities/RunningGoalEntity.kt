package com.dalritix.dalritix.data.room.runningCrew.entities

import com.dalritix.dalritix.view.runningCrew.RunningGoalType
import org.joda.time.DateTime

/**
 * recordId defaults to -1 while seq defaults to 0; the four DateTime fields default to the moment
 * the entity is constructed, not to an empty value.
 */
data class RunningGoalEntity(
    /** 고유번호*/
    var seq: Int = 0,
    /** 목표 타입*/
    var type: RunningGoalType = RunningGoalType.FREE_TIME,
    /** 목표 값*/
    var goalValue: Float = 0f,
    /** 목표 종료 여부*/
    var isFinish: Boolean = false,
    /** 목표 달성 여부*/
    var isGoal: Boolean = false,
    /** 노출 여부*/
    var isShow: Boolean = false,
    /** 러닝 기록 seq*/
    var recordId: Int = -1,
    /** 러닝 주소*/
    var address: String = "",
    /** 멈춘 기간*/
    var delayMillis: Long = 0,
    /** 목표 생성 일*/
    var created: DateTime = DateTime(),
    /** 목표 종료 일*/
    var finished: DateTime = DateTime(),
    /** 목표 달성 일*/
    var achieveDt: DateTime = DateTime(),
    /** 서버 저장 날짜*/
    var callApiDt: DateTime = DateTime(),
)
