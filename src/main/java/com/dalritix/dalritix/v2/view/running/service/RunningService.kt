/*
 * Runs the foreground service that drives a running session, either a free run or a plan made of
 * sections. The companion functions check the shared status and send command intents.
 * onStartCommand passes each intent to RunningServiceOnStartCommand in a coroutine. The time,
 * location and audio process objects push ProcessIntent events into one channel. runningFold feeds
 * these events in order through onReceiveMetaData into the metaData StateFlow, which also plays
 * audio, writes logs and ends the run. onCreate collects the filtered state, and results reach the
 * screens as broadcasts and notifications; exit marks the status STOPPED and onDestroy marks it
 * TERMINATED.
 */
package com.dalritix.dalritix.v2.view.running.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.core.content.ContextCompat
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.NotificationHelper
import com.dalritix.dalritix.v2.data.model.runningCrew.MetaData
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.receiver.AudioPlayReceiver
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.running.base.BaseService
import com.dalritix.dalritix.v2.view.running.base.ProcessIntent
import com.dalritix.dalritix.v2.view.running.base.ServiceIntent
import com.dalritix.dalritix.v2.view.running.base.Stop
import com.dalritix.dalritix.v2.view.running.extensions.viewModels
import com.dalritix.dalritix.v2.view.running.model.RunningStep
import com.dalritix.dalritix.v2.view.running.service.process.free.audio.RunningAudioProcess
import com.dalritix.dalritix.v2.view.running.service.process.free.location.RunningLocationProcess
import com.dalritix.dalritix.v2.view.running.service.process.free.time.RunningTimeProcess
import com.dalritix.dalritix.v2.view.running.service.process.plan.audio.PlanAudioProcess
import com.dalritix.dalritix.v2.view.running.service.process.plan.location.PlanLocationProcess
import com.dalritix.dalritix.v2.view.running.service.process.plan.time.PlanTimeProcess
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.view.runningCrew.RunningPushType
import com.dalritix.dalritix.view.runningCrew.RunningStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RunningService : BaseService() {

    override val TAG: String
        get() = "RunService"

    override val channelId: String
        get() = "ch_running_crew"

    /**
     * Read only when a normal stop is handled: true reports the run as "cancel" and false as
     * "complete" in finishRunning.
     */
    internal var isRequestStop: Boolean = false

    /**
     * A Channel() with no capacity argument is a rendezvous channel, so a process's send waits
     * until the fold below takes the event; all six processes share this one channel.
     */
    private val event = Channel<ProcessIntent>()

    /**
     * runningFold starts from an empty MetaData and applies onReceiveMetaData to one event at a
     * time. A handler that suspends (the 300 ms delays) therefore holds back every later event
     * until it returns. stateIn with Eagerly starts collecting as soon as the service scope
     * exists, so events are folded even before anything observes the state.
     */
    internal val metaData: StateFlow<MetaData> = event.receiveAsFlow().runningFold(MetaData(), ::onReceiveMetaData).stateIn(this, SharingStarted.Eagerly, MetaData())

    internal val viewModel by viewModels<RunViewModel>()

    /**
     * Created on first access and bound to the shared channel. onDestroy reads all six, so a
     * process never used during the run is created there only to be destroyed.
     */
    internal val timeProcess by lazy { RunningTimeProcess(this, event) }
    internal val locationProcess by lazy { RunningLocationProcess(this, event) }
    internal val audioProcess by lazy { RunningAudioProcess(this, event) }

    /**
     * Plan processes are used instead of the free ones whenever viewModel.isPlanType() is true.
     */
    internal val planTimeProcess by lazy { PlanTimeProcess(this, event) }
    internal val planLocationProcess by lazy { PlanLocationProcess(this, event) }
    internal val planAudioProcess by lazy { PlanAudioProcess(this, event) }

    /**
     * Opens HealthCareActivity on the running tab with the TIMER push type; request code 0 and
     * FLAG_IMMUTABLE, so the extras cannot be changed by the receiver of the PendingIntent.
     */
    override val pendingIntent: PendingIntent by lazy {
        val intent = Intent(this, HealthCareActivity::class.java).apply {
            putExtra("EXTRA_TAB_POSITION", HealthCarePage.RUNNING.ordinal)
            putExtra("EXTRA_PUSH_TYPE", RunningPushType.TIMER)
        }

        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    override val foregroundId: Int
        get() = FOREGROUND_ID

    companion object {

        const val FOREGROUND_ID = 55
        /**
         * An alias with the same value as FOREGROUND_ID (55).
         */
        const val SERVICE_NOTIFICATION_ID = FOREGROUND_ID

        @Volatile
        internal var status = RunningStatus.TERMINATED

        const val MIN_RECEIVE_TIME_MILLIS = 3000L

        private fun getRunningStatus(): RunningStatus {
            synchronized(this) {
                return status
            }
        }

        /**
         * True when the current status is any one of the given values; for example
         * isStatus(STOPPED, TERMINATED) is true right after onDestroy. The nested synchronized on
         * the same companion object re-enters its own lock.
         */
        fun isStatus(vararg status: RunningStatus): Boolean {
            synchronized(this) {
                return getRunningStatus() in status
            }
        }

        /**
         * Does nothing when already RUNNING, so it both starts a new run and resumes a PAUSED one.
         * A null type puts a null goal-type extra, which loadData then reads as no goal.
         */
        fun running(context: Context, type: RunningType? = null, value: String? = null) {
            if (isStatus(RunningStatus.RUNNING)) return

            Intent(context, RunningService::class.java).apply {
                action = RunningStatus.RUNNING()
                putExtra("EXTRA_GOAL_TYPE", type?.toString())
                putExtra("EXTRA_GOAL_VALUE", value)
                ContextCompat.startForegroundService(context, this)
            }
        }

        /**
         * A pause is sent only while RUNNING; calls in any other state are dropped here, before
         * the service sees them.
         */
        fun pause(context: Context) {
            if (isStatus(RunningStatus.RUNNING).not()) return

            Intent(context, RunningService::class.java).apply {
                action = RunningStatus.PAUSED()
                ContextCompat.startForegroundService(context, this)
            }
        }

        /**
         * Passes for RUNNING and PAUSED only. isForceStop travels as an extra for the
         * start-command handler to read.
         */
        fun stop(context: Context, isForceStop: Boolean = false) {
            if (isStatus(RunningStatus.STOPPED, RunningStatus.TERMINATED)) return

            Intent(context, RunningService::class.java).apply {
                action = RunningStatus.STOPPED()
                putExtra("EXTRA_IS_FORCE_STOP", isForceStop)
                ContextCompat.startForegroundService(context, this)
            }
        }

        private const val PLAN_PREVIOUS = "PLAN_PREVIOUS"
        /**
         * Previous, next and mute share the stop guard, so they reach the service while it is
         * RUNNING or PAUSED.
         */
        fun previousPlan(context: Context) {
            if (isStatus(RunningStatus.STOPPED, RunningStatus.TERMINATED)) return

            Intent(context, RunningService::class.java).apply {
                action = PLAN_PREVIOUS
                ContextCompat.startForegroundService(context, this)
            }
        }

        private const val PLAN_NEXT = "PLAN_NEXT"
        fun nextPlan(context: Context) {
            if (isStatus(RunningStatus.STOPPED, RunningStatus.TERMINATED)) return

            Intent(context, RunningService::class.java).apply {
                action = PLAN_NEXT
                ContextCompat.startForegroundService(context, this)
            }
        }

        private const val PLAN_AUDIO_MUTE = "PLAN_AUDIO_MUTE"
        fun mutePlanAudio(context: Context, isAudioMute: Boolean) {
            if (isStatus(RunningStatus.STOPPED, RunningStatus.TERMINATED)) return

            Intent(context, RunningService::class.java).apply {
                action = PLAN_AUDIO_MUTE
                putExtra("EXTRA_IS_PLAN_AUDIO_MUTE", isAudioMute)
                ContextCompat.startForegroundService(context, this)
            }
        }
    }

    /**
     * Picks the running or paused title, formats the elapsed time with getTimeLimitFormat using
     * -1L as the limit argument, and hands both to the BaseService overload.
     */
    internal fun updateNotifyInfo(context: Context, milliseconds: Long, isPaused: Boolean = false) {
        val title = if (isPaused.not()) DalriTixApp.string(R.string.running_crew_notify_running_title) else DalriTixApp.string(R.string.running_crew_notify_running_pause_title)

        val duration = RunningUtils.getTimeLimitFormat(milliseconds, -1L, false)

        updateNotifyInfo(context, title, duration)
    }

    override fun onCreate() {
        super.onCreate()
        // Each state is handled by onCreateMetaData while the run is neither stopped nor terminated:
        // a location is stored and checked, a time tick updates the notification and the screens.
        // collectLatest cancels an unfinished block when a newer state arrives. StateFlow skips a
        // value equal to the current one, so an unchanged MetaData does not fire again.
        launch {
            //collect 마다 코루틴 생성
            RunningServiceFilterFlow(metaData)
                .collectLatest { onCreateMetaData(it) }
        }
    }


    internal suspend fun sendFirstLocationEvent(location: Location?) {
        // The view model returns null when there is no first-location event to report, which skips
        // the analytics call and the log.
        val (eventName, params) = viewModel.getFirstLocationEventParams(location) ?: return

        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams(eventName, params)
        )
        CLog.i("FIRST_LOCATION_TEST", params.toString())

    }

    /**
     * The goal type is parsed only when the intent and its extra both exist. A null intent still
     * reaches initGoalValue with two nulls, and its pair of type and value is returned as is.
     */
    internal suspend fun loadData(intent: Intent?): Pair<RunningType?, String?> {
        val rawType = intent?.getStringExtra("EXTRA_GOAL_TYPE")
        val goalType = if (intent == null || rawType == null) null else RunningType.toRunningType(rawType)
        val goalValue = intent?.getStringExtra("EXTRA_GOAL_VALUE")

        return viewModel.initGoalValue(goalType, goalValue)
    }

    /**
     * The work runs in a coroutine, so this returns at once. START_STICKY asks Android to recreate
     * the service after it is killed, in which case the intent here can be null.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CLog.e("onStartCommand, action: ${intent?.action}")

        launch {
            RunningServiceOnStartCommand(intent, this@RunningService)()
        }

        return START_STICKY
    }

    /**
     * Reducer for the fold: acc is the previous state and the returned copy becomes the next one.
     * Side effects run inline, so their order and delays affect all later events.
     */
    internal suspend fun onReceiveMetaData(acc: MetaData, event: ProcessIntent): MetaData {
        var metaData = acc
        when(event) {
            //time
            is ProcessIntent.Time -> {
                val timeMilliseconds = event.timeMilliseconds

                metaData = metaData.copy(isReceiveLocation = false, timeMilliseconds = timeMilliseconds)

                // Receives the previously published time and the new tick; metaData here refers to
                // the StateFlow, not the local copy.
                viewModel.updateCurrentMillis(this@RunningService.metaData.value.timeMilliseconds, timeMilliseconds)
            }
            //satellite
            is ProcessIntent.Satellite -> {

                // Updates only the satellite count and broadcasts the new value to the screens.
                metaData = metaData.copy(isReceiveLocation = false, satelliteCount = event.gpsCount)

                sendSatelliteChangeEvent(metaData)
            }
            //location
            is ProcessIntent.Location -> {
                // This is the only place isReceiveLocation becomes true; time, satellite, audio and stop
                // events set it back to false.
                metaData = metaData.copy(isReceiveLocation = true, location = event.location)
            }

            //audio
            is ProcessIntent.Audio -> {
                metaData = metaData.copy(isReceiveLocation = false, currentAudioPosition = event.currentPosition)
            }

            //goal time
            is ProcessIntent.MidTermGoal -> {
                // Only TIME and DISTANCE goals have a middle step; any other goal type returns the
                // state unchanged and skips the log and the audio.
                val step = when (event.goalType) {
                    RunningType.TIME -> RunningStep.TIME_RUNNING_MIDDLE
                    RunningType.DISTANCE -> RunningStep.DISTANCE_RUNNING_MIDDLE
                    else -> null
                }

                if (step == null) return metaData

                viewModel.recordLog(step)

                // Stop is pushed before Play so the middle-goal clip replaces whatever clip the
                // audio process is playing.
                audioProcess.push(ServiceIntent.Stop)

                audioProcess.push(ServiceIntent.Play(step, metaData.timeMilliseconds))
            }
            //거의 다 왔어요
            is ProcessIntent.AlmostGoal -> {
                // Plays only for TIME or DISTANCE goals and passes 0 instead of the elapsed time.
                if (viewModel.checkGoalType(RunningType.TIME, RunningType.DISTANCE)) {
                    viewModel.recordLog(RunningStep.RUNNING_ALMOST)

                    audioProcess.push(ServiceIntent.Stop)

                    audioProcess.push(ServiceIntent.Play(RunningStep.RUNNING_ALMOST, 0))
                }

            }
            //feedback
            is ProcessIntent.FeedBack -> {
                viewModel.recordLog(RunningStep.RUNNING_MIDDLE)

                audioProcess.push(ServiceIntent.FeedBack(metaData.timeMilliseconds))
            }
            //정심 다음 섹션
            is ProcessIntent.NextSection -> {
                // The plan timer is paused before the counters are reset and started again only
                // after the section millis are cleared. The new section therefore starts counting
                // from the cleared value; the 300 ms delay gives plan audio time to take the Next
                // request first.
                planTimeProcess.push(ServiceIntent.Pause)

                viewModel.initCurrentMillis()

                planAudioProcess.push(ServiceIntent.PlanIntent.Next(event.isAuto))

                delay(300)

                RunningUtils.clearCurrentSectionMillis()
                planTimeProcess.push(ServiceIntent.Start)
            }

            //섹션 정보
            is ProcessIntent.CurrentSection -> {
                // Stores the new index and size, logs the section title, broadcasts the position
                // and tells plan audio. A later event in the fold sees the updated index.
                metaData = metaData.copy(
                    sectionIdx = event.sectionIdx,
                    sectionSize = event.sectionSize
                )

                val title = viewModel.getCurrentSectionInfo(metaData.sectionIdx)

                viewModel.recordLog(title)

                sendPlanSectionIdx(metaData.sectionIdx, metaData.sectionSize)

                planAudioProcess.push(ServiceIntent.PlanIntent.ChangedCurrentIdx(metaData.sectionIdx, metaData.sectionSize))
            }

            //서비스 종료
            is ProcessIntent.ServiceStop -> {
                // Clearing isReceiveLocation keeps the location collector from firing on the final state.
                metaData = metaData.copy(isReceiveLocation = false)

                // The three error stops follow one pattern: log the reason, report "error", stop
                // the processes and warn the user, then exit. Every other status is a normal
                // finish.
                when (event.status) {
                    Stop.AUTO_TIME_DISABLE -> {
                        viewModel.recordLog("AUTO_TIME_DISABLE")

                        viewModel.finishRunningEvent("error")
                        disableAutoTime()
                        exit()
                    }
                    Stop.PERMISSION_DENIED -> {
                        viewModel.recordLog("PERMISSION_DENIED")

                        viewModel.finishRunningEvent("error")
                        permissionDenied()
                        exit()
                    }
                    Stop.FAKE_GPS -> {
                        viewModel.recordLog("FAKE_GPS_DETECTION")

                        viewModel.finishRunningEvent("error")
                        checkedFakeGps()
                        exit()
                    }
                    else -> {
                        // Free run: finishRunning pauses the processes and reports the result.
                        // onReceiveMetaDataStop then gets both the new state and the previous acc
                        // on the IO dispatcher. The 300 ms delay comes before exit.
                        if (!viewModel.isPlanType()) {
                            finishRunning(event.status, isRequestStop)

                            //work
                            withContext(Dispatchers.IO) {
                                onReceiveMetaDataStop(metaData, event, acc)
                            }

                            viewModel.clearFirstLocation()

                            delay(300)//대기

                            exit()
                        } else {
                            // Plan run: no onReceiveMetaDataStop call; instead plan audio receives
                            // the finish clip path before the service exits.
                            viewModel.recordLog("RUNNING_FINISHED")

                            finishRunning(event.status, isRequestStop)

                            val path = viewModel.getFinishAudioPath(this@RunningService)
                            planAudioProcess.push(ServiceIntent.PlanIntent.Finish(path))

                            viewModel.clearFirstLocation()

                            delay(300)

                            exit()
                        }
                    }
                }
            }

        }

        return metaData
    }

    /**
     * The status is set to STOPPED before the exit broadcast, so from then on the companion's stop
     * and plan guards drop new requests. The status stays STOPPED until onDestroy sets TERMINATED.
     */
    override fun exit() {
        status = RunningStatus.STOPPED
        sendServiceExitEvent()

        super.exit()
    }

    /**
     * Pauses the timer and location process (and plan audio for plans), then waits 300 ms. It logs
     * only the three time-out and maximum stops and reports "cancel" or "complete" based on
     * isRequestStop. A plan that ends with TIME_OUT also gets an extra notification.
     */
    private suspend fun finishRunning(status: Stop, isRequestStop: Boolean) {
        withContext(Dispatchers.IO) {
            if (!viewModel.isPlanType()) {
                timeProcess.push(ServiceIntent.Pause)
                locationProcess.push(ServiceIntent.Pause)
            } else {
                planTimeProcess.push(ServiceIntent.Pause)
                planLocationProcess.push(ServiceIntent.Pause)
                planAudioProcess.push(ServiceIntent.Pause)
            }

            delay(300)

            when (status) {
                Stop.TIME_OUT, Stop.MAXIMUM_TIME_OUT, Stop.MAXIMUM_DISTANCE_OUT -> viewModel.recordLog(status.toString())
                else -> Unit
            }

            val requestValue = if(isRequestStop) "cancel" else "complete"
            viewModel.finishRunningEvent(requestValue)

            viewModel.finishRunningGoalAchieve(this@RunningService, status)

            if (viewModel.isPlanType()) {
                if (status == Stop.TIME_OUT) showNotificationFromPlanTimeOut()
            }
        }
    }

    /**
     * The timer is not paused here, only location and audio are stopped. The goal record and
     * current millis are cleared before the user is warned and the screens get the unsync
     * broadcast.
     */
    private suspend fun disableAutoTime() {
        withContext(Dispatchers.IO) {
            if (!viewModel.isPlanType()) {
                locationProcess.push(ServiceIntent.Stop)
                audioProcess.push(ServiceIntent.Stop)
            } else {
                planLocationProcess.push(ServiceIntent.Stop)
                planAudioProcess.push(ServiceIntent.Stop)
            }

            viewModel.deleteGoalRecord()

            RunningUtils.clearCurrentMillis()

            showNotificationFromSuddenSettingsChange()

            AudioPlayReceiver.stop()

            Intent("RUNNING_TIME_UNSYNC_EVENT").apply {
                setPackage(packageName)
            }.run {
                this@RunningService.sendBroadcast(this)
            }
        }
    }

    /**
     * Same cleanup as disableAutoTime, but the broadcast carries EXTRA_IS_CHECK_LOCATION false so
     * the screen learns that the location check failed.
     */
    private suspend fun permissionDenied() {
        withContext(Dispatchers.IO) {
            if (!viewModel.isPlanType()) {
                locationProcess.push(ServiceIntent.Stop)
                audioProcess.push(ServiceIntent.Stop)
            } else {
                planLocationProcess.push(ServiceIntent.Stop)
                planAudioProcess.push(ServiceIntent.Stop)
            }

            viewModel.deleteGoalRecord()

            RunningUtils.clearCurrentMillis()

            showNotificationFromSuddenSettingsChange()//권한 설정

            AudioPlayReceiver.stop()

            Intent("RUNNING_CHECK_LOCATION_EVENT").apply {
                setPackage(packageName)
                putExtra("EXTRA_IS_CHECK_LOCATION", false)
            }.run {
                this@RunningService.sendBroadcast(this)
            }
        }
    }

    /**
     * Unlike the other two error paths, this one also pauses the timer, alongside stopping
     * location and audio.
     */
    private suspend fun checkedFakeGps() {
        withContext(Dispatchers.IO) {
            if (!viewModel.isPlanType()) {
                timeProcess.push(ServiceIntent.Pause)
                locationProcess.push(ServiceIntent.Stop)
                audioProcess.push(ServiceIntent.Stop)
            } else {
                planTimeProcess.push(ServiceIntent.Pause)
                planLocationProcess.push(ServiceIntent.Stop)
                planAudioProcess.push(ServiceIntent.Stop)
            }

            viewModel.deleteGoalRecord()

            RunningUtils.clearCurrentMillis()

            showNotificationFromFakeGps()

            AudioPlayReceiver.stop()

            Intent("RUNNING_MOCK_LOCATION_EVENT").apply { setPackage(packageName) }.run {
                this@RunningService.sendBroadcast(this)
            }
        }
    }

    private fun sendSatelliteChangeEvent(data: MetaData) {
        Intent("RUNNING_SATELLITE_CHANGE_EVENT").apply {
            setPackage(packageName)
            putExtra("EXTRA_SATELLITE_COUNT", data.satelliteCount)
        }.run {
            this@RunningService.sendBroadcast(this)
        }
    }

    /**
     * A null location sends nothing; otherwise only the provider name is broadcast, not the
     * coordinates.
     */
    internal fun sendLocationChangeEvent(location: Location?) {
        if (location == null) return

        Intent("RUNNING_CHANGE_EVENT").apply {
            setPackage(packageName)
            putExtra("EXTRA_GPS_PROVIDER", location.provider)
        }.run {
            this@RunningService.sendBroadcast(this)
        }
    }

    internal fun sendTimeChangeEvent(timeMilliseconds: Long) {
        Intent("RUNNING_TIME_EVENT").apply {
            setPackage(packageName)
            putExtra("EXTRA_RUNNING_MILLISECONDS", timeMilliseconds)
        }.run {
            this@RunningService.sendBroadcast(this)
        }
    }

    internal fun sendRunningStartEvent(isRestart: Boolean) {
        Intent("RUNNING_START_EVENT").apply {
            setPackage(packageName)
            putExtra("EXTRA_IS_RUNNING_RESTART", isRestart)
        }.run {
            this@RunningService.sendBroadcast(this)
        }
    }

    internal fun sendRunningPauseEvent(timeMilliseconds: Long) {
        Intent("RUNNING_PAUSE_EVENT").apply {
            setPackage(packageName)
            putExtra("EXTRA_RUNNING_MILLISECONDS", timeMilliseconds)
        }.run {
            this@RunningService.sendBroadcast(this)
        }
    }

    /**
     * The only broadcast in this class sent without setPackage.
     */
    private fun sendServiceExitEvent() {
        sendBroadcast(Intent("RUNNING_SERVICE_EXIT_EVENT"))
    }

    private fun sendPlanSectionIdx(sectionIdx: Int, sectionSize: Int) {
        Intent("RUNNING_SECTION_CHANGE_EVENT").apply {
            setPackage(packageName)
            putExtra("EXTRA_PLAN_SECTION_IDX", sectionIdx)
            putExtra("EXTRA_PLAN_SECTION_SIZE", sectionSize)
        }.run {
            sendBroadcast(this)
        }
    }

    /**
     * Each call gets a fresh id from getRandomNotificationId and opens the running tab without the
     * TIMER push type used by pendingIntent.
     */
    internal fun showNotificationFromSuddenSettingsChange() {
        val intent = Intent(this, HealthCareActivity::class.java).apply {
            putExtra("EXTRA_TAB_POSITION", HealthCarePage.RUNNING.ordinal)
        }

        KotlinUtils.getRandomNotificationId().also { id ->
            NotificationHelper(this).send("ch_running_crew", id, DalriTixApp.string(R.string.running_crew_time_unsync_notification_title), DalriTixApp.string(R.string.running_crew_time_unsync_notification_message), intent)
        }
    }

    private fun showNotificationFromFakeGps() {
        val intent = Intent(this, HealthCareActivity::class.java).apply {
            putExtra("EXTRA_TAB_POSITION", HealthCarePage.RUNNING.ordinal)
        }

        KotlinUtils.getRandomNotificationId().also { id ->
            NotificationHelper(this).send("ch_running_crew", id, DalriTixApp.string(R.string.running_crew_fake_gps_notification_title), DalriTixApp.string(R.string.running_crew_fake_gps_notification_message), intent)
        }
    }

    private fun showNotificationFromPlanTimeOut() {
        val intent = Intent(this, HealthCareActivity::class.java).apply {
            putExtra("EXTRA_TAB_POSITION", HealthCarePage.RUNNING.ordinal)
        }

        KotlinUtils.getRandomNotificationId().also { id ->
            val time = (RunningUtils.getPlanTimeMaxLimit() / (1000 * 60 * 60)).toInt()
            // The title uses the same string resource as the fake GPS alert, and the hour count
            // fills the message format.
            NotificationHelper(this).send("ch_running_crew", id, DalriTixApp.string(R.string.running_crew_fake_gps_notification_title), String.format(DalriTixApp.string(R.string.running_crew_plan_time_limit_message), time), intent)
        }
    }

    /**
     * Marks TERMINATED first so the companion guards treat the service as gone, then destroys all
     * six processes before the base class tears down.
     */
    override fun onDestroy() {
        status = RunningStatus.TERMINATED

        destroy(timeProcess, locationProcess, audioProcess, planTimeProcess, planLocationProcess, planAudioProcess)

        super.onDestroy()
    }
}
