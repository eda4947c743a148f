/*
 * Shows a crew member's monthly running ranking. When the view is created, it stamps the current
 * year-month on the screen and asks the presenter for the participant total and the ranking
 * records. The results come back through the view-contract overrides. loadMonthRankingStatus
 * switches between the failure, empty and filled groups, then fills three runner slots, this
 * month's description and the last-month line. Cheer buttons pass their slot index to
 * presenter.cheering, and a successful cheer hides the button at that same index. Pull-to-refresh
 * reloads both requests, and hiding the refresh indicator is handed to the parent fragment.
 */
package com.dalritix.dalritix.view.runningCrew.main.record.with

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.lottie.LottieAnimationView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingFragment
import com.dalritix.dalritix.databinding.FragmentRunningRecordWithBinding
import com.dalritix.dalritix.extensions.ifTrue
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.view.runningCrew.main.record.RunningRecordContract
import com.dalritix.util.network.model.RunningWithRecord

import org.joda.time.DateTime

class RunningRecordWithFragment :
    BaseViewBindingFragment<FragmentRunningRecordWithBinding>(),
    RunningRecordWithContract.View,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created on first access, so the presenter is built with this fragment as its view only when
     * loadData or a cheer tap first needs it.
     */
    private val presenter: RunningRecordWithContract.Presenter by lazy { RunningRecordWithPresenter(this) }


    companion object {
        const val TAG = "RunningRecordWithFragment"

        /**
         * With no argument, an empty bundle is attached; this class never reads its arguments.
         */
        fun getInstance(bundle: Bundle = bundleOf()) =
            RunningRecordWithFragment().apply {
                arguments = bundle
            }
    }

    /**
     * This is null when the fragment has no parent or the parent does not implement
     * RunningRecordContract.View, and hideRefresh then does nothing.
     */
    private val parentView: RunningRecordContract.View?
        get() = parentFragment as? RunningRecordContract.View

    override fun setBinding(layoutInflater: LayoutInflater): FragmentRunningRecordWithBinding {
        return FragmentRunningRecordWithBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
    }

    private fun initView() {
        // The Joda pattern gives a four-digit year, a dot and a two-digit month.
        binding.tvWeeklyRecordDate.text = DateTime().toString("yyyy.MM")
    }

    private fun loadData() {
        // Both requests are issued together on each load or refresh; their results arrive
        // separately through setTotalParticipants and loadMonthRankingStatus.
        presenter.getTotalParticipants()
        presenter.loadWithRecords()
    }

    override fun setTotalParticipants(total: Int) {
        with(binding) {
            // A total of zero or below hides the whole card and leaves the text untouched.
            cvWithRunning.visible(total > 0)
            if (total > 0) {
                val text = DalriTixApp.string(R.string.running_crew_total_participants_msg)
                    .format(Utils.numberFormat(total)).also { tvWithTotalParticipants.text = it }
                // Style 1 runs from character 8 to the end of the formatted text, so this fixed
                // offset depends on the layout of the resource string before the number.
                tvWithTotalParticipants.applyStyle(1, startIdx = 8, endIdx = text.length)
            }
        }
    }

    override fun loadMonthRankingStatus(result: RunningWithRecord.Result?) {
        // Results that arrive while the binding is not initialized are dropped without updating
        // anything.
        if (bindingInitialized) {
            with(binding) {
                // A null result is treated as a failed load, so only the failure group stays
                // visible.
                if (result == null) {
                    gpMonthRankingFail.visible()
                    gpMonthRanking.gone()
                    gpMonthRankingEmpty.gone()
                    gpLastMonthRanking.gone()
                } else {
                    gpMonthRankingFail.gone()
                    // An empty currentRanking shows the empty group instead of the ranking group.
                    // lastMonthRankingDesc later re-sets gpLastMonthRanking depending on whether
                    // myLastMonthRanking is present.
                    gpMonthRanking.visible(result.currentRanking.size > 0)
                    gpMonthRankingEmpty.visible(result.currentRanking.size <= 0)
                    gpLastMonthRanking.visible()
                }
            }
            // The slot, description and last-month updates run only for a non-null result.
            result?.run {
                changeMonthRankingMyLocation(result.currentRanking)
                monthRankingDesc(result)
                lastMonthRankingDesc(result.myLastMonthRanking)
            }
        }
    }

    private fun changeMonthRankingMyLocation(currentRanking: ArrayList<RunningWithRecord.Ranking>) {
        if (bindingInitialized) {
            with(binding) {
                // Index 0 fills the right slot, 1 the center and 2 the left; showCheeringToast
                // relies on this same order.
                changeRunnerState(
                    currentRanking,
                    0,
                    lavRunRight,
                    ivCheerUpRight,
                    vCheerUpRightDot,
                    tvRightRanking
                )
                changeRunnerState(
                    currentRanking,
                    1,
                    lavRunCenter,
                    ivCheerUpCenter,
                    vCheerUpCenterDot,
                    tvCenterRanking
                )
                changeRunnerState(
                    currentRanking,
                    2,
                    lavRunLeft,
                    ivCheerUpLeft,
                    vCheerUpLeftDot,
                    tvLeftRanking
                )
            }
        }
    }


    /**
     * 러너 상태값 변경
     */
    private fun changeRunnerState(
        currentRanking: ArrayList<RunningWithRecord.Ranking>,
        position: Int,
        lottieView: LottieAnimationView,
        cheerUpView: ImageView,
        cheerUpDot: View,
        rankDesc: TextView
    ) {
        // Slots with no entry at this index hide their runner, button, dot and rank text, so fewer
        // than three rankings leave the later slots blank.
        val ranking = currentRanking.getOrNull(position)
        if (bindingInitialized) {
            if (ranking != null) {
                // 러너
                val isMyLoaction = ranking.myPosition == 1
                lottieView.visible(isMyLoaction)
                val isRunning = isMyLoaction.ifTrue {
                    lottieView.setAnimation("ranking_run.json")
                    lottieView.playAnimation()
                }
                // 응원하기 버튼
                val canCheerUp = !isRunning && ranking.checkCheering == 0
                cheerUpView.visible(canCheerUp)
                canCheerUp.ifTrue {
                    cheerUpView.setImageResource(R.drawable.ic_cheerup_btn)
                    // The listener captures this slot's index and the entry's owner; the index
                    // comes back in showCheeringToast to pick which button to hide.
                    cheerUpView.setOnClickListener {
                        presenter.cheering(context, position, ranking.owner)
                    }
                }
                // 응원하기 도트
                cheerUpDot.background =
                    DalriTixApp.drawable(
                        if (isRunning) R.drawable.bg_circle_ff5b37 else R.drawable.bg_circle_77777
                    )
                // 등수
                rankDesc.setTextColor(DalriTixApp.color(if (isRunning) R.color.c_ff5b37 else R.color.c_777777))
                // The distance is shown with one decimal, so rank 2 at 12.34 becomes "2등" over
                // "(12.3km)".
                rankDesc.text = "%d등\n(%.1fkm)".format(ranking.rank, ranking.distance)
            } else {
                lottieView.gone()
                cheerUpView.gone()
                // Clearing the text keeps an old rank from lingering when a refresh returns fewer
                // entries.
                rankDesc.text = ""
                // 응원하기 도트
                cheerUpDot.gone()
            }
        }
    }

    /**
     * 월간랭킹 내용 텍스트값 설정
     */
    private fun monthRankingDesc(result: RunningWithRecord.Result?) {
        val myThisMonthRanking = result?.myThisMonthRanking
        val currentRanking = result?.currentRanking ?: arrayListOf<RunningWithRecord.Ranking>()
        // The description is written only when the user's own entry is in currentRanking and
        // myThisMonthRanking is present. Otherwise the title and description keep their earlier
        // text.
        currentRanking.indexOfFirst { it.myPosition == 1 }.let { myPosition ->
            if (bindingInitialized && result != null && myThisMonthRanking != null && myPosition >= 0) {
                with(binding) {
                    // The text is chosen by list size, and size 0 cannot reach here because
                    // myPosition must be at least 0. When a neighbor lookup returns null, the
                    // result falls back to format7.
                    val description = when (currentRanking.size) {
                        1 -> DalriTixApp.string(R.string.running_crew_month_rank_desc_format1)
                        2 -> {
                            // With two entries and the user first, the text shows the second rank
                            // and the lead; distances 10.0 and 7.5 give 2.5.
                            if (myPosition == 0) {
                                currentRanking.getOrNull(1)?.let { second ->
                                    DalriTixApp.string(R.string.running_crew_month_rank_desc_format2).format(
                                        second.rank,
                                        currentRanking.getOrNull(myPosition)!!.distance - second.distance
                                    )
                                }
                            } else {
                                // With two entries and the user second, the text shows the gap
                                // behind the first entry.
                                currentRanking.getOrNull(0)?.let { first ->
                                    DalriTixApp.string(R.string.running_crew_month_rank_desc_format3).format(
                                        first.rank,
                                        first.distance - currentRanking.getOrNull(myPosition)!!.distance
                                    )
                                }
                            }
                        }
                        else -> {
                            // With three or more entries, only the first three indices take part
                            // in the comparison.
                            when (myPosition) {
                                0 -> {
                                    // When the user leads, both gaps are measured from index 0, to
                                    // the second and to the third entry.
                                    currentRanking.getOrNull(1)?.let { second ->
                                        currentRanking.getOrNull(2)?.let { third ->
                                            DalriTixApp.string(R.string.running_crew_month_rank_desc_format4).format(
                                                currentRanking.getOrNull(0)!!.distance - second.distance,
                                                currentRanking.getOrNull(0)!!.distance - third.distance
                                            )
                                        }
                                    }
                                }
                                1 -> {
                                    // When the user is in the middle, distances 15.0, 12.0 and 9.5
                                    // give 3.0 behind the first and 2.5 ahead of the third.
                                    currentRanking.getOrNull(0)?.let { first ->
                                        currentRanking.getOrNull(2)?.let { third ->
                                            DalriTixApp.string(R.string.running_crew_month_rank_desc_format5).format(
                                                first.rank,
                                                first.distance - currentRanking.getOrNull(1)!!.distance,
                                                third.rank,
                                                currentRanking.getOrNull(1)!!.distance - third.distance
                                            )
                                        }
                                    }
                                }
                                else -> {
                                    // This branch covers any myPosition of 2 or more, which is
                                    // always compared with the entry at index 1.
                                    currentRanking.getOrNull(1)?.let { second ->
                                        DalriTixApp.string(R.string.running_crew_month_rank_desc_format6).format(
                                            second.rank,
                                            second.distance - currentRanking.getOrNull(myPosition)!!.distance
                                        )
                                    }
                                }
                            }
                        }
                    } ?: DalriTixApp.string(R.string.running_crew_month_rank_desc_format7)

                    // Main Title
                    tvMonthMyRankingTitle.text =
                        DalriTixApp.string(R.string.running_crew_month_rank_title_format)
                            .format(
                                DateTime().toString("MM").toInt(),
                                myThisMonthRanking.rank
                            )
                    // Main Description
                    tvMonthMyRankingDesc.text = description
                }
            }
        }
    }

    /**
     * 저번달랭킹 내용 텍스트값 설정
     */
    private fun lastMonthRankingDesc(lastMonthRanking: RunningWithRecord.Ranking?) {
        if (bindingInitialized) {
            with(binding) {
                // This overrides the unconditional visible() set in loadMonthRankingStatus.
                gpLastMonthRanking.visible(lastMonthRanking != null)
                // Joda's minusMonths rolls back across the year boundary, so in January the month
                // shown is 12.
                tvLastMonth.text = DalriTixApp.string(R.string.running_crew_last_month_rank_format)
                    .format(DateTime().minusMonths(1).toString("MM").toInt())
                // A null ranking and a distance of zero or below both show the not-found text.
                // Only a positive distance formats the rank and distance.
                tvLastMonthMyRanking.text =
                    if (lastMonthRanking != null && lastMonthRanking.distance <= 0)
                        DalriTixApp.string(R.string.running_crew_last_month_rank_desc_not_found)
                    else
                        if (lastMonthRanking != null && lastMonthRanking.distance > 0)
                            DalriTixApp.string(R.string.running_crew_last_month_rank_desc_format)
                                .format(
                                    lastMonthRanking.rank,
                                    lastMonthRanking.distance
                                )
                        else
                            DalriTixApp.string(R.string.running_crew_last_month_rank_desc_not_found)
            }
        }
    }

    /**
     * 응원하기 토스트 화면에 노출시킴
     */
    override fun showCheeringToast(position: Int, isSuccess: Boolean) {
        if (bindingInitialized) {
            DalriTixApp.string(
                if (isSuccess) R.string.running_crew_cheering_message
                else R.string.running_crew_cheering_fail_message
            ).toToast(context)
            // On failure, only the toast is shown and the button stays in place so the user can
            // tap again.
            if (isSuccess) {
                // The array order matches the slot order in changeMonthRankingMyLocation. A
                // position outside 0..2 throws ArrayIndexOutOfBoundsException.
                arrayOf(
                    binding.ivCheerUpRight,
                    binding.ivCheerUpCenter,
                    binding.ivCheerUpLeft
                )[position]
                    .gone()
            }
        }
    }

    /**
     * 브로드캐스트 전송
     */
    override fun sendBroadcast(intent: Intent) {
        // While the fragment has no context, the broadcast is skipped.
        context?.sendBroadcast(intent)
    }

    override fun hideRefresh() {
        // The refresh indicator belongs to the parent, so the call is only passed on to it.
        parentView?.hideRefresh()
    }

    override fun onRefresh() {
        // A refresh before the binding is ready is ignored, so no requests are sent then.
        if (bindingInitialized) {
            loadData()
        }
    }
}
