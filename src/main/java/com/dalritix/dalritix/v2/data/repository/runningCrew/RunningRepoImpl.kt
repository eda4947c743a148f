/*
 * Implements the running repository by routing each call either to a remote data source, whose
 * responses are mapped into model types, or to a local data source, whose entities are converted
 * to and from models. Both sources are created lazily per repository instance and are the only
 * state the class holds. The log upload paths combine the two: a log row is first written locally
 * from the current unfinished or last goal, then read back, sent in a batch, and flagged as sent
 * only when the response is true. Goal, info, section, mute and free-voice calls are mostly thin
 * delegations wrapped in entity-to-model conversions.
 */
package com.dalritix.dalritix.v2.data.repository.runningCrew

import android.location.Location
import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.db.runningCrew.GoalEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.InfoEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.LogEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.SectionEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.SectionMuteEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.toFreeVoiceTemp
import com.dalritix.dalritix.v2.data.model.runningCrew.DownloadInfo
import com.dalritix.dalritix.v2.data.model.runningCrew.FreeVoiceOrder
import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.Info
import com.dalritix.dalritix.v2.data.model.runningCrew.Limit
import com.dalritix.dalritix.v2.data.model.runningCrew.RecordLog
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.model.runningCrew.Type
import com.dalritix.dalritix.v2.data.model.runningCrew.toGoalEntityFromGoal
import com.dalritix.dalritix.v2.data.model.runningCrew.toGoalFromEntity
import com.dalritix.dalritix.v2.data.model.runningCrew.toGoalListFromEntities
import com.dalritix.dalritix.v2.data.model.runningCrew.toInfoFromEntity
import com.dalritix.dalritix.v2.data.model.runningCrew.toInfoListFromEntities
import com.dalritix.dalritix.v2.data.model.runningCrew.toLog
import com.dalritix.dalritix.v2.data.repository.runningCrew.local.RunningLocalDataSource
import com.dalritix.dalritix.v2.data.repository.runningCrew.local.RunningLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.runningCrew.remote.RunningRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.runningCrew.remote.RunningRemoteDataSourceImpl
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Each public method either delegates to localDataSource or wraps a remoteDataSource response with
 * remoteResult and a mapper; only the delay-time, log and first-location methods hold logic of
 * their own.
 */
class RunningRepoImpl : RunningRepo {
    companion object {
        /**
         * Every call builds a separate instance, so each caller gets its own lazily created pair
         * of data sources.
         */
        fun newInstance() = RunningRepoImpl()
    }

    /**
     * Created on first remote call; later calls on the same instance reuse it.
     */
    private val remoteDataSource: RunningRemoteDataSource by lazy { RunningRemoteDataSourceImpl() }
    /**
     * Internal rather than private, so code elsewhere in the module can reach the local source
     * directly without going through the repository.
     */
    internal val localDataSource: RunningLocalDataSource by lazy { RunningLocalDataSourceImpl() }

    /**
     * The remote call runs first and its response is handed to remoteResult with the mapper that
     * builds the model list.
     */
    override suspend fun getRunningTypeList() =
        remoteResult(remoteDataSource.getRunningTypeList(), Type.Companion::toRunningTypes)

    override suspend fun getRunningLimitInfo() =
        remoteResult(remoteDataSource.getRunningLimit(), Limit.Companion::toLimit)

    override suspend fun getVoiceDownloadInfo(type: String) =
        remoteResult(remoteDataSource.getVoiceDownloadInfo(type)) { response ->
            DownloadInfo.toDownloadInfo(type, response)
        }

    /**
     * The raw type string is converted to a RunningType inside the mapper, so the conversion only
     * runs when remoteResult invokes the mapper.
     */
    override suspend fun getFreeVoiceOrder(type: String, cheerToggle: Boolean) =
        remoteResult(remoteDataSource.getFreeVoiceOrder(type, cheerToggle)) { response ->
            val runningType = RunningType.toRunningType(type)
            FreeVoiceOrder.toFreeVoiceOrder(runningType, response)
        }

