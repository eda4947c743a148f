/*
 * A grey 16sp label that is shown only when an out-stream ad is involved. bind subscribes to two
 * streams. streamType shows the label for OUT_STREAM_AD streams. videoFinishBehavior checks
 * whether the next video is an out-stream ad (NEXT_VIDEO) or whether the current stream is one
 * (REPLAY_VIEW). Whichever stream emitted last decides the visibility.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.VideoFinishBehavior

class OutStreamAdTextView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attributes, defStyleAttr), PrismPlayerUi {
    init {
        textSize = 16f
        setTextColor(Color.parseColor("#9e9ea8"))
    }

    override fun bind(uiContext: PrismUiContext) {
        uiContext.streamType.subscribe { streamType ->
            visibility = if (streamType == StreamType.OUT_STREAM_AD) View.VISIBLE else View.GONE
        }
        // Any behavior other than NEXT_VIDEO or REPLAY_VIEW leaves the visibility as it was.
        uiContext.videoFinishBehavior.subscribe { behavior ->
            when (behavior) {
                VideoFinishBehavior.NEXT_VIDEO -> {
                    visibility = if (uiContext.nextVideoMeta.value.isOutStreamAd) View.VISIBLE else View.GONE
                }
                VideoFinishBehavior.REPLAY_VIEW -> {
                    visibility = if (uiContext.streamType.value == StreamType.OUT_STREAM_AD) View.VISIBLE else View.GONE
                }
                else -> {
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
