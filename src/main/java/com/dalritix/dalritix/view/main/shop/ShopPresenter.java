/*
 * Drives the shop screen. It fetches shop data from ShopRepo, pushes best products and categories
 * into the adapters the fragment registered, and answers item clicks by telling the view where to
 * go. A shop ad that arrives is merged into the category list, and its id is kept so view and
 * click logs can be sent for it.
 */
package com.dalritix.dalritix.view.main.shop;

import android.os.Handler;

import com.dalritix.dalritix.adapter.contract.BestProductAdapterHContract;
import com.dalritix.dalritix.adapter.contract.CategoryAdapterContract;
import com.dalritix.dalritix.data.source.shop.ShopRepo;
import com.dalritix.dalritix.data.source.shop.ShopSource;
import com.dalritix.dalritix.listener.OnBestProductItemClickListener;
import com.dalritix.dalritix.listener.OnShopCategoryClickListener;
import com.dalritix.dalritix.util.retrofit.model.Banners;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.data.source.banner.BannerRepo;

import java.util.ArrayList;

public class ShopPresenter implements ShopContract.Presenter, OnBestProductItemClickListener, OnShopCategoryClickListener {
    private ShopRepo mShopRepo;
    private ShopContract.View mShopView;

    /**
     * Null until the first best-product load; the "more" button does nothing before then.
     */
    private ArrayList<ShopCategoryInfo.BestGoods> mBestProductList;

    private BestProductAdapterHContract.Model mBestProductAdapterModel;
    private BestProductAdapterHContract.View mBestProductAdapterView;

    private CategoryAdapterContract.Model mCategoryAdapterModel;
    private CategoryAdapterContract.View mCategoryAdapterView;

    private final int SHOP_AD_LIMIT =1;
    private int mShopAdRequestCount =0;

    private String mCategoryAdId;

    public ShopPresenter() {
        mShopRepo = ShopRepo.getInstance();
    }

    @Override
    public void attachView(ShopContract.View view) {
        mShopView = view;
    }

    @Override
    public void loadShopCategory() {
        // Failures and the banner result are ignored, leaving the lists as they were.
        mShopRepo.getShopCategory(new ShopSource.LoadGetShopCategoryCallback() {
            @Override
            public void onLoadedBestProduct(ArrayList<ShopCategoryInfo.BestGoods> list) {
                mBestProductList = list;
                mBestProductAdapterModel.setList(list);
                mBestProductAdapterView.notifyAdapter();
            }

            @Override
            public void onFailedLoadBestProduct() {

            }

            @Override
            public void onLoadedCategory(ShopCategoryInfo shopCategoryInfo) {
                mCategoryAdapterModel.setList(insertShopAdData(shopCategoryInfo));
                mCategoryAdapterView.notifyAdapter();
            }

            @Override
            public void onFailedLoadCategory() {

            }

            @Override
            public void onLoadedBanner(ArrayList<Banners> list) {

            }

            @Override
            public void onFailedLoadBanner() {

            }
        });
    }

    @Override
    public void onClickBestMoreBtn() {
        if (mBestProductList != null) {
            mShopView.moveBestMoreActivity(mBestProductList);
        }
    }

    @Override
    public void setBastProductAdapterHModel(BestProductAdapterHContract.Model model) {
        mBestProductAdapterModel = model;
    }

    @Override
    public void setBastProductAdapterHView(BestProductAdapterHContract.View view) {
        mBestProductAdapterView = view;
        // The presenter becomes the item click listener, so taps arrive in onClickBestProductItem.
        view.setOnClickListener(this);
    }

    @Override
    public void setCategoryAdapterModel(CategoryAdapterContract.Model model) {
        mCategoryAdapterModel = model;
    }

    @Override
    public void setCategoryAdapterView(CategoryAdapterContract.View view) {
        mCategoryAdapterView = view;
        view.setOnClickListener(this);
    }

    @Override
    public void postCategoryAdLog() {
        // Trace of the counter: a call at count 0 finds the adapter empty and schedules a retry
        // that raises it to 1. If still empty, the next retry raises it to 2, and that call only
        // resets the count and stops. The count is reset only here, so after a successful post it
        // carries over to the next call.
        if(mShopAdRequestCount > SHOP_AD_LIMIT) {
            mShopAdRequestCount = 0;
            return;
        }

        if(mCategoryAdapterModel.getAdapterCount() == 0) {
            // 아직 데이터 받아오기 전이면 1초씩 기다렸다가 다시 전송 시도, 모델 생성하기 전일 수 있으니 postDelayed 사용
            new Handler().postDelayed(() -> {
                mShopAdRequestCount++;
                postCategoryAdLog();
            }, 1000);
        } else {
            // Nothing is logged when the loaded list held no ad.
            if (!ObjectUtils.isEmpty(mCategoryAdId)) BannerRepo.getInstance().postBannerLog("view", mCategoryAdId);
        }
    }

    @Override
    public void onClickBestProductItem(ShopCategoryInfo.BestGoods item) {
        mShopView.moveBestProductItemActivity(item);
    }

    @Override
    public void onCategoryItemClick(ShopCategoryInfo.Category category) {
        // Items with a URL, such as the inserted ad, open a web page and send a click log only
        // when their id matches the ad id. Items without a URL open the category screen.
        if (!ObjectUtils.isEmpty(category.getUrl())) {
            mShopView.moveWebview(category.getUrl());
            if(!ObjectUtils.isEmpty(category.getId()) && category.getId().equals(mCategoryAdId)) BannerRepo.getInstance().postBannerLog("click", mCategoryAdId);
        } else {
            mShopView.moveCategoryActivity(category);
        }
    }

    private ArrayList<ShopCategoryInfo.Category> insertShopAdData(ShopCategoryInfo shopCategoryInfo) {
        ArrayList<ShopCategoryInfo.Category> categories = new ArrayList<>();
        // A new list is built so the ad can be inserted without changing the list held by
        // shopCategoryInfo.
        categories.addAll(shopCategoryInfo.getCategories());

        // The ad is used only when present and its id contains "android". It reuses the object
        // from getCategory(), overwriting its fields, and goes in at index 1, so [A, B, C] becomes
        // [A, ad, B, C]. An empty category list makes add(1, ...) throw IndexOutOfBoundsException.
        if (!ObjectUtils.isEmpty(shopCategoryInfo.getShopAd()) && shopCategoryInfo.getShopAd().getId().contains("android")) {
            ShopCategoryInfo.Category adCategory = shopCategoryInfo.getCategory();
            adCategory.setAffiliates(null);
            adCategory.setId(shopCategoryInfo.getShopAd().getId());
            adCategory.setTitle(shopCategoryInfo.getShopAd().getName());
            adCategory.setImageUrl(shopCategoryInfo.getShopAd().getImageUrl());
            adCategory.setUrl(shopCategoryInfo.getShopAd().getUrl());
            adCategory.setType("shopAd");
            categories.add(1, adCategory);
            mCategoryAdId = adCategory.getId();
        }

        return categories;
    }
}
