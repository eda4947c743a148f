package com.naver.prismplayer.videoadvertise

import androidx.collection.ArrayMap
import java.util.Collections

/**
 * 동영상 광고에 대한 메타정보를 담는 데이터 클래스
 *
 * @param tag 부가적인 문자열 정보를 담기 위한 태그값.
 * @param adSystem 해당 VAST 태그 구현이 들어 있는 VAST를 패치 한 광고자의 명칭
 * @param adTitle 광고의 명칭
 * @param impressions 시청자가 광고를 봤음을 나타내는 VAST 태그 impression 이벤트 URL
 * @param timeTrackings 시간 진행중 트래킹 이벤트 URL (skip, start, firstquartile, ..)
 * @param eventTrackings 시간 진행과 관련 없는 트래킹 이벤트 URL (close, error, ..)
 * @param adGroupMap 광고 리스트 맵
 * @param adContentId 광고 URL을 발급하는 광고 사업자사가 부여한 id
 * @param adContentUri 동영상 광고를 재생하기 위한 uri
 * @param adContentType 여러 라우팅 정보를 담는 Ad에 대한 부가적인 타입 설명 정보
 * @param adContentDuration 동영상 광고의 재생시간 (milliseconds)
 * @param currentAdPodIndex 현재 재생 중인 광고 pod의 인덱스
 * @param isLinear 선형 광고 여부
 * @param skipOffsetMs 일정 시간 이후 광고 스킵뿐만 아니라, 특정 지점에서 하단의 작은 배너 광고를
 * 노출하는 방법으로 사용되는 값
 * @param videoClickThrough 동영상 광고를 터치 했을 때 보게 되는 웹 URL 주소 (광고 클릭 URL)
 * @param videoClickTracking 동영상 광고를 터치 했을 때 재생되는 트래킹 URL
 * @param nonLinearAdMeta 비선형광고의 경우 보여지는 정보를 담는 클래스
 * @param elapsedRequestTimeMs 광고 요청, 파싱, 생성 후 소요된 시간
 * @param disableAdComponents true 값이 설정되면 광고 재생 중에 다른 releaseNode, Ui 등의
 * 컴포넌트를 동작하지 않도록 한다.
 * @param extensionFeatures VAST의 Extensions 노드의 setAttribute 이름과 Extension 자식 노드 값을 저장한다.
 * @param extra 기타 용도로 필요한 Ad 정보를 담기 위한 extra 맵
 */
