/*
 * Asks the user to confirm leaving. Cancel only dismisses, while exit notifies an optional
 * listener and then dismisses. The caller sets onClickViewNoBackListener before exit is tapped.
 * When it is null, exit behaves like cancel.
 */
package com.dalritix.dalritix.dialog.roulette

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogRouletteNoBackBinding

class RouletteNoBackDialog(activityContext: Context) : Dialog(activityContext, R.style.NoMarginDialog) {

    private val binding by lazy { DialogRouletteNoBackBinding.inflate(layoutInflater) }

    // OnClickViewNoBack 리스너 선언
    var onClickViewNoBackListener: OnClickViewNoBackListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDialogTheme()
        setContentView(binding.root)

        initOnClickListener()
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
     * Single callback fired by the exit button. The dialog closes on its own after the callback
     * returns, so implementations need not call dismiss.
     */
    interface OnClickViewNoBackListener { fun onClick() }

    private fun initOnClickListener() {
        // 취소
        binding.tvCancelBtn.setOnClickListener { dismiss() }

        // 나가기
        binding.tvExitBtn.setOnClickListener {
            // Runs before dismiss, so the callback sees the dialog still showing.
            onClickViewNoBackListener?.onClick()
            dismiss()
        }
    }
}
