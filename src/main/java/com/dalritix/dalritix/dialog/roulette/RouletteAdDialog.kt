/*
 * Shows a dimmed dialog whose only action, the confirm button, closes it. onCreate styles the
 * window, then sets the inflated layout as content, then wires the button, and nothing is passed
 * back to the caller.
 */
package com.dalritix.dalritix.dialog.roulette

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogRouletteAdBinding

class RouletteAdDialog(activityContext: Context) : Dialog(activityContext, R.style.NoMarginDialog) {

    private val binding by lazy { DialogRouletteAdBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before setContentView, because a window feature can only be requested before
        // content is added.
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
        // Replaces the whole attribute set, so every field other than the flag and dim amount
        // falls back to its default.
        window!!.attributes = layoutParams
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    // OnClickViewAd 리스너 선언
    interface OnClickViewAdListener { fun onClick() }

    // 클릭 이벤트
    private fun initOnClickListener() {
        binding.tvConfirmBtn.setOnClickListener {
            dismiss()
        }
    }
}
