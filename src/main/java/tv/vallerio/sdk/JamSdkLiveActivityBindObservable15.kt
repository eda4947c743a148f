/*
 * Turns each snapshot pair into a one-item stream that emits the screen change after the
 * snapshot's wait time, on the computation scheduler from JamSchedulers.
 */
package tv.vallerio.sdk

import android.util.Pair

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

import tv.vallerio.sdk.domain.EventTimeSpec
import tv.vallerio.sdk.protocol.receive.SdkChangeScreenReceive
import tv.vallerio.sdk.tools.JamSchedulers

/** Delays each screen change until its snapshot says it should be shown. */
internal object JamSdkLiveActivityBindObservable15 : Function<Pair<EventTimeSpec.EventTimeSnapshot, SdkChangeScreenReceive>, Observable<SdkChangeScreenReceive>> {
  override fun apply(
    it: Pair<EventTimeSpec.EventTimeSnapshot, SdkChangeScreenReceive>,
  ): Observable<SdkChangeScreenReceive> {
    // waitTimeUntilShow is read as milliseconds, so 1500 emits the change 1.5 seconds after this
    // inner stream is subscribed.
    return Observable.just(it.second)
        .delay(it.first.waitTimeUntilShow, TimeUnit.MILLISECONDS, JamSchedulers.computation())
  }
}
