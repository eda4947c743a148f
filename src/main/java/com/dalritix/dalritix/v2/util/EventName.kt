package com.dalritix.dalritix.v2.util

/**
 * 앱들의 이벤트 명을 정의
 * 앱들의 이벤트 명은 모두 _event 로 끝남을 권장
 */
object EventName {
    /**
     * These values are sent as Firebase event names, so each must stay within the 40-character
     * name limit checked in FirebaseEventUtils.
     */
    const val DALRITIX = "dalritix_event"
    const val TEAMWALK = "teamwalk_event"
    const val TOWNWALK = "townwalk_event"
    const val CASHDOC = "cashdoc_event"
    const val CASHDEAL = "cashdeal_event"
    const val TROST = "trost_event"
    const val DOMINO = "domino_event"
    const val XARVIS = "xarvis_event"
    const val FANMAUM = "fanmaum_event"
    const val DEBUG = "debug_event"
    const val MESSENGER = "messenger_event"
    const val HEALTHCARE = "healthcare_event"
    const val MOCHALL = "mochall_event"
}
