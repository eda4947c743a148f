/*
 * Context helpers that vibrate, some after a short toast. When no Vibrator service is returned,
 * the vibration is skipped.
 */
package com.dalritix.dalritix.util

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast

fun Context.playVibrate(miles: Long) {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    vibrator?.vibrate(VibrationEffect.createOneShot(miles, VibrationEffect.DEFAULT_AMPLITUDE))
}

fun Context.playWaveFormVibrate(wave: LongArray) {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    // A repeat index of -1 plays the pattern once; the array alternates off and on durations in
    // milliseconds, starting with off.
    vibrator?.vibrate(VibrationEffect.createWaveform(wave, -1))
}

fun Context.toastWaveFormVibrate(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    // Waits 300 ms, buzzes 600, waits 300, buzzes 600.
    playWaveFormVibrate(longArrayOf(300, 600, 300, 600))
}

fun Context.toastVibrate(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    playWaveFormVibrate(longArrayOf(100, 200, 100, 200))
}
