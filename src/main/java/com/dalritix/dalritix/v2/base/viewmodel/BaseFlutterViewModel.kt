/*
 * Gives Flutter-hosting view models a shared way to start cached Flutter engines for the chat room
 * and to push native data to them over a method channel. Each chat-room entry point builds an
 * initial route from the server flavor and one identifier. initFlutterChatRoom then drops any
 * earlier setup for that engine ID, and initFlutter creates the engine and channel and stores them
 * in both FlutterEngineCache and configs. initFlutter also records the ID as currentEngineId, and
 * every later invokeMethod call goes to the channel of that most recently initialized engine,
 * including user info, ad results and Wi-Fi connectivity reports.
 */
package com.dalritix.dalritix.v2.base.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.extension.initialRouteOf
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.flutter.FlutterManager
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel

abstract class BaseFlutterViewModel : BaseViewModel() {
    protected val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    /**
     * accessToken and bearerToken are getters, so each read asks the repository again, unlike the
     * lazy fields below.
     */
    val accessToken: String
        get() = userRepository.accessToken

    val bearerToken: String
        get() = userRepository.bearerToken

    protected val smsAuth: Boolean
        get() = userRepository.isSmsAuth() // 플러터와 통신시 사용하기 위해

    val applicationContext: Context by lazy { DalriTixApp.getGlobalApplicationContext() }

    protected val appVersion = KotlinUtils.getVersionName()

    /**
     * These lazy values are read from storage on first use and then kept for the life of the view
     * model, so reportInfos does not see later changes to the stored ID, name, picture, push token
     * or code.
     */
    private val uid: String by lazy { SSP.getString("USER_ID", "") }

    private val nickName: String by lazy { UserStorage.getName() }

    /**
     * Null becomes an empty string because the map sent by reportInfos is typed with non-null Any
     * values.
     */
    private val profileUrl: String by lazy { UserStorage.getProfileImage() ?: "" } // 프로필 사진이 없을 경우 null

    private val fcmToken: String by lazy { SSP.getString("PUSH_ID", "") }

    private val inviteCode: String by lazy { SSP.getString("CODE", "") }

    /**
     * Keyed by engine ID and holds the engine with its channel; the channel half is nullable, and
     * every use goes through a safe call.
     */
    private val configs = hashMapOf<String, Pair<FlutterEngine, MethodChannel?>>()

    /**
     * The engine ID that invokeMethod sends to; every initFlutter call replaces it.
     */
    private var currentEngineId = "chat_list_engine_id"

    private val storeType = KotlinUtils.getStoreType() ?: ""

    /**
     * Maps the API mode to the server value put into chat-room routes: RELEASE gives "production",
     * QA gives "qa", and any other mode gives "test".
     */
    private fun getFlavorMode() =
        when (UrlUtils.getMode()) {
            UrlUtils.ApiMode.RELEASE -> "production"  // 운영
            UrlUtils.ApiMode.QA -> "qa"   // QA
            else -> "test"  // 테스트, 개발
        }

    private fun initEngineId(engineId: String) {
        this.currentEngineId = engineId
    }

    private fun clearConfigs(engineId: String) {
        // The handler is detached before the entry is removed so the old channel stops forwarding
        // Flutter calls to this view model.
        configs[engineId]?.second?.setMethodCallHandler(null)
        configs.remove(engineId)
    }


    private fun initFlutter(
        engineId: String,
        entryPoint: String,
        initialRoute: String,
        channelName: String?,
        methodCallHandler: MethodChannel.MethodCallHandler? = null
    ): Pair<FlutterEngine, MethodChannel?> {
        // 엔진 ID 초기화
        initEngineId(engineId)

        // 이미 존재하는 엔진 ID는 기존 설정을 재사용
        val pair = if (configs.containsKey(engineId) && FlutterEngineCache.getInstance()
                .contains(engineId)
        ) {
            // Reuse needs both the local entry and the cached engine, and the containsKey check
            // makes the non-null assertion hold; if only one side has the ID, a new engine
            // replaces both.
            configs[engineId]!!
        } else {
            // 엔진, 채널 초기화
            FlutterManager.initFlutterEngineAndChannel(channelName, entryPoint, initialRoute)
                .apply {
                    // 엔진 캐시 등록
                    FlutterEngineCache.getInstance().put(engineId, first)
                    // 채널 메소드 핸들러 설정
                    if (methodCallHandler != null) {
                        second?.setMethodCallHandler(methodCallHandler)
                    }
                    // 컨피그 설정
                    configs[engineId] = this
                }
        }

        return pair
    }

