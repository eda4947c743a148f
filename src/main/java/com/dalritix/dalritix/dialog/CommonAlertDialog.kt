/*
 * Builds a dimmed alert with no title from constructor values: a message and an optional
 * sub-message passed through KotlinUtils.fromHtml, an optional image, a right button and an
 * optional left button. Each button reports its side and the dialog's type to the registered
 * listener and then dismisses. Back presses are ignored unless setDisableOnBackPressed(false) is
 * called, and closing with back sends no button callback.
 */
package com.dalritix.dalritix.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogCommonAlertBinding
import com.dalritix.dalritix.extensions.checkEmptySetText
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import android.app.Dialog

class CommonAlertDialog(
    val activityContext: Context,
    val image: Drawable?,
    val content: String,
    val subContent: String?,
    val rightButton: String,
    val leftButton: String?,
    val type: Int
) : Dialog(activityContext, R.style.NoMarginDialog) {

    interface OnCommonAlertDialogListener {
        fun onButtonClick(right: Boolean, type: Int)
    }

    private var onCommonAlertDialogListener: OnCommonAlertDialogListener? = null
    private var isDisableBackPressed = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before setContentView because requestWindowFeature is rejected once content has
        // been added.
        setDialogTheme()
        val binding = DialogCommonAlertBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val dialog = this@CommonAlertDialog
        binding.run {
            tvAlertTextContent.text = KotlinUtils.fromHtml(content)
            tvAlertButtonRight.text = rightButton

            tvAlertButtonRight.setOnClickListener {
                // With no listener set, the button only dismisses; type lets one listener tell
                // several alerts apart.
                dialog.onCommonAlertDialogListener?.onButtonClick(true, type)
                dialog.dismiss()
            }
            tvAlertButtonLeft.checkEmptySetText(leftButton)
            // The image and sub-content views are only made visible when a value is given; nothing
            // here hides them.
            image?.let {
                ivAlertImage.visible()
                ivAlertImage.setImageDrawable(image)
            }

            subContent?.let {
                tvAlertTextSubContent.visible()
                tvAlertTextSubContent.text = KotlinUtils.fromHtml(subContent)
            }

            // The left button's visibility after checkEmptySetText decides the layout: when it is
            // gone, vAlertButton goes too; otherwise the left button gets a listener that reports
            // false.
            if (tvAlertButtonLeft.visibility == View.GONE) {
                vAlertButton.visibility = View.GONE
            } else {
                tvAlertButtonLeft.setOnClickListener {
                    dialog.onCommonAlertDialogListener?.onButtonClick(false, type)
                    dialog.dismiss()
                }
            }
        }

    }

    private fun setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val params: WindowManager.LayoutParams = WindowManager.LayoutParams()
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.8f
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun setOnClickListener(listener: OnCommonAlertDialogListener) {
        onCommonAlertDialogListener = listener
    }

    fun setDisableOnBackPressed(isDisable: Boolean) {
        isDisableBackPressed = isDisable
    }

    override fun onBackPressed() {
        // isDisableBackPressed starts as true, so by default this branch is skipped and back
        // leaves the dialog open.
        if (!isDisableBackPressed) {
            super.onBackPressed()
            dismiss()
        }
    }

}
