package ai.telnonix.moment.logging

/**
 * Produces no output at all. error only reads the message, so calling any method is harmless from
 * any thread.
 */
internal object ConsoleLogger : TagLogger {
    override fun info(tag: String, msg: String) {
        // Intentionally a no-op.
    }

    override fun warn(tag: String, msg: String) {
        // Intentionally a no-op.
    }

    override fun error(tag: String, e: Exception) {
        e.message
    }

    fun logDebug(tag: String, msg: String) {
        // Intentionally a no-op.
    }

    fun logTrace(tag: String, msg: String) {
        // Intentionally a no-op.
    }
}
