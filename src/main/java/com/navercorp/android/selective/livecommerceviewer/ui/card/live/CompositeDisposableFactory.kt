/*
 * Each invoke returns a new, empty RxJava CompositeDisposable, so callers never share one
 * container.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live

import io.reactivex.disposables.CompositeDisposable

internal object CompositeDisposableFactory : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
