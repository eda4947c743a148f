/*
 * Mapping step that pulls out each alert event's type. RxJava 2 rejects null from map, so untyped
 * events must be filtered out first.
 */
package tv.vallerio.sdk

import io.reactivex.functions.Function

import tv.vallerio.sdk.bus.event.SdkAlertEvent
import tv.vallerio.sdk.bus.event.SdkAlertEventType

internal object JamSdkLiveActivityBindObservable2 : Function<SdkAlertEvent, SdkAlertEventType?> {
  override fun apply(it: SdkAlertEvent): SdkAlertEventType? {
    return it.type
  }
}
