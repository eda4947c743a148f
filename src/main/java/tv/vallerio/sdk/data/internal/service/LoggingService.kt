package tv.vallerio.sdk.data.internal.service

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import tv.vallerio.sdk.protocol.response.DefaultResponse

internal interface LoggingService {

    /**
     * 클라이언트 로깅.
     * @param uniqueKey episode or clip or live session unid
     * @param action {@link tv.vallerio.sdk.data.repository.LoggingRepository.LoggingAction}
     */
    @Headers("Content-Type:application/json")
    @POST("/sdkLogs/uniqueKeys/{uniqueKey}/clientEvents/{action} ")
    fun log(
        @Path("uniqueKey") uniqueKey: String,
        @Path("action") action: String, @Body args: Map<String, Any?>? = null): Observable<DefaultResponse>
}
