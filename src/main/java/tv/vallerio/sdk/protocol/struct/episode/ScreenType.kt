/*
 * Lists screen kinds and maps them to and from JSON by their constant name, so VIDEO_HLS is
 * written and read as the string "VIDEO_HLS".
 */
package tv.vallerio.sdk.protocol.struct.episode

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class ScreenType {
    NONE,
    VIDEO,
    VIDEO_HLS,
    VIDEO_DASH,
    AUDIO,
    WEB,
    VOD,
    IMAGE
    ;

    @get:JsonValue
    val value: String
        get() = name

    companion object {
        @JsonCreator
        fun from(value: String): ScreenType? {
            for (type in values()) {
                if (type.name == value) {
                    return type
                }
            }
            return null
        }
    }
}
