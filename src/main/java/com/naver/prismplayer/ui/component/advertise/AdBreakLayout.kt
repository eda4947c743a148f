/*
 * Shows a mid-roll ad notice when an ad event asks for it and hides it on a hide event, playback
 * start or a switch to the ad stream. bind stores the UI context, restores the notice from the
 * shared isAdBreakNoticeVisible flag and subscribes to the stream type. Showing and hiding both
 * write that flag, so a later bind can restore the same state. Overlay visibility changes shift
 * the view vertically only while it is visible.
 */
package com.naver.prismplayer.ui.component.advertise

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.extensions.fade
import com.naver.prismplayer.ui.extensions.translateY
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * 중간광고(=AdBreak)시 표시되는 레이아웃<br>
 *
 * 광고 이벤트에 따라 중간광고 시작 안내를 표시하고 숨김
 *
 * 관련 옵션:
 *
 * * `prismplayer_translate_by_overlay` - 컨트롤러 표시 상태와 연동하여 `translateY` 액션 사용 여부
 *
 * * `prismplayer_translate_offset` - `translateY` 실행시 사용할 `offset`
 */
open class AdBreakLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PrismPlayerUi, EventListener, UiEventListener {

    companion object {
        private const val TRANSLATE_ANIMATE_DURATION = 200L
    }

    private var uiContext: PrismUiContext? = null
    /**
     * Protected so subclasses can turn off the overlay-linked shift; the styled attribute
     * overrides the default of true.
     */
    protected var translateByOverlay = true
    private var translateOffset = 0

    init {
        // The default offset is 20dp in pixels, used unless the styled attribute sets one.
        translateOffset = resources.displayMetrics.dpToPx(20f)
        context.obtainStyledAttributes(attrs, R.styleable.AdBreakLayout).apply {
            translateByOverlay = getBoolean(R.styleable.AdBreakLayout_prismplayer_translate_by_overlay, translateByOverlay)
            translateOffset = getDimensionPixelOffset(R.styleable.AdBreakLayout_prismplayer_translate_offset, translateOffset)
        }.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        restore(uiContext)

        uiContext.streamType.subscribe {
            // Once the stream type becomes AD, the ad itself has started, so the notice is hidden.
            if (it == StreamType.AD) {
                hideAdBreakNotice()
            }
        }
    }

    override fun onPlayStarted() {
        hideAdBreakNotice()
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        visibility = View.GONE
    }

    private fun restore(uiContext: PrismUiContext) {
        // If the notice was visible, it is hidden when the player is already playing an ad; a null
        // player or a false isPlayingAd makes it visible instead.
        if (uiContext.isAdBreakNoticeVisible.value) {
            uiContext.player?.isPlayingAd?.takeIf { it }?.let {
                hideAdBreakNotice()
            } ?: run {
                visibility = View.VISIBLE
            }
        }
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        if (visibility == View.VISIBLE && translateByOverlay) {
            translateY(visible, translateOffset.toFloat(), TRANSLATE_ANIMATE_DURATION)
        }
    }

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.SHOW_AD_BREAK_NOTICE -> {
                showAdBreakNotice()
            }
            AdEvent.AdEventType.HIDE_AD_BREAK_NOTICE -> {
                // The notice stays on screen for 2000 ms after the hide event.
                postDelayed({ hideAdBreakNotice() }, 2000L)
            }
            else -> {
            }
        }
    }

    protected open fun showAdBreakNotice() {
        // Positions the view instantly for the current overlay state, treating an unbound context
        // as overlay visible, before fading it in.
        translateY(uiContext?.isOverlayVisible?.value ?: true, translateOffset.toFloat(), 0L)
        fade(0, 1000L)
        uiContext?.isAdBreakNoticeVisible?.set(true)
    }

    protected open fun hideAdBreakNotice() {
        visibility = View.GONE
        uiContext?.isAdBreakNoticeVisible?.set(false)
    }
}
