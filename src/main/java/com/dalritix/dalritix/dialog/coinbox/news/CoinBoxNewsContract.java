/*
 * The view opens a news URL or shows itself; the presenter takes that view plus the list adapter's
 * model and view roles, then loads a given number of news items.
 */
package com.dalritix.dalritix.dialog.coinbox.news;

import com.dalritix.dalritix.adapter.drawer.news.coinbox.CoinBoxNewsListAdapterContract;

public interface CoinBoxNewsContract {

    interface View{
        void startInAppWebView(String url);

        void showPopup();
    }

    interface Presenter{
        void attachView(CoinBoxNewsContract.View view);

        void loadNewsData(int newsCount);

        void setCoinBoxNewsListAdapterModel(CoinBoxNewsListAdapterContract.Model model);

        void setCoinBoxNewsListAdapterView(CoinBoxNewsListAdapterContract.View view);
    }
}
