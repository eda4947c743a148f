/*
 * Wraps a BannerView in a FrameLayout, configured with the given unit id and size at construction,
 * and relays its load, failure and click callbacks to a MomentoBannerAdListener. Callers call
 * loadAd to request the banner and destroyAd when done. After destroyAd the banner reference is
 * null, so loadAd and setLogCallback do nothing.
 */
package com.dalritix.dalritix.util.view

import android.content.Context
import android.widget.FrameLayout
import com.veldatra.ads.MomentoLogCallback
import com.veldatra.services.banner.ads.view.BannerView
import com.veldatra.services.banner.common.BannerListener
import com.veldatra.services.banner.common.BannerSize
import com.veldatra.services.common.MomentoError

class MomentoBannerAdView(
    context: Context,
    private val adUnitId: String,
    private val adSize: BannerSize,
    private var bannerAdListener: MomentoBannerAdListener?,
) : FrameLayout(context) {

    private var bannerView: BannerView? = null

    init {
        initView()
    }

    private fun initView() {
        val bannerView = BannerView(context)
        bannerView.unitId = adUnitId
        bannerView.size = adSize
        bannerView.bannerListener = object : BannerListener {
            override fun onAdLoaded() {
                bannerAdListener?.onAdLoaded()
            }

            // Showing is not forwarded, as the caller's listener interface has no matching
            // callback.
            override fun onAdShowed() {
            }

            override fun onAdFailed(error: MomentoError) {
                // The numeric error code is passed on as a string.
                bannerAdListener?.onAdFailed(error.code.toString(), error.message)
            }

            override fun onAdClicked(requestId: String?) {
                bannerAdListener?.onAdClicked(requestId)
            }
        }
        this.bannerView = bannerView

        addView(bannerView)
    }

    fun loadAd() {
        bannerView?.loadAd()
    }

    fun destroyAd() {
        bannerView?.let { bannerView ->
            removeView(bannerView)
            bannerView.destroy()
            this.bannerView = null
        }

        // With the listener cleared, any callback that still arrives is dropped by the safe calls
        // above.
        bannerAdListener = null
    }

    fun setLogCallback(logCallback: MomentoLogCallback) {
        bannerView?.setLogCallback(logCallback)
    }

    interface MomentoBannerAdListener {
        fun onAdLoaded()
        fun onAdFailed(code: String, message: String?)
        fun onAdClicked(requestId: String?)
    }
}
