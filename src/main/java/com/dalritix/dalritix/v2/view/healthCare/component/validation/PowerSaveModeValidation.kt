/*
 * Fails only when power-save mode is on and isSuggestPowerSaveOff is false, and only that case
 * sends exceptionEvent.
 */
package com.dalritix.dalritix.v2.view.healthCare.component.validation

import android.content.Context
import com.dalritix.dalritix.util.KotlinUtils

class PowerSaveModeValidation<E>(
    private val isSuggestPowerSaveOff: Boolean,
    override val sendException: (E) -> Unit,
    override val exceptionEvent: E
) : RunningValidation<E> {

    override suspend fun isValid(context: Context): Boolean =
        KotlinUtils.isPowerSaveMode(context).also {
            if(!isSuggestPowerSaveOff && it)
                sendException.invoke(exceptionEvent)
        }.let {
            // With the flag true, power-save mode on still yields true, and no event is sent.
            isSuggestPowerSaveOff || !it
        }
}
