/*
 * Connects an AdsBannerView to an AdsViewModel from the Coupang ads SDK, scoped to either an
 * activity's or a fragment's ViewModelStore, and later detaches its observers. The view model is
 * keyed by request.toString(), so banners that ask for the same parameters within one store share
 * a single view model.
 */
package com.dalritix.dalritix.v2.extension

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import com.dalritix.dalritix.v2.util.CLog
import com.coupang.ads.config.AdsCreativeSize
import com.coupang.ads.config.AdsMode
import com.coupang.ads.tools.AdsViewModelFactory
import com.coupang.ads.view.banner.AdsBannerView
import com.coupang.ads.viewmodels.AdsRequest
import com.coupang.ads.viewmodels.AdsViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * componentActivity, fragment 중 하나에 값을 넣어주어야 함.
 * @param widgetId
 * @param creativeSize [com.coupang.ads.config.AdsCreativeSize]
 * @param adsMode [com.coupang.ads.config.AdsMode]
 * @param componentActivity
 * @param fragment
 * @param affiliatePage
 * @param affiliatePlacement
 * @param puid
 */
fun AdsBannerView.bindCoupangAdsViewModel(
    widgetId: String,
    creativeSize: AdsCreativeSize,
    adsMode: AdsMode = AdsMode.AUTO,
    componentActivity: ComponentActivity? = null,
    fragment: Fragment? = null,
    affiliatePage: String? = null,
    affiliatePlacement: String? = null,
    puid: String? = null,
    anonId: String? = null
) {
    // If both an activity and a fragment are passed, the activity wins and the fragment is
    // ignored.
    if (componentActivity != null) {
        val request = AdsRequest(widgetId, creativeSize, adsMode, affiliatePage, affiliatePlacement, puid, anonId)
        // The key comes from the request, so changing any parameter, such as puid, gives a
        // separate view model instead of reusing the cached one.
        val viewModel = ViewModelProvider(
            componentActivity.viewModelStore,
            AdsViewModelFactory(request)
        )[request.toString(), AdsViewModel::class.java]
        bindViewModel(componentActivity, viewModel)
    } else if (fragment != null) {
        try {
            // A detached fragment is only logged and skipped. Exceptions in this branch are logged
            // and reported to Crashlytics rather than thrown, but the activity branch has no such
            // guard.
            if (fragment.isAdded) {
                val request = AdsRequest(widgetId, creativeSize, adsMode, affiliatePage, affiliatePlacement, puid, anonId)
                val viewModel = ViewModelProvider(
                    fragment.viewModelStore,
                    AdsViewModelFactory(request)
                )[request.toString(), AdsViewModel::class.java]
                bindViewModel(fragment, viewModel)
            } else {
                CLog.e("coupang SDK bind failed : fragment detached...")
            }
        }catch (e: Exception){
            CLog.e(e.message, e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    } else {
        // With neither an activity nor a fragment, the banner stays unbound and only an error is
        // logged.
        CLog.e("activity or fragment를 추가해야 쿠팡 광고 사용 가능!!")
    }
}

/**
 * A null owner does nothing. Otherwise, observers that this owner registered on both result
 * LiveData streams are removed.
 */
fun AdsBannerView.removeObserves(lifecycleOwner: LifecycleOwner?) {
    lifecycleOwner?.let { lifecycleOwner ->
        viewModel?.dataResult?.removeObservers(lifecycleOwner)
        viewModel?.dataResultJava?.removeObservers(lifecycleOwner)
    }
}
