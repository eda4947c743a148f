/*
 * Filter that keeps a snapshot-and-screen-change pair only while its snapshot reports isValid;
 * pairs that fail are dropped silently rather than raising an error.
 */
package tv.vallerio.sdk

import android.util.Pair

import io.reactivex.functions.Predicate

import tv.vallerio.sdk.domain.EventTimeSpec
import tv.vallerio.sdk.protocol.receive.SdkChangeScreenReceive

internal object JamSdkLiveActivityBindObservable14 : Predicate<Pair<EventTimeSpec.EventTimeSnapshot, SdkChangeScreenReceive>> {
  override fun test(it: Pair<EventTimeSpec.EventTimeSnapshot, SdkChangeScreenReceive>): Boolean {
    return it.first.isValid
  }
}
