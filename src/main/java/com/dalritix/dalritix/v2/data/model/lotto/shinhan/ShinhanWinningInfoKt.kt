/*
 * Turns nullable winning data into the non-null winning model. Null strings become empty, a null
 * price becomes 0, and the status string is parsed into its type.
 */
@file:JvmName("ShinhanWinningInfoKt")

package com.dalritix.dalritix.v2.data.model.lotto.shinhan

import com.dalritix.dalritix.view.raffle.lotto.detail.ShinhanWinningInfoType

fun ShinhanWinningInfoData.toShinhanWinningInfo(
): ShinhanWinningInfo = ShinhanWinningInfo(
    status = ShinhanWinningInfoType.stringToShinhanWinningInfoType(status ?: ""),
    redirectUrl = redirectUrl ?: "",
    price = price ?: 0,
    stock = stock ?: "",
    iconUrl = iconUrl ?: ""
)
