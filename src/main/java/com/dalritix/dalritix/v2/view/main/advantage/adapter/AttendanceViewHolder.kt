/*
 * Renders one RecyclerView row holding an attendance reward card with three step-threshold boxes,
 * plus a loading skeleton. bind hides the card when the state has no attendance; otherwise
 * bindAttendance chooses a layout from the completed attendance count and the current step count.
 * Each box is set up through initView with the shared coroutine scope and a FINISHED, ENABLED or
 * DISABLED state. Only an ENABLED box gets a click listener, which reports the attendance and that
 * box's 1-based number to onItemClick. The skeleton methods work apart from bind and are called as
 * a start/stop pair.
 */
package com.dalritix.dalritix.v2.view.main.advantage.adapter

import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ItemAdvantageAttendanceBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.getAttendanceStepsTriple
import com.dalritix.dalritix.v2.view.main.advantage.AdvantageAttendanceBox
import com.dalritix.dalritix.v2.view.main.advantage.state.AttendanceState

import kotlinx.coroutines.CoroutineScope

/**
 * onAttendanceBoxEnabled runs on every bind that lands in a claimable branch, so a rebind of the
 * same state calls it again.
 */
class AttendanceViewHolder(
    private val binding: ItemAdvantageAttendanceBinding,
    private val onItemClick: (NewsAttendance, Int) -> Unit,
    private val onAttendanceBoxEnabled: () -> Unit,
    private val scope: CoroutineScope
) :  RecyclerView.ViewHolder(binding.root) {

    fun bind(state: AttendanceState) {
        if (state.attendance == null) {
            hideAttendance()
        } else {
            showAttendance()
            bindAttendance(state.attendance, state.stepCount)
        }
    }

    private fun bindAttendance(attendance: NewsAttendance?, steps: Int) = with(binding) {
        // The triple holds the step thresholds for boxes 1, 2 and 3; when it is null, the run
        // block below hides the whole card.
        val tripleSteps = attendance?.getAttendanceStepsTriple()
        tripleSteps?.let {
            val (firstAttendStep, secondAttendStep, thirdAttendStep) = it

            binding.tvWinnerPoint.text = String.format(
                binding.root.context.getString(R.string.search_drawer_attendance_winner_point),
                Utils.numberFormat(attendance!!.winnerPoint)
            )
            // Resets to the in-progress layout with no badge, so a recycled row does not keep the
            // finished layout from an earlier item.
            clAttendFinishContainer.gone()
            clAttendContainer.visible()
            hideNewBadge()

            // Branch order matters because the count is tested before steps. For example, with
            // thresholds (1000, 3000, 6000), count 1 and 5000 steps, steps >= 3000 holds, so box 2
            // is ENABLED and a click sends onItemClick(attendance, 2).
            when {
                // 3회 완료
                (attendance.attendanceCount == 3) -> {
                    ab1.initView(scope, firstAttendStep, AdvantageAttendanceBox.BoxState.FINISHED)
                    ab2.initView(scope, secondAttendStep, AdvantageAttendanceBox.BoxState.FINISHED)
                    ab3.initView(scope, thirdAttendStep,AdvantageAttendanceBox.BoxState.FINISHED)

                    // All three boxes are still initialized even though their container is swapped
                    // out for the finish container.
                    clAttendContainer.gone()
                    clAttendFinishContainer.visible()
                    hideNewBadge()
                    showAttendance()
                }
                // 3회 뽑기 + 2회 완료
                (steps >= thirdAttendStep && attendance.attendanceCount == 2) -> {
                    // Called before the boxes are configured.
                    onAttendanceBoxEnabled()
                    ab1.initView(scope, firstAttendStep, AdvantageAttendanceBox.BoxState.FINISHED)
                    ab2.initView(scope, secondAttendStep, AdvantageAttendanceBox.BoxState.FINISHED)
                    ab3.initView(scope, thirdAttendStep,AdvantageAttendanceBox.BoxState.ENABLED, onClickListener = { onItemClick(attendance, 3) })

                    showNewBadge()
                    showAttendance()
                }
                // 3회 잠금 + 2회 완료
                (attendance.attendanceCount == 2) -> {
                    ab1.initView(scope, firstAttendStep, AdvantageAttendanceBox.BoxState.FINISHED)
                    ab2.initView(scope, secondAttendStep, AdvantageAttendanceBox.BoxState.FINISHED)
                    ab3.initView(scope, thirdAttendStep,AdvantageAttendanceBox.BoxState.DISABLED)

                    hideNewBadge()
                    showAttendance()
                }
                // 2회 뽑기 + 1회 완료
                (steps >= secondAttendStep && attendance.attendanceCount == 1) -> {
                    onAttendanceBoxEnabled()
                    ab1.initView(scope, firstAttendStep, AdvantageAttendanceBox.BoxState.FINISHED)
                    ab2.initView(scope, secondAttendStep, AdvantageAttendanceBox.BoxState.ENABLED, onClickListener = { onItemClick(attendance, 2) })
                    ab3.initView(scope, thirdAttendStep,AdvantageAttendanceBox.BoxState.DISABLED)

                    showNewBadge()
                    showAttendance()
                }
                // 2회 잠금 + 1회 완료
                (steps < secondAttendStep && attendance.attendanceCount == 1) -> {
                    ab1.initView(scope, firstAttendStep, AdvantageAttendanceBox.BoxState.FINISHED)
                    ab2.initView(scope, secondAttendStep, AdvantageAttendanceBox.BoxState.DISABLED)
                    ab3.initView(scope, thirdAttendStep,AdvantageAttendanceBox.BoxState.DISABLED)

                    hideNewBadge()
                    showAttendance()
                }
                // 1회 뽑기 + 0회 완료
                (attendance.attendanceCount == 0 && steps >= firstAttendStep) -> {
                    onAttendanceBoxEnabled()
                    ab1.initView(scope, firstAttendStep, AdvantageAttendanceBox.BoxState.ENABLED, onClickListener = { onItemClick(attendance, 1) })

                    ab2.initView(scope, secondAttendStep, AdvantageAttendanceBox.BoxState.DISABLED)
                    ab3.initView(scope, thirdAttendStep,AdvantageAttendanceBox.BoxState.DISABLED)

                    showNewBadge()
                    showAttendance()
                }
                // 1회 잠금 + 0회 완료
                (attendance.attendanceCount == 0) -> {
                    ab1.initView(scope, firstAttendStep, AdvantageAttendanceBox.BoxState.DISABLED)
                    ab2.initView(scope, secondAttendStep, AdvantageAttendanceBox.BoxState.DISABLED)
                    ab3.initView(scope, thirdAttendStep,AdvantageAttendanceBox.BoxState.DISABLED)

                    hideNewBadge()
                    showAttendance()
                }
                else -> {
                    hideNewBadge()
                    hideAttendance()
                }
            }
        } ?: run {
            hideNewBadge()
            hideAttendance()
        }
    }

    private fun showNewBadge() = with(binding) {
        ivNewBadge.visible()
    }

    private fun hideNewBadge() = with(binding) {
        ivNewBadge.gone()
    }

    private fun showAttendance() = with(binding) {
        clAttendance.visible()
    }

    private fun hideAttendance() = with(binding) {
        clAttendance.gone()
    }

    /**
     * Shows the skeleton container first, then gives each of the five placeholder views its own
     * freshly loaded animation instance.
     */
    fun startSkeletonAnimation() {
        binding.run {
            clSkeleton.visible()
            listOf(vSkeleton1, vSkeleton2, vSkeleton3, vSkeleton4, vSkeleton5).forEach {
                it.animation = AnimationUtils.loadAnimation(root.context, R.anim.fairy_skeleton)
            }
        }
    }

    /**
     * Clears all five animations before hiding the container, which undoes startSkeletonAnimation.
     */
    fun stopSkeletonAnimation() {
        binding.run {
            listOf(vSkeleton1, vSkeleton2, vSkeleton3, vSkeleton4, vSkeleton5).forEach {
                it.clearAnimation()
            }
            clSkeleton.gone()
        }
    }
}
