/*
 * Runs the live running screen. It reads the goal from the launching intent, or a restart flag
 * from saved state, and hands them to RunningViewModel. It then keeps the screen in step with two
 * inputs: broadcasts whose actions are listed in the receiver's filter, and view events the view
 * model emits through onViewEvent. Broadcasts either feed timing, satellite, section and record
 * updates into the view model or close the screen with a result. View events drive the GPS menu in
 * the app bar, the section gauge grid, the screen lock dialog and the map screen. The receiver is
 * registered in onCreate, and it, the lock dialog and the item decoration are released in
 * onDestroy.
 */
package com.dalritix.dalritix.v2.view.running.view.running

import android.animation.Animator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityRunningMainBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.dialog.runningCrew.RunningStartPopup
import com.dalritix.dalritix.extensions.ifTrue
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.NotificationHelper
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.running.model.PlanUIState
import com.dalritix.dalritix.v2.view.running.view.component.ScreenLockDialogFragment
import com.dalritix.dalritix.v2.view.running.view.map.RunMapActivity
import com.dalritix.dalritix.v2.view.running.view.running.section.SectionAdapter
import com.dalritix.dalritix.view.runningCrew.guide.RunningGPSGuideActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

/**
 * Implements ScreenLockDialogFragment.OnDismissListener so that closing the lock dialog ends lock
 * mode through onLockDialogDismiss.
 */
