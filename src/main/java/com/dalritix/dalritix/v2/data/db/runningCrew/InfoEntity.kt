/*
 * Defines the Room row for one running-session sample tied to a goal: position, speed, distance,
 * GPS accuracy, altitude, bearing, audio position, satellite count, an event type and a creation
 * time. The secondary constructor fills a row from an Android Location, and calcDistance works out
 * the distance passed to it from the previous Location.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew

import android.location.Location
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * Composite index ordered by goal_seq first, then created.
 */
@Entity(tableName = "info",
        indices = [androidx.room.Index(value = arrayOf("goal_seq", "created"))]
)
data class InfoEntity(
    @PrimaryKey(autoGenerate = true)
    var seq: Int = 0,

    @ColumnInfo(name = "goal_seq", defaultValue = "0")
    var goalSeq: Int = 0,

    @ColumnInfo(name = "latitude", defaultValue = "0")
    var latitude: Double = 0.0,

    @ColumnInfo(name = "longitude", defaultValue = "0")
    var longitude: Double = 0.0,

    @ColumnInfo(name = "meterPerSeconds", defaultValue = "0")
    var meterPerSeconds: Double = 0.0,

    @ColumnInfo(name = "kmeterPerHour", defaultValue = "0")
    var kmeterPerHour: Double = 0.0,

    @ColumnInfo(name = "distance", defaultValue = "0")
    var distance: Double,

    @ColumnInfo(name = "accuracy", defaultValue = "0")
    var accuracy: Double,

    @ColumnInfo(name = "altitude", defaultValue = "0")
    var altitude: Double,

    @ColumnInfo(name = "bearing", defaultValue = "0")
    var bearing: Double,

    @ColumnInfo(name = "audio_position", defaultValue = "0")
    var audioPosition: Long,

    @ColumnInfo(name = "current_millis", defaultValue = "0")
    var currentMillis: Long,

    @ColumnInfo(name = "satellite_count", defaultValue = "0")
    var satelliteCount: Int,

    @ColumnInfo(name = "state", defaultValue = "0")
    var type: InfoType,

    @ColumnInfo(name = "created")
    var created: DateTime
) {
    // Event kinds kept as ints; invoke() returns the code, so START() yields 0 and END() yields 4.
    enum class InfoType(val type: Int) {

        START(0),   // 시작
        ING(1),     // 상태 업데이트
        PAUSE(2),   // 일시 정지
        RESUME(3),  // 다시 시작
        END(4);     // 종료

        operator fun invoke(): Int = type

        companion object {
            /**
             * Turns a code back into an event kind; any unmatched value, such as 7 or -1, maps to
             * END rather than failing.
             */
            fun intToRunningInfoType(index: Int) = when (index) {
                0 -> START
                1 -> ING
                2 -> PAUSE
                3 -> RESUME
                else -> END
            }
        }
    }

    // Sets seq to 0 so Room assigns the key. A speed of 5 m/s gives 5 * 3600 / 1000 = 18 km/h,
    // while a zero or negative speed gives 0 km/h and meterPerSeconds keeps the raw value.
    constructor(
        goalSeq: Int,
        type: InfoType,
        location: Location,
        distance: Double,
        currentMillis: Long,
        satelliteCount: Int,
        audioPosition: Long,
        created: DateTime
    ) : this(
        0,
        goalSeq,
        location.latitude,
        location.longitude,
        meterPerSeconds = location.speed.toDouble(),
        kmeterPerHour = if (location.speed <= 0) 0.toDouble() else (location.speed * 3600f / 1000f).toDouble(),
        distance,
        location.accuracy.toDouble(),
        location.altitude,
        location.bearing.toDouble(),
        audioPosition,
        currentMillis,
        satelliteCount,
        type,
        created
    )

    companion object {
        // Returns 0 for the first sample, when there is no previous Location, and for RESUME, so
        // ground covered during a pause is not added; otherwise it returns the metres between the
        // two fixes.
        fun calcDistance(type: InfoType, location: Location, lastLocation: Location?): Double =
            if (type == InfoType.RESUME || lastLocation == null) 0.toDouble()
            else lastLocation.distanceTo(location).toDouble()
    }
}
