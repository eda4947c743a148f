/*
 * Names the grid tab's View and Model roles as plain extensions of the shared adapter contract.
 */
package com.dalritix.dalritix.adapter.news.grid;

import com.dalritix.dalritix.adapter.BaseAdapterContract;

public interface NewsGridTabContract {

    interface View extends BaseAdapterContract.View {
    }

    interface Model extends BaseAdapterContract.Model {
    }
}
