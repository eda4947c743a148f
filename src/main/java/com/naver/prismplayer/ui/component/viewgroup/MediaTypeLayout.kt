/*
 * Inflates one of two child layouts, depending on whether the content is live. The layout
 * resources come from XML attributes, with defaults set in init. Each binding resets the tracked
 * layout, so the first isLive emission after it always inflates. The new children are then bound
 * to the nearest PrismPlayerView.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismLayout
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.utils.forEach

class MediaTypeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PrismPlayerUi {

    private var liveLayoutId: Int
    private var vodLayoutId: Int

    init {
        val arr = context.obtainStyledAttributes(
            attrs,
            R.styleable.MediaTypeLayout
        )
        liveLayoutId = arr.getResourceId(
            R.styleable.MediaTypeLayout_prismplayer_live_layout,
            R.layout.prismplayer_default_pip_live_top_layout
        )
        vodLayoutId = arr.getResourceId(
            R.styleable.MediaTypeLayout_prismplayer_vod_layout,
            R.layout.prismplayer_default_pip_vod_top_layout
        )
        arr.recycle()
    }

    /**
     * Resource id of the layout now inflated, or -1 when none is.
     */
    private var lastInflatedLayoutId: Int = -1

    /**
     * Looks for a PrismPlayerView among the ancestors first. Failing that, it finds an ancestor
     * PrismLayout and searches within it.
     */
    internal fun getPrismPlayerView(): PrismPlayerView? {
        return (findParent { it is PrismPlayerView } as? PrismPlayerView)
            ?: findParent { getParent -> getParent is PrismLayout }
                ?.let { it.findView { view -> view is PrismPlayerView } as? PrismPlayerView }
    }

    override fun bind(uiContext: PrismUiContext) {
        lastInflatedLayoutId = -1
        uiContext.isLive.subscribe {
            val id = if (it) liveLayoutId else vodLayoutId
            // Skips if either id is -1 or the wanted layout is already inflated; two true
            // emissions in a row inflate the live layout once.
            if (!(liveLayoutId == -1 || vodLayoutId == -1 || lastInflatedLayoutId == id)) {
                removeAllViews()
                val view = LayoutInflater.from(getContext()).inflate(id, this)
                view.forEach { getPrismPlayerView()?.bind(it) }
                lastInflatedLayoutId = id
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
