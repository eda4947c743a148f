/*
 * Runs the timer for a planned session. Init passes the goal sequence from the bundle to the view
 * model. Start reads the section index, current millis and end millis from the view model and
 * builds a RunningTimer from the current millis. Each tick checks the maximum time, the permission
 * and the auto-time mode: a failed check stops the timer with that reason, and otherwise the
 * section millis are saved and a Time event is sent. The single runningTimer field is shared by
 * start, pause, stop and destroy, and it is cleared whenever the timer is stopped.
 */
package com.dalritix.dalritix.v2.view.running.service.process.plan.time

import android.os.Bundle

import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.base.BaseProcess
import com.dalritix.dalritix.v2.view.running.base.BaseService
import com.dalritix.dalritix.v2.view.running.base.ProcessIntent
import com.dalritix.dalritix.v2.view.running.base.ServiceIntent
import com.dalritix.dalritix.v2.view.running.base.Stop
import com.dalritix.dalritix.v2.view.running.extensions.viewModels
import com.dalritix.dalritix.v2.view.running.view.component.RunningTimer

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class PlanTimeProcess(
    baseService: BaseService,
    override val event: Channel<ProcessIntent>
) : BaseProcess(baseService) {

    override val TAG: String
        get() = "PlanTimeProcess"

    private val viewModel: PlanTimeViewModel by viewModels()


    private var runningTimer: RunningTimer? = null


    /**
     * Requests other than Init, Start, Pause and Stop are ignored.
     */
    override suspend fun onRequest(request: ServiceIntent) {
        when (request) {
            is ServiceIntent.Init -> initTimer(request.args)
            is ServiceIntent.Start -> startTimer()
            is ServiceIntent.Pause -> pauseTimer()
            is ServiceIntent.Stop -> stopTimer()
            else -> { /* Nothing */
            }
        }
    }


    /**
     *
     * 시간 데이터 초기화 작업
     */
    private fun initTimer(args: Bundle?) {
        // seq is null when args is null, and Bundle.getInt gives 0 when the key is missing.
        val seq = args?.getInt("EXTRA_GOAL_SEQ")

        viewModel.initData(seq)
    }

    /**
     * 실제 타이머 작업을 수행
     */
    private suspend fun startTimer() {
        // 중복된 타이머가 존재할 경우 초기화 후 타이머가 실행 되도록 선조치
        runningTimer?.run {

            // PLAN_FINISH falls into the else branch of onFinish, so replacing a running timer
            // sends no ServiceStop event.
            stop(Stop.PLAN_FINISH)
            runningTimer = null
        }


        // 섹션정보를 읽어옴
        val sectionInfo = viewModel.loadSectionInfo()

        val sectionIdx = sectionInfo.first
        val currentMillis = sectionInfo.second
        val endTimeMillis = sectionInfo.third

        CLog.i(
            "startTimer, sectionIdx: $sectionIdx, currentMillis: $currentMillis, endTimeMillis: $endTimeMillis"
        )

        runningTimer = object : RunningTimer(currentMillis) {
            override fun onTick(currentTimeMillis: Long) {
                launch {
                    when {
                        // The checks run in this order, so when several fail, only the first
                        // reason is reported, for example MAXIMUM_TIME_OUT ahead of
                        // PERMISSION_DENIED.
                        viewModel.isMaximumTimeOut() -> stopTimer(Stop.MAXIMUM_TIME_OUT)
                        !viewModel.isPermissionGranted(context) -> stopTimer(Stop.PERMISSION_DENIED)
                        !viewModel.isAutoTimeMode(context) -> stopTimer(Stop.AUTO_TIME_DISABLE)
                        else -> {
                            // The section millis are saved before the Time event is sent, and only
                            // when every check passes.
                            viewModel.updateCurrentSectionMillis(currentTimeMillis)
                            event(ProcessIntent.Time(currentTimeMillis))
                        }
                    }
                }
            }

            override fun onPause(currentTimeMillis: Long) {
                launch {
                    CLog.i(
                        "PlanTimeProcess, onPause, sectionIdx: $sectionIdx, currentMillis: $currentTimeMillis, endTimeMillis: $endTimeMillis"
                    )
                }
            }

            override fun onFinish(stop: Stop, lastTimeMillis: Long) {
                launch {
                    // currentMillis here is the value the timer started from, while lastTimeMillis
                    // is the value when it stopped.
                    CLog.i(
                        "PlanTimeProcess, onFinish($stop), sectionIdx: $sectionIdx, currentMillis: $currentMillis, endTimeMillis: $endTimeMillis, lastMillis: $lastTimeMillis"
                    )

                    when (stop) {
                        Stop.TIME_OUT,
                        Stop.MAXIMUM_TIME_OUT,
                        Stop.PERMISSION_DENIED,
                        Stop.AUTO_TIME_DISABLE,
                        Stop.NONE -> {
                            event(ProcessIntent.ServiceStop(stop))
                        }

                        else -> {/* Nothing */
                        }
                    }

                }
            }
        }

        runningTimer?.start()
    }

    private fun pauseTimer() {
        CLog.i("PlanTimeProcess, pauseTimer")
        runningTimer?.pause()
    }

    /**
     * The default NONE is one of the reasons that onFinish forwards as a ServiceStop event.
     */
    private fun stopTimer(stop: Stop = Stop.NONE) {
        CLog.i("PlanTimeProcess, stopTimer")
        runningTimer?.stop(stop)
        // Clearing the field turns later pause and stop calls into no-ops until Start builds a new
        // timer.
        runningTimer = null
    }


    override fun destroy() {
        CLog.i("PlanTimeProcess, destroy")
        // stopTimer runs in a launched coroutine, so super.destroy() is called without waiting for
        // the stop.
        launch {
            stopTimer()
        }
        super.destroy()
    }

}
