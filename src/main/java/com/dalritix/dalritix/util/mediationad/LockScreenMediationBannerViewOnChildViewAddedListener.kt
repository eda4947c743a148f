/*
 * Reacts when the AdMixer native banner layout is attached under the lock screen banner. It ends
 * the banner's timeout and trace, then either logs a load that arrived for another state or
 * installs the AdMixer view as the shown banner, keeping all state on the
 * LockScreenMediationBannerView it is given.
 */
package com.dalritix.dalritix.util.mediationad

import android.view.View
import android.view.ViewGroup
import com.dalritix.dalritix.R
import com.dalritix.preference.SSP
import com.nasmedia.admixer.common.core.AXAdNativeView

class LockScreenMediationBannerViewOnChildViewAddedListener(
    private val banner: LockScreenMediationBannerView,
    private val axAdNativeView: AXAdNativeView,
) : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child?.id == R.id.cl_admixer_native_banner_100) {
            // If the banner already timed out, the flag is cleared once and this late arrival is
            // ignored, leaving the timeout and trace untouched.
            if (banner.timeoutADMIXER) {
                banner.timeoutADMIXER = false
                return
            }
            // The timeout and trace stop before the state check, so a mismatched load also ends
            // them.
            banner.stopTimeout()
            banner.stopTrace("Success")

            if (banner.adState != LockScreenMediationBannerView.ADState.ADMIXER) {
                banner.addLog("❌ ad_not_match_ADMIXER_load - (${banner.adState})")
                // The mismatch event carries the ADMIXER params merged with the banner's order
                // bundle.
                banner.firebaseAdEventLogger.firebaseLogNotMatchLoad(LockScreenMediationBannerView.ADState.ADMIXER.adInfoBundle.apply {
                    putAll(banner.adOrderBundle)
                })
                return
            }

            banner.adState = LockScreenMediationBannerView.ADState.IDLE
            banner.adRefreshCount++

            if (SSP.getBoolean("REMOTE_ADMIXER_REMOVE_CHILD", true)) {
                // Unless the remote flag is false, every child except axAdNativeView is removed.
                // The loop walks from the last index so removals keep the unvisited indices in
                // place: children [A, ax, B] remove B at 2, keep ax at 1, and remove A at 0.
                banner.admixerNativeView?.let { layout ->
                    for (i in layout.childCount - 1 downTo 0) {
                        if (layout.getChildAt(i) != axAdNativeView) {
                            layout.removeViewAt(i)
                        }
                    }
                }
            }

            banner.addAdBannerView(banner.admixerNativeView)
            banner.destroyOtherAdView("ADMIXER")
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
    }
}
