/*
 * Reacts to a multi-view layout being initialised. For GRID it shows a notice string that fades in
 * and then fades out after 3 seconds. For LIST it gets empty text and stays transparent.
 */
package com.naver.prismplayer.ui.component.multiview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.extensions.fade
import com.naver.prismplayer.ui.listener.UiEventListener

open class MultiViewNoticeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiEventListener {

    override fun onInitMultiViewLayout(type: MultiViewLayout.Type) {
        this.text = when (type) {
            MultiViewLayout.Type.GRID -> context.getString(R.string.prismplayer_multiview_grid_notice_description)
            // Empty text here makes the check below skip both fades.
            MultiViewLayout.Type.LIST -> ""
        }
        // Resetting alpha first keeps empty text invisible and starts each notice's fade-in from
        // fully transparent.
        this.alpha = 0f
        // if text length exist, run animation code.
        if (text.isNotEmpty()) {
            // start fade in animation.
            this@MultiViewNoticeTextView.fade(1.0f)
            // start fade out animation after 3 seconds.
            postDelayed(
                { this@MultiViewNoticeTextView.fade(0.0f) },
                3000L
            )
        }
    }

}
