/*
 * Callback that receives the ShopCategoryInfo.Category the user clicked.
 */
package com.dalritix.dalritix.listener;

import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;

public interface OnShopCategoryClickListener {

    public void onCategoryItemClick(ShopCategoryInfo.Category category);
}
