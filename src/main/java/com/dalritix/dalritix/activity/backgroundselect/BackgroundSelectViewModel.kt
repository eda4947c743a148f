/*
 * Supplies the background picker with a wallpaper list headed by the gallery entry, choosing at
 * creation between the locally stored list and a remote fetch. A preference holds a time one day
 * after the last stored remote result; until that time the local store is read, afterwards the
 * remote one. A remote success replaces the local store and moves that time forward. A remote
 * failure falls back to the local list, and an empty or failing local read ends with the not-found
 * event.
 */
package com.dalritix.dalritix.activity.backgroundselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.wallpaper.Wallpaper
import com.dalritix.dalritix.v2.data.repository.wallpaper.WallpaperRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class BackgroundSelectViewModel: BaseViewModel() {
    companion object {
        const val EVENT_WALLPAPER_NOT_FOUND_TOAST = 101
    }

    /**
     * Starts with only the gallery entry, so observers get a usable list before any load finishes.
     */
    private val _wallpaperList = MutableLiveData<List<Wallpaper>>(listOf(Wallpaper.Gallery))
    val wallpaperList: LiveData<List<Wallpaper>> get() = _wallpaperList

    init {
        loadWallpaperList()
    }

    // Uses the locally stored list until the cached request time has passed.
    private fun loadWallpaperList() {
        val nowDateTimeMillis = DateTime.now().millis
        // A missing preference reads as 0, which is never at or after now, so the first load
        // always goes remote.
        if (SSP.getLong("PREF_WALLPAPER_REQUEST_TIME", 0L) >= nowDateTimeMillis)
            getLocalWallpaperList()
        else
            getRemoteWallpaperList()
    }

    private fun getRemoteWallpaperList() {
        // Exceptions thrown in the launched block and the onError branch below both end here,
        // turning any remote failure into a local read.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable  ->
            getLocalWallpaperList()
            CLog.e(throwable.message, throwable)
        }

        viewModelScope.launch(Dispatchers.Main + coroutineExceptionHandler) {
            viewEvent(1000)

            val remoteWallpaperList = withContext(Dispatchers.IO) {
                WallpaperRepositoryImpl.getInstance().getRemoteWallpaperList()
            }

            remoteWallpaperList.result(
                onSuccess = {
                    insertLocalWallpaperList(it)
                    _wallpaperList.postValue(listOf(Wallpaper.Gallery) + it)
                    viewEvent(2000)
                },
                onError = {
                    coroutineExceptionHandler.handleException(
                        coroutineContext,
                        Exception(it.message ?: "remote wallpaper is null")
                    )
                }
            )
        }
    }

    private fun getLocalWallpaperList() {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable  ->
            viewEvent(2000)
            viewEvent(EVENT_WALLPAPER_NOT_FOUND_TOAST)
            CLog.e(throwable.message, throwable)
        }

        viewModelScope.launch(Dispatchers.Main + coroutineExceptionHandler) {
            viewEvent(1000)

            val localWallpaperList = withContext(Dispatchers.IO) {
                WallpaperRepositoryImpl.getInstance().getLocalWallpaperList()
            }

            // An empty store counts as a failure, so the not-found event is sent instead of a list
            // holding only the gallery entry.
            if (localWallpaperList.isNotEmpty()) {
                _wallpaperList.postValue(listOf(Wallpaper.Gallery) + localWallpaperList)
                viewEvent(2000)
            } else
                coroutineExceptionHandler.handleException(
                    coroutineContext,
                    NullPointerException("local wallpaper is null")
                )
        }
    }

    private fun insertLocalWallpaperList(wallpaperList: List<Wallpaper>) {
        launch {
            withContext(Dispatchers.IO) {
                WallpaperRepositoryImpl.getInstance().apply {
                    // Deleting first leaves the store holding only the newest remote list.
                    deleteLocalWallpaperAll()
                    insertLocalWallpaperList(wallpaperList)
                }
            }

            // This runs only after the store write returns, so a failed write leaves the old time
            // in place and the next load tries remote again.
            refreshCache()
        }
    }

    private fun refreshCache() {
        // For example, a list stored at noon is reused until noon the next day.
        val datetime = DateTime.now().plusDays(1).millis

        SSP.edit().put("PREF_WALLPAPER_REQUEST_TIME", datetime).apply()
    }
}
