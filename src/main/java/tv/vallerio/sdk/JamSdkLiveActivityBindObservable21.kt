/*
 * Consumer that writes each STOMP message to the debug log, formatted through its string form.
 */
package tv.vallerio.sdk

import io.reactivex.functions.Consumer

import tv.vallerio.sdk.client.stomp.StompMessage

internal object JamSdkLiveActivityBindObservable21 : Consumer<StompMessage> {
  override fun accept(message: StompMessage) {
    timber.log.Timber.d("stompMessage - %s", message)
  }
}
