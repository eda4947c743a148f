/*
 * Names two product kinds and tests raw type strings against them, ignoring case; a null string
 * matches neither.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product

enum class ShoppingLiveProductType {
    SHOPPING,
    PLACE;

    companion object {
        fun isShopping(type: String?): Boolean {
            return SHOPPING.name.equals(type, ignoreCase = true)
        }

        fun isPlace(type: String?): Boolean {
            return PLACE.name.equals(type, ignoreCase = true)
        }
    }
}
