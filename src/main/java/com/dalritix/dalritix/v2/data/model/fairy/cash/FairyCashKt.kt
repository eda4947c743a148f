/*
 * Converts the string counts in a FairyCashResponse to integers, using 0 when a field is null or
 * not a number.
 */
package com.dalritix.dalritix.v2.data.model.fairy.cash

import com.dalritix.dalritix.v2.data.api.fairy.response.FairyCashResponse

fun FairyCashResponse.toFairyCash(): FairyCash {
    return FairyCash(
        accumulated = this.accumulated?.toIntOrNull() ?: 0,
        toBeAccumulated = this.toBeAccumulated?.toIntOrNull() ?: 0
    )
}
