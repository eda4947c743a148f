package com.dalritix.dalritix.util

/**
 * Test actions for lockscreen ads. The CHANGE_ORDER variants reorder ads before the request.
 */
enum class LockScreenAdTestType {
    LOCKSCREEN_AD_REQUEST,            // 광고요청 ( 요청할 리스트의 순서)
    LOCKSCREEN_AD_CHANGE_ORDER,       // 광고 순서변경 후 요청
    LOCKSCREEN_SQ_AD_CHANGE_ORDER,    // SQ광고 순서변경 후 요청
    LOCKSCREEN_INAPP_AD_CHANGE_ORDER, // 인앱광고 순서변경 후 요청
    MEDIATION_AD_CHANGE_ORDER,
    SHOW_CURRENT_AD_DATA,             // 유저와 광고의 지금 상태
    ERROR                             // 이유를 알 수 없는 에러
}
