package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

/**
 * 외부 토큰 처리 후 실행할 콜백을 감싸는 래퍼.
 */
class ErrorSolutionCallback(
    private val callback: () -> Unit,
) : () -> Unit {

    private fun runCallback() {
        callback()
    }

    /**
     * Each invocation runs the wrapped callback once, with no extra checks.
     */
    override fun invoke() {
        runCallback()
    }
}
