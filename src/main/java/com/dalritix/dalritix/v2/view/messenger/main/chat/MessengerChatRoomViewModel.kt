/*
 * Backs a Flutter-hosted messenger chat room by keeping the MethodChannel given to initFlutter,
 * forwarding invokeMethod calls through it and detaching its handler in unbindMethodChannel.
 * getMessengerUserData parses user JSON, attaches friend data, then publishes the result both as
 * LiveData and as an open view event. The two ad-order loaders run on IO, post repository results
 * wrapped in Event and post the default order on errors or exceptions. verifyChatNotification
 * finds the other participant from a topic id, cancels that chat's notification and stores the
 * topic as current.
 */
package com.dalritix.dalritix.v2.view.messenger.main.chat

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dalritix.dalritix.v2.base.viewmodel.BaseFlutterViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.api.messenger.model.MessengerUserInfo
import com.dalritix.dalritix.v2.data.model.messenger.MessengerAdOrder
import com.dalritix.dalritix.v2.data.model.messenger.messengerDefaultAdOrder
import com.dalritix.dalritix.v2.data.repository.messenger.MessengerRepository
import com.dalritix.dalritix.v2.data.repository.messenger.MessengerRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.sample.FriendRepository
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.livedata.Event
import com.dalritix.preference.SSP

import com.google.gson.Gson

import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessengerChatRoomViewModel : BaseFlutterViewModel() {
    /**
     * Null until initFlutter runs; while null, invokeMethod and unbindMethodChannel do nothing.
     */
    private var channel: MethodChannel? = null

    private val notificationManager: NotificationManager by lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Read once on first access and then cached; getFriendOwner compares p2p members against it.
     */
    private val uid: String by lazy {
        SSP.getString("USER_ID", "")
    }

    private val messengerRepository: MessengerRepository by lazy {
        MessengerRepositoryImpl.newInstance()
    }

    private val _userDetailInfoLiveData = MutableLiveData<MessengerUserInfo>()
    val userDetailInfoLiveData: LiveData<MessengerUserInfo> = _userDetailInfoLiveData

    private val _chatRouletteAdOrder = MutableLiveData<Event<MessengerAdOrder>>()
    val chatRouletteAdOrder: LiveData<Event<MessengerAdOrder>>
        get() = _chatRouletteAdOrder

    private val _chatTopAdOrder = MutableLiveData<Event<MessengerAdOrder>>()
    val chatTopAdOrder: LiveData<Event<MessengerAdOrder>>
        get() = _chatTopAdOrder

    /**
     * Stores the channel and returns that same channel to the caller.
     */
    fun initFlutter(channel: MethodChannel) =
        channel.apply {
            this@MessengerChatRoomViewModel.channel = this
        }

    fun getMessengerUserData(userInfo: String, token: String) {
        launch {
            // JSON parsing and the friend lookup both run on IO, with the parsed owner passed as
            // userId.
            val userData = withContext(Dispatchers.IO) {
                Gson().fromJson(userInfo, MessengerUserInfo::class.java).apply {
                    data = FriendRepository.getFriendInfo(token, relation = "ID", userId = owner)
                }
            }
            _userDetailInfoLiveData.postValue(userData)
            postViewEvent("VIEW_EVENT_OPEN" to userData)
        }
    }

    fun getChatRouletteAdOrder() {
        // Thrown exceptions take the same path as onError: the default order is posted and the
        // failure is logged.
        viewModelScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                _chatRouletteAdOrder.postValue(Event(messengerDefaultAdOrder))
                CLog.e(throwable.message, throwable)
            }
        ) {
            messengerRepository.getMessengerChatRouletteAdOrder(bearerToken).result(
                onSuccess = { adOrder ->
                    if (adOrder.adOrder.isEmpty()) {
                        reportAdResult("cashtalk_roulette_middle", false)
                    } else {
                        _chatRouletteAdOrder.postValue(Event(adOrder))
                    }
                },
                onError = {
                    _chatRouletteAdOrder.postValue(Event(messengerDefaultAdOrder))
                    CLog.e(it.toLog())
                }
            )
        }
    }

    fun getChatTopAdOrder() {
        viewModelScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                _chatTopAdOrder.postValue(Event(messengerDefaultAdOrder))
                CLog.e(throwable.message, throwable)
            }
        ) {
            messengerRepository.getMessengerChatTopAdOrder(bearerToken).result(
                onSuccess = { adOrder ->
                    if (adOrder.adOrder.isEmpty()) {
                        reportAdResult("cashtalk_chatroom_top", false)
                    } else {
                        _chatTopAdOrder.postValue(Event(adOrder))
                    }
                },
                onError = {
                    _chatTopAdOrder.postValue(Event(messengerDefaultAdOrder))
                    CLog.e(it.toLog())
                }
            )
        }
    }

    /**
     * Returns the repository value directly, without a coroutine or fallback.
     */
    fun getFullScreenAdTimeout() =
        messengerRepository.getMessengerFullScreenAdTimeout()

    override fun invokeMethod(method: String, data: Any?) {
        // Sent inside launch from the base view model and silently skipped when no channel is set.
        launch {
            channel?.invokeMethod(method, data)
        }
    }

    fun verifyChatNotification(topicId: String) {
        // Any exception from the lookup or the cancel is logged and swallowed, so the topic id
        // below is still saved.
        try {
            val notificationId =
                getFriendOwner(topicId)?.let {
                    MessengerChatRoomActivity.getMessengerNotificationId(it)
                }
            // A missing owner or a negative id cancels nothing.
            if (notificationId != null && notificationId >= 0) {
                notificationManager.cancel(notificationId)
            }
        } catch (e: Exception) {
            CLog.e(e.message, e)
        }

        // Saved whether or not a notification was found or cancelled.
        SSP.edit().put("MESSENGER_CURRENT_TOPIC_ID", topicId).apply()
    }

    // Topic ids are colon-separated, starting with the room type ("me", "p2p" or "ch").
    private fun getFriendOwner(topicId: String): String? {
        var id: String? = null
        val users = topicId.split(":")
        if (users.isNotEmpty()) {
            val roomType = users[0]
            if (roomType == "me" && users.size == 2) {
                id = users[1]
            } else if (roomType == "p2p" && users.size == 3) {
                val user1 = users[1]
                val user2 = users[2]
                // For "p2p:a:b", a uid of "b" yields "a"; any other uid, including "a", yields
                // "b".
                id = if (user2 == uid) user1 else user2
            } else if (roomType == "ch" && users.size >= 5) {
                // For "ch" topics with at least five parts, the second part is used; shapes
                // matching no branch, such as "me:a:b", return null.
                id = users[1]
            }
        }
        return id
    }

    fun reportDeviceInfo(): HashMap<String, Any> {
        return hashMapOf(
            "sdkInt" to Build.VERSION.SDK_INT
        )
    }

    fun unbindMethodChannel() {
        // Only the handler is cleared; the channel reference stays set, so invokeMethod still
        // sends through it.
        channel?.setMethodCallHandler(null)
    }
}
