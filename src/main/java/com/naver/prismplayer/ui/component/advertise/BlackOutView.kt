/*
 * Fades this view in from fully transparent to opaque over three seconds when the ad-break notice
 * is hidden, and removes it at once when the player renders its first frame.
 */
package com.naver.prismplayer.ui.component.advertise

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.videoadvertise.AdEvent

open class BlackOutView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), EventListener {

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.HIDE_AD_BREAK_NOTICE -> {
                // Alpha animates from 0 to 1, and visibility is set before start() so the fade
                // shows even if the view was GONE.
                ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)?.apply {
                    this@BlackOutView.visibility = VISIBLE
                    duration = BLACKOUT_ANIMATE_DURATION
                    start()
                }
            }
            else -> {
            }
        }
    }

    override fun onRenderedFirstFrame() {
        // Hiding skips any animation, so the view disappears at once even if a fade is still
        // running.
        visibility = GONE
    }

    companion object {
        private const val BLACKOUT_ANIMATE_DURATION = 3000L
    }
}
