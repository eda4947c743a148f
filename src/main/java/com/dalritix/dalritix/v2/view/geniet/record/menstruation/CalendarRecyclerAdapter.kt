/*
 * Feeds a RecyclerView a fixed run of 14 month pages, each identified by the start of its month in
 * milliseconds and drawn by a holder that shares the same duration group list; any bound page can
 * make every created holder redraw, or forward a date change to the optional listener.
 */
package com.dalritix.dalritix.v2.view.geniet.record.menstruation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R

import org.joda.time.DateTime

class CalendarRecyclerAdapter(
    private val checkDayGroupList: ArrayList<MenstruationDurationGroup>,
    var checkRange: Int,
    private val dateChangeListener: (() -> Unit)? = null
) :
    RecyclerView.Adapter<MenstruationCalendarViewHolder>() {

    /**
     * Midnight on the first of the current month, fixed when the adapter is built.
     */
    private var startMillis = DateTime().withDayOfMonth(1).withTimeAtStartOfDay().millis
    private var viewHolderList: ArrayList<MenstruationCalendarViewHolder> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenstruationCalendarViewHolder =
        MenstruationCalendarViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_menstruation_calendar, parent, false),
            checkDayGroupList
        ).apply { viewHolderList.add(this) }

    /**
     * Position 12 is the current month, so position 0 is twelve months back and position 13, the
     * last, is next month.
     */
    override fun getItemId(position: Int): Long = DateTime(startMillis).run { plusMonths(position - 12).millis }

    override fun onBindViewHolder(holder: MenstruationCalendarViewHolder, position: Int) {
        holder.bind(getItemId(position), checkRange, {
            viewHolderList.forEach {
                it.redrawAnotherMonthLayout()
            }
        }, { dateChangeListener?.invoke() })
    }

    override fun getItemCount(): Int = 14
}
