/*
 * Passes only STOMP MESSAGE frames, so CONNECTED or ERROR frames never count as request replies.
 */
package tv.vallerio.sdk.client

import io.netty.handler.codec.stomp.StompCommand
import rx.functions.Func1
import tv.vallerio.sdk.client.stomp.StompMessage

internal class SendRequestMessageFilter : Func1<StompMessage, Boolean> {
    override fun call(msg: StompMessage): Boolean {
        return msg.stompCommand === StompCommand.MESSAGE
    }
}
