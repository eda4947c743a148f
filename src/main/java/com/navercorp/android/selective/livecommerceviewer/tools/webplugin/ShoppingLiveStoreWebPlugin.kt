/*
 * Claims product, store and booking pages across several hosts. It picks either the generic title
 * type or the store title type from back navigation and two SDK config flags.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.webplugin

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager

internal class ShoppingLiveStoreWebPlugin: IWebPlugin {
    override fun getHosts(): List<String> {
        // broadcast.vendor.example is also listed by the bridge and channel home plugins. Here
        // only a products, stores or booking segment selects this plugin.
        return mutableListOf(
            "storefront.vendor.example",
            "broadcast.vendor.example",
            "label.vendor.example",
            "reserve.vendor.example",
            "reserve.api.vendor.example",
        )
    }

    override fun getPathKeywords(): List<String> {
        return mutableListOf("products", "stores", "booking")
    }

    override fun resolveTitleType(
        title: String?,
        url: String,
        canGoBack: Boolean,
    ): ShoppingLiveViewerWebModalTitleType {
        // Example: canGoBack true gives the generic type with the page title. With canGoBack
        // false, external product exposure on and cart display off, the generic type gets
        // rightIcon 0. With exposure off, the result is WebStoreType.
        return if (canGoBack) {
            ShoppingLiveViewerWebModalTitleType.WebEtcType(title.orEmpty(), url)
        } else {
            if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
                ShoppingLiveViewerWebModalTitleType.WebEtcType(
                    title = title.orEmpty(),
                    url = url,
                    rightIcon = if (ShoppingLiveViewerSdkUiConfigsManager.isCartShow) R.drawable.ic_bag else 0,
                )
            } else {
                ShoppingLiveViewerWebModalTitleType.WebStoreType()
            }
        }
    }

    override fun getTag(): String = "ShoppingLiveStoreWebPlugin"
}
