/*
 * Shows a dialog with an optional icon, body text and up to two buttons, reporting which button
 * was pressed. It is set up through public properties that are read only once, in onCreate, so
 * they must be assigned before the dialog is first shown; later changes do not reach the views.
 * Each button click reports its side and then dismisses. Because the dialog is made
 * non-cancelable, these clicks are the only way the user closes it.
 */
package com.dalritix.dalritix.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.core.view.isVisible
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogCommonColorAlertBinding
import com.dalritix.dalritix.extensions.checkEmptySetImage
import com.dalritix.dalritix.extensions.checkEmptySetText

class CommonColorAlertDialog(val activityContext: Context) : Dialog(activityContext, R.style.NoMarginDialog) {
    private val binding by lazy { DialogCommonColorAlertBinding.inflate(layoutInflater) }
    private var onCommonAlertDialogListener: OnCommonColorAlertDialogListener? = null

    /**
     * Default meaning no icon was assigned; it is passed unchanged to checkEmptySetImage.
     */
    var iconImage = ICON_IMAGE_EMPTY
    var content: String? = null
    var leftButtonTitle: String? = null
    var rightButtonTitle: String? = null

    companion object {
        const val ICON_IMAGE_EMPTY = -1
    }

    interface OnCommonColorAlertDialogListener {
        fun onButtonClick(isRight: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setDialogTheme()
        setContentView(binding.root)
        setCancelable(false)
        initView()
    }

    private fun initView() {
        binding.tvBody.checkEmptySetText(content)
        binding.ivMainIcon.checkEmptySetImage(iconImage)
        binding.tvLeftBtn.checkEmptySetText(leftButtonTitle)
        binding.tvRightBtn.checkEmptySetText(rightButtonTitle)

        // A handler is attached only if the button is still visible after checkEmptySetText, so a
        // hidden button gets no click handler.
        if (binding.tvLeftBtn.isVisible) {
            binding.tvLeftBtn.setOnClickListener {
                onCommonAlertDialogListener?.onButtonClick(false)
                dismiss()
            }
        }

        if (binding.tvRightBtn.isVisible) {
            binding.tvRightBtn.setOnClickListener {
                onCommonAlertDialogListener?.onButtonClick(true)
                dismiss()
            }
        }
    }

    private fun setDialogTheme() {
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Replaces the window attributes with fresh ones that dim what lies behind by 0.8. The
        // transparent background then lets only the layout's own drawing show.
        window!!.attributes = WindowManager.LayoutParams().apply {
            flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.8f
        }
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun setOnClickListener(listener: OnCommonColorAlertDialogListener) {
        onCommonAlertDialogListener = listener
    }
}
