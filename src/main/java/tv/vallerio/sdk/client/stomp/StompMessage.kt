package tv.vallerio.sdk.client.stomp

import io.netty.handler.codec.stomp.StompCommand
import tv.vallerio.sdk.client.enums.Protocols
import tv.vallerio.sdk.protocol.response.DefaultResponse

/**
 * One STOMP frame: its command, its headers by key, and the decoded body (obj).
 */
class StompMessage(val stompCommand: StompCommand, headers: Collection<StompHeader>) {
    val stompHeaders: MutableMap<String, StompHeader> = LinkedHashMap()
    var obj: Any? = null

    init {
        for (header in headers) {
            stompHeaders[header.key] = header
        }
    }

    fun findHeader(key: String): String? = stompHeaders[key]?.value

    val codeAsString: String
        get() = findHeader(StompHeader.CODE) ?: ""

    /**
     * Server time of the frame, 0 when it has none.
     */
    val timestamp: Long
        get() = findHeader(StompHeader.TIMESTAMP)?.toLongOrNull() ?: 0L

    /**
     * The class the body decodes into: the command's payload class, or DefaultResponse for an
     * ERROR frame or an unknown code.
     */
    val decodeClass: Class<*>
        get() = codeAsString.toIntOrNull()?.let { Protocols.getResponseClass(it) }
            ?.takeIf { stompCommand != StompCommand.ERROR } ?: DefaultResponse::class.java

    override fun toString(): String = "StompMessage{command=$stompCommand, headers=${stompHeaders.values}, obj=$obj}"
}
