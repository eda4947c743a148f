/*
 * Serves search history from the NewsDataBase DAO. Loading returns the DAO's LiveData and keeps it
 * so observers can be removed later, while each insert or delete runs on a new plain thread.
 */
package com.dalritix.dalritix.view.lockscreen.news.search

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import com.dalritix.dalritix.data.room.news.HistoryEntity
import com.dalritix.dalritix.data.room.news.NewsDataBase

class SearchSitePresenter : SearchSiteContract.Presenter {
    private lateinit var view: SearchSiteContract.View
    /**
     * Kept so removeObservers can detach the given owner; it is null before the first load and
     * after removal.
     */
    private var historyLiveData: LiveData<List<HistoryEntity>>? = null

    private val newsDataBase: NewsDataBase
        get() = NewsDataBase.getInstance()

    override fun attachView(view: SearchSiteContract.View) {
        this.view = view
    }

    override fun loadHistory(): LiveData<List<HistoryEntity>> {
        val liveData = NewsDataBase.getInstance().searchDAO().getHistory()
        historyLiveData = liveData
        return liveData
    }

    override fun removeObservers(livecycleOwner: LifecycleOwner) {
        historyLiveData?.removeObservers(livecycleOwner)
        historyLiveData = null
    }

    override fun insertHistory(word: String) {
        Thread {
            // Each entry is stamped with the current time, and 30 is passed as the limit to
            // insertAndHistoryLimit.
            val currentTimeMillis = System.currentTimeMillis()
            val model = HistoryEntity(word, currentTimeMillis)
            newsDataBase.searchDAO().insertAndHistoryLimit(model, 30)
        }.start()
    }

    override fun deleteHistory(word: String) {
        Thread { newsDataBase.searchDAO().delete(word) }.start()
    }

    override fun deleteAllHistory() {
        Thread { newsDataBase.searchDAO().deleteAll() }.start()
    }
}
