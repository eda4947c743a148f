/*
 * Groups the trending GIF adapter's operations. View declares nothing, and Model replaces the
 * list.
 */
package com.dalritix.dalritix.adapter.tenor.trendGif;

import com.dalritix.util.network.model.TenorCategoryDetail;

import java.util.ArrayList;

public interface TenorTrendGifAdapterContract {

    interface View {

    }

    interface Model {

        void setListData(ArrayList<TenorCategoryDetail.TinyGif> gifLists);
    }
}
