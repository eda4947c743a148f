/*
 * Logs a daily food update error response at error level through CLog.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.util.CLog

internal fun logUpdateDailyFoodError(it: ErrorResponse) {
    CLog.e(it.toLog())
}
