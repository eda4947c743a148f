/*
 * Forwards ad log messages from the lock screen mediation banner to the debug log under the AD_LOG
 * tag.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

import com.dalritix.dalritix.util.mediationad.LockScreenMediationBannerView
import com.dalritix.dalritix.v2.util.CLog

class MinimalAdLogListener : LockScreenMediationBannerView.OnAdLogEventListener {
    override fun onEvent(msg: String) {
        CLog.d("AD_LOG", msg)
    }
}
