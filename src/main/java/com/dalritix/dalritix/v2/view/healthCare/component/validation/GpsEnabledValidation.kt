/*
 * Passes when the location utilities report GPS as enabled. A false result sends the configured
 * exception event before false is returned.
 */
package com.dalritix.dalritix.v2.view.healthCare.component.validation

import android.content.Context

import com.dalritix.dalritix.util.LocationUtils

class GpsEnabledValidation<E>(
    override val sendException: (E) -> Unit,
    override val exceptionEvent: E
) : RunningValidation<E> {

    override suspend fun isValid(context: Context): Boolean {
        return LocationUtils.isGPSEnabled(context).apply {
            if (!this) sendException(exceptionEvent)
        }
    }
}
