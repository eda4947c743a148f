/*
 * Holds the user's subscribed channels as LiveData pairs of a status code and a channel list,
 * fetched 20 at a time through PushSettingRepository. loadSubscribeChannel replaces the value with
 * the page after the stored cursor. addSubscribeChannel appends the next page, and both store the
 * response's afterCursor for the next call. deleteUnsubscribeChannel and
 * updateSubscribeChannelNotifySetting edit the list locally without a network call. Each change
 * posts a newly built list rather than mutating the list already posted. The codes are 300 for an
 * empty load, 200 for a non-empty load, 201 for an append and 204 for a local edit.
 */
package com.dalritix.dalritix.v2.view.mindkey.setting.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.api.mindkey.MindKeyAPI
import com.dalritix.dalritix.v2.data.model.mindkey.channel.Channel
import com.dalritix.dalritix.v2.data.model.mindkey.channel.SubscribedChannelNotifyType
import com.dalritix.dalritix.v2.data.repository.mindkey.setting.PushSettingRepository
import com.dalritix.dalritix.v2.data.repository.mindkey.setting.PushSettingRepositoryImpl
import com.dalritix.dalritix.v2.extension.toDebugToast
import com.dalritix.dalritix.v2.util.CLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MindKeySubsChannelViewModel : BaseViewModel() {
    private val pushSettingRepository: PushSettingRepository = PushSettingRepositoryImpl()

    private val _subscribeChannel: MutableLiveData<Pair<Int, List<Channel>>> =
        MutableLiveData<Pair<Int, List<Channel>>>()
    val subscribeChannel: LiveData<Pair<Int, List<Channel>>>
        get() = _subscribeChannel

    /**
     * Paging position returned by the last successful fetch; addSubscribeChannel does nothing
     * while it is empty.
     */
    private var subscribeChannelCursor = ""

    fun loadSubscribeChannel() {
        launch {
            showLoadingView()

            // The repository call runs on the IO dispatcher, and its result is handled after
            // withContext returns.
            withContext(Dispatchers.IO) {
                pushSettingRepository.getMySubscribedChannels(
                    accessToken = MindKeyAPI.bearerToken,
                    limit = 20,
                    afterCursor = subscribeChannelCursor
                )
            }.also {
                it.result(
                    onSuccess = { response ->
                        subscribeChannelCursor = response.afterCursor
                        if (response.channel.isEmpty()) {
                            // Code 300 lets observers tell an empty result apart from a normal
                            // load (200) while still receiving the empty list.
                            _subscribeChannel.value = 300 to response.channel
                        } else {
                            _subscribeChannel.value = 200 to response.channel
                        }
                    },
                    onError = { exception ->
                        CLog.e(exception.toLog())
                        ("code : ${exception.code} / ${exception.message}").toDebugToast()
                    }
                )
            }

            // Runs after both success and error, so the loading view is always dismissed.
            hideLoadingView()
        }
    }

    fun addSubscribeChannel() {
        if (subscribeChannelCursor.isNotEmpty()) {
            launch {
                showLoadingView()

                withContext(Dispatchers.IO) {
                    pushSettingRepository.getMySubscribedChannels(
                        accessToken = MindKeyAPI.bearerToken,
                        limit = 20,
                        afterCursor = subscribeChannelCursor
                    )
                }.also {
                    it.result(
                        onSuccess = { response ->
                            val deepcopyChannelList = _subscribeChannel.value?.second?.map {
                                it.copy()
                            }?.toArrayList()

                            deepcopyChannelList?.apply {
                                addAll(response.channel)

                                _subscribeChannel.value = 201 to distinct()
                            }
                            subscribeChannelCursor = response.afterCursor
                        },
                        onError = { exception ->
                            CLog.e(exception.toLog())
                            ("code : ${exception.code} / ${exception.message}").toDebugToast()
                        }
                    )
                }

                hideLoadingView()
            }
        }
    }

    fun deleteUnsubscribeChannel(channelId: String) {
        // Drops every channel with this id. If none match, the unchanged list is still reposted
        // with 204.
        val deepcopyChannelList = _subscribeChannel.value?.second?.filter {
            it.id != channelId
        }?.toArrayList()
        deepcopyChannelList?.also { list ->
            _subscribeChannel.value = 204 to list.distinct()
        }
    }

    fun updateSubscribeChannelNotifySetting(channelId: String, notifyType: SubscribedChannelNotifyType) {
        // Every channel is copied, and only copies whose id matches get the new notify type, so
        // the posted instances are left unchanged.
        val deepcopyChannelList = _subscribeChannel.value?.second?.map { channel ->
            val copyChannel = channel.copy()
            if (copyChannel.id == channelId) {
                copyChannel.subscribedChannelNotifyType = notifyType
            }

            copyChannel
        }?.toArrayList()
        deepcopyChannelList?.also { list ->
            _subscribeChannel.value = 204 to list.distinct()
        }
    }
}
