/*
 * Declares the loading contract that both ShopRemoteDataSource and ShopRepo implement, which lets
 * the repository wrap the remote source. Banners, best products and categories each get their own
 * success and failure callback.
 */
package com.dalritix.dalritix.data.source.shop;

import com.dalritix.dalritix.util.retrofit.model.Banners;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

public interface ShopSource {

    interface LoadGetShopCategoryCallback {
        void onLoadedBanner(ArrayList<Banners> banners);
        void onFailedLoadBanner();

        void onLoadedBestProduct(ArrayList<ShopCategoryInfo.BestGoods> bestGoods);
        void onFailedLoadBestProduct();

        void onLoadedCategory(ShopCategoryInfo shopCategoryInfo);
        void onFailedLoadCategory();
    }

    void getShopCategory(LoadGetShopCategoryCallback callback);

}
