/*
 * A Runnable whose run disposes the wrapped Disposable if it is still undisposed.
 */
package com.naver.prismplayer.utils

import io.reactivex.disposables.Disposable

class DisposableRunnable(
    private val disposable: Disposable
) : Runnable {
    override fun run() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
