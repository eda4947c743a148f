package com.dalritix.dalritix.v2.data.api.location.collector

import com.dalritix.dalritix.v2.data.api.location.collector.request.PostLocationCollectRequestBody

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 위치정보 수집 API
 */
interface LocationCollectorAPI {

    /**
     * 위치 정보 전송
     */
    @POST("location")
    suspend fun postLocationCollect(
        @Header("Authorization") token: String?,
        @Body body: PostLocationCollectRequestBody
    ): Response<ResponseBody>
}
