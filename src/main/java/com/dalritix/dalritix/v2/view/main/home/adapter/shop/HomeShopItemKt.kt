/*
 * Converts a best-goods entry into a home shop card item, copying its fields and marking it as not
 * a skeleton.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.shop

import com.dalritix.dalritix.view.main.shop.best.model.BestGoods

fun BestGoods.BestGood.toHomeShopItem(): HomeShopItem =
    HomeShopItem(
        goodsId = goodsId,
        imageUrl = imageUrl,
        price = price,
        affiliate = affiliate,
        title = title,
        isSkeleton = false
    )
