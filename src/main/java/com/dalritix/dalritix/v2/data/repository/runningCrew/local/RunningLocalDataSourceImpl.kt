/*
 * Serves as the local store for running sessions. It hands each call to one of seven DAOs, all
 * taken from a single RunningDatabase instance: goals, per-location info rows, plan sections,
 * section mutes, free voices, voice templates and logs. Most methods pass their arguments and
 * results through unchanged. checkAndCreateRunningGoal adds a second step that records a plan's
 * section count on the new goal. Several list queries turn a null DAO result into an empty list.
 * The first latitude and longitude are not kept in the database; they are kept as strings in SSP
 * under fixed keys.
 */
package com.dalritix.dalritix.v2.data.repository.runningCrew.local

import android.location.Location
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.data.db.runningCrew.FreeVoiceDao
import com.dalritix.dalritix.v2.data.db.runningCrew.FreeVoiceEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.FreeVoiceTempDao
import com.dalritix.dalritix.v2.data.db.runningCrew.FreeVoiceTempEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.GoalEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.InfoEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.LogEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.PlanSectionDao
import com.dalritix.dalritix.v2.data.db.runningCrew.PlanSectionMuteDao
import com.dalritix.dalritix.v2.data.db.runningCrew.RunningDatabase
import com.dalritix.dalritix.v2.data.db.runningCrew.RunningGoalDao
import com.dalritix.dalritix.v2.data.db.runningCrew.RunningInfoDao
import com.dalritix.dalritix.v2.data.db.runningCrew.RunningLogDao
import com.dalritix.dalritix.v2.data.db.runningCrew.SectionEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.SectionMuteEntity
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.preference.SSP
import org.joda.time.DateTime

/**
 * Holds no state of its own beyond the lazily created handles below, so each call's result depends
 * only on what the database and SSP contain.
 */
class RunningLocalDataSourceImpl: RunningLocalDataSource {

    /**
     * RunningDatabase.getInstance runs only on the first access to a DAO, not when this object is
     * built, so constructing it touches no storage.
     */
    private val database: RunningDatabase by lazy(RunningDatabase::getInstance)

    /**
     * Each DAO is resolved from the database the first time one of its methods is used, then
     * reused for the lifetime of this instance.
     */
    private val goalDao: RunningGoalDao by lazy(database::goalDao)

    private val infoDao: RunningInfoDao by lazy(database::infoDao)

    private val sectionDao: PlanSectionDao by lazy(database::planSectionDao)

    private val sectionMuteDao: PlanSectionMuteDao by lazy(database::planSectionMuteDao)

    private val voiceDao: FreeVoiceDao by lazy(database::freeVoiceDao)

    private val voiceTempDao: FreeVoiceTempDao by lazy(database::freeVoiceTempDao)

    private val logDao: RunningLogDao by lazy(database::logDao)


    /**
     * The goal methods below forward to goalDao with the same arguments. Queries that take
     * isFinish pick between finished and unfinished goals inside the DAO.
     */
    override suspend fun getLastGoalSeq(isFinish: Boolean): Int? {
        return goalDao.getLastGoalSeq(isFinish)
    }

    override suspend fun getLastGoalEntity(): GoalEntity? {
        return goalDao.getLastGoalEntity()
    }

    override suspend fun getLastGoalEntity(isFinish: Boolean): GoalEntity? {
        return goalDao.getLastGoalEntity(isFinish)
    }

    override suspend fun selectGoal(seq: Int?, isFinish: Boolean): GoalEntity? {
        return goalDao.selectGoal(seq, isFinish)
    }

    override suspend fun selectGoalFromRecordId(recordId: Int): GoalEntity? {
        return goalDao.selectGoalFromRecordId(recordId)
    }

    override suspend fun selectNotCallApiRecord(): List<GoalEntity> {
        return goalDao.selectNotCallApiRecord()
    }

    override suspend fun notExposedLastRecord(): GoalEntity? {
        return goalDao.notExposedLastRecord()
    }

    override suspend fun notExposedGoalAchievedRecord(recordId: Int): GoalEntity? {
        return goalDao.notExposedGoalAchievedRecord(recordId)
    }

    override suspend fun deleteLastGoal(isFinish: Boolean) {
        goalDao.deleteLastGoal(isFinish)
    }

    override suspend fun updateCurrentMillis(currentMillis: Long) {
        goalDao.updateCurrentMillis(currentMillis)
    }

