/*
 * Builds a dialog fragment from a stacked list of content blocks plus one or two bottom buttons,
 * using chained setters that each return the same instance. The setters only record state.
 * onViewCreated reads that state, first wiring the buttons and then adding each block's view to
 * llBlock, so all configuration must be done before show. Button clicks only forward the dialog to
 * a listener and leave dismissal to the caller.
 */
package com.dalritix.dalritix.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogCommonBinding
import com.dalritix.dalritix.extensions.visible

class CommonDialog : BaseViewBindingDialogFragment<DialogCommonBinding>() {

    companion object {
        fun newInstance(): CommonDialog {
            return CommonDialog()
        }
    }

    private var negativeButton: CharSequence? = null
    private var positiveButton: CharSequence? = null

    /**
     * Holds the blocks in the order they were passed to add; each becomes one child of llBlock.
     */
    private val blockList = ArrayList<Components>()

    private var oneButtonClickListener: OneButtonClickListener? = null
    private var twoButtonClickListener: TwoButtonClickListener? = null

    private var isRemoveBlockPadding : Boolean = false

    /**
     * Kept separately because onCreateView reassigns isCancelable from this value, which would
     * overwrite a setCancelable call made before show.
     */
    private var isCancelableRequested : Boolean = false

    override fun setBinding(layoutInflater: LayoutInflater): DialogCommonBinding = DialogCommonBinding.inflate(layoutInflater)

    override fun DialogCommonBinding.onCreateView(view: View) {
        // Non-cancelable unless set through cancelable(), so by default the dialog closes only
        // through code run from the button listeners.
        isCancelable = isCancelableRequested
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBottomButton()
        makeView()
    }

    private fun initBottomButton() {
        var visibleCount = 0
        if (!negativeButton.isNullOrEmpty()) {
            binding.tvNegativeBtn.setOnClickListener {
                oneButtonClickListener?.onClick(this@CommonDialog)
            }
            binding.tvNegativeBtn.text = negativeButton
            binding.tvNegativeBtn.visible()
            visibleCount += 1
        }

        if (!positiveButton.isNullOrEmpty()) {
            binding.tvPositiveBtn.setOnClickListener {
                oneButtonClickListener?.onClick(this@CommonDialog)
            }
            binding.tvPositiveBtn.text = positiveButton
            binding.tvPositiveBtn.visible()
            visibleCount += 1
        }

        // When both texts are set, the one-button handlers assigned above are overwritten. The
        // two-button listener then gets isNegative true from the negative button and false from
        // the positive one, and the divider between them appears. When just one text is non-empty,
        // that button calls oneButtonClickListener instead.
        if (visibleCount == 2) {
            binding.tvNegativeBtn.setOnClickListener {
                twoButtonClickListener?.onClick(this@CommonDialog, true)
            }
            binding.tvPositiveBtn.setOnClickListener {
                twoButtonClickListener?.onClick(this@CommonDialog, false)
            }
            binding.vDividerVertical.visible()
        }
    }

    private fun makeView() {
        // Clears llBlock's padding on all four sides before any block is added.
        if (isRemoveBlockPadding) {
            binding.llBlock.setPadding(0, 0, 0, 0)
        }

        for (components in blockList) {
            // Each block builds its view with this context, so it is assigned just before getView;
            // a block that returns null adds nothing.
            components.context = context
            components.getView()?.run { binding.llBlock.addView(this) }
        }
    }

    fun cancelable(cancelable: Boolean) = this@CommonDialog.also {
        this@CommonDialog.isCancelableRequested = cancelable
        this@CommonDialog.setCancelable(cancelable)
    }

    fun add(vararg block: Components) = this@CommonDialog.also {
        this@CommonDialog.blockList.addAll(block)
    }

    /**
     * This one-button form sets only negativeButton, so the text goes on tvNegativeBtn.
     */
    fun setButtonListener(negativeText: CharSequence, listener: OneButtonClickListener) = this@CommonDialog.also {
        negativeButton = negativeText
        oneButtonClickListener = listener
    }

    /**
     * Both texts must be non-empty for twoButtonClickListener to be used; see initBottomButton.
     */
    fun setButtonListener(negativeText: CharSequence, positiveText: CharSequence, listener: TwoButtonClickListener) = this@CommonDialog.also {
        negativeButton = negativeText
        positiveButton = positiveText
        twoButtonClickListener = listener
    }

    /**
     * Wraps the base show so the call can end a builder chain and still return this dialog.
     */
    fun show(fm: FragmentManager, tag: String = "") = this@CommonDialog.also {
        super.show(fm, tag)
    }

    fun showAllowingStateLossAndReturnDialog(fm: FragmentManager, tag: String = "") = this@CommonDialog.also {
        showAllowingStateLoss(fm, tag)
    }

    fun removeBlockPadding() = this@CommonDialog.also {
        isRemoveBlockPadding = true
    }

    fun interface TwoButtonClickListener {
        fun onClick(dialog: CommonDialog, isNegative: Boolean)
    }

    fun interface OneButtonClickListener {
        fun onClick(dialog: CommonDialog)
    }

}
