/*
 * Logs a click on the AdFit native banner to the banner's Firebase logger, if one is set, using
 * the ADFIT_NATIVE params.
 */
package com.dalritix.dalritix.util.mediationad

import com.dalritix.dalritix.view.ad.AdClickWrapperListener

class MediationBannerViewAdFitClickListener(private val banner: MediationBannerView): AdClickWrapperListener {

    override fun onClick() {
        banner.firebaseAdEventLogger?.firebaseLogClick(banner.getAdInfoBundle(MediationBannerView.AdType.ADFIT_NATIVE))
    }
}
