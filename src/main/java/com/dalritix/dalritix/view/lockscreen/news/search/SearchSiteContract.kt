/*
 * Pairs a marker View, which has no members, with a Presenter that attaches the view, exposes the
 * search history as LiveData and edits it by word.
 */
package com.dalritix.dalritix.view.lockscreen.news.search

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.dalritix.dalritix.data.room.news.HistoryEntity

interface SearchSiteContract {

  interface View

  interface Presenter {
    fun attachView(view: View)

    fun loadHistory(): LiveData<List<HistoryEntity>>
    fun removeObservers(livecycleOwner: LifecycleOwner)
    fun insertHistory(word: String)
    fun deleteHistory(word: String)
    fun deleteAllHistory()
  }
}
