/*
 * Passes only when the system auto-time setting reads exactly 1, with a missing setting treated as
 * 0. Any other value sends the exception event before returning false.
 */
package com.dalritix.dalritix.v2.view.healthCare.component.validation

import android.content.Context
import android.provider.Settings

class AutoTimeValidation<E>(
    override val sendException: (E) -> Unit,
    override val exceptionEvent: E
) : RunningValidation<E> {

    override suspend fun isValid(context: Context): Boolean {
        return (Settings.System.getInt(
            context.contentResolver,
            Settings.System.AUTO_TIME,
            0
        ) == 1).apply {
            if (!this) sendException(exceptionEvent)
        }
    }
}
