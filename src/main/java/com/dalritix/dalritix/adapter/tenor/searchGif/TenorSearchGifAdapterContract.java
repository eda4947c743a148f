/*
 * Splits the GIF search adapter into two roles: View empties the results, and Model appends a new
 * batch of results.
 */
package com.dalritix.dalritix.adapter.tenor.searchGif;

import com.dalritix.util.network.model.TenorCategoryDetail;

import java.util.ArrayList;

public interface TenorSearchGifAdapterContract {
    interface View {
        void gifAdapterClear();
    }

    interface Model {
        void setSearchResultListData(ArrayList<TenorCategoryDetail.Results> results);
    }
}
