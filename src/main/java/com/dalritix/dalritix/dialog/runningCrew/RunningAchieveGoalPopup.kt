/*
 * Shows a goal-achieved dialog with a date, a title, an optional message and a confirm button, and
 * reports the confirm click and the dismissal to listeners the caller supplies. The caller builds
 * it with the four-argument constructor, attaches listeners through the chaining setters, and then
 * shows it. onCreateView copies the stored fields into the inflated views. A confirm click runs
 * the confirm listener and then closes the dialog, which fires the dismiss listener from
 * onDismiss, so callers get the two callbacks in that order.
 */
package com.dalritix.dalritix.dialog.runningCrew

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogRunningCrewAchieveGoalBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import org.joda.time.DateTime

class RunningAchieveGoalPopup() : BaseViewBindingDialogFragment<DialogRunningCrewAchieveGoalBinding>(), View.OnClickListener {

    private var goalMessage: String? = null
    /**
     * Formatted with ACHIEVE_GOAL_DATE_FORMAT from the time the object is built, and kept when the
     * constructor receives a null date.
     */
    private var goalAchieveDate: String = DateTime().toString(ACHIEVE_GOAL_DATE_FORMAT)
    /**
     * Default title text, which stays in place when the no-arg constructor is used.
     */
    private var goalContentMessage: String = DalriTixApp.string(R.string.running_crew_goal_finish_msg)
    private var confirmTxt: String = ""
    private var listener: OnConfirmClickListener? = null
    private var dismissListener: OnDismissListener? = null

    /**
     * Constructor
     */
    constructor(
        goalMessage: String,
        goalContentMessage: String,
        goalAchieveDate: String?,
        confirmTxt: String
    ) : this() {
        this.goalMessage = goalMessage
        this.goalContentMessage = goalContentMessage
        // A null date leaves the construction-time default in place, but an empty string still
        // replaces it.
        goalAchieveDate?.let {
            this.goalAchieveDate = it
        }
        this.confirmTxt = confirmTxt
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogRunningCrewAchieveGoalBinding {
        return DialogRunningCrewAchieveGoalBinding.inflate(layoutInflater)
    }

    override fun DialogRunningCrewAchieveGoalBinding.onCreateView(view: View) {
        tvAchieveGoalDate.text = goalAchieveDate
        tvAchieveGoalTitle.text = goalContentMessage
        tvConfirmBtn.text = confirmTxt
        tvAchieveGoalMessage.apply {
            // A null or empty message hides the view with gone(), so it takes no layout space;
            // otherwise the text is set and the view is made visible again.
            if (goalMessage.isNullOrEmpty()) {
                gone()
            } else {
                text = goalMessage
                visible()
            }
        }

        // The fragment itself handles the click, and onClick dispatches on the view id.
        tvConfirmBtn.setOnClickListener(this@RunningAchieveGoalPopup)
    }

    private fun showAchieveGoalAnimation() {
        with(binding) {
            // Scales the image from zero to full size around its centre, with the pivot at 0.5 of
            // its own width and height, and bounces at the end; fillAfter keeps it at full size
            // after the 500 ms run.
            ScaleAnimation(
                0f, 1f,
                0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                interpolator = BounceInterpolator()
                duration = 500L
                fillAfter = true
            }.let {
                ivAchieveGoalImg.startAnimation(it)
            }
        }
    }

    /**
     * Returns this so the setters can be chained before the dialog is shown.
     */
    fun setOnClickListener(listener: OnConfirmClickListener): RunningAchieveGoalPopup {
        this.listener = listener
        return this
    }

    fun setOnDismissListener(dismissListener: OnDismissListener): RunningAchieveGoalPopup {
        this.dismissListener = dismissListener
        return this
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.tvConfirmBtn -> {
                    // isAdded skips the callback and the dismissal when the fragment is no longer
                    // attached; dismissAllowingStateLoss lets the close go through even after the
                    // state has been saved.
                    if (isAdded) {
                        listener?.onClick()
                        dismissAllowingStateLoss()
                    }
                }
                else -> {}
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs for every dismissal, not only for the confirm button, and runs before the base
        // class handles the dismissal.
        dismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    interface OnConfirmClickListener {
        fun onClick()
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    companion object {
        const val ACHIEVE_GOAL_DATE_FORMAT = "yyyy.MM.dd"
    }
}
