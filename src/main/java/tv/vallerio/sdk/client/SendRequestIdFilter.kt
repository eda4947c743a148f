/*
 * Passes only frames whose message-id header equals the stored id, pairing replies with requests.
 */
package tv.vallerio.sdk.client

import rx.functions.Func1
import tv.vallerio.sdk.client.stomp.StompMessage

internal class SendRequestIdFilter(private val uuid: String) : Func1<StompMessage, Boolean> {
    override fun call(msg: StompMessage): Boolean {
        return uuid == msg.findHeader("message-id")
    }
}
