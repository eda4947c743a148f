/*
 * Collects shared ad constants: the key for error parameters, ad group phase names, tracking event
 * names, timestamp markers, an ad system name and an extension feature name.
 */
package com.naver.prismplayer.videoadvertise

object AdConstants {
    const val ERROR_PARAMETER_KEY = "ec"

    /**
     * Linear ad groups are tagged by roll phase, while the two non-linear phases below use their
     * own names.
     */
    const val AD_GROUP_PHASE_PRE_ROLL = "pre"
    const val AD_GROUP_PHASE_MID_ROLL = "mid"
    const val AD_GROUP_PHASE_POST_ROLL = "post"

    const val AD_GROUP_PHASE_NON_LINEAR = "nonLinear"
    const val AD_GROUP_PHASE_NON_LINEAR_OVERLAY = "nonLinearOverlay"


    // Events
    const val TRACKING_EVENT_CREATIVE_VIEW = "creativeView"
    const val TRACKING_EVENT_START = "start"
    const val TRACKING_EVENT_FIRST_QUARTILE = "firstQuartile"
    const val TRACKING_EVENT_MID_POINT = "midpoint"
    const val TRACKING_EVENT_THIRD_QUARTILE = "thirdQuartile"
    const val TRACKING_EVENT_COMPLETE = "complete"
    const val TRACKING_EVENT_IMPRESSION = "impression"
    const val TRACKING_EVENT_PAUSE = "pause"
    const val TRACKING_EVENT_RESUME = "resume"
    const val TRACKING_EVENT_SKIP = "skip"
    const val TRACKING_EVENT_PROGRESS = "progress"
    const val TRACKING_EVENT_CLICK = "click"
    const val TRACKING_EVENT_CLOSE = "close"
    const val TRACKING_EVENT_CLOSE_LINEAR = "closeLinear"

    /**
     * The value -1 stands for no timestamp, so it can never be mistaken for INITIAL_TIMESTAMP's 0,
     * which is a real starting point.
     */
    const val INVALID_TIMESTAMP = -1L

    const val INITIAL_TIMESTAMP = 0L


    const val AD_SYSTEM_GLAD = "GLAD"

    const val EXTENSION_FEATURE_LOUDNESS_NORMALIZATION = "loudnessNormalization"
}
