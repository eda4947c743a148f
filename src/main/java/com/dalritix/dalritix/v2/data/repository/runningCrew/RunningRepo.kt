/*
 * Declares the storage and network contract for a run: a non-suspending group that keeps a first
 * location, and suspending operations over goals, location info, plan sections and mute lists,
 * free-voice orders, record logs and records. Methods that return Pair with an ErrorResponse slot
 * deliver either a payload or an error, while the rest return plain or nullable values. Many reads
 * come as pairs of overloads, one keyed by an explicit goal seq or flag and one without it.
 * Timestamp parameters default to the current instant in UTC, evaluated at each call.
 */
package com.dalritix.dalritix.v2.data.repository.runningCrew

import android.location.Location

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.db.runningCrew.GoalEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.InfoEntity
import com.dalritix.dalritix.v2.data.model.runningCrew.DownloadInfo
import com.dalritix.dalritix.v2.data.model.runningCrew.FreeVoiceOrder
import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.Info
import com.dalritix.dalritix.v2.data.model.runningCrew.Limit
import com.dalritix.dalritix.v2.data.model.runningCrew.RecordLog
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.model.runningCrew.Type

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Kotlin forbids overriding functions from redeclaring default values, so the defaults written
 * here apply to every implementation.
 */
interface RunningRepo {
    /**
     * These four first-location members are the only non-suspending ones, so they can be called
     * outside a coroutine.
     */
    fun setFirstLocation(latitude: Double, longitude: Double)
    /**
     * Only the second component is nullable, so callers must null-check that slot but not the
     * first.
     */
    fun getFirstLocation() : Pair<Double, Double?>
    fun clearFirstLocation()
    fun isFirstLocationRecordedFlag(): Boolean

    /**
     * createdAt defaults to the instant of the call in UTC, while now has no default and must
     * always be passed.
     */
    suspend fun insertRunningLog(
        goalEntity: GoalEntity?,
        status: String,
        now: DateTime,
        createdAt: DateTime = DateTime.now(DateTimeZone.UTC)
    ): Long

    /**
     * This overload names its timestamp created rather than createdAt, which matters for callers
     * using named arguments.
     */
    suspend fun insertRunningLog(
        status: String,
        created: DateTime = DateTime.now(DateTimeZone.UTC)
    ): Long


    /**
     * The pair holds either the result or the ErrorResponse, as with every Pair-returning method
     * below.
     */
    suspend fun getRecentRunningPlanList(bearerToken: String): Pair<ArrayList<RunningPlan>?, ErrorResponse?>

    suspend fun deleteLastGoal(isFinish: Boolean)

    suspend fun checkAndCreateRunningGoal(
        type: RunningType,
        goalValue: String?
    ): Long

    /**
     * This one is keyed by a plan detail string, while the mute-list method below is keyed by a
     * type detail string; both take the same Section list type.
     */
    suspend fun deleteAndInsertPlanSections(planDetail: String, sections: List<RunningPlan.Section>)

    suspend fun deleteAndInsertPlanSectionMuteList(
        typeDetail: String,
        sections: List<RunningPlan.Section>
    )

    suspend fun getTypesNotSaved(types: Array<String>): List<String>

    suspend fun changeInfoType(type: InfoEntity.InfoType)

    /**
     * The result is a nullable Long, unlike updateCurrentMillis, which returns nothing, so callers
     * must handle null.
     */
    suspend fun appendCurrentMillis(currentMillis: Long): Long?

    suspend fun updateCurrentMillis(currentMillis: Long)

    suspend fun updateDelayTime(seq: Int, delayMillis: Long)


    suspend fun checkRunningInfoType(goalSeq: Int)

    suspend fun insertInfoWithLocationTypeCheck(
        goalSeq: Int,
        location: Location,
        currentMillis: Long,
        satelliteCount: Int,
        audioPosition: Long
    )

