/*
 * Bridges a callback-style one-link generator into a coroutine: invoking it with the share URL
 * resumes the suspended caller with that URL.
 */
package com.dalritix.dalritix.v2.view.everymain

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 원링크 생성 완료 콜백
 */
internal class EveryMainGenerateOneLinkCallback(private val continuation: CancellableContinuation<String>) :
    Function1<String, Unit> {
    override fun invoke(shareUrl: String) {
        continuation.resume(shareUrl)
    }
}
