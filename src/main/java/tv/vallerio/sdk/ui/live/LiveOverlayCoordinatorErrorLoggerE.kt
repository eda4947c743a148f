/*
 * Rx error consumer that logs each throwable it receives with Timber's error call.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object LiveOverlayCoordinatorErrorLoggerE: Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        Timber.e(e)
    }
}
