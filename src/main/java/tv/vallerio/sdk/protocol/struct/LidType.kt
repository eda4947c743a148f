/*
 * Maps numeric codes to LID kinds, each flagged as countable or displayable.
 */
package tv.vallerio.sdk.protocol.struct

enum class LidType(val value: Int, val countable: Boolean, private val displayable: Boolean) {
    FEED(0, false, false),
    MESSAGE(1, true, true),
    VOIP(2, false, true),
    LIVE(3, false, false),
    TIME(4, false, false);

    companion object {
        fun of(value: Number?): LidType? {
            if (value == null) return null

            // toInt truncates, so 3.7 matches LIVE; unknown codes give null.
            return values().find { type -> type.value == value.toInt() }
        }
    }
}
