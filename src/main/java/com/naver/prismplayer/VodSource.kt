package com.naver.prismplayer

import com.naver.prismplayer.glad.hasGlad
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.defaultRegionOf

/**
 * VID 를 식별자로 갖는 비디오입니다.
 *
 * @param videoId 비디오 아이디
 * @param adInformation 광고 정보
 * @param adTagUrl 광고 태그 URL
 * @param trackingData 트래킹 데이터
 * @param inKey 요청에 포함될 인증 키
 * @param isPreview 미리보기 모드 여부
 * @param serviceId 요청에 포함될 서비스 아이디
 * @param apiStage 서비스 환경
 * @param version 비디오 정보 버전
 * @param aeds aeds 정보
 * @param region 지역 정보
 * @param glad glad 사용 여부
 * @param customQueries 기존의 queries 에서 추가하는 쿼리 스트링 매개변수
 */
class VodSource @JvmOverloads constructor(
        videoId: String,
        val adInformation: String? = null,
        val adTagUrl: String? = null,
        val trackingData: String? = null,
        var inKey: String? = null,
        var isPreview: Boolean = false,
        val serviceId: Int = PrismPlayer.configuration.serviceId,
        val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
        val version: Int = 2,
        val aeds: String? = null,
        val region: String? = defaultRegionOf(),
        val glad: Boolean = hasGlad(),
        val customQueries: Map<String, Any>? = null,
        title: String? = null,
        description: String? = null,
        coverUrl: String? = null,
        extras: MutableMap<String, Any> = mutableMapOf()
) : Source(videoId, title = title, description = description, coverUrl = coverUrl, extras = extras) {

    // extras 는 기본적으로 현재 값의 복사본을 사용함
    @JvmOverloads
    fun copy(
            videoId: String = id,
            adInformation: String? = this.adInformation,
            adTagUrl: String? = this.adTagUrl,
            trackingData: String? = this.trackingData,
            inKey: String? = this.inKey,
            isPreview: Boolean = this.isPreview,
            serviceId: Int = this.serviceId,
            apiStage: MediaApi.Stage = this.apiStage,
            version: Int = this.version,
            aeds: String? = this.aeds,
            region: String? = this.region,
            glad: Boolean = this.glad,
            customQueries: Map<String, Any>? = this.customQueries,
            title: String? = this.title,
            description: String? = this.description,
            coverUrl: String? = this.coverUrl,
            extras: MutableMap<String, Any> = this.extras.toMutableMap()
    ): VodSource = VodSource(
            videoId, adInformation, adTagUrl, trackingData, inKey, isPreview, serviceId, apiStage,
            version, aeds, region, glad, customQueries, title, description, coverUrl, extras
    )

    //Constants
    companion object {
        // STREAM_TYPE_DEFAULT has the same value, 1, as STREAM_TYPE_WITH_FALLBACK, so any check
        // against one also matches the other. A stored 1 cannot tell which name was used, and
        // changing either value separates them for every caller.
        const val STREAM_TYPE_DEFAULT = 1
        // The values 4, 2 and 1 each sit in a separate bit, so HLS_ONLY, PD_ONLY and WITH_FALLBACK
        // never overlap in bitwise tests or combinations.
        const val STREAM_TYPE_HLS_ONLY = 4
        const val STREAM_TYPE_PD_ONLY = 2
        // Const vals are inlined where they are used. Code compiled against old numbers keeps them
        // until it is rebuilt.
        const val STREAM_TYPE_WITH_FALLBACK = 1
    }
}