    override suspend fun getDefaultFreeVoiceOrder() =
        remoteResult(remoteDataSource.getDefaultFreeVoiceOrder(), defaultFreeVoiceOrderMapper)

    /**
     * A missing response or a missing result field both map to -1, so callers get -1 instead of
     * null.
     */
    override suspend fun createRecord(
        bearerToken: String,
        paramMap: HashMap<String, Any>
    ) = remoteResult(remoteDataSource.createRecord(bearerToken, paramMap)) { response ->
        response?.result ?: -1
    }

    override suspend fun getRunningPlanList() =
        remoteResult(remoteDataSource.getRunningPlanList(), RunningPlan.Companion::toRunningPlanList)

    override suspend fun getRunningPlanDetails(id: Int) =
        remoteResult(remoteDataSource.getRunningPlanDetails(id), RunningPlan.Companion::toRunningPlan)

    /**
     * Unlike createRecord, a null result is passed through; the uploading methods below count only
     * an exact true as success, so null and false are both treated as not sent.
     */
    override suspend fun recordLog(
        bearerToken: String,
        logs: ArrayList<RecordLog>
    ) = remoteResult(remoteDataSource.recordLog(bearerToken, logs)) { response ->
        response?.result
    }

    override suspend fun getLastGoalSeq(isFinish: Boolean) = localDataSource.getLastGoalSeq(isFinish)

    /**
     * Each Goal-returning local lookup converts the entity only when one exists and otherwise
     * returns null.
     */
    override suspend fun getLastGoalEntity(): Goal? = localDataSource.getLastGoalEntity()?.let(::toGoalFromEntity)

    override suspend fun getLastGoalEntity(isFinish: Boolean): Goal? =
        localDataSource.getLastGoalEntity(isFinish)?.let(::toGoalFromEntity)

    override suspend fun selectGoal(seq: Int?, isFinish: Boolean) =
        localDataSource.selectGoal(seq, isFinish)?.let(::toGoalFromEntity)

    override suspend fun selectGoalFromRecordId(recordId: Int) =
        localDataSource.selectGoalFromRecordId(recordId)?.let(::toGoalFromEntity)

    /**
     * The list is handed to toGoalListFromEntities as a whole rather than element by element.
     */
    override suspend fun selectNotCallApiRecord() = localDataSource.selectNotCallApiRecord().let(::toGoalListFromEntities)

    override suspend fun notExposedLastRecord() = localDataSource.notExposedLastRecord()?.let(::toGoalFromEntity)

    override suspend fun notExposedGoalAchievedRecord(recordId: Int) =
        localDataSource.notExposedGoalAchievedRecord(recordId)?.let(::toGoalFromEntity)

    override suspend fun deleteLastGoal(isFinish: Boolean) = localDataSource.deleteLastGoal(isFinish)

    override suspend fun updateCurrentMillis(currentMillis: Long) = localDataSource.updateCurrentMillis(currentMillis)

    override suspend fun appendCurrentMillis(currentMillis: Long) = localDataSource.appendCurrentMillis(currentMillis)

    override suspend fun updateAllShowingStatus() = localDataSource.updateAllShowingStatus()

    /**
     * Reads the last unfinished goal; with no such goal the index defaults to 0.
     */
    override suspend fun getCurrentSectionIndex() = getLastGoalEntity(false)?.sectionIdx ?: 0

    override suspend fun updateCallApiStatus(goalSeq: Int, recordId: Int) =
        localDataSource.updateCallApiStatus(goalSeq, recordId)

    override suspend fun finishRunningGoal(goalSeq: Int, isGoal: Boolean, startDate: DateTime, endDate: DateTime) =
        localDataSource.finishRunningGoal(goalSeq, isGoal, startDate, endDate)

    override suspend fun updateAddress(seq: Int, address: String) = localDataSource.updateAddress(seq, address)