class RunningActivity :
    BindViewModelActivity<ActivityRunningMainBinding, RunningViewModel>(),
    AppBarLayout, StatusBarLayout, HandleEdgeToEdgeWithColor, ScreenLockDialogFragment.OnDismissListener {

    /**
     * Holds one gauge cell per plan section. It is filled by ChangeSectionGauge events and
     * advanced by PlanSectionProgress events.
     */
    private val sectionAdapter by lazy { SectionAdapter(lifecycleScope) }
    private val gridLayoutManager by lazy {
        // Starts with a single column. changeSpanSize later sets the span count to the number of
        // sections, so with the default span of 1 per item all sections share one row.
        object : GridLayoutManager(this, 1) {
            // 구간 게이지는 스크롤하지 않는다
            override fun canScrollVertically(): Boolean = false
        }
    }
    /**
     * Built with this activity so that fragments it creates can report their dismissal back here.
     */
    private val fragmentFactory by lazy { ScreenLockDialogFragment.Factory(this) }

    /**
     * Legacy system bar styling reuses initStatusBarLayout, which paints the status bar white.
     */
    override val applyLegacySystemBarStyle: () -> Unit = { initStatusBarLayout() }
    override val viewModel: RunningViewModel by viewModels()
    override val statusBarColorResId: Int
        get() = R.color.white
    override val isStatusBarLight: Boolean
        get() = true

    /**
     * Kept so onDestroy can unregister the same instance that initBroadcastReceiver registered.
     */
    private var broadcastReceiver : BroadcastReceiver? = null
    /**
     * Non-null only while a decoration is attached. This stops it from being added twice and lets
     * onDestroy remove it.
     */
    private var gridItemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * The lock dialog currently shown. It is kept so unlocking or destroying the screen can
     * dismiss it.
     */
    private var dialogFragment: ScreenLockDialogFragment? = null

    /** 러닝 지도 화면 intent launcher */
    private val runningMapLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // RESULT_OK from the map screen means the run was finished there. Lock mode is turned off,
        // the map's data is forwarded as this screen's result, and the screen closes. Any other
        // result only resets the goal setting.
        if (it.resultCode == Activity.RESULT_OK) {
            setLockMode(isScreenLockOn = false)
            setResult(Activity.RESULT_OK, it.data)
            onBackPressed()
        }
        else {
            viewModel.initGoalSetting()
        }
    }

    override val layoutId: Int get() = R.layout.activity_running_main
    override val appBarBinding: LayoutCommonAppbarBinding get() = binding.appBar

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory has to be in place before super.onCreate, because the fragment manager
        // recreates saved fragments during that call.
        supportFragmentManager.fragmentFactory = fragmentFactory

        super.onCreate(savedInstanceState)

        initAppBarLayout()
        initBroadcastReceiver()
        loadData(savedInstanceState)
    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    override fun initAppBarLayout() {
        setAppBarHeight(40)
        setAppBarBackgroundColor(R.color.c_ffffff)
        setAppBarTitleTextColor(R.color.c_111111)
        addMenuToLeft(AppBarMenu.IconStyle(R.drawable.hc_ic_back_black, onClick = { onBackPressed() }))
        // Seeds the satellite display with a count of 1 until the first
        // RUNNING_SATELLITE_CHANGE_EVENT supplies a real count.
        viewModel.changeSatelliteCount(this, 1)
    }

    override fun initView() {
        with(binding) {
            // Setting the lifecycle owner lets LiveData bound in the layout through vm refresh the
            // views.
            lifecycleOwner = this@RunningActivity
            vm = viewModel
            rvSection.apply {
                adapter = sectionAdapter
                // Uses the non-scrolling grid so the gauge stays fixed.
                layoutManager = gridLayoutManager
            }
        }
    }

    private fun loadData(savedInstanceState: Bundle?) {
        // The goal type can be null when the extra is missing or unknown. The goal value falls
        // back to "0".
        val goalType = RunningType.toRunningType(intent.getStringExtra("EXTRA_GOAL_TYPE"))
        val goalValue = intent.getStringExtra("EXTRA_GOAL_VALUE") ?: "0"
        // Saved state takes precedence over the intent. Because onSaveInstanceState always writes
        // false, a recreated screen never treats itself as a fresh start, even if the intent still
        // carries true.
        val isRunningRestart = savedInstanceState?.getBoolean("EXTRA_RUNNING_START", false) ?: intent.getBooleanExtra(
            "EXTRA_RUNNING_START", false)

        // Plan types show their own typeName as the title. Every other type, including null, shows
        // the free running string.
        setAppBarTitleText(if (RunningType.isPlanType(goalType)) goalType.typeName else DalriTixApp.string(R.string.free_running))
        initGridItemDecoration(goalType)
        viewModel.apply {
            initGoalSetting(goalType, goalValue)
            checkForceClose(isRunningRestart)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // 화면이 다시 생성될 때 러닝 시작 여부는 false 로 복원
        outState.putBoolean("EXTRA_RUNNING_START", false)
    }

    private fun initGridItemDecoration(goalType: RunningType?) {
        // Adds spacing only for plan types, and only once. A second call while a decoration exists
        // does nothing.
        if (goalType != null && RunningType.isPlanType(goalType) && gridItemDecoration == null) {
            gridItemDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // 첫 번째 구간을 제외하고 구간 사이에 간격을 둔다
                    if (parent.getChildAdapterPosition(view) > 0) {
                        // Converts 2 dp to pixels on every cell after the first. For example, a
                        // density of 3.0 gives a left offset of 6 px, and a density of 1.5 gives 3
                        // px.
                        outRect.left = (2 * view.resources.displayMetrics.density).toInt()
                    }
                }
            }.also {
                binding.rvSection.addItemDecoration(it)
                gridItemDecoration = it
            }
        }
    }
    private fun removeGridItemDecoration() {
        // Does nothing when no decoration was added, for example for free running.
        gridItemDecoration?.let { binding.rvSection.removeItemDecoration(it) }
        gridItemDecoration = null
    }

    override fun onResume() {
        super.onResume()

        // Re-reads the running status and record each time the screen comes back to the
        // foreground, such as after returning from the GPS guide.
        viewModel.initRunningUiStatus()
        viewModel.refreshRunningRecord()
    }

    private fun initBroadcastReceiver() {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // The action is read through a safe call before the null checks. A missing intent
                // or a missing action both end handling with no effect.
                val action = intent?.action
                intent ?: return
                action ?: return

                when (action) {
                    "NETWORK_ERROR_EVENT" -> {
                        // The explaining dialog is shown only while the activity is alive.
                        // Otherwise the screen closes at once with RESULT_CANCELED, just as the
                        // dialog button would.
                        if (!isDestroyed) {
                            DialogUtils.showAllowLossDialog(
                                supportFragmentManager,
                                DalriTixApp.string(R.string.running_crew_network_disconnected),
                                DalriTixApp.string(R.string.confirm),
                                CommonDialog.OneButtonClickListener {
                                    setResult(Activity.RESULT_CANCELED)
                                    onBackPressed()
                                }
                            )
                        } else {
                            setResult(Activity.RESULT_CANCELED)
                            onBackPressed()
                        }
                    }
                    "RUNNING_MOCK_LOCATION_EVENT" -> {
                        if (!isDestroyed) {
                            DialogUtils.showAllowLossDialog(
                                supportFragmentManager,
                                DalriTixApp.string(R.string.running_crew_mock_location_title),
                                DalriTixApp.string(R.string.running_crew_mock_location_description),
                                DalriTixApp.string(R.string.confirm),
                                CommonDialog.OneButtonClickListener {
                                    setResult(Activity.RESULT_CANCELED)
                                    onBackPressed()
                                }
                            )
                        } else {
                            setResult(Activity.RESULT_CANCELED)
                            onBackPressed()
                        }
                    }
                    "RUNNING_SATELLITE_CHANGE_EVENT" -> {
                        // Defaults to 0 satellites when the extra is absent.
                        val satelliteCount = intent.getIntExtra("EXTRA_SATELLITE_COUNT", 0)
                        viewModel.changeSatelliteCount(this@RunningActivity, satelliteCount)
                    }
                    "RUNNING_TIME_EVENT" -> {
                        val milliSeconds = intent.getLongExtra("EXTRA_RUNNING_MILLISECONDS", 0L)
                        viewModel.refreshRunningTime(milliSeconds)
                    }
                    "RUNNING_START_EVENT" -> {
                        // A start event carries whether this is a continued run and re-enables the
                        // start button.
                        val isRunningContinue = intent.getBooleanExtra("EXTRA_IS_RUNNING_RESTART", false)
                        viewModel.initRunningUiStatus(isRunningContinue)
                        viewModel.setStartBtnClickable(true)
                    }
                    "RUNNING_PAUSE_EVENT" -> {
                        viewModel.initRunningUiStatus()
                        viewModel.refreshRunningRecord()
                    }
                    "RUNNING_FINISH_EVENT" -> {
                        // Unlocks first, which dismisses the lock dialog and clears
                        // keep-screen-on. The broadcast intent itself then becomes the result
                        // data.
                        setLockMode(isScreenLockOn = false)
                        setResult(Activity.RESULT_OK, intent)
                        onBackPressed()
                    }
                    "RUNNING_CHANGE_EVENT" -> viewModel.refreshRunningRecord()
                    "RUNNING_ABNORMAL_CASE_EVENT" -> {
                        setResult(Activity.RESULT_CANCELED)
                        onBackPressed()
                    }
                    "RUNNING_CHECK_LOCATION_EVENT" -> {
                        setResult(Activity.RESULT_CANCELED)
                        onBackPressed()
                    }
                    "RUNNING_TIME_UNSYNC_EVENT" -> {
                        setResult(Activity.RESULT_CANCELED)
                        onBackPressed()
                    }
                    "RUNNING_SECTION_CHANGE_EVENT" -> {
                        // Both values default to 0 when the extras are absent, and are passed on
                        // unchanged.
                        val index = intent.getIntExtra("EXTRA_PLAN_SECTION_IDX", 0)
                        val size = intent.getIntExtra("EXTRA_PLAN_SECTION_SIZE", 0)
                        viewModel.changeSectionInfo(index, size)
                    }
                }
            }
        }

        val intentFilter = IntentFilter().also {
            it.addAction("NETWORK_ERROR_EVENT")
            it.addAction("RUNNING_START_EVENT")
            it.addAction("RUNNING_PAUSE_EVENT")
            it.addAction("RUNNING_TIME_UNSYNC_EVENT")
            it.addAction("RUNNING_CHECK_LOCATION_EVENT")
            it.addAction("RUNNING_MOCK_LOCATION_EVENT")
            it.addAction("RUNNING_SERVICE_EXIT_EVENT")
            it.addAction("RUNNING_SATELLITE_CHANGE_EVENT")
            it.addAction("RUNNING_TIME_EVENT")
            it.addAction("RUNNING_CHANGE_EVENT")
            it.addAction("RUNNING_SECTION_CHANGE_EVENT")
            it.addAction("RUNNING_FINISH_EVENT")
            it.addAction("RUNNING_ABNORMAL_CASE_EVENT")
        }

        // RECEIVER_NOT_EXPORTED limits delivery of these actions to senders within this app.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        broadcastReceiver = receiver
    }

    override fun initObserve() {
        // Observed with the activity as owner, so updates stop when the activity is destroyed.
        viewModel.planUIState.observe(this, ::updatePlanSectionInfo)
    }

    private fun updatePlanSectionInfo(sectionsInfo: PlanUIState) {
        with(binding) {
            tvPreviousSectionTitle.text = sectionsInfo.previousSectionTitle
            // The same minutes format string is used for both the previous and the next target.
            // Each target is substituted into that string.
            tvPreviousSectionTime.text = DalriTixApp.string(R.string.running_crew_minutes_format).format(
                sectionsInfo.previousSectionTarget)
            tvNextSectionTitle.text = sectionsInfo.nextSectionTitle
            tvNextSectionTime.text = DalriTixApp.string(R.string.running_crew_minutes_format).format(
                sectionsInfo.nextSectionTarget)
        }
    }

    /**
     * Events are matched by type. Any object that matches no branch is ignored.
     */
    override fun onViewEvent(event: Any) {
        when(event) {
            is RunningViewEvent.ScreenLock -> {
                setLockMode(isScreenLockOn = event.isScreenLockOn)
            }
            is RunningViewEvent.BackPressed -> {
                onBackPressed()
            }
            is RunningViewEvent.PermissionDeniedRunningClose -> {
                showNotificationFromPermissionDenied()
            }
            is RunningViewEvent.StartRunningPopup -> {
                // The run only starts once the popup animation ends. Removing EXTRA_RUNNING_START
                // at that point means a later read of the intent in loadData sees false.
                RunningStartPopup.getInstance()
                    .setOnAnimationEndListener(object : RunningStartPopup.OnAnimationEndListener {
                        override fun onAnimationEnd(animation: Animator) {
                            viewModel.runningStart(this@RunningActivity)
                            intent.removeExtra("EXTRA_RUNNING_START")
                        }
                    })
                    .show(supportFragmentManager, "running_start_popup")
            }
            is RunningViewEvent.SatelliteIcon -> {
                // The right menu is cleared first so repeated satellite events replace the GPS
                // label and icon instead of stacking them. Both items open the GPS guide.
                removeAllRightMenu()
                addMenuToRight(
                    AppBarMenu.TextStyle(R.string.gps_upper_case, 0, onClick = ::clickGpsInfo, textSize = 12, textColor = R.color.c_5e5050),
                    AppBarMenu.IconStyle(event.satelliteResourceId, onClick = ::clickGpsInfo, isVisible = true)
                )
            }
            is RunningViewEvent.ShowRunningMap -> {
                // The map screen's outcome comes back through runningMapLauncher.
                runningMapLauncher.launch(
                    Intent(this, RunMapActivity::class.java).apply {
                        putExtra("EXTRA_GOAL_TYPE", event.type)
                        putExtra("EXTRA_GOAL_VALUE", event.value)
                        putExtra("EXTRA_IS_START_BTN", event.isStartBtn)
                    }
                )
            }
            is RunningViewEvent.Toast -> {
                event.message.toToast(this)
            }
            is RunningViewEvent.RecordCreateFailed -> {
                onBackPressed()
            }
            is RunningViewEvent.ShowRunningGoalAchievePopup -> {
                // Carries the record and goal details back to the caller with RESULT_OK.
                // EXTRA_IS_GOAL_ACHIEVE is always true here.
                val intent = Intent().apply {
                    putExtra("EXTRA_RECORD_ID", event.recordId)
                    putExtra("EXTRA_GOAL_TYPE", event.goalType())
                    putExtra("EXTRA_GOAL_VALUE", event.goalValue)
                    putExtra("EXTRA_GOAL_MESSAGE", event.goalMessage)
                    putExtra("EXTRA_ACHIEVE_DATE", event.achieveDate?.millis)
                    putExtra("EXTRA_IS_GOAL_ACHIEVE", true)
                }
                setResult(Activity.RESULT_OK, intent)
                onBackPressed()
            }
            is RunningViewEvent.ChangeSectionGauge -> {
                // When changeSpanSize reports a new span, items 0 until sections.size are
                // re-notified so existing cells are laid out again. For example, 5 sections at
                // span 1 set the span to 5 and notify items 0 to 4.
                val ignoreNotify = changeSpanSize(event.sections.size)
                sectionAdapter.setSectionInfo(event.sectionIdx, event.sections)
                if (ignoreNotify) sectionAdapter.notifyItemRangeChanged(0, event.sections.size)
            }
            is RunningViewEvent.PlanSectionProgress -> {
                // Progress is routed to the adapter by section index together with the current
                // elapsed milliseconds.
                sectionAdapter.setSectionProgress(event.sectionIdx, event.currentMillis)
            }
            is RunningViewEvent.PlanSectionGageVisible -> {
                binding.rvSection.visible(event.isPlanType)
            }
            is RunningViewEvent.MoveToRecordActivity -> {
                moveToRunningRecordActivity(event.recordId, event.isGoalAchieve)
            }
        }
    }

    /**
     * The condition passed to ifTrue rejects zero or negative sizes and sizes equal to the current
     * span count. Only then is spanCount assigned.
     */
    private fun changeSpanSize(spanSize: Int): Boolean = (spanSize > 0 && gridLayoutManager.spanCount != spanSize).ifTrue {
        gridLayoutManager.spanCount = spanSize
    }

    private fun setLockMode(isScreenLockOn: Boolean) {
        // The lock state is pushed to the view model before the dialog and window flags change, in
        // both directions.
        viewModel.setLockStatus(isLock = isScreenLockOn)

        if (isScreenLockOn) {
            // A new dialog is created on each lock, and the reference is overwritten.
            dialogFragment = ScreenLockDialogFragment(this).also {
                it.show(supportFragmentManager, "test_dialog_fragment")
            }
            // The screen is kept awake only while locked. Unlocking clears the flag again.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            // dismissAllowingStateLoss does not throw when state has already been saved, so
            // unlocking works during finish events.
            dialogFragment?.dismissAllowingStateLoss()
            dialogFragment = null
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Called by the lock dialog when it is dismissed. It routes through setLockMode so the view
     * model and window flag are reset too.
     */
    override fun onLockDialogDismiss() {
        setLockMode(isScreenLockOn = false)
    }

    fun clickGpsInfo() {
        // Opens the GPS guide. Both GPS menu items in the app bar are wired here.
        startActivity(Intent(this, RunningGPSGuideActivity::class.java))
    }

    private fun moveToRunningRecordActivity(recordId: Int, isGoalAchieve: Boolean) {
        // The caller receives the record id and whether the goal was achieved, always with
        // RESULT_OK.
        setResult(Activity.RESULT_OK, Intent().also {
            it.putExtra("EXTRA_RECORD_ID", recordId)
            it.putExtra("EXTRA_IS_GOAL_ACHIEVE", isGoalAchieve)
        })
        onBackPressed()
    }

    private fun showNotificationFromPermissionDenied() {
        val intent = Intent(this, HealthCareActivity::class.java).apply {
            // The tab is chosen by the ordinal of HealthCarePage.RUNNING, so reordering that enum
            // changes the tab that opens.
            putExtra("EXTRA_TAB_POSITION", HealthCarePage.RUNNING.ordinal)
        }
        // A random id means a new notification normally does not replace an earlier one that used
        // a fixed id.
        val id = KotlinUtils.getRandomNotificationId()

        // Tapping the notification opens HealthCareActivity on the running tab. The title and
        // message come from the time-unsync strings.
        NotificationHelper(this).send(
            "ch_running_crew",
            id,
            DalriTixApp.string(R.string.running_crew_time_unsync_notification_title),
            DalriTixApp.string(R.string.running_crew_time_unsync_notification_message),
            intent
        )
    }

    override fun onDestroy() {
        removeGridItemDecoration()

        try {
            // Errors from unregistering, such as a receiver that was never registered, are caught
            // and printed so teardown continues.
            broadcastReceiver?.let { unregisterReceiver(it) }
            broadcastReceiver = null
        }
        catch (e: Exception) {
            e.printStackTrace()
        }

        // The lock dialog is dismissed before super.onDestroy so no reference to it outlives the
        // activity.
        dialogFragment?.dismissAllowingStateLoss()
        dialogFragment = null

        super.onDestroy()
    }
}
