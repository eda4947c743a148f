/*
 * Shows a tappable channel header in a common dialog, with a circular thumbnail, a title and a tap
 * action that can also close the dialog. One SDK config flag controls both whether the title keeps
 * its drawables and whether taps do anything. The flag is read once when the views are set up and
 * again on every tap.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.LayoutInflater
import android.view.View
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonHeaderChannelShoppingLiveViewerBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadCircleBitmap
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate

class ShoppingLiveCommonDialogItemChannelHeader constructor(
    private val dialog: ShoppingLiveCommonDialog,
    private val imageUrl: String = "",
    private val title: String = "",
    private val onClickChannelHeader: ((ShoppingLiveCommonDialog) -> Unit) = {},
    private val isDismissDialog: Boolean = false
) : IShoppingLiveCommonDialogItemHeader {

    override fun layoutId(): Int {
        return R.layout.layout_dialog_common_header_channel_shopping_live_viewer
    }

    override fun initViews(rootView: View, inflater: LayoutInflater) {
        val binding =
            LayoutDialogCommonHeaderChannelShoppingLiveViewerBinding.bind(rootView).apply {

                // A blank URL leaves the thumbnail untouched; otherwise the small square thumbnail
                // variant is requested.
                if (imageUrl.isNotBlank()) {
                    ivThumbnail.loadCircleBitmap(imageUrl.appendThumbnailType(ThumbnailType.SQUARE_SMALL))
                }

                tvTitle.apply {
                    text = title
                    letterSpacing = ShoppingLiveViewerSdkUiConfigsManager.dialogHeaderLetterSpacing
                    // When the profile link is off, all compound drawables on the title are
                    // cleared.
                    if(!ShoppingLiveViewerSdkUiConfigsManager.isChannelProfileLinkShow)
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }

                root.setOnClickDebounced {
                    // The flag is checked at click time, so a tap is ignored while the link is off
                    // even though the root still has a click listener.
                    if(!ShoppingLiveViewerSdkUiConfigsManager.isChannelProfileLinkShow) return@setOnClickDebounced
                    onClickChannelHeader.invoke(dialog)
                    // The callback runs first, then the dialog closes only if isDismissDialog is
                    // true; state loss is allowed.
                    if (isDismissDialog) dialog.dismissAllowingStateLoss()
                }
            }

        applyAccessibilityDelegate(rootView)
    }

    // Marks the whole header as a button for accessibility services and uses a string resource as
    // its description.
    private fun applyAccessibilityDelegate(rootView: View) {
        rootView.setTypedAccessibilityDelegate(
            AccessibilityDelegateTypes.BUTTON,
            R.string.shopping_live_viewer_accessibility_common_dialog_channel_header
        )
    }
}
