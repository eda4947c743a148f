/*
 * Adapts the ad layout for picture-in-picture. On bind it finds the ad-break and blackout views
 * under the nearest PrismLayout or PrismPlayerView and gives them, with its own ad containers, to
 * the player as its ad display container. It also limits the rendered ad UI to the countdown. The
 * stored context is later used by overlay changes to check the scale bias, and clearing it on
 * unbind makes those changes do nothing.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet

import com.naver.prismplayer.ui.PrismLayout
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.component.advertise.AdBreakLayout
import com.naver.prismplayer.ui.component.advertise.AdLayout
import com.naver.prismplayer.ui.component.advertise.BlackOutContainer
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdUiElement

import java.math.BigDecimal

internal class PipAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdLayout(context, attrs, defStyleAttr) {

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // Prefers a PrismLayout ancestor and falls back to a PrismPlayerView; if neither is found,
        // the ad-break layout stays null.
        val prismLayout = (this findParent { it is PrismLayout } ?: this findParent { it is PrismPlayerView })
        val adBreakLayout = prismLayout?.let { it findView { it is AdBreakLayout } } as? AdBreakLayout

        val blackOutContainers = (this findParent { it is PrismLayout } ?: this findParent { it is PrismPlayerView })
        val blackOutContainer = blackOutContainers?.let { it findView { it is BlackOutContainer } } as? BlackOutContainer

        uiContext.player?.apply {
            adDisplayContainer =
                AdDisplayContainer(
                    adUiContainer,
                    nonLinearAdUiContainer,
                    adBreakLayout = adBreakLayout,
                    blackOutContainer = blackOutContainer
                )
        }
        // Rewrites this layout's rendering setting to show only the countdown, then assigns it
        // back to the player.
        uiContext.player
            ?.let { player ->
                adRenderingSetting
                    .apply { adUiElements = arrayOf(AdUiElement.COUNTDOWN) }
                    .also {
                        player.adRenderingSetting = it
                    }
            }
        uiContext.scaleBias.subscribe { scaleBias ->
            if (scaleBias.toBigDecimal() < 1F.toBigDecimal()) {
                nonLinearAdUiContainer.controllerUiVisibilityChanged(false)
            }
        }
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        // Before bind or after unbind, overlay changes are ignored.
        val uiContext = uiContext ?: return
        // The controller UI is shown while the overlay is visible and the scale bias is not below 1,
        // and hidden otherwise.
        if (visible && uiContext.scaleBias?.get()?.toBigDecimal()!! >= 1F.toBigDecimal()) {
            nonLinearAdUiContainer.controllerUiVisibilityChanged(true)
        } else {
            nonLinearAdUiContainer.controllerUiVisibilityChanged(false)
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        super.unbind(uiContext)
        this.uiContext = null
    }
}
