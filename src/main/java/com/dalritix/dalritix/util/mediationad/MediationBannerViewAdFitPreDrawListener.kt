/*
 * Runs once before the AdFit native ad view draws. It stretches the media view and call-to-action
 * button down to the bottom of their ConstraintLayout parent, using padding and an inset
 * background to keep the visible content where it was.
 */
package com.dalritix.dalritix.util.mediationad

import android.graphics.drawable.InsetDrawable
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.setHeight
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.view.ad.AdClickWrapperView

class MediationBannerViewAdFitPreDrawListener(private val banner: MediationBannerView, private val wrapperView: AdClickWrapperView): ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Removes itself first, so the adjustment runs on one pass only.
        banner.adfitNativeAdView?.viewTreeObserver?.removeOnPreDrawListener(this)

        val titleView = banner.adfitNativeAdLayout?.titleView
        val mediaView = banner.adfitNativeAdLayout?.mediaView
        val ctaButton = banner.adfitNativeAdLayout?.callToActionButton

        // All measurements are taken before any size or padding changes, and nothing changes if
        // any of the three views is missing. For example, a parent 300 tall with a media view 200
        // tall ending at 260 and a button 40 tall gives btn 160 and bottom 40.
        if (titleView != null && mediaView != null && ctaButton != null) {
            val layout = mediaView.parent as ConstraintLayout
            val h = layout.height
            val top = titleView.top
            val btn = mediaView.height - ctaButton.height
            val bottom = h - mediaView.bottom
            titleView.setPadding(0, top, 0, 0)
            // The media view grows by bottom to reach the parent's edge, and equal bottom padding
            // keeps its content in the old area: 200 becomes 240 with 40 of padding.
            mediaView.setHeight(mediaView.height + bottom)
            mediaView.setPadding(0, 0, 0, bottom)

            val margin = Utils.dpToPx(8)
            val padding = Utils.dpToPx(20)
            val ctaButtonDrawable = ContextCompat.getDrawable(wrapperView.context, R.drawable.shape_rect4_ffffff)
            // The white shape is inset 8dp left, 20dp right, btn from the top and bottom from the
            // bottom, so after the button grows to 40+160+40 = 240 the shape is still 40 tall.
            val ctaButtonDrawableLayer = InsetDrawable(ctaButtonDrawable, margin, btn, padding, bottom)

            ctaButton.setHeight(ctaButton.height + btn + bottom)
            ctaButton.background = ctaButtonDrawableLayer
        }
        // Returning true lets the current frame draw.
        return true
    }
}
