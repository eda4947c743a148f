/*
 * A landscape variant of the common dialog, showing title, description and up to three buttons
 * from the bundle made by newInstance. There is no icon, and the dialog can never be cancelled.
 * initViews binds the text after the view is created, hiding any view whose argument is null. Each
 * onResume resizes the window with CashHomtDialogUtil.setDialogLandSize. Button listeners must be
 * set before the view is created, because initViews reads them only then.
 */
package com.dalritix.cashhomt.core.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dalritix.cashhomt.core.base.dialog.CashHomtBaseViewBindingDialogFragment
import com.dalritix.cashhomt.core.util.CashHomtDialogUtil
import com.dalritix.cashhomt.databinding.DialogCashHomtCommonLandBinding

/**
 * CashHomt 가로 화면용 공통 Popup
 */
class CashHomtCommonLandDialog : CashHomtBaseViewBindingDialogFragment<DialogCashHomtCommonLandBinding>(),
    CashHomtCommonPopup {
    /**
     * Captured in initViews. Setting a listener later has no effect on the button already shown.
     */
    private var btnPositiveClickListener: (() -> Unit)? = null
    private var btnNegativeClickListener: (() -> Unit)? = null
    private var btnOtherClickListener: (() -> Unit)? = null

    fun setOnPositiveButtonClickListener(listener: () -> Unit) {
        btnPositiveClickListener = listener
    }

    fun setOnNegativeButtonClickListener(listener: () -> Unit) {
        btnNegativeClickListener = listener
    }

    fun setOnOtherButtonClickListener(listener: () -> Unit) {
        btnOtherClickListener = listener
    }

    /**
     * This does not make the description visible. If it was hidden because the argument was null,
     * the new text is set but not seen.
     */
    override fun setDescriptionText(title: String) {
        // binding may not be available (e.g. view not created yet)
        runCatching {
            binding.tvDescription.text = title
        }
    }

    companion object {
        private const val ARG_TEXT_TITLE = "ARG_TEXT_TITLE"
        private const val ARG_TEXT_DESCRIPTION = "ARG_TEXT_DESCRIPTION"
        private const val ARG_BTN_POSITIVE_TEXT = "ARG_BTN_POSITIVE_TEXT"
        private const val ARG_BTN_NEGATIVE_TEXT = "ARG_BTN_NEGATIVE_TEXT"
        private const val ARG_BTN_OTHER_TEXT = "ARG_BTN_OTHER_TEXT"


        /**
         * Null optional texts are stored as null strings, and those views end up hidden. Title and
         * positive button are always shown.
         */
        fun newInstance(
            title: String,
            description: String? = null,
            btnPositiveText: String,
            btnNegativeText: String? = null,
            btnOtherText: String? = null,

            ): CashHomtCommonLandDialog {
            return CashHomtCommonLandDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TEXT_TITLE, title)
                    putString(ARG_TEXT_DESCRIPTION, description)
                    putString(ARG_BTN_POSITIVE_TEXT, btnPositiveText)
                    putString(ARG_BTN_NEGATIVE_TEXT, btnNegativeText)
                    putString(ARG_BTN_OTHER_TEXT, btnOtherText)
                }
            }
        }
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogCashHomtCommonLandBinding {
        return DialogCashHomtCommonLandBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so the size is set again after the dialog returns to the
        // foreground. Nothing happens if the context or dialog is null.
        context?.let { context -> dialog?.let { dialog -> CashHomtDialogUtil.setDialogLandSize(context, dialog) } }
    }

    private fun initViews() {
        binding.tvTitle.setUpText(ARG_TEXT_TITLE)
        binding.tvDescription.setUpText(ARG_TEXT_DESCRIPTION)
        binding.tvPositive.setupButton(ARG_BTN_POSITIVE_TEXT, btnPositiveClickListener)
        binding.tvNegative.setupButton(ARG_BTN_NEGATIVE_TEXT, btnNegativeClickListener)
        binding.tvOther.setupButton(ARG_BTN_OTHER_TEXT, btnOtherClickListener)

        // Back press and outside touches are always ignored, so a button must close the dialog.
        isCancelable = false
    }

    /**
     * The return inside run exits the whole function once the view is hidden. The view is never
     * set back to VISIBLE here.
     */
    private fun TextView.setUpText(argKey: String) {
        arguments?.let {
            val text = it.getString(argKey) ?: run {
                this.visibility = View.GONE
                return
            }
            this.text = text
        } ?: run {
            this.visibility = View.GONE
        }
    }

    private fun TextView.setupButton(argKey: String, clickListener: (() -> Unit)? = null) {
        arguments?.let {
            val text = it.getString(argKey) ?: run {
                this.visibility = View.GONE
                return
            }
            this.text = text
            // The given listener runs first, then dismissAllowingStateLoss closes the dialog even
            // if the state is already saved.
            setOnClickListener {
                clickListener?.invoke()
                dismissAllowingStateLoss()
            }
        } ?: run {
            this.visibility = View.GONE
        }
    }
}
