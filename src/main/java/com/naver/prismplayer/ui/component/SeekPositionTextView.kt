/*
 * A text view showing the time at the seek position while a seek bar is dragged. Binding hides it
 * once playback finishes and sets its enabled state from the sprite and live-thumbnail streams.
 * Progress callbacks from a SeekBar or a DrawingSeekProgressBar both go to one private handler,
 * which formats the position and reveals the view. Stopping tracking hides the view again, keeping
 * its space.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.extensions.compareAndSetText
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.MediaTimeFormatter
import java.util.Locale

open class SeekPositionTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi, UiEventListener {
    private var uiContext: PrismUiContext? = null
    private val mediaTimeFormatter = MediaTimeFormatter()
    /**
     * The enabled state used when thumbnails exist. It is read from XML and is false by default.
     */
    private var alwaysEnabled = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SeekPositionTextView).let { a ->
            alwaysEnabled = a.getBoolean(R.styleable.SeekPositionTextView_prismplayer_always_enabled, alwaysEnabled)
            a.recycle()
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.FINISHED) {
                visibility = View.GONE
            }
        }
        // With no usable thumbnails the label is enabled: sprites are null or empty, or the first
        // sprite has no uris, and there are no live thumbnails. Otherwise it follows
        // alwaysEnabled.
        uiContext.sprites.combineSubscribe(uiContext.liveThumbnails) { pair ->
            isEnabled = if ((pair.first.isNullOrEmpty() || pair.first?.get(0)?.uris?.size == 0) &&
                    pair.second.isNullOrEmpty()) {
                true
            } else {
                alwaysEnabled
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        visibility = View.GONE
        this.uiContext = null
    }

    override fun onProgressChanged(seekBar: SeekBar, position: Int, fromUser: Boolean, isInitial: Boolean) {
        onProgressChanged(position, isInitial)
    }

    override fun onProgressChanged(drawingSeekBar: DrawingSeekProgressBar, position: Int, isInitial: Boolean) {
        onProgressChanged(position, isInitial)
    }

    private fun onProgressChanged(position: Int, isInitial: Boolean) {
        // While disabled, neither the text nor the visibility changes.
        if (!isEnabled) {
            return
        }
        val context = uiContext ?: return
        var position = position.toLong()
        val duration = context.player?.duration ?: 0L
        // In time machine mode the label shows the distance back from the capped duration. For
        // example, duration 3600000, max 1800000 and position 600000 give 1200000, shown with a
        // leading minus. The result is never below 0.
        if (context.isTimeMachine.value) {
            position = (duration.coerceAtMost(context.maxTimeMachineDuration) - position).coerceAtLeast(0)
        }
        // Initial callbacks update the text without revealing the view.
        if (!isInitial) {
            this.visibility = View.VISIBLE
        }
        compareAndSetText(if (context.isTimeMachine.value)
            String.format(Locale.US, "-%s", mediaTimeFormatter.format(position))
        else
            mediaTimeFormatter.format(position))
    }

    override fun onStopTrackingSeekBar() {
        this.visibility = View.INVISIBLE
    }
}
