/*
 * Shows a two-button confirmation dialog: OK notifies onClickViewListener and then dismisses,
 * while Cancel only dismisses.
 */
package com.dalritix.dalritix.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogCouponSaleSaveBinding

class CouponSaleSaveDialog(activityContext: Context) : Dialog(activityContext, R.style.NoMarginDialog) {
    private val binding by lazy { DialogCouponSaleSaveBinding.inflate(layoutInflater) }

    /**
     * If this is null, OK still dismisses but notifies no one.
     */
    var onClickViewListener: OnClickViewListener? = null

    interface OnClickViewListener {
        fun onClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogTheme()
        // Cancelable is left at Dialog's default here, so the back key can close the dialog
        // without calling the listener.
        setContentView(binding.root)

        initOnClickListener()
    }

    private fun setDialogTheme() {
        // Requested before setContentView, as Android requires; the window then dims what lies
        // behind by 0.8 over a transparent background.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.attributes = WindowManager.LayoutParams().apply {
            flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.8f
        }
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun initOnClickListener() {
        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        binding.tvOk.setOnClickListener {
            onClickViewListener?.onClick()
            dismiss()
        }
    }
}