    /**
     * Unlike updateCurrentMillis, this returns the DAO's Long? result to the caller.
     */
    override suspend fun appendCurrentMillis(currentMillis: Long): Long? {
        return goalDao.appendCurrentMillis(currentMillis)
    }

    override suspend fun updateAllShowingStatus() {
        goalDao.updateAllShowingStatus()
    }

    override suspend fun updateCallApiStatus(goalSeq: Int, recordId: Int) {
        goalDao.updateCallApiStatus(goalSeq, recordId)
    }

    override suspend fun finishRunningGoal(goalSeq: Int, isGoal: Boolean, startDate: DateTime, endDate: DateTime) {
        goalDao.finishRunningGoal(goalSeq, isGoal, startDate, endDate)
    }

    override suspend fun updateAddress(seq: Int, address: String) {
        goalDao.updateAddress(seq, address)
    }

    override suspend fun updateAddressFromRecordId(recordId: Int, address: String) {
        goalDao.updateAddressFromRecordId(recordId, address)
    }

    /**
     * Creates (or checks) a goal through the DAO, then, for plan types only, copies the number of
     * sections of that plan onto the newest unfinished goal.
     */
    override suspend fun checkAndCreateRunningGoal(type: RunningType, goalValue: String?): Long {
        // The DAO's return value is kept and returned at the end, whatever the section step below
        // does.
        val result = goalDao.checkAndCreateRunningGoal(type, goalValue)

        // Plan goals also store how many sections their plan has
        if (RunningType.isPlanType(type)) {
            // Reads the latest goal with isFinish = false and updates that row. If there is none,
            // the method returns early with the DAO result and changes nothing.
            val goal = goalDao.getLastGoalEntity(false) ?: return result

            // Sections are looked up by the upper-cased form of the stored goal type, not by the
            // RunningType argument.
            val planType = goal.type.uppercase()
            val sections = sectionDao.selectPlanSections(planType)

            // A null section list leaves sectionSize as it was and skips the write. An empty list
            // still writes, setting sectionSize to 0.
            if (sections != null) {
                goal.sectionSize = sections.size
                goalDao.updateGoal(goal)
            }
        }

        // The caller receives the creation result even when the section count could not be
        // recorded.
        return result
    }

    override suspend fun updateDelayTime(seq: Int, delayMillis: Long) {
        goalDao.updateDelayTime(seq, delayMillis)
    }

    override suspend fun updateGoal(goalEntity: GoalEntity) {
        goalDao.updateGoal(goalEntity)
    }

    /**
     * Returns the DAO's Pair as is. Both goalSeq and frequencyMeter may be null here, and how null
     * is treated is left to the DAO.
     */
    override suspend fun checkFeedbackFrequency(goalSeq: Int?, totalDistance: Double, frequencyMeter: Double?): Pair<Boolean, Double> {
        return goalDao.checkFeedbackFrequency(goalSeq, totalDistance, frequencyMeter)
    }


    /**
     * Info methods forward to infoDao. The overloads without a goalSeq call separate DAO queries
     * rather than passing a default sequence.
     */
    override suspend fun getTotalDistance(): Double? {
        return infoDao.getTotalDistance()
    }

    override suspend fun getTotalDistance(goalSeq: Int?): Double? {
        return infoDao.getTotalDistance(goalSeq)
    }

    override suspend fun getLastRunningInfo(): InfoEntity? {
        return infoDao.getLastRunningInfo()
    }

    override suspend fun getLastRunningInfo(seq: Int?): InfoEntity? {
        return infoDao.getLastRunningInfo(seq)
    }

    override suspend fun changeInfoType(type: InfoEntity.InfoType) {
        infoDao.changeInfoType(type)
    }

    override suspend fun selectLastInfo(goalSeq: Int?): InfoEntity? {
        return infoDao.selectLastInfo(goalSeq)
    }

    override suspend fun checkMaxDistanceLimit(goalSeq: Int, maxDistanceLimit: Double): Boolean {
        return infoDao.checkMaxDistanceLimit(goalSeq, maxDistanceLimit)
    }

    /**
     * Each coordinate comes back as an Array<Double> inside an ArrayList, exactly as infoDao
     * builds it.
     */
    override suspend fun getCoordinates(goalSeq: Int): ArrayList<Array<Double>> {
        return infoDao.getCoordinates(goalSeq)
    }

    override suspend fun getLastDelayDuration(goalSeq: Int, now: DateTime): Long {
        return infoDao.getLastDelayDuration(goalSeq, now)
    }

    override suspend fun getLastDelayDuration(now: DateTime): Long {
        return infoDao.getLastDelayDuration(now)
    }

