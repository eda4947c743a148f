/*
 * Serves as an RxJava error consumer that logs each received throwable through Timber.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Consumer

import timber.log.Timber

object ChatCoordinatorWriteErrorLogger : Consumer<Throwable?> {
    override fun accept(error: Throwable?) {
        Timber.e(error)
    }
}
