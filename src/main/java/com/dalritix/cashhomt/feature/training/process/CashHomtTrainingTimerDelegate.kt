package com.dalritix.cashhomt.feature.training.process

import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 운동 진행 화면의 타이머 비즈니스 로직을 담당하는 인터페이스입니다.
 *
 * 구현체는 프로퍼티를 오버라이드만 하면
 * clearTimer / pauseTimer / startTimer 로직을 공유받을 수 있습니다.
 */
interface CashHomtTrainingTimerDelegate {
    val lifecycleOwner: LifecycleOwner
    val pbTimer: ProgressBar?
    val tvTimer: TextView?

    var originalDurationMillis: Long
    var currentTimeMillis: Long
    var timerJob: Job?

    /**
     * 타이머를 초기 상태로 리셋합니다.
     *
     * @param duration 표시할 시간 값 (초 단위)
     */
    fun clearTimer(duration: Int) {
        pauseTimer()
        pbTimer?.progress = 0
        // Duration is in seconds, so 90 shows "01:30".
        tvTimer?.let { it.text = String.format("%02d:%02d", duration / 60, duration % 60) }
        currentTimeMillis = 0L
        // Zeroing both makes the next startTimer a fresh run rather than a resume.
        originalDurationMillis = 0L
    }

    /** 타이머를 일시정지합니다. 코루틴 Job을 취소합니다. */
    fun pauseTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * 타이머를 시작합니다.
     *
     * @param durationMillis     타이머 총 시간 (밀리초)
     * @param onTimerComplete    타이머가 만료되었을 때 호출되는 콜백
     * @param elapsedCallbacks   경과 시간(ms) → 콜백 맵
     * @param remainingCallbacks 남은 시간(ms) → 콜백 맵
     */
    fun startTimer(
        durationMillis: Long,
        onTimerComplete: () -> Unit = {},
        elapsedCallbacks: Map<Long, () -> Unit> = emptyMap(),
        remainingCallbacks: Map<Long, () -> Unit> = emptyMap()
    ) {
        initTimer(durationMillis)
        // Cancels any earlier loop so only one job updates the shared state.
        pauseTimer()

        timerJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            var lastUpdateTime = System.currentTimeMillis()
            val total = originalDurationMillis.toFloat()
            var remaining = currentTimeMillis

            // These sets belong to this run only. On a resume, thresholds already passed before
            // the pause start out as called so they do not fire again.
            val startElapsed = total.toLong() - remaining
            val elapsedCalled = elapsedCallbacks.keys.filterTo(mutableSetOf()) { startElapsed > 0 && it < startElapsed }
            val remainCalled  = remainingCallbacks.keys.filterTo(mutableSetOf()) { startElapsed > 0 && it > remaining }

            while (remaining > 0) {
                val elapsed = total.toLong() - remaining
                updateUI(remaining, elapsed)
                setElapsedCallbacks(elapsedCallbacks, elapsedCalled, elapsed)
                setRemainCallbacks(remainingCallbacks, remainCalled, remaining)

                withContext(Dispatchers.IO) {
                    // Remaining time is measured against the wall clock, so it follows real time
                    // however long each iteration takes.
                    val delta = System.currentTimeMillis() - lastUpdateTime
                    remaining -= delta
                    if (remaining < 0) remaining = 0L

                    // Saved every tick so that a pause leaves the remaining time for a later
                    // resume.
                    currentTimeMillis = remaining
                    lastUpdateTime = System.currentTimeMillis()
                }
            }

            clearTimer((durationMillis / 1000).toInt())
            onTimerComplete.invoke()
            pauseTimer()
        }
    }

    // ── 내부 헬퍼 ────────────────────────────────────────────────────────────

    private fun initTimer(durationMillis: Long) {
        // Keeps the first total across resumes so progress stays relative to it.
        if (originalDurationMillis == 0L) {
            originalDurationMillis = durationMillis
            // Progress is counted in thousandths: 7500 of 30000 ms elapsed gives 250.
            pbTimer?.max = 1000
        }
        // A positive value left by a pause is resumed, and the new duration is ignored.
        currentTimeMillis =
            if (currentTimeMillis > 0) currentTimeMillis else durationMillis
    }

    private fun updateUI(remaining: Long, elapsed: Long) {
        pbTimer?.let {
            it.progress =
                ((elapsed.toFloat() / originalDurationMillis) * it.max).toInt()
        }
        tvTimer?.let {
            val sec = remaining / 1000
            val formatted = String.format("%02d:%02d", sec / 60, sec % 60)
            // Skips setting the text when the displayed second has not changed.
            if (it.text.toString() != formatted) it.text = formatted
        }
    }

    private fun setElapsedCallbacks(
        callbacks: Map<Long, () -> Unit>,
        called: MutableSet<Long>,
        elapsed: Long
    ) {
        callbacks.forEach { (timeMs, callback) ->
            if (timeMs !in called && elapsed >= timeMs) {
                callback.invoke()
                called.add(timeMs)
            }
        }
    }

    private fun setRemainCallbacks(
        callbacks: Map<Long, () -> Unit>,
        called: MutableSet<Long>,
        remaining: Long
    ) {
        callbacks.forEach { (timeMs, callback) ->
            if (timeMs !in called && remaining <= timeMs) {
                callback.invoke()
                called.add(timeMs)
            }
        }
    }
}
