/*
 * Defines three product kinds, with a lookup from a type name.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

enum class ShoppingLiveViewerShortClipProductType{
    SHOPPING, PLACE, EXTERNAL;

    companion object {
        /**
         * The name must match exactly, including case; an unknown or null name gives null.
         */
        fun getProductType(typeName: String?): ShoppingLiveViewerShortClipProductType? {
            return ShoppingLiveViewerShortClipProductType.values()
                .find { it.name == typeName }
        }
    }
}
