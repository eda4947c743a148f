/*
 * Declares the two shop requests, item detail lookup and item purchase, that ShopRepo and
 * ShopRemoteDataSource implement; each reports asynchronously through a CallbackListener.
 */
package com.dalritix.util.network.data.source.shop;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.ShopItemInfo;
import com.dalritix.util.network.model.ShopItemPurchase;

import java.util.Map;

public interface ShopSource {
    void getShopDetailItem(String authToken, String itemId, CallbackListener<ShopItemInfo.Result> callback);

    void postShopItemPurchase(String authToken, Map<String, String> itemParams, CallbackListener<ShopItemPurchase> callback);
}
