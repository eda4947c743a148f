/*
 * Device helpers covering sensor presence through SensorManager, dp/px conversion, current window
 * or display size, and the music stream volume as a percentage.
 */
@file:JvmName("DisplayUtils")

package com.naver.prismplayer.utils

import android.content.Context
import android.graphics.Point
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

import androidx.core.content.ContextCompat

/**
 * Computed once when the file's class loads; isTextureCapable always returns true.
 */
val IS_TEXTURE_CAPABLE = isTextureCapable()

fun isSensorCapable(context: Context, type: Int): Boolean {
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    // Every branch returns getDefaultSensor(type) != null, because the geomagnetic branch passes
    // the same constant, so the grouping does not change the result.
    return when (type) {
        Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED,
        Sensor.TYPE_GAME_ROTATION_VECTOR,
        Sensor.TYPE_GYROSCOPE_UNCALIBRATED -> {
            sensorManager.getDefaultSensor(type) != null
        }

        Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR -> {
            sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR) != null
        }

        // below are "normal" sensors
        else -> {
            sensorManager.getDefaultSensor(type) != null
        }
    }
}

/**
 * Adding 0.5 before truncation rounds positive values to nearest, so 10dp at density 2.625 gives
 * 26.25 + 0.5 = 26.75, which becomes 26.
 */
fun DisplayMetrics.dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()

fun DisplayMetrics.pxToDp(px: Int): Float = (px / density)

/**
 * Yields 0 to 0 when no WindowManager or default display is available; on API 30+ it reports the
 * current window bounds, and earlier it reports the default display size.
 */
val Context.currentDisplaySize: Pair<Int, Int>
    get() {
        val wm = ContextCompat.getSystemService(this, WindowManager::class.java)
            ?: return 0 to 0
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val bounds = wm.currentWindowMetrics.bounds
                bounds.width() to bounds.height()
            }
            else -> {
                @Suppress("DEPRECATION")
                val display = wm.defaultDisplay
                    ?: return 0 to 0
                @Suppress("DEPRECATION")
                val size = Point().apply { display.getSize(this) }
                size.x to size.y
            }
        }
    }

fun getSystemVolume(context: Context) = (context
    .getSystemService(Context.AUDIO_SERVICE) as? AudioManager)
    ?.let { audioManager ->
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // getStreamMinVolume exists only from API 28, so older devices use 0. With volume 7, min 0
        // and max 15, the result is 700 / 15 = 46 percent; a missing AudioManager yields 0.
        val minVolume = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> audioManager.getStreamMinVolume(
                AudioManager.STREAM_MUSIC
            )
            else -> 0
        }
        ((volume - minVolume) * 100 / (maxVolume - minVolume)).coerceIn(0, 100)
    } ?: 0

private fun isTextureCapable() = true
