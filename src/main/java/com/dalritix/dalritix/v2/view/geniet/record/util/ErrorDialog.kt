/*
 * Shows an error popup whose message is built from an error code and whose two buttons use labels
 * chosen by the caller. Create it only through getInstance, so the code and labels are carried in
 * the arguments bundle. Before showing it, the caller registers callbacks with setOkListener and
 * setCancelListener. Each button runs its callback, if one is set, and then dismisses the dialog.
 * The view binding exists only between onCreateView and onDestroyView, and the width is reapplied
 * in onResume.
 */
package com.dalritix.dalritix.v2.view.geniet.record.util

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogErrorBinding
import com.dalritix.dalritix.v2.view.geniet.record.widget.extension.dialogWidthPercent

class ErrorDialog : DialogFragment() {

    companion object {
        const val ERROR_DIALOG = "ERROR_DIALOG"

        private const val ARG_ERROR_CODE = "ARG_ERROR_CODE"
        private const val ARG_OK_BUTTON_TEXT = "ARG_OK_BUTTON_TEXT"
        private const val ARG_CANCEL_BUTTON_TEXT = "ARG_CANCEL_BUTTON_TEXT"

        /**
         * Values placed in arguments survive fragment recreation. The listener fields below are
         * not stored here.
         */
        @JvmStatic
        fun getInstance(
            errorCode: Int,
            okButtonText: String,
            cancelButtonText: String
        ): ErrorDialog =
            ErrorDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_ERROR_CODE, errorCode)
                    putString(ARG_OK_BUTTON_TEXT, okButtonText)
                    putString(ARG_CANCEL_BUTTON_TEXT, cancelButtonText)
                }
            }
    }

    private var _binding: DialogErrorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    private val binding get() = _binding!!

    private var okListener: (() -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window changes must come before any content is attached, since requestFeature fails
        // once content is set. That is why they run ahead of inflating the binding.
        dialog?.window?.run {
            // 여백을 투명하게 설정한다.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // title을 없앤다.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        _binding = DialogErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        context?.run {
            // Resizes the dialog window through dialogWidthPercent on every resume, not only once.
            dialogWidthPercent(dialog)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold on to the destroyed view hierarchy.
        _binding = null
    }

    private fun initViews() {
        // The error code fills a placeholder in the second string. The fallback of 400 applies
        // only when the fragment has no arguments bundle at all.
        binding.tvMessage.text = getString(R.string.user_code_transfer15) + " \uD83D\uDE25\n" +
            getString(R.string.user_code_transfer16, arguments?.getInt(ARG_ERROR_CODE) ?: 400)
        binding.tvOk.text = arguments?.getString(ARG_OK_BUTTON_TEXT) ?: ""
        binding.tvCancel.text = arguments?.getString(ARG_CANCEL_BUTTON_TEXT) ?: ""

        // The callback runs before dismissal. If no callback is set, the button only dismisses the
        // dialog.
        binding.tvCancel.setOnClickListener {
            cancelListener?.invoke()
            dialog?.dismiss()
        }

        binding.tvOk.setOnClickListener {
            okListener?.invoke()
            dialog?.dismiss()
        }
    }

    /**
     * The click handlers read these fields when the button is tapped, so setting a listener after
     * the views exist still takes effect.
     */
    fun setCancelListener(listener: () -> Unit) {
        cancelListener = listener
    }

    fun setOkListener(listener: () -> Unit) {
        okListener = listener
    }
}
