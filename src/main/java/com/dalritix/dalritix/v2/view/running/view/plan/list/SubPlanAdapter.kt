/*
 * Shows the sections of one running plan as rows, with each title and time colored by whether the
 * section is active, and a switch on stretch and cooldown sections. setSubPlanSections stores the
 * plan and numbers its sections, and each holder reads the section at its position straight from
 * that plan. Flipping a switch saves the flag through RunningUtils, recolors the row and reports
 * to OnChangedSectionListener. While RunningService reports RUNNING, an overlay blocks the switch
 * and a tap on it sends a toast message to SubPlanEventListener.
 */
package com.dalritix.dalritix.v2.view.running.view.plan.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemRunningSubPlanStepBinding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.view.running.service.RunningService
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.view.runningCrew.RunningStatus

class SubPlanAdapter :
    RecyclerView.Adapter<SubPlanAdapter.SubPlanHolder>() {
    /**
     * Copy of the plan's sections, used only for the item count, while rows are bound from
     * runningPlan.
     */
    private val subPlanSections = ArrayList<RunningPlan.Section>()
    private var changedSectionListener: OnChangedSectionListener? = null
    private var eventListener: SubPlanEventListener? = null
    private var runningPlan: RunningPlan? = null

    /**
     * Holders keep the listeners that are set at creation, so a listener set later does not reach
     * holders that already exist.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SubPlanHolder(
            ListitemRunningSubPlanStepBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            changedSectionListener,
            eventListener
        )

    override fun onBindViewHolder(holder: SubPlanHolder, position: Int) {
        holder.onBind(runningPlan, position)
    }

    override fun getItemCount(): Int {
        return subPlanSections.size
    }

    /**
     * Numbering changes the plan's own section objects and depends only on the first one still
     * having position -1. For example, three sections get positions 0, 1 and 2 and a totalSize of
     * 3. An empty list is left as it is.
     */
    fun setSubPlanSections(planStep: RunningPlan) {
        runningPlan = planStep
        planStep.sections.also {
            // Sections not yet indexed: assign each its position and the total count
            if (it.getOrNull(0)?.position == -1) {
                it.indices.onEach { index ->
                    it[index].position = index
                    it[index].totalSize = it.size
                }
            }
            subPlanSections.clear()
            subPlanSections.addAll(it)
        }
    }

    fun setOnChangedSectionListener(changedSectionListener: OnChangedSectionListener) {
        this.changedSectionListener = changedSectionListener
    }

    fun setSubPlanEventListener(eventListener: SubPlanEventListener?) {
        this.eventListener = eventListener
    }

    class SubPlanHolder(
        private val binding: ListitemRunningSubPlanStepBinding,
        private val changedSectionListener: OnChangedSectionListener?,
        private val eventListener: SubPlanEventListener?
    ) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

        /**
         * Plan from the last bind that had a running type; onCheckedChanged needs it to reach the
         * running type.
         */
        private var runningPlan: RunningPlan? = null

        fun onBind(runningPlan: RunningPlan?, position: Int) {
            // Nothing is bound when the plan or its running type is null, so the row keeps
            // whatever it showed before.
            runningPlan?.runningType?.let { runningType ->
                this.runningPlan = runningPlan
                val totalSize = runningPlan.sections.size
                runningPlan.sections.getOrNull(position)?.also { subPlanSection ->
                    binding.run {
                        // A stretch section counts only at the start, a cooldown section only at the end
                        val isFirstIndex = when (subPlanSection.type) {
                            "STRETCH" -> position == 0
                            "COOLDOWN" -> position == totalSize -1
                            else -> false
                        }
                        // Only a stretch or cooldown section at the edge reads its saved flag for
                        // this running type, and every other section is active. For example, with
                        // 5 sections a COOLDOWN at position 4 uses isCoolDownEnabled, while one at
                        // position 2 is active.
                        val isActive = when (subPlanSection.type) {
                            "STRETCH" -> {
                                if (isFirstIndex) RunningUtils.isStretchEnabled(runningType)
                                else  true
                            }
                            "COOLDOWN" -> {
                                if (isFirstIndex) RunningUtils.isCoolDownEnabled(runningType)
                                else  true
                            }
                            else -> true
                        }

                        val colorRes =
                            if (isActive) R.color.c_383838 else R.color.c_999999
                        // Only stretch and cooldown sections get a switch, and the rest show the
                        // required label instead.
                        val isButtonVisibility = subPlanSection.isStretchSection || subPlanSection.isCoolDownSection


                        tvStepSectionTitle.run {
                            text = subPlanSection.sectionTitle
                            setTextColor(context.getColor(colorRes))
                        }
                        tvStepSectionTime.run {
                            text = subPlanSection.sectionTime
                            setTextColor(context.getColor(colorRes))
                        }
                        tvRequired.visible(!isButtonVisibility)
                        scSettingBtn.visible(isButtonVisibility)

                        if (isButtonVisibility) {
                            scSettingBtn.run {
                                // The tag carries the section type to onCheckedChanged.
                                tag = subPlanSection.type
                                // The listener is removed while isChecked is set, so restoring the
                                // state on bind does not fire onCheckedChanged, save the flag
                                // again or notify listeners.
                                setOnCheckedChangeListener(null)
                                isChecked = isActive
                                setOnCheckedChangeListener(this@SubPlanHolder)
                            }
                        } else {
                            scSettingBtn.setOnCheckedChangeListener(null)
                        }

                        // Only the first and last sections can be toggled
                        if (1 <= position && position < totalSize -1) {
                            // For example, with 5 sections, positions 1 to 3 get a disabled switch
                            // and no overlay, and returning here skips the running check.
                            scSettingBtn.isEnabled = false
                            vDisabledArea.visible(false)
                            vDisabledArea.setOnClickListener(null)
                            return@also
                        }

                        // While running, the switch is disabled and the overlay is shown and made
                        // clickable, so a tap raises the toast in onClick. Otherwise the overlay
                        // is hidden and has no listener.
                        val isRunning = RunningService.isStatus(RunningStatus.RUNNING)
                        binding.scSettingBtn.isEnabled =
                            isButtonVisibility && !isRunning
                        vDisabledArea.visible(isRunning)
                        vDisabledArea.setOnClickListener (
                            if (isRunning) this@SubPlanHolder
                            else null
                        )
                    }
                }
            }
        }

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // No bind with a running type has happened yet.
            val runningPlan = this.runningPlan ?: return

            val runningType = runningPlan.runningType
            // Tag set in onBind. A missing or unknown type grays the text but still reaches the
            // listener.
            val sectionType = buttonView?.tag as? String?
            val isActive = when (sectionType) {
                "STRETCH" -> {
                    RunningUtils.setStretchEnabled(runningType, isChecked)
                    isChecked
                }
                "COOLDOWN" -> {
                    RunningUtils.setCoolDownEnabled(runningType, isChecked)
                    isChecked
                }
                else -> false
            }
            val colorRes = if (isActive) R.color.c_383838 else R.color.c_999999
            binding.run {
                tvStepSectionTitle.setTextColor(root.context.getColor(colorRes))
                tvStepSectionTime.setTextColor(root.context.getColor(colorRes))
            }

            // Reported after the flag is saved, so listeners see the new setting.
            changedSectionListener?.onChangedSection(runningPlan, sectionType, isChecked)
        }

        override fun onClick(buttonView: View?) {
            // Only the disabled overlay registers this holder as its click listener.
            when (buttonView?.id) {
                R.id.vDisabledArea -> {
                    val toastString = buttonView.context.getString(R.string.running_crew_setting_cannot_changed)
                    eventListener?.toast(toastString)
                }
            }
        }
    }

    interface OnChangedSectionListener {
        fun onChangedSection(runningPlan: RunningPlan, sectionType: String?, isChecked: Boolean)
    }
}
