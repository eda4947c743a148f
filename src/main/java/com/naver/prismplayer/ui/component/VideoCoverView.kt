/*
 * Draws a full-size cover image over a black background for video playback, picking the image from
 * a fixed priority order. bind subscribes to five context values, and each of them re-runs
 * setCoverImage. Only player-state and live-status changes also re-run updateVisibility. The
 * coverImageUri and coverImageDrawable properties take priority over the context's images, except
 * when a finished video is followed by a next video outside picture-in-picture. loadImage is an
 * open hook for subclasses.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.extensions.loadImage

/**
 * 미디어를 Video로 렌더링 할때 커버 이미지 입니다.
 */
open class VideoCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), PrismPlayerUi {

    /**
     * 커버가 가지고 있는 [Uri]
     */
    var coverImageUri: Uri? = null
        set(value) {
            field = value
            // Loads right away, even before bind, but the next setCoverImage call may replace the
            // image.
            loadImage(coverImageView, value)
        }

    private var uiContext: PrismUiContext? = null

    protected val coverImageView: AppCompatImageView = AppCompatImageView(context)

    var coverImageDrawable: Drawable? = null
        set(value) {
            field = value
            // Shows at once, but if coverImageUri is also set, setCoverImage prefers the URI.
            coverImageView.setImageDrawable(coverImageDrawable)
        }

    init {
        // -1 is MATCH_PARENT for both width and height.
        addView(coverImageView, LayoutParams(-1, -1))
        // Opaque black fills any area the image leaves uncovered.
        setBackgroundColor(0xFF000000.toInt())
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // A player-state change updates the image and visibility.
        uiContext.playerState.subscribe {
            setCoverImage()
            updateVisibility()
        }
        uiContext.coverImageUri.subscribe {
            setCoverImage()
        }
        uiContext.liveStatusModel.subscribe {
            setCoverImage()
            updateVisibility()
        }
        uiContext.videoFinishBehavior.subscribe {
            setCoverImage()
        }
        uiContext.isInPictureInPictureMode.subscribe {
            setCoverImage()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    private fun updateVisibility() {
        val uiContext = uiContext ?: return
        // BOOKED and ENDED live statuses always show the cover, whatever the player state.
        // Otherwise ERROR and FINISHED show it, PLAYING, BUFFERING and PAUSED hide it, and any
        // other state keeps the current visibility.
        visibility = when (uiContext.liveStatusModel.value.liveStatus) {
            LiveStatus.BOOKED -> View.VISIBLE
            LiveStatus.ENDED -> View.VISIBLE
            else -> when (uiContext.playerState.value) {
                PrismPlayer.State.ERROR -> View.VISIBLE
                PrismPlayer.State.FINISHED -> View.VISIBLE
                PrismPlayer.State.PLAYING, PrismPlayer.State.BUFFERING -> View.GONE
                PrismPlayer.State.PAUSED -> View.GONE
                else -> visibility
            }
        }
    }


    /**
     * The first matching branch wins. For example, with a FINISHED player, NEXT_VIDEO behavior and
     * PiP off, the next video's thumbnail is used even when coverImageUri is set.
     */
    protected fun setCoverImage() {
        val uiContext = uiContext ?: return
        if (uiContext.playerState.value == PrismPlayer.State.FINISHED && uiContext.videoFinishBehavior.value == VideoFinishBehavior.NEXT_VIDEO
            && uiContext.isInPictureInPictureMode.value == false
        ) {
            loadImage(coverImageView, uiContext.nextVideoMeta.value.thumbnailUrl)
        } else if (coverImageUri != null) {
            loadImage(coverImageView, coverImageUri)
        } else if (coverImageDrawable != null) {
            coverImageView.setImageDrawable(coverImageDrawable)
        } else if (uiContext.coverImageUri.value != Uri.EMPTY) {
            loadImage(coverImageView, uiContext.coverImageUri.value)
        } else if (uiContext.liveStatusModel.value.coverImageUrl != null) {
            loadImage(coverImageView, uiContext.liveStatusModel.value.coverImageUrl)
        } else if (uiContext.initialCoverImageDrawable.value.get() != null) {
            coverImageView.setImageDrawable(uiContext.initialCoverImageDrawable.value.get())
        } else {
            // Clears the image when no source is available, leaving only the black background.
            coverImageView.setImageDrawable(null)
        }
    }

    /**
     * Subclasses can override this to change how a URI is loaded into the image view.
     */
    protected open fun loadImage(imageView: ImageView, uri: Uri?) {
        imageView.loadImage(uri)
    }
}
