/*
 * Maps each componentType name to the class Gson parses that component into. The find function
 * matches the exact, case-sensitive enum name, so "recommend_product_v2" gives null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

enum class ShoppingLiveViewerComponentTypeResult(
    val classObject: Class<*>
) {
    RECOMMEND_BROADCAST_V2(ShoppingLiveViewerComponentLiveResult::class.java),
    RECOMMEND_SHORTCLIP_V2(ShoppingLiveViewerComponentShortClipResult::class.java),
    RECOMMEND_PRODUCT_V2(ShoppingLiveViewerComponentProductResult::class.java),
    EXHIBITION_V2(ShoppingLiveViewerComponentExhibitionResult::class.java);

    companion object {
        fun find(typeName: String): ShoppingLiveViewerComponentTypeResult? =
            values().firstOrNull { typeName == it.name }
    }
}