data class AdInfo(
    val tag: String = "",
    val adSystem: String? = null,
    val adTitle: String? = null,
    val impressions: List<String> = emptyList(),
    val timeTrackings: List<TrackingInfo> = Collections.emptyList(),
    val eventTrackings: Map<String, List<TrackingInfo>> = ArrayMap(),
    val adGroupMap: MutableMap<String, AdGroup>? = null,
    val adContentId: String? = null,
    val adContentUri: String? = null,
    val adContentType: String? = null,
    val adContentDuration: Long = -1L,
    var currentAdPodIndex: Int = 0,
    val isLinear: Boolean = false,
    val skipOffsetMs: Long = -1L,
    val videoClickThrough: String? = null,
    val videoClickTracking: String? = null,
    val nonLinearAdMeta: NonLinearAdMeta? = null,
    val elapsedRequestTimeMs: Long = 0L,
    val disableAdComponents: Boolean = false,
    var extensionFeatures: List<Pair<String, String>> = emptyList(),
    val extra: Map<String, Any?> = emptyMap()
) {
    /**
     * Returns null both when no group map was set and when the map has no entry for roll.
     */
    fun getAdGroup(roll: String): AdGroup? = adGroupMap?.get(roll)
    /**
     * Removes from the map this AdInfo holds, so the same map passed to the builder loses the
     * entry too. Returns null when there is no map or no such entry.
     */
    fun removeAdGroup(roll: String): AdGroup? = adGroupMap?.remove(roll)

    /**
     * Each default here must match the constructor default, so an AdInfo built without setters
     * equals AdInfo().
     */
    class Builder {
        private var tag: String = ""
        private var adSystem: String? = null
        private var adTitle: String? = null
        private var impressions: List<String> = emptyList()
        private var timeTrackings: List<TrackingInfo> = Collections.emptyList()
        private var eventTrackings: Map<String, List<TrackingInfo>> = ArrayMap()
        private var adGroupMap: MutableMap<String, AdGroup>? = null
        private var adContentId: String? = null
        private var adContentUri: String? = null
        private var adContentType: String? = null
        // -1L is the default when no duration was set, the same as in the constructor.
        private var adContentDuration: Long = -1L
        private var currentAdPodIndex = 0
        private var isLinear = false
        // -1L is the default when no skip offset was set.
        private var skipOffsetMs: Long = -1L
        private var videoClickThrough: String? = null
        private var videoClickTracking: String? = null
        private var nonLinearAdMeta: NonLinearAdMeta? = null
        private var elapsedRequestTimeMs = 0L
        private var disableAdComponents: Boolean = false
        private var extensionFeatures: List<Pair<String, String>> = emptyList()
        // The only field that collects values one by one; the other setters replace the whole
        // value.
        private val extra = mutableMapOf<String, Any?>()

        fun tag(tag: String) = apply { this.tag = tag }
        fun adSystem(adSystem: String?) = apply { this.adSystem = adSystem }
        fun adTitle(adTitle: String?) = apply { this.adTitle = adTitle }
        fun impressions(impressions: List<String>) = apply { this.impressions = impressions }
        fun timeTrackings(timeTrackings: List<TrackingInfo>) =
            apply { this.timeTrackings = timeTrackings }
        fun eventTrackings(eventTrackings: Map<String, List<TrackingInfo>>) =
            apply { this.eventTrackings = eventTrackings }
        fun adGroupMap(adGroupMap: MutableMap<String, AdGroup>?) =
            apply { this.adGroupMap = adGroupMap }
        fun adContentId(adContentId: String?) = apply { this.adContentId = adContentId }
        fun adContentUri(adContentUri: String?) = apply { this.adContentUri = adContentUri }
        fun adContentType(adContentType: String?) = apply { this.adContentType = adContentType }
        fun adContentDuration(adContentDuration: Long) =
            apply { this.adContentDuration = adContentDuration }
        fun currentAdPodIndex(currentAdPodIndex: Int) =
            apply { this.currentAdPodIndex = currentAdPodIndex }
        fun isLinear(isLinear: Boolean) = apply { this.isLinear = isLinear }
        fun skipOffsetMs(skipOffsetMs: Long) = apply { this.skipOffsetMs = skipOffsetMs }
        fun videoClickThrough(videoClickThrough: String?) =
            apply { this.videoClickThrough = videoClickThrough }
        fun videoClickTracking(videoClickTracking: String?) =
            apply { this.videoClickTracking = videoClickTracking }
        fun nonLinearAdMeta(nonLinearAdMeta: NonLinearAdMeta?) =
            apply { this.nonLinearAdMeta = nonLinearAdMeta }
        fun elapsedRequestTimeMs(elapsedRequestTimeMs: Long) =
            apply { this.elapsedRequestTimeMs = elapsedRequestTimeMs }
        fun disableAdComponents(disableAdComponents: Boolean) =
            apply { this.disableAdComponents = disableAdComponents }
        fun extensionFeatures(extensionFeatures: List<Pair<String, String>>) =
            apply { this.extensionFeatures = extensionFeatures }
        // Setting the same key again overwrites the earlier value.
        fun extra(key: String, value: Any?) = apply { this.extra[key] = value }

        // Arguments are positional, so their order must follow the constructor parameters. The
        // built AdInfo holds this builder's own extra map and group map, so later extra() calls on
        // this builder show up in it.
        fun build() = AdInfo(
            tag, adSystem, adTitle, impressions, timeTrackings, eventTrackings,
            adGroupMap, adContentId, adContentUri, adContentType, adContentDuration,
            currentAdPodIndex, isLinear, skipOffsetMs, videoClickThrough, videoClickTracking,
            nonLinearAdMeta, elapsedRequestTimeMs, disableAdComponents, extensionFeatures,
            extra
        )
    }
}

/**
 * Null gives false. This is a case-sensitive substring match, so "video/mp4;dimension=360" is true
 * and "Dimension=360" is false.
 */
fun isVrContent(contentType: String?): Boolean =
    contentType?.contains("dimension=360") ?: false
