/*
 * Enumerates viewer age levels, NONE or NINETEEN, with no added logic.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult

enum class ShoppingLiveViewerAgeType {
    NONE,
    NINETEEN
}
