/*
 * Extension functions on MultiViewTvLayout choose a camera view for TV focus. The default camera
 * is the one whose bounds cover the largest area. Directional navigation widens the selected
 * camera's bounds out to one screen edge, then picks the nearest other camera that overlaps that
 * strip. Both functions read cameraViews and return null when nothing matches.
 */
@file:JvmName("MultiViewTvLayoutKt")

package com.naver.prismplayer.ui.component.tv

import com.naver.prismplayer.ui.extensions.copy
import com.naver.prismplayer.ui.extensions.distanceTo
import com.naver.prismplayer.ui.extensions.isOverlapped

fun MultiViewTvLayout.findDefaultCamera(): MultiViewTvLayout.CameraView? =
        cameraViews
                .maxByOrNull {
                    // Area is width times height, so a 1920x1080 view beats a 640x360 one; on a
                    // tie, maxByOrNull keeps the first, and an empty list gives null.
                    it.bounds.width() * it.bounds.height()
                }

fun MultiViewTvLayout.findNearestCamera(id: String,
                                        up: Boolean = false,
                                        down: Boolean = false,
                                        left: Boolean = false,
                                        right: Boolean = false): MultiViewTvLayout.CameraView? {
    // An id that is not among cameraViews yields no neighbour.
    val selected = cameraViews.firstOrNull { it.id == id } ?: return null
    val others = cameraViews.filter { it.id != id }

    // Only the first true flag counts, checked in the order up, down, left, right; with no flag
    // set there is no direction, so null is returned.
    val area = when {
        up -> selected.bounds.copy(top = 0)
        // The bottom is pushed far past any real view so the strip reaches below everything under
        // the selected camera.
        down -> selected.bounds.copy(bottom = Int.MAX_VALUE / 2)
        left -> selected.bounds.copy(left = 0)
        right -> selected.bounds.copy(right = Int.MAX_VALUE / 2)
        else -> return null
    }
    return others.filter { it.bounds.isOverlapped(area) }
            .minByOrNull { it.bounds.distanceTo(selected.bounds) }
}
