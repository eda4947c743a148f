/*
 * Limits the height of the option list, so it stays within a fixed size instead of growing with
 * its items.
 */
package com.naver.prismplayer.ui.option

import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.getScreenSize
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
class OptionItemRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The incoming height spec is ignored and replaced with AT_MOST: 280dp in landscape, or in
        // portrait 440dp capped at the screen height in pixels. The list can therefore be shorter
        // than these limits, but never taller.
        val spec = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View.MeasureSpec.makeMeasureSpec(
                resources.displayMetrics.dpToPx(280f),
                View.MeasureSpec.AT_MOST
            )
        } else {
            View.MeasureSpec.makeMeasureSpec(
                resources.displayMetrics.dpToPx(440f).coerceAtMost(
                    getScreenSize(context).y
                ),
                View.MeasureSpec.AT_MOST
            )
        }
        super.onMeasure(widthSpec, spec)
    }
}
