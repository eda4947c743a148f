package ai.telnonix.moment.util

/**
 * Precondition helper: returns [value] when it is greater than [other],
 * otherwise throws [IllegalArgumentException] with [message].
 */
object ArgumentChecks {
    /**
     * Equal values fail too; requireGreater(0, 0, msg) throws.
     */
    @JvmStatic
    fun <T> requireGreater(value: T, other: T, message: String): T where T : Comparable<T> {
        // Equivalent to: if (!(value > other)) throw IllegalArgumentException(message)
        if (value.compareTo(other) <= 0) {
            throw IllegalArgumentException(message)
        }
        return value
    }
}
