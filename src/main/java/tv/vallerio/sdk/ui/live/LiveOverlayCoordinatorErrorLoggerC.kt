/*
 * Rx error handler that reports each incoming throwable through Timber's error level.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object LiveOverlayCoordinatorErrorLoggerC: Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        Timber.e(e)
    }
}
