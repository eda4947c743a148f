/*
 * Sends shop requests through Retrofit and turns each asynchronous reply into exactly one call on
 * the given CallbackListener. Both methods build a ShopAPI proxy from API.getRetrofit(), enqueue
 * the call, and sort the outcome the same way. A non-2xx status, a null body or a transport
 * exception goes to onFailed, a body carrying an error goes to onError, and anything else goes to
 * onSuccess. The class keeps no state and is reached through ShopRepo.
 */
package com.dalritix.util.network.data.source.shop;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.ShopAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.ShopItemInfo;
import com.dalritix.util.network.model.ShopItemPurchase;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShopRemoteDataSource implements ShopSource {

    ShopRemoteDataSource() {}

    @Override
    public void getShopDetailItem(String authToken, String itemId, CallbackListener<ShopItemInfo.Result> callback) {
        // The proxy is created anew on every call, and enqueue returns at once, so the listener
        // fires later, after this method has returned.
        API.getRetrofit().create(ShopAPI.class).getShopItemDetail(authToken, itemId).enqueue(new Callback<ShopItemInfo>() {
            @Override
            public void onResponse(Call<ShopItemInfo> call, Response<ShopItemInfo> response) {
                if (!response.isSuccessful()) {
                    callback.onFailed();
                } else {
                    ShopItemInfo shopItemInfo = response.body();
                    if (shopItemInfo == null) {
                        callback.onFailed();
                    } else {
                        // The error wins over the result, so a body holding both is reported only
                        // through onError; onSuccess receives just the inner result, which may
                        // itself be null.
                        if (shopItemInfo.getError() != null)
                            callback.onError(shopItemInfo.getError());
                        else
                            callback.onSuccess(shopItemInfo.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<ShopItemInfo> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

    @Override
    public void postShopItemPurchase(String authToken, Map<String, String> itemParams, CallbackListener<ShopItemPurchase> callback) {
        API.getRetrofit().create(ShopAPI.class).postShopItemPurchase(authToken, itemParams).enqueue(new Callback<ShopItemPurchase>() {
            @Override
            public void onResponse(Call<ShopItemPurchase> call, Response<ShopItemPurchase> response) {
                if (!response.isSuccessful()) {
                    callback.onFailed();
                } else {
                    ShopItemPurchase shopItemPurchase = response.body();
                    if (shopItemPurchase == null) {
                        callback.onFailed();
                    } else {
                        // Unlike the detail request, success passes the whole purchase body rather
                        // than an inner result.
                        if (shopItemPurchase.getError() != null)
                            callback.onError(shopItemPurchase.getError());
                        else
                            callback.onSuccess(shopItemPurchase);
                    }
                }
            }

            @Override
            public void onFailure(Call<ShopItemPurchase> call, Throwable t) {
                callback.onFailed();
            }
        });
    }

}
