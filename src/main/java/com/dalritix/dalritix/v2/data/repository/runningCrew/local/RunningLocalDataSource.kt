/*
 * Declares the on-device storage contract for running sessions as suspend functions over goals,
 * location info, logs, plan sections, mute sections and free-voice rows, most of them keyed by an
 * Int goal sequence. Many reads and writes have two overloads, one with an explicit goalSeq and
 * one without it, and the implementation decides which goal the second form uses. Timestamp
 * parameters default to the current UTC instant, taken at each call. A few plain, non-suspend
 * members hold the first coordinates; the set methods store them and the clear methods reset them.
 */
package com.dalritix.dalritix.v2.data.repository.runningCrew.local

import android.location.Location
import com.dalritix.dalritix.v2.data.db.runningCrew.FreeVoiceEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.FreeVoiceTempEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.GoalEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.InfoEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.LogEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.SectionEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.SectionMuteEntity
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

interface RunningLocalDataSource {
    // 운동 목표 생성 (type, value)
    suspend fun checkAndCreateRunningGoal(type: RunningType, goalValue: String?): Long

    /**
     * Both dates are required with no default, so the caller supplies the start and end instants
     * and their time zone.
     */
    suspend fun finishRunningGoal(
        goalSeq: Int,
        isGoal: Boolean,
        startDate: DateTime,
        endDate: DateTime
    )

    /**
     * isFinish defaults to false, so a bare call passes false; the Int? result means callers must
     * handle null.
     */
    suspend fun getLastGoalSeq(isFinish: Boolean = false): Int?

    suspend fun getLastGoalEntity(): GoalEntity?

    suspend fun getLastGoalEntity(isFinish: Boolean): GoalEntity?

    suspend fun updateCallApiStatus(goalSeq: Int, recordId: Int)

    /**
     * seq is nullable here, unlike most seq parameters in this interface, so a null value may be
     * passed through.
     */
    suspend fun selectGoal(seq: Int?,isFinish: Boolean): GoalEntity?

    suspend fun updateCurrentMillis(currentMillis: Long)

    /**
     * Unlike updateCurrentMillis, this returns a Long?, so callers must handle a null result.
     */
    suspend fun appendCurrentMillis(currentMillis: Long): Long?

    suspend fun updateDelayTime(seq: Int, delayMillis: Long)

    suspend fun updateGoal(goalEntity: GoalEntity)

    /**
     * The parameter is named sectionEntity but its type is LogEntity.
     */
    suspend fun insertRunningLog(sectionEntity: LogEntity): Long

    suspend fun insertRunningLogs(sectionEntities: List<LogEntity>): List<Long>

    suspend fun selectRunningLog(seq: Int): LogEntity?

    suspend fun selectRunningLogsWhereApiNotCalled(): ArrayList<LogEntity>

    /**
     * Overload of the parameterless form above that also accepts a goalSeq, which may be null.
     */
    suspend fun selectRunningLogsWhereApiNotCalled(goalSeq: Int?): ArrayList<LogEntity>

    suspend fun selectNotCallApiRecord(): List<GoalEntity>

    suspend fun selectGoalFromRecordId(recordId: Int): GoalEntity?

    suspend fun updateAddressFromRecordId(recordId: Int, address: String)

    suspend fun updateAddress(seq: Int, address: String)

    suspend fun updateAllShowingStatus()

    /**
     * The default is computed at each call and not once, and Kotlin does not let overrides
     * redeclare it, so every implementation gets this UTC default.
     */
    suspend fun updateLogApiCallState(goalSeq: Int?, callApiDt: DateTime = DateTime.now(
        DateTimeZone.UTC
    ))

    /**
     * Same UTC default as the goal-specific form, evaluated per call.
     */
    suspend fun updateLogApiCallStates(callApiDt: DateTime = DateTime.now(DateTimeZone.UTC))

    suspend fun notExposedLastRecord(): GoalEntity?

    suspend fun deleteLastGoal(isFinish: Boolean)

    suspend fun notExposedGoalAchievedRecord(recordId: Int): GoalEntity?

    suspend fun selectLastInfo(goalSeq: Int?): InfoEntity?

    suspend fun getLastRunningInfo(seq: Int?): InfoEntity?

    suspend fun getLastRunningInfo(): InfoEntity?

    suspend fun getTotalDistance(goalSeq: Int?): Double?

    suspend fun getTotalDistance(): Double?

    suspend fun getRemainingDistance(goalSeq:Int, goalDistance: Double): Double

    suspend fun getRemainingDistance(goalDistance: Double): Double

    suspend fun getCoordinates(goalSeq: Int): ArrayList<Array<Double>>

