/*
 * Gives search screens a paged LiveData list of results, built from a paging-source factory over
 * the given info, plus cold flows that each wrap one search API call for the standby data and
 * recent-keyword saving or deletion. Each flow runs its request only when collected and emits once
 * after the call returns, so an exception from the call reaches the collector instead of an
 * emission.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.search

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.model.search.ShoppingLiveViewerSearchStandbyResult
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ShoppingLiveViewerSearchRepository {
    fun getSearchResults(info: ShoppingLiveViewerSearchPagingSourceInfo): LiveData<PagedList<ShoppingLiveViewerItem<*>>> {
        // Pages hold 10 items, and with placeholders off the list contains only loaded items,
        // never null slots for unloaded positions.
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(10)
            .setEnablePlaceholders(false)
            .build()
        val searchPagingSourceFactory = ShoppingLiveViewerSearchPagingSourceFactory(info)
        return searchPagingSourceFactory.toLiveData(pagedListConfig)
    }

    suspend fun observeSearchStandby(): Flow<ShoppingLiveViewerSearchStandbyResult> = flow {
        emit(ShoppingLiveViewerSandBoxRetrofit.getSearchApi().requestSearchStandby())
    }

    suspend fun saveRecentKeyword(query: String): Flow<Unit> = flow {
        // Any response is discarded, and the Unit emitted next only signals that the request
        // finished.
        ShoppingLiveViewerSandBoxRetrofit.getSearchApi().requestRecentKeywordSave(query)
        emit(Unit)
    }

    suspend fun deleteRecentKeyword(query: String): Flow<Unit> = flow {
        ShoppingLiveViewerSandBoxRetrofit.getSearchApi().requestRecentKeywordDelete(query)
        emit(Unit)
    }

    suspend fun deleteAllRecentKeywords(): Flow<Unit> = flow {
        ShoppingLiveViewerSandBoxRetrofit.getSearchApi().requestAllRecentKeywordDelete()
        emit(Unit)
    }

}
