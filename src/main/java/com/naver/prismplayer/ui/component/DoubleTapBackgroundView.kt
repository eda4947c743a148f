/*
 * Shows one of two images behind the double-tap area: a portrait image when the video is taller
 * than it is wide, and a default image otherwise. The portrait image comes from the styled
 * attribute, or from the src image if the attribute is absent. bind stores the UI context,
 * remembers the current image as the default, and applies the player's current video size. Later
 * size changes arrive through onVideoSizeChanged and reapply the same choice.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R

class DoubleTapBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), PrismPlayerUi, EventListener {
    private var uiContext: PrismUiContext? = null

    /**
     * Holds the src image set by the superclass constructor; each bind replaces it with whatever
     * image is shown at that moment, unless that is the portrait video image.
     */
    private var defaultDrawable: Drawable? = drawable

    private var portraitVideoDrawable: Drawable = drawable

    init {
        context.obtainStyledAttributes(attrs, R.styleable.DoubleTapBackgroundView).run {
            portraitVideoDrawable = getDrawable(R.styleable.DoubleTapBackgroundView_prismplayer_portrait_video_background_drawable)
                ?: drawable
            recycle()
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // The identity check stops the portrait image from being saved as the default, which would
        // otherwise keep it on screen for later landscape videos.
        if (drawable !== portraitVideoDrawable) defaultDrawable = drawable

        uiContext.player?.run {
            // A missing width or height counts as 0, so an unknown size compares 0 > 0, which is
            // false, and shows the default image.
            updateLayout(((videoHeight ?: 0) > (videoWidth ?: 0)))
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Example: a 1080x1920 report gives 1920 > 1080, which selects the portrait image.
        updateLayout(height > width)
    }

    private fun updateLayout(portraitVideo: Boolean) {
        setImageDrawable(if (portraitVideo) portraitVideoDrawable else defaultDrawable)
    }
}
