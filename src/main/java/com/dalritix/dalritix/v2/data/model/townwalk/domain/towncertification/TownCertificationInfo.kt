/*
 * Holds a town certification's area, location and last update time. It allows re-certification
 * once 30 whole calendar days have passed since that update.
 */
package com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification

import org.joda.time.Days
import org.joda.time.LocalDateTime

data class TownCertificationInfo(
    val areaType:AreaType,
    val location:String?,
    val updateAt:LocalDateTime?
) {
    /**
     * This is computed once at construction, so it does not advance while the object lives on. A
     * null updateAt gives zero days.
     */
    private var daysBetweenUpdated:Int = getDaysBetweenUpdated()

    private fun getDaysBetweenUpdated():Int {
        val updatedDate = updateAt ?: LocalDateTime.now()
        val currentDate = LocalDateTime.now()
        return Days.daysBetween(updatedDate.toLocalDate(),currentDate.toLocalDate()).days
    }

    fun ableToReCertification(): Boolean {
        return daysBetweenUpdated >= RECERTIFICATION_INTERVAL_DAYS
    }

    /**
     * For example, an update 12 days ago gives 18. Once re-certification is allowed, the result is
     * zero or negative.
     */
    fun getDaysUntilAbleToReCertification() = RECERTIFICATION_INTERVAL_DAYS - daysBetweenUpdated

    companion object {
        const val RECERTIFICATION_INTERVAL_DAYS = 30
    }
}
