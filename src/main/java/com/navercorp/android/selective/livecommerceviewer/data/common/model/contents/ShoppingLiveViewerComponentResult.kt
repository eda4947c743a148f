/*
 * Pairs a component type with its parsed body, and Gson builds instances through the deserializer
 * named in the annotation.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(ShoppingLiveViewerComponentResultDeserializer::class)
data class ShoppingLiveViewerComponentResult(
    val type: ShoppingLiveViewerComponentTypeResult?,
    val component: IShoppingLiveViewerComponentResult?
)
