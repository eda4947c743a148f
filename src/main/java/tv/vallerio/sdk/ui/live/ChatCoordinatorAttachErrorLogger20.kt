/*
 * Error consumer that hands each received Throwable to Timber's error log, for RxJava
 * subscriptions.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object ChatCoordinatorAttachErrorLogger20 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
    }
}
