/*
 * A variant of the two-button row that uses an emphasis layout. In it, the positive label sits
 * inside a clickable container that can take a custom background, text colour and leading icon. It
 * reuses the parent's visibility, text and click helpers. It never passes
 * isDismissDialogPositiveButton, so the positive button always dismisses. It does not touch a top
 * border view. setPositiveIcon must be called before createView, because the icon is applied only
 * during initViews.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.LayoutInflater
import android.view.View
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonButtonEmphasisShoppingLiveViewerBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextColorRes
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate

/**
 * A null background or text colour resource leaves the value declared in the layout untouched.
 */
open class ShoppingLiveCommonDialogItemButtonEmphasisDouble(
    dialog: ShoppingLiveCommonDialog? = null,
    positiveButtonText: String? = null,
    negativeButtonText: String? = null,
    onClickNegativeButton: ((View, ShoppingLiveCommonDialog) -> Unit)? = null,
    onClickPositiveButton: ((View, ShoppingLiveCommonDialog) -> Unit)? = null,
    isNegativeOnly: Boolean = false,
    private val positiveButtonBackgroundResId: Int? = null,
    private val positiveButtonTextColorRes: Int? = null
) : ShoppingLiveCommonDialogItemButtonDouble(
    dialog = dialog,
    positiveButtonText = positiveButtonText,
    negativeButtonText = negativeButtonText,
    onClickNegativeButton = onClickNegativeButton,
    onClickPositiveButton = onClickPositiveButton,
    isNegativeOnly = isNegativeOnly
) {
    /**
     * The icon is applied only when both values are non-null. Setting just one of them shows no
     * icon.
     */
    private var iconResId: Int? = null
    private var iconPaddingDp: Int? = null

    override fun layoutId(): Int =
        R.layout.layout_dialog_common_button_emphasis_shopping_live_viewer

    override fun initViews(rootView: View, inflater: LayoutInflater) {
        with(LayoutDialogCommonButtonEmphasisShoppingLiveViewerBinding.bind(rootView)) {
            tvPositiveBtn.apply {
                if (iconResId != null && iconPaddingDp != null) {
                    // The icon goes into the left compound slot, and its gap is converted from dp
                    // with toPx. For example, 4 dp becomes 4 times the display density in pixels.
                    setCompoundDrawablesWithIntrinsicBounds(iconResId!!, 0, 0, 0)
                    compoundDrawablePadding = iconPaddingDp!!.toPx()
                }

                setVisibleOrGone(isPositiveVisible())
                text = positiveText()
                positiveButtonTextColorRes?.let {
                    setTextColorRes(it)
                }
            }
            layoutPositiveBtn.apply {
                // The listener sits on the container, not on the label, so a tap anywhere in the
                // emphasised area triggers onPositiveClick.
                setOnClickListener {
                    onPositiveClick(it)
                }
                positiveButtonBackgroundResId?.let {
                    setBackgroundResource(it)
                }
            }

            tvNegativeBtn.apply {
                setVisibleOrGone(hasNegativeText())
                // negativeText() returns the same value that the parent assigns directly, so a
                // blank value still lands on a hidden button.
                text = negativeText()
                setOnClickListener {
                    onNegativeClick(it)
                }
            }
            // The padding flag still comes from the parent's setPaddingVisible and is read only at
            // bind time.
            spaceButtonTopPadding.setVisibleOrGone(isPaddingShown)
            spaceButtonBottomPadding.setVisibleOrGone(isPaddingShown)

            setAccessibilityDelegates(binding = this)
        }
    }

    /**
     * A separate copy is needed because this binding type differs from the parent's, and the
     * parent's helper is private.
     */
    private fun setAccessibilityDelegates(binding: LayoutDialogCommonButtonEmphasisShoppingLiveViewerBinding) {
        with(binding) {
            tvPositiveBtn.setTypedAccessibilityDelegate(AccessibilityDelegateTypes.BUTTON)
            tvNegativeBtn.setTypedAccessibilityDelegate(AccessibilityDelegateTypes.BUTTON)
        }
    }

    /**
     * This only stores the values. Call it before the view is created, since initViews reads them
     * once.
     */
    fun setPositiveIcon(
        iconResId: Int?,
        iconPaddingDp: Int?
    ) {
        this.iconResId = iconResId
        this.iconPaddingDp = iconPaddingDp
    }
}
