package com.naver.prismplayer.videoadvertise

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

interface AdLoader {

    @Capabilities
    val capabilities: Int

    /**
     * 광고 URL을 포함하는 광고 요청을 한다.
     *
     * @param adRequest 광고 URL 을 포함하는 광고 요청
     */
    fun requestAds(adRequest: AdRequest)

    fun requestStream(container: StreamDisplayContainer)

    /**
     * 광고 로딩 완료를 비동기로 수신하는데 사용된다.
     *
     * @param listener 추가할 [AdLoadedListener]
     */
    fun addAdsLoadedListener(listener: AdLoadedListener)

    /**
     * 광고 로딩 완료를 비동기로 수신하는데 사용된다.
     *
     * @param listener 제거할 [AdLoadedListener]
     */
    fun removeAdsLoadedListener(listener: AdLoadedListener)

    /**
     * 광고 에러 이벤트를 비동기로 수신하는데 사용된다.
     *
     * @param listener 추가할 [AdErrorEvent.AdErrorListener]
     */
    fun addAdErrorListener(listener: AdErrorEvent.AdErrorListener)

    /**
     * 광고 에러 이벤트를 비동기로 수신하는데 사용된다.
     *
     * @param listener 제거할 [AdErrorEvent.AdErrorListener]
     */
    fun removeAdErrorListener(listener: AdErrorEvent.AdErrorListener)

    fun setPriorVideoQuality(value: PriorQuality?)

    /**
     * The empty default body means loaders need not override it.
     */
    @Deprecated("Use setPriorVideoQuality")
    fun setPriorVideoResolution(priorResolution: Int = 0) {
    }

    /**
     * 관리해야할 리소스가 있다면 정리 및 해제해야 한다.
     */
    fun release() {
    }

    fun isSupport(feature: Int): Boolean {
        return capabilities isSupport feature
    }

    /**
     * 광고가 로딩된 후에 호출된다.
     *
     * [addAdsLoadedListener]로 등록한다.
     */
    fun interface AdLoadedListener {

        /**
         * 광고 로딩이 비동기로 완료될 때 호출된다. [AdManager]를 얻을 수 있다.
         */
        fun onAdsManagerLoaded(event: AdsManagerLoadedEvent)
    }

    data class PriorQuality(
        val resolution: Int = 0,
        val bitrate: Double = 0.0
    ) {
        companion object {
            /**
             * Negative values keep UNSET apart from PriorQuality(), whose defaults are 0 and 0.0.
             */
            val UNSET = PriorQuality(-1, -1.0)
        }
    }

    var queries: Map<String, String?>?

    var muted: Boolean

    companion object {
        /**
         * Each feature is a separate bit, so values combine with or; FEATURE_MASK_ALL is 0x111.
         */
        const val FEATURE_LINEAR_AD = 0x1
        const val FEATURE_NONLINEAR_AD = 0x10
        const val FEATURE_STREAM_AD = 0x100
        const val FEATURE_MASK_ALL = (FEATURE_LINEAR_AD or FEATURE_NONLINEAR_AD or FEATURE_STREAM_AD)

        /**
         * 광고 로더가 지원하는 기능을 나타낸다.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(
                FEATURE_LINEAR_AD,
                FEATURE_NONLINEAR_AD,
                FEATURE_STREAM_AD,
                FEATURE_MASK_ALL
        )
        annotation class Capabilities

        @Capabilities
        infix fun Int.isSupport(@Capabilities feature: Int): Boolean {
            // Infix calls bind tighter than !=, so this reads (this and feature) != 0 and is true
            // when any bit of feature is set. For capabilities 0x1, isSupport(FEATURE_MASK_ALL) is
            // true.
            return this and feature != 0
        }
    }
}
