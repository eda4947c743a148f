/*
 * Retrofit endpoint that asks the server whether an episode is ongoing, returning the generic
 * response body.
 */
package tv.vallerio.sdk.data.internal.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import tv.vallerio.sdk.protocol.response.DefaultResponse

internal interface EpisodeOngoingService {

    @GET("sdk/episodes/{episodeId}/ongoing")
    fun isOngoing(@Path("episodeId") episodeId: Long) : Observable<DefaultResponse>
}
