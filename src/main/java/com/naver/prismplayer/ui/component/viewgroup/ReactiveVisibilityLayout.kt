/*
 * Shows this layout only while the bound context's scale bias is 1.0 or more, and sets it to GONE
 * otherwise, so it takes no space. Visibility is re-evaluated on each bias change, and unbinding
 * leaves the last visibility in place.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext

/**
 * 기본상태 혹은 풀스크린 상태에 따라 View의 visibility를 재설정하는 레이아웃
 *
 * @see [PrismUiContext.scaleBias]
 */
open class ReactiveVisibilityLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PrismPlayerUi {

    override fun bind(uiContext: PrismUiContext) {
        uiContext.scaleBias.subscribe { bias ->
            visibility = if (bias >= 1.0f) View.VISIBLE else View.GONE
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
