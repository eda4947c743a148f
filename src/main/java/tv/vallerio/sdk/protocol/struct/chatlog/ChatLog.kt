package tv.vallerio.sdk.protocol.struct.chatlog

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 채팅로그 자료형이다
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
class ChatLog(
    /**
     * LiveId l
     */
    @JsonProperty("l")
    val lid: Long = 0,

    /**
     * Chat Id c
     */
    @JsonProperty("c")
    var cid: Long = 0,

    /**
     * User Id u
     */
    @JsonProperty("u")
    val uid: Long = 0,

    /**
     * Nickname n
     */
    @JsonProperty("n")
    var name: String? = null,

    /**
     * ProfileImagePath pf
     */
    @JsonProperty("pf")
    val profilePath: String? = null,

    /**
     * 관리자가 보내는 채팅인지 여부
     */
    @JsonProperty("adminChat")
    val adminChat: Boolean = false,

    /**
     * Message msg
     */
    @JsonProperty("msg")
    var message: String? = null,

    @JsonProperty("tid")
    val tid: Long = 0,

    /**
     * 해당 에피소드에 참여 중인 인원 수
     */
    @JsonProperty("ucnt")
    val userCount: Int = 0,

    /**
     * Read r
     */
    @JsonProperty("r")
    val read: Boolean? = null,

    @JsonProperty("i")
    var sdkUniqueKey: String? = null,
)
