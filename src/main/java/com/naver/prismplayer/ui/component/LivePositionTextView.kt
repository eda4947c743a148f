/*
 * Shows the player's live position as formatted text, visible only while the bound context reports
 * time-machine mode. Visibility comes from a subscription, but the text is refreshed only through
 * onUpdateSeekBar callbacks. The text therefore changes only when such a callback arrives while
 * bound and in a playback state. A content primary color is read from XML attributes, with the
 * CONTENT stream type's color as the default.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.extensions.compareAndSetText
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.MediaTimeFormatter

internal class LivePositionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    context,
    attrs,
    defStyleAttr
), PrismPlayerUi, UiEventListener {
    private var uiContext: PrismUiContext? = null
    /**
     * Starts as the CONTENT stream type's primary color and is replaced by the XML attribute when
     * the layout sets one.
     */
    @ColorInt
    private var contentPrimaryColor: Int =
        ContextCompat.getColor(context, StreamType.CONTENT.getPrimaryColor())
    private val mediaTimeFormatter = MediaTimeFormatter()

    init {
        // The typed array is recycled right after this single read.
        context.obtainStyledAttributes(attrs, R.styleable.LivePositionTextView).apply {
            contentPrimaryColor = getColor(
                R.styleable.LivePositionTextView_prismplayer_content_primary_color,
                contentPrimaryColor
            )
        }.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext.apply {
            isTimeMachine.subscribe {
                visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * Ignores both arguments and uses the player's livePosition instead. Nothing changes when
     * unbound, without a player, or outside a playback state.
     */
    override fun onUpdateSeekBar(currentPosition: Long, duration: Long) {
        val uiContext = uiContext ?: return
        uiContext.player?.let { player ->
            if (player.isPlaybackState) {
                // Re-reads the player from the context and formats position 0 if it has become
                // null.
                this.compareAndSetText(mediaTimeFormatter.format(uiContext.player?.livePosition ?: 0L))
            }
        }
    }
}
