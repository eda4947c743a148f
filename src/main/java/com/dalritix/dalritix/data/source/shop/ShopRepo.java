/*
 * Caches the shop category data in one process-wide instance and serves it through the same
 * callback interface as the remote source. A call goes to ShopRemoteDataSource when
 * RepositoryCacheUtil reports the shopping-data key expired or any of the three cached values is
 * still null. Otherwise the cached values are handed back at once, before getShopCategory returns.
 * Callers must therefore accept results either synchronously or later from the network callback.
 */
package com.dalritix.dalritix.data.source.shop;

import com.dalritix.util.network.data.RepositoryCacheUtil;
import com.dalritix.dalritix.util.retrofit.model.Banners;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

public class ShopRepo implements ShopSource {

    private ShopRemoteDataSource mShopRemoteDataSource;

    //cache
    private ArrayList<Banners> mCachingBannerList;
    private ArrayList<ShopCategoryInfo.BestGoods> mCachingBestProductList;
    private ShopCategoryInfo mCachingCategoryinfo;

    private static ShopRepo mInstance;
    /**
     * Creates the single instance on first use; every later call returns the same object and its
     * cache.
     */
    public static ShopRepo getInstance() {
        if(mInstance == null) {
            mInstance = new ShopRepo();
        }
        return mInstance;
    }
    private ShopRepo() {
        mShopRemoteDataSource = new ShopRemoteDataSource();
    }

    @Override
    public void getShopCategory(LoadGetShopCategoryCallback callback) {

        if(RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_SHOPPING_DATA_LIST)
                || mCachingBannerList == null
                || mCachingBestProductList == null
                || mCachingCategoryinfo == null) {
            mShopRemoteDataSource.getShopCategory(new LoadGetShopCategoryCallback() {
                @Override
                public void onLoadedBanner(ArrayList<Banners> banners) {
                    if(banners != null) {
                        mCachingBannerList = banners;
                        callback.onLoadedBanner(mCachingBannerList);
                    } else {
                        callback.onFailedLoadBanner();
                    }
                }

                @Override
                public void onFailedLoadBanner() {
                    callback.onFailedLoadBanner();
                }

                @Override
                public void onLoadedBestProduct(ArrayList<ShopCategoryInfo.BestGoods> bestGoods) {
                    if(bestGoods != null) {
                        mCachingBestProductList = bestGoods;
                        callback.onLoadedBestProduct(mCachingBestProductList);
                    } else {
                        callback.onFailedLoadBestProduct();
                    }
                }

                @Override
                public void onFailedLoadBestProduct() {
                    callback.onFailedLoadBestProduct();
                }

                @Override
                public void onLoadedCategory(ShopCategoryInfo shopCategoryInfo) {
                    // The remote source only calls this with a non-null info object, so only its
                    // category list is checked before it is cached.
                    if(shopCategoryInfo.getCategories() != null) {
                        mCachingCategoryinfo = shopCategoryInfo;
                        callback.onLoadedCategory(mCachingCategoryinfo);
                    } else {
                        callback.onFailedLoadCategory();
                    }
                }

                @Override
                public void onFailedLoadCategory() {
                    callback.onFailedLoadCategory();
                }
            });
        } else {
            // The cached objects themselves are passed out, so a caller that changes these lists
            // changes what later callers receive.
            callback.onLoadedBanner(mCachingBannerList);
            callback.onLoadedBestProduct(mCachingBestProductList);
            callback.onLoadedCategory(mCachingCategoryinfo);
        }
    }
}