    override suspend fun updateAddressFromRecordId(recordId: Int, address: String) =
        localDataSource.updateAddressFromRecordId(recordId, address)

    override suspend fun checkAndCreateRunningGoal(type: RunningType, goalValue: String?) =
        localDataSource.checkAndCreateRunningGoal(type, goalValue)

    override suspend fun updateDelayTime(seq: Int, delayMillis: Long) =
        localDataSource.updateDelayTime(seq, delayMillis)

    /**
     * The model is converted back to an entity before the local update.
     */
    override suspend fun updateGoal(goal: Goal) = localDataSource.updateGoal(toGoalEntityFromGoal(goal))

    override suspend fun checkFeedbackFrequency(
        goalSeq: Int?,
        totalDistance: Double,
        frequencyMeter: Double?
    ): Pair<Boolean, Double> = localDataSource.checkFeedbackFrequency(goalSeq, totalDistance, frequencyMeter)

    override suspend fun updateTotalDelayTime(goal: Goal, endDate: DateTime): Long {
        // Duration since the last running info
        val durationFromLastDelayTime = getDurationFromLastInfo(goal.seq, endDate)
        // Example: delayMillis 30000 and 5000 ms since the last info give 35000; if the duration
        // is null the sum stays 30000.
        val currentDelayTime = goal.delayMillis + (durationFromLastDelayTime ?: 0)
        // The stored delay is rewritten only when a duration exists, so a null duration returns
        // the old total without a write.
        durationFromLastDelayTime?.let {
            // Update current delay time if running information is included
            updateDelayTime(goal.seq, currentDelayTime)
        }
        return currentDelayTime
    }

    override suspend fun getTotalDistance() = localDataSource.getTotalDistance()

    override suspend fun getTotalDistance(goalSeq: Int?) = localDataSource.getTotalDistance(goalSeq)

    override suspend fun getLastRunningInfo() = localDataSource.getLastRunningInfo()?.let(::toInfoFromEntity)

    override suspend fun getLastRunningInfo(seq: Int?) = localDataSource.getLastRunningInfo(seq)?.let(::toInfoFromEntity)

    override suspend fun changeInfoType(type: InfoEntity.InfoType) = localDataSource.changeInfoType(type)

    override suspend fun selectLastInfo(goalSeq: Int?) = localDataSource.selectLastInfo(goalSeq)?.let(::toInfoFromEntity)

    override suspend fun checkMaxDistanceLimit(goalSeq: Int, maxDistanceLimit: Double) =
        localDataSource.checkMaxDistanceLimit(goalSeq, maxDistanceLimit)

    override suspend fun getCoordinates(goalSeq: Int) = localDataSource.getCoordinates(goalSeq)

    override suspend fun getLastDelayDuration(goalSeq: Int, now: DateTime) =
        localDataSource.getLastDelayDuration(goalSeq, now)

    override suspend fun getLastDelayDuration(now: DateTime) = localDataSource.getLastDelayDuration(now)

    override suspend fun getDurationFromLastInfo(goalSeq: Int, now: DateTime) =
        localDataSource.getDurationFromLastInfo(goalSeq, now)

    override suspend fun getDurationFromLastInfo(now: DateTime) = localDataSource.getDurationFromLastInfo(now)

    override suspend fun getRemainingDistance(goalDistance: Double) = localDataSource.getRemainingDistance(goalDistance)

    override suspend fun getRemainingDistance(goalSeq: Int, goalDistance: Double) =
        localDataSource.getRemainingDistance(goalSeq, goalDistance)

    /**
     * The entities returned for the goal, starting at startSeq, are mapped to Info models in one
     * pass.
     */
    override suspend fun selectLocationPaths(goalSeq: Int, startSeq: Int): List<Info> =
        localDataSource.selectLocationPaths(goalSeq, startSeq).let(::toInfoListFromEntities)

    override suspend fun checkRunningInfoType(goalSeq: Int) = localDataSource.checkRunningInfoType(goalSeq)

