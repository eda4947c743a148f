/*
 * Draws one day cell of a running calendar, either a fixed day number from XML or a day of the
 * current week, and reports taps as year, month and day. initView reads the styled attributes,
 * inflates the day layout into this view and sets the day circle, the day text and the smaller
 * label below it. A weekDayIndex attribute below zero keeps the text attribute; zero or more
 * counts days from this week's Sunday. setRunStamp later swaps the cell to a stamp look, and the
 * click listener can be set at any time because taps read it when they happen.
 */
package com.dalritix.dalritix.util.view.runningCrew

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutRunningDayBinding
import java.util.Calendar

class RunningDayView : LinearLayout {
    /**
     * Weekday labels indexed by Calendar.DAY_OF_WEEK minus one, so SUNDAY (1) maps to S.
     */
    private val week = arrayOf("S", "M", "T", "W", "T", "F", "S")
    private var clickListener: OnDayClickListener? = null

    /**
     * Fallback drawables and colours come from the app object; the drawables are fetched only when
     * the matching attribute is missing.
     */
    private val defaultDayBackground by lazy { DalriTixApp.drawable(R.drawable.bg_circle_border_e7e7e7) }
    private val defaultToDayBackground by lazy { DalriTixApp.drawable(R.drawable.bg_circle_e7e7e7_f7f7f7) }
    private val defaultSundayColor by lazy { DalriTixApp.color(R.color.c_ff6363) }
    private val defaultSaturdayColor by lazy { DalriTixApp.color(R.color.c_3ab9ff) }
    private val defaultDayColor by lazy { DalriTixApp.color(R.color.c_777777) }

    constructor(context: Context?)
            : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?)
            : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
        : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Stays null when initView gets a null context, which makes setRunStamp do nothing.
     */
    private var binding: LayoutRunningDayBinding? = null

    private fun initView(context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        if(context == null) return

        context.obtainStyledAttributes(attrs, R.styleable.RunningDayView, defStyleAttr, defStyleRes)?.apply {
            try {
                val isRunStamp = getBoolean(R.styleable.RunningDayView_isRunStamp, false)
                val toDayBackgroundTint = getDrawable(R.styleable.RunningDayView_todayBackgroundTint) ?: defaultToDayBackground
                val dayBackgroundTint = getDrawable(R.styleable.RunningDayView_dayBackgroundTint) ?: defaultDayBackground
                val text = getString(R.styleable.RunningDayView_text) ?: ""
                val textColor = getColor(R.styleable.RunningDayView_textColor, defaultDayColor)
                val subText = getString(R.styleable.RunningDayView_subText)
                val subTextColor = getColor(R.styleable.RunningDayView_subTextColor, DalriTixApp.color(R.color.c_777777))
                val weekDayIndex = getInt(R.styleable.RunningDayView_weekDayIndex, -1)
                val sunDayTextColor = getColor(R.styleable.RunningDayView_sundayTextColor, defaultSundayColor)
                val saturdayTextColor = getColor(R.styleable.RunningDayView_saturdayTextColor, defaultSaturdayColor)

                binding = LayoutRunningDayBinding.inflate(LayoutInflater.from(context)).apply {
                    // A freshly inflated root is not yet a child, so indexOfChild returns -1 and
                    // it is added filling this layout.
                    if(indexOfChild(root) <= 0) {
                        root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                        addView(root)
                    }

                    if(weekDayIndex < 0) {
                        val (y, m, d) = with(Calendar.getInstance()) {
                            Triple(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH))
                        }
                        // The text attribute is read as a day number; non-numeric text gives null,
                        // so the cell is never highlighted and a tap reports the current day of
                        // month.
                        val today = text.toIntOrNull()
                        tvDay.apply {
                            if(isRunStamp && today == d)
                                background = toDayBackgroundTint
                            else
                                background = dayBackgroundTint
                            setText(text)
                            setTextColor(textColor)
                            setOnClickListener {
                                clickListener?.onDay(y, m, today ?: d)
                            }
                        }

                        tvDayOfWeek.apply {
                            setText(subText)
                            setTextColor(subTextColor)
                        }

                    } else {
                        // Example: on a Wednesday (DAY_OF_WEEK 4) index 2 moves -3 + 2 = -1 days
                        // to Tuesday, giving DAY_OF_WEEK 3, label T, and its date padded by %02d,
                        // such as 05.
                        val (dayOfWeek, day) = getDateFromSundayDate(weekDayIndex)
                        tvDay.apply {
                            background = if(isToday(day)) toDayBackgroundTint else dayBackgroundTint
                            setText(String.format("%02d", day))
                            setTextColor(
                                when (dayOfWeek) {
                                    Calendar.SUNDAY -> sunDayTextColor
                                    Calendar.SATURDAY -> saturdayTextColor
                                    else -> textColor
                                }
                            )
                            // The date is computed again at tap time rather than taken from the
                            // values shown.
                            setOnClickListener {
                                val (y, m, d) = getDayOfDetail(weekDayIndex)
                                clickListener?.onDay(y, m, d)
                            }
                        }

                        tvDayOfWeek.apply {
                            setText(week[dayOfWeek - 1])
                            setTextColor(
                                when(dayOfWeek) {
                                    Calendar.SUNDAY -> sunDayTextColor
                                    Calendar.SATURDAY -> saturdayTextColor
                                    else -> textColor
                                }
                            )
                        }
                    }
                }
            } finally {
                recycle()
            }
        }
    }

    fun setOnDayClickListener(clickListener: OnDayClickListener) {
        this.clickListener = clickListener
    }

    fun getDateFromSundayDate(dateIndex: Int = 0): Pair<Int, Int> { // 일요일 일자 기준 날짜 변환 함수
        with(Calendar.getInstance()) {
            // Subtracting DAY_OF_WEEK minus one reaches this week's Sunday, then dateIndex days
            // are added; add rolls across month and year ends.
            add(Calendar.DATE, -(get(Calendar.DAY_OF_WEEK) - 1) + dateIndex) // 일요일
            return get(Calendar.DAY_OF_WEEK) to get(Calendar.DATE)
        }
    }

    /**
     * Same offset as getDateFromSundayDate, but returns year, month numbered from 1 and day of
     * month for click callbacks.
     */
    fun getDayOfDetail(dateIndex: Int): Triple<Int, Int, Int> { // 일요일 일자 기준 날짜 변환 함수
        with(Calendar.getInstance()) {
            add(Calendar.DATE, -(get(Calendar.DAY_OF_WEEK) - 1) + dateIndex) // 일요일
            return Triple(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH))
        }
    }

    /**
     * Compares only the day-of-month number with the current date.
     */
    private fun isToday(day: Int): Boolean {
        val today = Calendar.getInstance()
        return today.get(Calendar.DATE) == day
    }

    /**
     * Only a record of 1 changes the cell, replacing its circle, text and colour with the
     * run-stamp style; other values leave it as drawn.
     */
    fun setRunStamp(record: Int) {
        if(binding == null) return

        if(record == 1) {
            binding?.apply {
                tvDay.apply {
                    background = DalriTixApp.drawable(R.drawable.bg_circle_fff2ef)
                    setText(DalriTixApp.string(R.string.running_crew_run_stamp_text))
                    setTextColor(DalriTixApp.color(R.color.c_ff5b37))
                }
            }
            invalidate()
        }
    }
    /**
     * Receives year, month numbered from 1, and day of month for the tapped cell.
     */
    interface OnDayClickListener {
        fun onDay(year: Int, month: Int, day: Int)
    }
}
