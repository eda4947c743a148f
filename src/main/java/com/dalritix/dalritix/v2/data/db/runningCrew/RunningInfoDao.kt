/*
 * Keeps a running session as a series of InfoEntity rows per goalSeq, each tagged with a type such
 * as START, ING, PAUSE, RESUME or END. The interface declares the queries and writes, and its
 * default methods build on them. Location updates pick the next type from the last running row and
 * measure distance from its coordinates. Pause and termination handling add or update PAUSE rows,
 * and the duration helpers measure time from the row with the highest seq. Several helpers take a
 * fetched entity, set seq to 0 and pass it to insertInfo instead of building a new one.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew

import android.location.Location
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

interface RunningInfoDao {
    suspend fun insertInfo(infoEntity: InfoEntity)

    suspend fun updateInfo(infoEntity: InfoEntity)

    suspend fun deleteInfo(infoEntity: InfoEntity)

    suspend fun deleteAll()

    suspend fun deleteInfos(goalSeq: Int)

    suspend fun deleteInfo(seq: Int)

    suspend fun getLastInfo(): InfoEntity?

    suspend fun selectInfos(goalSeq: Int): List<InfoEntity>

    suspend fun getTotalDistance(goalSeq: Int?): Double?

    suspend fun selectInfosOfLastGoal(): List<InfoEntity>

    suspend fun selectLocationPaths(goalSeq: Int, startSeq: Int): List<InfoEntity>

    suspend fun getTotalDistance(): Double?

    suspend fun getRunningStartSeq(): Int?

    suspend fun getRunningInfoStartSeq(startSeq: Int): Int?

    suspend fun selectLastInfo(goalSeq: Int?): InfoEntity?

    suspend fun getLastRunningInfo(): InfoEntity?

    suspend fun getLastRunningInfo(goalSeq: Int?): InfoEntity?

    suspend fun selectInfo(seq: Int): InfoEntity?

    suspend fun changeInfoType(
        lastSeq: Int,
        type: InfoEntity.InfoType,
        created: DateTime = DateTime.now(DateTimeZone.UTC)
    )

    suspend fun currentRunningStatus(): InfoEntity.InfoType

    suspend fun insertInfoWithLocationTypeCheck(
        goalSeq: Int, location: Location, currentMillis: Long, satelliteCount: Int, audioPosition: Long) {
        val latitude = location.latitude
        val longitude = location.longitude
        // For example, 5 m/s becomes 5 * 3600 / 1000 = 18 km/h.
        val speed = location.speed * 3600 / 1000 // m/s to km/h
        val geoTime = RunningUtils.getTimeFormat(location.time)
        val created = DateTime.now(DateTimeZone.UTC)

        CLog.i("onLocationChanged", "latitude: $latitude, longitude: $longitude, speed: $speed, time: $geoTime")

        val lastInfo = getLastRunningInfo(goalSeq)

        var lastLocation: Location? = null
        // The type comes from the last running row of this goal. END or no row gives START, START
        // gives ING, PAUSE gives RESUME, and any other type, such as ING or RESUME, gives ING.
        val infoType = when (lastInfo?.type) {
            InfoEntity.InfoType.END -> InfoEntity.InfoType.START
            InfoEntity.InfoType.START -> InfoEntity.InfoType.ING
            InfoEntity.InfoType.PAUSE -> InfoEntity.InfoType.RESUME
            null -> InfoEntity.InfoType.START
            else -> InfoEntity.InfoType.ING
        }
        // lastLocation is built only when a previous row exists. On the first fix it stays null
        // and calcDistance gets null as the previous point.
        if (lastInfo != null) {
            lastLocation = Location("address")
            lastLocation.latitude = lastInfo.latitude
            lastLocation.longitude = lastInfo.longitude
        }

        val distance = InfoEntity.calcDistance(infoType, location, lastLocation)
        val info = InfoEntity(goalSeq, infoType, location, distance, currentMillis, satelliteCount, audioPosition, created)

        // a START info is followed right away by an ING info
        if (info.type == InfoEntity.InfoType.START) {
            insertInfo(info)
            // The same entity is reused for the ING row. Only seq, reset to 0, and the type
            // change, so both rows share coordinates, distance, millis and created time.
            info.seq = 0
            info.type = InfoEntity.InfoType.ING
            insertInfo(info)
        } else {
            insertInfo(info)
        }
    }

    /**
     * Looks at the two newest rows of the last info's goal. If both are ING, the newest is retyped
     * in place through changeInfoType(seq, type). Otherwise a new row of the requested type is
     * added unless the newest row already has that type. An empty list changes nothing.
     */
    suspend fun changeInfoType(type: InfoEntity.InfoType) {
        getLastInfo()?.let {
            val list = selectInfos(it.goalSeq)
                .sortedWith(kotlin.Comparator { info1, info2 -> compareValues(info2.seq, info1.seq) })
                .take(2)
                .map { info -> info.type }
            if (list.filter { infoType -> infoType == InfoEntity.InfoType.ING }.size == 2) {
                changeInfoType(it.seq, type)
            } else {
                if (list.isNotEmpty()) if (list[0] != type) {
                    it.seq = 0
                    it.type = type
                    it.created = DateTime.now(DateTimeZone.UTC)
                    insertInfo(it)
                }
            }
        }
    }

    /**
     * A PAUSE copy of the last running row is added only when that row is START, ING or RESUME.
     * Any other type, or no row, leaves the data unchanged.
     */
    suspend fun checkRunningInfoType(goalSeq: Int) {
        getLastRunningInfo(goalSeq)?.let {
            val infoType = when (it.type) {
                InfoEntity.InfoType.START, InfoEntity.InfoType.ING, InfoEntity.InfoType.RESUME -> InfoEntity.InfoType.PAUSE
                else -> null
            }

            infoType?.let { type ->
                it.seq = 0
                it.type = type
                it.created = DateTime.now(DateTimeZone.UTC)
                insertInfo(it)
            }
        }
    }

    /**
     * A limit of zero or less turns the check off. A null total counts as 0, and a total of 5.2
     * against a limit of 5.0 returns true.
     */
    suspend fun checkMaxDistanceLimit(goalSeq: Int, maxDistanceLimit: Double): Boolean {
        val totalDistance = getTotalDistance(goalSeq) ?: 0.0
        return if (maxDistanceLimit <= 0.0) false
        else totalDistance >= maxDistanceLimit
    }

    /**
     * An ING row is overwritten as PAUSE, while any other type that is not PAUSE gets a new PAUSE
     * row. The callback runs on every path, including when there is no row or the run is already
     * paused.
     */
    suspend fun changeLastInfoTypeFromTerminated(callback: (() -> Unit)? = null) {
        val lastInfo = getLastRunningInfo()
        if (lastInfo == null) {
            callback?.invoke()
            return
        }

        if (lastInfo.type == InfoEntity.InfoType.PAUSE) {
            callback?.invoke()
            return
        }

        val wasIng = lastInfo.type == InfoEntity.InfoType.ING
        lastInfo.type = InfoEntity.InfoType.PAUSE

        // 업데이트
        if (wasIng) updateInfo(lastInfo)
        // 생성
        else {
            lastInfo.seq = 0
            insertInfo(lastInfo)
        }

        callback?.invoke()
    }

    suspend fun getCoordinates(goalSeq: Int): ArrayList<Array<Double>> {
        // The [latitude, longitude] pairs keep the order in which selectInfos returns the rows.
        return selectInfos(goalSeq).map { arrayOf(it.latitude, it.longitude) }.toArrayList()
    }

    suspend fun getDurationFromLastInfo(goalSeq: Int, now: DateTime = DateTime.now(DateTimeZone.UTC)): Long? {
        // This is the time from the newest row's created time to now. For example, a now of 10,000
        // ms and a created time of 4,000 ms give 6,000. It is null when the goal has no rows.
        return selectInfos(goalSeq).maxByOrNull { it.seq }?.let { now.millis - it.created.millis }
    }

    suspend fun getDurationFromLastInfo(now: DateTime = DateTime.now(DateTimeZone.UTC)): Long? {
        return selectInfosOfLastGoal().maxByOrNull { it.seq }?.let { now.millis - it.created.millis }
    }

    /**
     * Returns 0 unless the newest row is PAUSE, so it measures how long the current pause has
     * lasted.
     */
    suspend fun getLastDelayDuration(goalSeq: Int, now: DateTime = DateTime.now(DateTimeZone.UTC)): Long {
        val lastInfo = selectInfos(goalSeq).maxByOrNull { it.seq } ?: return 0
        return when(lastInfo.type == InfoEntity.InfoType.PAUSE) {
            true -> now.millis - lastInfo.created.millis
            else -> 0
        }
    }

    suspend fun getLastDelayDuration(now: DateTime = DateTime.now(DateTimeZone.UTC)): Long {
        val lastInfo = selectInfosOfLastGoal().maxByOrNull { it.seq } ?: return 0
        return when(lastInfo.type == InfoEntity.InfoType.PAUSE) {
            true -> now.millis - lastInfo.created.millis
            else -> 0
        }
    }

    suspend fun initAudioPosition(goalSeq: Int?) {
        // Only the last row's audioPosition is reset to 0 and saved. Nothing happens when there is
        // no row.
        selectLastInfo(goalSeq)?.let { it.audioPosition = 0; updateInfo(it) }
    }

    suspend fun getRemainingDistance(goalDistance: Double): Double
    suspend fun getRemainingDistance(goalSeq: Int, goalDistance: Double): Double
}
