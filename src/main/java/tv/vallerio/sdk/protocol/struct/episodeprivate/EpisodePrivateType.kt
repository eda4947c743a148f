/*
 * Numeric codes for private episode events, written to JSON as plain integers through type and
 * read back by of.
 */
package tv.vallerio.sdk.protocol.struct.episodeprivate

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonValue

@JsonFormat(shape = JsonFormat.Shape.NUMBER_INT)
enum class EpisodePrivateType(@get:JsonValue val type: Int /* number */) {
    CHAT_BLOCKED(1),  // 채팅 금지
    CHAT_MUTED(2);             // 채팅 음소거
    /**
     * String copies of the constructor codes; nothing links the two, so a changed code must be
     * updated in both places.
     */
    object Values {
        const val CHAT_BLOCKED = "1"
        const val CHAT_MUTED = "2"
    }

    companion object {
        @JsonCreator
        fun of(type: Int?): EpisodePrivateType? {
            if (type != null) {
                for (value in values()) {
                    if (type == value.type) {
                        return value
                    }
                }
            }
            return null
        }
    }
}