    override suspend fun insertInfoWithLocationTypeCheck(
        goalSeq: Int,
        location: Location,
        currentMillis: Long,
        satelliteCount: Int,
        audioPosition: Long
    ) = localDataSource.insertInfoWithLocationTypeCheck(goalSeq, location, currentMillis, satelliteCount, audioPosition)

    /**
     * Sections are converted and tagged with planDetail before the local source is touched, so a
     * failing conversion never reaches the delete-and-insert step.
     */
    override suspend fun deleteAndInsertPlanSections(planDetail: String, sections: List<RunningPlan.Section>) {
        val sectionEntities: List<SectionEntity> = RunningPlan.toSectionEntitiesFromSection(planDetail, sections)
        localDataSource.deleteAndInsertPlanSections(sectionEntities)
    }

    /**
     * The four selectPlanSections overloads differ only in the filters passed to the local source;
     * all share the same entity-to-section mapping.
     */
    override suspend fun selectPlanSections(type: String) =
        RunningPlan.toSectionsFromEntities(localDataSource.selectPlanSections(type))

    override suspend fun selectPlanSections(planType: String, ignoreTypes: List<String>) =
        RunningPlan.toSectionsFromEntities(localDataSource.selectPlanSections(planType, ignoreTypes))

    override suspend fun selectPlanSections(type: String, isFinish: Boolean) =
        RunningPlan.toSectionsFromEntities(localDataSource.selectPlanSections(type, isFinish))

    override suspend fun selectPlanSections(planType: String, ignoreTypes: List<String>, isFinish: Boolean) =
        RunningPlan.toSectionsFromEntities(localDataSource.selectPlanSections(planType, ignoreTypes, isFinish))

    /**
     * Builds mute entities from the section list under planDetail, then replaces the stored mute
     * rows in a single local call.
     */
    override suspend fun deleteAndInsertPlanSectionMuteList(planDetail: String, sections: List<RunningPlan.Section>) {
        val sectionMuteEntities: List<SectionMuteEntity> =
            RunningPlan.Section.Mute.Info.toSectionMuteEntitiesFromSectionList(planDetail, sections)
        localDataSource.deleteAndInsertPlanSectionMuteEntities(sectionMuteEntities)
    }

    /**
     * The mute-list overloads vary only by the ignoreTypes and isWoman filters and share one
     * mapping back to mute info.
     */
    override suspend fun selectPlanSectionMuteList(typeDetail: String) =
        RunningPlan.Section.Mute.Info.toSectionMuteInfoListFromEntities(
            localDataSource.selectPlanSectionMuteEntities(typeDetail)
        )

    override suspend fun selectPlanSectionMuteList(typeDetail: String, ignoreTypes: List<String>) =
        RunningPlan.Section.Mute.Info.toSectionMuteInfoListFromEntities(
            localDataSource.selectPlanSectionMuteEntities(typeDetail, ignoreTypes)
        )

    override suspend fun selectPlanSectionMuteList(typeDetail: String, isWoman: Boolean) =
        RunningPlan.Section.Mute.Info.toSectionMuteInfoListFromEntities(
            localDataSource.selectPlanSectionMuteEntities(typeDetail, isWoman)
        )

    override suspend fun selectPlanSectionMuteList(typeDetail: String, ignoreTypes: List<String>, isWoman: Boolean) =
        RunningPlan.Section.Mute.Info.toSectionMuteInfoListFromEntities(
            localDataSource.selectPlanSectionMuteEntities(typeDetail, ignoreTypes, isWoman)
        )

    override suspend fun isFreeVoicesEmpty(goalSeq: Int) = localDataSource.isFreeVoicesEmpty(goalSeq)

    /**
     * Goal-bound free voices and the temp voices below use different mappers, toFreeVoiceOrder and
     * toFreeVoiceOrderForTemp.
     */
    override suspend fun selectFreeVoices(goalSeq: Int?) =
        localDataSource.selectFreeVoices(goalSeq).let(FreeVoiceOrder.Companion::toFreeVoiceOrder)

