/*
 * Groups the suggestion adapter's contract. Model adds nothing to BaseAdapterContract.Model, and
 * View adds registration of the click listener.
 */
package com.dalritix.dalritix.adapter.lockscreen.drawer.search;

import com.dalritix.dalritix.adapter.BaseAdapterContract;
import com.dalritix.dalritix.listener.OnZumSearchItemClickListener;

public interface ZumSearchSuggestListAdapterContract {

    interface Model extends BaseAdapterContract.Model {

    }

    interface View extends BaseAdapterContract.View {

        void setOnClickListener(OnZumSearchItemClickListener listener);
    }
}
