/*
 * Links the chart screen to a presenter that attaches a view and delivers banner order through
 * setAdBanner.
 */
package com.dalritix.dalritix.view.chart

import com.dalritix.dalritix.util.mediationad.MediationBannerView

interface ChartContract {
    interface View {
        fun setAdBanner(list: ArrayList<MediationBannerView.AdType>, refreshSeconds: Int)
    }

    interface Presenter {
        fun attachView(v: View)
        fun loadBannerOrder()
    }
}
