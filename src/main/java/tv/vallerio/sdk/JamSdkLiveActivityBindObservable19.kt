/*
 * Consumer that logs one fixed debug line for each STOMP message and ignores the message's
 * content.
 */
package tv.vallerio.sdk

import io.reactivex.functions.Consumer

import tv.vallerio.sdk.client.stomp.StompMessage

internal object JamSdkLiveActivityBindObservable19 : Consumer<StompMessage> {
  override fun accept(message: StompMessage) {
    timber.log.Timber.d("connectedReceive()")
  }
}
