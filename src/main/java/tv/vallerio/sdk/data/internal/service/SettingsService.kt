/*
 * Retrofit endpoints that fetch SDK settings, either globally or for one zone id given as a path
 * segment.
 */
package tv.vallerio.sdk.data.internal.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import tv.vallerio.sdk.protocol.response.GetSettingsResponse

internal interface SettingsService {

    @GET("sdk/settings")
    fun settings() : Observable<GetSettingsResponse>

    /**
     * The zone id fills the {zoneId} path segment, giving a separate URL per zone.
     */
    @GET("sdk/settings/{zoneId}")
    fun settingsWithZone(@Path("zoneId") zoneId: Long): Observable<GetSettingsResponse>
}
