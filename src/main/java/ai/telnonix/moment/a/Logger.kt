package ai.telnonix.moment.a

import android.util.Log

/**
 * Verbose trace of the preference and task helpers.
 */
object Logger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.v("Moment/$tag", message)
    }
}
