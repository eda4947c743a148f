/*
 * Holds one location sample of a run, tied to a goal by goalSeq and tagged with a run state. The
 * secondary constructor builds a sample from an Android Location and the previous fix, deriving
 * km/h speed and the distance since that fix. The nested enum maps states to integer codes and
 * back.
 */
package com.dalritix.dalritix.data.room.runningCrew.entities

import android.location.Location
import org.joda.time.DateTime

data class RunningInfoEntity(
    /** 고유번호*/
    var seq: Int = 0,
    /** 목표 seq*/
    var goalSeq: Int = 0,
    /** 위도*/
    var latitude: Double = 0.0,
    /** 경도*/
    var longitude: Double = 0.0,
    /** 속도*/
    var meterPerSeconds: Double = 0.0,
    /** 속도*/
    var kmeterPerHour: Double = 0.0,
    /** 거리*/
    var distance: Double,
    /** 정확도*/
    var accuracy: Double,
    /** 고도*/
    var altitude: Double,
    /** 베어링*/
    var bearing: Double,
    /** 러닝 상태*/
    var type: RunningInfoType,
    /** 등록 일자*/
    var created: DateTime
) {
    /**
     * With no lastLocation, as on the first fix, distance is 0.0; seq is always 0 here.
     */
    constructor(
        goalSeq: Int,
        type: RunningInfoType,
        location: Location,
        lastLocation: Location?,
        created: DateTime,
    ) : this(
        0,
        goalSeq,
        location.latitude,
        location.longitude,
        location.speed.toDouble(),
        if (location.speed <= 0f) {
            // Non-positive speeds give 0.0 km/h; otherwise m/s times 3.6, so 2.5 m/s becomes 9.0.
            0.0
        } else {
            (location.speed * 3600 / 1000).toDouble()
        },
        lastLocation?.distanceTo(location)?.toDouble() ?: 0.0,
        location.accuracy.toDouble(),
        location.altitude,
        location.bearing.toDouble(),
        type,
        created
    )

    enum class RunningInfoType(val type: Int) {
        START(0),
        ING(1),
        PAUSE(2),
        RESUME(3),
        END(4);

        // Calling a constant, such as PAUSE(), returns its code, here 2.
        operator fun invoke(): Int {
            return this.type
        }

        companion object {
            /**
             * Any value outside 0 to 3, negative ones included, maps to END.
             */
            fun intToRunningInfoType(value: Int): RunningInfoType {
                return when (value) {
                    0 -> START
                    1 -> ING
                    2 -> PAUSE
                    3 -> RESUME
                    else -> END
                }
            }
        }
    }
}