    override suspend fun getDurationFromLastInfo(goalSeq: Int, now: DateTime): Long? {
        return infoDao.getDurationFromLastInfo(goalSeq, now)
    }

    override suspend fun getDurationFromLastInfo(now: DateTime): Long? {
        return infoDao.getDurationFromLastInfo(now)
    }

    override suspend fun getRemainingDistance(goalDistance: Double): Double {
        return infoDao.getRemainingDistance(goalDistance)
    }

    override suspend fun getRemainingDistance(goalSeq: Int, goalDistance: Double): Double {
        return infoDao.getRemainingDistance(goalSeq, goalDistance)
    }

    override suspend fun selectLocationPaths(goalSeq: Int, startSeq: Int): List<InfoEntity> {
        return infoDao.selectLocationPaths(goalSeq, startSeq)
    }

    override suspend fun checkRunningInfoType(goalSeq: Int) {
        infoDao.checkRunningInfoType(goalSeq)
    }

    /**
     * All five values go straight to the DAO. The location-type check named in the method happens
     * there, not here.
     */
    override suspend fun insertInfoWithLocationTypeCheck(
        goalSeq: Int,
        location: Location,
        currentMillis: Long,
        satelliteCount: Int,
        audioPosition: Long
    ) {
        infoDao.insertInfoWithLocationTypeCheck(goalSeq, location, currentMillis, satelliteCount, audioPosition)
    }


    /**
     * Section methods forward to sectionDao. The selectPlanSections overloads differ only in which
     * filters (ignoreTypes, isFinish) they pass on.
     */
    override suspend fun selectInsertedTypeList(): List<String> {
        return sectionDao.selectInsertedTypeList()
    }

    override suspend fun deleteAndInsertPlanSections(sectionEntities: List<SectionEntity>) {
        sectionDao.deleteAndInsertPlanSections(sectionEntities)
    }

    /**
     * A null result from the DAO becomes an empty list, so callers of every selectPlanSections
     * overload never receive null.
     */
    override suspend fun selectPlanSections(type: String): List<SectionEntity> {
        return sectionDao.selectPlanSections(type) ?: listOf()
    }

    override suspend fun selectPlanSections(
        planType: String,
        ignoreTypes: List<String>
    ): List<SectionEntity> {
        return sectionDao.selectPlanSections(planType, ignoreTypes) ?: listOf()
    }

    override suspend fun selectPlanSections(
        planType: String,
        ignoreTypes: List<String>,
        isFinish: Boolean
    ): List<SectionEntity> {
        return sectionDao.selectPlanSections(planType, ignoreTypes, isFinish) ?: listOf()
    }

    override suspend fun selectPlanSections(planType: String, isFinish: Boolean): List<SectionEntity> {
        return sectionDao.selectPlanSections(planType, isFinish) ?: listOf()
    }


    /**
     * Mute methods forward to sectionMuteDao's ...List methods. Here the DAO result is returned
     * without a null fallback.
     */
    override suspend fun deleteAndInsertPlanSectionMuteEntities(sections: List<SectionMuteEntity>) {
        sectionMuteDao.deleteAndInsertPlanSectionMuteList(sections)
    }

    override suspend fun selectPlanSectionMuteEntities(typeDetail: String): List<SectionMuteEntity> {
        return sectionMuteDao.selectPlanSectionMuteList(typeDetail)
    }

    override suspend fun selectPlanSectionMuteEntities(
        typeDetail: String,
        ignoreTypes: List<String>
    ): List<SectionMuteEntity> {
        return sectionMuteDao.selectPlanSectionMuteList(typeDetail, ignoreTypes)
    }

    override suspend fun selectPlanSectionMuteEntities(
        typeDetail: String,
        isWoman: Boolean
    ): List<SectionMuteEntity> {
        return sectionMuteDao.selectPlanSectionMuteList(typeDetail, isWoman)
    }

    override suspend fun selectPlanSectionMuteEntities(
        typeDetail: String,
        ignoreTypes: List<String>,
        isWoman: Boolean
    ): List<SectionMuteEntity> {
        return sectionMuteDao.selectPlanSectionMuteList(typeDetail, ignoreTypes, isWoman)
    }


    /**
     * Voice methods use two DAOs. voiceDao holds voices keyed by goalSeq, and voiceTempDao holds
     * voices keyed by a type string and an optional cheer flag.
     */
    override suspend fun isFreeVoicesEmpty(goalSeq: Int): Boolean {
        return voiceDao.isFreeVoicesEmpty(goalSeq)
    }

