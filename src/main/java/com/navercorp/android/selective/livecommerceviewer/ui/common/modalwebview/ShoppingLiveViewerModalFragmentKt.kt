/*
 * Builds a ShoppingLiveViewerModalFragment from a request and shows it on this FragmentManager
 * under the fragment's TAG. The callback, display info and optional child are all set before show
 * is called. The child and the modal are linked in both directions.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

import androidx.fragment.app.FragmentManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.convertToModalDisplayInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.IShoppingLiveViewerModalCallback

fun FragmentManager.showModal(
    requestInfo: ShoppingLiveViewerModalWebViewRequestInfo,
    modalCallback: IShoppingLiveViewerModalCallback? = null,
    modalChildFragment: IShoppingLiveViewerModalChildFragment? = null,
): ShoppingLiveViewerModalFragment {
    val modalFragment = ShoppingLiveViewerModalFragment()
    modalFragment.setModalCallback(modalCallback)
    modalFragment.setModalDisplayInfo(requestInfo.convertToModalDisplayInfo())
    modalFragment.setModalChildFragment(modalChildFragment)
    modalChildFragment?.setModalParentFragment(modalFragment)
    modalFragment.show(this, ShoppingLiveViewerModalFragment.TAG)
    return modalFragment
}
