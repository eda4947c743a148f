/*
 * These let Java callers use Kotlin's null handling: null counts as empty and blank, and null
 * never contains anything.
 */
package tv.vallerio.sdk.util

/**
 * Null-safe string checks.
 */
object StringUtils {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()

    @JvmStatic
    fun isBlank(s: CharSequence?): Boolean = s.isNullOrBlank()

    @JvmStatic
    fun isNotEmpty(s: CharSequence?): Boolean = !s.isNullOrEmpty()

    @JvmStatic
    fun isNotBlank(s: CharSequence?): Boolean = !s.isNullOrBlank()

    @JvmStatic
    fun defaultString(s: String?, default: String): String = s ?: default

    /**
     * Two nulls compare equal, and one null never equals a string.
     */
    @JvmStatic
    fun equalsIgnoreCase(a: String?, b: String?): Boolean = a.equals(b, ignoreCase = true)

    /**
     * Returns false if either side is null; an empty search string inside a non-null string gives
     * true.
     */
    @JvmStatic
    fun containsIgnoreCase(s: String?, search: String?): Boolean =
        s != null && search != null && s.contains(search, ignoreCase = true)
}
