/*
 * Converts the badge count response to the model, defaulting a missing count to -1, which stays
 * distinct from a real zero, and a missing rejectedCount to 0.
 */
@file:JvmName("AdvantageCashBadgeCountResponseKt")

package com.dalritix.dalritix.v2.data.api.advantage.response

import com.dalritix.dalritix.v2.data.model.advantage.AdvantageCashBadgeCount

fun AdvantageCashBadgeCountResponse.toAdvantageCashBadgeCount(): AdvantageCashBadgeCount {
    val count = count ?: -1
    val rejectedCount = rejectedCount ?: 0

    return AdvantageCashBadgeCount(
        count = count,
        rejectedCount = rejectedCount
    )
}
