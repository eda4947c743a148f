/*
 * Adapts an RxJava Disposable to Cancelable, disposing it only if it is not yet disposed.
 */
package com.naver.prismplayer.utils

import io.reactivex.disposables.Disposable

class DisposableCancelable(
    private val disposable: Disposable
) : Cancelable {
    override fun cancel() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
