/*
 * Holds string key names for ad data entries such as the click URL, log URL, progress offset, UI
 * visibility and schedule phase.
 */
package com.naver.prismplayer.videoadvertise

object AdDataKey {
    const val AD_CLICK_URL = "adClickUrl"
    const val AD_LOG_URL = "adLogUrl"
    const val AD_NONLINEAR_TYPE = "adNonLinearType"
    const val AD_PROGRESS_TIME_OFFSET = "adProgressTimeOffset"
    const val AD_UI_SHOW =  "adUiShow"
    const val AD_SCHEDULE_PHASE_ROLL="adSchedulePhaseRoll"

}