    suspend fun insertFreeVoicesWithSafety(
        goalSeq: Int,
        freeVoices: List<FreeVoiceOrder>,
        created: DateTime = DateTime.now(DateTimeZone.UTC)
    )

    suspend fun insertFreeTempVoicesWithSafety(
        type: String,
        cheer: Boolean,
        freeVoices: List<FreeVoiceOrder>
    )


    /**
     * Unlike getRecentRunningPlanList, these lookups take no bearer token parameter.
     */
    suspend fun getMainRunningPlanList(): Pair<ArrayList<RunningPlan>?, ErrorResponse?>

    suspend fun getRunningPlanList(): Pair<ArrayList<RunningPlan>?, ErrorResponse?>

    suspend fun getRunningPlanDetails(id: Int): Pair<RunningPlan?, ErrorResponse?>

    suspend fun getRunningLimitInfo(): Pair<Limit?, ErrorResponse?>

    suspend fun getRunningTypeList(): Pair<List<Type>?, ErrorResponse?>

    /**
     * goalSeq is nullable here, and a separate no-argument overload exists; both return a nullable
     * Double.
     */
    suspend fun getTotalDistance(goalSeq: Int?): Double?

    suspend fun getTotalDistance(): Double?

    suspend fun getLastRunningInfo(seq: Int?): Info?

    suspend fun getLastRunningInfo(): Info?

    suspend fun getCurrentSectionIndex(): Int?

    suspend fun getFreeVoiceOrder(type: String, cheerToggle: Boolean): Pair<List<FreeVoiceOrder>?, ErrorResponse?>

    /**
     * Each Triple is String, Boolean, List<FreeVoiceOrder>, the same shape as the type, cheer and
     * freeVoices parameters of insertFreeTempVoicesWithSafety.
     */
    suspend fun getDefaultFreeVoiceOrder(): Pair<List<Triple<String, Boolean, List<FreeVoiceOrder>>>?, ErrorResponse?>

    suspend fun getVoiceDownloadInfo(type: String): Pair<DownloadInfo?, ErrorResponse?>

    suspend fun isFreeVoicesEmpty(goalSeq: Int): Boolean

    /**
     * This overload returns Unit, so the caller gets neither a result nor an ErrorResponse, unlike
     * the list-taking overload below.
     */
    suspend fun recordLog(bearerToken: String, status: String)

    suspend fun recordLog(
        bearerToken: String,
        logs: ArrayList<RecordLog>
    ): Pair<Boolean?, ErrorResponse?>

    suspend fun recordLogFromApiNotCalled(bearerToken: String)

    /**
     * paramMap values are typed Any, so the compiler does not check their types; the result slot
     * is a nullable Int.
     */
    suspend fun createRecord(
        bearerToken: String,
        paramMap: HashMap<String, Any>
    ): Pair<Int?, ErrorResponse?>

    /**
     * The overload taking isWoman adds that flag, and later overloads drop ignoreTypes altogether.
     */
    suspend fun selectPlanSectionMuteList(
        typeDetail: String,
        ignoreTypes: List<String>
    ): List<RunningPlan.Section.Mute.Info>

    suspend fun selectPlanSections(
        planType: String,
        ignoreTypes: List<String>
    ): List<RunningPlan.Section>

    suspend fun selectPlanSectionMuteList(
        typeDetail: String,
        ignoreTypes: List<String>,
        isWoman: Boolean
    ): List<RunningPlan.Section.Mute.Info>

    /**
     * Differs from the previous selectPlanSections only by the isFinish flag.
     */
    suspend fun selectPlanSections(
        planType: String,
        ignoreTypes: List<String>,
        isFinish: Boolean
    ): List<RunningPlan.Section>

    /**
     * Null when no goal matches the seq.
     */
    suspend fun selectGoal(seq: Int?, isFinish: Boolean): Goal?

    suspend fun selectLastInfo(goalSeq: Int?): Info?

    suspend fun updateAddress(seq: Int, address: String)

