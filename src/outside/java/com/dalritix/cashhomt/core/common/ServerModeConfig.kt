package com.dalritix.cashhomt.core.common

import com.dalritix.cashhomt.app.ApiMode
import com.dalritix.cashhomt.app.CashHomtAppContext

/**
 * Each check matches one mode only, so any other mode makes both false.
 */
object ServerModeConfig{
    fun isTestServer(): Boolean =CashHomtAppContext.mode == ApiMode.TEST
    fun isQAServer(): Boolean =CashHomtAppContext.mode == ApiMode.QA
}
