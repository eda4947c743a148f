/*
 * Declares an empty View role and a Model role that takes the GIF history map for display.
 */
package com.dalritix.dalritix.adapter.tenor.gifHistory;

import com.dalritix.util.SimpleSize20LRUMap;
import com.dalritix.util.network.model.TenorGifHistory;

public interface TenorGifHistoryAdapterContract {

    interface View {
    }

    interface Model {

        void setListData(SimpleSize20LRUMap<String, TenorGifHistory.History> gifHistories);
    }
}