    /**
     * A null list from the DAO becomes empty. A null goalSeq is passed through for the DAO to
     * handle.
     */
    override suspend fun selectFreeVoices(goalSeq: Int?): List<FreeVoiceEntity> {
        return voiceDao.selectFreeVoices(goalSeq) ?: listOf()
    }

    override suspend fun selectFreeTempVoices(type: String): List<FreeVoiceTempEntity> {
        return voiceTempDao.selectFreeVoices(type) ?: listOf()
    }

    override suspend fun selectFreeTempVoices(type: String, cheer: Boolean): List<FreeVoiceTempEntity> {
        return voiceTempDao.selectFreeVoices(type, cheer) ?: listOf()
    }

    /**
     * Inserts for one goal. Any replacing or checking of existing rows is done by
     * insertFreeVoicesWithSafety in the DAO.
     */
    override suspend fun insertFreeVoicesWithSafety(
        goalSeq: Int,
        freeVoices: List<FreeVoiceEntity>
    ) {
        voiceDao.insertFreeVoicesWithSafety(goalSeq, freeVoices)
    }

    override suspend fun insertFreeTempVoicesWithSafety(
        type: String,
        cheer: Boolean,
        freeVoices: List<FreeVoiceTempEntity>
    ) {
        voiceTempDao.insertFreeVoicesWithSafety(type, cheer, freeVoices)
    }

    /**
     * Returns the entries of types that voiceTempDao reports as not stored. This is used to tell
     * which template types still need saving.
     */
    override suspend fun getTypesNotSaved(types: Array<String>): List<String> {
        return voiceTempDao.getTypesNotSaved(types)
    }


    /**
     * Log methods forward to logDao. The single insert returns the DAO's Long, and the batch
     * insert returns one Long per entity.
     */
    override suspend fun insertRunningLog(sectionEntity: LogEntity): Long {
        return logDao.insertRunningLog(sectionEntity)
    }

    override suspend fun insertRunningLogs(sectionEntities: List<LogEntity>): List<Long> {
        return logDao.insertRunningLogs(sectionEntities)
    }

    override suspend fun selectRunningLog(seq: Int): LogEntity? {
        return logDao.selectRunningLog(seq)
    }

    /**
     * The DAO list is copied into an ArrayList with toArrayList, so callers get the mutable type
     * the interface declares.
     */
    override suspend fun selectRunningLogsWhereApiNotCalled(): ArrayList<LogEntity> {
        return logDao.selectRunningLogsWhereApiNotCalled().toArrayList()
    }

    override suspend fun selectRunningLogsWhereApiNotCalled(goalSeq: Int?): ArrayList<LogEntity> {
        return logDao.selectRunningLogsWhereApiNotCalled(goalSeq).toArrayList()
    }

    /**
     * Marks logs for one goalSeq, which may be null, as sent at callApiDt. updateLogApiCallStates
     * below applies the same time without a goal filter.
     */
    override suspend fun updateLogApiCallState(goalSeq: Int?, callApiDt: DateTime) {
        logDao.updateLogApiCallState(goalSeq, callApiDt)
    }

    override suspend fun updateLogApiCallStates(callApiDt: DateTime) {
        logDao.updateLogApiCallStates(callApiDt)
    }

    /**
     * The value is read as text. When the key has never been set or was cleared, the default "0.0"
     * is returned.
     */
    override val firstLatitude: String
        get() = SSP.getString("RUNNING_CREW_FIRST_LATITUDE", "0.0")!!

    override val firstLongitude: String
        get() = SSP.getString("RUNNING_CREW_FIRST_LONGITUDE", "0.0")!!

    /**
     * Stored via Double.toString, so 37.5 is saved as "37.5" and read back by firstLatitude as
     * that string.
     */
    override fun setFirstLatitude(latitude: Double) {
        SSP.edit().putString("RUNNING_CREW_FIRST_LATITUDE", latitude.toString()).apply()
    }

    override fun setFirstLongitude(longitude: Double) {
        SSP.edit().putString("RUNNING_CREW_FIRST_LONGITUDE", longitude.toString()).apply()
    }

    /**
     * Removing the key makes firstLatitude fall back to "0.0". The longitude must be cleared
     * separately with clearFirstLongitude.
     */
    override fun clearFirstLatitude() {
        SSP.edit().remove("RUNNING_CREW_FIRST_LATITUDE").apply()
    }

    override fun clearFirstLongitude() {
        SSP.edit().remove("RUNNING_CREW_FIRST_LONGITUDE").apply()
    }

}
