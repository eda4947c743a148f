/*
 * Parses a JSON object of per-camera frame arrays into AutoCam lists. Frame indices are turned
 * into times from fps, and pixel boxes are scaled by the video size. Any error, including an fps
 * of zero, yields an empty list.
 */
@file:JvmName("AutoCamKt")

package com.naver.prismplayer.multiview

import org.json.JSONObject

fun autoCamListOf(json: String, width: Int, height: Int, fps: Int = 30): List<AutoCam> = try {
    // At 30 fps the step is 33333 µs, so frame 3 maps to 99 ms.
    val intervalUs = 1000_000 / fps.toLong()
    val autoCams = arrayListOf<AutoCam>()
    val root = JSONObject(json)

    // AutoCam 목록 생성
    root.keys().forEach {
        autoCams += AutoCam(it)
    }

    val fw = width.toFloat()
    val fh = height.toFloat()
    var timeUs = 0L
    var index = 0

    // 모든 AutoCam에 해당 프레임 키가 있는 동안 시간별 영역을 등록
    while (true) {
        val key = index.toString()
        val timeMs = timeUs / 1000L
        var count = 0
        // Stops at the first index any camera lacks, so all cameras end with equal frame counts.
        if (autoCams.any { root.getJSONObject(it.name).optJSONArray(key) == null }) {
            break
        }
        for (autoCam in autoCams) {
            val item = root.getJSONObject(autoCam.name).optJSONArray(key) ?: break
            val x = item.getLong(0)
            val y = item.getLong(1)
            val w = item.getLong(2)
            val h = item.getLong(3)
            // Pixels become fractions of the frame, e.g. x 960 on width 1920 gives 0.5.
            val l = x / fw
            val t = y / fh
            autoCam.add(
                TimedRectF(
                    timeMs, l, t,
                    l + w / fw, t + h / fh
                )
            )
            count++
        }
        if (autoCams.isEmpty() || count != autoCams.size) {
            break
        }
        timeUs += intervalUs
        index++
    }
    autoCams
} catch (e: Throwable) {
    emptyList<AutoCam>()
}
