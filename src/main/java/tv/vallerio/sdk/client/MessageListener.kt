/*
 * Callbacks for a connection opening, each frame, and closing.
 */
package tv.vallerio.sdk.client

import tv.vallerio.sdk.client.stomp.StompMessage

interface MessageListener {
    fun onOpen()
    fun onMessage(message: StompMessage)
    fun onClosed()
}
