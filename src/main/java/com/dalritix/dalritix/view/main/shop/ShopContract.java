/*
 * Declares the two sides of the shop screen: the view only carries out navigation to other screens
 * or a web page, while the presenter loads shop data, receives the adapters it fills and reacts to
 * their clicks.
 */
package com.dalritix.dalritix.view.main.shop;

import com.dalritix.dalritix.adapter.contract.BestProductAdapterHContract;
import com.dalritix.dalritix.adapter.contract.CategoryAdapterContract;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

public interface ShopContract {
    interface View {
        void moveBestMoreActivity(ArrayList<ShopCategoryInfo.BestGoods> mBestProductList);

        void moveBestProductItemActivity(ShopCategoryInfo.BestGoods bestProduct);

        void moveCategoryActivity(ShopCategoryInfo.Category category);

        void moveWebview(String url);
    }

    /**
     * The four adapter setters must run before loadShopCategory, because loaded data is pushed
     * straight into those adapters.
     */
    interface Presenter {
        void attachView(ShopContract.View view);

        void loadShopCategory();

        void onClickBestMoreBtn();

        void setBastProductAdapterHModel(BestProductAdapterHContract.Model model);

        void setBastProductAdapterHView(BestProductAdapterHContract.View view);

        void setCategoryAdapterModel(CategoryAdapterContract.Model model);

        void setCategoryAdapterView(CategoryAdapterContract.View view);

        void postCategoryAdLog();
    }
}
