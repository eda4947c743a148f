/*
 * Splits the best-product adapter into a Model side that receives the ShopCategoryInfo.BestGoods
 * list and a View side that refreshes and takes an item click listener.
 */
package com.dalritix.dalritix.adapter.contract;

import com.dalritix.dalritix.listener.OnBestProductItemClickListener;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

public interface BestProductAdapterHContract {
    interface Model {
        void setList(ArrayList<ShopCategoryInfo.BestGoods> list);
    }

    interface View {
        void notifyAdapter();

        void setOnClickListener(OnBestProductItemClickListener listener);
    }
}
