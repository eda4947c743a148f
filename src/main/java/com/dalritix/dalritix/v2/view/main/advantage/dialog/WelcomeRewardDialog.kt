/*
 * Shows a non-cancelable welcome reward dialog with a looping coin animation that runs until the
 * issued point arrives. newInstance stores the maximum point in the arguments, and view setup
 * formats it into tvMaxPoint. handleIssuedWelcomePoint swaps the loop for a finishing animation.
 * When that animation ends, the amount is revealed, the dialog becomes closable and the listener
 * gets the point. dismissDialog closes the dialog with an error toast.
 */
package com.dalritix.dalritix.v2.view.main.advantage.dialog

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieDrawable
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogWelcomeRewardBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils

class WelcomeRewardDialog : BaseViewBindingDialogFragment<DialogWelcomeRewardBinding>() {
    /**
     * Set through initEventListener. If it is still null when the finishing animation ends, the
     * point update and item removal are skipped.
     */
    private var eventListener: WelcomeRewardEventListener? = null
    /**
     * Stored before the finishing animation starts, so its end callback and updateView read the
     * issued value.
     */
    private var rewardPoint: Int = 0
    /**
     * Becomes true only in the finishing animation's end callback, and until then taps on the done
     * container are ignored.
     */
    private var isAnimationFinished: Boolean = false

    init {
        // Back press and outside taps cannot close the dialog until the finishing animation ends
        // and sets isCancelable to true.
        setCancelable(false)
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogWelcomeRewardBinding {
        return DialogWelcomeRewardBinding.inflate(layoutInflater)
    }

    override fun DialogWelcomeRewardBinding.onCreateView(view: View) {
        initView()
        initClickListener()
        initLottieView()
    }

    fun initEventListener(eventListener: WelcomeRewardEventListener) {
        this.eventListener = eventListener
    }

    /**
     * Uses binding, so it must run after the view is created. Cancelling the rolling animation
     * fires its cancel callback, which re-enables the close icon that its start callback disabled.
     */
    fun handleIssuedWelcomePoint(point: Int) {
        updateRewardPoint(point)
        binding.lavCoinRolling.let {
            it.gone()
            it.cancelAnimation()
        }
        binding.lavCoinFinish.let {
            it.visible()
            it.playAnimation()
        }
    }

    private fun updateRewardPoint(point: Int) {
        this.rewardPoint = point
    }

    /**
     * If the fragment has no context, it closes without a toast. A non-null code such as 500 fills
     * the error-code message, and null uses the generic text.
     */
    fun dismissDialog(errorCode: Int?) {
        dismissAllowingStateLoss()
        val context = context ?: return

        if (errorCode != null) {
            String.format(
                context.getString(R.string.advantage_welcome_reward_error_code),
                errorCode
            ).toToast(context)
        } else {
            context.getString(R.string.advantage_welcome_reward_error).toToast(context)
        }
    }

    private fun initView() {
        initWelcomeRewardMaxPoint()
    }

    private fun initWelcomeRewardMaxPoint() {
        // Without a context the label keeps its layout text, and a missing argument or bundle
        // formats 0.
        val context = context ?: return

        binding.tvMaxPoint.setText(
            String.format(
                context.getString(R.string.advantage_welcome_reward_dialog_max_point),
                arguments?.getInt(ARG_WELCOME_REWARD_MAX_POINT, 0) ?: 0
            )
        )
    }


    private fun initClickListener() {
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.clDoneContainer.setOnClickListener {
            if (isAnimationFinished) {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun initLottieView() {
        // Loops indefinitely, stopped by the cancel in handleIssuedWelcomePoint.
        binding.lavCoinRolling.apply {
            setAnimation("number_loop.json")
            repeatCount = LottieDrawable.INFINITE
            visible()

            // Clearing first keeps a repeated setup from stacking callbacks on the same view.
            removeAllAnimatorListeners()
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.ivClose.isEnabled = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    /* no-op */
                }

                override fun onAnimationCancel(animation: Animator) {
                    binding.ivClose.isEnabled = true
                }

                override fun onAnimationRepeat(animation: Animator) {
                    /* no-op */
                }
            })
        }

        binding.lavCoinFinish.apply {
            setAnimation("cpq_number_rolling.json")
            gone()

            removeAllAnimatorListeners()
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    /* no-op */
                }

                // The final amount is shown before the listener hears of it, and updateUserPoint
                // runs before removeWelcomeItem.
                override fun onAnimationEnd(animation: Animator) {
                    updateView()
                    isAnimationFinished = true
                    isCancelable = true
                    binding.ivClose.isEnabled = true

                    eventListener?.let {
                        it.updateUserPoint(rewardPoint)
                        it.removeWelcomeItem()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    binding.ivClose.isEnabled = true
                }

                override fun onAnimationRepeat(animation: Animator) {
                    /* no-op */
                }
            })
        }
    }

    private fun updateView() {
        val context = binding.root.context ?: return

        binding.lavCoinFinish.gone()

        binding.tvRewardPoint.visible()
        binding.tvRewardPoint.text = Utils.numberFormat(rewardPoint)

        binding.clDoneContainer.background = DalriTixApp.drawable(R.drawable.shape_bottom_r8b_ffffff)
        binding.tvDone.setTextColor(context.getColor(R.color.c_383838))
        binding.tvDone.text = context.getString(R.string.advantage_welcome_reward_dialog_finish)

        // An issued 0 still shows the number but gives no toast.
        if (rewardPoint > 0) {
            String.format(
                context.getString(R.string.advantage_welcome_reward_dialog_toast),
                Utils.numberFormat(rewardPoint)
            ).toToast(context)
        }
    }

    companion object {
        private const val ARG_WELCOME_REWARD_MAX_POINT: String =
            "ARG_WELCOME_REWARD_MAX_POINT"

        @JvmStatic
        fun newInstance(maxRewardPoint: Int): WelcomeRewardDialog {
            val dialog = WelcomeRewardDialog()
            val args = Bundle()

            args.putInt(ARG_WELCOME_REWARD_MAX_POINT, maxRewardPoint)

            dialog.arguments = args

            return dialog
        }
    }
}