    /**
     * frequencyMeter may be null, and the result pairs a Boolean with a Double, which callers read
     * from first and second.
     */
    suspend fun checkFeedbackFrequency(goalSeq: Int?, totalDistance: Double, frequencyMeter: Double?): Pair<Boolean, Double>

    suspend fun insertFreeVoicesWithSafety(goalSeq: Int, freeVoices: List<FreeVoiceEntity>)

    suspend fun selectFreeVoices(goalSeq: Int?): List<FreeVoiceEntity>

    suspend fun isFreeVoicesEmpty(goalSeq: Int): Boolean

    /**
     * Takes one InfoType value and no goalSeq.
     */
    suspend fun changeInfoType(type : InfoEntity.InfoType)

    /**
     * Exposed as String?, while the matching setter takes a Double, so the implementation does the
     * conversion.
     */
    val firstLatitude : String?

    val firstLongitude : String?

    fun setFirstLatitude(latitude : Double)

    fun setFirstLongitude(longitude : Double)

    /**
     * Each coordinate has its own clear method, so clearing latitude leaves firstLongitude
     * unchanged.
     */
    fun clearFirstLatitude()

    fun clearFirstLongitude()

    suspend fun checkMaxDistanceLimit(goalSeq: Int, maxDistanceLimit: Double): Boolean

    suspend fun checkRunningInfoType(goalSeq: Int)

    /**
     * Takes the raw android Location together with the clock, satellite count and audio position
     * for that point.
     */
    suspend fun insertInfoWithLocationTypeCheck(goalSeq: Int, location: Location, currentMillis: Long, satelliteCount: Int, audioPosition: Long)

    /**
     * DateTime(DateTimeZone.UTC) is the current instant in UTC, created at each call when now is
     * omitted.
     */
    suspend fun getLastDelayDuration(now: DateTime = DateTime(DateTimeZone.UTC)): Long

    suspend fun getLastDelayDuration(goalSeq: Int, now: DateTime = DateTime(DateTimeZone.UTC)): Long

    suspend fun getDurationFromLastInfo(now: DateTime = DateTime(DateTimeZone.UTC)): Long?

    suspend fun getDurationFromLastInfo(goalSeq: Int, now: DateTime = DateTime(DateTimeZone.UTC)): Long?

    suspend fun selectLocationPaths(goalSeq: Int, startSeq: Int): List<InfoEntity>

    /**
     * The name states delete-then-insert, and the method takes the whole replacement list in one
     * call.
     */
    suspend fun deleteAndInsertPlanSections(sectionEntities: List<SectionEntity>)

    suspend fun selectPlanSections(planType: String, isFinish: Boolean): List<SectionEntity>

    suspend fun selectPlanSections(planType: String, ignoreTypes: List<String>): List<SectionEntity>

    suspend fun selectPlanSections(type: String): List<SectionEntity>

    /**
     * This overload combines the ignoreTypes and isFinish filters of the two narrower overloads
     * above.
     */
    suspend fun selectPlanSections(
        planType: String,
        ignoreTypes: List<String>,
        isFinish: Boolean
    ): List<SectionEntity>

    suspend fun deleteAndInsertPlanSectionMuteEntities(sections: List<SectionMuteEntity>)

    suspend fun selectPlanSectionMuteEntities(
        typeDetail: String,
        ignoreTypes: List<String>
    ): List<SectionMuteEntity>

    /**
     * Adds an isWoman flag to the ignoreTypes overload; the other overloads let callers omit
     * either filter.
     */
    suspend fun selectPlanSectionMuteEntities(
        typeDetail: String,
        ignoreTypes: List<String>,
        isWoman: Boolean
    ): List<SectionMuteEntity>

    suspend fun selectPlanSectionMuteEntities(typeDetail: String): List<SectionMuteEntity>

    suspend fun selectPlanSectionMuteEntities(
        typeDetail: String,
        isWoman: Boolean
    ): List<SectionMuteEntity>

    // db에 저장되지 않은 type 만 return
    suspend fun getTypesNotSaved(types: Array<String>): List<String>

    /**
     * The cheer flag is passed next to type, matching the two-key selectFreeTempVoices overload
     * below.
     */
    suspend fun insertFreeTempVoicesWithSafety(
        type: String,
        cheer: Boolean,
        freeVoices: List<FreeVoiceTempEntity>
    )

    suspend fun selectFreeTempVoices(type: String): List<FreeVoiceTempEntity>

    suspend fun selectFreeTempVoices(type: String, cheer: Boolean): List<FreeVoiceTempEntity>

    /**
     * Returns plain type strings, the same kind of values that getTypesNotSaved filters.
     */
    suspend fun selectInsertedTypeList(): List<String>
}
