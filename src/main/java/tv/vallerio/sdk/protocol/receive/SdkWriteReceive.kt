/*
 * Jackson decodes a write reply through constructor parameters: the chat log from "cl" and the
 * sync checksum from "sck", which defaults to zero.
 */
package tv.vallerio.sdk.protocol.receive

import com.fasterxml.jackson.annotation.JsonProperty

import tv.vallerio.sdk.protocol.struct.chatlog.ChatLog

class SdkWriteReceive(
    @param:JsonProperty("cl") var chatLog: ChatLog,
    @param:JsonProperty("sck") val syncChatChecksum: Long = 0
)
