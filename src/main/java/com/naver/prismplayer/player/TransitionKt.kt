/*
 * Provides public factories for transitions and effects, plus internal helpers for logging and
 * linear interpolation. crossFadeTransitionOf pairs an accelerating fade-out on the previous
 * player with a decelerating fade-in on the next, both over one duration.
 */
package com.naver.prismplayer.player

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import com.naver.prismplayer.logger.Logger

private const val TAG = "Transition"

fun transitionOf(
    outEffect: Transition.Effect = Transition.NO_EFFECT,
    inEffect: Transition.Effect = Transition.NO_EFFECT
): Transition = TransitionImpl(outEffect, inEffect)

fun crossFadeTransitionOf(
    duration: Long = 500,
    outInterpolator: Interpolator = AccelerateInterpolator(),
    inInterpolator: Interpolator = DecelerateInterpolator()
): Transition = transitionOf(
    fadeOutEffectOf(duration, outInterpolator),
    fadeInEffectOf(duration, inInterpolator)
)

fun noEffectOf(duration: Long = 0L): Transition.Effect = NoEffect(duration)

/**
 * No source volume is given, so the fade starts from the player's volume at its first apply.
 */
fun fadeOutEffectOf(duration: Long = 500L, interpolator: Interpolator = AccelerateInterpolator()): Transition.Effect =
    VolumeEffect(toVolume = 0F, duration = duration, interpolator = interpolator)

fun fadeInEffectOf(duration: Long = 500L, interpolator: Interpolator = DecelerateInterpolator()): Transition.Effect =
    VolumeEffect(fromVolume = 0F, toVolume = 1F, duration = duration, interpolator = interpolator)

fun sequentialEffectOf(vararg effects: Transition.Effect): Transition.Effect = SequentialEffect(*effects)

fun parallelEffectOf(vararg effects: Transition.Effect): Transition.Effect = ParallelEffect(*effects)

internal fun log(block: Logger.(tag: String) -> Unit) {
    // The block runs only when logcat is enabled, so message-building lambdas cost nothing
    // otherwise.
    if (PrismPlayer.configuration.logcat) {
        block(Logger, TAG)
    }
}

/**
 * Maps a 0..1 factor linearly onto from..to; for example, 0.25 from 0.8 to 0 gives 0.6.
 */
internal fun Float.percent(from: Float, to: Float): Float =
    from + (to - from) * this
