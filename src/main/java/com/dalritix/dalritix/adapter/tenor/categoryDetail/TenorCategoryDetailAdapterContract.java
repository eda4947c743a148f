/*
 * Declares an empty View role and a Model role that takes a category's GIF results for display.
 */
package com.dalritix.dalritix.adapter.tenor.categoryDetail;

import com.dalritix.util.network.model.TenorCategoryDetail;

import java.util.ArrayList;

public interface TenorCategoryDetailAdapterContract {

    interface View { }

    interface Model {

        void setListData(ArrayList<TenorCategoryDetail.Results> gifList);
    }

}
