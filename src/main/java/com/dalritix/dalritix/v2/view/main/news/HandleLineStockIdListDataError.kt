/*
 * Writes the error response's log form to the error log; no other recovery happens on failure.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.util.CLog

suspend fun handleLineStockIdListDataError(error: ErrorResponse) {
    CLog.e(error.toLog())
}
