/*
 * Handles one start command for the running service, chosen by the intent's action. A start or
 * resume raises the foreground notification, loads the goal and sends Init and then Start-style
 * intents to either the plan trio or the regular trio of time, location and audio processes. Pause
 * and stop send Pause and Stop to whichever trio the view model's isPlanType selects. Plan
 * navigation resets section timing and moves plan audio, and any other action, including a null
 * intent, is handled as abnormal termination. All branches share the static RunningService.status
 * and the service's view model, and the order of pushes within each branch is kept deliberately.
 */
package com.dalritix.dalritix.v2.view.running.service

import android.content.Intent
import android.content.pm.ServiceInfo

import androidx.core.os.bundleOf

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.data.db.runningCrew.InfoEntity
import com.dalritix.dalritix.v2.receiver.AudioPlayReceiver
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.base.ServiceIntent
import com.dalritix.dalritix.v2.view.running.model.RunningStep
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.view.runningCrew.RunningStatus

import kotlinx.coroutines.delay

/**
 * RunningService 의 onStartCommand Class
 *
 * RunningService action 처리
 * - RUNNING 인 경우, 등록된 프로세스를 초기화/시작하고 RunningStatus 를 RUNNING 로 전환
 * - PAUSED 인 경우, 등록된 프로세스를 일시정지하고 RunningStatus 를 PAUSED 로 전환
 * - STOPPED 인 경우, 등록된 프로세스를 중지하고 강제 종료 요청이면 Service 종료
 * - PLAN_PREVIOUS 인 경우, 이전 음성 메시지 재생
 * - PLAN_NEXT 인 경우, 다음 음성 메시지 재생
 * - PLAN_AUDIO_MUTE 인 경우, 플랜 음성 Mute on/off
 * - 그 외의 경우, 비정상 종료 처리 후 Service 종료
 */
class RunningServiceOnStartCommand(private val intent: Intent?, private val runningService: RunningService) {

