/*
 * Callback that receives the ShopCategoryInfo.BestGoods entry the user clicked.
 */
package com.dalritix.dalritix.listener;

import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;

public interface OnBestProductItemClickListener {

    public void onClickBestProductItem(ShopCategoryInfo.BestGoods bestGoods);
}
