/*
 * Shows the popup title, swaps in a fixed notice while an ad stream plays, and shows the next
 * video's title when the finish behavior is NEXT_VIDEO. All three subscriptions write through
 * compareAndSetText, so the text comes from whichever one emitted last.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.extensions.compareAndSetText

class PopupTitleTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi {

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // A title change replaces the text even while an ad stream is active.
        uiContext.title.subscribe { title ->
            this.compareAndSetText(title)
        }

        uiContext.streamType.subscribe { streamType ->
            val text = when (streamType) {
                StreamType.CONTENT -> uiContext.title.value
                // Both ad stream types show the same fixed notice instead of the title.
                StreamType.OUT_STREAM_AD, StreamType.AD -> "광고 재생 중"
            }
            this.compareAndSetText(text)
        }

        uiContext.videoFinishBehavior.subscribe { videoFinishBehavior ->
            if (videoFinishBehavior == VideoFinishBehavior.NEXT_VIDEO) {
                this.compareAndSetText(uiContext.nextVideoMeta.value.title)
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }
}
