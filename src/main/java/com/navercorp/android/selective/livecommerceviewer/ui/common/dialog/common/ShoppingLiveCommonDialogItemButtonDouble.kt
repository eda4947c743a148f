/*
 * Builds the common dialog button row. A positive button is hidden in negative-only mode and falls
 * back to the OK label when its text is blank. A negative button is shown only for non-blank text.
 * Clicks go through onPositiveClick and onNegativeClick, which hand the owning dialog to the
 * callbacks and then dismiss it. The border and padding flags are read only during initViews, so
 * they must be set before createView. The dialog is read only at click time. Subclasses reuse the
 * protected helpers with their own layouts.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.LayoutInflater
import android.view.View
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonButtonShoppingLiveViewerBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate

/**
 * The dialog may be null at construction. If setDialog is never called, clicks do nothing, not
 * even dismiss.
 */
open class ShoppingLiveCommonDialogItemButtonDouble(
    private var dialog: ShoppingLiveCommonDialog? = null,
    private val positiveButtonText: String? = null,
    private val negativeButtonText: String? = null,
    protected val onClickNegativeButton: ((View, ShoppingLiveCommonDialog) -> Unit)? = null,
    protected val onClickPositiveButton: ((View, ShoppingLiveCommonDialog) -> Unit)? = null,
    protected val isNegativeOnly: Boolean = false,
    protected val isDismissDialogPositiveButton: Boolean = true,
) : IShoppingLiveCommonDialogItem {

    /**
     * Both flags are read only inside initViews, so changing them after the view is created has no
     * visible effect.
     */
    protected var isTopBorderShown: Boolean = true
    protected var isPaddingShown: Boolean = false

    override fun layoutId(): Int =
        R.layout.layout_dialog_common_button_shopping_live_viewer

    fun setTopBorderVisible(isVisible: Boolean) {
        isTopBorderShown = isVisible
    }

    fun setPaddingVisible(isVisible: Boolean) {
        isPaddingShown = isVisible
    }

    fun setDialog(dialog: ShoppingLiveCommonDialog) {
        this.dialog = dialog
    }

    protected fun isTopBorderVisible(): Boolean = isTopBorderShown

    // Falls back to the default "OK" label when no positive text is given
    protected fun positiveText(): String =
        if (!positiveButtonText.isNullOrBlank()) {
            positiveButtonText
        } else {
            ResourceUtils.getStringOrEmpty(R.string.common_ok)
        }

    protected fun isPositiveVisible(): Boolean = !isNegativeOnly

    protected fun negativeText(): String? = negativeButtonText

    /**
     * Blank text, not only null, hides the negative button. This matches the blank check used for
     * the positive fallback.
     */
    protected fun hasNegativeText(): Boolean = !negativeButtonText.isNullOrBlank()

    /**
     * The callback runs before the dismissal. Setting isDismissDialogPositiveButton to false
     * leaves the dialog open after the callback.
     */
    protected fun onPositiveClick(view: View) {
        dialog?.let {
            onClickPositiveButton?.invoke(view, it)
            if (isDismissDialogPositiveButton) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Unlike the positive path, the negative button always dismisses after its callback, with no
     * flag to opt out.
     */
    protected fun onNegativeClick(view: View) {
        dialog?.let {
            onClickNegativeButton?.invoke(view, it)
            it.dismissAllowingStateLoss()
        }
    }

    /**
     * Visibility and text are fixed here from the flags. The listeners defer to the click helpers,
     * so the dialog reference is resolved at click time rather than at bind time.
     */
    override fun initViews(rootView: View, inflater: LayoutInflater) {
        with(LayoutDialogCommonButtonShoppingLiveViewerBinding.bind(rootView)) {
            tvPositiveBtn.apply {
                setVisibleOrGone(isPositiveVisible())
                text = positiveText()
                setOnClickListener {
                    onPositiveClick(it)
                }
            }
            tvNegativeBtn.apply {
                setVisibleOrGone(hasNegativeText())
                // This sets the raw value, so a blank string is assigned to a button that
                // hasHasNegativeText has already hidden.
                text = negativeButtonText
                setOnClickListener {
                    onNegativeClick(it)
                }

            }
            viewTopBorder.setVisibleOrGone(isTopBorderShown)
            spaceButtonTopPadding.setVisibleOrGone(isPaddingShown)
            spaceButtonBottomPadding.setVisibleOrGone(isPaddingShown)

            setAccessibilityDelegates(this)
        }
    }

    /**
     * Both buttons get the BUTTON delegate type even when one of them is hidden.
     */
    private fun setAccessibilityDelegates(binding: LayoutDialogCommonButtonShoppingLiveViewerBinding) {
        with(binding) {
            tvPositiveBtn.setTypedAccessibilityDelegate(AccessibilityDelegateTypes.BUTTON)
            tvNegativeBtn.setTypedAccessibilityDelegate(AccessibilityDelegateTypes.BUTTON)
        }
    }
}
