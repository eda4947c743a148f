/*
 * Hosts a mediated ad's view, optionally preceded by a loading animation, and logs a click event
 * for the shown adapter whenever the touch-intercepting parent reports a click. showAd records the
 * adapter and logger before adding the view, so clicks are attributed to the latest ad. destroy
 * hides the view, tears down the animation, removes children and destroys the adapter. It then
 * clears that state so later clicks log nothing.
 */
package com.dalritix.mediation.ad.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dalritix.mediation.ad.adapter.core.AdAdapter
import com.dalritix.mediation.analytics.AdEvent
import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.utils.AdBundleExtensions.toClickV2EventBundle
import com.dalritix.mediation.utils.LogController
import com.dalritix.mediation.utils.TouchEventInterceptLayout
import com.dalritix.mediation.utils.TouchEventListener

class MediationAdView : TouchEventInterceptLayout {
    private var currentlyShowingAdadpter: AdAdapter? = null
    private var loadingAnimation: LoadingAnimation? = null
    private var logger: AdEventLogger? = null
    private val listener =
        object : TouchEventListener {
            override fun onTouchDown() {}

            override fun onTouchUp() {}

            override fun onClick() {
                // Before showAd or after destroy the logger is null, so the safe call skips both
                // building the bundle and logging.
                logger?.logEvent(AdEvent.CLICK_V2, currentlyShowingAdadpter.toClickV2EventBundle())
            }
        }

    override fun getListener(): TouchEventListener = listener

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    )

    internal fun showAd(adapter: AdAdapter, logger: AdEventLogger) {
        this.logger = logger
        this.currentlyShowingAdadpter = adapter

        val view = adapter.view
        // addView throws if the view already has a parent. The catch only logs, leaving the
        // adapter recorded and visibility unchanged.
        try {
            addView(view)
            visibility = VISIBLE
            LogController.d("Successfully displayed MediationAdView")
        } catch (e: Exception) {
            LogController.e("Failed to add view on MediationAdView")
        }
    }

    internal fun showLoadingAnimation(layoutParams: FrameLayout.LayoutParams) {
        val context = getContext()
        val loadingAnimation = LoadingAnimation(context, layoutParams)
        // Stored before addView so destroyLoadingAnimation can still cancel it even if adding
        // fails.
        this.loadingAnimation = loadingAnimation
        try {
            addView(loadingAnimation)
            LogController.d("Successfully displayed loading animation")
        } catch (e: java.lang.Exception) {
            LogController.e("Failed to show loading animation")
        }
    }

    internal fun destroy() {
        this.visibility = GONE

        // Runs before removeAllViews so the animation is cancelled and its reference cleared, not
        // merely detached with the other children.
        destroyLoadingAnimation()
        removeAllViews()

        currentlyShowingAdadpter?.destroyAd()
        currentlyShowingAdadpter = null
        logger = null

        LogController.d("MediationAdView destroyed")
    }

    private fun destroyLoadingAnimation() {
        loadingAnimation?.run {
            // The parent check skips removal when addView failed or the view was detached
            // elsewhere, while cancellation below still runs.
            if (parent == this@MediationAdView) {
                this@MediationAdView.removeView(this)
            }
            clearAnimation()
            cancelAnimation()
            loadingAnimation = null
            LogController.d("Loading animation destroyed")
        }
    }
}
