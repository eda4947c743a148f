/*
 * Sponsor resource kinds coded as integers 0 to 3, serialised as the bare number.
 */
package tv.vallerio.sdk.protocol.struct.episodepublic

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonValue

// 후원이미지 종류
@JsonFormat(shape = JsonFormat.Shape.NUMBER_INT)
enum class SponsorResourceType(@get:JsonValue val value: Int /* number */) {
    JAM(0),
    IMAGE(1),
    VIDEO(2),
    SEQUENCE_IMAGE(3);

    companion object {
        /**
         * Maps a JSON integer back to its kind, so 0 gives JAM and 3 gives SEQUENCE_IMAGE; null or
         * any value outside 0..3 gives null.
         */
        @JsonCreator
        fun of(value: Int?): SponsorResourceType? {
            if (value != null) {
                for (type in values()) {
                    if (value != null && type.value == value) {
                        return type
                    }
                }
            }
            return null
        }
    }
}
