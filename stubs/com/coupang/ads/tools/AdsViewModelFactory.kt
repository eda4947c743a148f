// Stand-in for the Coupang Ads SDK (ad service, not served here): makes the view model of a request.
package com.coupang.ads.tools

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.coupang.ads.viewmodels.AdsRequest
import com.coupang.ads.viewmodels.AdsViewModel

class AdsViewModelFactory(private val request: AdsRequest) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AdsViewModel(request) as T
}
