/*
 * Runs a transition between two players by driving an out effect on the previous player and an in
 * effect on the next one from one shared elapsed-time clock. start records the start time, wraps
 * each effect in a RunningEffect, applies factor 0 at once, then ticks every 50 ms on the main
 * thread until the longest effect's duration has passed. Completion or disposal of that timer
 * forces every effect to its final state. applyEffect runs the end callback once, after all
 * effects report completed, and stop forces completion and resets state so start can run again.
 */
package com.naver.prismplayer.player

import android.os.SystemClock
import com.naver.prismplayer.utils.plusAssign
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * 트랜지션 기본 구현체
 */
internal class TransitionImpl(
    private val outEffect: Transition.Effect = Transition.NO_EFFECT,
    private val inEffect: Transition.Effect = Transition.NO_EFFECT
) : Transition {
    companion object {
        /**
         * Tick period in milliseconds, so a 500 ms effect gets roughly ten updates.
         */
        private const val INTERVAL: Long = 50L
    }

    private val runningEffects = mutableListOf<RunningEffect>()
    private val disposables = CompositeDisposable()

    private var startTime: Long = 0L
    /**
     * A startTime of 0 means idle, because elapsedRealtime counts milliseconds since boot and is
     * positive once set.
     */
    private val started: Boolean
        get() = startTime > 0L

    private var notifyTransitionEnd: Runnable? = null

    override fun start(
        prevPlayer: Player,
        nextPlayer: Player,
        onTransitionEnd: ((prevPlayer: Player, nextPlayer: Player) -> Unit)?
    ) {
        // A second start while one is running is ignored, keeping the first players and callback.
        if (started) {
            return
        }

        startTime = SystemClock.elapsedRealtime()
        log { i(it, "start()") }

        runningEffects += RunningEffect(outEffect, prevPlayer)
        runningEffects += RunningEffect(inEffect, nextPlayer)

        // The callback is held here so applyEffect can run it at most once and then drop it.
        notifyTransitionEnd = Runnable {
            log { i(it, "onTransitionEnd()") }
            onTransitionEnd?.invoke(prevPlayer, nextPlayer)
        }

        // If both effects have non-positive durations they start completed, so the end callback
        // fires right here, synchronously.
        applyEffect(0L)

        val mainScheduler = AndroidSchedulers.mainThread()
        // The stream ends after the longest duration; for example, effects of 300 and 500 ms stop
        // ticking at 500 ms.
        disposables += Observable
            .interval(INTERVAL, TimeUnit.MILLISECONDS, mainScheduler)
            .take(runningEffects.map { it.effect.duration }.maxOrNull() ?: 0L, TimeUnit.MILLISECONDS, mainScheduler)
            .doOnNext {
                applyEffect(SystemClock.elapsedRealtime() - startTime)
            }
            .doOnComplete {
                // Long.MAX_VALUE forces any unfinished effect to factor 1 and completion.
                applyEffect(Long.MAX_VALUE)
            }
            .doOnDispose {
                applyEffect(Long.MAX_VALUE)
            }
            .subscribe()
    }

    override fun stop() {
        if (!started) {
            return
        }

        startTime = 0L
        log { i(it, "stop()") }

        // Forcing completion here also runs onTransitionEnd if it has not fired yet.
        applyEffect(Long.MAX_VALUE)

        runningEffects.clear()
        // The list is already empty when this disposal triggers doOnDispose, so that applyEffect
        // call touches no effect.
        disposables.clear()
    }

    private fun applyEffect(elapsedTime: Long) {
        runningEffects.forEach { fx ->
            if (!fx.completed && fx.update(elapsedTime)) {
                log { d(it, "completed: ${fx.effect}") }
            }
        }

        if (runningEffects.any { !it.completed }) {
            return
        }

        notifyTransitionEnd?.let {
            notifyTransitionEnd = null
            it.run()
        }
    }

    private class RunningEffect(
        val effect: Transition.Effect,
        val player: Player
    ) {
        /**
         * Effects with zero or negative duration start completed and are never applied.
         */
        var completed: Boolean = effect.duration <= 0L

        /**
         * The value -1 differs from any computed factor, because elapsed time is never negative,
         * so the first update always applies.
         */
        private var factor: Float = -1F

        fun update(elapsedTime: Long): Boolean {
            if (completed) {
                return true
            }

            val f: Float
            // With duration 500, elapsed 250 gives 0.5, and elapsed 520 is clamped to 1 and marks
            // the effect completed.
            if (elapsedTime == Long.MAX_VALUE || elapsedTime >= effect.duration) {
                completed = true
                f = 1F
            } else {
                f = elapsedTime.toFloat() / effect.duration
            }

            // Repeated factors are skipped so the effect is not re-applied with the same value.
            if (f != factor) {
                factor = f
                effect.apply(player, f)
            }
            return completed
        }
    }
}
