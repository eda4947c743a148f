/*
 * Hosts an AdPopcorn SSP native ad set up for BizBoard through an AdFit view binder, in a layout
 * chosen by ad placement. Construction inflates that layout, gives the ad its placement id and
 * binder, and adds it to this view. After that the caller calls loadAd and finally destroy. The
 * event listener is kept in a field and also passed to the ad view while it exists.
 */
package com.dalritix.dalritix.util.view

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdFitViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener

class BizBoardBannerView(
    private val parentContext: Context,
    private val placementId: String,
    private val adPlacement: MediationBannerView.AdPlacement = MediationBannerView.AdPlacement.IDLE
) : ConstraintLayout(parentContext) {
    private var nativeAdView: AdPopcornSSPNativeAd? = null
    private var bizBoardBinder: AdFitViewBinder? = null
    /**
     * This stays readable through the getter even after destroy() has released the ad view.
     */
    private var iNativeAdEventCallbackListener: INativeAdEventCallbackListener? = null

    init {
        initView()
    }

    fun getINativeAdEventCallbackListener(): INativeAdEventCallbackListener? {
        return iNativeAdEventCallbackListener
    }

    fun setINativeAdEventCallbackListener(value: INativeAdEventCallbackListener?) {
        // The listener is stored and also passed to the ad view. After destroy() it is only
        // stored.
        iNativeAdEventCallbackListener = value
        nativeAdView?.setNativeAdEventCallbackListener(value)
    }

    fun initView() {
        // The placement only selects which inflated layout is used; the ad setup below is the same
        // for all of them.
        val adLayout = getLayout(adPlacement)
        val layoutInflater = parentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with attachToRoot set to false and added explicitly below, so
        // nativeAdLayout is the inflated root and not this view.
        val nativeAdLayout = layoutInflater.inflate(adLayout, this, false)

        // The binder refers to the adFitNativeAdView id inside the inflated layout and marks the
        // ad as BizBoard.
        bizBoardBinder = AdFitViewBinder.Builder(R.id.adFitNativeAdView)
            .bizBoardAd(true)
            .build()

        nativeAdView = nativeAdLayout.findViewById<AdPopcornSSPNativeAd>(R.id.adpopcornNativeAd).also {
            it.setPlacementId(placementId)
            it.setAdFitViewBinder(bizBoardBinder)
        }

        addView(nativeAdLayout)

    }

    fun loadAd() {
        nativeAdView?.loadAd()
    }

    /**
     * Both references are nulled, so later loadAd calls and listener updates stop reaching any ad
     * view.
     */
    fun destroy() {
        nativeAdView?.destroy()
        bizBoardBinder = null
        nativeAdView = null
    }

    /**
     * For example, CT_FRIEND maps to layout_bizboard_80, MC_HOME maps to layout_bizboard_82, and
     * IDLE or any other value falls back to layout_bizboard.
     */
    private fun getLayout(adPlacement: MediationBannerView.AdPlacement): Int {
        return when (adPlacement) {
            MediationBannerView.AdPlacement.CT_FRIEND,
            MediationBannerView.AdPlacement.MC_CHATROOM,
            MediationBannerView.AdPlacement.CT_CHATROOM -> R.layout.layout_bizboard_80
            MediationBannerView.AdPlacement.HOME_SCROLL -> R.layout.layout_bizboard_home_80
            MediationBannerView.AdPlacement.MC_HOME,
            MediationBannerView.AdPlacement.MC_CHALLENGE -> R.layout.layout_bizboard_82
            else -> R.layout.layout_bizboard
        }
    }
}
