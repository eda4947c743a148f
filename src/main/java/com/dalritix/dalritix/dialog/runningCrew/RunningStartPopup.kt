/*
 * Shows a dialog that the user cannot cancel and that closes itself when the animation in
 * lavRunningStart ends. The end is reported to an optional listener first. The animator listeners
 * are then cleared and the dialog dismisses itself, so the listener must be set before the
 * animation finishes for it to be told.
 */
package com.dalritix.dalritix.dialog.runningCrew

import android.animation.Animator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogRunningCrewStartBinding

/**
 * Instances are normally created through getInstance().
 */
class RunningStartPopup constructor() :
    BaseViewBindingDialogFragment<DialogRunningCrewStartBinding>() {

    private var endListener: OnAnimationEndListener? = null

    /**
     * Returns this so it can be chained after getInstance().
     */
    fun setOnAnimationEndListener(endListener: OnAnimationEndListener): RunningStartPopup {
        this.endListener = endListener
        return this
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogRunningCrewStartBinding {
        return DialogRunningCrewStartBinding.inflate(layoutInflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Blocks back-press and outside-touch dismissal, so the animation end is the dialog's own
        // way to close.
        this.setCancelable(false)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun DialogRunningCrewStartBinding.onCreateView(view: View) {
        lavRunningStart.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                endListener?.onAnimationEnd(animation)

                // Clearing the listeners stops this callback from running again on the same view.
                lavRunningStart.removeAllAnimatorListeners()
                this@RunningStartPopup.dismiss()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    interface OnAnimationEndListener {
        fun onAnimationEnd(animator: Animator)
    }

    companion object {
        /**
         * Builds a new instance on each call, with no listener set.
         */
        fun getInstance(): RunningStartPopup {
            return RunningStartPopup()
        }
    }
}
