/*
 * Passes when the app is ignoring battery optimizations or when the constructor flag is set.
 * Otherwise it reports the configured exception event through the callback.
 */
package com.dalritix.dalritix.v2.view.healthCare.component.validation

import android.content.Context

import com.dalritix.dalritix.util.KotlinUtils

class BatteryOptimizationValidation<E>(
    private val isSuggestIgnoreBatteryOptimization: Boolean,
    override val sendException: (E) -> Unit,
    override val exceptionEvent: E
) : RunningValidation<E> {

    override suspend fun isValid(context: Context): Boolean {
        val ignoringBatteryOpt = KotlinUtils.isIgnoringBatteryOptimizations(context)
        // With the flag true, the result is always true and no event is sent, whatever the
        // optimization state. The condition below is simply the negation of this value.
        val isValid = isSuggestIgnoreBatteryOptimization || ignoringBatteryOpt

        return isValid.apply {
            if (!isSuggestIgnoreBatteryOptimization && !ignoringBatteryOpt) {
                sendException(exceptionEvent)
            }
        }
    }
}
