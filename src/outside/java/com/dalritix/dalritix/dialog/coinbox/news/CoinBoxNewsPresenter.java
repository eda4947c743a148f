/*
 * Loads lock screen news from the shared repository, shuffles it, pushes the first limitCount
 * items into the list adapter and then tells the view to show the popup. It also acts as the
 * adapter's item click listener, logging each tap and asking the view to open the URL in an in-app
 * web view. The view and both adapter roles must be set before a load result arrives.
 */
package com.dalritix.dalritix.dialog.coinbox.news;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.adapter.drawer.news.coinbox.CoinBoxNewsListAdapterContract;
import com.dalritix.dalritix.listener.OnClickCoinBoxNewListListener;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.news.NewsRepo;
import com.dalritix.util.network.model.LockScreenNews;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoinBoxNewsPresenter implements CoinBoxNewsContract.Presenter, OnClickCoinBoxNewListListener{
    private CoinBoxNewsContract.View mView;
    private CoinBoxNewsListAdapterContract.Model mNewsListAdapterModel;
    private CoinBoxNewsListAdapterContract.View mNewsListAdapterView;

    @Override
    public void attachView(CoinBoxNewsContract.View view) {
        mView = view;
    }

    @Override
    public void loadNewsData(int limitCount) {
        NewsRepo.getInstance().getLockScreenNews(new CallbackListener<ArrayList<LockScreenNews.News>>() {
            @Override
            public void onSuccess(ArrayList<LockScreenNews.News> response) {
                try {
                    // Show a random selection of limitCount news items
                    Collections.shuffle(response);
                    // subList throws when the response has fewer items than limitCount, e.g. 3
                    // items with a limitCount of 5; the exception is caught and routed to
                    // onFailed, so the popup is not shown.
                    List<LockScreenNews.News> result = response.subList(0, limitCount);
                    mNewsListAdapterModel.setList(result);
                    mNewsListAdapterView.notifyAdapter();
                    mView.showPopup();
                }catch (IndexOutOfBoundsException e){
                    onFailed();
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public void setCoinBoxNewsListAdapterModel(CoinBoxNewsListAdapterContract.Model model) {
        mNewsListAdapterModel = model;
    }

    @Override
    public void setCoinBoxNewsListAdapterView(CoinBoxNewsListAdapterContract.View view) {
        mNewsListAdapterView = view;
        // Registering here makes item taps come back to onClickNewsItem.
        mNewsListAdapterView.setOnClickListener(this);
    }

    @Override
    public void onClickNewsItem(String url, int position) {
        // The event name carries the tapped position, e.g. position 2 logs lock_popup_news_item2.
        DalriTixApp.firebase("lock_popup_news_item"+position);
        mView.startInAppWebView(url);
    }
}
