package tv.vallerio.sdk.protocol.request

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 온에어 채팅 입력시 요청
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
class SdkWriteRequest(
    @field:JsonProperty("c") var cid: Long = 0,
    @field:JsonProperty("tid") var tid: Long = 0,
    @field:JsonProperty("msg") var message: String? = null
) : RequestBase()
