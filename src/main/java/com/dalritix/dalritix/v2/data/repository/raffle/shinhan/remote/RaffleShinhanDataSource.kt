/*
 * Declares the single suspending call that fetches raw Shinhan event availability for an access
 * token and id.
 */
package com.dalritix.dalritix.v2.data.repository.raffle.shinhan.remote

import com.dalritix.dalritix.v2.data.api.raffle.response.ShinhanEventAvaliableResponse

interface RaffleShinhanDataSource {
    suspend fun getShinhanEventAvaliable(accessToken: String, id: String): ShinhanEventAvaliableResponse
}
