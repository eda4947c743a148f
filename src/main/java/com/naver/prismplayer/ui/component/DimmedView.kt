/*
 * Darkens the area behind the controller. bind() fades the view in or out as overlay visibility
 * changes, using the overlay animation duration when animation is on and 0 ms otherwise. When the
 * user starts dragging the seek bar, any running fade is cancelled and the view is made visible at
 * once. uiContext is kept only between bind() and unbind().
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.extensions.fade
import com.naver.prismplayer.ui.listener.UiEventListener

/**
 * 컨트롤러가 노출됐을 때 배경을 어둡게 깐다.
 *
 */
class DimmedView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr), PrismPlayerUi, UiEventListener {

    private var dimDrawable: Drawable? = null

    private var uiContext: PrismUiContext? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DimmedView)
        // This color is used when the attribute is absent.
        setBackgroundColor(array.getColor(R.styleable.DimmedView_prismplayer_background_color, Color.parseColor("#80000000")))
        // Runs after setBackgroundColor, so a given drawable replaces the color background.
        if (array.hasValue(R.styleable.DimmedView_prismplayer_background_drawable)) {
            background = array.getDrawable(R.styleable.DimmedView_prismplayer_background_drawable)
        }
        array.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.isOverlayVisible.subscribe { visible ->
            if (visible) {
                // Fades only when the visibility actually changes, so repeated true emissions do
                // not restart the fade-in.
                if (visibility != View.VISIBLE) {
                    fade(View.VISIBLE, if (uiContext.isOverlayAnimate) uiContext.overlayAnimateDurationMs else 0L)
                }
            } else {
                // Only a fully VISIBLE view fades out; a view already hidden is left alone.
                if (visibility == View.VISIBLE) {
                    fade(View.GONE, if (uiContext.isOverlayAnimate) uiContext.overlayAnimateDurationMs else 0L)
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * 진행 중인 애니메이션을 취소하고 명시적으로 [View.VISIBLE]로 설정함
     */
    override fun onStartTrackingSeekBar() {
        // The listener is detached before cancel() so that cancelling does not notify it, and the
        // VISIBLE set next is not undone.
        animation?.setAnimationListener(null)
        animation?.cancel()
        visibility = View.VISIBLE
    }
}
