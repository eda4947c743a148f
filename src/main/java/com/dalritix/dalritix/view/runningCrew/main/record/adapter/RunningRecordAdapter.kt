/*
 * Shows a user's running records in a RecyclerView, one row per record with its date, distance and
 * average pace. When the list is empty and an empty message was given, it shows a single row
 * carrying that message instead. Taps on a row reach the optional OnRecordClickListener with the
 * record and its position.
 */
package com.dalritix.dalritix.view.runningCrew.main.record.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.ListitemRunningRecordBinding
import com.dalritix.dalritix.extensions.ifFalse
import com.dalritix.dalritix.extensions.ifTrue
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.util.network.model.RunningMyRecord
import org.joda.time.DateTime
import org.joda.time.Duration

class RunningRecordAdapter() :
        BaseRecyclerViewAdapter<RunningMyRecord.Record, RunningRecordAdapter.RecordViewHolder>(),
        RunningRecordAdapterContract.View,
        RunningRecordAdapterContract.Model {

    /**
     * Empty by default; while it stays empty, an empty list shows no placeholder row.
     */
    private var emptyMsg: String = ""
    private var clickListener: OnRecordClickListener? = null

    /**
     * The secondary constructors only choose which of the empty message and click listener to set.
     */
    constructor(emptyMsg: String) : this() {
        this.emptyMsg = emptyMsg
    }

    constructor(clickListener: OnRecordClickListener) : this() {
        setOnRecordClickListener(clickListener)
    }

    constructor(emptyMsg: String, clickListener: OnRecordClickListener) : this() {
        setOnRecordClickListener(clickListener)
        this.emptyMsg = emptyMsg
    }

    interface OnRecordClickListener {
        fun onClickRecord(
                record: RunningMyRecord.Record,
                position: Int
        )
    }

    fun setOnRecordClickListener(listener: OnRecordClickListener) {
        clickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val binding = ListitemRunningRecordBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return RecordViewHolder(binding)
    }

    /**
     * Each bind passes the whole list, so the holder can tell a real record from the placeholder
     * row.
     */
    override fun onBindView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is RecordViewHolder) return
        holder.bind(
                getList(),
                position,
                emptyMsg,
                clickListener
        )
    }

    /**
     * Example: with no records and emptyMsg "No records" this returns 1, giving one placeholder
     * row; with no records and no message it returns 0.
     */
    override fun getItemCount(): Int {
        return if (getList().isEmpty() && emptyMsg.isNotEmpty()) {
            1
        } else {
            getList().size
        }
    }

    class RecordViewHolder(private val binding: ListitemRunningRecordBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
                records: List<RunningMyRecord.Record>,
                position: Int,
                emptyMsg: String,
                clickListener: OnRecordClickListener?
        ) {
            with(binding) {
                records
                        .isEmpty()
                        .ifFalse {
                            // return@ifFalse leaves only this block, so the visibility step below
                            // still runs.
                            val record = records.getOrNull(position) ?: return@ifFalse
                            clParent.setOnClickListener {
                                clickListener
                                        ?.onClickRecord(
                                                record,
                                                position
                                        )
                            }
                            // An empty date yields a blank label instead of parsing an empty
                            // string as a DateTime.
                            binding.tvChallengeDay.text = if (record.date.isNotEmpty()) DateTime(record.date).toString("yy.MM.dd") else ""
                            // Whole distances drop the decimal: 5.0 becomes "5km" and 5.3 becomes
                            // "5.3km". A value such as 5.04 still takes the first branch and shows
                            // "5.0km".
                            tvDistance.text =
                                    if (record.distance % 1 > 0)
                                        String.format("%.1fkm", record.distance).toString()
                                    else
                                        String.format("%dkm", record.distance.toInt()).toString()
                            val startTime = DateTime(record.startDateTime)
                            val endTime = DateTime(record.endDateTime)
                            val duration = Duration(startTime, endTime)
                            // Run time is the span from start to end minus delayDateTime, which is
                            // subtracted straight from milliseconds.
                            val timeMill = duration.millis - record.delayDateTime
                            // That net time and the distance become a per-kilometre pace, shown as
                            // time per km.
                            val timeResult = RunningUtils.calcPaceTimeMillis(timeMill, record.distance)
                            val time = RunningUtils.getTimeFormat(timeResult, true)
                            tvAvgPace.text = "$time/km"
                        }
                        .ifTrue {
                            tvBestHistoryNotFound.text = emptyMsg
                        }
                        .also {
                            // Runs for both empty and non-empty lists, so a recycled holder never
                            // keeps the other state's views.
                            bestHistoryGroup.visible(records.isNotEmpty())
                            tvBestHistoryNotFound.visible(records.isEmpty())
                        }
            }
        }
    }
}
