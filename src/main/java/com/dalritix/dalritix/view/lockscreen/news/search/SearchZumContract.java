/*
 * Contract between the search screen and its presenter: the View side lets the presenter choose
 * the displayed list and deliver suggestions, and the Presenter side receives the view and the
 * history adapter and handles suggestion and history requests.
 */
package com.dalritix.dalritix.view.lockscreen.news.search;

import com.dalritix.dalritix.adapter.lockscreen.drawer.search.ZumSearchHistoryListAdapterContract;
import com.dalritix.util.network.model.ZumSearchWord;

import java.util.ArrayList;

public interface SearchZumContract {
  interface View {
    void setListHistoryAdapter();

    void setListSuggestAdapter();

    void setSuggestWords(ArrayList<ZumSearchWord.Result> list);
  }

  interface Presenter {
    void attachView(View searchZumView);

    void setZumSearchHistoryListAdapterModel(ZumSearchHistoryListAdapterContract.Model zumSearchHistoryListAdapterModel);

    void setZumSearchHistoryListAdapterView(ZumSearchHistoryListAdapterContract.View zumSearchHistoryListAdapterView);

    void getSuggestWords(String word);

    void getHistoryWords();

    void putHistoryWords(String word);

    void deleteHistoryWords(String word);
  }
}
