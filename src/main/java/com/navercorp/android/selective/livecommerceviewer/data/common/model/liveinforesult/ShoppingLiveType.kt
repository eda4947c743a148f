/*
 * Enumerates live kinds, NONE or PLANNING, with no behavior attached.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult

enum class ShoppingLiveType {
    NONE,
    PLANNING
}
