/*
 * Hosts one grid or list child view for multi-view playback and rebuilds it on bind and on every
 * onLoaded. Each rebuild finds the enclosing PrismPlayerView and the player's current media. If
 * either is missing, this view is set to GONE. Otherwise the previous child is unbound and
 * removed, and a new one is created, inserted at index 0 and bound to the player view. The XML
 * type attribute fixes the choice; without it, the media's track count decides.
 */
package com.naver.prismplayer.ui.component.multiview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.Media
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.video.MultiView

open class MultiViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EventListener, PrismPlayerUi, MultiView.Controller {

    companion object {
        /**
         * Without a set type, exactly this many multi-tracks selects the grid; any other count
         * selects the list.
         */
        private const val GRID_LAYOUT_COUNT = 7
    }

    enum class Type { GRID, LIST }

    /**
     * Set by bind and cleared by unbind; while null, no child is built and the view is hidden.
     */
    private var uiContext: PrismUiContext? = null
    /**
     * The single child this view added, kept so the next rebuild can unbind and remove it first.
     */
    private var addedLayout: View? = null
    /**
     * Read once from XML; null means the layout is chosen per media.
     */
    private var type: Type? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MultiViewLayout).apply {
            if (hasValue(R.styleable.MultiViewLayout_prismplayer_multiview_layout_type)) {
                // The attribute value indexes the enum's declaration order, so 0 maps to GRID and
                // 1 to LIST.
                type = Type.values()[getInt(
                    R.styleable.MultiViewLayout_prismplayer_multiview_layout_type,
                    0
                )]
            }
        }.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        updateLayout()
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onLoaded() {
        updateLayout()
    }

    /**
     * Shows this layout only when a multi-view layout could be added for the current media.
     */
    private fun updateLayout() {
        visibility = if (addTypedMultiViewLayout()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun addTypedMultiViewLayout(): Boolean {
        // if PrismPlayerView not found, do not to handle next flow.
        val playerView = findParent(PrismPlayerView::class.java) ?: return false
        // if current media is not exist, do not to handle next flow.
        val media = uiContext?.player?.media ?: return false
        // remove if exist prev UI component layout.
        addedLayout?.let {
            playerView.unbind(it)
            removeView(it)
        }
        // add new type multi-view layout.
        onCreateMultiViewLayout(context, media).also { layout ->
            addView(layout, 0)
            // bind new added layout.
            playerView.bind(layout)
            // Stored only after binding, so the next rebuild replaces exactly this layout.
            this.addedLayout = layout
        }
        return true
    }

    /**
     * Subclasses may override this to supply another view; whatever is returned gets added at
     * index 0 and bound to the player view.
     */
    protected open fun onCreateMultiViewLayout(context: Context, media: Media): View {
        return when (type) {
            Type.GRID -> {
                GridMultiViewLayout(context)
            }
            Type.LIST -> {
                ListMultiViewLayout(context)
            }
            null -> {
                // For example, 7 tracks gives the grid, while 4 tracks or a null track set gives
                // the list.
                val isGridLayout =
                    media.multiTrackSet?.multiTracks?.size == GRID_LAYOUT_COUNT
                if (isGridLayout) {
                    GridMultiViewLayout(context)
                } else {
                    ListMultiViewLayout(context)
                }
            }
        }
    }

}
