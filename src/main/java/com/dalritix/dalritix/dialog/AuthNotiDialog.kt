/*
 * Shows a full-width notice over a dimmed screen; its only action, the OK text, closes it. The
 * window style is applied in onCreate before the content view is set.
 */
package com.dalritix.dalritix.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogAuthNotiBinding

class AuthNotiDialog(activityContext: Context) : Dialog(activityContext, R.style.NoMarginDialog) {
    /**
     * Inflated on first access, at setContentView in onCreate, which runs after setDialogTheme, so
     * the window feature is requested before any content exists.
     */
    private val binding : DialogAuthNotiBinding by lazy {
        DialogAuthNotiBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogTheme()
        setContentView(binding.root)

        initOnClickListener()
    }
    private fun setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val params: WindowManager.LayoutParams = WindowManager.LayoutParams()
        // FLAG_DIM_BEHIND is what lets dimAmount take effect; 0.8 darkens whatever lies behind the
        // dialog.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.8f
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun initOnClickListener() {
        binding.apply {
            tvOk.setOnClickListener {
                dismiss()
            }
        }
    }
}
