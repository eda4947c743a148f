/*
 * Media item kinds travel in JSON as their integer value, and each records the minimum iOS and
 * Android versions supporting it.
 */
package tv.vallerio.sdk.protocol.struct

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonValue

@JsonFormat(shape = JsonFormat.Shape.NUMBER_INT)
enum class MediaItemType(
    @get:JsonValue
    val value: Int,
    val iosSupportVersion: String,
    val androidSupportVersion: String,
) {
    IMAGE(2, "2.5.0", "2.5.0");

    companion object {
        @JsonCreator
        fun from(value: Int?): MediaItemType? {
            // A null or unmatched value, such as 1, deserializes to null rather than failing.
            value ?: return null

            return values().find { it.value == value }
        }
    }
}
