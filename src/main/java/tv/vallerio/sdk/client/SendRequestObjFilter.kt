/*
 * Passes only frames carrying a payload object, so a reply never maps to null.
 */
package tv.vallerio.sdk.client

import rx.functions.Func1
import tv.vallerio.sdk.client.stomp.StompMessage

internal class SendRequestObjFilter : Func1<StompMessage, Boolean> {
    override fun call(msg: StompMessage): Boolean {
        return msg.obj != null
    }
}
