/*
 * Reads, changes and removes the notification setting of one subscribed channel for a bottom
 * sheet. Each public method launches a coroutine and shows the loading view. It then runs the
 * repository call on the IO dispatcher with the current bearer token and passes the outcome to
 * result. A fetch posts the returned setting into LiveData, while an update or delete sends a view
 * event carrying a code from the companion object. Any error is logged and shown as a debug toast.
 */
package com.dalritix.dalritix.v2.view.mindkey.setting.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.api.mindkey.request.SubscribeChannelNotifyBody
import com.dalritix.dalritix.v2.data.model.mindkey.channel.SubscribedChannelNotify
import com.dalritix.dalritix.v2.data.model.mindkey.channel.SubscribedChannelNotifyType
import com.dalritix.dalritix.v2.data.repository.mindkey.player.PlayerRepository
import com.dalritix.dalritix.v2.data.repository.mindkey.player.PlayerRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.mindkey.setting.PushSettingRepository
import com.dalritix.dalritix.v2.data.repository.mindkey.setting.PushSettingRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.extension.toDebugToast
import com.dalritix.dalritix.v2.util.CLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MindKeySubsChannelBottomSheetViewModel : BaseViewModel() {
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val pushSettingRepository: PushSettingRepository = PushSettingRepositoryImpl()
    private val playerRepository: PlayerRepository = PlayerRepositoryImpl.getInstance()

    /**
     * The token is read again on every request, so a token that changes between calls is picked up
     * without rebuilding the view model.
     */
    private fun getBearerToken() = userRepository.bearerToken


    /**
     * Starts from a default SubscribedChannelNotify, so observers get a value before the first
     * fetch finishes.
     */
    private val _subscribeChannelNotify = MutableLiveData(SubscribedChannelNotify())
    val subscribeChannelNotify: LiveData<SubscribedChannelNotify> get() = _subscribeChannelNotify

    /**
     * 특정 채널의 구독 알림 설정 조회
     */
    fun getSubscribeChannelNotifySetting(
        channelId: String
    ) {
        launch {
            showLoadingView()

            // Only the network call runs on the IO dispatcher; the result callbacks run back in
            // the launching context.
            withContext(Dispatchers.IO) {
                pushSettingRepository.getSubscribedChannelNotifySetting(
                    accessToken = getBearerToken(),
                    channelId = channelId
                )
            }.result(
                onSuccess = { getSubscribedChannelNotifySetting ->
                    _subscribeChannelNotify.postValue(getSubscribedChannelNotifySetting)
                    hideLoadingView()
                },
                onError = {
                    CLog.e(it.toLog())
                    "code : ${it.code} / ${it.message}".toDebugToast()
                    hideLoadingView()
                }
            )
        }
    }


    /**
     * 특정 채널의 구독 알림 설정
     */
    fun updateSubscribeChannelNotifySetting(
        channelId: String,
        notifyType: SubscribedChannelNotifyType
    ) {
        launch {
            showLoadingView()
            withContext(Dispatchers.IO) {
                // The request sends the type's name string as notificationPreference, not the type
                // object.
                val putSubscribeChannelNotify = SubscribeChannelNotifyBody(
                    notificationPreference = notifyType.name
                )

                pushSettingRepository.putSubscribedChannelNotifySetting(
                    accessToken = getBearerToken(),
                    channelId = channelId,
                    body = putSubscribeChannelNotify
                )
            }.result(
                onSuccess = {
                    viewEvent(EVENT_UPDATE_NOTIFY_SETTING to it.type)
                },
                onError = {
                    CLog.e(it.toLog())
                    "code : ${it.code} / ${it.message}".toDebugToast()
                }
            )

            // This runs after result returns, so the loading view is hidden on both the success
            // and the error path.
            hideLoadingView()
        }
    }

    /**
     * 구독 채널 삭제
     */
    fun deleteSubscribeChannel(channelId: String) {
        launch {
            showLoadingView()
            withContext(Dispatchers.IO) {
                // Deletion goes through the player repository, while reading and updating the
                // setting use the push setting repository.
                playerRepository.deleteSubscribeChannel(
                    accessToken = getBearerToken(),
                    channelId = channelId
                )
            }.result(
                onSuccess = {
                    viewEvent(EVENT_UNSUBSCRIBE_CHANNEL)
                },
                onError = {
                    CLog.e(it.toLog())
                    "code : ${it.code} / ${it.message}".toDebugToast()
                }
            )

            hideLoadingView()
        }
    }

    /**
     * The two codes differ, so the screen's event observer can tell an unsubscribe from a setting
     * update.
     */
    companion object {
        const val EVENT_UNSUBSCRIBE_CHANNEL = 101
        const val EVENT_UPDATE_NOTIFY_SETTING = 102
    }
}
