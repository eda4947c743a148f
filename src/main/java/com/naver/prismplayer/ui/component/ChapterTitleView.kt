/*
 * Shows the title of the player's current chapter. Once bound to a PrismUiContext, it follows the
 * context's current-chapter stream and keeps its text and visibility in step with each emitted
 * chapter.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.extensions.compareAndSetText

class ChapterTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr),
    PrismPlayerUi {

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.currentChapter.subscribe { chapter ->
            this.visibility = if (chapter.title.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            this.compareAndSetText(chapter.title)
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }
}
