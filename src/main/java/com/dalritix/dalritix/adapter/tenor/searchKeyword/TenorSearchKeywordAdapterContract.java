/*
 * Splits the keyword adapter's operations into clearing (View) and replacing data (Model), both
 * implemented by TenorSearchKeywordAdapter.
 */
package com.dalritix.dalritix.adapter.tenor.searchKeyword;

import java.util.ArrayList;

public interface TenorSearchKeywordAdapterContract {

    interface View {

        void searchesAdapterClear();
        }

         interface Model {
             void setSearchesListData(ArrayList<String> searchesLists);
        }
}
