/*
 * Requests the keyguard status on the IO dispatcher with the presenter's bearer token, then passes
 * the status to the view, or false on failure.
 */
package com.dalritix.dalritix.view.lockscreen.main

import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.util.CLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun requestEveryMainKeyguardStatus(presenter: LockScreenMainPresenter) {
    withContext(Dispatchers.IO) {
        presenter.everyMainRepository.requestKeyguardStatus(presenter.getBearerToken())
    }.result(
        {
            // The result is handled on the caller's context, after withContext returns.
            presenter.view.landingEveryMain(it)
        },
        {
            presenter.view.landingEveryMain(false)
            CLog.e(it.toLog())
        },
    )
}
