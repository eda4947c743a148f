package com.dalritix.dalritix.v2.data.api.analytics

import android.os.Bundle

/**
 * Only firebaseWithReport also reports failures to Crashlytics. The other calls just log them.
 */
interface FirebaseSendEvent {
    fun firebase(tag: String)
    fun firebase(tag: String, params: Bundle?)
    fun firebase(tag: String, bundleKey: String?, bundleValue: String?)

    /**
     * 파이어베이스 로그이벤트를 남기고, 실패하면 크래시리틱스로 에러로그를 리포트함
     */
    fun firebaseWithReport(tag: String, params: Bundle?)
}
