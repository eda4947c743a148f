/*
 * Collects subscriptions so that one unsubscribe call disposes them all.
 */
package tv.vallerio.sdk.ui.coordinator

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class RxBinder {

    private var disposables = CompositeDisposable()

    fun bind(disposable: Disposable?) {
        disposables.add(disposable!!)
    }

    fun unsubscribe() {
        disposables.dispose()
        // A fresh container lets the binder accept subscriptions again after detach.
        disposables = CompositeDisposable()
    }
}
