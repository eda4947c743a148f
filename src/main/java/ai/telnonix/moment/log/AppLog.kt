/*
 * Logs debug messages and exceptions to logcat, prefixing each tag with Moment/.
 */
package ai.telnonix.moment.log

import android.util.Log

object AppLog {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d("Moment/$tag", message)
    }

    @JvmStatic
    fun e(tag: String, e: Exception) {
        Log.e("Moment/$tag", e.message ?: e.toString(), e)
    }
}
