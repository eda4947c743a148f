/*
 * A horizontal LinearLayout that draws one rounded bar per status; setIndicatorStatus rebuilds the
 * whole row on each call, so only the latest list shows.
 */
package com.dalritix.cashhomt.core.ui.indicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dalritix.cashhomt.core.extension.dp

/**
 * A row of bars, one per movement, coloured by its status.
 */
class CashHomtIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Each status carries the ARGB colour its bar is filled with.
     */
    enum class CashHomtIndicatorStatus(val color: Int) {
        NOT_STARTED(Color.parseColor("#E0E0E0")),
        IN_PROGRESS(Color.parseColor("#09BDCF")),
        IN_COMPLETE(Color.parseColor("#9FE3EA")),
        COMPLETED(Color.parseColor("#0A7F8C")),
    }

    init {
        orientation = HORIZONTAL
    }

    fun setIndicatorStatus(statusList: List<CashHomtIndicatorStatus>) {
        // Clears earlier bars so repeated calls never stack rows; an empty list leaves the row
        // blank.
        removeAllViews()
        // Width 0 with weight 1 below shares the row equally: five statuses give five bars of
        // about a fifth each, less the 2dp end margins.
        statusList.forEach { status ->
            addView(View(context).apply {
                background = GradientDrawable().apply {
                    cornerRadius = 2.dp().toFloat()
                    setColor(status.color)
                }
            }, LayoutParams(0, 4.dp(), 1f).apply { marginEnd = 2.dp() })
        }
    }
}
