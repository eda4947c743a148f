/*
 * Plays scale animations one after another on a single view. start builds one SimpleScaleAnimation
 * per Info, gives each animation an end listener that starts the next, then starts the first. When
 * the last one ends, it runs the callback from onEnd and clears it. So onEnd must be set before
 * the sequence finishes, and set again for each rerun.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimationListener

internal class SimpleScaleAnimationSequence(
    val view: View,
    vararg infoList: Info
) {
    data class Info(
        val fromTo: Pair<Float, Float>,
        val duration: Long,
        val interpolator: Interpolator? = null
    )

    private val infos = infoList

    private var onEndAction: (() -> Unit)? = null

    fun start() {
        var lastAnimation: SimpleScaleAnimation? = null
        val animations = mutableListOf<SimpleScaleAnimation>()
        infos.forEachIndexed{i, info ->
            val animation = SimpleScaleAnimation(info.fromTo, info.duration, info.interpolator)

            // The last animation's listener is set here and never replaced, since chaining
            // listeners go only on earlier animations.
            if(i == infos.size - 1){
                animation.setAnimationListener(object : DefaultAnimationListener(){
                    override fun onAnimationEnd(finishedAnimation: Animation?) {
                        onEndAction?.invoke()
                        onEndAction = null
                    }
                })
            }

            // Chain: when the previous animation ends, start this one
            lastAnimation?.let { old ->
                old.setAnimationListener(object : DefaultAnimationListener(){
                    override fun onAnimationEnd(finishedAnimation: Animation?) {
                        super.onAnimationEnd(finishedAnimation)
                        view.startAnimation(animation)
                    }
                })
            }

            lastAnimation = animation
            animations.add(animation)
        }

        // getOrNull avoids an index error when no Info is given.
        view.startAnimation(animations.getOrNull(0))
    }

    /**
     * Returns this for chaining, as in SimpleScaleAnimationSequence(view, a, b).onEnd { }.start().
     */
    fun onEnd(block: () -> Unit) : SimpleScaleAnimationSequence= this.apply {
        this.onEndAction = block
    }
}
