/*
 * Background layout that fades in and out with the overlay visibility stream, using the context's
 * duration only when overlay animation is on. Each player state change also forces it visible
 * while the overlay should show but the player is not in a playback state. unbind does nothing.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.extensions.fade

/**
 * 오버레이 표시 여부에 따라 페이드 인/아웃되는 배경 레이아웃입니다.
 */
class ShoppingLiveCustomPipStandAloneLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), PrismPlayerUi {

    @SuppressLint("CheckResult")
    override fun bind(uiContext: PrismUiContext) {
        uiContext.isOverlayVisible.subscribe {
            if (it) {
                fade(
                    View.VISIBLE,
                    if (uiContext.isOverlayAnimate && visibility != View.VISIBLE) uiContext.overlayAnimateDurationMs else 0
                )
            } else if (visibility == View.VISIBLE) {
                fade(
                    View.GONE,
                    if (uiContext.isOverlayAnimate) uiContext.overlayAnimateDurationMs else 0
                )
            }
        }
        uiContext.playerState.subscribe {
            // Both sides are compared with explicit booleans, so a null player or a null overlay
            // value never forces visibility.
            if (uiContext.player?.isPlaybackState == false && uiContext.isOverlayVisible.value == true) {
                visibility = View.VISIBLE
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
