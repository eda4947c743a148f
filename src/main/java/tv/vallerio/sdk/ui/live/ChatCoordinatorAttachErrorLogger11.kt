/*
 * Error consumer for RxJava subscriptions that logs each received Throwable through Timber at
 * error level.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object ChatCoordinatorAttachErrorLogger11 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
    }
}
