/*
 * Splits the shop category adapter into a Model side that takes the Category list and reports its
 * count, and a View side that refreshes and takes a click listener.
 */
package com.dalritix.dalritix.adapter.contract;

import com.dalritix.dalritix.listener.OnShopCategoryClickListener;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

public interface CategoryAdapterContract {
    interface Model {
        int getAdapterCount();

        void setList(ArrayList<ShopCategoryInfo.Category> list);
    }

    interface View {
        void notifyAdapter();

        void setOnClickListener(OnShopCategoryClickListener listener);
    }
}
