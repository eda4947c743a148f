/*
 * Backs a Flutter-hosted messenger screen. The companion pre-warms a Flutter engine with an
 * initial route built from entry parameters, and the instance methods forward native events to
 * Flutter over a MethodChannel. Ad orders for the friend and chat-list tabs are fetched on the IO
 * dispatcher and published through LiveData, with default orders posted when a fetch fails.
 * Full-screen gift box ad info is fetched only when expired and is saved to the ad repository
 * rather than exposed. Reports to Flutter reach it only between bindMethodChannel and
 * unbindMethodChannel; at any other time the channel is null and calls are dropped without error.
 */
package com.dalritix.dalritix.v2.view.messenger.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.base.viewmodel.BaseFlutterViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.api.messenger.model.MessengerUserInfo
import com.dalritix.dalritix.v2.data.model.ad.MediationAdInfo
import com.dalritix.dalritix.v2.data.model.messenger.MessengerAdOrder
import com.dalritix.dalritix.v2.data.model.messenger.messengerDefaultAdOrder
import com.dalritix.dalritix.v2.data.repository.ad.AdRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.messenger.MessengerRepository
import com.dalritix.dalritix.v2.data.repository.messenger.MessengerRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.sample.FriendRepository
import com.dalritix.dalritix.v2.extension.initialRouteOf
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.flutter.FlutterManager
import com.dalritix.dalritix.v2.view.messenger.main.model.MessengerSnsConnectionInfo
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class MessengerViewModel : BaseFlutterViewModel() {

    companion object {

        /**
         * Each call to getNewEngineId overwrites this, so it holds the most recently generated id
         * rather than the one any particular engine uses.
         */
        var engineId: String = "chat_list_engine_id"
            private set

        private const val ENTRY_POINT_PARAM_SERVER_KEY = "server"
        const val ENTRY_POINT_PARAM_TAB_KEY = "tab"
        const val ENTRY_POINT_PARAM_FROM_KEY = "from"
        const val ENTRY_POINT_PARAM_DETAIL_ROUTE_KEY = "detailRoute"

        const val SCREEN_DETAIL_ROUTE_SNS_CONNECTION = "snsConnection"
        const val SCREEN_DETAIL_ROUTE_FRIEND_MANAGE = "friendManage"
        const val SCREEN_DETAIL_ROUTE_FRIEND_REQUEST = "requestFriend"

        /**
         * The default engineId is evaluated per call, so omitting it also updates the companion
         * engineId, while passing one explicitly leaves engineId unchanged.
         */
        fun preWarmEngine(
            vararg datas: Pair<String, Any>,
            engineId: String = getNewEngineId()
        ): String {
            val routeParams = hashMapOf(*datas).apply {
                // The server entry is always replaced with the current flavor, even if the caller
                // supplied one; tab is filled with 0 only when absent. For example,
                // preWarmEngine("from" to "push") in QA mode yields server=qa, tab=0, from=push.
                this[ENTRY_POINT_PARAM_SERVER_KEY] = flavorMode
                if (!this.containsKey(ENTRY_POINT_PARAM_TAB_KEY)) {
                    this[ENTRY_POINT_PARAM_TAB_KEY] = 0
                }
            }.map {
                it.key to it.value
            }.toTypedArray()
            val initialRoute = initialRouteOf("main", *routeParams)
            FlutterManager.preWarmFlutterEngine(
                engineId,
                "main",
                initialRoute
            )
            return engineId
        }

        fun getNewEngineId(): String {
            val newEngineId = FlutterManager.getNewEngineId("chat_list_engine_id")
            engineId = newEngineId
            return newEngineId
        }

        /**
         * Any mode other than RELEASE or QA, including new enum values, maps to "test".
         */
        private val flavorMode: String
            get() = when (UrlUtils.getMode()) {
                UrlUtils.ApiMode.RELEASE -> "production"
                UrlUtils.ApiMode.QA -> "qa"
                else -> "test"
            }
    }

    private var channel: MethodChannel? = null

    fun bindMethodChannel(channel: MethodChannel) {
        this.channel = channel
    }

    fun unbindMethodChannel() {
        // The handler is cleared before the reference is dropped, so Flutter calls arriving
        // afterwards no longer reach a handler that was set on this channel.
        this.channel?.setMethodCallHandler(null)
        this.channel = null
    }

    private val _userDetailInfo = MutableLiveData<MessengerUserInfo>()
    val userDetailInfo: LiveData<MessengerUserInfo>
        get() = _userDetailInfo

    private val messengerChatListAdRepository: MessengerRepository by lazy {
        MessengerRepositoryImpl.newInstance()
    }

    private val _friendAdOrder = MutableLiveData<MessengerAdOrder>()
    private val _chatListAdOrder = MutableLiveData<MessengerAdOrder>()

    val friendAdOrder: LiveData<MessengerAdOrder>
        get() = _friendAdOrder

    val chatListAdOrder: LiveData<MessengerAdOrder>
        get() = _chatListAdOrder

    private val _socketStatusEvent = MutableStateFlow(false)
    /**
     * Starts false, and only setSocketConnected changes it here, always to true.
     */
    val socketStatusEvent: StateFlow<Boolean> = _socketStatusEvent

    override fun invokeMethod(method: String, data: Any?) {
        CLog.i("invokeMethod, method: $method, data: $data")
        launch {
            // The channel is read when the coroutine runs, so a call launched just before
            // unbindMethodChannel may be skipped.
            channel?.invokeMethod(method, data)
        }
    }

    /**
     * Parses the JSON on IO, then replaces its data with friend info looked up by the parsed owner
     * with relation "ID", using the parsed access token.
     */
    fun getMessengerUserData(userInfo: String) {
        launch {
            val messengerUserInfo = withContext(Dispatchers.IO) {
                Gson().fromJson(userInfo, MessengerUserInfo::class.java).apply {
                    data = FriendRepository.getFriendInfo(
                        accessToken = accessToken,
                        relation = "ID",
                        userId = owner
                    )
                }
            }
            messengerUserInfo?.let {
                // postValue is used because this may be delivered off the main thread; the same
                // object is also sent as a VIEW_EVENT_OPEN view event.
                _userDetailInfo.postValue(it)
                postViewEvent("VIEW_EVENT_OPEN" to it)
            }
        }
    }

    fun moveToTab(position: Int) {
        invokeMethod("reportMoveTab", position)
    }

    /**
     * Two failure paths both post the default order: a thrown exception goes through the handler,
     * and an error result goes through onError. A successful response with an empty adOrder posts
     * nothing and leaves the previous value in place.
     */
    fun getFriendTopAdOrder() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _friendAdOrder.postValue(messengerDefaultAdOrder)
            CLog.e(throwable.message, throwable)
        }
        launch(exceptionHandler = exceptionHandler) {
            withContext(Dispatchers.IO) {
                FriendRepository.getFriendTopAdOrder(bearerToken)
            }.result(
                onSuccess = {
                    if (it.adOrder.isNotEmpty()) {
                        _friendAdOrder.postValue(it)
                    }
                },
                onError = {
                    _friendAdOrder.postValue(messengerDefaultAdOrder)
                    CLog.e(it.toLog())
                }
            )
        }
    }

    /**
     * Same flow as getFriendTopAdOrder, but it uses the messenger repository and the chat-tab
     * default order.
     */
    fun getChatListTopAdOrder() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _chatListAdOrder.postValue(MessengerAdOrder.messengerChatTabDefaultAdOrder)
            CLog.e(throwable.message, throwable)
        }
        launch(exceptionHandler = exceptionHandler) {
            withContext(Dispatchers.IO) {
                messengerChatListAdRepository.getMessengerChatListTopAdOrder(
                    bearerToken
                )
            }.result(
                onSuccess = {
                    if (it.adOrder.isNotEmpty()) {
                        _chatListAdOrder.postValue(it)
                    }
                },
                onError = {
                    _chatListAdOrder.postValue(MessengerAdOrder.messengerChatTabDefaultAdOrder)
                    CLog.e(it.toLog())
                }
            )
        }
    }

    private val adRepository: AdRepositoryImpl by lazy {
        AdRepositoryImpl()
    }

    fun getFullScreenAdInfo() {
        // Shared cache key, so the fetched info and the default fallback overwrite the same entry.
        val key = "GIFTBOX_FULLSCREEN_AD"

        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            adRepository.saveAdInfo(
                key = key,
                adInfo = MediationAdInfo.defaultGiftBoxAdInfo
            )
            CLog.e(throwable.message, throwable)
        }

        launch(exceptionHandler = exceptionHandler) {
            val params = mapOf(
                "project" to "CASHTALK",
                "screen" to "GIFTBOX",
                "location" to "FULLSCREEN"
            )

            withContext(Dispatchers.IO) {
                // A null return skips the result handling entirely, leaving whatever is already
                // stored under the key.
                adRepository.getAdInfoIfExpired(
                    key = key,
                    inventoryId = DalriTixApp.string(R.string.giftbox_fullscreen_inventory_id),
                    params = params
                )?.result(
                    onSuccess = {
                        adRepository.saveAdInfo(
                            key = key,
                            adInfo = it
                        )
                    },
                    onError = {
                        adRepository.saveAdInfo(
                            key = key,
                            adInfo = MediationAdInfo.defaultGiftBoxAdInfo
                        )
                    }
                )
            }
        }
    }

    /**
     * Reads true when the setting has never been written; the setter uses apply, so the write is
     * persisted asynchronously.
     */
    var newMessageAlarm: Boolean
        get() = SSP.getBoolean("MESSENGER_SETTING_ALARM", true)
        set(toggle) {
            SSP.edit().putBoolean("MESSENGER_SETTING_ALARM", toggle).apply()
        }

    fun reportSnsData(snsConnectionInfo: MessengerSnsConnectionInfo) {
        // snsType is sent as its tag rather than the enum, so the Flutter side receives plain
        // string-keyed values.
        invokeMethod(
            "reportSnsData", hashMapOf(
                "snsType" to snsConnectionInfo.snsType.tag,
                "snsId" to snsConnectionInfo.snsId,
                "snsToken" to snsConnectionInfo.snsToken
            )
        )
    }

    fun reportSmsData() {
        invokeMethod("reportSmsAuthCompletion")
    }

    fun reportMoveDetailScreen(detailScreenRoute: String) {
        // The template converts the route to the same string; the value sent should match one of
        // the SCREEN_DETAIL_ROUTE constants.
        invokeMethod("reportOpenScreen", "$detailScreenRoute")
    }

    fun setSocketConnected() {
        // Because a StateFlow emits only when its value changes, only the first call notifies
        // collectors and repeated calls have no visible effect.
        launch(exceptionHandler = exceptionHandler) {
            _socketStatusEvent.value = true
        }
    }
}
