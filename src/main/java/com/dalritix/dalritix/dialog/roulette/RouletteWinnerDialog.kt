/*
 * Shows the winning result of a roulette spin: the won point count and a description, a
 * firecracker animation and a confirm button that dismisses. Both the count and the description
 * pass the point through Utils.numberFormat. The description's format string comes from
 * DalriTixApp.string, not from the constructor context.
 */
package com.dalritix.dalritix.dialog.roulette

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogRouletteWinnerBinding
import com.dalritix.dalritix.util.Utils

/**
 * @param point 지급 포인트
 */
class RouletteWinnerDialog(
    private val activityContext: Context,
    private val point: Int
) : Dialog(activityContext, R.style.NoMarginDialog) {

    private val binding by lazy { DialogRouletteWinnerBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDialogTheme()
        setContentView(binding.root)

        // 클릭 이벤트
        initOnClickListener()
        initWinPoint()
        initLottieView()
    }

    private fun setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val layoutParams = WindowManager.LayoutParams().apply {
            flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.8f // backgound dim 조절
        }
        // The ?. calls skip styling when window is null instead of throwing.
        window?.attributes = layoutParams
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun initOnClickListener() { binding.tvConfirmBtn.setOnClickListener { dismiss() } }

    private fun initWinPoint() {
        // The count view and the description's format argument both get the point through the same
        // formatter.
        binding.tvWinnerPoint.text = Utils.numberFormat(point)
        binding.tvDescription.text = String.format(
            DalriTixApp.string(R.string.s_roulette_winner_dialog_description),
            Utils.numberFormat(point)
        )
    }

    private fun initLottieView() { binding.lavFirecracker.setAnimation("firecracker.json") }
}
