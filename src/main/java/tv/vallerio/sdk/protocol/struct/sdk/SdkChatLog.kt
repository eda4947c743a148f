/*
 * Chat log entry with short JSON keys; NON_DEFAULT drops zero ids and null texts, so an entry with
 * lid 0 is written without "l".
 */
package tv.vallerio.sdk.protocol.struct.sdk

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
class SdkChatLog (
    @JsonProperty("l") val lid: Long = 0L,
    @JsonProperty("c") val cid: Long = 0L,
    @JsonProperty("n") val name: String? = null,
    @JsonProperty("msg") val message: String? = null
)
