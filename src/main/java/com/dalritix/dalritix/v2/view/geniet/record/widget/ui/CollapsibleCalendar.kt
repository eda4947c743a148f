package com.dalritix.dalritix.v2.view.geniet.record.widget.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.WidgetCollapsibleCalendarviewBinding
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.view.geniet.record.widget.data.Day
import org.joda.time.LocalDate

/**
 * A month calendar: the title shows the month, the arrows page months, and a tap on a day selects it.
 */
class CollapsibleCalendar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** How many days before and after today the calendar offers. */
    data class Params(val prevDays: Int, val nextDays: Int)

    var params: Params? = null

    var selectedDay: Day? = null
        private set

    private val binding = WidgetCollapsibleCalendarviewBinding.inflate(LayoutInflater.from(context), this, true)
    private var month: LocalDate = LocalDate.now().withDayOfMonth(1)

    init {
        orientation = VERTICAL
        selectedDay = Day(LocalDate.now())
        binding.btnPrevMonth.setOnClickListener { month = month.minusMonths(1); setReload() }
        binding.btnNextMonth.setOnClickListener { month = month.plusMonths(1); setReload() }
        setReload()
    }

    fun setInitDate(day: Day) {
        selectedDay = day
        month = day.toLocalDate().withDayOfMonth(1)
    }

    /** Redraws the shown month with the selected day marked. */
    fun setReload() {
        binding.txtTitle.text = month.toString("yyyy.MM")
        binding.tableHead.removeAllViews()
        binding.tableHead.addView(TableRow(context).apply {
            WEEK_DAYS.forEach { addView(cell(it)) }
        })
        binding.tableBody.removeAllViews()
        // Sunday first: joda's dayOfWeek is 1 (Monday) to 7 (Sunday).
        val offset = month.dayOfWeek % 7
        val days = month.dayOfMonth().maximumValue
        var row = TableRow(context)
        repeat(offset) { row.addView(cell("")) }
        for (d in 1..days) {
            val day = Day(month.year, month.monthOfYear, d)
            row.addView(cell(d.toString()).apply {
                isSelected = day == selectedDay
                if (isSelected) setBackgroundResource(R.color.c_fd9b02)
                setOnClickListener {
                    selectedDay = day
                    setReload()
                }
            })
            if (row.childCount == 7) {
                binding.tableBody.addView(row)
                row = TableRow(context)
            }
        }
        // The last week is filled out with blanks so that its days stay under their weekdays.
        if (row.childCount > 0) binding.tableBody.addView(row.apply { repeat(7 - childCount) { addView(cell("")) } })
    }

    private fun cell(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        layoutParams = TableRow.LayoutParams(0, Utils.dpToPx(48), 1f)
    }

    private companion object {
        val WEEK_DAYS = listOf("일", "월", "화", "수", "목", "금", "토")
    }
}
