/*
 * Hosts the running section's sub-pages in a ViewPager2 paired with a TabLayout, bolding the
 * selected tab's label and reporting each page change to its own view model. initView builds the
 * pager, then the tabs, then starts data loads on the fragment view model and the activity-scoped
 * running view model, and finally passes the host intent's push extras to checkRunningStatus. The
 * page position is shared through runningViewModel.runTabPosition: onResume may post a saved
 * position into it, and the observer moves the pager only when the value differs. View-model
 * events come back through handleViewEvent, which shows popups, opens the running or record
 * screens, or switches the activity's page. The pager and tab callbacks are kept in fields so
 * onDestroyView can remove those same instances.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentHealthCareRunningBinding
import com.dalritix.dalritix.dialog.runningCrew.RunningAchieveGoalPopup
import com.dalritix.dalritix.dialog.runningCrew.autoClosed.AutoClosedRecordPopup
import com.dalritix.dalritix.v2.base.fragment.BindViewModelFragment
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.extension.getSerializableOrDefault
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivityLauncher
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareRunViewModel
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel
import com.dalritix.dalritix.v2.view.healthCare.main.running.HealthCareRunningViewModel.Event.ChangeTabPosition
import com.dalritix.dalritix.v2.view.healthCare.main.running.HealthCareRunningViewModel.Event.MoveRunningRecordActivity
import com.dalritix.dalritix.v2.view.healthCare.main.running.HealthCareRunningViewModel.Event.MoveToRunningActivity
import com.dalritix.dalritix.v2.view.healthCare.main.running.HealthCareRunningViewModel.Event.ShowAutoClosedRecordPopup
import com.dalritix.dalritix.v2.view.healthCare.main.running.HealthCareRunningViewModel.Event.ShowGoalAchievePopup
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.v2.view.running.view.running.RunningActivity
import com.dalritix.dalritix.view.runningCrew.RunningPushType
import com.dalritix.dalritix.view.runningCrew.record.RunningRecordActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.collectLatest

class HealthCareRunningFragment :
    BindViewModelFragment<FragmentHealthCareRunningBinding, HealthCareRunningViewModel>() {

    override val layoutId: Int = R.layout.fragment_health_care_running

    // 헬스케어 액티비티와 상태를 공유하기 위한 공유 ViewModel
    private val activityViewModel by activityViewModels<HealthCareViewModel>()

    // 러닝과 관련된 공유 ViewModel
    private val runningViewModel by activityViewModels<HealthCareRunViewModel>()

    /**
     * Scoped to this fragment, unlike the two activity-scoped view models above, so its state is
     * recreated along with the fragment.
     */
    override val viewModel: HealthCareRunningViewModel by viewModels()

    /**
     * Null until initView runs; kept so onDestroyView can unregister exactly the instance that was
     * registered.
     */
    private var pageChangeListener: ViewPager2.OnPageChangeCallback? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Resolved once, on first access; if the host activity does not implement
     * HealthCareActivityLauncher this is null and launchRunningActivity does nothing.
     */
    private val activityLauncher by lazy {
        activity as? HealthCareActivityLauncher
    }

    companion object {
        /**
         * The position is stored under EXTRA_PAGE_INDEX; nothing in this class reads it back.
         */
        fun newInstance(position: Int): HealthCareRunningFragment {
            return HealthCareRunningFragment().apply {
                arguments = bundleOf(
                    "EXTRA_PAGE_INDEX" to position
                )
            }
        }
    }

    /**
     * The pager needs its adapter before TabLayoutMediator.attach, which throws if ViewPager2 has
     * no adapter, so initPager must come before initTabLayout.
     */
    override fun initView() {
        initPager()
        initTabLayout()
        loadData()
    }

    private fun initPager() {
        binding.vp.apply {
            adapter = HealthCareRunningPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
            pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
                // Fires for swipes, for programmatic currentItem changes and for tab taps routed
                // through the mediator, so restyling and the view-model event go out once per
                // change from here only.
                override fun onPageSelected(position: Int) {
                    changeTabTextStyle(position)
                    viewModel.sendTabClickOrSwipeEvent(position)
                }
            }
            // The field was assigned just above, so it is non-null at this point.
            registerOnPageChangeCallback(pageChangeListener!!)
        }
    }


    private fun initTabLayout() {
        binding.run {
            // The mediator calls this once per adapter page; positions 0 to 2 get their own labels
            // and any other position gets the history label, so position 3 shows
            // running_crew_running_history.
            TabLayoutMediator(tabLayout, vp) { tab, position ->
                val tabView = layoutInflater.inflate(R.layout.layout_running_main_tabitem, null)
                val tabName = if (position == 0) {
                    R.string.running_crew_running_main
                } else if (position == 1) {
                    R.string.running_crew_running_plan
                } else if (position == 2) {
                    R.string.running_crew_running_free
                } else {
                    R.string.running_crew_running_history
                }
                tabView.findViewById<TextView>(R.id.tvTabName).text = DalriTixApp.string(tabName)
                tab.customView = tabView
            }.attach()

            tabSelectedListener = object : TabLayout.OnTabSelectedListener {
                // The page callback reports every change, a tapped tab's too once the mediator moves
                // the pager; this listener runs before the mediator's, so it sends nothing itself.
                override fun onTabSelected(tab: TabLayout.Tab?) = Unit

                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            }
            // Kept in a field so removeOnTabSelectedListener can detach this exact instance.
            tabLayout.addOnTabSelectedListener(tabSelectedListener!!)
        }
    }

    private fun loadData() {
        // Runs on the fragment's own view model before the shared loads below; checkRunningStatus
        // comes last because it depends on the host intent's extras.
        viewModel.checkFirstOpen()

        runningViewModel.run {
            loadGoalTypeList() //목표 설정 타입 불러오기 - 거리 or 시간
            loadRunningLimit() //러닝 제한정보 불러오기
            loadDefaultVoice() //기본 음성 적용 정보 불러오기
        }

        checkRunningStatus()
    }

    private fun checkRunningStatus() {
        // If the activity, its intent or the extra is missing, the value falls back to NONE, the
        // ids to -1 and the date to null; the view model decides what those values mean.
        val pushType: RunningPushType = activity?.intent?.getSerializableOrDefault(
            "EXTRA_PUSH_TYPE",
            RunningPushType::class.java,
            RunningPushType.NONE
        ) ?: RunningPushType.NONE
        val goalId: Int = (activity?.intent?.getIntExtra("EXTRA_GOAL_ID", -1) ?: -1)
        val recordId: Int = (activity?.intent?.getIntExtra("EXTRA_RECORD_ID", -1) ?: -1)
        val achieveAt: String? = (activity?.intent?.getStringExtra("EXTRA_ACHIEVE_DATE"))
        viewModel.checkRunningStatus(context, pushType, goalId, recordId, achieveAt)
    }

    private fun changeTabTextStyle(position: Int) {
        // Pairs each of the four tab indices with whether it is selected; for position 2 this
        // gives (0,false), (1,false), (2,true), (3,false), so exactly one label is emphasised.
        listOf(0, 1, 2, 3)
            .map { it to (it == position) }
            .forEach(::changeTabTextStyle)
    }

    private fun changeTabTextStyle(data: Pair<Int, Boolean>) {
        val (index: Int, isSelected: Boolean) = data
        // getTabAt returns null for an index with no tab, and customView is null before the
        // mediator sets it; either way the chain stops and nothing is styled.
        binding.tabLayout.getTabAt(index)
            ?.customView
            ?.findViewById<TextView?>(R.id.tvTabName)
            ?.run {
                val textColor = if (isSelected) R.color.c_fd9b02 else R.color.c_999999
                val typeface = if (isSelected) Typeface.BOLD else Typeface.NORMAL
                setTypeface(null, typeface)
                setTextColor(DalriTixApp.color(textColor))
            }
    }

    override fun onResume() {
        super.onResume()

        moveToSavedPagePositionIfNeeded()
    }

    private fun moveToSavedPagePositionIfNeeded() {
        // onResume can run when no binding is available, so it returns early instead of touching
        // the pager.
        if (!bindingInitialized) return

        val currentItem = binding.vp.currentItem
        // The saved position is read and then cleared before it is applied, so a saved value is
        // used at most once; a negative value means there is nothing to apply.
        val pagePosition: Int = RunningUtils.getRunningMainPagePosition(currentItem)
        RunningUtils.clearRunningMainPagePosition()

        CLog.i("onResume, currentItem: $currentItem, pagePosition: $pagePosition")
        if (pagePosition >= 0 && binding.vp.currentItem != pagePosition) {
            // Posted to the pager's queue rather than set directly, so the move goes through
            // runTabPosition and the observer in initObserve performs it.
            binding.vp.post {
                runningViewModel.changeRunTabPosition(pagePosition)
            }
        }
    }

    override fun initObserve() {
        viewLifecycleOwner.repeatOnStarted {
            // Setting vp.currentItem triggers onPageSelected, which restyles the tabs and sends
            // the tab event, so the move is made only when the value differs from the page already
            // shown.
            runningViewModel.runTabPosition.collectLatest { position ->
                binding.run {
                    CLog.i("runTabPosition: $position, currentItem: ${vp.currentItem}")
                    if (vp.currentItem != position) {
                        vp.currentItem = position
                    }
                }
            }
        }
    }

    /**
     * The event arrives as Any; types not matched below are ignored.
     */
    override fun handleViewEvent(event: Any) {
        when (event) {
            is ShowGoalAchievePopup -> {
                showGoalAchievePopup(event.recordId, event.goalType, event.goalMessage, event.achieveDate)
            }

            is MoveToRunningActivity -> {
                // The running screen is launched with the health-care running page index and
                // sub-index 0, so that return target travels in the launch bundle together with
                // the request code.
                launchRunningActivity(
                    goalType = event.goalType,
                    goalValue = event.goalValue,
                    isAutoStart = event.isAutoStart,
                    pageIndex = HealthCarePage.RUNNING.ordinal,
                    subIndex = 0
                )
            }

            is MoveRunningRecordActivity -> {
                moveRunningRecordActivity(event.recordId, event.delayTimeMillis)
            }

            is ShowAutoClosedRecordPopup -> {
                showAutoClosedRecordPopup(event.recordId)
            }

            is ChangeTabPosition -> {
                // Page switching is left to the activity-scoped view model rather than handled
                // inside this fragment.
                activityViewModel.changePosition(event.page)
            }
        }
    }

    private fun launchRunningActivity(goalType: String, goalValue: String, isAutoStart: Boolean, pageIndex: Int, subIndex: Int) {
        val intent = createRunningIntent(goalType, goalValue, isAutoStart)
        val bundle = createRunningBundle(pageIndex, subIndex)
        activityLauncher?.launchActivityForResult(intent, bundle)
    }

    private fun createRunningIntent(goalType: String, goalValue: String, isAutoStart: Boolean): Intent {
        return Intent(context, RunningActivity::class.java).apply {
            putExtra("EXTRA_GOAL_TYPE", goalType)
            putExtra("EXTRA_GOAL_VALUE", goalValue)
            putExtra("EXTRA_RUNNING_START", isAutoStart)
        }
    }

    /**
     * Kept apart from the intent because the launcher takes both; REQUEST_RUNNING_ACTIVITY
     * identifies the result when the running screen returns.
     */
    private fun createRunningBundle(pageIndex: Int, subIndex: Int): Bundle {
        return bundleOf(
            "EXTRA_PAGE_INDEX" to pageIndex,
            "EXTRA_PAGE_SUB_INDEX" to subIndex,
            "EXTRA_REQUEST_CODE" to HealthCareActivity.REQUEST_RUNNING_ACTIVITY
        )
    }

    private fun moveRunningRecordActivity(recordId: Int, delayTimeMillis: Long) {
        if (!bindingInitialized) return

        // isAdded is checked when the delayed task runs, because the fragment may be detached
        // during the delay and Fragment.startActivity throws when it is not attached.
        binding.root.postDelayed({
            if (isAdded) moveToRunningRecord(recordId)
        }, delayTimeMillis)
    }

    private fun moveToRunningRecord(recordId: Int) {
        val intent = Intent(context, RunningRecordActivity::class.java).apply {
            putExtra("EXTRA_RECORD_ID", recordId)
        }
        startActivity(intent)
    }

    private fun showGoalAchievePopup(recordId: Int, goalType: RunningType, goalMessage: String, achieveDate: String?) {
        val goalAchieveDescription =
            DalriTixApp.string(R.string.running_crew_goal_achieve_description)
        val confirmBtnText = DalriTixApp.string(R.string.running_crew_goal_confirm_btn_text)
        RunningAchieveGoalPopup(
            goalMessage,
            goalAchieveDescription,
            achieveDate,
            confirmBtnText
        )
            .setOnClickListener(object : RunningAchieveGoalPopup.OnConfirmClickListener {
                override fun onClick() {
                    /**
                     * 건강콘텐츠 이벤트
                     * 크루러닝 목표 달성 시 발생
                     * 시간목표 or 거리목표
                     */
                    FirebaseEventUtils.event(
                        "healthcare_event",
                        FirebaseEventUtils.createParams(
                            "healthcare_crewscreen_general_complete",
                            "category" to (if (goalType == RunningType.TIME) "time" else "distance")
                        )
                    )

                    // Unlike the other two record launches in this class, this one also sets the
                    // goal-achieved flag.
                    val intent = Intent(context, RunningRecordActivity::class.java).apply {
                        putExtra("EXTRA_RECORD_ID", recordId)
                        putExtra("EXTRA_IS_GOAL_ACHIEVE", true) //목표달성 여부
                    }
                    startActivity(intent)
                }
            })
            .show(parentFragmentManager, "achieveGoalPopup")
    }

    private fun showAutoClosedRecordPopup(recordId: Int) {
        AutoClosedRecordPopup.getInstance(recordId)
            .setOnClickListener(object : AutoClosedRecordPopup.TwoButtonClickListener {
                override fun onClick(isNegative: Boolean) {
                    // The negative button only closes the popup; the record screen opens only for
                    // the other button.
                    if (isNegative) return

                    val intent = Intent(context, RunningRecordActivity::class.java).apply {
                        putExtra("EXTRA_RECORD_ID", recordId)
                    }
                    startActivity(intent)
                }
            })
            .show(parentFragmentManager, "AutoClosedRecordPopup")
    }

    private fun unregisterOnPageChangeCallback() {
        // Any exception from reading the binding or unregistering is discarded, so teardown still
        // moves on to the next removal and to super.onDestroyView.
        runCatching {
            pageChangeListener?.let {
                binding.vp.unregisterOnPageChangeCallback(it)
            }
        }
    }

    private fun removeOnTabSelectedListener() {
        runCatching {
            tabSelectedListener?.let {
                binding.tabLayout.removeOnTabSelectedListener(it)
            }
        }
    }

    /**
     * Both listeners are removed before super.onDestroyView, while the pager and tab layout can
     * still be reached through the binding.
     */
    override fun onDestroyView() {
        unregisterOnPageChangeCallback()
        removeOnTabSelectedListener()

        super.onDestroyView()
    }
}
