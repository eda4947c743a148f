/*
 * Shows the bound context's title text, and is visible only in landscape while the stream type is
 * CONTENT. Title emissions update the text. Stream-type emissions and configuration changes both
 * go through updateVisibility, which reads the current orientation each time.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.extensions.compareAndSetText

/**
 * [PrismUiContext.title]을 표시하는 [AppCompatTextView] 입니다.
 */
class TitleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi {

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.title.subscribe {
            compareAndSetText(it)
        }
        uiContext.streamType.subscribe { updateVisibility() }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotation fires no subscription, so visibility must be re-evaluated here.
        updateVisibility()
    }

    private fun updateVisibility() {
        // Portrait always hides the view. In landscape, an unbound view has a null stream type and
        // is therefore hidden as well.
        visibility = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            when (uiContext?.streamType?.value) {
                StreamType.CONTENT -> View.VISIBLE
                else -> View.GONE
            }
        } else {
            View.GONE
        }
    }
}
