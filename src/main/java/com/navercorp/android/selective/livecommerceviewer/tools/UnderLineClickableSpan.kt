/*
 * Underlines and colors spanned text, and runs the optional action on click.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.navercorp.android.selective.livecommerceviewer.R

/**
 * 밑줄을 긋고 클릭 동작을 처리하는 Span.
 * */
class UnderLineClickableSpan(private val context: Context, private val colorRes: Int? = null, private val action: (() -> Unit)?) : ClickableSpan() {

    override fun onClick(tv: View) {
        action?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Falls back to R.color.black when no color resource is given; the color is resolved on
        // each draw-state update.
        ds.color = ContextCompat.getColor(context, colorRes ?: R.color.black)
        ds.isUnderlineText = true
    }
}
