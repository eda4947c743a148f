/*
 * Maps the event-availability API response into its domain model, then can turn that model into
 * the serializable winning-info model. Missing values become empty strings or zero along the way.
 */
@file:JvmName("ShinhanEventAvaliableKt")

package com.dalritix.dalritix.v2.data.model.lotto.shinhan

import com.dalritix.dalritix.v2.data.api.raffle.response.ShinhanEventAvaliableResponse
import com.dalritix.dalritix.view.raffle.lotto.detail.ShinhanEventAvailableType
import com.dalritix.dalritix.view.raffle.lotto.detail.ShinhanWinningInfoType

/**
 * A null result sends an empty status string to the type parser and leaves every other field empty
 * or zero.
 */
fun ShinhanEventAvaliableResponse.toShinhanEventAvaliable(
): ShinhanEventAvaliable = ShinhanEventAvaliable(
    status = ShinhanEventAvailableType.stringToShinhanEventAvailableType(result?.status ?: ""),
    redirectUrl = result?.redirectUrl ?: "",
    price = result?.price ?: 0,
    stock = result?.stock ?: "",
    iconUrl = result?.iconUrl ?: ""
)

fun ShinhanEventAvaliable.toShihanWinningInfo(
): ShinhanWinningInfo {
    return ShinhanWinningInfo(
        status = when (this.status) {
            // Only the two already-taken states carry over. Every other availability status
            // becomes ERROR, and the remaining fields copy unchanged.
            ShinhanEventAvailableType.ALREADY_PARTICIPATED -> ShinhanWinningInfoType.ALREADY_PARTICIPATED
            ShinhanEventAvailableType.ALREADY_WINNER -> ShinhanWinningInfoType.ALREADY_WINNER
            else -> ShinhanWinningInfoType.ERROR
        },
        redirectUrl = this.redirectUrl,
        price = this.price,
        stock = this.stock,
        iconUrl = this.iconUrl
    )
}
