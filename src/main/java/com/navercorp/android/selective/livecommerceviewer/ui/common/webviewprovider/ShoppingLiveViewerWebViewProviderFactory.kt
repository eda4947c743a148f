/*
 * Creates both provider kinds and keeps the latest modal provider so other code can query or hide
 * its modal without holding a reference, while web view providers are made fresh on each call and
 * not kept.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider

/**
 * ShoppingLiveViewerModalWebViewProvider, ShoppingLiveViewerWebViewProvider 생성해주는 Factory Object 입니다.
 */
object ShoppingLiveViewerWebViewProviderFactory {
    /**
     * Replaced by each createModalProvider call and set to null by clearModalProvider, and while
     * it is null the queries below answer false and hideModal does nothing.
     */
    private var modalWebViewProvider: ModalWebViewProvider? = null

    fun createModalProvider(modalCallback: IShoppingLiveViewerModalCallback): ModalWebViewProvider {
        return ShoppingLiveViewerModalWebViewProvider(
            modalCallback = modalCallback
        ).also { modalWebViewProvider = it }
    }

    fun createWebViewProvider(): WebViewProvider {
        return ShoppingLiveViewerWebViewProvider()
    }

    fun isBlocked(): Boolean {
        return if (modalWebViewProvider?.isBlocked() == true) {
            true
        } else {
            false
        }
    }

    fun clearModalProvider() {
        modalWebViewProvider = null
    }

    fun isModalVisible(): Boolean {
        if (modalWebViewProvider?.isModalVisible() == true) {
            return true
        }
        return false
    }

    fun hideModal() {
        modalWebViewProvider?.hideModalWebView()
    }
}
