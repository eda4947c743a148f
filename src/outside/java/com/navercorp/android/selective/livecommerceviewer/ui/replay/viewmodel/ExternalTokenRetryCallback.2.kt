package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

/**
 * 외부 토큰 재시도 콜백을 실행하는 클래스
 *
 * @param callback 재시도 콜백입니다.
 * */
internal class ExternalTokenRetryCallback(val callback: () -> Unit): Function0<Unit> {

    /** 콜백을 실행합니다. */
    private fun runCallback() = this.callback()

    /**
     * Every invocation runs the wrapped callback again; repeated calls are not deduplicated.
     */
    override fun invoke() {
        runCallback()
    }
}
