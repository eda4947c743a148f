/*
 * Models the kinds of place found around a walk: a Park carries no data, while a Hospital carries
 * its details. The companion holds empty-string and zero constants named for replacing null
 * hospital fields.
 */
package com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk

import org.joda.time.LocalTime

sealed interface PlaceType {
    object Park : PlaceType

    /**
     * Only openTime and endTime stay nullable here, and they have no matching constant in the
     * companion.
     */
    data class Hospital(
        val hospitalId: String,
        val rating: Double,
        val totalReviewCount: Int,
        val address: String,
        val telephoneNumber: String,
        val openTime: LocalTime?,
        val endTime: LocalTime?,
        val dayOfWeek: String,
        val openStatus: String
    ) : PlaceType

    companion object {
        const val NULL_REPLACE_HOSPITAL_ID = ""
        const val NULL_REPLACE_RATING = 0.0
        const val NULL_REPLACE_TOTAL_REVIEW_COUNT = 0
        const val NULL_REPLACE_ADDRESS = ""
        const val NULL_REPLACE_TELEPHONE_NUMBER = ""
        const val NULL_REPLACE_DAY_OF_WEEK = ""
        const val NULL_REPLACE_OPEN_STATUS = ""
    }
}
