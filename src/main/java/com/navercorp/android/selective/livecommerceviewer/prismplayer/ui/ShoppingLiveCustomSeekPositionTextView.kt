/*
 * Extends the library seek-position label so it shows the seek bar's progress as time. In live
 * time-machine mode it instead shows the distance back from the end of the time-machine window,
 * prefixed with a minus sign. Both onProgressChanged overrides, one for SeekBar and one for
 * DrawingSeekProgressBar, pass their values to one private method. That method returns early until
 * bind has stored the context. The text is written through a local helper that fixes the view's
 * width to the measured text width.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.component.SeekPositionTextView
import com.naver.prismplayer.ui.utils.MediaTimeFormatter
import java.util.Locale
import kotlin.math.ceil

/**
 * 현재 재생 위치 표시 TextView
 */
class ShoppingLiveCustomSeekPositionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SeekPositionTextView(context, attrs, defStyleAttr) {

    private var uiContext: PrismUiContext? = null
    private val timeFormatter = MediaTimeFormatter()

    /**
     * TextView width가 wrap_content 일때 setText 할때마다 변경되면서 텍스트가 이쁘게 보이지 않음.
     * 그래서 텍스트 폭만큼 width를 미리 지정함.
     */
    private fun setTextAndFitWidth(textView: TextView, text: String) {
        // The width is fixed only when ellipsize is off; with ellipsize set, the layout width is
        // kept so the text can be truncated.
        if (textView.ellipsize == null) {
            // ceil rounds the measured float width up so the last glyph is not clipped; for
            // example, 57.2 becomes 58.
            val width = ceil(textView.paint.measureText(text).toDouble()).toFloat().toInt()
            // An empty text measures 0 and leaves the layout params unchanged.
            if (width > 0) {
                // layoutParams is read without a null check, so the view must already have params.
                // They are reassigned only when the width differs, which avoids a layout request
                // on every tick.
                if (textView.layoutParams.width != width) {
                    textView.layoutParams =
                        textView.layoutParams.also { it.width = width }
                }
            }
        }
        // Skips setting the text when it has not changed.
        if (textView.text != text) {
            textView.text = text
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)
        this.uiContext = uiContext
    }

    override fun onProgressChanged(
        seekBar: SeekBar,
        position: Int,
        fromUser: Boolean,
        isInitial: Boolean
    ) {
        onProgressChanged(position, isInitial)
    }

    override fun onProgressChanged(
        drawingSeekBar: DrawingSeekProgressBar,
        position: Int,
        isInitial: Boolean
    ) {
        onProgressChanged(position, isInitial)
    }

    private fun onProgressChanged(progress: Int, initial: Boolean) {
        // A disabled view ignores progress changes.
        if (!isEnabled) {
            return
        }
        val uiContext = this.uiContext ?: return

        var position = progress.toLong()
        // With no player, the duration falls back to 0.
        val duration: Long = uiContext.player?.duration ?: 0

        // Time-machine display requires both the time-machine flag and the live flag.
        val isTimeMachine = uiContext.isTimeMachine.value && uiContext.isLive.value
        if (isTimeMachine) {
            val maxDuration = duration.coerceAtMost(uiContext.maxTimeMachineDuration)
            // Example: duration 3600000, maxTimeMachineDuration 1800000 and progress 600000 give a
            // window of 1800000 and a position of 1200000, shown as "-" plus its formatted time.
            // Progress beyond the window clamps to 0.
            position = (maxDuration - position).coerceAtLeast(0)
        }

        if (!initial) {
            // Initial callbacks never make the view visible; nothing here hides it again.
            visibility = View.VISIBLE
        }
        // A fixed Locale.US keeps the format call independent of the device locale.
        val text = if (isTimeMachine) String.format(
            Locale.US,
            "-%s",
            timeFormatter.format(position)
        ) else timeFormatter.format(
            position
        )
        setTextAndFitWidth(this, text)
    }
}
