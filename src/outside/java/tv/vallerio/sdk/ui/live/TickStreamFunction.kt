/*
 * Turns a shown time in seconds into a stream that ticks every second, first after one second, and
 * maps each tick through an ElapsedTickFunction built with that time.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

internal object TickStreamFunction : Function<Long, Observable<Long>> {
    override fun apply(shownTimeSeconds: Long): Observable<Long> =
            Observable.interval(1L, TimeUnit.SECONDS)
                    .map(ElapsedTickFunction(shownTimeSeconds))
}
