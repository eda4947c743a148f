/*
 * Adapts the context-taking Logger calls to context-free info, warn and error by dropping the
 * context, so implementers such as ConsoleLogger write only three two-argument methods.
 */
package ai.telnonix.moment.logging

import android.content.Context

internal interface TagLogger : Logger {
    override fun info(context: Context, tag: String, msg: String) {
        info(tag, msg)
    }

    override fun warn(context: Context, tag: String, msg: String) {
        warn(tag, msg)
    }

    fun error(context: Context, tag: String, e: Exception) {
        error(tag, e)
    }

    fun info(tag: String, msg: String)

    fun warn(tag: String, msg: String)

    fun error(tag: String, e: Exception)
}
