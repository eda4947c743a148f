package com.navercorp.android.selective.livecommerceviewer.tools.preference

/**
 * shared preferences에서 공통적인으로 사용하는 key
 */
internal object DefaultPreferenceKey {
    /**
     * 이벤트 toast의 show 여부
     */
    const val eventToastShowingKey = "ace_event_toast_showing"
}
