/*
 * Runs the elapsed-time clock for a running session: onRequest maps service requests to init,
 * start, pause and stop of a RunningTimer, and goal settings from the init Bundle go to the view
 * model. On each tick it checks permission and auto-time mode and sends a Time event, plus a
 * MidTermGoal event when a middle goal is reached. Pause and stop do nothing until start has
 * created the timer.
 */
package com.dalritix.dalritix.v2.view.running.service.process.free.time

import android.os.Bundle
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.view.running.base.BaseProcess
import com.dalritix.dalritix.v2.view.running.base.BaseService
import com.dalritix.dalritix.v2.view.running.base.ProcessIntent
import com.dalritix.dalritix.v2.view.running.base.ServiceIntent
import com.dalritix.dalritix.v2.view.running.base.Stop
import com.dalritix.dalritix.v2.view.running.extensions.viewModels
import com.dalritix.dalritix.v2.view.running.view.component.RunningTimer
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class RunningTimeProcess(
    baseService: BaseService,
    override val event: Channel<ProcessIntent>
) : BaseProcess(baseService) {
    override val TAG: String = "RunningTimeProcess"

    private val viewModel: RunningTimeViewModel by viewModels()

    /**
     * Passed to RunningTimer as its tick period and first delay.
     */
    private var period: Long = 1000
    private var initialDelay: Long = 1000

    /**
     * Null before start and after stopTimer, so pause and stop calls are no-ops then.
     */
    private var runningTimer: RunningTimer? = null

    override suspend fun onRequest(request: ServiceIntent) {
        when(request) {
            is ServiceIntent.Init -> initTimer(request.args)
            is ServiceIntent.Start -> startTimer()
            is ServiceIntent.Pause -> pauseTimer()
            is ServiceIntent.Stop -> stopTimer()
            else -> Unit
        }
    }

    private suspend fun initTimer(bundle: Bundle?) {
        //timer 데이터 설정
        val goalType = bundle?.getString("EXTRA_GOAL_TYPE")
        // goalType is null when the bundle or the key is missing, and it is passed on as is.
        val type = RunningType.toRunningType(goalType)
        val goalValue = bundle?.getString("EXTRA_GOAL_VALUE")
        viewModel.initData(type, goalValue)
    }

    private suspend fun startTimer() {
        val (startTime, totalTime, duration) = viewModel.loadTimerInfo()

        runningTimer = object : RunningTimer(period, initialDelay, startTime, totalTime, duration) {
            override fun onTick(currentMillis: Long) {
                launch {
                    // Permission is checked before auto-time mode, so when both fail the stop
                    // reason is PERMISSION_DENIED; a failed check skips the Time event for that
                    // tick.
                    if (!viewModel.isPermissionGranted(context)) {
                        stopTimer(Stop.PERMISSION_DENIED)
                        return@launch
                    }
                    if (!viewModel.isAutoTimeMode(context)) {
                        stopTimer(Stop.AUTO_TIME_DISABLE)
                        return@launch
                    }
                    // The Time event is sent before the middle-goal check, so listeners get the
                    // tick before any goal notice.
                    event(ProcessIntent.Time(currentMillis))
                    if (viewModel.checkMiddleGoals(currentMillis)) {
                        event(ProcessIntent.MidTermGoal(RunningType.TIME)) //달성확인
                    }
                }
            }

            //pause작업 없음
            override fun onPause(currentMillis: Long) {}

            // Passes the stop reason on as ServiceStop; stopTimer without an argument passes
            // Stop.NONE.
            override fun onFinish(stop: Stop, lastMillis: Long) {
                launch {
                    event(ProcessIntent.ServiceStop(stop))
                }
            }
        }
        runningTimer?.start()
    }

    private fun pauseTimer() {
        runningTimer?.pause()
    }

    internal fun stopTimer(stop: Stop = Stop.NONE) {
        runningTimer?.stop(stop)
        runningTimer = null
    }

    override fun destroy() {
        stopTimer()
        super.destroy()
    }
}
