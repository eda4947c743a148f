/*
 * Runs a millisecond countdown for a training screen and publishes its remaining time as "mm:ss"
 * text and a 0–1000 progress value through a state flow. startTimer launches one coroutine that
 * renders the current values, fires elapsed-time and remaining-time callbacks, and then subtracts
 * the wall-clock time since its previous pass. The remaining and total durations are kept in
 * fields, so calling pauseTimer and then startTimer resumes where the countdown stopped.
 * clearTimer, which also runs when a countdown finishes, zeroes those fields so the next start
 * begins fresh.
 */
package com.dalritix.cashhomt.feature.training.process

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CashHomtTrainingProcessViewModel : ViewModel() {
    /**
     * The single countdown coroutine; null whenever no countdown is running.
     */
    private var timerJob: Job? = null

    private val _state = MutableStateFlow(CashHomtTrainingProcessState())
    val state: StateFlow<CashHomtTrainingProcessState> = _state.asStateFlow()

    /**
     * Remaining milliseconds, kept across a pause so a later start resumes from here; 0 means no
     * run is in progress.
     */
    private var currentTimeMillis = 0L

    /**
     * Total length of the current run, fixed at its first start; progress and resume offsets are
     * measured against it.
     */
    private var originalDurationMillis = 0L

    private fun updateState(reducer: CashHomtTrainingProcessState.() -> CashHomtTrainingProcessState) {
        _state.value = reducer(_state.value)
    }

    companion object {
        /**
         * Progress scale: 0 is the start and 1000 is a finished countdown.
         */
        const val PROCESS_MAX = 1000
    }

    fun pauseTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    fun clearTimer(duration: Int) {
        pauseTimer()
        // The duration is in seconds here, so 90 renders as "01:30".
        updateState { copy(timerText = String.format("%02d:%02d", duration / 60, duration % 60), progress = 0) }
        currentTimeMillis = 0L
        originalDurationMillis = 0L
    }

    fun startTimer(
        durationMillis: Long,
        onTimerComplete: () -> Unit = {},
        elapsedCallbacks: Map<Long, () -> Unit> = emptyMap(),
        remainingCallbacks: Map<Long, () -> Unit> = emptyMap()
    ) {
        // Keeps the saved remaining time and total from a paused run, so a resumed run ignores the
        // new duration except when it reaches clearTimer.
        initTimer(durationMillis)

        // Cancels any earlier loop so that only one coroutine updates the state and the saved
        // time.
        pauseTimer()

        timerJob = viewModelScope.launch {
            var delayTimeMillis = System.currentTimeMillis()
            var timerMillis = currentTimeMillis
            val originalDuration = originalDurationMillis.toFloat()

            // On a resume, keys already passed before the pause start out as invoked.
            val startElapsed = originalDuration.toLong() - timerMillis
            val invokedElapsedSet = elapsedCallbacks.keys.filterTo(mutableSetOf()) { startElapsed > 0 && it < startElapsed }
            // With a total of 60000 paused at 40000, the elapsed key 10000 and the remaining key
            // 50000 start out marked, while a remaining key of 40000 fires on the first pass.
            val invokedRemainSet = remainingCallbacks.keys.filterTo(mutableSetOf()) { startElapsed > 0 && it > timerMillis }

            while (timerMillis > 0) {
                val elapsed = originalDuration.toLong() - timerMillis

                updateTimer(timerMillis, elapsed)
                // Each key fires at most once per run, a resumed one included.
                setElapsedCallbacks(elapsedCallbacks, invokedElapsedSet, elapsed)
                setRemainCallbacks(remainingCallbacks, invokedRemainSet, timerMillis)

                withContext(Dispatchers.IO) {
                    // Subtracts the real time since the previous pass rather than a fixed step;
                    // clamping at 0 ends the loop and stops progress from passing 1000.
                    timerMillis -= System.currentTimeMillis() - delayTimeMillis
                    timerMillis = if (timerMillis < 0) 0 else timerMillis
                    currentTimeMillis = timerMillis
                    delayTimeMillis = System.currentTimeMillis()
                }
            }

            // Shows the full passed duration again, e.g. 90000 ms as "01:30", and sets progress to
            // 0.
            clearTimer((durationMillis / 1000).toInt())

            onTimerComplete.invoke()

            pauseTimer()
        }
    }

    private fun setRemainCallbacks(
        remainTimeCallbacks: Map<Long, () -> Unit>,
        invokedRemainSet: MutableSet<Long>,
        timerMillis: Long
    ) {
        remainTimeCallbacks.forEach { (remain, callback) ->
            if (!invokedRemainSet.contains(remain) && timerMillis <= remain) {
                callback.invoke()
                invokedRemainSet.add(remain)
            }
        }
    }

    private fun setElapsedCallbacks(
        elapsedTimeCallbacks: Map<Long, () -> Unit>,
        invokedElapsedSet: MutableSet<Long>,
        elapsed: Long
    ) {
        elapsedTimeCallbacks.forEach { (elapsedTime, callback) ->
            if (!invokedElapsedSet.contains(elapsedTime) && elapsed >= elapsedTime) {
                callback.invoke()
                invokedElapsedSet.add(elapsedTime)
            }
        }
    }

    private fun initTimer(timerMillis: Long) {
        originalDurationMillis = if (originalDurationMillis == 0L) {
            timerMillis
        } else {
            originalDurationMillis
        }

        currentTimeMillis = if (currentTimeMillis > 0) {
            currentTimeMillis
        } else {
            timerMillis
        }
    }

    private fun updateTimer(
        timerMillis: Long,
        elapsed: Long
    ) {
        val processValue = (elapsed / originalDurationMillis.toFloat() * PROCESS_MAX).toInt()
        updateState { copy(progress = processValue) }
        val timerText = String.format("%02d:%02d", timerMillis / 1000 / 60, (timerMillis / 1000) % 60)
        updateState { copy(timerText = timerText) }
    }

    fun initTimer(duration: Int?) {
        // Only fills in text that is still null or empty, so it never overwrites a running or
        // paused display; a null duration shows "00:00".
        if ((_state.value.timerText ?: "").isNotEmpty()) return
        val timerSeconds = duration ?: 0
        val minutes = timerSeconds / 60
        val seconds = timerSeconds % 60
        updateState { copy(timerText = String.format("%02d:%02d", minutes, seconds)) }
    }

    override fun onCleared() {
        super.onCleared()

        // Stops the countdown when the ViewModel is destroyed.
        pauseTimer()
    }
}
