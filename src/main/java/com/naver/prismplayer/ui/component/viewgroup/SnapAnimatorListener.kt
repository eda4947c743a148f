/*
 * Drops the camera's reference to its animator once the snap animation ends, so a finished
 * animator is not kept on the camera.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class SnapAnimatorListener(private val camera: AutoCamLayout.Camera) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        camera.animator = null
    }
}
