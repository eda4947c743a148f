/*
 * When a restore animation ends, empties the target rect of each actor sprite, invalidates the
 * AutoCamView's GL objects, and fires the layout's one-shot onRestoreComplete callback.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.naver.prismplayer.video.AutoCamView

internal class RestoreAnimatorListener(private val autoCamView: AutoCamView,
                                       private val layout: AutoCamLayout
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        autoCamView.glVideoSprites.forEach {
            if (layout.isActor(it)) {
                it.target.setEmpty()
            }
        }
        autoCamView.invalidateGlObjects()
        layout.onRestoreComplete?.let {
            // Cleared before invoking, so the callback runs once and a new one set during the call
            // is kept.
            layout.onRestoreComplete = null
            it.invoke()
        }
    }
}
