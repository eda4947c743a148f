/*
 * Retrofit service for running-crew account, level, record and cheering endpoints. Each call sends
 * the access token as the access_token query parameter. Lookups return typed models, create and
 * the participant count return an integer wrapper, and delete, update and cheering return a
 * boolean wrapper. Record writes use different encodings: create and cheering send a map as the
 * body, update sends the map as form fields, and delete sends the id as a form field.
 */
package com.dalritix.util.network.api

import com.dalritix.util.network.model.ReturnBoolean
import com.dalritix.util.network.model.ReturnInt
import com.dalritix.util.network.model.RunningMyInfo
import com.dalritix.util.network.model.RunningMyLevel
import com.dalritix.util.network.model.RunningMyRecord
import com.dalritix.util.network.model.RunningMyRecordList
import com.dalritix.util.network.model.RunningRecord
import com.dalritix.util.network.model.RunningWithRecord
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface RunningAPI {

    // 러닝 계정 상태 조회
    @GET("runningcrew/myinfo")
    suspend fun getMyInfo(
        @Query("access_token") accessToken: String
    ): RunningMyInfo

    // 유저 레벨 정보 조회
    @GET("runningcrew/mylevel")
    suspend fun getMyLevel(
        @Query("access_token") accessToken: String
    ): RunningMyLevel

    // 회원 누적 기록 조회
    @GET("runningcrew/myrecord?apiType=expanded")
    suspend fun getMyRecord(
        @Query("access_token") accessToken: String
    ): RunningMyRecord

    // 월별 기록 조회
    @GET("runningcrew/myrecord?apiType=expanded")
    suspend fun getMonthMyRecords(
        @Query("access_token") accessToken: String,
        @Query("year") year: Int,
        @Query("month") month: Int
    ): RunningMyRecordList

    // 함께뛰기 러닝 기록 조회
    @GET("runningcrew/withrecord")
    suspend fun getWithRecord(
        @Query("access_token") accessToken: String
    ): RunningWithRecord

    // 총 참여자 조회
    @GET("runningcrew/crew/total")
    suspend fun getTotalParticipants(
        @Query("access_token") accessToken: String
    ): ReturnInt

    // 러닝 기록 생성
    @POST("runningcrew/record")
    suspend fun createRunningRecord(
        @Query("access_token") accessToken: String,
        @Body paramMap: HashMap<String, Any>
    ): ReturnInt

    // 러닝 기록 상세 조회
    @GET("runningcrew/record/{id}")
    suspend fun getRunningRecord(
        @Path("id") id: Int,
        @Query("access_token") accessToken: String
    ): RunningRecord

    // 러닝 기록 삭제
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "runningcrew/record", hasBody = true)
    suspend fun deleteRunningRecord(
        @Query("access_token") accessToken: String,
        @Field("id") id: Int
    ): ReturnBoolean

    // 러닝 기록 수정
    @FormUrlEncoded
    @PUT("runningcrew/record")
    suspend fun updateRunningRecord(
        @Query("access_token") accessToken: String,
        @FieldMap paramMap: HashMap<String, Any>
    ): ReturnBoolean

    /**
     * Like createRunningRecord, this writes the map as the request body through the Retrofit
     * instance's converter and returns a boolean wrapper.
     */
    @POST("runningcrew/cheering")
    suspend fun cheering(
        @Query("access_token") accessToken: String,
        @Body paramMap: HashMap<String, Any>
    ): ReturnBoolean
}
