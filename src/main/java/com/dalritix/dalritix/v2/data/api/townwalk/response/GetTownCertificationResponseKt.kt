/*
 * Converts a town certification response into a list with the activity area first and the
 * residence area second, parsing each update time string with ISO8601Formatter into a Joda
 * LocalDateTime.
 */
@file:JvmName("GetTownCertificationResponseKt")

package com.dalritix.dalritix.v2.data.api.townwalk.response

import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType
import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo
import com.dalritix.dalritix.v2.view.townwalk.common.datetime.ISO8601Formatter
import org.joda.time.LocalDateTime

fun GetTownCertificationResponse.toTownCertificationInfo(): List<TownCertificationInfo> {
    val result = arrayListOf<TownCertificationInfo>()

    result.add(
        TownCertificationInfo(
            AreaType.ACTIVE,
            this.activity?.location,
            this.activity?.updatedAt?.let {
                LocalDateTime.parse(
                    it,
                    ISO8601Formatter
                )
            }
        )
    )

    result.add(
        TownCertificationInfo(
            AreaType.RESIDENTIAL,
            this.residence?.location,
            this.residence?.updatedAt?.let {
                LocalDateTime.parse(
                    it,
                    ISO8601Formatter
                )
            }
        )
    )
    return result
}
