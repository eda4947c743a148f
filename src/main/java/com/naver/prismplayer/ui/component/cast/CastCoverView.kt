/*
 * Covers the player with an image on a black background while casting is selected. Binding
 * subscribes to the cover image URI and the finish behavior to choose an image, and to cast events
 * to show or hide the view. As an EventListener it also watches loads and state changes. If new
 * media loads while the cover is shown, a later Unselected does not hide the view at once. Instead
 * it sets a flag, and the view is hidden on the next PLAYING or PAUSED state. Unbinding clears
 * both flags.
 */
package com.naver.prismplayer.ui.component.cast

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastOn
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.extensions.loadImage

/**
 * A view to show the cover image of the video that is going to be played on external device.
 */
class CastCoverView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PrismPlayerUi, EventListener {

    private var uiContext: PrismUiContext? = null
    private var mediaChanged = false
    private var hideWhenPlaying = false
    private val coverImageView = AppCompatImageView(context)

    init {
        addView(
            coverImageView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        setBackgroundColor(Color.BLACK)
    }

    /**
     * Set cover image view based on uiContext
     */
    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.coverImageUri.subscribe { setCoverImage() }
        uiContext.videoFinishBehavior.subscribe { setCoverImage() }

        updateVisibility()

        uiContext.castEvent.subscribe {
            when (it) {
                is CastEvent.Selected -> updateVisibility(true)
                is CastEvent.Unselected -> updateVisibility(false)
                else -> {
                }
            }
        }
    }

    /**
     * Only loads that happen while the cover is visible count, so that unselecting can put off
     * hiding until the new media plays.
     */
    override fun onLoaded() {
        if (visibility == VISIBLE) {
            mediaChanged = true
        }
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        if (hideWhenPlaying && (state == PrismPlayer.State.PLAYING || state == PrismPlayer.State.PAUSED)) {
            hideWhenPlaying = false
            visibility = GONE
        }
    }

    /**
     * Defaults to the global selected flag, so the first update during bind matches the current
     * cast state.
     */
    private fun updateVisibility(castOn: Boolean = CastOn.selected) {
        val newVisibility = if (castOn) View.VISIBLE else View.GONE
        // A repeated event that leaves visibility unchanged does nothing and keeps any pending
        // flags as they are.
        if (visibility != newVisibility) {
            when (newVisibility) {
                View.VISIBLE -> {
                    // Showing the view again cancels a deferred hide and starts tracking media
                    // loads afresh.
                    hideWhenPlaying = false
                    mediaChanged = false
                }
                // If new media was loaded while shown, hide only once playback resumes
                View.GONE -> if (mediaChanged) {
                    hideWhenPlaying = true
                    return
                }
            }
            visibility = newVisibility
        }
    }

    /**
     * Clearing the flags keeps a deferred hide from carrying over into the next bind.
     */
    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        mediaChanged = false
        hideWhenPlaying = false
    }

    private fun setCoverImage() {
        val uiContext = this.uiContext ?: return
        // Images are chosen in this order: the next video's thumbnail when playback finished with
        // NEXT_VIDEO, then the cover URI unless it is empty, then the live status cover URL, then
        // the initial drawable. If none of these is available, the image is cleared.
        if ((uiContext.playerState.value == PrismPlayer.State.FINISHED) &&
            (uiContext.videoFinishBehavior.value == VideoFinishBehavior.NEXT_VIDEO)) {
            loadImage(coverImageView, uiContext.nextVideoMeta.value.thumbnailUrl)
        } else if (uiContext.coverImageUri.value != Uri.EMPTY) {
            loadImage(coverImageView, uiContext.coverImageUri.value)
        } else if (uiContext.liveStatusModel.value.coverImageUrl != null) {
            loadImage(coverImageView, uiContext.liveStatusModel.value.coverImageUrl)
        } else if (uiContext.initialCoverImageDrawable.value.get() != null) {
            coverImageView.setImageDrawable(uiContext.initialCoverImageDrawable.value.get())
        } else {
            coverImageView.setImageDrawable(null)
        }
    }

    private fun loadImage(imageView: ImageView, uri: Uri?) {
        imageView.loadImage(uri)
    }
}
