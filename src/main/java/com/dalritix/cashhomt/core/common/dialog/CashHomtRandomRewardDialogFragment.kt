/*
 * Shows a non-cancelable reward popup in two phases. While the reward is unknown, a looping
 * coin-rolling Lottie animation plays and the close text is disabled. A later call to showPoint
 * replaces it with a one-shot finish animation; when that ends, the formatted points appear,
 * closing is unlocked and a coin-drop animation plays. Each animator listener is kept in a field
 * so that onDestroyView can detach it.
 */
package com.dalritix.cashhomt.core.common.dialog

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieDrawable
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.core.base.dialog.CashHomtBaseViewBindingDialogFragment
import com.dalritix.cashhomt.core.util.CashHomtDialogUtil
import com.dalritix.cashhomt.databinding.DialogCashHomtPopupRewardsBinding
import com.brilalio.core.extentions.gone
import com.brilalio.core.extentions.visible
import java.text.NumberFormat

class CashHomtRandomRewardDialogFragment :
    CashHomtBaseViewBindingDialogFragment<DialogCashHomtPopupRewardsBinding>() {
    /**
     * Each field holds a listener only so it can be removed in onDestroyView, and is null until
     * its animation is set up.
     */
    private var rollingAnimatorListener: Animator.AnimatorListener? = null
    private var coinFinishAnimatorListener: Animator.AnimatorListener? = null
    private var coinDropAnimatorListener: Animator.AnimatorListener? = null

    init {
        // Cancelation stays off from construction until the finish animation in showPoint ends.
        isCancelable = false
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogCashHomtPopupRewardsBinding {
        return DialogCashHomtPopupRewardsBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initLottieView()
        initClickListener()
        dialog?.setCancelable(false)
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the dialog width on every resume, when the dialog window exists.
        context?.let { CashHomtDialogUtil.dialogWidthPercent(it, dialog) }
    }

    private fun initLottieView() {
        binding.lavCoinRolling.run {
            // The rolling animation loops with no end; showPoint is the only place that hides it.
            repeatCount = LottieDrawable.INFINITE
            visible()

            val animatorListener = object: Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    // Animation callbacks can arrive after the fragment is detached, so views are
                    // touched only while it is still added.
                    if (context == null || !isAdded)
                        return
                    // Blocks closing while the rolling animation runs, so the popup cannot be
                    // dismissed before a reward is shown.
                    binding.tvClose.isEnabled = false
                }

                override fun onAnimationEnd(p0: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {
                    if (context == null || !isAdded)
                        return
                    binding.tvClose.isEnabled = true
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

            }

            this@CashHomtRandomRewardDialogFragment.rollingAnimatorListener = animatorListener
            addAnimatorListener(animatorListener)
        }

    }

    private fun initClickListener() {
        // dismissAllowingStateLoss avoids the exception that a plain dismiss throws after the
        // state is saved.
        binding.tvClose.setOnClickListener { dismissAllowingStateLoss() }
    }

    /**
     * Call this after the dialog is attached; if it is not added yet or any longer, the point is
     * silently dropped.
     */
    fun showPoint(point: Int) {
        if (!isAdded)
            return

        with(binding) {
            with(lavCoinRolling) {
                gone()
                clearAnimation()
            }

            lavCoinFinish.run {
                visibility = View.VISIBLE
                // Plays once, so onAnimationEnd fires a single time and the reveal below runs
                // once.
                repeatCount = 0

                val animatorListener = object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                    }

                    override fun onAnimationEnd(p0: Animator) {
                        if (context == null || !isAdded)
                            return

                        // Swaps the finish animation for the point text; for example, 12345 shows
                        // as "12,345" in an English locale.
                        lavCoinFinish.gone()

                        tvRewardPoint.apply {
                            visible()
                            text = numberFormat(point)
                        }

                        // Back and outside-touch dismissal become possible only once the reward is
                        // visible.
                        isCancelable = true
                        tvClose.setTextColor(context.getColor(R.color.c_111111))
                        tvClose.isEnabled = true
                        showCoinDropAnim()
                    }

                    override fun onAnimationCancel(p0: Animator) {
                        if (context == null || !isAdded)
                            return
                        // A cancelled finish animation still re-enables close, so the dialog
                        // cannot get stuck open.
                        binding.tvClose.isEnabled = true
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                    }
                }

                this@CashHomtRandomRewardDialogFragment.coinFinishAnimatorListener = animatorListener
                addAnimatorListener(animatorListener)
                playAnimation()
            }
        }
    }

    /**
     * Plays the coin drop once, and the view hides itself when it finishes.
     */
    internal fun showCoinDropAnim() {
        if (!isAdded)
            return

        with(binding.lavCoindrop) {
            visible()
            repeatCount = 0

            val animatorListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    gone()
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }
            }

            this@CashHomtRandomRewardDialogFragment.coinDropAnimatorListener = animatorListener
            addAnimatorListener(animatorListener)
            playAnimation()
        }
    }


    /**
     * Uses default-locale grouping and falls back to plain digits on any exception, e.g. 1000
     * becomes "1,000" or "1000".
     */
    fun numberFormat(orgPrice: Int): String {
        return try {
            NumberFormat.getInstance().format(orgPrice).toString()
        } catch (e: Exception) {
            orgPrice.toString()
        }
    }

    /**
     * runCatching keeps a failing binding access from stopping the rest of onDestroyView.
     */
    private fun removeRollingAnimatorListener() = runCatching {
        this.rollingAnimatorListener?.let { binding.lavCoinRolling.removeAnimatorListener(it) }
        this@CashHomtRandomRewardDialogFragment.rollingAnimatorListener = null
    }

    private fun removeCoinFinishAnimatorListener() = runCatching {
        this.coinFinishAnimatorListener?.let { binding.lavCoinFinish.removeAnimatorListener(it) }
        this@CashHomtRandomRewardDialogFragment.coinFinishAnimatorListener = null
    }

    private fun removeCoinDropAnimatorListener() = runCatching {
        this.coinDropAnimatorListener?.let { binding.lavCoindrop.removeAnimatorListener(it) }
        this@CashHomtRandomRewardDialogFragment.coinDropAnimatorListener = null
    }

    override fun onDestroyView() {
        // Listeners are detached before super.onDestroyView, so animations still running cannot
        // call back into a fragment whose view is gone.
        removeRollingAnimatorListener()
        removeCoinFinishAnimatorListener()
        removeCoinDropAnimatorListener()
        super.onDestroyView()
    }

    companion object {
        const val TAG = "CashHomtRandomRewardDialogFragment"
        /**
         * Takes no arguments; the reward arrives later through showPoint.
         */
        fun newInstance() = CashHomtRandomRewardDialogFragment()
    }
}
