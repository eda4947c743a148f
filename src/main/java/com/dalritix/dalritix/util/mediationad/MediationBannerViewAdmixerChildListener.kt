/*
 * Handles the AdMixer native banner layout being attached under a MediationBannerView. It ends the
 * banner's timeout and trace, then either logs a mismatched load or shows the AdMixer view and
 * returns the banner to IDLE.
 */
package com.dalritix.dalritix.util.mediationad

import android.view.View
import android.view.ViewGroup
import com.dalritix.dalritix.R
import com.dalritix.preference.SSP
import com.nasmedia.admixer.common.core.AXAdNativeView

class MediationBannerViewAdmixerChildListener(private val banner: MediationBannerView, private val axAdNativeView: AXAdNativeView): ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child != null && child.id == R.id.cl_admixer_native_banner_100) {
            // After a timeout, the flag is cleared and this one late arrival is ignored.
            if (banner.isTimeoutADMIXER) {
                banner.isTimeoutADMIXER = false
                return
            }
            // The timeout and trace end before the state check, so a load arriving while another
            // type is active still stops them.
            banner.stopTimeout()
            banner.stopTrace("Success")

            if (banner.adState != MediationBannerView.AdType.ADMIXER) {
                banner.firebaseAdEventLogger?.firebaseLogNotMatchLoad(banner.getAdInfoBundle(MediationBannerView.AdType.ADMIXER))
                return
            }

            if (SSP.getBoolean("REMOTE_ADMIXER_REMOVE_CHILD", true)) {
                // Unless the remote flag is false, every child except axAdNativeView is removed,
                // walking from the last index so removals never shift the children not yet
                // visited.
                banner.admixerNativeView?.let { nativeView ->
                    for (i in nativeView.childCount - 1 downTo 0) {
                        if (nativeView.getChildAt(i) != axAdNativeView) {
                            nativeView.removeViewAt(i)
                        }
                    }
                }
            }

            banner.admixerNativeView?.let {
                // The attached layout is made to fill the width before the native view is added as
                // the banner.
                child.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                banner.addAdBannerView(it)
            }
            // IDLE is set even when admixerNativeView is null and nothing was added.
            banner.adState = MediationBannerView.AdType.IDLE
            banner.destroyAll(MediationBannerView.AdType.ADMIXER)
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
    }
}
