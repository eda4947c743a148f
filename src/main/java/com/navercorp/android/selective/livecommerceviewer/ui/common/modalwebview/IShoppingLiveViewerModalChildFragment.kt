/*
 * Contract for a fragment hosted inside the modal: it exposes its Fragment and content view and
 * receives its parent modal. It may also react to header-style changes and back presses, which do
 * nothing by default.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

import android.view.View
import androidx.fragment.app.Fragment

interface IShoppingLiveViewerModalChildFragment {

    fun getFragment(): Fragment
    fun getContentView(): View?

    fun setModalParentFragment(modalParentFragment: IShoppingLiveViewerModalFragment)

    fun prepareModalStyle(modalStyle: ShoppingLiveViewerModalWebViewHeaderType) {}

    fun applyModalStyle(modalStyle: ShoppingLiveViewerModalWebViewHeaderType) {}

    fun updateModalStyle(modalStyle: ShoppingLiveViewerModalWebViewHeaderType) {}

    fun resetModalStyle(modalStyle: ShoppingLiveViewerModalWebViewHeaderType) {}

    fun consumeBackPressed(): Boolean = false
}
