/*
 * Currencies are written to JSON as their constant name, and of reads a name back, yielding null
 * for any unmatched or differently cased string.
 */
package tv.vallerio.sdk.protocol.struct

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class Currency {
    KRW,
    USD;

    @get:JsonValue
    val value: String get() = name

    companion object {
        @JsonCreator
        fun of(value: String): Currency? {
            return values().find { currency -> currency.value == value }
        }
    }
}
