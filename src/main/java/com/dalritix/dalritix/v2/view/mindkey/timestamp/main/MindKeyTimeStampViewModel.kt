/*
 * Loads the stored total play time for a chosen day and publishes it in seconds, paired with that
 * day, through LiveData. Each request shows a loading view, runs the repository read on the IO
 * dispatcher, then sets the result and hides the loading view.
 */
package com.dalritix.dalritix.v2.view.mindkey.timestamp.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.repository.mindkey.player.PlayerRepository
import com.dalritix.dalritix.v2.data.repository.mindkey.player.PlayerRepositoryImpl
import com.dalritix.dalritix.v2.extension.toIntOrNull

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

class MindKeyTimeStampViewModel : BaseViewModel() {

    private val playerRepository: PlayerRepository = PlayerRepositoryImpl.getInstance()

    /**
     * Each value pairs seconds with the requested date, so observers know which day it belongs to.
     */
    private val _playTime = MutableLiveData<Pair<Int, DateTime>>()
    val playTime: LiveData<Pair<Int, DateTime>>
        get() = _playTime

    fun getPlayerPlayTime(selectedDateTime: DateTime) {
        launch {
            showLoadingView()
            // The repository total is divided by 1000, so 90500 becomes 90. A null total or null
            // conversion publishes 0.
            val totalPlayTime = withContext(Dispatchers.IO) {
                playerRepository.getTotalPlayTime(selectedDateTime.toLocalDate())
            }

            // 이벤트 발행
            _playTime.value = (totalPlayTime?.div(1000)?.toIntOrNull() ?: 0) to selectedDateTime

            hideLoadingView()
        }
    }
}
