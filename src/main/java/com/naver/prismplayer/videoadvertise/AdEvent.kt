/*
 * Describes an ad event as an AdEventType plus optional ad info, untyped metadata and a string map
 * of extra data. It is delivered through AdEventListener.onAdEvent.
 */
package com.naver.prismplayer.videoadvertise

interface AdEvent {
    val type: AdEventType

    val adInfo: AdInfo?

    val adMeta: Any?

    val adData: Map<String, String>

    enum class AdEventType {
        ALL_ADS_COMPLETED, LOG, CLICKED, COMPLETED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, FIRST_QUARTILE, IMPRESSION, MIDPOINT, PAUSED, RESUMED, SKIPPED, START, ICON_CLICKED, THIRD_QUARTILE, LOADED, PROGRESS, SHOW_AD_BREAK_NOTICE, HIDE_AD_BREAK_NOTICE, SCHEDULED, AD_META_LOADED, STREAM_AD_CLICKED, TOUCH_EVENT, HOST_SUSPENDED, HOST_RESTORED, HOST_PAUSED, HOST_RESUMED
    }

    interface AdEventListener {
        fun onAdEvent(adEvent: AdEvent)
    }
}
