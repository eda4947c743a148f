/*
 * Shows the consolation result of a roulette spin: the reward point count, a description built
 * from a string resource with that count, a firecracker animation and a confirm button that
 * dismisses. The caller supplies the count when constructing the dialog. onCreate styles the
 * window, sets the content, then fills the views, wires the button and loads the animation.
 */
package com.dalritix.dalritix.dialog.roulette

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogRouletteLoserBinding

/**
 * @param rewardPoint 지급 포인트
 */
class RouletteLoserDialog(
    private val activityContext: Context,
    private val rewardPoint: Int
) : Dialog(activityContext, R.style.NoMarginDialog) {

    private val binding by lazy { DialogRouletteLoserBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Kept before setContentView, since the no-title feature cannot be requested once content
        // is added.
        setDialogTheme()
        setContentView(binding.root)

        initView()
        initOnClickListener()
        initLottieView()
    }

    private fun setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutParams = WindowManager.LayoutParams().apply {
            flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.8f // backgound dim 조절
        }
        window!!.attributes = layoutParams
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * toString adds no digit grouping, so 1500 shows as 1500, and String.format puts the same Int
     * into the resource's format specifier.
     */
    private fun initView() {
        // 지급 포인트
        binding.tvRewardPoint.text = rewardPoint.toString()

        // 설명
        binding.tvDescription.text = String.format(
            activityContext.getString(R.string.s_roulette_loser_dialog_description),
            rewardPoint
        )
    }

    // 클릭 이벤트
    private fun initOnClickListener() {
        binding.tvConfirmBtn.setOnClickListener {
            dismiss()
        }
    }

    private fun initLottieView() {
        // Loads the named JSON file from the app assets into the animation view.
        binding.lavFirecracker.setAnimation("firecracker.json")
    }
}
