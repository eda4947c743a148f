/*
 * Fetches the banner ad settings at ad/banner/advantageMiddle, sending no Authorization or device
 * header, unlike AdvantageAPI.
 */
package com.dalritix.dalritix.v2.data.api.advantage

import com.dalritix.dalritix.v2.data.api.advantage.response.AdvantageAdInfoResponse
import retrofit2.http.GET

interface AdvantageAdAPI {
    @GET("ad/banner/advantageMiddle")
    suspend fun getAdvantageMiddleAdResponse(): AdvantageAdInfoResponse
}
