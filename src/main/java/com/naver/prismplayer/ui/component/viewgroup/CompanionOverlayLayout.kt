/*
 * Shows or hides this layout whenever the bound UI context's overlay-visibility stream emits,
 * fading over the context's animation duration or instantly. unbind does nothing.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.extensions.fade

/**
 * PRISM Player Companion의 Overlay를 표시하는 레이아웃입니다.
 */
class CompanionOverlayLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), PrismPlayerUi {

    override fun bind(uiContext: PrismUiContext) {
        uiContext.isOverlayVisible.subscribe {
            if (it) {
                fade(
                    View.VISIBLE,
                    if (uiContext.isOverlayAnimate && visibility != View.VISIBLE) {
                        uiContext.overlayAnimateDurationMs
                    } else 0L
                )
            } else {
                // An already GONE or INVISIBLE view is left untouched, so a false emission never
                // turns INVISIBLE into GONE.
                if (visibility == View.VISIBLE) {
                    fade(
                        View.GONE,
                        if (uiContext.isOverlayAnimate) {
                            uiContext.overlayAnimateDurationMs
                        } else 0L
                    )
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // no op
    }
}
