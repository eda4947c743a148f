/*
 * RxJava error handler that logs every Throwable it is given through Timber at error level.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object ChatCoordinatorAttachErrorLogger22 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
    }
}
