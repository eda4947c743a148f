package tv.vallerio.sdk.protocol.request

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import tv.vallerio.sdk.protocol.ChatCommand

/**
 * Quack 요청
 *
 * @property chatCommand 명령 타입 지정
 * @property episodeId   에피소드 ID
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
class SdkQuackRequest(
    @field:JsonProperty("chatCommand") var chatCommand: ChatCommand? = null
    , @field:JsonProperty("episodeId") val episodeId: Long = 0
) : RequestBase()
