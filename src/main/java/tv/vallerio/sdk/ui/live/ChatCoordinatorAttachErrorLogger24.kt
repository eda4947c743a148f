/*
 * Logs each Throwable passed to accept via Timber.e, acting as an RxJava error consumer.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object ChatCoordinatorAttachErrorLogger24 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
    }
}
