/*
 * Data record for a category: id, title, image URL, affiliate brands and a flag.
 */
package com.dalritix.dalritix.view.main.shop.category.model

data class CategoryData(val id: String, val title: String, val imageUrl: String, val affiliates: List<BrandInfo>, val hasNullValue: Boolean) {

    /**
     * Its id is a var, so changing it changes equality of the enclosing CategoryData.
     */
    data class BrandInfo(var id: String, val title: String, val imageUrl: String)
}
