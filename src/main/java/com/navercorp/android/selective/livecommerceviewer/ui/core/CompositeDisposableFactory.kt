/*
 * Returns a new, empty CompositeDisposable on each invocation, for use wherever a
 * CompositeDisposable factory function is expected.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import io.reactivex.disposables.CompositeDisposable

internal object CompositeDisposableFactory : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
