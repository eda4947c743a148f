// Stand-in for the Coupang Ads SDK (ad service, not served here): a banner that shows what its
// view model loads; as that never fills, it reports the failure to its listener.
package com.coupang.ads.view.banner

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.coupang.ads.impl.AdListener
import com.coupang.ads.viewmodels.AdsViewModel

class AdsBannerView(context: Context) : FrameLayout(context) {
    private var listener: AdListener? = null

    var viewModel: AdsViewModel? = null
        private set

    fun setAdsListener(listener: AdListener?) {
        this.listener = listener
    }

    fun bindViewModel(owner: LifecycleOwner, viewModel: AdsViewModel) {
        this.viewModel = viewModel
        viewModel.dataResult.observe(owner) { result ->
            result.onSuccess { listener?.onAdLoaded() }
                .onFailure { listener?.onAdFailedToLoad(it.message) }
        }
    }
}
