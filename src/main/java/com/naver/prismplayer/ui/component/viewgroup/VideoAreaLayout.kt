/*
 * Sizes a video area to the rendered video height, or fills the parent with top and bottom padding
 * once the video reaches the usable screen height. bind subscribes to render-view sizes and passes
 * each new height to updateLayout, which applies it in a posted block. The vertical offset is
 * taken from the portrait or landscape attribute on bind and on each configuration change. Overlay
 * visibility adds or clears that padding.
 */
package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.ui.utils.getScreenSize
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.listener.UiEventListener
/**
 * 비디오 출력 영역 레이아웃
 * Vertical Offset 값이 설정되었을 경우 화면 세로 크기에서 Offset 값 크기만큼 감산.
 *
 */

open class VideoAreaLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), PrismPlayerUi, UiEventListener, EventListener {

    private var currentRenderViewSize: Pair<Int, Int>? = null

    private var verticalOffset: Int = 0
        set(value) {
            field = value
            // The offset is removed at both top and bottom: a 1920 px screen with a 100 px offset
            // gives 1720.
            maxAreaHeight = getScreenSize(context).y - (value * 2)
        }

    var portraitVerticalOffset: Int = 0
    var landscapeVerticalOffset: Int = 0

    /**
     * Holds the full screen height until an offset is first assigned.
     */
    private var maxAreaHeight: Int = getScreenSize(context).y

    private var uiContext: PrismUiContext? = null

    init {
        val array = context.obtainStyledAttributes(attrs,
                R.styleable.VideoAreaLayout)
        portraitVerticalOffset = array.getDimension(R.styleable.VideoAreaLayout_prismplayer_portrait_vertical_offset, 0f).toInt()
        landscapeVerticalOffset = array.getDimension(R.styleable.VideoAreaLayout_prismplayer_landscape_vertical_offset, 0f).toInt()
        array.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.renderViewSize.subscribe { renderViewSize ->
            if (currentRenderViewSize != null && currentRenderViewSize!!.second == renderViewSize.second) {
                // Only height drives the layout, so a change in width alone is ignored.
                return@subscribe
            }
            currentRenderViewSize = renderViewSize
            updateLayout(renderViewSize)
        }
        // The height comparison in updateLayout runs inside post, so it reads the maxAreaHeight
        // set here.
        updateVerticalOffset(resources.configuration.orientation)
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Clearing the stored size lets the first size after the next bind always be applied.
        currentRenderViewSize = null
        this.uiContext = null
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        if (visible) {
            // Padding is added only while the area fills the parent, never while it wraps the
            // video height.
            if (verticalOffset > 0 && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                setPadding(0, verticalOffset, 0, verticalOffset)
            }
        } else {
            setPadding(0, 0, 0, 0)
        }
    }

    /**
     * 비디오 출력 크기에 맞추어 UI 레이아웃 갱신
     *
     * @param renderViewSize 비디오 출력 크기 (px)
     */
    private fun updateLayout(renderViewSize: Pair<Int, Int>) {
        post {
            when {
                // With maxAreaHeight 1720, a 1080 px high video sets the height to 1080 px without
                // padding.
                renderViewSize.second < maxAreaHeight -> { /** 비디오의 크기가 최대 가능한 출력 크기보다 작을 경우 */
                    if (paddingBottom != 0 && paddingTop != 0) {
                        setPadding(0, 0, 0, 0)
                    }
                    layoutParams.height = renderViewSize.second
                }
                else -> { /** 비디오의 크기가 최대 가능한 출력 크기보다 클 경우 */
                    // Skips when the padding already equals the offset, so existing padding is not
                    // reapplied.
                    if (paddingBottom != verticalOffset && paddingTop != verticalOffset) {
                        if (uiContext?.isOverlayVisible?.value == true) {
                            setPadding(0, verticalOffset, 0, verticalOffset)
                        } else {
                            setPadding(0, 0, 0, 0)
                        }
                    }
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            // layoutParams.height is changed in place, so a new layout pass must be requested.
            requestLayout()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is treated as portrait.
        updateVerticalOffset(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
        if (currentRenderViewSize != null) {
            // Reapplies the stored size against the maxAreaHeight recomputed for the new
            // orientation.
            updateLayout(currentRenderViewSize as Pair<Int, Int>)
        }
    }

    private fun updateVerticalOffset(configurationOrientation: Int) {
        // Assigning through the setter also recomputes maxAreaHeight.
        verticalOffset = when (configurationOrientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                landscapeVerticalOffset
            }
            else -> portraitVerticalOffset
        }
    }
}