    private fun initFlutterChatRoom(
        engineId: String,
        initialRoute: String,
        methodCallHandler: MethodChannel.MethodCallHandler? = null
    ): Pair<FlutterEngine, MethodChannel?> {
        // Clearing first means the reuse branch in initFlutter is never taken for chat rooms, so
        // each call builds a new engine and overwrites the cache entry under the same ID.
        clearConfigs(engineId)
        // A channel name is passed only when a handler is given; without a handler the name is
        // null.
        return initFlutter(
            engineId = engineId,
            entryPoint = "chatRoomMain",
            initialRoute = initialRoute,
            channelName = methodCallHandler?.let { "NudgeCh_ChatRoom" },
            methodCallHandler = methodCallHandler
        )
    }

    fun initFlutterChatRoomFromTopicId(
        engineId: String,
        topicId: String? = null,
        methodCallHandler: MethodChannel.MethodCallHandler? = null
    ) =
        initFlutterChatRoom(
            engineId,
            initialRoute = initialRouteOf(
                "chatRoomMain",
                "server" to getFlavorMode(),
                "topicId" to topicId
            ),
            methodCallHandler
        )

    /**
     * luckMsgId defaults to an empty string and is still added to the route.
     */
    fun initFlutterChatRoomFromUserId(
        engineId: String,
        userId: String,
        luckMsgId: String = "",
        methodCallHandler: MethodChannel.MethodCallHandler? = null
    ) =
        initFlutterChatRoom(
            engineId,
            initialRoute = initialRouteOf(
                "chatRoomMain",
                "server" to getFlavorMode(),
                "userId" to userId,
                "luckMsgId" to luckMsgId
            ),
            methodCallHandler
        )

    fun initFlutterChatRoomFromChannelId(
        engineId: String,
        channelId: Int,
        methodCallHandler: MethodChannel.MethodCallHandler? = null
    ) =
        initFlutterChatRoom(
            engineId,
            initialRoute = initialRouteOf(
                "chatRoomMain",
                "server" to getFlavorMode(),
                "channelId" to channelId
            ),
            methodCallHandler
        )


    /**
     * Sends only to the channel of currentEngineId; if that ID has no entry or no channel, the
     * call is logged and then dropped without error.
     */
    open fun invokeMethod(method: String, data: Any? = null) {
        CLog.i("invokeMethod, method: $method, data: $data")
        launch {
            configs[currentEngineId]?.second?.invokeMethod(method, data)
        }
    }

    // 사용자 정보를 플러터로 전달
    fun reportInfos() {
        invokeMethod(
            method = "reportInfos",
            data = hashMapOf<String, Any>(
                "DocumentFolder" to "",
                "AccessToken" to accessToken,
                "Uid" to uid,
                "Nickname" to nickName,
                "ProfileURL" to profileUrl,
                "FCMToken" to fcmToken,
                "InviteCode" to inviteCode,
                "AppVersion" to appVersion,
                "StoreType" to storeType,
                "smsAuth" to smsAuth
            )
        )
    }

    /*
    - 네이티브가 보고하는 함수
viewType(Ad 결과를 알릴 View Type)
result(Ad 결과)
     */
    fun reportAdResult(viewType: String, result: Boolean) {
        invokeMethod(
            method = "reportAdResult",
            data = hashMapOf("viewType" to viewType, "result" to result)
        )
    }

    /**
     * Same report with an extra "index" key; the overload below adds "adType" instead.
     */
    fun reportAdResult(viewType: String, result: Boolean, index: Int) {
        invokeMethod(
            method = "reportAdResult",
            data = hashMapOf("viewType" to viewType, "result" to result, "index" to index)
        )
    }

    fun reportAdResult(viewType: String, result: Boolean, adType: String) {
        invokeMethod(
            method = "reportAdResult",
            data = hashMapOf("viewType" to viewType, "result" to result, "adType" to adType)
        )
    }

    /**
     * getSystemService may return null, which is why the register and unregister calls use a safe
     * call.
     */
    private val connectManager by lazy {
        applicationContext.getSystemService(ConnectivityManager::class.java)
    }

    /**
     * A single callback instance is kept so that unregisterNetworkCallback removes the same object
     * that was registered.
     */
    private val networkCallBack = object : ConnectivityManager.NetworkCallback() {

        // Because the request covers only Wi-Fi, true is reported when a Wi-Fi network becomes
        // usable and false when one is lost.
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            invokeMethod("reportConnected", true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            invokeMethod("reportConnected", false)
        }
    }

    fun registerNetworkCallback() {
        // Only Wi-Fi transport is requested, so changes on mobile data produce no report.
        NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
            .run {
                connectManager?.registerNetworkCallback(this, networkCallBack)
            }
    }

    fun unregisterNetworkCallback() {
        // Unregistering a callback that was never registered throws, so the error is printed
        // rather than passed on.
        try {
            connectManager?.unregisterNetworkCallback(networkCallBack)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
