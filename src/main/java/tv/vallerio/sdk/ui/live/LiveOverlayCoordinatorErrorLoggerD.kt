/*
 * Rx error consumer that passes each received throwable to Timber's error log.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object LiveOverlayCoordinatorErrorLoggerD: Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        Timber.e(e)
    }
}