    override suspend fun selectFreeTempVoices(type: String) =
        localDataSource.selectFreeTempVoices(type).let(FreeVoiceOrder.Companion::toFreeVoiceOrderForTemp)

    override suspend fun selectFreeTempVoices(type: String, cheer: Boolean) =
        localDataSource.selectFreeTempVoices(type, cheer).let(FreeVoiceOrder.Companion::toFreeVoiceOrderForTemp)

    /**
     * goalSeq goes both into the entity conversion, together with the created time, and into the
     * local insert call.
     */
    override suspend fun insertFreeVoicesWithSafety(goalSeq: Int, freeVoices: List<FreeVoiceOrder>, created: DateTime) =
        localDataSource.insertFreeVoicesWithSafety(
            goalSeq,
            FreeVoiceOrder.toFreeVoiceEntitiesFrom(goalSeq, freeVoices, created)
        )

    /**
     * Temp voices are keyed by type and cheer; both values are used in the conversion and again in
     * the insert call.
     */
    override suspend fun insertFreeTempVoicesWithSafety(
        type: String,
        cheer: Boolean,
        freeVoices: List<FreeVoiceOrder>
    ) = localDataSource.insertFreeTempVoicesWithSafety(
        type,
        cheer,
        freeVoices.toFreeVoiceTemp(type, cheer)
    )

    override suspend fun getTypesNotSaved(types: Array<String>) = localDataSource.getTypesNotSaved(types)

    override suspend fun checkGoalAchieve(lastGoal: Goal, endDate: DateTime, finishTimeMillis: Long): Boolean {
        // created is read from the goal before the dispatcher switch and passed to the
        // four-argument check.
        val created = lastGoal.created
        // The check runs on the IO dispatcher, and this call suspends until it returns its
        // Boolean.
        return withContext(Dispatchers.IO) {
            // The goal's own check, which also closes its row
            checkGoalAchieve(lastGoal, finishTimeMillis, created, endDate)
        }
    }

    /**
     * Uses the last unfinished goal (isFinish false) as the source of the log row.
     */
    override suspend fun insertRunningLog(
        status: String,
        created: DateTime
    ): Long = insertRunningLog(localDataSource.getLastGoalEntity(false), status, created)

    override suspend fun insertRunningLog(
        goalEntity: GoalEntity?,
        status: String,
        now: DateTime,
        createdAt: DateTime
    ): Long {
        // With no goal, nothing is written and -1 is returned as the log id.
        goalEntity ?: return -1
        val created = goalEntity.created
        // Running time is the goal's stored currentMillis plus the value
        // RunningUtils.getCurrentMillis() returns at this moment.
        val millis = goalEntity.currentMillis + RunningUtils.getCurrentMillis()
        // The stored total is divided by 1000 before logging; for example 5230.0 becomes 5.23, and
        // a null total becomes 0.0.
        val totalDistance = localDataSource.getTotalDistance(goalEntity.seq)?.div(1000) ?: 0.0
        val lastRunningInfo = localDataSource.getLastRunningInfo(goalEntity.seq)
        // Without a last info row, both coordinates fall back to 0.0.
        val latitude = lastRunningInfo?.latitude ?: 0.0
        val longitude = lastRunningInfo?.longitude ?: 0.0
        val typeId = RunningUtils.getRunningTypeId(goalEntity.type)
        // goalValue is stored as text; an empty or non-numeric value logs a target of 0.0.
        val goalValue = goalEntity.goalValue.toDoubleOrNull() ?: 0.0
        // startDateTime comes from the goal's creation time, while createdAt is the time supplied
        // by the caller.
        val logEntity = LogEntity(
            startDateTime = created,
            goalSeq = goalEntity.seq,
            status = status,
            runningTime = millis,
            distance = totalDistance,
            latitude = latitude,
            longitude = longitude,
            goalId = typeId,
            target = goalValue,
            createdAt = createdAt
        )
        // Returns the id the local insert produces; recordLog converts it to Int to read the same
        // row back.
        return localDataSource.insertRunningLog(logEntity)
    }

