/*
 * Shows a dimmed notice dialog whose only action, the confirm button, dismisses it. The window is
 * styled before the layout is set as content, and the click handler is wired last.
 */
package com.dalritix.dalritix.dialog.roulette

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogRouletteLimitBinding

class RouletteLimitDialog(activityContext: Context) : Dialog(activityContext, R.style.NoMarginDialog) {

    /**
     * Inflated on first access, which happens inside onCreate, so the views exist only after the
     * dialog is created.
     */
    private val binding by lazy { DialogRouletteLimitBinding.inflate(layoutInflater) }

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
            // dimAmount runs from 0, no dimming, to 1, fully dark; 0.8 leaves the screen behind
            // faintly visible.
            dimAmount = 0.8f // backgound dim 조절
        }
        window!!.attributes = layoutParams
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    // 클릭 이벤트
    private fun initOnClickListener() {
        binding.tvConfirmBtn.setOnClickListener {
            dismiss()
        }
    }
}
