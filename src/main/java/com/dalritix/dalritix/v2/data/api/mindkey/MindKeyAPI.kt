/*
 * Declares the MindKey server's Retrofit calls as suspend functions, each returning the parsed
 * body or throwing on a failed response. Most calls take the Authorization value as a parameter.
 * The token-issue call sends the other service's token to get a MindKey token back, and the
 * community-token call gets its full address through @Url at call time. The issue path's leading
 * "/" makes Retrofit resolve it from the host root, while the other paths are appended to the base
 * URL's path. Null @Query arguments are left out of the URL, such as targetId, soundIds and
 * extraSoundsType in getPlayList or the after cursor in getMySubscribedChannels.
 */
package com.dalritix.dalritix.v2.data.api.mindkey

import com.dalritix.dalritix.v2.data.api.mindkey.reponse.CommunityTokenResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.LikedSoundsResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.MindKeyTokenResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.MySubscribedChannelsResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.NotificationSettingResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.PlayHistoryResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.PlayListResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.RandomBannerImageResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.ShareResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.SoundRecentlyPlayedResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.SubscribeChannelResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.SubscribedChannelNotifyResponse
import com.dalritix.dalritix.v2.data.api.mindkey.request.DailyNotificationSettingBody
import com.dalritix.dalritix.v2.data.api.mindkey.request.NotificationSettingsBody
import com.dalritix.dalritix.v2.data.api.mindkey.request.PlayHistoryBody
import com.dalritix.dalritix.v2.data.api.mindkey.request.SubscribeChannelNotifyBody
import com.dalritix.preference.SSP

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * MindKey API 명세
 */
interface MindKeyAPI {

    /**
     * 토큰 요청
     * @param dalriTixToken 캐시워크 액세스 토큰
     * @return 마인드키 액세스 토큰
     */
    @POST("/users/access-token/issue-with-dalritix")
    suspend fun getMindKeyTokenWithDalriTixToken(
        @Header("Authorization") dalriTixToken: String,
    ): MindKeyTokenResponse

    /**
     * 커뮤니티 토큰 요청
     * @return 커뮤니티 토큰
     */
    @GET
    suspend fun getCommunityTokenWithMindKeyToken(
        @Header("Authorization") mindKeyToken: String,
        @Url url: String,
    ): CommunityTokenResponse

    /**
     * 사운드 플레이 리스트 요청
     * @param type 재생에서 분기해야될 요청 타입
     * @param id 사운드를 얻기 위한 id
     * @param soundIds 재생 리스트 id를 얻기위한 문자열
     * @param isShuffle 셔플 여부
     * @return 사운드 정보 모음
     */
    @GET("player/queue/{type}")
    suspend fun getPlayList(
        @Header("Authorization") accessToken: String,
        @Path("type") type: String,
        @Query("targetId") id: Int?,
        @Query("soundIds") soundIds: String?,
        @Query("isShuffle") isShuffle: Boolean,
        @Query("extraSoundsType") extraSoundsType: String?,
    ): PlayListResponse

    /**
     * 플레이 히스토리 POST
     * @param body 플레이된 사운드 데이터
     */
    @POST("play-history")
    suspend fun postPlayHistories(
        @Header("Authorization") accessToken: String,
        @Body body: PlayHistoryBody,
    ): PlayHistoryResponse

    /**
     * 좋아요 했던 사운드 좋아요 해제
     */
    @DELETE("me/liked/sounds/{soundId}")
    suspend fun deleteLikedSound(
        @Header("Authorization") accessToken: String,
        @Path("soundId") soundId: String,
    ): LikedSoundsResponse

    /**
     * 사운드 좋아요
     */
    @POST("me/liked/sounds/{soundId}")
    suspend fun postLikedSound(
        @Header("Authorization") accessToken: String,
        @Path("soundId") soundId: String,
    ): LikedSoundsResponse

    /**
     * 랜덤 배너 이미지 얻기
     */
    @GET("random-banner-images")
    suspend fun getRandomBannerImage(
        @Header("Authorization") accessToken: String,
    ): RandomBannerImageResponse

    /**
     * 사운드 컨텐츠 공유 횟수 증가
     */
    @POST("sounds/{soundId}/share")
    suspend fun postSoundShare(
        @Header("Authorization") accessToken: String,
        @Path("soundId") soundId: String,
    ): ShareResponse

