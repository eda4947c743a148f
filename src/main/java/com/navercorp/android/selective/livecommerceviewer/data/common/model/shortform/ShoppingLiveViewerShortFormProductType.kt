/*
 * Names the three short-form product kinds as enum constants.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform

enum class ShoppingLiveViewerShortFormProductType {
    SHOPPING,
    PLACE,
    EXTERNAL
}
