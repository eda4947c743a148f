/*
 * Shows a dialog where the user types a quiz answer, sends it through CpqAnswerInputPresenter, and
 * turns each reported outcome into UI. onCreate sets up the window before inflating content, then
 * wires the presenter and click handlers. Tapping the answer button locks it until a View callback
 * arrives. Only answerFailed keeps the dialog open for a retry; the other outcomes show feedback,
 * update the host activity where it applies, and dismiss.
 */
package com.dalritix.dalritix.dialog.cpq.answerInput

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.braze.models.outgoing.BrazeProperties
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogCpqQuizAnswerInputBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.BrazeEventUtil
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.view.cpq.detail.CpqQuizDetailActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.model.CpqQuizAnswer

/**
 * Several callbacks cast the context to CpqQuizDetailActivity. The ids go out with the answer, and
 * the title feeds analytics.
 */
class CpqAnswerInputDialog(private val activityContext: Context, private val quizId: Long, private val questionId: Long, private val quizTitle: String) : Dialog(activityContext), CpqAnswerInputContract.View {

        private lateinit var binding: DialogCpqQuizAnswerInputBinding
        private lateinit var presenter: CpqAnswerInputContract.Presenter

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Window features must be requested before content is set, so the theme is applied
            // ahead of inflation.
            setDialogTheme()
            binding = DialogCpqQuizAnswerInputBinding.inflate(layoutInflater)
            setContentView(binding.root)
            // The floating theme wraps the window when the content is set: the screen's width less a margin, so the card's rows fit.
            window!!.setLayout(context.resources.displayMetrics.widthPixels - Utils.dpToPx(40), WindowManager.LayoutParams.WRAP_CONTENT)

            initPresenter()
            initClickListener()
        }

        private fun setDialogTheme(){
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A fresh LayoutParams replaces the window's attributes outright and keeps only the
            // dim flag at 0.8; the size is set later by setLayout.
            val params = WindowManager.LayoutParams()
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            params.dimAmount = 0.8f
            window!!.attributes = params
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            // Keeps the keyboard open for typing and lets the dialog appear over, and wake, a
            // locked screen in full-screen mode.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            window?.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window?.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // From API 27 the window lock-screen flags give way to an Activity-level call, so the
            // host activity is also asked to show when locked.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O_MR1){
                (activityContext as CpqQuizDetailActivity).setShowWhenLocked(true)
            }
        }

        private fun initPresenter() {
            presenter = CpqAnswerInputPresenter()
            presenter.attachView(this)
        }

        private fun initClickListener(){
            binding.tvAnswerButton.setOnClickListener {
                binding.progress.visible()
                // Progress shows and the button ignores taps until a callback resolves the
                // request, which blocks duplicate submissions.
                binding.tvAnswerButton.isClickable = false
                val answer = binding.etAnswer.text.toString()
                // The value stored under KEY_ADID goes with the answer, or an empty string if
                // nothing is stored.
                val adId = SSP.getString("KEY_ADID", "")
                presenter.postAnswerData(quizId, questionId,  answer, adId)
            }

            binding.ivCloseBtn.setOnClickListener {
                dismiss()
            }
        }

        /**
         * Clearing the animation first lets the shake replay on each repeated failure.
         */
        override fun answerFailed() {
            binding.progress.gone()
            binding.tvAnswerButton.isClickable = true
            binding.vDivider.setBackgroundColor(DalriTixApp.color(R.color.c_ff4141))
            binding.tvAnswerError.visible()
            binding.tvAnswerError.clearAnimation()
            binding.tvAnswerError.startAnimation(AnimationUtils.loadAnimation(activityContext, R.anim.error_shake))
        }

        /**
         * Moves the host's bottom button to its end state before closing.
         */
        override fun answerAlreadyFinishError() {
            binding.progress.gone()
            DalriTixApp.string(R.string.s_cpq_answer_end_quiz).toToast(activityContext)
            if (activityContext is CpqQuizDetailActivity) {
                (activityContext as CpqQuizDetailActivity).setBottomButtonEnd()
            }
            dismiss()
        }

        override fun answerAlreadyJoinQuiz() {
            binding.progress.gone()
            DalriTixApp.string(R.string.s_cpq_answer_already_quiz).toToast(activityContext)
            if (activityContext is CpqQuizDetailActivity) {
                (activityContext as CpqQuizDetailActivity).setBottomButtonOff()
            }
            dismiss()
        }

        /**
         * Records a Braze event with the quiz id, title and earned amount, then lets the host show
         * the reward with its point type and coupons.
         */
        override fun answerSuccess(quizId: Long, pointType:Int, point: Int, couponResult: List<CpqQuizAnswer.Result.Coupon>) {
            binding.progress.gone()
            val properties = BrazeProperties()
            properties.addProperty("content_id", quizId.toString())
            properties.addProperty("content_name", quizTitle)
            properties.addProperty("cash_earned", point)
            BrazeEventUtil.trackEvent("earning cash - quiz", properties)
            if (activityContext is CpqQuizDetailActivity) {
                (activityContext as CpqQuizDetailActivity).showNumberDialog(pointType, point, couponResult)
            }
            dismiss()
        }

        /**
         * The button is re-enabled, though the dialog dismisses right after the network error
         * toast.
         */
        override fun showErrorView() {
            binding.progress.gone()
            binding.tvAnswerButton.isClickable = true
            Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }
