/*
 * Caps the height of its content to a size that depends on screen orientation, and leaves width
 * measurement to the parent's spec.
 */
package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.getScreenSize
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
/**
 * the base layout for the views of the option group.
 *
 * 커스텀 항목 및 옵션 그룹을 위한 레이아웃
 */
class OptionLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val windowSize = getScreenSize(context)

        // The parent's height spec is discarded and replaced with an AT_MOST cap, so children may
        // be shorter. In landscape the cap is 280dp but no more than the screen height minus 80dp.
        // In portrait it is 440dp but no more than the screen height minus 200dp, so a 600dp tall
        // portrait screen gives min(440, 400) = 400dp.
        val lpHeight =
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    resources.displayMetrics.run {
                        this.dpToPx(280f).coerceAtMost(windowSize.y - this.dpToPx(80f))
                    }.let { MeasureSpec.makeMeasureSpec(it, MeasureSpec.AT_MOST) }
                } else {
                    resources.displayMetrics.run {
                        this.dpToPx(440f).coerceAtMost(windowSize.y - this.dpToPx(200f))
                    }.let { MeasureSpec.makeMeasureSpec(it, MeasureSpec.AT_MOST) }
                }
        super.onMeasure(widthMeasureSpec, lpHeight)
    }
}
