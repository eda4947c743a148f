/*
 * A dialog fragment that shows a title, an optional description, an optional drawable icon and up
 * to three text buttons, all read from the argument bundle that newInstance builds. Once the view
 * exists, initViews fills each view from its argument or hides it when that argument is null. Set
 * the click listeners before the view is created, because initViews reads them only then. A button
 * click runs its listener and then dismisses the dialog.
 */
package com.dalritix.cashhomt.core.common.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.dalritix.cashhomt.core.base.dialog.CashHomtBaseViewBindingDialogFragment
import com.dalritix.cashhomt.databinding.DialogCashHomtCommonBinding

/**
 * CashHomt 공통 Popup
 */
class CashHomtCommonDialog : CashHomtBaseViewBindingDialogFragment<DialogCashHomtCommonBinding>(),
    CashHomtCommonPopup {
    /**
     * Read only in initViews, so a listener set after onViewCreated is never attached to its
     * button.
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
     * Only the text changes here, never visibility. If the description argument was null, the view
     * stays GONE and this new text does not show.
     */
    override fun setDescriptionText(title: String) {
        // binding may not be available (e.g. view not created yet)
        runCatching {
            binding.tvDescription.text = title
        }
    }

    companion object {
        /**
         * Holds a drawable resource id, stored only when imageRes is non-null.
         */
        private const val ARG_IMG_RES_ID = "ARG_IMG_URL"
        private const val ARG_TEXT_TITLE = "ARG_TEXT_TITLE"
        private const val ARG_TEXT_DESCRIPTION = "ARG_TEXT_DESCRIPTION"
        private const val ARG_BTN_POSITIVE_TEXT = "ARG_BTN_POSITIVE_TEXT"
        private const val ARG_BTN_NEGATIVE_TEXT = "ARG_BTN_NEGATIVE_TEXT"
        private const val ARG_BTN_OTHER_TEXT = "ARG_BTN_OTHER_TEXT"


        /**
         * Null optional values are still put as null strings, so their views are hidden later.
         * title and btnPositiveText are non-null, so the title and positive button always get
         * text.
         */
        fun newInstance(
            title: String,
            description: String? = null,
            @DrawableRes imageRes: Int? = null,
            btnPositiveText: String,
            btnNegativeText: String? = null,
            btnOtherText: String? = null,

            ): CashHomtCommonDialog {
            val fragment = CashHomtCommonDialog()
            val args = Bundle().apply {
                imageRes?.let { putInt(ARG_IMG_RES_ID, it) }
                putString(ARG_TEXT_TITLE, title)
                putString(ARG_TEXT_DESCRIPTION, description)
                putString(ARG_BTN_POSITIVE_TEXT, btnPositiveText)
                putString(ARG_BTN_NEGATIVE_TEXT, btnNegativeText)
                putString(ARG_BTN_OTHER_TEXT, btnOtherText)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogCashHomtCommonBinding {
        return DialogCashHomtCommonBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


    private fun initViews() {
        binding.tvTitle.setUpText(ARG_TEXT_TITLE)
        binding.tvDescription.setUpText(ARG_TEXT_DESCRIPTION)
        binding.tvPositive.setupButton(ARG_BTN_POSITIVE_TEXT, btnPositiveClickListener)
        binding.tvNegative.setupButton(ARG_BTN_NEGATIVE_TEXT, btnNegativeClickListener)
        binding.tvOther.setupButton(ARG_BTN_OTHER_TEXT, btnOtherClickListener)

        arguments?.let {
            // getInt returns 0 for a missing key, so a dialog with no imageRes takes the GONE
            // branch. A resource id of 0 is handled the same way.
            val imgLinkRes = it.getInt(ARG_IMG_RES_ID)
            if (imgLinkRes != 0) {
                binding.ivIcon.visibility = View.VISIBLE
                Glide.with(binding.ivIcon)
                    .load(imgLinkRes)
                    .into(binding.ivIcon)
            } else {
                binding.ivIcon.visibility = View.GONE
            }
        } ?: run {
            binding.ivIcon.visibility = View.GONE
        }

        // Back press and outside touches close the dialog only in landscape. In portrait, one of
        // the buttons must be pressed.
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        isCancelable = isLandscape
    }

    /**
     * The return inside run leaves setUpText early after hiding the view. Visibility is never set
     * to VISIBLE, so a shown view depends on the layout's default.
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
            // The listener runs before dismissal. dismissAllowingStateLoss still closes the dialog
            // after the state is saved, instead of throwing.
            setOnClickListener {
                clickListener?.invoke()
                dismissAllowingStateLoss()
            }
        } ?: run {
            this.visibility = View.GONE
        }
    }
}
