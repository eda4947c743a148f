/*
 * Wraps a Google Mobile Ads banner in a FrameLayout, creating it with the given unit id and size
 * during construction. Callers set an AdmobBannerAdListener, then call loadAd and finally
 * destroyAd. The inner AdListener forwards clicks, load failures and the first successful load of
 * each request.
 */
package com.dalritix.dalritix.util.view

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AdMobBannerAdView(
    context: Context,
    private val unitId: String,
    private val size: AdMobBannerSize
) : FrameLayout(context) {

    private var adView: AdView? = null
    private val adRequest by lazy { AdRequest.Builder().build() }
    private var bannerAdListener: AdmobBannerAdListener? = null
    private var hasLoaded = false

    init {
        initView()
    }

    private fun initView() {
        adView = AdView(context).apply {
            adUnitId = unitId
            setAdSize(size.getBannerAdSize())
            adListener = object : AdListener() {
                override fun onAdClicked() {
                    bannerAdListener?.onAdClicked()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    bannerAdListener?.onAdFailedToLoad(
                        error.code.toString(),
                        error.message
                    )
                }

                override fun onAdLoaded() {
                    // loadAd resets hasLoaded, so the listener hears onAdLoaded at most once per
                    // request; repeat callbacks before the next loadAd are dropped.
                    if(!hasLoaded) {
                        hasLoaded = true
                        bannerAdListener?.onAdLoaded()
                    }
                }
            }
        }
        addView(adView)
    }

    fun loadAd() {
        hasLoaded = false
        adView?.loadAd(adRequest)
    }

    fun destroyAd() {
        // Both references are cleared after destroy, so later callbacks reach no listener and
        // later loadAd calls do nothing.
        adView?.destroy()
        bannerAdListener = null
        adView = null
    }

    fun setAdListener(listener: AdmobBannerAdListener) {
        bannerAdListener = listener
    }

    enum class AdMobBannerSize {
        HEIGHT_100,
        HEIGHT_80,
        HEIGHT_50;

        fun getBannerAdSize(): AdSize {
            return when (this) {
                // A width of -1 is the SDK's full-width value, giving a screen-wide banner 80 dp
                // high.
                HEIGHT_80 -> AdSize(BANNER_WIDTH_FULL_SCREEN, BANNER_HEIGHT_80)
                // The SDK's standard 320x50 size.
                HEIGHT_50 -> AdSize.BANNER
                HEIGHT_100 -> AdSize.LARGE_BANNER
            }
        }

        companion object {
            private const val BANNER_HEIGHT_80 = 80
            private const val BANNER_WIDTH_FULL_SCREEN = -1
        }
    }

    interface AdmobBannerAdListener {
        fun onAdClicked()
        fun onAdFailedToLoad(code: String, message: String)
        fun onAdLoaded()
    }
}
