/*
 * Maps chat commands to their numeric codes in both directions. Jackson writes a command as its
 * code through getCode and reads a code back through of.
 */
package tv.vallerio.sdk.protocol

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Commands of the episode chat protocol. The code goes in the "code" header of each frame.
 */
enum class ChatCommand(private val code: Int) {
    /**
     * The codes fall into two ranges, 1001 to 1007 and 2001 to 2007. of matches exact codes only.
     */
    SDK_JOIN_EPISODE(1001),
    SDK_LEAVE_EPISODE(1002),
    SDK_GET_EPISODE_EVENTS(1003),
    SDK_GET_EPISODE_GOODS(1004),
    SDK_WRITE(1005),
    SDK_SYNC_LIVE(1006),
    SDK_QUACK(1007),
    SDK_SET_EPISODE_PUBLIC_RECEIVE(2001),
    SDK_EPISODE_USER_COUNT_RECEIVE(2002),
    SDK_END_EPISODE_RECEIVE(2003),
    SDK_WRITE_RECEIVE(2004),
    SDK_CHANGE_SCREEN_RECEIVE(2005),
    SDK_TOAST_RECEIVE(2006),
    SDK_SET_EPISODE_PRIVATE_RECEIVE(2007);

    @JsonValue
    fun getCode(): Int = code

    val codeAsString: String
        get() = code.toString()

    companion object {
        @JvmStatic
        @JsonCreator
        fun of(code: Int?): ChatCommand? = values().firstOrNull { it.code == code }
    }
}
