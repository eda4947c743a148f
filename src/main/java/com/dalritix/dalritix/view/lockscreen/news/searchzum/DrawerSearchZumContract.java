/*
 * Declares the presenter and view interfaces through which the search drawer asks for raffle
 * winners and then receives them.
 */
package com.dalritix.dalritix.view.lockscreen.news.searchzum;

import com.dalritix.util.network.model.SearchZumPoint;

class DrawerSearchZumContract {
    interface Presenter {
        void attachView(View view);
        void getWinnerList();
    }

    interface View {
        void setWinnerList(SearchZumPoint.Result result);
    }
}
