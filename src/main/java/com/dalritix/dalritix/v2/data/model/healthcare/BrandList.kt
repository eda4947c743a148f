/*
 * Holds one page of brand entries and the cursor for the next page.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

data class BrandList(
    var brands: List<BrandInfo>,
    var nextCursor: String?
) {
    data class BrandInfo(
        val id: Int,
        val name: String
    )
}