    /**
     * @see RunningServiceOnStartCommand 작업을 CoroutineScope 에서 동작 시키기위한 invoke method 절차를 수행한다.
     */
    suspend operator fun invoke() {
        // A null intent gives a null action, which matches none of the named cases and so falls
        // into the abnormal-termination else branch.
        val action = intent?.action
        when (action) {
            RunningStatus.RUNNING() -> {

                // A start is only carried out when isStatus does not match RUNNING or STOPPED;
                // otherwise the else branch below calls exit instead of starting the processes
                // again.
                if (!RunningService.isStatus(RunningStatus.RUNNING, RunningStatus.STOPPED)) {
                    // Foreground service types (location plus media playback) are only passed on
                    // API 29 (Q) and above; older versions get 0.
                    val foregroundServiceType = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    } else {
                        0
                    }
                    // The notification is raised before the goal is loaded, so the early exits
                    // below run after it has been shown.
                    runningService.initForegroundServiceNotification(DalriTixApp.string(R.string.running_crew_notify_running_title),55, foregroundServiceType)
                    // Clears the flag that the STOPPED branch sets, so that a previous stop
                    // request does not carry over into this run.
                    runningService.isRequestStop = false

                    val isCreated: Boolean
                    val goalSeq: Int
                    // A null goalType means no goal could be loaded from the intent; status is
                    // forced to STOPPED and the service exits before any process is started.
                    val (goalType, goalValue) = runningService.loadData(intent)
                    if (goalType == null) {
                        RunningService.status = RunningStatus.STOPPED
                        runningService.exit()
                        return
                    }

                    AudioPlayReceiver.registerPlayReceiver()
                    // Returns whether a new goal record was created, together with its sequence
                    // number; isCreated separates a fresh start from the resume of an existing
                    // goal.
                    val (isCreatedGoalSeq, goalSeqValue) = runningService.viewModel.checkAndCreateRunningGoal()
                    isCreated = isCreatedGoalSeq
                    goalSeq = goalSeqValue
                    CLog.e(runningService.TAG, "isCreated: $isCreated, goalSeq: $goalSeq")

                    val eventName = if (isCreated) "RUNNING_START" else "RUNNING_RESTART"
                    runningService.viewModel.recordLog(eventName)

                    // A negative sequence is treated as "not found"; the service exits before
                    // status is set to RUNNING and before any process receives Init.
                    if (goalSeq < 0) {
                        CLog.e("not found goal seq")
                        runningService.exit()
                        return
                    } else {
                        // A fresh run clears accumulated millis, while a resumed run restores the
                        // times from metaData and shows the restored total in the notification
                        // right away.
                        if (isCreated) {
                            runningService.viewModel.clearRunningMillis()
                            runningService.viewModel.checkFreeVoiceOrder()
                        } else {
                            runningService.viewModel.initRunningTimeMillis(runningService.metaData.value)
                            val totalMillis = runningService.viewModel.getTotalCurrentMillis(runningService.metaData.value)
                            runningService.updateNotifyInfo(runningService, totalMillis)
                            runningService.viewModel.checkRunningInfoType(goalSeq)
                        }
                    }
                    // Status becomes RUNNING only after the goal sequence has been validated.
                    RunningService.status = RunningStatus.RUNNING

                    // The same bundle is handed to each process's Init; goalType is sent as its
                    // string form.
                    val bundle = bundleOf(
                        "EXTRA_GOAL_SEQ" to goalSeq,
                        "EXTRA_GOAL_TYPE" to goalType.toString(),
                        "EXTRA_GOAL_VALUE" to goalValue
                    )

                    if (runningService.viewModel.isPlanType()) {
                        runningService.planTimeProcess.push(ServiceIntent.Init(bundle))
                        runningService.planLocationProcess.push(ServiceIntent.Init(bundle))   // 플랜러닝 경로 프로세스 등록
                        runningService.planAudioProcess.push(ServiceIntent.Init(bundle))   // 플랜러닝 음성 프로세스 등록
                        // Waits 300 ms between the Init and Start pushes; since invoke suspends,
                        // this yields the coroutine and does not block the thread.
                        delay(300L)
                        runningService.planLocationProcess.push(ServiceIntent.Start)
                        runningService.planTimeProcess.push(ServiceIntent.Start)
                        // Plan audio is sent PlanIntent.Play instead of Start, whether the run is
                        // fresh or resumed.
                        runningService.planAudioProcess.push(ServiceIntent.PlanIntent.Play)
                    } else {
                        runningService.timeProcess.push(ServiceIntent.Init(bundle))             // 운동 시간 체크 프로세스 등록
                        runningService.locationProcess.push(ServiceIntent.Init(bundle))         // 위치 정보 수신 프로세스 등록
                        runningService.audioProcess.push(ServiceIntent.Init(bundle))            // 음성 재생 프로세스 등록
                        delay(300L)
                        runningService.locationProcess.push(ServiceIntent.Start) // 위치 정보 수신 프로세스 동작
                        runningService.timeProcess.push(ServiceIntent.Start)      // 운동 시간 체크 프로세스 동작
                        // Regular audio only plays the start message on a fresh run; on a resume
                        // the audio process is initialised but nothing is played.
                        if (isCreated) {
                            runningService.audioProcess.push(ServiceIntent.Stop)
                            runningService.audioProcess.push(ServiceIntent.Play(RunningStep.RUNNING_START, 0L))
                        }
                    }
                    // The argument is true for a resumed run and false for a newly created one.
                    runningService.sendRunningStartEvent(!isCreated)
                } else {
                    runningService.exit()
                }
            }
            // Pause does not check the current status; it pushes Pause to the selected trio
            // whatever state the service is in.
            RunningStatus.PAUSED() -> {
                if (!runningService.viewModel.isPlanType()) {
                    runningService.locationProcess.push(ServiceIntent.Pause)
                    runningService.timeProcess.push(ServiceIntent.Pause)
                    // Stop comes before Play so that any message in progress is cut off before the
                    // pause message starts. Plan audio is only paused.
                    runningService.audioProcess.push(ServiceIntent.Stop)
                    runningService.audioProcess.push(ServiceIntent.Play(RunningStep.RUNNING_PAUSE, 0L))
                } else {
                    runningService.planLocationProcess.push(ServiceIntent.Pause)
                    runningService.planTimeProcess.push(ServiceIntent.Pause)
                    runningService.planAudioProcess.push(ServiceIntent.Pause)
                }

                RunningService.status = RunningStatus.PAUSED
                runningService.viewModel.changeLastInfoType(InfoEntity.InfoType.PAUSE)
                runningService.viewModel.recordLog("RUNNING_PAUSE")

                // The total is read before the 300 ms wait, and that same value goes to both the
                // notification and the pause event.
                val totalMillis = runningService.viewModel.getTotalCurrentMillis(runningService.metaData.value)
                delay(300L)
                runningService.updateNotifyInfo(runningService, totalMillis, true)
                runningService.sendRunningPauseEvent(totalMillis)
            }
            RunningStatus.STOPPED() -> {
                // Set before any check, so every stop request is marked even when nothing else
                // happens.
                runningService.isRequestStop = true
                // The stop log is only recorded when a run was active (RUNNING or PAUSED).
                if (RunningService.isStatus(RunningStatus.RUNNING, RunningStatus.PAUSED)) {
                    runningService.viewModel.recordLog("RUNNING_STOP")
                }

                // The !! cannot fail here, because a matched action means the intent was not null.
                val isForceStop = intent!!.getBooleanExtra("EXTRA_IS_FORCE_STOP", false)
                // Three outcomes: a forced stop halts the processes and exits; an unforced stop
                // with no active run does nothing further; an unforced stop of an active run takes
                // the graceful else path and does not call exit.
                if (isForceStop || !RunningService.isStatus(RunningStatus.RUNNING, RunningStatus.PAUSED)) {
                    // In the forced path the time process only receives Pause, while location and
                    // audio receive Pause followed by Stop.
                    if (isForceStop) {
                        if (runningService.viewModel.isPlanType()) {
                            runningService.planTimeProcess.push(ServiceIntent.Pause)
                            runningService.planLocationProcess.push(ServiceIntent.Pause)
                            runningService.planAudioProcess.push(ServiceIntent.Pause)
                            runningService.planLocationProcess.push(ServiceIntent.Stop)
                            runningService.planAudioProcess.push(ServiceIntent.Stop)
                        } else {
                            runningService.timeProcess.push(ServiceIntent.Pause)
                            runningService.locationProcess.push(ServiceIntent.Pause)
                            runningService.audioProcess.push(ServiceIntent.Pause)
                            runningService.locationProcess.push(ServiceIntent.Stop)
                            runningService.audioProcess.push(ServiceIntent.Stop)
                        }
                        runningService.exit()
                    }
                } else {
                    // In the graceful plan path the time process is stopped last, after location
                    // and audio. Plan audio is stopped without a closing message.
                    if (runningService.viewModel.isPlanType()) {
                        runningService.planTimeProcess.push(ServiceIntent.Pause)
                        runningService.planLocationProcess.push(ServiceIntent.Pause)
                        runningService.planLocationProcess.push(ServiceIntent.Stop)
                        runningService.planAudioProcess.push(ServiceIntent.Stop)

                        runningService.planTimeProcess.push(ServiceIntent.Stop)
                    } else {
                        runningService.locationProcess.push(ServiceIntent.Pause)
                        runningService.timeProcess.push(ServiceIntent.Pause)

                        // An infinity-type run ends with a feedback message built from the elapsed
                        // timeMilliseconds; other runs play the RUNNING_STOP message. In both
                        // cases the audio is cut off first.
                        if (runningService.viewModel.isInfinityType()) {
                            val timeMilliseconds = runningService.metaData.value.timeMilliseconds
                            runningService.audioProcess.push(ServiceIntent.Stop)
                            runningService.audioProcess.push(ServiceIntent.FeedBack(timeMilliseconds, true))
                        } else {
                            runningService.audioProcess.push(ServiceIntent.Stop)
                            runningService.audioProcess.push(ServiceIntent.Play(RunningStep.RUNNING_STOP, 0L))
                        }
                        // Location and time are stopped only after the closing audio intents have
                        // been queued.
                        runningService.locationProcess.push(ServiceIntent.Stop)
                        runningService.timeProcess.push(ServiceIntent.Stop)
                    }
                }
            }
            "PLAN_PREVIOUS" -> {
                // The current plan message is paused and then stopped, and the current and section
                // millis are reset, before the audio process moves back a step. This branch does
                // not check isPlanType.
                runningService.planAudioProcess.push(ServiceIntent.Pause)
                runningService.planAudioProcess.push(ServiceIntent.Stop)
                runningService.viewModel.initCurrentMillis()
                RunningUtils.clearCurrentSectionMillis()
                // Status is forced to RUNNING, so jumping back also resumes a plan that was
                // paused; the time process is restarted last.
                RunningService.status = RunningStatus.RUNNING
                runningService.planAudioProcess.push(ServiceIntent.PlanIntent.Previous)
                runningService.planTimeProcess.push(ServiceIntent.Start)
            }
            "PLAN_NEXT" -> {
                // Same reset sequence as PLAN_PREVIOUS, but the audio process moves forward using
                // Next(false).
                runningService.planAudioProcess.push(ServiceIntent.Pause)
                runningService.planAudioProcess.push(ServiceIntent.Stop)
                runningService.viewModel.initCurrentMillis()
                RunningUtils.clearCurrentSectionMillis()
                RunningService.status = RunningStatus.RUNNING
                runningService.planAudioProcess.push(ServiceIntent.PlanIntent.Next(false))
                runningService.planTimeProcess.push(ServiceIntent.Start)
            }
            "PLAN_AUDIO_MUTE" -> {
                // When the extra is missing, isMute defaults to false, which sends an unmute.
                val isMute = intent!!.getBooleanExtra("EXTRA_IS_PLAN_AUDIO_MUTE", false)
                runningService.planAudioProcess.push(ServiceIntent.PlanIntent.PlanAudioMute(isMute))
            }
            else -> {
                // Any unrecognised or null action ends the run with an "error" finish event before
                // the processes are torn down.
                runningService.viewModel.finishRunningEvent("error")
                // Both checks are read before teardown, and they decide which broadcast is sent
                // below.
                val isLocationPermission = RunningUtils.isLocationPermission(runningService)
                val isLocationSettingEnabled = RunningUtils.isBackgroundEnable(runningService)
                // The time process is paused instead of stopped, while location and audio are
                // stopped.
                if (!runningService.viewModel.isPlanType()) {
                    runningService.timeProcess.push(ServiceIntent.Pause)
                    runningService.locationProcess.push(ServiceIntent.Stop)
                    runningService.audioProcess.push(ServiceIntent.Stop)
                } else {
                    runningService.planTimeProcess.push(ServiceIntent.Pause)
                    runningService.planLocationProcess.push(ServiceIntent.Stop)
                    runningService.planAudioProcess.push(ServiceIntent.Stop)
                }
                runningService.showNotificationFromSuddenSettingsChange()
                AudioPlayReceiver.stop()
                val broadcastIntent: Intent
                // A missing location permission or a failed isBackgroundEnable check is logged as
                // PERMISSION_DENIED; all other cases are logged as ABNORMAL_TERMINATION. The goal
                // record is deleted in both cases.
                if (!isLocationPermission || !isLocationSettingEnabled) {
                    runningService.viewModel.recordLog("PERMISSION_DENIED")
                    runningService.viewModel.deleteGoalRecord()
                    broadcastIntent = Intent("RUNNING_CHECK_LOCATION_EVENT").also {
                        // setPackage limits the broadcast to receivers inside this app's own
                        // package.
                        it.setPackage(runningService.packageName)
                        it.putExtra("EXTRA_IS_CHECK_LOCATION", false)
                    }
                } else {
                    //비정상 종료 로그 기록 및 목표 기록 삭제
                    runningService.viewModel.recordLog("ABNORMAL_TERMINATION")
                    runningService.viewModel.deleteGoalRecord()
                    broadcastIntent = Intent("RUNNING_ABNORMAL_CASE_EVENT").also {
                        it.setPackage(runningService.packageName)
                    }
                }
                runningService.sendBroadcast(broadcastIntent)
                // The current millis are cleared after the broadcast has been sent and before the
                // service exits.
                RunningUtils.clearCurrentMillis()
                runningService.exit()
            }
        }
    }
}
