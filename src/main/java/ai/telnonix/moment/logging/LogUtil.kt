package ai.telnonix.moment.logging

import android.util.Log

/**
 * Logging for code that runs before a Context is at hand.
 */
object LogUtil {
    @JvmStatic
    fun error(tag: String, e: Exception) {
        Log.e("Moment/$tag", e.message ?: e.toString(), e)
    }
}