    /**
     * 성경말씀 컨텐츠 공유 횟수 증가
     */
    @POST("bible-verses/{bibleVerseId}/share")
    suspend fun postBibleVerseShare(
        @Header("Authorization") accessToken: String,
        @Path("bibleVerseId") bibleVerseId: Int,
    ): ShareResponse

    /**
     * 명언 컨텐츠 공유 횟수 증가
     */
    @POST("wise-quotes/{wiseSayingId}/share")
    suspend fun postWiseSayingShare(
        @Header("Authorization") accessToken: String,
        @Path("wiseSayingId") wiseSayingId: Int,
    ): ShareResponse

    /**
     * 최근 재생한 사운드 업로드
     */
    @POST("me/recently-played/sounds/{soundId}")
    suspend fun postRecentlyPlayed(
        @Header("Authorization") accessToken: String,
        @Path("soundId") soundId: String,
    ): SoundRecentlyPlayedResponse

    /**
     * 채널 구독
     */
    @POST("me/subscribing/channels/{channelId}")
    suspend fun postSubscribeChannel(
        @Header("Authorization") accessToken: String,
        @Path("channelId") channelId: String,
    ): SubscribeChannelResponse

    /**
     * 채널 구독 해지
     */
    @DELETE("me/subscribing/channels/{channelId}")
    suspend fun deleteSubscribeChannel(
        @Header("Authorization") accessToken: String,
        @Path("channelId") channelId: String,
    ): SubscribeChannelResponse

    /**
     * 구독 설정한 채널 리스트
     */
    @GET("me/notification-preference/subscribing/channels")
    suspend fun getMySubscribedChannels(
        @Header("Authorization") accessToken: String,
        @Query("limit") limit: Int,
        @Query("after") afterCursor: String?,
    ): MySubscribedChannelsResponse

    /**
     * 구독 채널 알림 설정 조회
     */
    @GET("me/notification-preference/channels/{channelId}")
    suspend fun getSubscribedChannelNotifySetting(
        @Header("Authorization") accessToken: String,
        @Path("channelId") channelId: String,
    ): SubscribedChannelNotifyResponse

    /**
     * 구독 채널 알림 설정
     */
    @PUT("me/notification-preference/channels/{channelId}")
    suspend fun putSubscribedChannelNotifySetting(
        @Header("Authorization") accessToken: String,
        @Path("channelId") channelId: String,
        @Body body: SubscribeChannelNotifyBody,
    ): SubscribedChannelNotifyResponse

    /**
     * 알람 설정 조회
     */
    @GET("me/notification-setting")
    suspend fun getNotificationSettings(
        @Header("Authorization") accessToken: String,
    ): NotificationSettingResponse

    /**
     * 알람 설정 변경
     */
    @PATCH("me/notification-setting")
    suspend fun patchNotificationSettings(
        @Header("Authorization") accessToken: String,
        @Body body: NotificationSettingsBody,
    ): NotificationSettingResponse

    /**
     * 일일 알람 설정
     */
    @PUT("me/daily-notification-service")
    suspend fun putDailyNotificationSetting(
        @Header("Authorization") accessToken: String,
        @Body body: DailyNotificationSettingBody,
    ): NotificationSettingResponse

    /**
     * 일일 알람 설정 해제
     */
    @DELETE("me/daily-notification-service")
    suspend fun deleteDailyNotificationSetting(
        @Header("Authorization") accessToken: String,
    ): NotificationSettingResponse

    /**
     * 정적 변수
     */
    companion object {
        /**
         * Page size of 20, held as a compile-time constant that fits the Int limit query of
         * getMySubscribedChannels. In that call, a null after cursor leaves the after parameter
         * out of the URL, while a cursor string is sent with the request so the server can return
         * the following page.
         */
        const val PAGE_LIMIT = 20

        /**
         * Custom getter with no backing field, so the string is rebuilt from SSP's "TOKEN" entry
         * on every read; a token saved after startup is picked up instead of the first one being
         * kept. The "Bearer " prefix, including its space, is joined to the stored value, so a
         * stored token abc gives "Bearer abc", the form passed to the Authorization header
         * parameters above. The "" given to getString is the fallback asked for when the key is
         * absent, so the result then depends on what SSP returns for it.
         */
        val bearerToken: String
            get() = "Bearer ${SSP.getString("TOKEN", "")}"
    }

}
