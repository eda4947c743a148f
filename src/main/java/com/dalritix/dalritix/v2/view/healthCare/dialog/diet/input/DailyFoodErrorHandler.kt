/*
 * Logs the error of a failed daily food request through CLog.e, using its toLog text, and changes
 * no view model state.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.util.CLog

class DailyFoodErrorHandler {
    operator fun invoke(err: ErrorResponse) {
        CLog.e(err.toLog())
    }
}
