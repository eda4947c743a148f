/*
 * Holds the banner ad types to show, in order, and their refresh interval.
 */
package com.dalritix.dalritix.view.zum

import com.dalritix.dalritix.util.mediationad.MediationBannerView
import java.util.ArrayList

data class ZumAdOrder(
    val adOrder: ArrayList<MediationBannerView.AdType>,
    val refreshSeconds: Int
)
