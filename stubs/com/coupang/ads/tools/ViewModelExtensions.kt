// Stand-in for the Coupang Ads SDK (ad service, not served here): the Java entry that makes a banner's view model
// in the owner's store, through AdsViewModelFactory.
package com.coupang.ads.tools

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.coupang.ads.config.AdsCreativeSize
import com.coupang.ads.config.AdsMode
import com.coupang.ads.viewmodels.AdsRequest

fun <T : ViewModel> createAdsViewModelJava(
    owner: ViewModelStoreOwner,
    modelClass: Class<T>,
    placementId: String,
    adsCreativeSize: AdsCreativeSize,
    dataMode: AdsMode,
    affiliatePage: String?,
    affiliatePlacement: String?,
    anonId: String?,
): T = ViewModelProvider(
    owner,
    AdsViewModelFactory(AdsRequest(placementId, adsCreativeSize, dataMode, affiliatePage, affiliatePlacement, null, anonId))
)[modelClass]
