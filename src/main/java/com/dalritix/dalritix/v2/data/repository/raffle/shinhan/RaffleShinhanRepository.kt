/*
 * Declares the lookup of a Shinhan event's availability, returning either the model or an error
 * response.
 */
package com.dalritix.dalritix.v2.data.repository.raffle.shinhan

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanEventAvaliable

interface RaffleShinhanRepository {
    suspend fun getShinhanEventAvaliable(accessToken: String, id: String): Pair<ShinhanEventAvaliable?, ErrorResponse?>
}
