/*
 * Renders a row of three attendance boxes from a NewsAttendance record and the current step count.
 * bind reads the three step thresholds from getAttendanceStepsTriple. It then picks exactly one
 * case from attendanceCount and steps. Boxes already claimed show as FINISHED, and the next box is
 * ENABLED only once steps reach its threshold. Later boxes stay DISABLED, and the badge is visible
 * only while a box is claimable. Every path ends in show or hide, so the row collapses when the
 * record or triple is null or the count falls outside 0..3.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemNewsTypeAttendanceBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.getAttendanceStepsTriple
import com.dalritix.dalritix.v2.listener.NewsAttendanceEventListener
import com.dalritix.dalritix.v2.util.view.AttendanceBox

class NewsTypeAttendanceViewHolder(
    private val view: View,
    private val newsAttendanceEventListener: NewsAttendanceEventListener?
): RecyclerView.ViewHolder(view) {
    private val binding: ListitemNewsTypeAttendanceBinding = ListitemNewsTypeAttendanceBinding.bind(view)

    /**
     * The order of the when branches matters: the step-qualified case for a count is checked
     * before the plain case for that count. For example, with attendanceCount 1 and box2Steps
     * 5000, steps 6000 matches the branch that enables box 2 and shows the badge. Steps 4000 falls
     * to the next branch, where boxes 2 and 3 stay disabled.
     */
    fun bind(newsAttendance: NewsAttendance?, steps: Int) {
        newsAttendance?.let {
            it.getAttendanceStepsTriple()?.let { (box1Steps, box2Steps, box3Steps) ->
                binding.tvWinnerPoint.text = String.format(DalriTixApp.string(R.string.search_drawer_attendance_winner_point), Utils.numberFormat(it.winnerPoint))
                // Reset the containers and badge before choosing a case, because a recycled holder
                // may still show the finish container or badge from an earlier bind.
                gone(binding.clAttendFinishContainer)
                visible(binding.clAttendContainer)
                hideBadge()
                when {
                    // All three boxes are claimed, so the box container is swapped for the finish
                    // container; the boxes are still initialised even though their container is
                    // hidden.
                    it.attendanceCount == 3 -> {
                        binding.ab1.initView(attendSteps = box1Steps, boxState = AttendanceBox.BoxState.FINISHED)
                        binding.ab2.initView(attendSteps = box2Steps, boxState = AttendanceBox.BoxState.FINISHED)
                        binding.ab3.initView(attendSteps = box3Steps, boxState = AttendanceBox.BoxState.FINISHED)
                        gone(binding.clAttendContainer)
                        visible(binding.clAttendFinishContainer)
                        hideBadge()
                        show()
                    }
                    steps >= box3Steps && it.attendanceCount == 2 -> {
                        binding.ab1.initView(attendSteps = box1Steps, boxState = AttendanceBox.BoxState.FINISHED)
                        binding.ab2.initView(attendSteps = box2Steps, boxState = AttendanceBox.BoxState.FINISHED)
                        // The number passed with the click (here 3) tells the listener which box
                        // the user claimed.
                        binding.ab3.initView(attendSteps = box3Steps, boxState = AttendanceBox.BoxState.ENABLED, clickListener = {
                            newsAttendanceEventListener?.onClickAttendance(newsAttendance, 3)
                        })
                        showBadge()
                        show()
                    }
                    // Reached only when steps are below box3Steps, because the branch above
                    // already took the case where the third box is claimable.
                    it.attendanceCount == 2 -> {
                        binding.ab1.initView(attendSteps = box1Steps, boxState = AttendanceBox.BoxState.FINISHED)
                        binding.ab2.initView(attendSteps = box2Steps, boxState = AttendanceBox.BoxState.FINISHED)
                        binding.ab3.initView(attendSteps = box3Steps, boxState = AttendanceBox.BoxState.DISABLED)
                        hideBadge()
                        show()
                    }
                    steps >= box2Steps && it.attendanceCount == 1 -> {
                        binding.ab1.initView(attendSteps = box1Steps, boxState = AttendanceBox.BoxState.FINISHED)
                        binding.ab2.initView(attendSteps = box2Steps, boxState = AttendanceBox.BoxState.ENABLED, clickListener = {
                            newsAttendanceEventListener?.onClickAttendance(newsAttendance, 2)
                        })
                        binding.ab3.initView(attendSteps = box3Steps, boxState = AttendanceBox.BoxState.DISABLED)
                        showBadge()
                        show()
                    }
                    steps < box2Steps && it.attendanceCount == 1 -> {
                        binding.ab1.initView(attendSteps = box1Steps, boxState = AttendanceBox.BoxState.FINISHED)
                        binding.ab2.initView(attendSteps = box2Steps, boxState = AttendanceBox.BoxState.DISABLED)
                        binding.ab3.initView(attendSteps = box3Steps, boxState = AttendanceBox.BoxState.DISABLED)
                        hideBadge()
                        show()
                    }
                    // With no box claimed yet, box 1 becomes claimable once steps reach box1Steps.
                    it.attendanceCount == 0 && steps >= box1Steps -> {
                        binding.ab1.initView(attendSteps = box1Steps, boxState = AttendanceBox.BoxState.ENABLED, clickListener = {
                            newsAttendanceEventListener?.onClickAttendance(newsAttendance, 1)
                        })
                        binding.ab2.initView(attendSteps = box2Steps, boxState = AttendanceBox.BoxState.DISABLED)
                        binding.ab3.initView(attendSteps = box3Steps, boxState = AttendanceBox.BoxState.DISABLED)
                        showBadge()
                        show()
                    }
                    it.attendanceCount == 0 -> {
                        binding.ab1.initView(attendSteps = box1Steps, boxState = AttendanceBox.BoxState.DISABLED)
                        binding.ab2.initView(attendSteps = box2Steps, boxState = AttendanceBox.BoxState.DISABLED)
                        binding.ab3.initView(attendSteps = box3Steps, boxState = AttendanceBox.BoxState.DISABLED)
                        hideBadge()
                        show()
                    }
                    else -> {
                        // Any attendanceCount other than 0 to 3 collapses the row.
                        hideBadge()
                        hide()
                    }
                }
            } ?: kotlin.run {
                // Missing step thresholds mean no box can be laid out, so the row is collapsed.
                hideBadge()
                hide()
            }
        } ?: kotlin.run {
            hideBadge()
            hide()
        }
    }

    private fun showBadge() {
        visible(binding.ivNewBadge)
    }

    private fun hideBadge() {
        gone(binding.ivNewBadge)
    }

    /**
     * Restores WRAP_CONTENT, undoing the zero height set by hide on an earlier bind; this expects
     * itemView.layoutParams to be non-null.
     */
    fun show() {
        val layoutParams = itemView.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        itemView.layoutParams = layoutParams
        visible(itemView)
    }

    /**
     * Sets the height to 0 as well as hiding the view, so the item takes no space in the list.
     */
    fun hide() {
        val layoutParams = itemView.layoutParams
        layoutParams.height = 0
        itemView.layoutParams = layoutParams
        gone(itemView)
    }
}
