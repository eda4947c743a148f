/*
 * Rx error consumer that sends every throwable it receives to Timber as an error.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object LiveOverlayCoordinatorErrorLoggerB: Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        Timber.e(e)
    }
}
