package com.dalritix.cashhomt.core.common

import com.dalritix.cashhomt.app.ApiMode
import com.dalritix.cashhomt.app.CashHomtAppContext

object ServerModeConfig{
    /**
     * Both flags read CashHomtAppContext.mode again on each access, so they follow later mode
     * changes.
     */
    val isTestServer: Boolean get() = CashHomtAppContext.mode == ApiMode.TEST
    val isQAServer: Boolean get() = CashHomtAppContext.mode == ApiMode.QA
}
