/*
 * Builds two ad containers when constructed, then on bind finds optional ad views elsewhere in the
 * surrounding player layout. It passes all five to the player as one AdDisplayContainer, along
 * with the rendering setting. The non-linear container is kept in step with the controller overlay
 * through the overlay callback and with scale-bias updates from the UI context. If no matching
 * ancestor is found, the three looked-up containers are passed as null.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismLayout
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdRenderingSetting
import com.naver.prismplayer.videoadvertise.NonLinearAdContainer

/**
 * AdLayout is a UI component that hosts the containers used to display advertisements.
 *
 * It contains [adRenderingSetting] to implement the Advertisement.
 * The initiated [adRenderingSetting] is injected to [PrismPlayer] by [bind] when the AdLayout bound to the [PrismPlayer].
 *
 * @see PrismPlayerUi
 * @see AdDisplayContainer
 * @see PrismPlayer.setAdRenderingSetting
 */
open class AdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr),
    PrismPlayerUi,
    UiEventListener {

    protected val adRenderingSetting: AdRenderingSetting = AdRenderingSetting()
    protected val nonLinearAdUiContainer: NonLinearAdContainer = NonLinearAdContainer(context)
    protected val adUiContainer: FrameLayout = FrameLayout(context)

    /**
     * FrameLayout draws children in the order they are added, so adUiContainer is drawn over the
     * non-linear container wherever the two overlap.
     */
    init {
        addView(
            nonLinearAdUiContainer,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // Sized to its content and pinned to the top-right corner.
                this.gravity = Gravity.END or Gravity.TOP
            }
        )

        addView(
            adUiContainer,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                this.gravity = Gravity.CENTER_VERTICAL
            }
        )
    }

    override fun bind(uiContext: PrismUiContext) {
        // The ad containers live under the nearest PrismLayout, or else the nearest PrismPlayerView.
        val ctx: ViewGroup? =
            findParent { it is PrismLayout } ?: findParent { it is PrismPlayerView }

        // When ctx is null, each lookup yields null. A found view of the wrong type also gives
        // null through the safe cast.
        val outerTextBannerContainer: OuterTextBannerContainer? =
            ctx?.findView { it is OuterTextBannerContainer } as? OuterTextBannerContainer
        val adBreakLayout: AdBreakLayout? =
            ctx?.findView { it is AdBreakLayout } as? AdBreakLayout
        val blackOutContainer: BlackOutContainer? =
            ctx?.findView { it is BlackOutContainer } as? BlackOutContainer

        val adDisplayContainer = AdDisplayContainer(
            adUiContainer,
            nonLinearAdUiContainer,
            outerTextBannerContainer,
            adBreakLayout,
            blackOutContainer
        )

        // With no player attached, neither assignment happens and the built container is dropped.
        uiContext.player?.adDisplayContainer = adDisplayContainer
        uiContext.player?.adRenderingSetting = adRenderingSetting

        // Applies the current overlay state once, so the container starts in step before
        // onOverlayVisibilityChanged reports later changes.
        nonLinearAdUiContainer.controllerUiVisibilityChanged(uiContext.isOverlayVisible.value)
        uiContext.scaleBias.subscribe {
            nonLinearAdUiContainer.scaleBiasChanged(it)
        }

    }

    override fun unbind(uiContext: PrismUiContext) {
        // Only the display container is cleared, and the rendering setting stays assigned on the
        // player.
        uiContext.player?.adDisplayContainer = null
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        nonLinearAdUiContainer.controllerUiVisibilityChanged(visible)
    }
}
