// Stand-in for the Coupang Ads SDK (ad service, not served here): a view model that never
// fills; each load posts a failed result that the bound AdsBannerView hands to its listener.
package com.coupang.ads.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AdsViewModel(val request: AdsRequest) : ViewModel() {
    private val result = MutableLiveData<Result<Unit>>()

    val dataResult: LiveData<Result<Unit>> get() = result
    val dataResultJava: LiveData<Result<Unit>> get() = result

    fun loadAdData() {
        result.postValue(Result.failure(IllegalStateException("No ad for ${request.placementId}")))
    }
}
