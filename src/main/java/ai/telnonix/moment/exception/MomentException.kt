/*
 * Carries an ErrorCode plus its display text. The Context constructor resolves that text from the
 * code's string resource, and message returns it as a non-null String.
 */
package ai.telnonix.moment.exception

import android.content.Context

class MomentException(
    val errorCode: ErrorCode, private val errorMessage: String,
) : Exception(errorMessage) {
    constructor(code: ErrorCode, context: Context) : this(code, code.getErrorMessage(context))

    override val message: String
        get() = errorMessage

    override fun toString(): String {
        return "MomentException(errorCode=$errorCode, errorMessage=$errorMessage)"
    }
}
