/*
 * Declares the adapter's roles: View has no methods, and Model lets a caller replace the shown
 * category list.
 */
package com.dalritix.dalritix.adapter.tenor.category;

import com.dalritix.util.network.model.TenorCategory;

import java.util.ArrayList;

public interface TenorCategoryAdapterContract {
    interface View {

    }

    interface Model {
        void setCategoryList(ArrayList<TenorCategory.Tags> arrayList);
    }
}
