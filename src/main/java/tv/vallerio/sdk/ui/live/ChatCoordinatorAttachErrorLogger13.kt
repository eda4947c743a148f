/*
 * Logs every Throwable it receives via Timber at error level, serving as an RxJava error consumer.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object ChatCoordinatorAttachErrorLogger13 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
    }
}
