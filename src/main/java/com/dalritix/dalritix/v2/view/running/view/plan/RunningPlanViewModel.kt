/*
 * Runs a running-plan detail screen: it loads a plan into a PlanAdapter and works out which
 * sub-plan is expanded. It decides whether that sub-plan's audio resource must be downloaded,
 * enqueues an AudioDownloadWorker through WorkManager, and turns its WorkInfo updates into
 * progress and start events for the view. It also closes a stopped run by computing times,
 * distance and pace and sending them as a record. Download tracking is shared between the
 * observers and workInfoLiveData maps (keyed by work id), downloadUUIDInfo and RunningUtils (keyed
 * by type detail), and currentDownloadTypeDetail, which decides whether a finished download starts
 * running at once.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.db.runningCrew.InfoEntity
import com.dalritix.dalritix.v2.data.model.runningCrew.DownloadInfo
import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.dalritix.v2.view.running.service.RunningService
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.v2.view.running.view.plan.RunningPlanEvent.*
import com.dalritix.dalritix.v2.view.running.view.plan.list.PlanAdapter
import com.dalritix.dalritix.v2.view.running.view.plan.list.SubPlanEventListener
import com.dalritix.dalritix.v2.view.running.worker.AudioDownloadWorker
import com.dalritix.dalritix.view.runningCrew.RunningStatus
import com.dalritix.preference.SSP
import java.util.HashMap
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import java.util.Locale

/**
 * Implements SubPlanEventListener and passes itself to PlanAdapter, so the adapter's scroll,
 * expand and collapse callbacks come back into this view model.
 */
class RunningPlanViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel(),
    SubPlanEventListener {
    /**
     * Read again on every access; used as the fallback Context where callers have none, such as
     * onCollapse, onCleared and removeWorkerObserver.
     */
    private val applicationContext: Context
        get() = DalriTixApp.getGlobalApplicationContext()
    internal val userRepository: UserRepository by lazy(UserRepositoryImpl.Companion::getInstance)
    internal val runningRepo: RunningRepo by lazy(runningRepoFactory)

    /**
     * Holds the inner job started by onScroll so cancelListScroll can stop a pending scroll.
     */
    private var scrollJob: Job? = null
    /**
     * A key here means the work with that id is already observed; createWorkerObserver checks this
     * map to avoid a second observer on the same work.
     */
    private val observers = HashMap<UUID, Observer<WorkInfo>>()
    /**
     * Keeps the exact LiveData each observer was attached to, so removeWorkerObserver can detach
     * from that instance; without an entry it asks WorkManager for the LiveData again.
     */
    private val workInfoLiveData = HashMap<UUID, LiveData<WorkInfo>>()

    /**
     * Is -1 when the extra is missing; sendStartEventIfFromMainTab ignores negative ids.
     */
    private val planId = savedStateHandle.get<Int>("EXTRA_PLAN_ID") ?: -1
    /**
     * Mutable because sendStartEventIfFromMainTab sets it to false after sending, so the main-tab
     * start event goes out at most once per view model.
     */
    private var fromMainTab = savedStateHandle.get<Boolean>("EXTRA_IS_FROM_MAIN_TAB") ?: false

    /**
     * locationAgree has no backing field, so this initializer reads the preference directly even
     * though the property is declared further down; onExpand and a successful download refresh the
     * value later.
     */
    private val _isLocationTermsRequired = MutableStateFlow(!locationAgree)
    val isLocationTermsRequired: StateFlow<Boolean> = _isLocationTermsRequired.asStateFlow()

    // 업데이트 필요한가? -> 다운로드 필요한가?
    private val _isNeedUpdate = MutableStateFlow(false)
    /**
     * Each read of this getter builds a new LiveData from the flow, so a caller should keep one
     * reference instead of reading it repeatedly.
     */
    val isNeedUpdate: LiveData<Boolean> get() = _isNeedUpdate.asLiveData()

    // 해당 상품의 uuid 정보
    private val downloadUUIDInfo = HashMap<String, UUID>()

    val adapter: PlanAdapter by lazy {
        PlanAdapter(this)
    }
    /**
     * Set only when procDownload enqueues new work. On SUCCEEDED, a matching value moves straight
     * to the running screen; otherwise the start button is only re-enabled. Expand, collapse,
     * onCleared and clearCurrentTypeDetail reset it.
     */
    private var currentDownloadTypeDetail: String = ""

    /**
     * After this reset, a download that finishes later only re-enables the start button instead of
     * opening the running screen.
     */
    fun clearCurrentTypeDetail() {
        currentDownloadTypeDetail = ""
    }

    // 관련된 Job Cancel
    fun cancelListScroll() {
        scrollJob?.cancel()
        scrollJob = null
    }

    // 위치 약관동의가 완료된 상태인지 확인필요
    fun initLocationAgreementState() {
        // Emits the event only while the agreement preference is false; nothing happens once it is
        // stored as true.
        launch(start = CoroutineStart.DEFAULT, dispatcher = Dispatchers.Main) {
            if (!locationAgree) {
                viewEvent(InitLocationAgreementState)
            }
        }
    }

    // RunningPlan 정보를 담은 어댑터 로딩
    fun loadRunningPlanData(lifecycleOwner: LifecycleOwner, id: Int, subPlanId: Int) {
        // The plan is loaded on the IO dispatcher, and the adapter is updated back on Main.
        launch(start = CoroutineStart.DEFAULT, dispatcher = Dispatchers.Main) {
            try {
                val plan = withContext(Dispatchers.IO) {
                    loadRunningPlanDetails(this@RunningPlanViewModel, id)
                }

                plan.result(
                    onSuccess = { runningPlan ->
                        // 펼쳐진 상품이 있는 경우 그에 해당하는 상품을 펼침상태로 변경
                        val selectIdx = runningPlan.contents.indexOfLast { content -> content.id == subPlanId }
                        if (selectIdx >= 0) {
                            // indexOfLast means only the last content with that id is expanded. If
                            // no content matches, for example when subPlanId is -1, everything
                            // stays collapsed.
                            runningPlan.contents[selectIdx].isExpanded = true
                        }
                        // 어댑터에 설정
                        adapter.setRunningPlan(lifecycleOwner, runningPlan)
                        adapter.notifyDataSetChanged()

                    },
                    onError = {
                        viewEvent(ShowNetworkNotConnected)
                        CLog.e("getRunningPlanData, code: ${it.code}, type: ${it.type} message: ${it.message}")
                    }
                )

            } catch (e: Exception) {
                // A thrown exception ends up in the same network-error event as an error result.
                viewEvent(ShowNetworkNotConnected)
                CLog.e(e.message, e)
            }
        }
    }

    /**
     * Picks the download target. If the plan has contents, the first expanded content is used, or
     * null when none is expanded, even if sections exist. Only a plan with no contents but with
     * sections is its own target. Example: two contents, neither expanded, plus three sections
     * gives null.
     */
    private suspend fun getTargetPlanInfo(): RunningPlan? =
        withContext(Dispatchers.IO) {
            var infoTarget = adapter.getRunningPlan()?.let { indexInfo ->
                when {
                    indexInfo.contents.size > 0 -> {
                        indexInfo.contents.indexOfFirst { content -> content.isExpanded }.takeIf { idx ->
                            idx >= 0
                        }?.let { idx ->
                            indexInfo.contents[idx]
                        }
                    }
                    indexInfo.sections.size > 0 -> {
                        // 섹션만 있는 경우 상품 자체가 대상
                        indexInfo
                    }
                    else -> null
                }
            }
            infoTarget
        }

    /**
     * Runs the suspend reporting function on Main; the two flags are passed through unchanged.
     */
    fun sendLocationPermissionFirebaseEvent(isGrantedBeforeRequest: Boolean, isGranted: Boolean) {
        launch(start = CoroutineStart.DEFAULT, dispatcher = Dispatchers.Main) {
            sendLocationPermissionEventSuspend(isGrantedBeforeRequest, isGranted)
        }
    }

    // 버튼 클릭 이벤트에서 네트워크 상태, 새로운 업데이트 자원인가 확인
    fun clickDownloadBtn(ctx: Context) {
        launch(start = CoroutineStart.DEFAULT, dispatcher = Dispatchers.Main) {
            // Nothing happens when no sub-plan is expanded.
            val planInfo = getTargetPlanInfo() ?: return@launch

            val networkStatus = NetworkUtils.checkNetworkStatus(ctx)
            // Asked before the status check and used only on mobile data; a null answer counts as
            // no update there, so the download goes ahead without asking.
            val isNewUpdateResource = isNewUpdateResource(planInfo.typeDetail)
            CLog.i("clickDownloadBtn, networkStatus: $networkStatus")

            // A null type means checkRunningStatus has already shown a popup, so the network
            // status is not acted on.
            val type = checkRunningStatus(planInfo)
            if (type != null) {
                when (networkStatus) {
                    NetworkUtils.NetworkStatus.NONE -> viewEvent(ShowNetworkNotConnected)
                    NetworkUtils.NetworkStatus.WIFI -> procDownload(ctx, planInfo)
                    NetworkUtils.NetworkStatus.DATA -> {
                        if (isNewUpdateResource == true) {
                            // On mobile data with a new resource, the user is asked first.
                            // downloadPlanResource takes a plan so the same procDownload path can
                            // be run for it.
                            viewEvent(ShowNetworkUsageBilling(planInfo))
                        } else {
                            procDownload(ctx, planInfo)
                        }
                    }
                }
            }
        }
    }

    /**
     * Skips the network and running-status checks in clickDownloadBtn and goes straight to
     * procDownload.
     */
    fun downloadPlanResource(context: Context?, planInfo: RunningPlan) {
        procDownload(context, planInfo)
    }

    // 자원을 다운로드 하는 로직
    private fun procDownload(context: Context?, planInfo : RunningPlan) {
        // With no Context nothing is downloaded and no event is emitted.
        if (context == null) return

        val typeDetail = planInfo.typeDetail
        // The handler shows the network error for any exception from the launched block and logs it.
        val throwable = downloadExceptionHandler()

        this@RunningPlanViewModel.launch(dispatcher = Dispatchers.Main, exceptionHandler = throwable) {
            // Asked again here because downloadPlanResource arrives without the earlier check.
            // false starts running with the current resource, true fetches download info, and null
            // does nothing.
            when (isNewUpdateResource(typeDetail)) {
                false -> {
                    // 최신 자원이 이미 있음
                    val runningType = RunningType.toRunningType(planInfo.typeDetail)
                    // The true flag marks a fresh start; continueRunning sends false for a run
                    // that is resumed.
                    viewEvent(MoveToRunningActivity(runningType, true))
                    sendStartFirebaseEvent(runningType)
                    sendStartEventIfFromMainTab(planId)
                }
                true -> {
                    // 자원 정보 요청
                    val info = withContext(Dispatchers.IO) {
                        fetchVoiceDownloadInfo(typeDetail)
                    }

                    info.result(
                        onSuccess = { downloadInfo: DownloadInfo ->
                            val uuid = RunningUtils.getSubPlanUUID(typeDetail)
                            if (uuid == null) {
                                // No stored work id for this type detail means no tracked download
                                // exists, so a new request is built; with an id, the existing work
                                // is only observed again.
                                val request = OneTimeWorkRequest.Builder(AudioDownloadWorker::class.java)
                                // The file name is the last path segment of the URL; a URL ending
                                // in /voice/pack.zip gives pack.zip.
                                val fileName = downloadInfo.downloadUrl.split("/").lastOrNull()
                                if (fileName != null) {
                                    // The current UTC time is appended as a query parameter, so
                                    // each request URL differs from the last.
                                    val date = DateTime.now(DateTimeZone.UTC).toString("yyyyMMddHHmmss")
                                    val path = "${context.filesDir}/$fileName"
                                    val data = workDataOf(
                                        "EXTRA_TYPE" to typeDetail,
                                        "EXTRA_IS_ZIP_EXT" to true,
                                        "EXTRA_DOWNLOAD_URL" to "${downloadInfo.downloadUrl}?date=$date",
                                        "EXTRA_OUTPUT_FILE_PATH" to path
                                    )
                                    request.setInputData(data)
                                    val work = request.build()
                                    WorkManager.getInstance(context).enqueue(work)
                                    // The work id is stored in memory for removeAllWorkerObservers
                                    // and in RunningUtils, which onExpand and createWorkerObserver
                                    // read to find a running download.
                                    downloadUUIDInfo[typeDetail] = work.id
                                    RunningUtils.setSubPlanUUID(typeDetail, work.id)
                                    // The server's updatedAt is recorded when the work is
                                    // enqueued, before the download finishes.
                                    RunningUtils.setUpdatedAtFromTypeDetail(typeDetail, downloadInfo.updatedAt)
                                    // Marks this download as one the user asked for, so SUCCEEDED
                                    // moves straight to the running screen.
                                    currentDownloadTypeDetail = typeDetail
                                    createWorkerObserver(typeDetail)
                                    planInfo.type
                                }
                                // Section replacement runs on IO in its own coroutine, whether or
                                // not a work request was built.
                                launch(Dispatchers.IO) {
                                    replacePlanSections(planInfo, downloadInfo)
                                }

                            } else {
                                // A download for this type detail is already tracked, so only its
                                // observation is requested again.
                                CLog.i("clickDownloadBtn, download... ( uuid: $uuid )")
                                createWorkerObserver(typeDetail)
                            }
                        },
                        onError = {
                            CLog.e("procDownload, code: ${it.code}, type: ${it.type}, message: ${it.message}")
                        }
                    )
                }
                null -> {}
            }
        }
    }

    // 러닝을 시작할 수 있는 상태인지 확인
    private suspend fun checkRunningStatus(planInfo: RunningPlan) : RunningType? {
        // Checks run in this order: automatic time setting, then a running or paused service, then
        // an unfinished goal in the repository. The first one that fails shows its popup and
        // returns null.
        val runningType = RunningType.toRunningType(planInfo.typeDetail)
        val lastGoal = withContext(Dispatchers.IO) {
            runningRepo.getLastGoalEntity(false)
        }
        return when {
            !isAutoTime() -> {
                viewEvent(ShowChangeTimePopup)
                null
            }
            isRunning() -> {
                viewEvent(CurrentRunningExists(runningType, true))
                null
            }
            lastGoal != null -> {
                viewEvent(AlreadyRunningExists(lastGoal.seq, RunningType.toRunningType(lastGoal.type), lastGoal.goalValue))
                null
            }
            else -> runningType
        }
    }

    /**
     * Adds detail only for detail-plan types with a non-empty detail; other types send only tab
     * and category.
     */
    private fun sendStartFirebaseEvent(runningType: RunningType) {
        val event = "healthcare_plandetail_tab_click"
        val type = runningType.takeIf { type ->
            type.isDetailPlan
        }?.detail
        val bundle = bundleOf("tab" to "start", "category" to runningType.category)
        if (type.isNullOrEmpty().not()) {
            bundle.putString("detail", type)
        }
        FirebaseEventUtils.event("healthcare_event", FirebaseEventUtils.createParams(event, bundle))
    }

    /**
     * Called for every WorkInfo change of an observed download. View events are emitted only when
     * typeDetail matches the currently expanded plan, but observer cleanup happens for any type
     * detail.
     */
    private fun progressCallback(context : Context?, workInfo: WorkInfo?, typeDetail: String) {
        if (workInfo == null) return

        launch(start = CoroutineStart.DEFAULT, dispatcher = Dispatchers.Main) {
            // Read again on each update because the user may have expanded a different sub-plan
            // since the download started.
            val planInfo = getTargetPlanInfo()
            when (workInfo.state) {
                WorkInfo.State.BLOCKED,
                WorkInfo.State.CANCELLED,
                WorkInfo.State.FAILED -> {
                    // Dropping the observer and the stored id lets the next tap enqueue new work
                    // instead of re-observing the failed one.
                    removeWorkerObserver(context, typeDetail)

                    if (planInfo?.typeDetail == typeDetail) {
                        CLog.i("progressCallback, ${workInfo.state}, text: 다운로드")
                        viewEvent(ProgressEnable(true, DalriTixApp.string(R.string.running_crew_start)))
                        _isNeedUpdate.value = false
                    }

                    // Shown even when the failed work belongs to a plan that is not expanded.
                    viewEvent(ShowNetworkNotConnected)
                }
                WorkInfo.State.ENQUEUED -> {
                    if (planInfo?.typeDetail == typeDetail) {
                        CLog.i("progressCallback, ENQUEUED, progress: 0")
                        viewEvent(Progress(0))
                        _isNeedUpdate.value = false
                    }
                }
                WorkInfo.State.RUNNING -> {
                    if (planInfo?.typeDetail == typeDetail) {
                        // Progress from the worker is split into two halves by file type: type 0
                        // maps 0 to 100 onto 0 to 50, any other type onto 50 to 100. For example,
                        // pv 80 gives 40 for type 0 and 90 otherwise. A missing progress value
                        // (-1) is skipped.
                        val fileType = workInfo.progress.getInt("EXTRA_TYPE", 0)
                        val pv = workInfo.progress.getInt("EXTRA_PROGRESS", -1)
                        if (pv >= 0) {
                            var progress = if (fileType == 0) {
                                pv / 2
                            } else {
                                (pv / 2) + 50
                            }

                            CLog.i("progress: $progress")
                            if (progress >= 0) {
                                CLog.i("progressCallback, RUNNING, progress: $progress")
                                viewEvent(Progress(progress))
                            }
                        }
                    }
                }
                WorkInfo.State.SUCCEEDED -> {
                    // Cleanup and the download analytics event happen for every succeeded work,
                    // whichever plan is expanded.
                    removeWorkerObserver(context, typeDetail)
                    sendDownloadEvent(typeDetail)

                    if (planInfo?.typeDetail == typeDetail) {
                        _isLocationTermsRequired.value = !locationAgree
                        _isNeedUpdate.value = false

                        // Only a download started by procDownload in this session opens the
                        // running screen; one re-observed after expanding only re-enables the
                        // start button.
                        if (currentDownloadTypeDetail == typeDetail) {
                            val runningType = RunningType.toRunningType(typeDetail)
                            viewEvent(MoveToRunningActivity(runningType, true))
                            // firebase start 이벤트 발송
                            sendStartFirebaseEvent(runningType)
                            sendStartEventIfFromMainTab(planId)

                            // Returning here skips the ProgressEnable event below, since the
                            // screen is being left.
                            return@launch
                        }
                        viewEvent(ProgressEnable(true, DalriTixApp.string(R.string.running_crew_start)))
                    }
                }
            }
        }
    }

    /**
     * Unlike sendStartFirebaseEvent, the detail sent here is the type name and is added for every
     * detail-plan type.
     */
    private fun sendDownloadEvent(typeDetail: String) {
        val type = RunningType.toRunningType(typeDetail)
        val event = "healthcare_plandetail_tab_complete"

        //tab, category, detail
        val bundle = bundleOf("tab" to "download", "category" to type.category)
        if (type.isDetailPlan) {
            bundle.putString("detail", type.typeName)
        }

        FirebaseEventUtils.event("healthcare_event", FirebaseEventUtils.createParams(event, bundle))
    }

    // 특정 worker를 감시하는 옵저버 생성
    private fun createWorkerObserver(typeDetail: String) {
        // Only asks the view to start observing; the actual registration happens in the overload
        // below, which needs a LifecycleOwner.
        launch {
            viewEvent(WorkerObserve(typeDetail))
        }
    }

    /**
     * Does nothing without a Context, without a LifecycleOwner, without a stored work id, or when
     * that id is already observed.
     */
    fun createWorkerObserver(context : Context?, lifecycleOwner: LifecycleOwner?, typeDetail: String) {
        if (context == null) return
        if (lifecycleOwner == null) return

        RunningUtils.getSubPlanUUID(typeDetail)
            ?.let { uuid ->
                if (observers[uuid] == null) {
                    val observer = Observer<WorkInfo> { workInfo ->
                        progressCallback(context ,workInfo, typeDetail)
                    }
                    observers[uuid] = observer
                    val liveData = WorkManager.getInstance(context)
                        .getWorkInfoByIdLiveData(uuid)
                    workInfoLiveData[uuid] = liveData
                    // Bound to the given lifecycle owner, so LiveData stops delivering updates
                    // once that owner is destroyed.
                    liveData.observe(lifecycleOwner, observer)
                }
            }
    }

    // 옵저버 풀기
    private fun removeWorkerObserver(context : Context?, typeDetail: String) {
        // Callers may pass null; the application context is then used to reach WorkManager.
        val appContext = context ?: applicationContext

        // Everything is removed only when an observer is registered for the stored id; otherwise
        // the stored id and the map entry stay in place.
        RunningUtils.getSubPlanUUID(typeDetail)
            ?.let { uuid ->
                observers[uuid]?.let { observer ->
                    (workInfoLiveData.remove(uuid) ?: WorkManager.getInstance(appContext)
                        .getWorkInfoByIdLiveData(uuid))
                        .removeObserver(observer)
                    observers.remove(uuid)
                    RunningUtils.clearSubPlanUUID(typeDetail)
                    downloadUUIDInfo.remove(typeDetail)
                }
            }
    }

    // 다운로드 중인 모든 옵저버 해제
    private fun removeAllWorkerObservers(context : Context?) {
        // The keys are copied first because removeWorkerObserver removes entries from
        // downloadUUIDInfo while this loop runs.
        downloadUUIDInfo.keys.toTypedArray().forEach { key ->
            removeWorkerObserver(context, key)
        }
    }

    // 가용 자원이 새로운 업데이트 버전인지 확인
    private suspend fun isNewUpdateResource(typeDetail: String) = suspendCancellableCoroutine<Boolean?> { continuation ->
        launch {
            // checkNewUpdateResource gets the continuation and must resume it; the suspended
            // caller receives that Boolean? and stays suspended until it is resumed or cancelled.
            checkNewUpdateResource(this@RunningPlanViewModel, typeDetail, continuation)
        }
    }

    /**
     * Starts the service again and opens the running screen with false, marking a resumed run
     * rather than a fresh start.
     */
    fun continueRunning(context: Context?, goalType: RunningType) {
        if (context == null) return

        RunningService.running(context)
        viewEvent(MoveToRunningActivity(goalType, false))
    }

    private fun isRunning(): Boolean {
        // True when the service reports either running or paused.
        return RunningService.isStatus(RunningStatus.RUNNING, RunningStatus.PAUSED)
    }

    private fun isAutoTime(): Boolean {
        // Checked first in checkRunningStatus; when it is false, ShowChangeTimePopup is emitted.
        return RunningUtils.isAutoTimeMode(applicationContext)
    }

    private var locationAgree: Boolean
        get() = SSP.getBoolean("RUNNING_CREW_LOCATION_AGREEMENT", false)
        set(value) {
            SSP.edit()
                .putBoolean("RUNNING_CREW_LOCATION_AGREEMENT", value)
                .apply()
        }

    /**
     * Read through to the user repository on every access.
     */
    val bearerToken: String
        get() = userRepository.bearerToken

    /**
     * Ends the last stored goal and sends it as a record: it computes active time, pause time,
     * distance, location, goal state and pace, then continues with the record id on success or
     * only stops the service on error. A missing goal ends the call with nothing sent.
     */
    fun stopRunningRecord(context : Context?, isNewRunningStart: Boolean = false) {
        if (context == null) return

        launch {
            val goal = withContext(Dispatchers.IO) {
                lastGoal()
            }?: return@launch

            val info = withContext(Dispatchers.IO) {
                lastInfo(goal)
            }

            val goalType = RunningUtils.getRunningTypeId(goal.type)
            val startDateTime = goal.created.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            // Without a last info entry, the end time is the current UTC time.
            val endDate = info?.created ?: DateTime.now(DateTimeZone.UTC)
            val endDateTime = endDate.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

            val currentMillis = RunningUtils.getCurrentMillis()
            // Plan types add the current section time to the goal's stored millis; for example,
            // 600000 plus 30000 gives 630000. Other types use the current millis if positive and
            // otherwise keep the goal's stored value. A new total is written back to the
            // repository.
            val totalMillis = if (RunningType.isPlanType(goal.type)) {
                val sectionMillis = RunningUtils.getCurrentSectionMillis()
                (goal.currentMillis + sectionMillis).also {
                    runningRepo.updateCurrentMillis(it)
                }
            } else {
                when (currentMillis > 0L) {
                    true -> {
                        currentMillis.also {
                            runningRepo.updateCurrentMillis(it)
                        }
                    }
                    false -> {
                        goal.currentMillis
                    }
                }
            }

            // Must come after totalMillis is computed, because both branches above read these
            // values.
            clearRunningTimeMillis()

            // Pause time is wall-clock time minus active time. For example, 2400000 ms elapsed
            // with 1800000 ms active gives 600000; durationMillis then works back to the active
            // time, 1800000.
            val delayMillis = (Duration(goal.created, endDate).millis) - totalMillis
            changeLastInfoType(InfoEntity.InfoType.END)
            val durationMillis = (Duration(goal.created, endDate).millis) - delayMillis

            // Meters become kilometers with three decimals; Locale.US keeps the decimal point a
            // dot, so 5234.0 m is sent as 5.234. No stored distance counts as 0.
            val totalDistance = (runningRepo.getTotalDistance(goal.seq) ?: 0.0) / 1000
            val distance = totalDistance.run {
                "%3.3f".format(Locale.US, this)
            }

            val coordinates = runningRepo.getCoordinates(goal.seq)
            val location = getAddress(goal.seq, coordinates)

            val goalState = checkGoalAchieve(goal, endDate, durationMillis)
            val state = RunningType.getState(goal.type, goalState)
            val pace = RunningUtils.calcPaceTimeMillis(durationMillis, totalDistance)
                .run {
                    RunningUtils.getTimeFormat(this)
                }

            // Location is added only when an address was found; all other keys are always present.
            val recordsParams: HashMap<String, Any> = hashMapOf<String, Any>(
                "coordinates" to coordinates,
                "startDateTime" to startDateTime,
                "endDateTime" to endDateTime,
                "delayDateTime" to delayMillis,
                "distance" to distance,
                "pace" to pace,
                "goalId" to goalType,
                "goalState" to state
            ).apply {
                location?.let {
                    put("location", it)
                }
            }

            CLog.i("record, params: $recordsParams")

            val recordResult = withContext(Dispatchers.IO) {
                createRecord(recordsParams)
            }

            // Both branches forward isNewRunningStart, so what runs next in either case depends on
            // it.
            recordResult.result(
                onSuccess = { recordId ->
                    launch(Dispatchers.IO) {
                        stopRunningRecordAfterUpdate(this@RunningPlanViewModel, goal, recordId, context, context, isNewRunningStart)
                    }
                },
                onError = {
                    launch {
                        stopRunningServiceAndWait(this@RunningPlanViewModel, context, isNewRunningStart)
                    }
                }
            )
        }
    }

    private fun clearRunningTimeMillis() {
        RunningUtils.clearCurrentMillis()
        RunningUtils.clearCurrentSectionMillis()
    }

    /**
     * The fully qualified call reaches the package-level checkGoalAchieve, not this member of the
     * same name, and runs it on IO.
     */
    private suspend fun checkGoalAchieve(goal: Goal, endDateTime: DateTime, millis: Long) : Boolean {
        val startDateTime = goal.created
        return withContext(Dispatchers.IO) {
            com.dalritix.dalritix.v2.view.running.view.plan.checkGoalAchieve(
                goal,
                millis,
                this@RunningPlanViewModel,
                startDateTime,
                endDateTime
            )
        }
    }

    /**
     * Qualified for the same reason as checkGoalAchieve: it calls the package-level getAddress,
     * not this member.
     */
    private suspend fun getAddress(seq: Int, info: ArrayList<Array<Double>>) : String? {
        return withContext(Dispatchers.IO){
            com.dalritix.dalritix.v2.view.running.view.plan.getAddress(this@RunningPlanViewModel, info, seq)
        }
    }

    private suspend fun changeLastInfoType(type: InfoEntity.InfoType) {
        withContext(Dispatchers.IO) {
            runningRepo.changeInfoType(type)
        }
    }

    // 모든 RunningInfoEntity 노출 상태 갱신
    fun updateAllShowingStatus() {
        // Runs on IO and does not wait for the result.
        launch(Dispatchers.IO){
            runningRepo.updateAllShowingStatus()
        }
    }

    // SubPlanEventListener
    override fun onScroll(position: Int) {
        // Negative positions are ignored. The inner job is stored in scrollJob so cancelListScroll
        // can cancel it; the outer job is not stored.
        if (position >= 0) {
            launch {
                scrollJob = launch {
                    scrollToPosition(position)
                }
            }
        }
    }

    // 펼침 - 접힘 상태로 변경시
    override fun onCollapse(isAllCollapse: Boolean) {
        // Any collapse cancels the direct-start intent of an earlier download.
        currentDownloadTypeDetail = ""
        if (isAllCollapse) {
            // 펼쳐진 상품이 없는경우
            removeAllWorkerObservers(applicationContext)
            viewEvent(ProgressEnable(false, DalriTixApp.string(R.string.running_crew_start)))
            _isLocationTermsRequired.value = false
            _isNeedUpdate.value = false
        }
    }

    // 접힘 - 펼침 상태로 변경
    override fun onExpand(position: Int) {
        // Finds the newly expanded target and either re-attaches to its running download or works
        // out whether an update is needed, then enables the start button.
        launch() {
            currentDownloadTypeDetail = ""
            // 현재 펼쳐진 타겟 리소스 알아내기
            val target = getTargetPlanInfo() ?: return@launch
            val typeDetail = target.typeDetail

            val uuid = RunningUtils.getSubPlanUUID(typeDetail)

            // Refreshed on every expand so the terms prompt follows the current preference.
            _isLocationTermsRequired.value = !locationAgree

            // A stored work id means a download may still be running, so it is re-observed and no
            // update is offered.
            if (uuid != null) {
                // uuid가 있음 -> 현재 다운로드 중인 상태일수 있음
                createWorkerObserver(typeDetail)
                _isNeedUpdate.value = false
            } else {
                var isUpdate: Boolean
                // The flag is set only if it still holds the value read before the suspending
                // check; if another coroutine changed it meanwhile, the check runs again. It
                // becomes true only when a new resource exists, location is agreed and
                // RunningUtils reports an update is needed.
                do {
                    val prev = _isNeedUpdate.value

                    // 새로운 업데이트가 있는지 확인
                    isUpdate = isNewUpdateResource(typeDetail).run {
                        when (this) {
                            //새로운 리소스 업데이트가 있으며, 약관동의한 상태고, 오프라인 베이스에 최신 버전이 없을 경우 true
                            true -> locationAgree && RunningUtils.isNeedUpdateResource(typeDetail)
                            else -> false
                        }
                    }
                } while (!_isNeedUpdate.compareAndSet(prev, isUpdate))
                viewEvent(ProgressEnable(true, DalriTixApp.string(R.string.running_crew_start)))
            }
        }
    }

    /**
     * Sends the event only when the screen was opened from the main tab with a valid plan id. An
     * id not found in the default types returns before fromMainTab is cleared, and an unmapped
     * type detail sends a null tab.
     */
    private fun sendStartEventIfFromMainTab(planId: Int) {
        if (planId >= 0 && fromMainTab) {
            val type = RunningUtils.getDefaultRunningTypes().firstOrNull {
                it.id == planId
            }?.typeDetail ?: return

            val eventStr = when(type) {
                "STEP_WALK" -> "runhabit_start"
                "TIME_MORNING" -> "runmorning_start"
                "PURPOSE_DIET" -> "rundiet_start"
                "PURPOSE_STRESS" -> "runstress_start"
                "PURPOSE_FITNESS" -> "runstrength_start"
                "TIME_AFTERNOON" -> "runafternoon_start"
                "TIME_NIGHT" -> "runnight_start"
                else -> null
            }

            FirebaseEventUtils.event("healthcare_event", FirebaseEventUtils.createParams("healthcare_runmain_general_click", "tab" to eventStr))

            fromMainTab = false
        }
    }

    /**
     * Drops all download observers and tracked ids, then clears the adapter.
     */
    override fun onCleared() {
        currentDownloadTypeDetail = ""
        removeAllWorkerObservers(applicationContext)
        observers.clear()
        adapter.clear()
    }

    /**
     * Posts the message from a coroutine so callers need not be suspending.
     */
    override fun toast(message: String) {
        launch(start = CoroutineStart.DEFAULT) {
            postToast(this@RunningPlanViewModel, message)
        }
    }

}
