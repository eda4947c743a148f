/*
 * Holds one running-crew goal's state in memory and copies it to and from the database type
 * GoalEntity. Goal carries nineteen mutable fields, each with a default. The converters copy all
 * nineteen fields by name in each direction, with no checks or changes. A field added to Goal
 * needs a matching line in both toGoalFromEntity and toGoalEntityFromGoal.
 */
package com.dalritix.dalritix.v2.data.model.runningCrew

import com.dalritix.dalritix.v2.data.db.runningCrew.GoalEntity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * A default-built goal has recordId -1 and stamps all four DateTime fields with the current UTC
 * time when constructed. Because this is a data class, equality compares every field, timestamps
 * included, so two default goals built moments apart can be unequal.
 */
data class Goal(
    /* 목표 Index */
    var seq: Int = 0,
    /* 목표 타입 */
    var type: String = RunningType.FREE_TIME(),
    /* 목표 값 */
    var goalValue: String = "",
    /* 목표 완료 여부 */
    var isFinish: Boolean = false,
    /* 골 뽑기 판정 여부 */
    var isGoal: Boolean = false,
    /* 목표완료 보여줬는지 */
    var isShow: Boolean = false,
    /*  기록 id */
    var recordId: Int = -1,
    /* Address */
    var address: String = "",
    /* 구간 trial 인덱스 */
    var sectionIdx: Int = 0,
    /* 구간 trial SIZE */
    var sectionSize: Int = 0,
    /* 달린시간 */
    var currentMillis: Long = 0,
    /* 지연시간 */
    var delayMillis: Long = 0,
    /* 중간 판정 여부 */
    var isMiddleAchieve: Boolean = false,
    /* 목표직전 */
    var isAlmostGoal: Boolean = false,
    /* 달린거리 */
    var distanceTravelled: Double = 0.0,
    var created: DateTime = DateTime(DateTimeZone.UTC),
    var finished: DateTime = DateTime(DateTimeZone.UTC),
    var achieveDt: DateTime = DateTime(DateTimeZone.UTC),
    var callApiDt: DateTime = DateTime(DateTimeZone.UTC),
){
}

/**
 * Keeps the order and size of the input, so an empty list gives an empty list.
 */
fun toGoalListFromEntities(goalEntities: List<GoalEntity>):List<Goal> {
    return goalEntities.map {
        toGoalFromEntity(it)
    }
}

/**
 * Copies field by field without validation, so whatever values the entity holds, such as an empty
 * goalValue, pass through unchanged.
 */
fun toGoalFromEntity(goalEntity: GoalEntity) : Goal{
    return Goal(
        seq = goalEntity.seq,
        type = goalEntity.type,
        goalValue = goalEntity.goalValue,
        isFinish = goalEntity.isFinish,
        isGoal = goalEntity.isGoal,
        isShow = goalEntity.isShow,
        recordId = goalEntity.recordId,
        address = goalEntity.address,
        sectionIdx = goalEntity.sectionIdx,
        sectionSize = goalEntity.sectionSize,
        currentMillis = goalEntity.currentMillis,
        delayMillis = goalEntity.delayMillis,
        isMiddleAchieve = goalEntity.isMiddleAchieve,
        isAlmostGoal = goalEntity.isAlmostGoal,
        distanceTravelled = goalEntity.distanceTravelled,
        created = goalEntity.created,
        finished = goalEntity.finished,
        achieveDt = goalEntity.achieveDt,
        callApiDt = goalEntity.callApiDt
    )
}

/**
 * The exact inverse of toGoalFromEntity, listing the same nineteen fields in the same order.
 */
fun toGoalEntityFromGoal(goal: Goal) : GoalEntity{
    return GoalEntity(
        seq = goal.seq,
        type = goal.type,
        goalValue = goal.goalValue,
        isFinish = goal.isFinish,
        isGoal = goal.isGoal,
        isShow = goal.isShow,
        recordId = goal.recordId,
        address = goal.address,
        sectionIdx = goal.sectionIdx,
        sectionSize = goal.sectionSize,
        currentMillis = goal.currentMillis,
        delayMillis = goal.delayMillis,
        isMiddleAchieve = goal.isMiddleAchieve,
        isAlmostGoal = goal.isAlmostGoal,
        distanceTravelled = goal.distanceTravelled,
        created = goal.created,
        finished = goal.finished,
        achieveDt = goal.achieveDt,
        callApiDt = goal.callApiDt
    )
}
