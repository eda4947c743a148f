/*
 * Gives Animator.AnimatorListener empty bodies for all four callbacks, so a subclass can override
 * only the events it needs.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.listener

import android.animation.Animator

open class DefaultAnimatorListener: Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }
}
