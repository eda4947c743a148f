/*
 * Hosts the running-crew main tab: a banner, a pager of running-plan cards and a pager of recent
 * personal plans, plus the flow that turns a start request into a running screen. Plan cards and
 * start events come from the activity-scoped HealthCareRunViewModel flows. Recent plans, popups
 * and navigation requests come from RunMainViewModel through handleViewEvent. Starting free
 * running builds an ordered chain of device and permission checks, and each check is given
 * handleValidEvent and an event to report. The popup or settings screen that event opens later
 * calls startFreeRunning again, so the chain restarts from the first check. Other screens are
 * launched through the host activity with a request code, and onActivityResult continues the flow
 * from their results.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentRunningMainBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.viewLifeCycle
import com.dalritix.dalritix.extensions.viewLifeCycleScope
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.LocationUtils
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.base.fragment.BindViewModelFragment
import com.dalritix.dalritix.v2.data.model.banner.Banner
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.banner.BannerFragment
import com.dalritix.dalritix.v2.view.healthCare.component.PageIndicatorView
import com.dalritix.dalritix.v2.view.healthCare.component.validation.AgreeTermsAndCommonSoundValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.AutoTimeValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.BackgroundLocationValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.BatteryOptimizationValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.GpsEnabledValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.LocationSettingsValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.PermissionGrantedValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.PowerSaveModeValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.RunningValidation
import com.dalritix.dalritix.v2.view.healthCare.component.validation.RunningValidationEvent
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivityLauncher
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareRunViewModel
import com.dalritix.dalritix.v2.view.healthCare.main.running.RunningStartEvent
import com.dalritix.dalritix.v2.view.healthCare.main.running.main.plan.MainRunningPlanPagerAdapter
import com.dalritix.dalritix.v2.view.healthCare.main.running.main.recent.MainRecentRunningPlanAdapter
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.v2.view.running.view.intro.RunningIntroActivity
import com.dalritix.dalritix.v2.view.running.view.main.HealthCareResultReceiver
import com.dalritix.dalritix.v2.view.running.view.plan.RunningPlanActivity
import com.dalritix.dalritix.v2.view.running.view.running.RunningActivity
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 러닝크루 메인 프래그먼트
class RunMainFragment :
    BindViewModelFragment<FragmentRunningMainBinding, RunMainViewModel>(),
    HealthCareResultReceiver, BannerFragment.BannerItemsListener,
    OnClickRunningListener {
    /**
     * Read once from the arguments, and -1 when there are no arguments or no such key. It is
     * forwarded as EXTRA_PAGE_SUB_INDEX whenever a screen is launched through
     * moveToActivityResult.
     */
    private val idx by lazy { arguments?.getInt("EXTRA_PAGE_INDEX") ?: -1 }

    override val layoutId: Int
        get() = R.layout.fragment_running_main
    override val viewModel: RunMainViewModel by viewModels()
    /**
     * Scoped to the host activity, so this fragment and anything else using the same activity
     * share one instance, and it outlives this fragment's view.
     */
    internal val runningViewModel: HealthCareRunViewModel by activityViewModels()

    /**
     * Fine and coarse location are checked and requested together. The same array feeds the grant
     * check taken before the request and the event name passed for the reason sheet.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    /**
     * Logs uncaught exceptions from the coroutines launched with it instead of passing them to the
     * thread's default handler. The settings-polling coroutines below all use it.
     */
    private val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        CLog.e(throwable.toString())
    }
    /**
     * Null when the host activity does not implement HealthCareActivityLauncher. In that case
     * every launch made through it is skipped by the ?. calls.
     */
    private val activityLauncher by lazy {
        activity as? HealthCareActivityLauncher
    }

    // 개선 상태 확인용 변수
    private var isSuggestPowerSaveOff = false
    /**
     * Both flags start false and are only ever set to true, once the matching settings prompt has
     * been offered. startFreeRunning reads their current values each time it builds the check
     * chain.
     */
    private var isSuggestIgnoreBatteryOptimization = false

    /**
     * These are created per view in initView and held here so that data updates and onDestroyView
     * can reach them. The ?. calls make updates do nothing before initialisation.
     */
    private var planPageAdapter: MainRunningPlanPagerAdapter? = null
    private var recentPlanAdapter: MainRecentRunningPlanAdapter? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Registered in a field initializer, so registration happens while the fragment is being
     * created, before it starts, as the Activity Result API requires. A location-settings
     * resolution that ends with RESULT_OK restarts the check chain; any other result does nothing.
     */
    private val locationLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            startFreeRunning()
        }
    }
    private var bannerFragment: BannerFragment? = null

    /**
     * The pagers get their adapters before loadData runs, so the incoming data always has an
     * adapter to fill. Data binding gets the view lifecycle, so bound observers stop with the
     * view.
     */
    override fun initView() {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel

        initBanner()
        initPlanPager()
        initRecentPlanPager()

        loadData()
    }

    // 베너 초기화 함수
    private fun initBanner() {
        // After recreation the child fragment manager has already restored the banner, so the
        // existing one is reused instead of adding a second one into flBanner. The listener is set
        // again in both cases because this fragment instance is new.
        val existing = childFragmentManager.findFragmentById(R.id.flBanner) as? BannerFragment
        val fragment = existing ?: BannerFragment.getInstance(BannerFragment.Position.RUNNINGCREW)
        fragment.setBannerItemsListener(this)
        // commitAllowingStateLoss lets the add go through even after state has been saved. The add
        // is then lost if that saved state is restored.
        if (existing == null) childFragmentManager.beginTransaction().add(R.id.flBanner, fragment)
            .commitAllowingStateLoss()
        bannerFragment = fragment
    }

    /**
     * Runs on every return to the screen, for example after RunningActivity or a settings page
     * closes. The in-progress check and the page-view event therefore repeat on each resume.
     */
    override fun onResume() {
        super.onResume()
        viewModel.checkRunningStatus()
        viewModel.sendPageViewEvent()
    }

    override fun initObserve() {
        // Each flow gets its own launch because collect suspends for as long as the flow is
        // active. A second collect placed in the same coroutine would never be reached.
        viewLifeCycleScope.launch {
            repeatOnStarted {
                runningViewModel.mainRunningPlanData.collect { setRunningPlanData(it) }
            }
        }

        viewLifeCycleScope.launch {
            repeatOnStarted {
                runningViewModel.startRunningEvent.collect { launchRunningActivity(it) }
            }
        }
    }

    // 러닝 플랜 카드 페이저를 초기화한다.
    private fun initPlanPager() {
        planPageAdapter = MainRunningPlanPagerAdapter(childFragmentManager, viewLifeCycle)
        binding.vpRunningPlan.adapter = planPageAdapter

        binding.pivRunningPlan.setOnPageIndicatorListener(object :
            PageIndicatorView.OnPageIndicatorListener {
            override fun onClickIndicator(position: Int) {
                // currentItem is set only when it differs, so tapping the dot of the page already
                // shown does nothing.
                if (binding.vpRunningPlan.currentItem != position) {
                    binding.vpRunningPlan.currentItem = position
                }
            }
        })
    }
    private fun initRecentPlanPager() {
        recentPlanAdapter = MainRecentRunningPlanAdapter(this)
        binding.vpRecentRunningPlan.adapter = recentPlanAdapter

        // Any decoration still held is removed first, so running this again does not stack a
        // second decoration and double the gaps.
        removeItemDecoration()
        itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // 카드 좌우 간격
                val spacing = (8 * view.resources.displayMetrics.density).toInt()
                outRect.left = spacing
                outRect.right = spacing
            }
        }.apply { binding.vpRecentRunningPlan.addItemDecoration(this) }

        binding.pivRecentRunningPlan.setOnPageIndicatorListener(object :
            PageIndicatorView.OnPageIndicatorListener {
            override fun onClickIndicator(position: Int) {
                if (binding.vpRecentRunningPlan.currentItem != position) {
                    binding.vpRecentRunningPlan.currentItem = position
                }
            }
        })
    }
    private fun loadData() {
        // Plan cards arrive through the mainRunningPlanData collector in initObserve. Recent plans
        // are shown when handleViewEvent receives SetRecentPlanData.
        runningViewModel.getMainRunningPlanData_2()
        viewModel.getRecentRunningPlan()
    }
    private fun removeItemDecoration() {
        // Any exception from the removal is swallowed. The field is cleared either way, so a later
        // call finds null and removes nothing.
        runCatching {
            itemDecoration?.run { binding.vpRecentRunningPlan.removeItemDecoration(this) }
        }
        itemDecoration = null
    }

    // 러닝 플랜 데이터를 카드 페이저에 세팅한다.
    internal fun setRunningPlanData(items: List<RunningPlan>) {
        // 리스트 데이터가 없으면 전체 카드 숨김 처리
        binding.clRunningPlan.visible(items.isNotEmpty())

        // 카드 페이지 개수 세팅
        val pageSize: Int = ceil(items.size.toFloat() / 3).toInt()
        planPageAdapter?.setPageSize(pageSize)
        planPageAdapter?.notifyDataSetChanged()
        // 인디케이터 ViewPager 연동
        binding.pivRunningPlan.attachPager(binding.vpRunningPlan)
    }
    private fun setRecentPlanData(items: List<RunningPlan>) {
        // 리스트 데이터가 없으면 전체 카드 숨김 처리
        binding.clRecentRunningPlan.visible(items.isNotEmpty())
        recentPlanAdapter?.setItems(items)
        recentPlanAdapter?.notifyDataSetChanged()
        // 인디케이터 ViewPager 연동
        binding.pivRecentRunningPlan.visible(items.size > 1)
        if ( items.size > 1 ) {
            binding.pivRecentRunningPlan.attachPager(binding.vpRecentRunningPlan)
        }
    }

    /**
     * The banner container is hidden when the banner list is empty, so no empty slot remains in
     * the layout.
     */
    override fun onBannerItemsReceived(items: List<Banner>) {
        binding.flBanner.visible(items.isNotEmpty())
    }
    /**
     * Packs the running page index, this fragment's idx and the request code into params, and the
     * host activity launches the intent with them. onActivityResult below acts on the intro and
     * plan request codes.
     */
    private fun moveToActivityResult(intent: Intent, requestCode: Int) {
        val params = bundleOf(
            "EXTRA_PAGE_INDEX" to HealthCarePage.RUNNING.ordinal,
            "EXTRA_PAGE_SUB_INDEX" to idx,
            "EXTRA_REQUEST_CODE" to requestCode
        )
        activityLauncher?.launchActivityForResult(intent, params)
    }
    private fun moveToRunningActivity(
        goalType: String,
        goalValue: String,
        isAutoStart: Boolean
    ) {
        // Goal type, goal value and the auto-start flag travel as extras. The request code is
        // REQUEST_RUNNING_ACTIVITY, which onActivityResult has no branch for.
        val intent = Intent(context, RunningActivity::class.java)
        intent.putExtra("EXTRA_GOAL_TYPE", goalType)
        intent.putExtra("EXTRA_GOAL_VALUE", goalValue)
        intent.putExtra("EXTRA_RUNNING_START", isAutoStart)
        moveToActivityResult(intent, HealthCareActivity.REQUEST_RUNNING_ACTIVITY)
    }
    internal fun launchRunningActivity(event: RunningStartEvent) {
        // Free events go through the check chain with the event's type, and Plan events open the
        // plan screen. Both run in the view's lifecycle scope.
        viewLifeCycleScope.launch {
            when (event) {
                is RunningStartEvent.Free -> startFreeRunning(event.type)
                is RunningStartEvent.Plan -> moveToRunningPlan(event.planId, event.subPlanId)
            }
        }
    }
    // 러닝 플랜으로 이동
    internal fun moveToRunningPlan(planId: Int? = null, subPlanId: Int? = null) {
        val intent = Intent(context, RunningPlanActivity::class.java).apply {
            putExtra("EXTRA_PLAN_ID", planId)
            putExtra("EXTRA_SUB_PLAN_ID", subPlanId)
            putExtra("EXTRA_IS_FROM_MAIN_TAB", true)
        }
        // Unlike moveToActivityResult, these params carry no EXTRA_PAGE_SUB_INDEX.
        // EXTRA_IS_FROM_MAIN_TAB is always true when the plan screen is opened from here.
        val params = bundleOf(
            "EXTRA_PAGE_INDEX" to HealthCarePage.RUNNING.ordinal,
            "EXTRA_REQUEST_CODE" to HealthCareActivity.REQUEST_RUNNING_PLAN_ACTIVITY
        )
        activityLauncher?.launchActivityForResult(intent, params)
    }
    override fun handleViewEvent(event: Any) {
        when (event) {
            is RunMainViewModel.Event.SetRunningInProgressVisibility -> handleRunningInProgressVisibility(event.isVisible)
            is RunMainViewModel.Event.MoveToRunningActivity -> {
                // orEmpty turns a null goal value into an empty string before it becomes an extra.
                moveToRunningActivity(event.goalType(), event.value.orEmpty(), event.isAutoStart)
            }
            is RunMainViewModel.Event.StartFreeRunning -> runningViewModel.startFreeRunning(event.type)
            is RunMainViewModel.Event.MoveToRunningPlanTab -> runningViewModel.changeRunTabPosition(1)
            is RunMainViewModel.Event.SetRecentPlanData -> setRecentPlanData(event.items)
            is RunMainViewModel.Event.CurrentRunningExists -> showCurrentRunningStopPopup(event.type, event.value)
            is RunMainViewModel.Event.AlreadyRunningExists -> showContinueRunningPopup(event.type, event.value)
            is RunMainViewModel.Event.ShowChangeTimePopup -> showChangeTimePopup()
        }
    }
    // 진행중인 러닝 유무에 따라 참여하기 버튼 visibility 처리
    private fun handleRunningInProgressVisibility(isVisible: Boolean) {
        binding.clRunningButton.visible(isVisible)
    }
    // 자유 러닝 시작(검증을 모두 통과하면 러닝 시작)
    internal fun startFreeRunning(type: RunningType = RunningType.FREE_TIME) {
        // Uses the application context, so the checks do not depend on the fragment still being
        // attached while the coroutine runs.
        val context: Context = DalriTixApp.getGlobalApplicationContext()
        // Shadows the field of the same name and logs the same way. It catches exceptions thrown
        // by any check in this chain.
        val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
            CLog.e(throwable.toString())
        }
        viewLifeCycleScope.launch(exceptionHandler) {
            // The checks run in listed order: terms and sound, auto time, power save, battery
            // optimization, GPS, permission, background location, location settings. The two flags
            // are copied into the list at build time, so a change made afterwards takes effect
            // only on the next call.
            val validations = listOf<RunningValidation<*>>(
                AgreeTermsAndCommonSoundValidation(::handleValidEvent, RunningValidationEvent.LaunchRunningAfterIntro),
                AutoTimeValidation(::handleValidEvent, RunningValidationEvent.ShowChangeTimePopup),
                PowerSaveModeValidation(isSuggestPowerSaveOff, ::handleValidEvent, RunningValidationEvent.OpenPowerSavingSettings),
                BatteryOptimizationValidation(isSuggestIgnoreBatteryOptimization, ::handleValidEvent, RunningValidationEvent.OpenBatteryOptimizationSettings),
                GpsEnabledValidation(::handleValidEvent, RunningValidationEvent.CheckGpsEnabled),
                PermissionGrantedValidation(::handleValidEvent, RunningValidationEvent.RequestLocationPermissions),
                BackgroundLocationValidation(::handleValidEvent, RunningValidationEvent.RequestBackgroundLocationPermission),
                LocationSettingsValidation(::handleValidEvent)
            )

            // The first check returning false ends the coroutine through return@launch, which
            // skips the later checks and startRunning. For example, with GPS off the first four
            // checks pass and the GPS check fails, which leads to the checkGpsEnabled popup. Once
            // GPS is on, the chain reruns all checks.
            validations.forEach {
                it.isValid(context).run {
                    CLog.e("validation: $it[$this]")
                    if (!this) return@launch
                }
            }

            // Reached only when every check returned true. The goal value "0" matches the "0" used
            // elsewhere when no value is given.
            viewModel.startRunning(type, "0", true)
        }
    }
    internal fun handleValidEvent(event: Any?) {
        // A null event, or one not listed here, falls through with no action.
        // StartResolutionForResult passes its request to locationLauncher, whose RESULT_OK
        // restarts the chain.
        when (event) {
            is RunningValidationEvent.LaunchRunningAfterIntro -> launchRunningAfterIntro()
            is RunningValidationEvent.ShowChangeTimePopup -> showChangeTimePopup()
            is RunningValidationEvent.OpenPowerSavingSettings -> openPowerSavingSettings()
            is RunningValidationEvent.OpenBatteryOptimizationSettings -> openBatteryOptimizationSettings()
            is RunningValidationEvent.CheckGpsEnabled -> checkGpsEnabled()
            is RunningValidationEvent.RequestLocationPermissions -> requestLocationPermissions()
            is RunningValidationEvent.RequestBackgroundLocationPermission -> requestBackgroundLocationPermission()
            is RunningValidationEvent.StartResolutionForResult -> locationLauncher.launch(event.request)
        }
    }
    private fun showChangeTimePopup() {
        val title = DalriTixApp.string(R.string.running_crew_service_guide_title)
        val message = DalriTixApp.string(R.string.running_crew_time_setting_message)
        val confirmText = DalriTixApp.string(R.string.running_crew_permission_do_setting)
        // Only opens the system date settings. Nothing here restarts the chain, so the user has to
        // start again after changing the time.
        DialogUtils.showAllowLossDialog(
            parentFragmentManager,
            title,
            message,
            confirmText,
            object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    startActivity(
                        Intent(Settings.ACTION_DATE_SETTINGS)
                            .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                    )
                    dialog.dismissAllowingStateLoss()
                }
            })
    }
    // 종료시키기
    private fun showCurrentRunningStopPopup(type: RunningType, value: String?) {
        val title = DalriTixApp.string(R.string.running_crew_running_status_warning_msg)
        val cancelButtonText = DalriTixApp.string(R.string.no)
        val confirmButtonText = DalriTixApp.string(R.string.yes)
        // Yes stops the record with the given type and value, using "0" when the value is null; No
        // only closes the dialog. The tag is the same as the continue popup's.
        DialogUtils.showAllowLossDialog(
            parentFragmentManager,
            title,
            cancelButtonText,
            confirmButtonText,
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    if (!isNegative) viewModel.stopRunningRecord(context, type, value ?: "0", true)
                    dialog.dismissAllowingStateLoss()
                }
            },
            "already_running_exists_dialog"
        )
    }
    // 이어가기
    private fun showContinueRunningPopup(type: RunningType, value: String?) {
        val title = DalriTixApp.string(R.string.running_crew_running_already_exists)
        val cancelButtonText = DalriTixApp.string(R.string.no)
        val confirmButtonText = DalriTixApp.string(R.string.yes)
        DialogUtils.showAllowLossDialog(
            parentFragmentManager,
            title,
            cancelButtonText,
            confirmButtonText,
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    // Yes continues with the given type and value. No stops the record using
                    // stopRunningRecord's defaults, whereas the stop popup does nothing on No.
                    if (!isNegative) viewModel.continueRunning(context, type, value)
                    else viewModel.stopRunningRecord(context)
                    dialog.dismissAllowingStateLoss()
                }
            },
            "already_running_exists_dialog"
        )
    }
    // 절전 모드 설정 유도 팝업
    private fun openPowerSavingSettings() {
        val title = DalriTixApp.string(R.string.running_crew_power_saving_setting_title)
        val message = DalriTixApp.string(R.string.running_crew_power_saving_setting_description)
        val cancelButtonText = DalriTixApp.string(R.string.no)
        val confirmButtonText = DalriTixApp.string(R.string.yes)
        DialogUtils.showAllowLossDialog(
            parentFragmentManager,
            title,
            message,
            cancelButtonText,
            confirmButtonText,
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    // Set on either button, so later chains pass true to PowerSaveModeValidation.
                    // No restarts the chain at once, while Yes opens battery saver settings and
                    // watches for a change.
                    isSuggestPowerSaveOff = true
                    if (!isNegative) {
                        startActivity(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })

                        // 팝업 클릭 후 절전모드 on/off 상태 변경되었는지 확인하고 모니터링한다.
                        lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                            val context = context ?: return@launch
                            // The baseline is read inside the coroutine, after the settings screen
                            // was asked to open, and a later change in either direction counts.
                            // The range 0..40 gives 41 checks 500 ms apart, about 20.5 s, after
                            // which the loop ends without restarting anything.
                            val isPowerSaveOn = KotlinUtils.isPowerSaveMode(context)
                            for (i in 0..40) {
                                if (KotlinUtils.isPowerSaveMode(context) != isPowerSaveOn) {
                                    // Waits another 500 ms before restarting the chain. cancel and
                                    // break then end the loop.
                                    delay(500)
                                    startFreeRunning()
                                    dialog.dismissAllowingStateLoss()
                                    this.cancel()
                                    break
                                }
                                delay(500)
                            }
                        }
                    } else {
                        startFreeRunning()
                    }
                    dialog.dismissAllowingStateLoss()
                }
            }
        )
    }
    // 배터리 최적화 설정 유도
    private fun openBatteryOptimizationSettings() {
        val context = context ?: return
        // Set before the settings screen opens, so the next chain passes true to
        // BatteryOptimizationValidation even if the user changes nothing.
        isSuggestIgnoreBatteryOptimization = true

        // Waits 300 ms on IO, then switches to Main to open the settings screen. The loop then
        // makes 40 checks (0 until 40) every 500 ms, 20 s in total. It tests the current state
        // rather than a change, so if the app is already ignoring optimizations it restarts after
        // about 1 s.
        viewLifeCycleScope.launch(Dispatchers.IO + exceptionHandler) {
            delay(300)
            // 해당 페이지로 가는 동안 기다린다.
            withContext(Dispatchers.Main + exceptionHandler) {
                context.startActivity(
                    Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            // 앱에서 변경을 하는지 못하는지 0.5초 간격으로 20초 동안 확인한다.
            for (i in 0 until 40) {
                delay(500)
                if (KotlinUtils.isIgnoringBatteryOptimizations(context)) {
                    // 제한없음으로 변경하고 돌아오는 텀을 기다린다.
                    delay(500)
                    startFreeRunning()
                    // cancel marks the job cancelled, so the next delay throws
                    // CancellationException and ends the loop. CoroutineExceptionHandler is not
                    // invoked for cancellation.
                    this.cancel()
                }
            }
        }
    }
    // GPS 사용 설정 유도 함수
    private fun checkGpsEnabled() {
        val title = DalriTixApp.string(R.string.running_crew_gps_enable_title)
        val message = DalriTixApp.string(R.string.running_crew_gps_enable_message)
        val confirmText = DalriTixApp.string(R.string.running_crew_gps_enable_btn)
        DialogUtils.showAllowLossDialog(
            parentFragmentManager,
            title,
            message,
            confirmText,
            object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    // After the location settings open, polling runs in the view's scope and stops
                    // if the view is destroyed. It makes up to 41 checks 500 ms apart. Once GPS is
                    // on it waits 500 ms, restarts the chain and dismisses the dialog, and cancel
                    // ends the loop at the next delay.
                    startActivity(
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                    )

                    // 팝업 클릭 후 GPS 허용 상태 변경되었는지 확인하고 모니터링한다.
                    viewLifeCycleScope.launch(Dispatchers.IO + exceptionHandler) {
                        for (i in 0..40) {
                            if (LocationUtils.isGPSEnabled(context)) {
                                delay(500)
                                startFreeRunning()
                                dialog.dismissAllowingStateLoss()
                                this.cancel()
                            }
                            delay(500)
                        }
                    }
                    // Dismisses as soon as the settings screen is opened. The polling coroutine's
                    // own dismiss call comes later.
                    dialog.dismissAllowingStateLoss()
                }
            }
        )
    }
    // 위치 권한 요청 함수(권한 허용시 바로 러닝 시작)
    private fun requestLocationPermissions() {
        val context = context ?: return
        // 위치 권한 허용 유무 체크하는 변수 선언
        val isGrantedBeforeRequest = PermissionUtils.isGranted(context, *permissions)
        withPermissions(context, *permissions) {
            // A grant restarts the check chain. The analytics event is sent for every result this
            // callback receives.
            if (it.isGranted()) startFreeRunning()
            // 위치 권한 허용 유무에 따른 파이어베이스 이벤트 발송
            sendLocationPermissionFirebaseEvent(isGrantedBeforeRequest, it.isGranted())
        }.check {
            setReasonTitle(R.string.common_permission_title)
            setReasonMessage(R.string.common_permission_description)
            setReasonConfirmText(R.string.confirm)
            setDeniedTitle(R.string.running_crew_permission_denied_title)
            setDeniedMessage(R.string.running_crew_permission_denied_message)
            setGotoSettingButton(true)
            setGotoSettingButtonText(R.string.running_crew_permission_do_setting)
            setDeniedCloseButtonText(R.string.close)
            setReasonBottomSheetShownEvent(
                "LOCATION_REASON_BOTTOM_SHEET_SHOWN", *permissions
            )
        }
    }
    // 위치 권한 허용 유무에 따른 각각의 파이어베이스 이벤트 발송
    private fun sendLocationPermissionFirebaseEvent(isGrantedBeforeRequest: Boolean, isGranted: Boolean) {
        // Worked cases: not granted before and granted now gives the accept event; not granted now
        // gives the reject event whatever came before; granted before and now gives null, so no
        // event is sent.
        val eventName = when {
            !isGrantedBeforeRequest && isGranted -> "healthcare_runningcrew_permission_accept"
            !isGranted -> "healthcare_runningcrew_permission_reject"
            else -> null
        } ?: return

        val extras = FirebaseEventUtils.createParams(eventName)
        // The chosen name goes into the params, while the logged event name is always
        // "healthcare_event".
        FirebaseEventUtils.event("healthcare_event", extras)
    }
    private fun requestBackgroundLocationPermission() {
        val title = DalriTixApp.string(R.string.running_crew_background_permission_title)
        val message = DalriTixApp.string(R.string.running_crew_background_permission_description)
        val cancelButtonText = DalriTixApp.string(R.string.cancel)
        val confirmButtonText = DalriTixApp.string(R.string.confirm)
        DialogUtils.showAllowLossDialog(
            parentFragmentManager,
            title,
            message,
            cancelButtonText,
            confirmButtonText,
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    val activity = activity ?: run {
                        dialog.dismissAllowingStateLoss()
                        return
                    }
                    // ACCESS_BACKGROUND_LOCATION exists only from API level Q (Android 10). Below
                    // Q, or on No, the popup just closes and nothing restarts the chain.
                    if (!isNegative && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The result for request code 0 is not read here; the grant is detected by
                        // the polling below.
                        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 0)

                        // 팝업 클릭 후 백그라운드 위치 권한 허용 상태 변경되었는지 확인하고 모니터링한다.
                        lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                            // Polls up to 41 times 1 s apart, about 41 s, in the fragment's
                            // lifecycleScope. Once granted it waits 500 ms, restarts the chain and
                            // stops polling.
                            for (i in 0..40) {
                                val isGranted = PermissionUtils.isGranted(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                if (isGranted) {
                                    delay(500)
                                    startFreeRunning()
                                    this.cancel()
                                    break
                                }
                                delay(1000)
                            }
                        }
                    }
                    dialog.dismissAllowingStateLoss()
                }
            }
        )
    }
    // 러닝 소개 페이지 이동
    private fun launchRunningAfterIntro() {
        // An OK result from the intro screen restarts the check chain through onActivityResult.
        moveToActivityResult(Intent(context, RunningIntroActivity::class.java), HealthCareActivity.REQUEST_RUNNING_INTRO_ACTIVITY)
    }
    override fun onActivityResult(requestCode: Int, result: ActivityResult) {
        // Any result other than OK is ignored, including a cancelled intro or plan screen.
        if (result.resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            HealthCareActivity.REQUEST_RUNNING_INTRO_ACTIVITY -> startFreeRunning()
            HealthCareActivity.REQUEST_RUNNING_PLAN_ACTIVITY -> {
                // Example: the plan screen returns OK with EXTRA_IS_GOING_TO_RUN true and a goal
                // type. RunningActivity then opens with value "0" and auto-start taken from
                // EXTRA_RUNNING_START, or false if that extra is absent. Without a goal type
                // nothing happens.
                if (result.data?.getBooleanExtra("EXTRA_IS_GOING_TO_RUN", false) == true) {
                    result.data?.getStringExtra("EXTRA_GOAL_TYPE")?.let {
                        moveToRunningActivity(it, "0", result.data?.getBooleanExtra("EXTRA_RUNNING_START", false) ?: false)
                    }
                }
            }
        }
    }
    companion object {
        /**
         * The bundle becomes the arguments that idx reads EXTRA_PAGE_INDEX from. A null bundle
         * leaves idx at -1.
         */
        fun getInstance(bundle: Bundle? = null): RunMainFragment {
            val fragment = RunMainFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // 최근 러닝 개인 플랜 클릭시 플랜 재시작
    override fun onClickRunning(planData: RunningPlan) {
        // The plan's typeDetail is mapped to a type id through RunningUtils, and the plan id and
        // that id are passed to the shared view model.
        val adventureTypeId = RunningUtils.getRunningTypeId(planData.typeDetail)
        // 러닝 플랜 재시작
        runningViewModel.startRunningPlan(planData.id, adventureTypeId)
    }

    override fun onDestroyView() {
        // The indicators and the item decoration are released before super.onDestroyView(), while
        // the views are still referenced here.
        binding.pivRunningPlan.clear()
        binding.pivRecentRunningPlan.clear()
        removeItemDecoration()
        super.onDestroyView()
    }
}
