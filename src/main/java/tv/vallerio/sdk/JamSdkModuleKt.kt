@file:JvmName("JamSdkModuleKt")

package tv.vallerio.sdk

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Subscribing while Koin is stopped disposes at once, so nothing is delivered; the check runs only
 * at subscribe time.
 */
fun <T> Observable<T>.attachToKoinLifecycle(): Observable<T> {
    return this.compose { upstream: Observable<T> ->
        upstream.doOnSubscribe { disposable ->
            // drop the subscription when Koin is not running
            if (!JamSdkModule.instance().isKoinStarted()) {
                disposable.dispose()
            }
        }
    }
}

/**
 * Same subscribe-time check for Single.
 */
fun <T> Single<T>.attachToKoinLifecycle(): Single<T> {
    return this.compose { upstream: Single<T> ->
        upstream.doOnSubscribe { disposable ->
            // drop the subscription when Koin is not running
            if (!JamSdkModule.instance().isKoinStarted()) {
                disposable.dispose()
            }
        }
    }
}