    /**
     * Despite the name, both overloads return the Goal model, not GoalEntity, and may return null.
     */
    suspend fun getLastGoalEntity(): Goal?

    suspend fun getLastGoalEntity(isFinish: Boolean): Goal?

    suspend fun getLastGoalSeq(isFinish: Boolean): Int?

    suspend fun updateGoal(goalEntity: Goal)

    /**
     * The caller supplies both start and end dates; isGoal is passed in rather than computed by
     * the caller through checkGoalAchieve.
     */
    suspend fun finishRunningGoal(
        goalSeq: Int,
        isGoal: Boolean,
        startDate: DateTime,
        endDate: DateTime
    )

    suspend fun notExposedLastRecord(): Goal?

    suspend fun notExposedGoalAchievedRecord(recordId: Int): Goal?

    suspend fun updateAllShowingStatus()

    suspend fun selectGoalFromRecordId(recordId: Int): Goal?

    suspend fun selectNotCallApiRecord(): List<Goal>

    suspend fun updateAddressFromRecordId(recordId: Int, address: String)

    suspend fun updateCallApiStatus(goalSeq: Int, recordId: Int)

    /**
     * The DateTime(DateTimeZone) constructor also yields the current instant in UTC; this returns
     * a non-null Long, whereas getDurationFromLastInfo returns Long?.
     */
    suspend fun getLastDelayDuration(now: DateTime = DateTime(DateTimeZone.UTC)): Long

    suspend fun getLastDelayDuration(goalSeq: Int, now: DateTime = DateTime(DateTimeZone.UTC)): Long

    suspend fun getDurationFromLastInfo(now: DateTime = DateTime(DateTimeZone.UTC)): Long?

    suspend fun getDurationFromLastInfo(goalSeq: Int, now: DateTime = DateTime(DateTimeZone.UTC)): Long?

    suspend fun checkFeedbackFrequency(goalSeq: Int?, totalDistance: Double, frequencyMeter: Double?): Pair<Boolean, Double>

    /**
     * The trailing comma in the parameter list is legal Kotlin; the overload below adds goalSeq
     * ahead of the same distance.
     */
    suspend fun getRemainingDistance(goalDistance: Double, ): Double?

    suspend fun getRemainingDistance(goalSeq: Int, goalDistance: Double): Double?

    suspend fun checkMaxDistanceLimit(goalSeq: Int, maxDistanceLimit: Double): Boolean

    suspend fun checkGoalAchieve(lastGoal: Goal, endDate: DateTime, finishTimeMillis: Long): Boolean

    suspend fun selectFreeVoices(goalSeq: Int?): List<FreeVoiceOrder>

    /**
     * Each element is an Array<Double>, so the type does not fix how many values one coordinate
     * holds.
     */
    suspend fun getCoordinates(goalSeq: Int): ArrayList<Array<Double>>

    suspend fun selectLocationPaths(goalSeq: Int, startSeq: Int): List<Info>

    /**
     * endDate defaults to the current UTC instant when omitted; the result is a non-null Long.
     */
    suspend fun updateTotalDelayTime(goal: Goal, endDate: DateTime = DateTime.now(DateTimeZone.UTC)): Long

    suspend fun selectPlanSectionMuteList(type: String): List<RunningPlan.Section.Mute.Info>

    suspend fun selectPlanSectionMuteList(typeDetail: String, isWoman: Boolean): List<RunningPlan.Section.Mute.Info>

    suspend fun selectPlanSections(type: String): List<RunningPlan.Section>

    suspend fun selectPlanSections(type: String, isFinish: Boolean): List<RunningPlan.Section>

    suspend fun selectFreeTempVoices(type: String): List<FreeVoiceOrder>

    /**
     * Adds the cheer flag that also appears in insertFreeTempVoicesWithSafety.
     */
    suspend fun selectFreeTempVoices(type: String, cheer: Boolean): List<FreeVoiceOrder>
}
