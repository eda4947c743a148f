/*
 * Shows a list of plan sections, each with a progress indicator driven by one shared progress
 * state. The host passes a lifecycle coroutine scope, then sets the sections and updates progress
 * while running. Each view holder starts a coroutine in that scope when bound, collects the shared
 * flow and draws its own bar. Collection is cancelled when a holder is recycled or detached, and
 * restarted when it is attached again.
 */
package com.dalritix.dalritix.v2.view.running.view.running.section

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemPlanSectionBinding
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.base.DataBindAdapter
import com.dalritix.dalritix.v2.view.running.model.SectionProgressState

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class SectionAdapter private constructor() :
    RecyclerView.Adapter<SectionAdapter.TrackHolder>(),
    DataBindAdapter<RunningPlan.Section> {
    private val sections: ArrayList<RunningPlan.Section> = arrayListOf()
    /**
     * Every holder gets this same flow, so one update redraws all visible bars.
     */
    private val progressInfo: MutableStateFlow<SectionProgressState> =
        MutableStateFlow(SectionProgressState())
    /**
     * If this stays null, holders launch nothing and their bars never change.
     */
    private var coroutineScope: LifecycleCoroutineScope? = null

    constructor(coroutineScope: LifecycleCoroutineScope) : this() {
        this.coroutineScope = coroutineScope
    }

    fun setSectionInfo(sectionIdx: Int, sections: List<RunningPlan.Section>) {
        set(sections)
        // Resets progress, passing by position the start index, the section count and zero.
        progressInfo.update {
            it.copy(sectionIdx, sections.size, 0)
        }
    }

    override fun add(item: RunningPlan.Section): Boolean = sections.add(item)

    override fun addAll(items: List<RunningPlan.Section>): Boolean =
        sections.addAll(items)

    override fun removeAt(index: Int): RunningPlan.Section = sections.removeAt(index)

    /**
     * Sets the current section's progress in thousandths of that section's time.
     */
    fun setSectionProgress(sectionIdx: Int, currentMillis: Long) {
        progressInfo.update {
            // An index past the list leaves the state unchanged.
            if (sectionIdx < sections.size)
                it.copy(sectionIndex = sectionIdx,
                    currentProgress = (1000L * currentMillis / sections[sectionIdx].sectionTimeMillis).toInt())
            else it
        }
    }

    override fun clear() = sections.clear()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackHolder =
        TrackHolder(ListitemPlanSectionBinding.inflate(LayoutInflater.from(parent.context),
            parent, false), coroutineScope, progressInfo)

    override fun onBindViewHolder(holder: TrackHolder, position: Int) = holder.onBind(position)

    /**
     * Stops the holder's collection so a recycled view no longer reacts to updates.
     */
    override fun onViewRecycled(holder: TrackHolder) {
        super.onViewRecycled(holder)
        holder.cancelFlowCollection()
    }

    override fun onViewDetachedFromWindow(holder: TrackHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.cancelFlowCollection()
    }

    /**
     * Restarts the collection that was cancelled on detach, using the position stored at bind
     * time.
     */
    override fun onViewAttachedToWindow(holder: TrackHolder) {
        super.onViewAttachedToWindow(holder)
        holder.resumeFlowCollection()
    }

    override fun getItemCount(): Int = sections.size

    class TrackHolder(internal val binding: ListitemPlanSectionBinding,
                      private val coroutineScope: LifecycleCoroutineScope?,
                      private val progressInfo: MutableStateFlow<SectionProgressState>): RecyclerView.ViewHolder(binding.root) {
        private var job: Job? = null
        private var boundPosition: Int = RecyclerView.NO_POSITION

        /**
         * The position is stored so that the collection can be restarted after the view is
         * reattached.
         */
        fun onBind(position: Int) {
            boundPosition = position
            val handler = CoroutineExceptionHandler { _, th ->
                CLog.e(th.message, th)
            }
            job = coroutineScope?.launch(Dispatchers.Main + handler) {
                progressInfo.collectLatest { info ->
                    binding.lpIndicator.setProgress(if (position < info.sectionIndex) 1000
                    else if (position == info.sectionIndex) info.currentProgress
                    else 0)
                }
            }
        }

        fun cancelFlowCollection() {
            job?.cancel()
            job = null
        }

        fun resumeFlowCollection() {
            // Relaunches only when no job is running and the holder has been bound at least once.
            if (job == null && boundPosition != RecyclerView.NO_POSITION) onBind(boundPosition)
        }
    }
}
