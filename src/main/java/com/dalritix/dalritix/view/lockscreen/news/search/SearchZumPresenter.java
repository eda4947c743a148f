/*
 * Drives the search screen by switching the view between the history and suggestion lists and
 * fetching suggestions asynchronously from LockScreenRepo. It also keeps the history list in step
 * with ZumSearchHistoryProvider. attachView and both history adapter setters must run before the
 * request methods, which use the stored references without null checks. Every history change
 * reloads the full list from the provider and notifies the adapter.
 */
package com.dalritix.dalritix.view.lockscreen.news.search;

import android.text.TextUtils;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.adapter.lockscreen.drawer.search.ZumSearchHistoryListAdapterContract;
import com.dalritix.dalritix.util.ZumSearchHistoryProvider;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.lockscreen.LockScreenRepo;
import com.dalritix.util.network.model.ZumSearchWord;

import java.util.ArrayList;

public class SearchZumPresenter implements SearchZumContract.Presenter {
  private SearchZumContract.View mView;

  private ZumSearchHistoryListAdapterContract.Model mHistoryAdapterModel;
  private ZumSearchHistoryListAdapterContract.View mHistoryAdapterView;
  private ZumSearchHistoryProvider mHistoryProvider;

  public SearchZumPresenter() {
    mHistoryProvider = new ZumSearchHistoryProvider();
  }

  @Override public void attachView(SearchZumContract.View searchZumView) {
    mView = searchZumView;
  }

  @Override public void setZumSearchHistoryListAdapterModel(ZumSearchHistoryListAdapterContract.Model zumSearchHistoryListAdapterModel) {
    mHistoryAdapterModel = zumSearchHistoryListAdapterModel;
  }

  @Override public void setZumSearchHistoryListAdapterView(ZumSearchHistoryListAdapterContract.View zumSearchHistoryListAdapterView) {
    mHistoryAdapterView = zumSearchHistoryListAdapterView;
  }

  /**
   * An empty or null word shows history and sends no request. Otherwise the suggestion list is
   * selected before the request is sent, and a failed request leaves the screen unchanged because
   * onFailed only calls super.
   */
  @Override public void getSuggestWords(String word) {
    if (TextUtils.isEmpty(word)) {
      mView.setListHistoryAdapter();
    } else {
      mView.setListSuggestAdapter();
      LockScreenRepo.getInstance().getSuggestWords(DalriTixApp.token, word, new CallbackListener<ArrayList<ZumSearchWord.Result>>() {
        @Override public void onSuccess(ArrayList<ZumSearchWord.Result> result) {
          mView.setSuggestWords(result);
        }

        @Override public void onFailed() {
          super.onFailed();
        }
      });
    }
  }

  @Override public void getHistoryWords() {
    mHistoryAdapterModel.setList(mHistoryProvider.getHistory());
    mHistoryAdapterView.notifyAdapter();
  }

  /**
   * The adapter is refilled from the provider rather than updated in place, so it shows whatever
   * list the provider returns after the insert.
   */
  @Override public void putHistoryWords(String word) {
    mHistoryProvider.putHistory(word);

    mHistoryAdapterModel.setList(mHistoryProvider.getHistory());
    mHistoryAdapterView.notifyAdapter();
  }

  @Override public void deleteHistoryWords(String word) {
    mHistoryProvider.deleteHistory(word);

    mHistoryAdapterModel.setList(mHistoryProvider.getHistory());
    mHistoryAdapterView.notifyAdapter();
  }
}
