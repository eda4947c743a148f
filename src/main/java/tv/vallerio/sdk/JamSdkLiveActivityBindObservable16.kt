/*
 * Filter that passes a screen change only when it names a screen and drops changes whose screen is
 * null.
 */
package tv.vallerio.sdk

import io.reactivex.functions.Predicate

import tv.vallerio.sdk.protocol.receive.SdkChangeScreenReceive

internal object JamSdkLiveActivityBindObservable16 : Predicate<SdkChangeScreenReceive> {
  override fun test(it: SdkChangeScreenReceive): Boolean {
    return it.screen != null
  }
}
