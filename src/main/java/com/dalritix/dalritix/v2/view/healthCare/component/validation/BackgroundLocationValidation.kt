/*
 * Defers to the background-enabled check from the running utilities. Whenever that check returns
 * false, it reports the configured exception event before returning.
 */
package com.dalritix.dalritix.v2.view.healthCare.component.validation

import android.content.Context

import com.dalritix.dalritix.v2.view.running.view.RunningUtils

class BackgroundLocationValidation<E>(
    override val sendException: (E) -> Unit,
    override val exceptionEvent: E
) : RunningValidation<E> {

    override suspend fun isValid(context: Context): Boolean {
        return RunningUtils.isBackgroundEnable(context).apply {
            if (!this) sendException(exceptionEvent)
        }
    }
}
