/*
 * Maps stored run-sample entities into plain Info values, either one at a time or a whole list in
 * the same order. The list form calls the single-entity mapper for each element, so both always
 * give the same field values.
 */
package com.dalritix.dalritix.v2.data.model.runningCrew

import com.dalritix.dalritix.v2.data.db.runningCrew.InfoEntity
import org.joda.time.DateTime

/**
 * The first six fields default to zero, but distance through created have no defaults, so every
 * caller must pass them.
 */
data class Info (
    var seq: Int = 0,
    var goalSeq: Int = 0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var meterPerSeconds: Double = 0.0,
    var kmeterPerHour: Double = 0.0,
    var distance: Double,
    var accuracy: Double,
    var altitude: Double,
    var bearing: Double,
    var audioPosition: Long,
    var currentMillis: Long,
    var satelliteCount: Int,
    var type: InfoEntity.InfoType,
    var created: DateTime
) {

}

/**
 * An empty list gives an empty list, and the order of the input is kept.
 */
fun toInfoListFromEntities(infoList: List<InfoEntity>): List<Info> = infoList.map { toInfoFromEntity(it) }

/**
 * Copies each entity field into the Info field of the same name, with no conversion or checks.
 */
fun toInfoFromEntity(infoEntity: InfoEntity): Info {
    return Info(
        seq = infoEntity.seq,
        goalSeq = infoEntity.goalSeq,
        latitude = infoEntity.latitude,
        longitude = infoEntity.longitude,
        meterPerSeconds = infoEntity.meterPerSeconds,
        kmeterPerHour = infoEntity.kmeterPerHour,
        distance = infoEntity.distance,
        accuracy = infoEntity.accuracy,
        altitude = infoEntity.altitude,
        bearing = infoEntity.bearing,
        audioPosition = infoEntity.audioPosition,
        currentMillis = infoEntity.currentMillis,
        satelliteCount = infoEntity.satelliteCount,
        type = infoEntity.type,
        created = infoEntity.created
    )
}
