/*
 * Mapping step that tags each received screen change with a snapshot built from its own eventTime,
 * so later steps can check it and time it.
 */
package tv.vallerio.sdk

import android.util.Pair

import io.reactivex.functions.Function

import tv.vallerio.sdk.domain.EventTimeSpec
import tv.vallerio.sdk.protocol.receive.SdkChangeScreenReceive

/** Pairs each screen change with a snapshot of its event time. */
internal object JamSdkLiveActivityBindObservable13 : Function<SdkChangeScreenReceive, Pair<EventTimeSpec.EventTimeSnapshot, SdkChangeScreenReceive>> {
  override fun apply(it: SdkChangeScreenReceive): Pair<EventTimeSpec.EventTimeSnapshot, SdkChangeScreenReceive> {
    // The snapshot goes first in the pair, and later steps read it as first and the message as
    // second.
    return Pair.create(EventTimeSpec.EventTimeSnapshot.eventTimeSnapshotOf(it.eventTime), it)
  }
}
