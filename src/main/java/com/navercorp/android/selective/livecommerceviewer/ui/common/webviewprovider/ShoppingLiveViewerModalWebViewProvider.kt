/*
 * Opens a web view inside a modal fragment on the host's fragment manager and keeps that fragment
 * so its visibility can be queried and it can be dismissed later. Showing checks the URL, opens
 * the modal and then sets cookies for that URL, while hiding dismisses the last fragment shown.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerCookieManager
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.showModal

class ShoppingLiveViewerModalWebViewProvider(
    private val modalCallback: IShoppingLiveViewerModalCallback
) : ModalWebViewProvider {
    /**
     * Captured once at construction, so if the callback has no manager then, this instance can
     * never show a modal.
     */
    private val fragmentManager: FragmentManager? = modalCallback.getModalFragmentManager()
    /**
     * Holds only the most recent modal: a second show overwrites it, so hide then dismisses only
     * the newer one.
     */
    private var modalFragment: ShoppingLiveViewerModalFragment? = null


    override fun isModalVisible(): Boolean {
        return modalFragment?.isVisible == true
    }

    override fun hideModalWebView() {
        try {
            // Allowing state loss lets the dismissal run even after the host has saved its state,
            // and any throwable is logged instead of propagated.
            modalFragment?.dismissAllowingStateLoss()
            Logger.debug(TAG, "$TAG> hide > hashCode:${hashCode()}")
        } catch (exception: Throwable) {
            ShoppingLiveViewerLogger.error(TAG, "closeModalWebView ==> ", exception)
        }
    }

    override fun showModalWebView(requestInfo : ShoppingLiveViewerModalWebViewRequestInfo, context: Context?) {
        if (isInvalidUrl(requestInfo.url)) {
            return
        }

        if (fragmentManager == null) return

        Logger.debug(TAG, "$TAG> show > hashCode:${hashCode()}")

        modalFragment = fragmentManager.showModal(
            requestInfo = requestInfo,
            modalCallback = modalCallback
        )

        ShoppingLiveViewerCookieManager().apply {
            setSlCtxWebCookie(requestInfo.url)
            setExternalTokenCookie(requestInfo.url)
        }
    }

    companion object {
        private const val TAG = "ShoppingLiveViewerModalWebViewProvider"
    }
}
