/*
 * A FrameLayout wrapper around an Adpie banner for one slot ID, created and attached as soon as
 * the view is constructed. SDK callbacks are forwarded to an optional listener, with failure codes
 * converted to strings. On attach it walks up the parent chain and tells the banner when it sits
 * inside a RecyclerView. destroyAd() releases the banner, after which loadAd() does nothing.
 */
package com.dalritix.dalritix.util.view

import android.content.Context
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.gomfactory.adpie.sdk.AdView

class AdpieBannerAdView @JvmOverloads constructor(
    context: Context,
    private val unitId: String
): FrameLayout(context)
{
    private var adView: AdView? = null
    private var bannerAdListener: AdpieBannerAdListener? = null
    /**
     * Null means no RecyclerView has been found yet; it is only ever set to true.
     */
    private var isInRecyclerView: Boolean? = null

    init {
        initView()
    }

    private fun initView() {
        adView = AdView(context).apply {
            unitId?.let {
                this.setSlotId(it)
            }
            this.setScaleUp(true)
            // Callbacks read bannerAdListener at call time, so a listener set after construction
            // still receives them.
            this.setAdListener(object : AdView.AdListener {
                override fun onAdClicked() {
                    bannerAdListener?.onAdClicked()
                }

                override fun onAdLoaded() {
                    bannerAdListener?.onAdLoaded()
                }

                override fun onAdFailedToLoad(code: Int) {
                    bannerAdListener?.onAdFailedToLoad(code.toString())
                }
            })
            this@AdpieBannerAdView.addView(this)
        }.also {
            adView = it
        }
    }

    fun setAdListener(adListener: AdpieBannerAdListener) {
        this.bannerAdListener = adListener
    }

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        // When no RecyclerView ancestor is found the flag stays null, so the walk repeats on every
        // attach until one appears.
        if (isInRecyclerView == null)
        {
            setIsInRecyclerView()
        }
    }

    /**
     * Walks from the direct parent up to the root, stopping at the first RecyclerView found.
     */
    private fun setIsInRecyclerView() {
        var viewParent: ViewParent? = parent
        while (viewParent != null) {
            if (viewParent is RecyclerView) {
                isInRecyclerView = true
                adView?.setInRecyclerView(true)
                return
            }
            viewParent = viewParent.parent
        }
    }

    fun loadAd()
    {
        adView?.load()
    }

    fun destroyAd()
    {
        adView?.destroy()
        adView = null
        bannerAdListener = null
    }

    interface AdpieBannerAdListener
    {
        fun onAdClicked()
        fun onAdLoaded()
        fun onAdFailedToLoad(code: String)
    }
}
