/*
 * Fetches the shop screen's category data with one Retrofit request and reports it through the
 * three paired success and failure callbacks of LoadGetShopCategoryCallback. On success with no
 * error field, the banners, the best-goods list and the whole info object are delivered in that
 * order. On any failure, all three failure callbacks fire in the same order.
 */
package com.dalritix.dalritix.data.source.shop;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.ShopAPI;
import com.dalritix.dalritix.util.retrofit.model.Banners;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopRemoteDataSource implements ShopSource {
    @Override
    public void getShopCategory(LoadGetShopCategoryCallback callback) {
        // A fresh ShopAPI proxy is created from the shared Retrofit instance on every call, and
        // the request carries DalriTixApp.token.
        ShopAPI shopAPI = API.getRetrofit().create(ShopAPI.class);

        Call<ShopCategoryInfo> shopCategoryInfoCall = shopAPI.getShopCategory(DalriTixApp.token);

        shopCategoryInfoCall.enqueue(new Callback<ShopCategoryInfo>() {
            @Override
            public void onResponse(Call<ShopCategoryInfo> call, Response<ShopCategoryInfo> response) {
                // A non-2xx HTTP status, a null body and a non-null getError() are handled the
                // same way, so the caller never sees a partial success from one response.
                if(!response.isSuccessful()) {
                    callback.onFailedLoadBanner();
                    callback.onFailedLoadBestProduct();
                    callback.onFailedLoadCategory();
                    return;
                }

                ShopCategoryInfo shopCategoryInfo = response.body();
                if(shopCategoryInfo == null){
                    callback.onFailedLoadBanner();
                    callback.onFailedLoadBestProduct();
                    callback.onFailedLoadCategory();
                    return;
                }

                if (shopCategoryInfo.getError() == null) {
                    ArrayList<Banners> banners = shopCategoryInfo.getBanners();
                    ArrayList<ShopCategoryInfo.BestGoods> bestGoods = shopCategoryInfo.getBestGoods();

                    callback.onLoadedBanner(banners);
                    callback.onLoadedBestProduct(bestGoods);
                    callback.onLoadedCategory(shopCategoryInfo);
                } else {
                    callback.onFailedLoadBanner();
                    callback.onFailedLoadBestProduct();
                    callback.onFailedLoadCategory();
                }
            }

            // Retrofit calls this when the request could not complete, such as on a network error
            // or a body that failed to convert.
            @Override
            public void onFailure(Call<ShopCategoryInfo> call, Throwable t) {
                callback.onFailedLoadBanner();
                callback.onFailedLoadBestProduct();
                callback.onFailedLoadCategory();
            }
        });
    }

}
