/*
 * Filter predicate that passes only alert events whose type is set and drops untyped ones.
 */
package tv.vallerio.sdk

import io.reactivex.functions.Predicate

import tv.vallerio.sdk.bus.event.SdkAlertEvent

internal object JamSdkLiveActivityBindObservable1 : Predicate<SdkAlertEvent> {
  override fun test(it: SdkAlertEvent): Boolean {
    return it.type != null
  }
}
