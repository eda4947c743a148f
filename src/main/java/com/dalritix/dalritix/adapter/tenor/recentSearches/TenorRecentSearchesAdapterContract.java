/*
 * Splits the recent-searches adapter into two roles: View empties the shown rows, and Model
 * supplies the search-history map that fills them.
 */
package com.dalritix.dalritix.adapter.tenor.recentSearches;

import com.dalritix.util.SimpleSize5LRUMap;
import com.dalritix.util.network.model.TenorSearchesHistory;

public interface TenorRecentSearchesAdapterContract {
    interface View {
        void recentSearchesAdapterClear();
    }

    interface Model {
        void setListData(SimpleSize5LRUMap<String, TenorSearchesHistory.Searches> lrSearchesLrus);
    }
}