    override suspend fun recordLog(bearerToken: String, status: String) {
        // A single UTC timestamp is taken and used as the creation time of the new log row.
        val now = DateTime.now(DateTimeZone.UTC)
        // Unlike the two-argument insertRunningLog, this uses the no-argument lookup for the last
        // goal, which is not limited to unfinished goals.
        val createdRecord = insertRunningLog(localDataSource.getLastGoalEntity(), status, now)

        val logs = arrayListOf<RecordLog>()
        // The row is read back from the database, so what is uploaded is the stored form of the
        // log, not the values built in memory.
        localDataSource.selectRunningLog(createdRecord.toInt())?.let { logEntity ->
            toLog(logEntity).also { recordLog ->
                logs.add(recordLog)
            }
        }

        // If no row is found, no network request is made.
        if (logs.isEmpty()) return

        // The flag is set by re-inserting the same entity with isCallApi and callApiDt changed, so
        // the insert call also serves as the update.
        recordLog(bearerToken, logs).suspendResult { response ->
            if (response == true) {
                // Only the log sent above is marked as sent; earlier unsent logs stay pending.
                localDataSource.selectRunningLog(createdRecord.toInt())?.let { logEntity ->
                    localDataSource.insertRunningLog(logEntity.apply { isCallApi = true; callApiDt = DateTime.now(DateTimeZone.UTC) })
                }
            }
        }
    }

    /**
     * Collects every log the local source reports as not yet sent and uploads them together in one
     * request.
     */
    override suspend fun recordLogFromApiNotCalled(bearerToken: String) {
        val logs = arrayListOf<RecordLog>().apply {
            addAll(localDataSource.selectRunningLogsWhereApiNotCalled().map(::toLog))
        }

        // With nothing pending, the method returns without a network call.
        if (logs.isEmpty()) return

        recordLog(bearerToken, logs).suspendResult { response ->
            if (response == true) {
                // The sent state is updated in bulk by the local source rather than per uploaded
                // log.
                localDataSource.updateLogApiCallStates()
            }
        }
    }

    /**
     * Returns true only when both stored values are missing, unparsable or exactly 0.0.
     */
    override fun isFirstLocationRecordedFlag(): Boolean {
        val (latitude, longitude) = getFirstLocation()
        return (latitude == 0.0 && longitude == 0.0)
    }

    override fun getFirstLocation(): Pair<Double, Double> {
        // Coordinates are held as strings; a missing or non-numeric value reads as 0.0.
        val latitude = localDataSource.firstLatitude?.toDoubleOrNull() ?: 0.0
        val longitude = localDataSource.firstLongitude?.toDoubleOrNull() ?: 0.0
        return latitude to longitude
    }

    /**
     * Latitude and longitude are written in two separate calls, one after the other.
     */
    override fun setFirstLocation(latitude: Double, longitude: Double) {
        localDataSource.setFirstLatitude(latitude)
        localDataSource.setFirstLongitude(longitude)
    }

    /**
     * Both stored coordinates are cleared, after which getFirstLocation returns (0.0, 0.0).
     */
    override fun clearFirstLocation() {
        localDataSource.clearFirstLatitude()
        localDataSource.clearFirstLongitude()
    }

    /**
     * Shares the list mapper with getRunningPlanList; only the remote endpoint differs.
     */
    override suspend fun getMainRunningPlanList() =
        remoteResult(remoteDataSource.getMainRunningPlanList(), RunningPlan.Companion::toRunningPlanList)

    /**
     * The recent list is the only plan list that takes a bearer token, which is passed through to
     * the remote call.
     */
    override suspend fun getRecentRunningPlanList(bearerToken: String) =
        remoteResult(remoteDataSource.getRecentRunningPlanList(bearerToken), RunningPlan.Companion::toRunningPlanList)
}
