/*
 * Binding adapter for a month picker label: the label whose month equals the selected month gets a
 * circular drawable and bold text, while others get a transparent background and normal text.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.trailrecord

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.dalritix.dalritix.R

@BindingAdapter("app:setMonth", "app:setSelectedMonth")
fun TextView.setMonthBackground(
    month: Int,
    selectedMonth: Int?
) {
    // With no selection yet, the view keeps whatever background and typeface it already has.
    if (selectedMonth == null) return

    if (month == selectedMonth) {
        background = ContextCompat.getDrawable(context, R.drawable.shape_circle_ffd200)
        setTypeface(null, Typeface.BOLD)
    } else {
        setBackgroundColor(context.getColor(R.color.transparent))
        setTypeface(null, Typeface.NORMAL)
    }
}
