/*
 * Exposes the shop requests as a shared singleton that forwards each one to a ShopRemoteDataSource
 * and relays its outcome. It adds one rule: a success with a null payload is reported as onFailed
 * instead. Each request yields one callback on the caller's listener once the network reply
 * arrives.
 */
package com.dalritix.util.network.data.source.shop;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.ShopItemInfo;
import com.dalritix.util.network.model.ShopItemPurchase;

import java.util.Map;

public class ShopRepo implements ShopSource {

    private static ShopRepo mInstance = null;

    private ShopRemoteDataSource mShopRemoteDataSource = new ShopRemoteDataSource();

    /**
     * Lazily creates the instance on first use and returns that same object afterwards.
     */
    public static ShopRepo getInstance() {
        if (mInstance == null) {
            mInstance = new ShopRepo();
        }
        return mInstance;
    }

    @Override
    public void getShopDetailItem(String authToken, String itemId, CallbackListener<ShopItemInfo.Result> callback) {
        mShopRemoteDataSource.getShopDetailItem(authToken, itemId, new CallbackListener<ShopItemInfo.Result>() {
            @Override
            public void onSuccess(ShopItemInfo.Result response) {
                // A detail reply whose body has no error but a null result arrives here as null
                // and is turned into onFailed, so this method never calls onSuccess(null).
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }

            @Override
            public void onError(Error error) {
                callback.onError(error);
            }
        });
    }

    @Override
    public void postShopItemPurchase(String authToken, Map<String, String> itemParams, CallbackListener<ShopItemPurchase> callback) {
        mShopRemoteDataSource.postShopItemPurchase(authToken, itemParams, new CallbackListener<ShopItemPurchase>() {
            @Override
            public void onSuccess(ShopItemPurchase response) {
                // Same null-to-onFailed rule as the detail request, applied to the whole purchase
                // body.
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }

            @Override
            public void onError(Error error) {
                callback.onError(error);
            }
        });
    }
}
