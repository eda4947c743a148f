/*
 * Shared RxJava error handler that writes any stream failure to Timber as an error.
 */
package tv.vallerio.sdk.data.repository.impl

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object LogErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
